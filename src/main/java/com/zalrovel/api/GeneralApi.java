/*
 * Places charge orders: one for a game account with an amount and a project id, one for a phone
 * number with customer fields. Each public method calls a private one that builds the request with
 * ApiUrls and sends it over BsSocketClient, then passes the reply through. No content check is
 * made, so "fail" and every other reply reach the caller as the same string they arrived as.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class GeneralApi {

    /**
     * Returns the reply without any check. The amount and order id are strings forwarded as given.
     */
    private String postChargeOrder(Context _context, String _agentAccount, String _gameAccount, String _amount, String _projectId, String _orderId, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();

        String _urlAddr = _encoder.chargeOrderUrl(_agentAccount, _gameAccount, _amount, _projectId, _orderId, _agentPass);

        BsSocketClient _client = new BsSocketClient();
        return _client.sendRequest(_context, _urlAddr);
    }

    /**
     * Same as postChargeOrder, with a phone number and customer fields, built with chargeOrderPhoneUrl.
     */
    private String postPhoneChargeOrder(Context _context, String _agentAccount, String _phone, String _payment, String _orderId, String _customerName, String _customerBalance, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();

        String _urlAddr = _encoder.chargeOrderPhoneUrl(_agentAccount, _phone, _payment, _orderId, _customerName, _customerBalance, _agentPass);

        BsSocketClient _client = new BsSocketClient();
        return _client.sendRequest(_context, _urlAddr);
    }

    public String chargeOrder(Context _context, String _agentAccount, String _gameAccount, String _amount, String _projectId, String _orderId, String _agentPass) {
        String _result = postChargeOrder(_context, _agentAccount, _gameAccount, _amount, _projectId, _orderId, _agentPass);
        // The "fail" test returns the same string it tested, so chargeOrder returns exactly what
        // postChargeOrder did. A reply of any other kind is not inspected.
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String chargePhoneOrder(Context _context, String _agentAccount, String _phone, String _payment, String _orderId, String _customerName, String _customerBalance, String _agentPass) {
        String _result = postPhoneChargeOrder(_context, _agentAccount, _phone, _payment, _orderId, _customerName, _customerBalance, _agentPass);
        // As in chargeOrder, the reply reaches the caller unchanged, whether it reports success or
        // an error.
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }
}
