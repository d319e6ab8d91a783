package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

public class GeneralApi {

    /**
     * Returns the reply without any check. The amount and time are strings forwarded as given.
     */
    private String postChargeOrder(Context _context, String _signedParam, String _phone, String _memo, String _amount, String _time, String _operId) {
        ApiUrls _encoder = new ApiUrls();

        String _urlAddr = _encoder.chargeOrderUrl(_signedParam, _phone, _memo, _amount, _time, _operId);

        BsSocketClient _client = new BsSocketClient();
        return _client.sendRequest(_context, _urlAddr);
    }

    /**
     * Same as postChargeOrder plus _serviceId, built with chargeOrderPhoneUrl.
     */
    private String postPhoneChargeOrder(Context _context, String _signedParam, String _phone, String _memo, String _amount, String _time, String _operId, String _serviceId) {
        ApiUrls _encoder = new ApiUrls();

        String _urlAddr = _encoder.chargeOrderPhoneUrl(_signedParam, _phone, _memo, _amount, _time, _operId, _serviceId);

        BsSocketClient _client = new BsSocketClient();
        return _client.sendRequest(_context, _urlAddr);
    }

    /**
     * "fail" means transport failure. Any other text, including a server-side error, is returned
     * unparsed.
     */
    public String chargeOrder(Context _context, String _signedParam, String _phone, String _memo, String _amount, String _time, String _operId) {
        String _result = postChargeOrder(_context, _signedParam, _phone, _memo, _amount, _time, _operId);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String chargePhoneOrder(Context _context, String _signedParam, String _phone, String _memo, String _amount, String _time, String _operId, String _serviceId) {
        String _result = postPhoneChargeOrder(_context, _signedParam, _phone, _memo, _amount, _time, _operId, _serviceId);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }
}
