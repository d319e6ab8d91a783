/*
 * Reads one message, sent or received, by message id. Each public method builds its request with a
 * different method of the shared static ApiUrls and hands it to postPayload, which sends it over
 * BsSocketClient. The reply is mapped to "fail", to "error" (no "id" substring) or to the raw
 * reply. parseObject turns such a reply into a JSONObject, or null.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderApi {

    /**
     * A single ApiUrls instance, created when the class loads, serves all OrderApi objects and
     * both read methods.
     */
    static ApiUrls encoder = new ApiUrls();

    /**
     * Only _context and _urlAddr are used; the account, message id and password are already inside
     * the request.
     */
    private String postPayload(Context _context, String _agentAccount, String _messageId, String _agentPass, String _urlAddr) {
        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String readSentMessage(Context _context, String _agentAccount, String _messageId, String _agentPass) {
        // The request is built with readSentMsgUrl. readReceivedMessage uses readMsgUrl with the same
        // arguments.
        String _urlAddr = encoder.readSentMsgUrl(_agentAccount, _messageId, _agentPass);
        String _result = postPayload(_context, _agentAccount, _messageId, _agentPass, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            // This is the same "id" substring test as in readReceivedMessage: a reply containing
            // it anywhere is returned as data.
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

    public String readReceivedMessage(Context _context, String _agentAccount, String _messageId, String _agentPass) {
        String _urlAddr = encoder.readMsgUrl(_agentAccount, _messageId, _agentPass);
        String _result = postPayload(_context, _agentAccount, _messageId, _agentPass, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            if (!_result.contains("id")) {
                return "error";
            }
            return _result;
        }
    }
}
