/*
 * Sends one request line to the server whose ip and port are read from ServerPrefs on every call,
 * and returns the decoded reply line. The request text is converted to GB2312 bytes, passed
 * through Codec.encode and written as a single line. The reply is collected until a line break
 * arrives, then passed through Codec.decode and read back as GB2312. Any exception along the way
 * yields the sentinel "fail", which every caller in this package checks for.
 */
package com.zalrovel.api;

import android.content.Context;
import android.util.Log;

import com.zalrovel.storage.ServerPrefs;
import com.zalrovel.util.Codec;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;

public class BsSocketClient {
	ServerPrefs serverPrefs = new ServerPrefs();
	/**
	 * Holds the port from the most recent call; it is overwritten each time sendRequest runs.
	 */
	int port;
	public String sendRequest(Context context, String encoded) {
        DataInputStream in = null;  
        PrintWriter out = null;
        Socket sc = null;
        String ip, reply = null;
        Log.d("acme", "......acmeBsSocket Starting.....send_before:" + encoded);
        try{
        	Map serverParams = serverPrefs.loadServerParams(context);
        	ip = (String) serverParams.get("ip");
        	port = Integer.parseInt((String) serverParams.get("port"));
        	sc = new Socket();
            // Connecting and each blocking read give up after 15 seconds, and the resulting
            // exception becomes "fail".
            sc.connect(new InetSocketAddress(ip, port),15*1000);   
            sc.setSoTimeout(15*1000);//无法读取新数据时等待秒数
            out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
            		sc.getOutputStream(), "GBK")), true);  
            	encoded = Codec.encode(encoded.getBytes("gb2312"));
            	// CRLF pairs inside the encoded text are removed so the request stays on one line,
            	// ended by println.
            	encoded = encoded.replaceAll("\\r\\n","");
            out.println(encoded);
            in = new DataInputStream(sc.getInputStream());
            byte[] recvBuffer = new byte[1024];
            StringBuilder builder = new StringBuilder();
            try{
            	int count;
            	while((count = in.read(recvBuffer)) != -1) {
            		builder.append(new String(recvBuffer, 0, count, "gbk"));
            		// Reading stops at the first CR or LF in the accumulated text, or at end of
            		// stream, so only one reply line is taken.
            		if(builder.indexOf("\r")!= -1 || builder.indexOf("\n")!= -1){
            			break;
						}
					}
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
		Log.d("acme", "......acmeBsSocket finished.....redecode:" + reply);
        return reply;  
	}
}
