/*
 * Computes the MD5 digest of a string's bytes in the given charset and returns it as hex text via
 * HexUtils.
 */
package com.calrinex.freshair.player;

import java.security.MessageDigest;

public final class Md5Utils {
	
	public static String md5(final String input, final String charsetName) {
		String ret = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(input.getBytes(charsetName));
			ret = HexUtils.encode(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
