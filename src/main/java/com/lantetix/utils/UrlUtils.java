/*
 * Builds SDK request addresses and turns server return codes into messages.
 */
package com.lantetix.utils;

import android.content.Context;
import android.net.Uri;

public class UrlUtils {

	/** 在线参数地址的配置名 */
	public static final String CONFIG_URL_KEY = "config_url";

	/** 积分服务器地址的配置名 */
	public static final String ITGL_ADDRESS_KEY = "itgl_address";

	/** 拼接请求地址: base?appid=..&appkey=.. */
	public static String buildUrl(Context context, String base, String appId, String appKey) {
		Uri.Builder builder = Uri.parse(base).buildUpon().appendQueryParameter("appid", appId);
		if (appKey != null) {
			builder.appendQueryParameter("appkey", appKey);
		}
		return builder.build().toString();
	}

	/** 服务器返回码的错误信息，成功(0)时为 null */
	public static String getErrorMessage(String code) {
		// Codes compare as strings, so null or any code besides 0, 1 and 2 gets the generic
		// message.
		if ("0".equals(code)) {
			return null;
		} else if ("1".equals(code)) {
			return "缺少应用ID";
		} else if ("2".equals(code)) {
			return "积分不足";
		}
		return "其他错误";
	}

}
