/*
 * Reads the saved server ip from ServerPrefs, returning null when none has been saved.
 */
package com.zalrovel.logic;

import android.content.Context;

import com.zalrovel.storage.ServerPrefs;

public class ServerIpHelper {

	static ServerPrefs serverPrefs = new ServerPrefs();
	
	/**
	 * False when no server ip has been saved.
	 */
	public boolean hasServerIp(Context context){
		return serverPrefs.loadServerParams(context).get("ip") != null;
	}
	
	/**
	 * Calls loadServerParams twice, once in hasServerIp for the null test and once more to read
	 * the value.
	 */
	public String getServerIp(Context context){
		if(hasServerIp(context)){
			return (String) serverPrefs.loadServerParams(context).get("ip");
		}else{
			return null;
		}
	}
	
}
