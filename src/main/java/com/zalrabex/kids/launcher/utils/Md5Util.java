/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters, two for
 * each digest byte.
 */
package com.zalrabex.kids.launcher.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	
	/**
	 * 获取字符串的MD5值，出错返回null
	 * @param src 字符串
	 * @return 字符串的MD5值
	 */
	public static String md5Hex(String src) {
		try {
			byte[]bts = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder(bts.length * 2);
			for (byte bt : bts) {
				// Bytes below 0x10 get a leading zero so every byte stays two characters wide:
				// 0x0A becomes 0a, not a.
				if ((bt & 0xFF) < 0x10) 
					builder.append("0");
				builder.append(Integer.toHexString(bt & 0xFF));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

}
