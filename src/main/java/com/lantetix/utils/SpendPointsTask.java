package com.lantetix.utils;

import com.lantetix.meta.ConfigItem;
import com.lantetix.network.HttpClient;
import com.lantetix.network.PointsResponseParser;
import com.lantetix.systeminfo.SystemLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs on a worker thread and reports through postPointsCallback with type 7. The amount is always
 * 0.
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
			String itlg = manager.getItglAddress();
			InputStream in = HttpClient.openStream(manager.buildRequestUrl(itlg, 7));
        	PointsResponseParser ps = new PointsResponseParser();
        	ConfigItem pitem = ps.parse(in);
        	if(pitem == null)
        	{
        		manager.postPointsCallback(7, false, 0, "网络错误");
        	}else if(pitem.getCode() != null)
        	{
        		String errorMsg = UrlUtils.getErrorMessage( pitem.getCode());
        		// A known error message for the code means failure. Only when there is no message
        		// and points is non-empty does it count as success.
        		if(errorMsg != null)
        			manager.postPointsCallback(7, false, 0, errorMsg);
        		else if(pitem != null && ( pitem.getPoints() != null && !pitem.getPoints().equals("") ))
        		{
        			manager.postPointsCallback(7, true, 0, "消费成功");
        		}else
        			manager.postPointsCallback(7, false, 0, "网络错误");
        	}else
        	{
        		manager.postPointsCallback(7, false, 0, "网络错误");
        	}
		} catch (IOException e) {
			manager.postPointsCallback(7, false, 0, "网络错误");
			SystemLog.error(e);
		} 
		
	}
}
