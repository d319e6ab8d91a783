/*
 * Lists received messages starting from a message id and parses the reply as a JSON array. The
 * private post builds the request with listRecvMsgUrl and sends it over BsSocketClient.
 * queryReceivedMessages maps the reply to "fail", "error" or the raw text, and parseArray makes a
 * JSONArray of it, or null.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class TextApi {

    /**
     * Returns "fail" when the client fails, otherwise the reply unchanged.
     */
    private String postReceivedQuery(Context _context, String _agentAccount, long _messageId, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.listRecvMsgUrl(_agentAccount, _messageId, _agentPass);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String queryReceivedMessages(Context _context, String _agentAccount, long _messageId, String _agentPass) {
        String _result = postReceivedQuery(_context, _agentAccount, _messageId, _agentPass);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            // A reply containing "id" anywhere is returned exactly as received; any other reply
            // gives "error".
            if (_result.contains("id")) {
                try {
                    byte[] _dt = _result.getBytes("GBK");
                    int _byteLength = _dt.length;
                } catch (UnsupportedEncodingException _e) {
                    _e.printStackTrace();
                }
                return _result;
            }
            return "error";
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
