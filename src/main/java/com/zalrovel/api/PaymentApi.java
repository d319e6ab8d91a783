package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

/**
 * Neither method checks for success. Any reply except "fail" is returned raw for the caller to
 * parse.
 */
public class PaymentApi {

    /**
     * The amount is passed as a double. How it is formatted into the request is left to ApiUrls.
     */
    public String submitTransfer(Context _context, String _userName, double _amount,
                                String _lotteryId, String _operId, String _name, String _sign) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.transBalanceUrl(_userName, _amount, _lotteryId, _operId, _name, _sign);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    /**
     * Same flow as submitTransfer, but the request is built with cashPaymentUrl.
     */
    public String submitCashPayment(Context _context, String _userName, double _amount,
                                   String _lotteryId, String _operId, String _name, String _sign) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.cashPaymentUrl(_userName, _amount, _lotteryId, _operId, _name, _sign);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }
}
