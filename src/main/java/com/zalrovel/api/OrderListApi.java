package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderListApi {

    /**
     * _timeStart and _timeEnd are strings passed straight to cardBuyListUrl. No range checks are made
     * here.
     */
    private String postOrders(Context _context, String _agentAccount, long _listId, String _timeStart, String _timeEnd, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.cardBuyListUrl(_agentAccount, _listId, _timeStart, _timeEnd, _agentPass);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String queryOrders(Context _context, String _agentAccount, long _listId, String _timeStart, String _timeEnd, String _agentPass) {
        String _result = postOrders(_context, _agentAccount, _listId, _timeStart, _timeEnd, _agentPass);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            // A plain substring test: "id" anywhere, including inside longer keys, counts as
            // success.
            if (!_result.contains("id")) {
                return "error";
            }
            return _result;
        }
    }

    public JSONArray parseArray(String _result) {
        // Parsing starts at the first '[', or at the start of a reply without one, which then
        // fails as malformed JSON does: null after the stack trace.
        String _data = _result.substring(Math.max(_result.indexOf("["), 0));
        JSONArray _jsonArray = null;
        try {
            _jsonArray = new JSONArray(_data);
        } catch (JSONException _e) {
            _e.printStackTrace();
        }
        return _jsonArray;
    }
}
