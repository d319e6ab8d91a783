/*
 * Sends a request built by ApiUrls.queryDataSetUrl and parses the reply as a JSON array.
 * querySysInfo returns "fail" on transport failure, "error" when the reply lacks "sysname", and
 * otherwise the raw reply, which parseArray takes.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class SysInfoApi {

    /**
     * A single static ApiUrls, created at class load, is shared by all instances.
     */
    static ApiUrls encoder = new ApiUrls();

    private String postRaw(Context context, String request) {
        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(context, request);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String querySysInfo(Context _context, String _agentAccount, String _querySqlString, String _agentPass) {
        // _querySqlString is forwarded to queryDataSetUrl unchanged; no checking or escaping
        // happens here.
        String _urlAddr = encoder.queryDataSetUrl(_agentAccount, _querySqlString, _agentPass);
        String _result = postRaw(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            if (!_result.contains("sysname")) {
                return "error";
            }
            return _result;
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
