/*
 * Groups several agent-level calls: a connectivity test, a user-info fetch parsed into a
 * JSONObject, and a payment-URL lookup, all over BsSocketClient, plus a switch stored in
 * SharedPreferences. Each network call builds its request, sends it, and maps "fail" and
 * unexpected replies to marker strings or to null. The two switch methods share the "serverparam"
 * preferences file and its "paypswswitch" key, written as the text "TRUE" or "FALSE".
 */
package com.zalrovel.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemApi {

    private String postEncoded(Context _context, String _agentAccount) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.userInfoUrl(_agentAccount);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String testConnection(Context _context) {
        // This is a fixed request string sent without ApiUrls; the reply is checked for a fixed
        // marker text.
        String _postData = "110Action=APITest&";
        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _postData);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            // Only a reply containing this exact text counts as a working connection; any other
            // reply becomes "error".
            if (_result.contains("\u6b22\u8fce\u4f7f\u7528\u7855\u6c49API")) {
                return _result;
            } else {
                return "error";
            }
        }
    }

    /**
     * Returns null on "fail", and also when the JSON from the first '{' (or, in a reply without
     * '{', from its start) is malformed.
     */
    public JSONObject fetchJson(Context _context, String _agentAccount) {
        String _result = postEncoded(_context, _agentAccount);
        if (_result.equals("fail") || _result.equals("error")) {
            return null;
        } else {
            JSONObject _jsonObject = null;
            try {
                String _jsonData = _result.substring(Math.max(_result.indexOf("{"), 0));
                _jsonObject = new JSONObject(_jsonData);
            } catch (JSONException _e) {
                _e.printStackTrace();
            }
            return _jsonObject;

        }
    }

    public String fetchPaymentUrl(Context _context, String _agentAccount) {
        ApiUrls _encoder = new ApiUrls();
        String _postData = _encoder.taobaoPaymentUrl(_agentAccount);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _postData);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            // The value is everything after the first "Url=" in the reply, up to its end, so
            // "...Url=abc" gives "abc". That first "Url=" may belong to an earlier key.
            if (_result.contains("TaobaoPaymentUrl=")) {
                _result = _result.substring(_result.indexOf("Url=") + 4);
                return _result;
            } else {
                return "error";
            }
        }

    }

    public void enablePayPassword(Context _context) {
        // MODE_PRIVATE keeps the file private to this app. commit writes synchronously, and its
        // boolean result is ignored.
        SharedPreferences _prefs = _context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
        SharedPreferences.Editor _editor = _prefs.edit();
        _editor.putString("paypswswitch", "TRUE");
        _editor.commit();
    }

    /**
     * Uses the same file and key as enablePayPassword; the stored value is a string, not a
     * boolean.
     */
    public void disablePayPassword(Context _context) {
        SharedPreferences _prefs = _context.getSharedPreferences("serverparam", Context.MODE_PRIVATE);
        SharedPreferences.Editor _editor = _prefs.edit();
        _editor.putString("paypswswitch", "FALSE");
        _editor.commit();
    }
}
