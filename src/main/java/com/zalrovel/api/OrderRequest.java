package com.zalrovel.api;

import android.content.Context;

import com.zalrovel.logic.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderRequest{
    private String sendOrder(Context context, String agentNumber, long orderId, String cardType, String encrAccount, String customerSerial, String badAction) {
        ApiUrls encode = new ApiUrls();
        String encoded = encode.orderListUrl(agentNumber, orderId, cardType, encrAccount, customerSerial, badAction);
        BsSocketClient socketClient = new BsSocketClient();
        String result = socketClient.sendRequest(context, encoded);
        if (result.equals("fail")) {
            result = "fail";
        }
        return result;
    }
    public String submitOrder(Context context, String agentNumber, long orderId, String cardType, String encrAccount, String customerSerial, String badAction){
        String orderResult = sendOrder( context, agentNumber, orderId, cardType, encrAccount, customerSerial, badAction);
        if (!orderResult.equals("fail")) {
            if(!orderResult.contains("id"))
                orderResult = "error";
        }else{
            orderResult = "fail";
        }
        return orderResult;
    }
    public JSONArray parseJsonArray(String xmlString) {
        xmlString = xmlString.substring(Math.max(xmlString.indexOf("["), 0));
        JSONArray jArray = null;
        try {
            jArray = new JSONArray(xmlString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jArray;
    }
}
