/*
 * Derives the upload key from a user id and a server-issued private key by chaining two DigestUtil
 * digests, mixing in a slice of a fixed secret.
 */
package com.zalrovel.util;

public class KeyHelper {
	private static String secret = "YOUR_COMM_SECRET";
	
	public static String buildUploadKey(String uid, String privateKey){
	    String key = "";
	  //private_key：获取的私钥,若获取的私钥是非数字字符串，则修改此默认值为0。
		if(privateKey!=null){
			
			boolean numeric = isNumeric(privateKey);
			privateKey=(numeric)?privateKey:"0";
		}else{
			privateKey = "0";
		}
		// Uses the six characters at indexes 2 to 7 of secret. A null uid is appended as the text
		// "null".
		String digestInput = secret.substring(2, 8)+uid;
		
	        //part1：由通信密钥（secret）片段、userId 组成摘要,截取第 3 至第 10（base 1）位作为该计算公式的一部分。
	    String part1 =DigestUtil.digest(digestInput, "gbk").substring(2,10);
	        //part2：由私钥（private_key）与 part1 组成摘要,作为最终的 key。
	    key =DigestUtil.digest(privateKey + part1, "gbk") ;
	    return key;
	}

	
	
	
	/**
	 * Scans from the last character backwards and returns true only when every character is a
	 * digit. An empty string also returns true; "12a" fails on the first check.
	 */
	public static boolean isNumeric(String str){
		int i = str.length();
 
		do
		{
		if (--i < 0)
 
		return true;
 
		}
 
		while (str.charAt(i) >= '0' && str.charAt(i) <= '9');
 
		return false;

		}

}
