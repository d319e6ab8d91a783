/*
 * Builds an ASCII key from Chinese text through a chain of platform ICU transliterators.
 */
package com.zalrovel.util;

import android.icu.text.Transliterator;

public class PinyinUtils {

	/** Pinyin without tones or spaces, in upper case: "王者荣耀" gives "WANGZHERONGYAO". */
	public static String toPinyin(String text) {
		return Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper").transliterate(text).replace(" ", "");
	}
}
