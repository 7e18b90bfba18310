/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using a key built
 * from a string and an 8-byte IV. Ciphertext travels as Base64Util text, and decodeBase64 skips
 * the spaces it inserts, so decrypt3des accepts exactly what encrypt3des produced.
 */
package com.zalrabex.kids.launcher.utils;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesUtil {
	private static final String ivString = "01234567";
	private static final String charsetName = "utf-8";

	/**
	 * 3des加密
	 * 
	 */
	public static String encrypt3des(String message, String keystring) throws Exception {
		// DESedeKeySpec takes the first 24 key bytes, encoded in the platform default charset, and
		// throws InvalidKeyException for shorter keys.
		DESedeKeySpec ks = new DESedeKeySpec(keystring.getBytes());
		SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
		SecretKey secretKey = skf.generateSecret(ks);	
		Cipher encryptCipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		// The IV must be 8 bytes, the DESede block size, or init throws; decryption must use the
		// same IV.
		AlgorithmParameterSpec spec = new IvParameterSpec(ivString.getBytes());
		encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, spec); 

		byte[] ciphertext = encryptCipher.doFinal(message.getBytes(charsetName));
		return Base64Util.encodeBase64(ciphertext);
	}

	/**
	 * 3des解密
	 * 
	 */
	public static String decrypt3des(String message, String keystring) throws Exception {
		DESedeKeySpec ks = new DESedeKeySpec(keystring.getBytes());
		SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
		SecretKey secretKey = skf.generateSecret(ks);
		Cipher decryptCipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		AlgorithmParameterSpec spec = new IvParameterSpec(ivString.getBytes());
		decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
		byte[] ciphertext = decryptCipher.doFinal(Base64Util
				.decodeBase64(message));
		return new String(ciphertext, charsetName);
	}

	public static void runSelfTest(String[] args) throws Exception {
		String s = TripleDesUtil.encrypt3des("CRMMemberId=1-4MW5L&startDate=6/30/2013&endDate=8/1/2013",
						"TEST_3DES_KEY_PLACEHOLDER_0000");
		String s2 = TripleDesUtil.decrypt3des(s,
				"TEST_3DES_KEY_PLACEHOLDER_0000");
		// The spaces are stripped only for printing; decrypt3des was already given the spaced
		// form.
		System.out.println(s.replace(" ", ""));

		System.out.println(s2);
	}
}
