/*
 * RGManager implements this to learn whether the online config loaded.
 */
package com.lantetix.utils;

/** 在线参数加载结果的回调 */
public interface OnlineConfigListener {

	void onlineConfigCallback(boolean success, String message);

}
