package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class RecordApi {

    private String postRecord(Context _context, String _signedParam, long _operId, String _otherID, String _name) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.balanceListUrl(_signedParam, _operId, _otherID, _name);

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
    public String queryRecords(Context _context, String _signedParam, long _operId, String _otherID, String _name) {
        String _result = postRecord(_context, _signedParam, _operId, _otherID, _name);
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
