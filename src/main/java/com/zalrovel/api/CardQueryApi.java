package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class CardQueryApi {

    /**
     * The card id travels as a long and the password as a String. Both are handed to ApiUrls
     * unchanged.
     */
    private String postCardQuery(Context _context, String _agentAccount, long _cardId, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.checkCardInfoUrl(_agentAccount, _cardId, _agentPass);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String queryCard(Context _context, String _agentAccount, long _cardId, String _agentPass) {
        String _result = postCardQuery(_context, _agentAccount, _cardId, _agentPass);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            // The check requires "card_id" specifically, not just "id".
            if (!_result.contains("card_id")) {
                return "error";
            }
            return _result;
        }
    }

    public JSONObject parseObject(String _result) {
        // Parsing starts at the first '{', or at the start of a reply without one, which then
        // fails as malformed JSON does: null after the stack trace.
        String _data = _result.substring(Math.max(_result.indexOf("{"), 0));
        JSONObject _jsonObject = null;
        try {
            _jsonObject = new JSONObject(_data);
        } catch (JSONException _e) {
            _e.printStackTrace();
        }
        return _jsonObject;
    }
}
