/*
 * Encrypts and decrypts with single DES in CBC mode with PKCS5 padding, using a key built from a
 * string and the same IV in both directions. encryptDes returns Base64 text and decryptDes works
 * on raw bytes. decryptDesBase64 chains Base64 decoding, decryptDes and conversion to a string.
 */
package com.zalrabex.kids.launcher.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {
	// DES加密，CBC模式，PKCS5Padding补码方式
	public static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

	/**
	 * 
	 * 加密string
	 * 
	 */
	public static String encryptDesString(String key, String toEncryptString)
			throws Exception {
		// getBytes uses the platform default charset, and so does the String built in
		// decryptDesBase64, so both sides must run with the same default.
		return encryptDes(key, toEncryptString.getBytes());
	}

	/**
	 * 
	 * 加密，返回Base64字符串
	 * 
	 */
	public static String encryptDes(String key, byte[] toEncrypt)
			throws Exception {
		// 使用DES时加密和解密的key必须一致
		try {
			// DESKeySpec reads the first 8 bytes of the key; a shorter key makes it throw
			// InvalidKeyException, which the catch wraps in a plain Exception.
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
			Cipher encryptCipher = Cipher.getInstance(TRANSFORMATION);
			IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
			encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

			byte[] transEncryptBytes = encryptCipher.doFinal(toEncrypt);
			// Base64.DEFAULT breaks the output into lines and ends it with a newline, so the
			// decoder used on the other side must accept line breaks.
			return Base64.encodeToString(transEncryptBytes, Base64.DEFAULT);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	/**
	 * 
	 * 解密
	 * 
	 */
	public static byte[] decryptDes(String key, byte[] toDecrypt)
			throws Exception {
		try {
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
			Cipher decryptCipher = Cipher.getInstance(TRANSFORMATION);
			IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
			decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
			byte[] decryptedBytes = decryptCipher.doFinal(toDecrypt);
			return decryptedBytes;
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	/**
	 * 
	 * 解密base64字符串，出错返回空字符串
	 * 
	 */
	public static String decryptDesBase64(String key,
			String decryptBase64String) {
		String decryptedString = "";
		try {
			String continueflag = System.getProperty("os.name");

			byte[] decryptBase64StringBytes = null;
			if ((continueflag != null)
					&& (continueflag.equalsIgnoreCase("sunos") || continueflag
							.equalsIgnoreCase("linux"))) {
				decryptBase64StringBytes = Base64.decode(decryptBase64String,
						Base64.DEFAULT);
			} else {
				decryptBase64StringBytes = Base64.decode(decryptBase64String,
						Base64.DEFAULT);
			}
			byte[] decryptedBytes = decryptDes(key, decryptBase64StringBytes);
			// decryptedString stays empty on any failure, so callers cannot tell an error apart
			// from an empty plaintext.
			decryptedString = new String(decryptedBytes);
		} catch (Exception e) {
		}
		return decryptedString;
	}
}
