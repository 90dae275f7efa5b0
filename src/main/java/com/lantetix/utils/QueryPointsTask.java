/*
 * Queries the points balance. It gets the server address, requests the query URL, parses the reply
 * with PointsResponseParser and posts the outcome. Success needs a code with no mapped error and a
 * non-empty points string, which becomes the reported amount.
 */
package com.lantetix.utils;

import com.lantetix.meta.ConfigItem;
import com.lantetix.network.HttpClient;
import com.lantetix.network.PointsResponseParser;
import com.lantetix.systeminfo.SystemLog;

import java.io.InputStream;

/**
 * Runs on a worker thread and reports through postPointsCallback with QUERY_TYPE.
 */
final class QueryPointsTask implements Runnable
{
	private PointsManager manager;
	QueryPointsTask(PointsManager manager){
		this.manager=manager;
	}
	@Override
	public final void run()
	{
        try {
        	String address = manager.getItglAddress();
        	InputStream in = HttpClient.openStream(manager.buildRequestUrl(address, PointsManager.QUERY_TYPE));
        	ConfigItem item = new PointsResponseParser().parse(in);
        	if(item == null)
        	{
        		manager.postPointsCallback(PointsManager.QUERY_TYPE, false, 0, "网络错误");
        		// Returns early because the log line below reads item.
        		return;
        	}
            SystemLog.info("mGetPointsItem"+item.getPoints());
            if(item.getCode() != null)
            {
            	// A code that maps to an error message is reported as a failure with that message.
            	String errorMsg = UrlUtils.getErrorMessage( item.getCode());
            	if(errorMsg != null)
            		manager.postPointsCallback(PointsManager.QUERY_TYPE, false, 0, errorMsg);
            	else if(item.getPoints() != null && !item.getPoints().equals(""))
            	{
            		// Example: points "120" is reported as 120. A non-numeric value such as "12a"
            		// throws NumberFormatException, and the catch below turns it into a
            		// network-error failure.
            		manager.postPointsCallback(PointsManager.QUERY_TYPE, true, Long.parseLong(item.getPoints()), "查询成功");
            	}else
            		manager.postPointsCallback(PointsManager.QUERY_TYPE, false, 0, "网络错误");
            }else
            {
            	// A reply without a code counts as a failure.
            	manager.postPointsCallback(PointsManager.QUERY_TYPE, false, 0, "网络错误");
            }
            
        } catch (Exception e) {
        	// Catches any exception from the steps above, so the listener still receives a failure
        	// result and the error is logged.
        	manager.postPointsCallback(PointsManager.QUERY_TYPE, false, 0, "网络错误");
        	SystemLog.error(e);
        }
            
        
		
	}
}
