/*
 * Spends points. It gets the server address, requests the consume URL, parses the reply and posts
 * success or failure. The branches match the query task, but the points value of a successful
 * reply is only checked and never forwarded.
 */
package com.lantetix.utils;

import com.lantetix.meta.ConfigItem;
import com.lantetix.network.HttpClient;
import com.lantetix.network.PointsResponseParser;
import com.lantetix.systeminfo.SystemLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs on a worker thread and reports through postPointsCallback with CONSUME_TYPE. The amount is
 * always 0.
 */
final class SpendPointsTask implements Runnable
{
	private PointsManager manager;
	SpendPointsTask(PointsManager manager){
		this.manager=manager;
	}
	@Override
	public final void run()
	{
		try 
		{
			String address = manager.getItglAddress();
			InputStream in = HttpClient.openStream(manager.buildRequestUrl(address, PointsManager.CONSUME_TYPE));
        	ConfigItem item = new PointsResponseParser().parse(in);
        	if(item == null)
        	{
        		manager.postPointsCallback(PointsManager.CONSUME_TYPE, false, 0, "网络错误");
        	}else if(item.getCode() != null)
        	{
        		// A code that maps to an error message is posted as a failure with that message.
        		String errorMsg = UrlUtils.getErrorMessage( item.getCode());
        		if(errorMsg != null)
        			manager.postPointsCallback(PointsManager.CONSUME_TYPE, false, 0, errorMsg);
        		else if(item.getPoints() != null && !item.getPoints().equals(""))
        		{
        			// Success requires a non-empty points string, even though its value is not
        			// used.
        			manager.postPointsCallback(PointsManager.CONSUME_TYPE, true, 0, "消费成功");
        		}else
        			manager.postPointsCallback(PointsManager.CONSUME_TYPE, false, 0, "网络错误");
        	}else
        	{
        		// A reply without a code counts as a failure.
        		manager.postPointsCallback(PointsManager.CONSUME_TYPE, false, 0, "网络错误");
        	}
		} catch (IOException e) {
			// An IOException raised in the try is posted as a network error and logged.
			manager.postPointsCallback(PointsManager.CONSUME_TYPE, false, 0, "网络错误");
			SystemLog.error(e);
		} 
		
	}
}
