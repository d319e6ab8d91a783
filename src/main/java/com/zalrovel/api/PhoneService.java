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
    ApiUrls encoder = new ApiUrls();
    public static LinkedHashMap accountPhoneParams(String agentAccount, String mobile){
    	LinkedHashMap map = new LinkedHashMap();
		map.put("AgentAccount", agentAccount);
		map.put("Phone", mobile);
		return map;
	}
    public static LinkedHashMap accountProjectParams(String agentAccount, String account, String cardType){
    	LinkedHashMap map = new LinkedHashMap();
		map.put("AgentAccount", agentAccount);
		map.put("UserAccount", account);
		map.put("ProjectName", cardType);
		return map;
	}
    private static Map actionSignParams(String action, String sign){
	    Map map = new HashMap();
		map.put("Action", action);
		map.put("Sign", sign);
        return map;
    }
	Gson gson = new Gson();
	JsonParser jsonParser = new JsonParser();

	public com.zalrovel.model.OrderParams toSignedRequest(JsonObject jObject){
		com.zalrovel.model.OrderParams orderInfo = new com.zalrovel.model.OrderParams();
		orderInfo.setAction(jObject.get("Action").toString());
		orderInfo.setBody(jObject.get("Body").toString());
		orderInfo.setSign(jObject.get("Sign").toString());
		return orderInfo;
	}
	public String queryPhoneArea(Context context, String encoded){
		String balanceInfo = queryMobileArea(context, encoded);
		if (!balanceInfo.equals("fail") && !balanceInfo.equals("error")) {
			String curAreaCodePosition = "";
			String[] arCurAreaCode = {encoded.substring(0,3)};
			if(arCurAreaCode[0].equals("130") || arCurAreaCode[0].equals("131") || arCurAreaCode[0].equals("132") ||
					arCurAreaCode[0].equals("155") || arCurAreaCode[0].equals("156") || arCurAreaCode[0].equals("185") ||
					arCurAreaCode[0].equals("186") || arCurAreaCode[0].equals("145") || arCurAreaCode[0].equals("176")){//联通段
			    	curAreaCodePosition = "联通";
			    
			   }else if(arCurAreaCode[0].equals("133") || arCurAreaCode[0].equals("153") || arCurAreaCode[0].equals("180") ||
					 arCurAreaCode[0].equals("189") || arCurAreaCode[0].equals("181") || arCurAreaCode[0].equals("177") ){//电信段
			    	curAreaCodePosition = "电信";
			    
			   }else if(arCurAreaCode[0].equals("134") || arCurAreaCode[0].equals("135") || arCurAreaCode[0].equals("136") ||
					   arCurAreaCode[0].equals("137") || arCurAreaCode[0].equals("138") || arCurAreaCode[0].equals("139") ||
					   arCurAreaCode[0].equals("150") || arCurAreaCode[0].equals("151") || arCurAreaCode[0].equals("152") ||
					   arCurAreaCode[0].equals("157") || arCurAreaCode[0].equals("158") || arCurAreaCode[0].equals("159") ||
					   arCurAreaCode[0].equals("184") || arCurAreaCode[0].equals("182") || arCurAreaCode[0].equals("183") ||
					   arCurAreaCode[0].equals("187") || arCurAreaCode[0].equals("188") || arCurAreaCode[0].equals("147") ||
					   arCurAreaCode[0].equals("178")){//移动段
			    	curAreaCodePosition = "移动";
			    
			   }
			String[] arCurAreaName = balanceInfo.substring(balanceInfo.indexOf("&Area=")+6).split("&");
			balanceInfo = arCurAreaName[0]+curAreaCodePosition;
		}else if(balanceInfo.equals("fail")){
			balanceInfo = "查询服务器异常";
		}else{
			balanceInfo = "查询失败";
		}
		return balanceInfo;
	}
	public String queryTelOwner(Context context, String encoded, String extraInfo){
        DataInputStream in = null;  
        PrintWriter out = null;
        Socket sc = null;
        String ip, redecode = null;
        ServerIpHelper ipHelper = new ServerIpHelper();
        Log.d("acme", "......TelOwnerSocket Starting.....send:" + encoded);
        try{
        	ip = ipHelper.getServerIp(context);
        	int port = Integer.parseInt(extraInfo);
        	sc = new Socket();   
            sc.connect(new InetSocketAddress(ip, port),30*1000);
            sc.setSoTimeout(30*1000);//无法读取新数据时等待秒数
            out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
            		sc.getOutputStream(), "GBK")), true);

            	encoded = Codec.encode(encoded.getBytes("gb2312"));
            	encoded = encoded.replaceAll("\\r\\n","");
            out.println(encoded);
            in = new DataInputStream(sc.getInputStream());
            byte[] recvBuffer = new byte[1024];
            StringBuilder builder = new StringBuilder();
            try{
            	int count;
            	while((count = in.read(recvBuffer)) != -1) {
            		builder.append(new String(recvBuffer, 0, count, "gbk"));
            		if(builder.indexOf("\r")!= -1 || builder.indexOf("\n")!= -1){
            			break;
						}
            	}
            	System.out.println("readData:"+builder.toString());
            	redecode = new String(Codec.decode(builder.toString()), "gb2312");
            }catch(Exception e2){
            	redecode = "fail";
                e2.printStackTrace();
            }
        }catch(Exception e) {
        	redecode = "fail";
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
		Log.d("acme", "......TelOwnerSocket finished.....result:" + redecode);
        return redecode;  
	}
	public String validateRecharge(Context context, String token, String itemName, String orderAmount, String orderItem,
	String realAmount, String cardType){		
		if(itemName.equals("")) {
			return "手机号码不能为空！";
		}else if(itemName.startsWith("0") && itemName.length() < 10) {
			return "请输入正确的号码！";
		}else if(itemName.startsWith("1") && itemName.length() < 11) {
			return "请输入正确的号码！";
		}else if(!itemName.startsWith("1") && !itemName.startsWith("0")) {
			return "请输入正确的号码！";
		}else if(orderAmount.equals("") || orderAmount == null){
			return "请输入正确的充值金额！";
		}else{
			return rechargeCost(context, token,itemName, orderAmount, "",realAmount,cardType);
		}
	}
	public String validateFlowRecharge(Context context, String agentAccount, String accountToPay,String itemName,
	String qtyToBuy, String cardType, String realAmount, String itemType){		
		if(!accountToPay.equals("") && accountToPay == null){
		}
		if(cardType.equals("") || cardType == null){
			return "缴费项目不正确！";
		}else if(itemName.equals("") || itemName == null){
			return "请选择正确的缴费项目！";
		}else if(qtyToBuy.equals("") || qtyToBuy == null){
			return "数量不能为空！";
		}else{
			return rechargeCost(context, agentAccount, "",String.valueOf(Float.parseFloat(itemName)*Integer.parseInt(qtyToBuy)),cardType,realAmount,itemType);
		}
	}
	public String sendSignedRequest(Context context, String agentNumber, Map param, String balanceKey, String extraInfo){
		ResponseParser parser = new ResponseParser();
		JsonObject jOjb, jObjKey;
		String jsonBody = gson.toJson(param);
		jOjb = jsonParser.parse(jsonBody).getAsJsonObject();
        System.out.println("JsonBody:" + jOjb);
		String bodyText = Codec.encode(jsonBody.getBytes());
        System.out.println("bodyText:" + bodyText.toString() + "&balancekey:" + balanceKey);
        ApiUrls get = new ApiUrls();
        Map param2 = actionSignParams(agentNumber,get.digestLower(bodyText+balanceKey));
		jObjKey = jsonParser.parse(gson.toJson(param2)).getAsJsonObject();

		jObjKey.add("Body", jOjb);
        System.out.println("Request:" + jObjKey);
        String responseStr = queryTelOwner(context, jObjKey.toString(), extraInfo);
        System.out.println("Response:" + responseStr);
        if (responseStr.equals("fail")){
			responseStr = "查询服务器异常";
        }
		return responseStr;
	}
	public String[] parsePhoneInfo(String balanceInfo){
		if (balanceInfo != null && balanceInfo.contains("IsSuccess")) {
			com.zalrovel.model.UserProfile userInfo = null;
			JsonObject jOjb = parseJsonObject(balanceInfo);
			com.zalrovel.model.OrderParams order = toSignedRequest(jOjb);
			jOjb = parseJsonObject(order.getBody());
			userInfo = toPhoneInfo(jOjb);
			String[] items;
			if (userInfo.getPhonePackage() == null || userInfo.getPhonePackage().equals("")) {
				items = new String[]{userInfo.getPhone().toString().replaceAll("\"",""), userInfo.getName().toString().replaceAll("\"",""), userInfo.getBalance().toString().replaceAll("\"","")};
			}else{
				items = new String[]{userInfo.getPhone().toString().replaceAll("\"",""), userInfo.getName().toString().replaceAll("\"",""), userInfo.getBalance().toString().replaceAll("\"",""),
						userInfo.getPhonePackage().toString().replaceAll("\"",""),userInfo.getBrand().toString().replaceAll("\"","")};
			}
			return items;
        }
		return null;
	}

    public JsonObject parseJsonObject(String balanceInfo){
    	JsonObject jOjb = jsonParser.parse(balanceInfo).getAsJsonObject();
		return jOjb;
	}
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
    public String queryMobileArea(Context context, String encoded){
		String balanceInfo = "fail";
		String encodedStr = encoder.checkMobileAreaUrl(encoded);
		BsSocketClient socketClient = new BsSocketClient();
		balanceInfo = socketClient.sendRequest(context, encodedStr);
		if(balanceInfo.equals("fail"))
			balanceInfo = "fail";
		else
		{
			if(!balanceInfo.contains("Errorcode=0000"))
				balanceInfo = "error";
		}
		return balanceInfo;
	}
	public String rechargeCost(Context context, String agentAccount, String mobile,String amount,String orderId,String goodsCategory,String itemName){
	    BsSocketClient socketClient = new BsSocketClient();
		String encoded = encoder.checkOrderCostUrl(agentAccount, mobile, Float.parseFloat(amount), orderId, goodsCategory, itemName);
		String responseStr = socketClient.sendRequest(context, encoded);
		if (!responseStr.equals("fail")) {
			if(responseStr.contains("Errorcode=0000")){
		    	String[] arOrderCost = responseStr.substring(responseStr.indexOf("&OrderCost=")+11).split("&");
		    	responseStr = "充值成本为：￥" + arOrderCost[0] + "！";
		    }else{
		    	String[] arErrorMsg = responseStr.substring(responseStr.indexOf("&Errormsg=")+10).split("&");
		    	responseStr = arErrorMsg[0];
		    }
	    }else{
	    	responseStr = "查询失败！";
	    }
		return responseStr;
	}
}
