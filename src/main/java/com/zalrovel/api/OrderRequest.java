/*
 * Requests an order list over BsSocketClient and extracts the JSON array from the reply.
 * submitOrder returns "fail" on a transport failure, "error" when the reply has no "id" substring,
 * and the raw reply otherwise. parseJsonArray then turns that raw reply into a JSONArray.
 */
package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderRequest{
    private String sendOrder(Context context, String agentAccount, long listId, String timeStart, String timeEnd, String phone, String gameAccount) {
        ApiUrls urlBuilder = new ApiUrls();
        String request = urlBuilder.orderListUrl(agentAccount, listId, timeStart, timeEnd, phone, gameAccount);
        BsSocketClient socketClient = new BsSocketClient();
        String result = socketClient.sendRequest(context, request);
        if (result.equals("fail")) {
            result = "fail";
        }
        return result;
    }
    public String submitOrder(Context context, String agentAccount, long listId, String timeStart, String timeEnd, String phone, String gameAccount){
        String orderResult = sendOrder( context, agentAccount, listId, timeStart, timeEnd, phone, gameAccount);
        if (!orderResult.equals("fail")) {
            if(!orderResult.contains("id"))
                orderResult = "error";
        }else{
            orderResult = "fail";
        }
        return orderResult;
    }
    public JSONArray parseJsonArray(String jsonString) {
        // Text before the first '[' is dropped, so "List=[1,2]" becomes "[1,2]"; with no '['
        // indexOf gives -1, which is clamped to 0, so the whole string is parsed.
        jsonString = jsonString.substring(Math.max(jsonString.indexOf("["), 0));
        JSONArray jArray = null;
        try {
            jArray = new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is null when the text is not a valid JSON array.
        return jArray;
    }
}
