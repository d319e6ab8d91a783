/*
 * Reads the installed version code and version name of the package com.zalrovel.ui through the
 * PackageManager, whatever package the given context belongs to.
 */
package com.zalrovel.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppVersion {

    /**
     * 获取版本号
     */
    
    public static int getVersionCode( Context context  ){
    	
    	// Stays -1 when that package is not installed.
    	int versionCode = -1;
    	try {
    		versionCode = context.getPackageManager().getPackageInfo("com.zalrovel.ui", 0).versionCode;
    	}catch(PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    		Log.e("Config", "Config1:"+e.getMessage());
    	}
    	
    	return versionCode;
    	
    }
    

    /**
     * 获取版本名
     */
    public static String getVersionName( Context context ){
    	
    	// Stays an empty string when the package is not found.
    	String versionName = "";
    	
    	try {
    		versionName = context.getPackageManager().getPackageInfo("com.zalrovel.ui", 0).versionName;
    	}catch(PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    		Log.e("Config", "Config2:"+e.getMessage());
    	}
    	
    	return versionName;
    }

}
