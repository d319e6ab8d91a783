/*
 * Fetches two lists for an agent, users and managers, each with its own ApiUrls request sent over
 * BsSocketClient. Both query methods return "fail", "error", or the raw reply when it contains
 * "id", and parseArray turns such a reply into a JSONArray. The two paths share no state; each
 * call builds its own encoder and client.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class ListApi {

    /**
     * The request is built with loadUserListUrl from the account and password. Returns "fail" or
     * the unchecked reply.
     */
    private String postUserListQuery(Context _context, String _agentAccount, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();
        String _urlAddr = _encoder.loadUserListUrl(_agentAccount, _agentPass);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _urlAddr);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    /**
     * Same as postUserListQuery, but the request is built with loadManagerListUrl.
     */
    private String postManagerListQuery(Context _context, String _agentAccount, String _agentPass) {
        ApiUrls _encoder = new ApiUrls();
        String _url = _encoder.loadManagerListUrl(_agentAccount, _agentPass);

        BsSocketClient _client = new BsSocketClient();
        String _result = _client.sendRequest(_context, _url);
        if (_result.equals("fail")) {
            return "fail";
        }
        return _result;
    }

    public String queryUserList(Context _context, String _agentAccount, String _agentPass) {
        String _result = postUserListQuery(_context, _agentAccount, _agentPass);
        if (_result.equals("fail")) {
            return "fail";
        } else {
            // The "id" substring is the only check, so any reply containing those letters,
            // whatever else it says, is returned as data.
            if (!_result.contains("id")) {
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

    public String queryManagerList(Context _context, String _agentAccount, String _agentPass) {
        String _result = postManagerListQuery(_context, _agentAccount, _agentPass);
        if (_result.equals("fail")) {
            return "fail";
        } else if (_result.contains("id")) {
            return _result;
        } else {
            // Both branches return "error", so to the caller an "Errorcode=0001" reply and any
            // other reply without "id" look the same.
            if (_result.contains("Errorcode=0001")) {
                return "error";
            } else {
                return "error";
            }
        }
    }
}
