package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderListApi {

    /**
     * _page and _wsId are strings passed straight to cardBuyListUrl. No range checks are made
     * here.
     */
    private String postOrders(Context _context, String _signedParam, long _operId, String _lotteryId, String _page, String _wsId) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.cardBuyListUrl(_signedParam, _operId, _lotteryId, _page, _wsId);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String queryOrders(Context _context, String _signedParam, long _operId, String _lotteryId, String _page, String _wsId) {
        String _result = postOrders(_context, _signedParam, _operId, _lotteryId, _page, _wsId);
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
