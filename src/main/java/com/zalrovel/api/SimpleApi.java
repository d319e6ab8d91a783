/*
 * Sends one message to a receiver id. sendMessage calls postMessage, which builds the request with
 * ApiUrls.sendMsgUrl and sends it over BsSocketClient. The reply is returned unchecked, apart from
 * passing "fail" through.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class SimpleApi {

    /**
     * The receiver id is an int. Message body and password go to sendMsgUrl unchanged.
     */
    private String postMessage(Context _context, String _agentAccount, int _receiver, String _messageBody, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.sendMsgUrl(_agentAccount, _receiver, _messageBody, _agentPass);
        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String sendMessage(Context _context, String _agentAccount, int _receiver, String _messageBody, String _agentPass) {
        String _result = postMessage(_context, _agentAccount, _receiver, _messageBody, _agentPass);
        // The check returns the same string it tests, so sendMessage returns whatever postMessage
        // did.
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }
}
