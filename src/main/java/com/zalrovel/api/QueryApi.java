/*
 * Sends a fetchCashUrl request carrying an amount, a type and a memo over BsSocketClient, and
 * returns "fail" or the reply unchecked.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class QueryApi {

    public String fetchCash(Context _context, String _agentAccount, double _fetchCash, int _fetchType, String _fetchMemo, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.fetchCashUrl(_agentAccount, _fetchCash, _fetchType, _fetchMemo, _agentPass);

        BsSocketClient _sender = new BsSocketClient();
        String _result = _sender.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }
}
