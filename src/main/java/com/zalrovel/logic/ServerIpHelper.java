package com.zalrovel.logic;

import android.content.Context;

import com.zalrovel.storage.ServerPrefs;

public class ServerIpHelper {

	static ServerPrefs serverIpStore = new ServerPrefs();
	
	/**
	 * False when no server ip has been saved.
	 */
	public boolean hasServerIp(Context con){
		return serverIpStore.loadServerParams(con).get("ip") != null;
	}
	
	/**
	 * Returns null when no server parameters have been saved.
	 */
	public String getServerIp(Context con){
		if(hasServerIp(con) == true){
			String ip = (String) serverIpStore.loadServerParams(con).get("ip");
			return ip;
		}else{
			return null;
		}
	}
	
}
