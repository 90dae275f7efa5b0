/*
 * Carries one config load result to the main thread, where run passes it to handleConfigResult;
 * postConfigCallback fixes all four fields when it builds the task.
 */
package com.lantetix.utils;

import com.lantetix.meta.ConfigItem;

final class ConfigCallbackTask implements Runnable
{
	private PointsManager manager;
	private boolean success;
	private  String message;
	private ConfigItem config;
	ConfigCallbackTask(PointsManager manager,boolean success,String message,ConfigItem config){
		this.manager=manager;
		this.success=success;
		this.message=message;
		this.config=config;
	}
	@Override
	public final void run()
	{
		manager.handleConfigResult(success, message, config);
	}
}
