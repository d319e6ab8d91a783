package com.zalrovel.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the "ip", "port" and "micparam" entries of the "serverparam" preferences file.
 */
public class ServerPrefs{
	public ServerPrefs(){
		
	}
	/**
	 * Always returns a map with all three keys present, each mapped to null when nothing has been
	 * saved yet.
	 */
	public Map loadServerParams(Context context){
		Map result = new HashMap();
		SharedPreferences serverInfo = context.getSharedPreferences("serverparam",Context.MODE_PRIVATE);	
	
		String ipAddr=serverInfo.getString("ip", null);	
		String port=serverInfo.getString("port", null);
		String micMode=serverInfo.getString("micparam", null);
		
		result.put("ip", ipAddr);
		result.put("port", port);
		result.put("micparam", micMode);
		
		return result;
	}
	/**
	 * Besides the given address, this always overwrites the port with "53305" and micparam with
	 * "TRUE", and returns commit's success flag.
	 */
	public boolean saveServerIp(Context context, String ipAddr){	
		SharedPreferences serverInfo = context.getSharedPreferences("serverparam",Context.MODE_PRIVATE);	
		return serverInfo.edit().putString("ip", ipAddr).putString("port", "53305")
		.putString("micparam", "TRUE").commit();
	}
}
