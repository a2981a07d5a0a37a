/*
 * Turns a string into its MD5 digest written as 32 lowercase hex characters: getMD5String hashes
 * the string's bytes and passes the 16-byte digest to toHexString_lower for encoding.
 */
package com.ixderia.android.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
	private static final char HEX_DIGITS_lower[] = { 
			'0', '1', '2', '3', '4', '5', '6', '7',
	        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String toHexString_lower(byte[] b) 
	{
	    StringBuilder sb = new StringBuilder(b.length * 2);
	    for (int i = 0; i < b.length; i++) {
	        // Masking with 0xf0 before the unsigned shift keeps a negative byte from
	        // sign-extending; for byte 0xAB this picks index 10 ('a'), and the next line picks
	        // index 11 ('b').
	        sb.append(HEX_DIGITS_lower[(b[i] & 0xf0) >>> 4]);
	        sb.append(HEX_DIGITS_lower[b[i] & 0x0f]);
	    }
	    return sb.toString();
	}

	public static String getMD5String(String src) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset; a null src throws NullPointerException,
			// which this catch does not handle.
			md.update(src.getBytes());
			byte[] digest = md.digest();
			return toHexString_lower(digest);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
	
}
