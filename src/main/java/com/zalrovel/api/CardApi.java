/*
 * Requests the detail of one balance id and parses the reply as a JSON object. queryBalanceDetail
 * passes "fail" through, returns "error" for a reply lacking the text "id", and otherwise returns
 * the raw reply. parseObject turns that reply into a JSONObject, or null.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class CardApi {

    /**
     * The balance id is forwarded as a long to checkBalanceDetailUrl. The reply comes back
     * unchecked apart from "fail".
     */
    private String postBalanceDetailQuery(Context _context, String _agentAccount, long _balanceId) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.checkBalanceDetailUrl(_agentAccount, _balanceId);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String queryBalanceDetail(Context _context, String _agentAccount, long _balanceId) {
        String _result = postBalanceDetailQuery(_context, _agentAccount, _balanceId);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            // "id" is matched anywhere in the reply, so any key or value containing those two
            // letters passes.
            if (!_result.contains("id")) {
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
