/*
 * Sends requests that move money: a balance transfer and a cash payment. Both carry an amount, a
 * target account and name, a message and the agent password. Each builds its request with ApiUrls,
 * sends it over BsSocketClient and returns "fail" or the raw reply without checking it.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class PaymentApi {

    /**
     * The amount is a double handed to transBalanceUrl; any formatting of it happens there.
     */
    public String submitTransfer(Context _context, String _agentAccount, double _transCash,
                                String _transAccount, String _transName, String _messageBody, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.transBalanceUrl(_agentAccount, _transCash, _transAccount, _transName, _messageBody, _agentPass);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        // No success check follows, so callers must read the reply to tell success from a server
        // error.
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    /**
     * Same flow as submitTransfer, but the request is built with cashPaymentUrl.
     */
    public String submitCashPayment(Context _context, String _agentAccount, double _transCash,
                                   String _transAccount, String _transName, String _messageBody, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.cashPaymentUrl(_agentAccount, _transCash, _transAccount, _transName, _messageBody, _agentPass);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }
}
