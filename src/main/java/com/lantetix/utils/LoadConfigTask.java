/*
 * Loads the online config on a worker thread. It builds the config URL from a bundled address and
 * the manager's app id and key, then fetches and parses the reply. It reports the outcome through
 * postConfigCallback, which hands it to the main thread.
 */
package com.lantetix.utils;

import com.lantetix.meta.ConfigItem;
import com.lantetix.network.ConfigResponseParser;
import com.lantetix.network.HttpClient;
import com.lantetix.systeminfo.SystemLog;
import com.lantetix.webstatus.manager.ResourceLoader;

import java.io.IOException;

final class LoadConfigTask implements Runnable
{
	private PointsManager manager;
	LoadConfigTask(PointsManager manager){
		this.manager=manager;
	}
	@Override
	public final void run()
	{		
		ConfigItem item = null;
		try {
			String configAddress = new String(ResourceLoader.load(UrlUtils.CONFIG_URL_KEY));
			String configUrl = UrlUtils.buildUrl(manager.context, configAddress,
					manager.appId, manager.appKey);
			SystemLog.info("configurl:" + configUrl);

			item = new ConfigResponseParser().parse(HttpClient
					.openStream(configUrl));
			if (item == null) {
				SystemLog.info("mConfigItem is null");
				manager.postConfigCallback(false, "其他错误", null);
			} else if (item.getCode() != null) {
				// 必须要判断是否有错误
				String errorMsg = UrlUtils.getErrorMessage(item
						.getCode());
				// The load succeeds only when the code has no mapped error message. On error the
				// item is still passed on so handleConfigResult can report its code.
				if (errorMsg == null) {
					manager.postConfigCallback(true, "获取配置成功", item);
				} else {
					manager.postConfigCallback(false, errorMsg, item);
				}
			} else {
				// A reply without a code counts as a failure, and its item is discarded.
				manager.postConfigCallback(false, "其他错误", null);
			}
		} catch (IOException e) {
			// An IOException from any step in the try is reported as a network error with no item.
			manager.postConfigCallback(false, "网络错误", null);
		}

	}
}
