/*
 * Logs an agent in over BsSocketClient with a request built by ApiUrls.logUrl, and turns the reply
 * into one '#'-separated string. A transport failure passes on as "fail". A reply with
 * "Errorcode=0000" becomes "succ#..." with three values pulled from its key=value pairs. Any other
 * reply is reduced by ResponseParser.parseMessage.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;
import com.zalrovel.util.ResponseParser;

public class BalanceQueryApi {

    public String login(Context _context, String _agentAccount, String _agentPass, String _imei, String _iccid) {
        ApiUrls _encoder = new ApiUrls();
        String _postData = _encoder.logUrl(_agentAccount, _agentPass, _imei, _iccid);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _postData);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            if (_result.contains("Errorcode=0000")) {
                String _supType = "0";
                if (_result.contains("&SupType=")) {
                    // Each offset is the length of its marker ("&SupType=" is 9 characters), so
                    // the substring starts at the value, and split("&")[0] cuts it off at the next
                    // field.
                    _supType = _result.substring(_result.indexOf("&SupType=") + 9);
                    _supType = _supType.split("&")[0];
                }
                String _showAmount = "0";
                if (_result.contains("IsAllowShowCost=")) {
                    _showAmount = _result.substring(_result.indexOf("&IsAllowShowCost=") + 17);
                    _showAmount = _showAmount.split("&")[0];
                }

                String _amount = null;
                if (_result.contains("BalanceKey=")) {
                    _amount = _result.substring(_result.indexOf("&BalanceKey=") + 12);
                    _amount = _amount.split("&")[0];
                }
                // For a reply "...Errorcode=0000&SupType=2&IsAllowShowCost=1&BalanceKey=K" this
                // gives "succ#1#2#K". A missing field keeps "0", or becomes the text "null" for
                // the amount.
                return "succ#" + _showAmount + "#" + _supType + "#" + _amount;
            } else {
                ResponseParser _parser = new ResponseParser();
                return _parser.parseMessage(_result);
            }
        }
    }
}
