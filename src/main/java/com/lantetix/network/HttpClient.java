/*
 * Opens a GET request with 15-second connect and read timeouts and returns the body stream, which
 * the caller must close.
 */
package com.lantetix.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

	private static final int TIMEOUT = 15000;

	/** GET 请求，返回应答内容 */
	public static InputStream openStream(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn.getInputStream();
	}

}
