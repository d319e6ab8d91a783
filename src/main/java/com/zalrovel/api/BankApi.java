/*
 * Fetches the bank menu for an agent over BsSocketClient and parses it as a JSON array. queryBank
 * returns "fail" on transport failure, the raw reply when it mentions "bankid", and "error"
 * otherwise. parseArray takes such a reply and builds a JSONArray from it.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class BankApi {

    /**
     * Builds the request with loadBankMenuUrl from the account alone, and returns "fail" or the
     * unchecked reply.
     */
    private String postBankQuery(Context _context, String _agentAccount) {
        ApiUrls _encoder = new ApiUrls();
        String _postData = _encoder.loadBankMenuUrl(_agentAccount);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _postData);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String queryBank(Context _context, String _agentAccount) {
        String _result = postBankQuery(_context, _agentAccount);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            // The "bankid" substring is the only content check, so a reply carrying it is not
            // validated as JSON here.
            if (_result.contains("bankid")) {
                return _result;
            } else {
                return "error";
            }
        }
    }

    public JSONArray parseArray(String _result) {
        // Parsing starts at the first '[', or at the start of a reply without one, which then
        // fails as malformed JSON does: null after the stack trace.
        String _data = _result.substring(Math.max(_result.indexOf("["), 0));
        JSONArray _jsonArray = null;
        try {
            _jsonArray = new JSONArray(_data);
        } catch (JSONException _e) {
            _e.printStackTrace();
        }
        return _jsonArray;
    }
}
