/*
 * Static, mutable connection settings read directly by other classes. fileUrl ends in a slash, so
 * PlatformAdapter appends picLink straight onto it.
 */
package com.calrinex.freshair.util;

public final class AppConfig {

	public static String host = "app.umeye.cn", username = "admin", deviceId = "01";
    public static int port = 8300;
	/** 云服务器地址 (POST) 和文件服务器地址 (GET update.xml, 图片). */
	public static String serverUrl = "http://203.0.113.10:9999", fileUrl = "http://203.0.113.10:8081/";

}
