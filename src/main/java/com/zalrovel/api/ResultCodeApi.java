/*
 * Sends a deleteMsgRecvUrl request for one message id and maps the reply to one of three results.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class ResultCodeApi {

    public String queryResultCode(Context _context, String _agentAccount, long _messageId, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();

        String _postData = _encoder.deleteMsgRecvUrl(_agentAccount, _messageId, _agentPass);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _postData);
        // "fail" means transport failure, the full reply means "Errorcode=0000" was found, and
        // "-1" covers every other reply.
        if (_result.equals("fail")) {
            return "fail";
        } else if (_result.contains("Errorcode=0000")) {
            return _result;
        } else {
            return "-1";
        }
    }
}
