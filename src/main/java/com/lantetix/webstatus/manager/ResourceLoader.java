/*
 * Reads rg.properties from the classpath on each call and returns one value as bytes in the
 * platform charset, or no bytes when the key is absent.
 */
package com.lantetix.webstatus.manager;

import com.lantetix.systeminfo.SystemLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 SDK 的配置 (rg.properties).
 */
public class ResourceLoader {

	public static byte[] load(String key) {
		Properties settings = new Properties();
		try {
			InputStream in = ResourceLoader.class.getResourceAsStream("/rg.properties");
			settings.load(in);
			in.close();
		} catch (IOException e) {
			SystemLog.error(e);
		}
		return settings.getProperty(key, "").getBytes();
	}

}
