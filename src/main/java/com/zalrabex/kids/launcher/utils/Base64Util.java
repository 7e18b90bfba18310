/*
 * Encodes bytes as standard Base64 text and decodes them back. The encoder works in 3-byte groups,
 * pads the tail with '=' and inserts a space after every 15 groups. The decoder skips whitespace
 * before each 4-character group, so it reads the encoder's output unchanged, which TripleDesUtil
 * relies on.
 */
package com.zalrabex.kids.launcher.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
													.toCharArray();
    /**
     * Base64编码，每15组后插入一个空格
     */
    public static String encodeBase64(byte src[]) {      
        int lengthDataBytes = src.length;

		StringBuffer retValue = new StringBuffer(lengthDataBytes * 3 / 2);

		int detachedLines = 0;
		int i = 0;

		for (i = 0; i <= lengthDataBytes - 3; i += 3)

		{

			// Three bytes become one 24-bit number, cut into four 6-bit indexes. For example,
			// bytes 'M','a','n' (77, 97, 110) give 0x4D616E and the characters TWFu.
			int combined = ((int) (src[i] & 0x0FF) << 16)
					| ((int) (src[i + 1] & 0x0FF) << 8)
					| ((int) (src[i + 2] & 0x0FF));

			retValue.append(alphabet[(combined >> 18) & 0x3F]);

			retValue.append(alphabet[(combined >> 12) & 0x3F]);

			retValue.append(alphabet[(combined >> 6) & 0x3F]);

			retValue.append(alphabet[combined & 0x3F]);

			detachedLines += 1;
			// A space goes in after every 15 groups, which is 60 characters, so 45 input bytes
			// produce output that ends in a space.
			if (detachedLines >= 15) {
				retValue.append(" ");
				detachedLines = 0;
			}
		}

		// Two leftover bytes give three characters and one '=', so 'Ma' gives TWE=. One leftover
		// byte gives two characters and '=='. Empty input returns an empty string.
		if (i == lengthDataBytes - 2)

		{

			int combined = ((int) (src[i] & 0x0FF) << 16)
					| ((int) (src[i + 1] & 0x0FF) << 8);

			retValue.append(alphabet[(combined >> 18) & 0x3F]);

			retValue.append(alphabet[(combined >> 12) & 0x3F]);

			retValue.append(alphabet[(combined >> 6) & 0x3F]);

			retValue.append("=");

		}

		else if (i == lengthDataBytes - 1)

		{

			int combined = ((int) (src[i] & 0x0FF) << 16);

			retValue.append(alphabet[(combined >> 18) & 0x3F]);

			retValue.append(alphabet[(combined >> 12) & 0x3F]);

			retValue.append("==");

		}

		return retValue.toString();
    }
    
    private static int decodeBase64Char(char ch) {
    	 
		if ((ch >= 'A') && (ch <= 'Z'))

			return (int) ch - (int) 'A';

		else if ((ch >= 'a') && (ch <= 'z'))

			return ((int) ch - (int) 'a') + 26;

		else if ((ch >= '0') && (ch <= '9'))

			return ((int) ch - (int) '0') + 26 + 26;

		else

			switch (ch) {

			case '+':

				return 62;

			case '/':

				return 63;

			case '=':

				return 0;

			default:

				throw new RuntimeException("unexpected code: " + ch);

			}

	}
    
    public static byte[] decodeBase64(String str) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			decodeBase64Stream(str, baos);
		} catch (IOException e) {
			throw new RuntimeException();
		}

		byte[] bytes = baos.toByteArray();

		try {
			baos.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}

		return bytes;
	}
    private static void decodeBase64Stream(String s, OutputStream os)
			throws IOException {

		int i = 0;

		int len = s.length();

		while (true) {

			// Characters at or below space, including newlines and the encoder's spaces, are
			// skipped only between groups, not inside one.
			while ((i < len) && (s.charAt(i) <= ' '))
				i++;

			if (i == len)
				break;

			int tri = (decodeBase64Char(s.charAt(i)) << 18)
					+ (decodeBase64Char(s.charAt(i + 1)) << 12)
					+ (decodeBase64Char(s.charAt(i + 2)) << 6)
					+ (decodeBase64Char(s.charAt(i + 3)));

			os.write((tri >> 16) & 255);

			// A '=' in the third position means the group held one byte, and in the fourth
			// position two bytes; either one ends decoding.
			if (s.charAt(i + 2) == '=')
				break;

			os.write((tri >> 8) & 255);

			if (s.charAt(i + 3) == '=')
				break;

			os.write(tri & 255);

			i += 4;

		}

    } 
}
