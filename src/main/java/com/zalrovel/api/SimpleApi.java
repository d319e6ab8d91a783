package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class SimpleApi {

    /**
     * The receiver id is an int. Title and message go to sendMsgUrl unchanged.
     */
    private String postMessage(Context _context, String _signedParam, int _recvId, String _title, String _message) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.sendMsgUrl(_signedParam, _recvId, _title, _message);
        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    /**
     * No success check is made. Any reply except "fail" is returned raw for the caller to
     * interpret.
     */
    public String sendMessage(Context _context, String _signedParam, int _recvId, String _title, String _message) {
        String _result = postMessage(_context, _signedParam, _recvId, _title, _message);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }
}
