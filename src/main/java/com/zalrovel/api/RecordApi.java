package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class RecordApi {

    private String postRecord(Context _context, String _agentAccount, long _listId, String _timeStart, String _timeEnd) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.balanceListUrl(_agentAccount, _listId, _timeStart, _timeEnd);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    /**
     * Returns the raw reply when it contains "id". Otherwise it returns "error", or "fail" on
     * transport failure.
     */
    public String queryRecords(Context _context, String _agentAccount, long _listId, String _timeStart, String _timeEnd) {
        String _result = postRecord(_context, _agentAccount, _listId, _timeStart, _timeEnd);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            if (!_result.contains("id")) {
                return "error";
            }
            return _result;
        }
    }

    public JSONArray parseArray(String _result) {
        // Parsing starts at the first "[{", or at the start of a reply without one: an empty "[]"
        // gives an empty array, and any other reply fails as malformed JSON does (null).
        String _data = _result.substring(Math.max(_result.indexOf("[{"), 0));
        JSONArray _jsonArray = null;
        try {
            _jsonArray = new JSONArray(_data);
        } catch (JSONException _e) {
            _e.printStackTrace();
        }
        return _jsonArray;
    }
}
