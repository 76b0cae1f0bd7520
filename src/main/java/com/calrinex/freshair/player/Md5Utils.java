package com.calrinex.freshair.player;

import java.security.MessageDigest;

public final class Md5Utils {
	
	public static String md5(final String input, final String fmt) {
		String ret = null;
		try {
			MessageDigest x = MessageDigest.getInstance("MD5");
			x.reset();
			x.update(input.getBytes(fmt));
			ret = HexUtils.encode(x.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
