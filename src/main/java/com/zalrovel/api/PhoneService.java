/*
 * Handles phone-related requests: an area lookup with a carrier label taken from the number
 * prefix, recharge cost checks, and signed JSON queries. Key=value requests go through
 * BsSocketClient. sendSignedRequest builds a JSON envelope of Action, Sign and Body and sends it
 * through queryTelOwner to a caller-chosen port on the ip from ServerIpHelper. parsePhoneInfo
 * unwraps such a reply in two steps: the envelope into OrderParams, then its Body text into a
 * UserProfile.
 */
package com.zalrovel.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrovel.logic.ApiUrls;
import com.zalrovel.logic.ServerIpHelper;
import com.zalrovel.util.Codec;
import com.zalrovel.util.ResponseParser;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneService {
    /**
     * This is the shared request builder used by queryMobileArea and rechargeCost.
     */
    ApiUrls encoder = new ApiUrls();
    /**
     * LinkedHashMap keeps AgentAccount before Phone, so the Gson body built in sendSignedRequest
     * lists the fields in insertion order.
     */
    public static LinkedHashMap accountPhoneParams(String agentAccount, String mobile){
    	LinkedHashMap map = new LinkedHashMap();
		map.put("AgentAccount", agentAccount);
		map.put("Phone", mobile);
		return map;
	}
    public static LinkedHashMap accountProjectParams(String agentAccount, String userAccount, String projectName){
    	LinkedHashMap map = new LinkedHashMap();
		map.put("AgentAccount", agentAccount);
		map.put("UserAccount", userAccount);
		map.put("ProjectName", projectName);
		return map;
	}
    /**
     * These are the envelope fields; the Body is added separately in sendSignedRequest.
     */
    private static Map actionSignParams(String action, String sign){
	    Map map = new HashMap();
		map.put("Action", action);
		map.put("Sign", sign);
        return map;
    }
	Gson gson = new Gson();
	JsonParser jsonParser = new JsonParser();

	/**
	 * JsonElement.toString yields JSON text, so string fields keep their quotes and Body comes out
	 * as its JSON text, which parsePhoneInfo parses again; a missing field makes get return null
	 * and the call throw.
	 */
	public com.zalrovel.model.OrderParams toSignedRequest(JsonObject jObject){
		com.zalrovel.model.OrderParams signedRequest = new com.zalrovel.model.OrderParams();
		signedRequest.setAction(jObject.get("Action").toString());
		signedRequest.setBody(jObject.get("Body").toString());
		signedRequest.setSign(jObject.get("Sign").toString());
		return signedRequest;
	}
	public String queryPhoneArea(Context context, String phone){
		String areaInfo = queryMobileArea(context, phone);
		if (!areaInfo.equals("fail") && !areaInfo.equals("error")) {
			String carrier = "";
			// phone needs at least three characters or substring throws; the prefix picks a
			// carrier label, and a prefix not listed leaves the label empty.
			String[] phonePrefix = {phone.substring(0,3)};
			if(phonePrefix[0].equals("130") || phonePrefix[0].equals("131") || phonePrefix[0].equals("132") ||
					phonePrefix[0].equals("155") || phonePrefix[0].equals("156") || phonePrefix[0].equals("185") ||
					phonePrefix[0].equals("186") || phonePrefix[0].equals("145") || phonePrefix[0].equals("176")){//联通段
			    	carrier = "联通";
			    
			   }else if(phonePrefix[0].equals("133") || phonePrefix[0].equals("153") || phonePrefix[0].equals("180") ||
					 phonePrefix[0].equals("189") || phonePrefix[0].equals("181") || phonePrefix[0].equals("177") ){//电信段
			    	carrier = "电信";
			    
			   }else if(phonePrefix[0].equals("134") || phonePrefix[0].equals("135") || phonePrefix[0].equals("136") ||
					   phonePrefix[0].equals("137") || phonePrefix[0].equals("138") || phonePrefix[0].equals("139") ||
					   phonePrefix[0].equals("150") || phonePrefix[0].equals("151") || phonePrefix[0].equals("152") ||
					   phonePrefix[0].equals("157") || phonePrefix[0].equals("158") || phonePrefix[0].equals("159") ||
					   phonePrefix[0].equals("184") || phonePrefix[0].equals("182") || phonePrefix[0].equals("183") ||
					   phonePrefix[0].equals("187") || phonePrefix[0].equals("188") || phonePrefix[0].equals("147") ||
					   phonePrefix[0].equals("178")){//移动段
			    	carrier = "移动";
			    
			   }
			// 6 is the length of "&Area=", so a reply like "Errorcode=0000&Area=X&Zip=Y" gives "X"
			// followed by the carrier label.
			String[] areaFields = areaInfo.substring(areaInfo.indexOf("&Area=")+6).split("&");
			areaInfo = areaFields[0]+carrier;
		}else if(areaInfo.equals("fail")){
			areaInfo = "查询服务器异常";
		}else{
			areaInfo = "查询失败";
		}
		return areaInfo;
	}
	/**
	 * Performs the same exchange as BsSocketClient.sendRequest, but with the ip from
	 * ServerIpHelper, a caller-supplied port and 30-second timeouts; a non-numeric portText or any
	 * I/O failure yields "fail".
	 */
	public String queryTelOwner(Context context, String request, String portText){
        DataInputStream in = null;  
        PrintWriter out = null;
        Socket sc = null;
        String ip, reply = null;
        ServerIpHelper ipHelper = new ServerIpHelper();
        Log.d("acme", "......TelOwnerSocket Starting.....send:" + request);
        try{
        	ip = ipHelper.getServerIp(context);
        	int port = Integer.parseInt(portText);
        	sc = new Socket();   
            sc.connect(new InetSocketAddress(ip, port),30*1000);
            sc.setSoTimeout(30*1000);//无法读取新数据时等待秒数
            out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
            		sc.getOutputStream(), "GBK")), true);

            	// CRLF pairs are stripped from the encoded text so the request stays on one line.
            	request = Codec.encode(request.getBytes("gb2312"));
            	request = request.replaceAll("\\r\\n","");
            out.println(request);
            in = new DataInputStream(sc.getInputStream());
            byte[] recvBuffer = new byte[1024];
            StringBuilder builder = new StringBuilder();
            try{
            	int count;
            	while((count = in.read(recvBuffer)) != -1) {
            		builder.append(new String(recvBuffer, 0, count, "gbk"));
            		// Reading ends at the first CR or LF, or at end of stream.
            		if(builder.indexOf("\r")!= -1 || builder.indexOf("\n")!= -1){
            			break;
						}
            	}
            	System.out.println("readData:"+builder.toString());
            	reply = new String(Codec.decode(builder.toString()), "gb2312");
            }catch(Exception e2){
            	reply = "fail";
                e2.printStackTrace();
            }
        }catch(Exception e) {
        	reply = "fail";
            e.printStackTrace();
        }finally{  
            if(in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(sc != null) {
                try {
                    sc.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
		Log.d("acme", "......TelOwnerSocket finished.....result:" + reply);
        return reply;  
	}
	/**
	 * Returns a message for the first check that fails, otherwise the cost message from
	 * rechargeCost called with an empty projectId.
	 */
	public String validateRecharge(Context context, String agentAccount, String phone, String amount, String orderItem,
	String productSn, String agentPass){		
		if(phone.equals("")) {
			return "手机号码不能为空！";
		}else if(phone.startsWith("0") && phone.length() < 10) {
			return "请输入正确的号码！";
		}else if(phone.startsWith("1") && phone.length() < 11) {
			return "请输入正确的号码！";
		}else if(!phone.startsWith("1") && !phone.startsWith("0")) {
			return "请输入正确的号码！";
		}else if(amount.equals("") || amount == null){
			return "请输入正确的充值金额！";
		}else{
			return rechargeCost(context, agentAccount,phone, amount, "",productSn,agentPass);
		}
	}
	public String validateFlowRecharge(Context context, String agentAccount, String accountToPay,String unitPrice,
	String quantity, String projectId, String productSn, String agentPass){		
		if(!accountToPay.equals("") && accountToPay == null){
		}
		if(projectId.equals("") || projectId == null){
			return "缴费项目不正确！";
		}else if(unitPrice.equals("") || unitPrice == null){
			return "请选择正确的缴费项目！";
		}else if(quantity.equals("") || quantity == null){
			return "数量不能为空！";
		}else{
			// The payment is unitPrice times quantity, so "2.5" and "3" give "7.5"; both must
			// parse as numbers or this throws, and the phone is passed as empty.
			return rechargeCost(context, agentAccount, "",String.valueOf(Float.parseFloat(unitPrice)*Integer.parseInt(quantity)),projectId,productSn,agentPass);
		}
	}
	/**
	 * Serializes param with Gson as the Body, encodes that JSON text with Codec and signs it as
	 * digestLower of the encoded body plus balanceKey. It then sends the Action, Sign and Body
	 * envelope through queryTelOwner on the given port. A "fail" reply becomes a fixed message,
	 * and any other reply is returned unchanged.
	 */
	public String sendSignedRequest(Context context, String action, Map param, String balanceKey, String port){
		ResponseParser parser = new ResponseParser();
		JsonObject body, envelope;
		String jsonBody = gson.toJson(param);
		body = jsonParser.parse(jsonBody).getAsJsonObject();
        System.out.println("JsonBody:" + body);
		String bodyText = Codec.encode(jsonBody.getBytes());
        System.out.println("bodyText:" + bodyText + "&balancekey:" + balanceKey);
        Map envelopeParams = actionSignParams(action,ApiUrls.digestLower(bodyText+balanceKey));
		envelope = jsonParser.parse(gson.toJson(envelopeParams)).getAsJsonObject();

		// The Body is added as a JSON object, while the Sign covers the encoded text of that same
		// JSON.
		envelope.add("Body", body);
        System.out.println("Request:" + envelope);
        String reply = queryTelOwner(context, envelope.toString(), port);
        System.out.println("Response:" + reply);
        if (reply.equals("fail")){
			reply = "查询服务器异常";
        }
		return reply;
	}
	public String[] parsePhoneInfo(String reply){
		// A null reply, or one without "IsSuccess", gives null.
		if (reply != null && reply.contains("IsSuccess")) {
			com.zalrovel.model.UserProfile userInfo = null;
			JsonObject json = parseJsonObject(reply);
			com.zalrovel.model.OrderParams order = toSignedRequest(json);
			json = parseJsonObject(order.getBody());
			userInfo = toPhoneInfo(json);
			String[] items;
			// Without a package the array has three items (phone, name, balance), otherwise five,
			// adding package and brand; replaceAll strips the quotes that toString left.
			if (userInfo.getPhonePackage() == null || userInfo.getPhonePackage().equals("")) {
				items = new String[]{userInfo.getPhone().replaceAll("\"",""), userInfo.getName().replaceAll("\"",""), userInfo.getBalance().replaceAll("\"","")};
			}else{
				items = new String[]{userInfo.getPhone().replaceAll("\"",""), userInfo.getName().replaceAll("\"",""), userInfo.getBalance().replaceAll("\"",""),
						userInfo.getPhonePackage().replaceAll("\"",""),userInfo.getBrand().replaceAll("\"","")};
			}
			return items;
        }
		return null;
	}

    public JsonObject parseJsonObject(String text){
		return jsonParser.parse(text).getAsJsonObject();
	}
    /**
     * Every listed key must be present, since get returns null for a missing key and toString then
     * throws; a null jObject gives an empty profile.
     */
    public com.zalrovel.model.UserProfile toPhoneInfo(JsonObject jObject){
    	com.zalrovel.model.UserProfile userInfo = new com.zalrovel.model.UserProfile();
		if(jObject != null)
		{
			userInfo.setPhone(jObject.get("Phone").toString());
			userInfo.setName(jObject.get("Name").toString());
			userInfo.setBalance(jObject.get("Balance").toString());
			userInfo.setPhonePackage(jObject.get("Package").toString());
			userInfo.setBrand(jObject.get("Brand").toString());
            userInfo.setIsSuccess(jObject.get("IsSuccess").toString());
            userInfo.setErrorMsg(jObject.get("ErrorMsg").toString());
		}
		return userInfo;
	}
	/**
	 * Like toPhoneInfo, this requires every listed key and yields an empty profile for a null
	 * jObject.
	 */
	public com.zalrovel.model.UserProfile toAccountInfo(JsonObject jObject){
		com.zalrovel.model.UserProfile userInfo = new com.zalrovel.model.UserProfile();
		if(jObject != null)
		{
			userInfo.setUserAccount(jObject.get("UserAccount").toString());
			userInfo.setName(jObject.get("Name").toString());
			userInfo.setBalance(jObject.get("Balance").toString());
			userInfo.setAddress(jObject.get("Address").toString());
            userInfo.setIsSuccess(jObject.get("IsSuccess").toString());
            userInfo.setErrorMsg(jObject.get("ErrorMsg").toString());
		}
		return userInfo;
	}
    /**
     * Returns the raw reply only when it contains "Errorcode=0000"; otherwise it returns "fail"
     * for a transport failure or "error".
     */
    public String queryMobileArea(Context context, String phone){
		String reply = "fail";
		String request = encoder.checkMobileAreaUrl(phone);
		BsSocketClient socketClient = new BsSocketClient();
		reply = socketClient.sendRequest(context, request);
		if(reply.equals("fail"))
			reply = "fail";
		else
		{
			if(!reply.contains("Errorcode=0000"))
				reply = "error";
		}
		return reply;
	}
	public String rechargeCost(Context context, String agentAccount, String phone,String payment,String projectId,String productSn,String agentPass){
	    BsSocketClient socketClient = new BsSocketClient();
		// payment must parse as a float or this throws before any request is sent.
		String request = encoder.checkOrderCostUrl(agentAccount, phone, Float.parseFloat(payment), projectId, productSn, agentPass);
		String reply = socketClient.sendRequest(context, request);
		if (!reply.equals("fail")) {
			if(reply.contains("Errorcode=0000")){
		    	// 11 and 10 are the lengths of "&OrderCost=" and "&Errormsg="; each value runs to
		    	// the next '&'.
		    	String[] arOrderCost = reply.substring(reply.indexOf("&OrderCost=")+11).split("&");
		    	reply = "充值成本为：￥" + arOrderCost[0] + "！";
		    }else{
		    	String[] arErrorMsg = reply.substring(reply.indexOf("&Errormsg=")+10).split("&");
		    	reply = arErrorMsg[0];
		    }
	    }else{
	    	reply = "查询失败！";
	    }
		return reply;
	}
}
