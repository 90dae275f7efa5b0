package com.lantetix.utils;

import com.lantetix.meta.ConfigItem;
import com.lantetix.network.HttpClient;
import com.lantetix.network.PointsResponseParser;
import com.lantetix.systeminfo.SystemLog;

import java.io.InputStream;

/**
 * Runs on a worker thread and reports through postPointsCallback with type 6.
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
        	String itlg = manager.getItglAddress();
        	InputStream in = HttpClient.openStream(manager.buildRequestUrl(itlg, 6));
        	PointsResponseParser ps = new PointsResponseParser();
        	ConfigItem pitem = ps.parse(in);
        	if(pitem == null)
        	{
        		manager.postPointsCallback(6, false, 0, "网络错误");
        		// Returns early because the log line below reads pitem.
        		return;
        	}
            SystemLog.info("mGetPointsItem"+pitem.getPoints());
            if(pitem.getCode() != null)
            {
            	String errorMsg = UrlUtils.getErrorMessage( pitem.getCode());
            	if(errorMsg != null)
            		manager.postPointsCallback(6, false, 0, errorMsg);
            	else if(pitem != null && ( pitem.getPoints() != null && !pitem.getPoints().equals("") ))
            	{
            		// points must parse as a long. A NumberFormatException falls to the catch
            		// below and is reported as "网络错误".
            		manager.postPointsCallback(6, true, Long.parseLong(pitem.getPoints()), "查询成功");
            	}else
            		manager.postPointsCallback(6, false, 0, "网络错误");
            }else
            {
            	manager.postPointsCallback(6, false, 0, "网络错误");
            }
            
        } catch (Exception e) {
        	manager.postPointsCallback(6, false, 0, "网络错误");
        	SystemLog.error(e);
        }
            
        
		
	}
}
