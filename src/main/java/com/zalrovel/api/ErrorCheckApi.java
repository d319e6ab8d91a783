/*
 * Sends two account-setting requests over BsSocketClient: one sets the IMEI lock and one changes
 * the password. Each builds its request with its own ApiUrls method and maps the reply the same
 * way.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;
import com.zalrovel.util.ResponseParser;

/**
 * Both methods return "fail", or the full reply when it contains "Errorcode=0000". Any other reply
 * is reduced to the text that ResponseParser.parseMessage returns.
 */
public class ErrorCheckApi {

    /**
     * _enableLockImei is an int forwarded as is to setAppImeiUrl.
     */
    public String setAppImei(Context _context, String _agentAccount, int _enableLockImei, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.setAppImeiUrl(_agentAccount, _enableLockImei, _agentPass);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        // Success is detected by the code substring alone, and the whole reply, not a parsed
        // value, goes back.
        if (_result.contains("Errorcode=0000")) {
            return _result;
        }
        ResponseParser _parser = new ResponseParser();
        return _parser.parseMessage(_result);
    }

    /**
     * The old and new passwords go to changePasswordUrl as given. No comparison or format check
     * happens here.
     */
    public String changePassword(Context _context, String _agentAccount, String _oldPwd, String _newPwd) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.changePasswordUrl(_agentAccount, _oldPwd, _newPwd);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        if (_result.contains("Errorcode=0000")) {
            return _result;
        }
        ResponseParser _parser = new ResponseParser();
        return _parser.parseMessage(_result);
    }
}
