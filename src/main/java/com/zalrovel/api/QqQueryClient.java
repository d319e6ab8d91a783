/*
 * Looks up a number at a fixed host and port and returns the part of the reply after its single
 * ';'. Unlike BsSocketClient, the request from ApiUrls is sent as plain text without Codec
 * encoding. The reply is taken from one read of at most 1024 bytes, decoded as GBK.
 */
package com.zalrovel.api;

import android.util.Log;

import com.zalrovel.logic.ApiUrls;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

public class QqQueryClient{
	public String queryResult(String qqNumber){
        String queryResult = sendQqQuery(qqNumber);
        if (!queryResult.equals("fail")) {
            // The reply must split into exactly two parts: "a;b" yields "b", while "a;b;c" and
            // "a;" give the failure message, the latter because split drops the trailing empty
            // part.
            if (queryResult.contains(";")){
            	String[] splits = queryResult.split(";");
            	if (splits.length == 2)
            		queryResult = splits[1];
				else
                    queryResult = "查询失败";
            }
            else
                queryResult = "查询失败";
        } else {
            queryResult = "查询服务器异常";
        }
		return queryResult;
	}
	public String sendQqQuery(String qqNumber) {
        ApiUrls encode = new ApiUrls();
        String encoded = encode.qqSignedUrl(qqNumber);
        DataInputStream in = null;  
        PrintWriter out = null;
        Socket sc = null;
        String result = null;
        Log.d("acme", "......AcmeqqSocket Starting.....send_before:" + encoded);
        try{
            String ip = "lookup.example";
            int port = 50865;
        	sc = new Socket();   
            // Connecting may take up to 10 seconds, while a read may block for up to 30.
            sc.connect(new InetSocketAddress(ip, port),10*1000);   
            sc.setSoTimeout(30*1000);//无法读取新数据时等待秒数
            out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
            		sc.getOutputStream(), "GBK")), true);  
            out.println(encoded);
            in = new DataInputStream(sc.getInputStream());  

            byte[] recvBuffer = new byte[1024];
            try{
            	in.read(recvBuffer);
            	// All 1024 bytes are decoded, including unfilled zero bytes; trim removes them
            	// because it strips every char up to U+0020.
            	result = new String(recvBuffer, 0, 1024, "GBK").trim();
            }catch(Exception e2){
            	result = "fail";
            	e2.printStackTrace();
            }
        }catch(Exception e) {
            // Any connection or write failure yields "fail", which queryResult maps to its own
            // fixed message.
            result = "fail";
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
		Log.d("acme", "......AcmeqqSocket finished.....qqSocketresult:" + result);
        return result;  
	}
}
