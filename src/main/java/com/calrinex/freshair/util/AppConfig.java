package com.calrinex.freshair.util;

public final class AppConfig {

	/**
	 * These defaults are not final, so any code may reassign them at runtime.
	 */
	public static String host = "app.umeye.cn", username = "admin", deviceId = "01";
    public static int port = 8300;

}
