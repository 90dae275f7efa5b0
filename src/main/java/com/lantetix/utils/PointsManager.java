/*
 * Runs points queries, points spending and config loading on worker threads, and delivers their
 * results on the main thread. Each public action starts a task that reads the package-private
 * context, app id and key. The task reports back through postPointsCallback or postConfigCallback,
 * and both post a Runnable to a Handler on the main looper. loadState stops a second loadConfig
 * call from starting another load until handleConfigResult resets it, and that method caches the
 * loaded item in config. The static parsers turn XML replies into result objects, and
 * getItglAddress caches the server address in shared preferences.
 */
package com.lantetix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;

import com.lantetix.RGListener;
import com.lantetix.meta.ConfigItem;
import com.lantetix.reportinfo.data.ConsumeResult;
import com.lantetix.reportinfo.data.QueryResult;
import com.lantetix.systeminfo.SystemLog;
import com.lantetix.webstatus.manager.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 积分查询、消费及在线参数加载.
 */
public class PointsManager {
	// 接受用户回调的类
	RGListener listener;

	// 回调到主线程
	Handler handler;
	
	// 联网查余额
	static final int QUERY_TYPE = 6;
	
	// 联网花费
	static final int CONSUME_TYPE = 7;
	
	// 上下文对象，为执行UI代码提供条件
	Context context;
	
	// 应用ID
	String appId;
	
	String appKey;
	
	private int initState;
	
	private int loadingState;
	
	/**
	 * 0 means idle. loadConfig sets it to loadingState (1), and handleConfigResult sets it back to
	 * 0.
	 */
	int loadState;
	
	// 接受在线参数回调的接口
	OnlineConfigListener onlineConfigListener;
	
	// 缓存中的config
	ConfigItem config;
	
	/**
	 * 初始化操作，构造方法.
	 */
	public PointsManager(Context actx, String aappId, String aappKey,
			RGListener alistener) {
		initState = 0;
		loadingState = 1;
		loadState = 0;
		this.context = actx;
		this.appId = aappId;
		this.appKey = aappKey;
		this.listener = alistener;
		// Posted tasks run on the main thread of actx, so listeners are called there and
		// handleConfigResult changes loadState and config on that thread.
		handler = new Handler(actx.getMainLooper());
	}
	
	public PointsManager()
	{
		
	}

	/**
	 * 线程执行，联网扣费.
	 */
	public final void consumePoints() {
		new Thread(new SpendPointsTask(this)).start();
	}
	

	/**
	 * 线程执行，联网查询积分.
	 */
	public final void queryPoints() {
		new Thread(new QueryPointsTask(this)).start();
	}
	

	/**
	 * 获取在线参数.
	 */
	public final void loadConfig() {
		SystemLog.trace("");
		// Example: the first call finds 0, sets 1 and starts one thread. A second call made before
		// the result is handled sees 1 and returns without loading.
		if (loadState == 0) {
			loadState = loadingState;
			new Thread(new LoadConfigTask(this)).start();
		}
	}
	public final ConfigItem getConfig()
	{
		// Null until a load result has been handled. It becomes null again after any load that
		// ended with no item.
		return this.config;
	}
	
	/** 设置listener的set方法. */
	public final void setListener(RGListener alistener) {
		this.listener = alistener;
	}

	/** 设置在线参数的set方法. */
	public final void setOnlineConfigListener(OnlineConfigListener alistener) {
		this.onlineConfigListener = alistener;
	}

	/**
	 * 在主线程回调积分查询或消费的结果.
	 */
	void postPointsCallback(final int returnType, final boolean isSuccess, long points, 
			final String message) {
		// With no listener, the result is dropped here instead of being posted.
		if (listener != null) {
			handler.post(new PointsCallbackTask(this,returnType,isSuccess,message,points) );
		}
	}

	/**
	 * 在主线程处理在线参数加载结果.
	 */
	void postConfigCallback(boolean success, String message, ConfigItem item) {
		// Posted even when no listener is set, because handleConfigResult must run to reset
		// loadState.
		handler.post(new ConfigCallbackTask(this, success, message, item));
	}

	/**
	 * 拼接联网请求的URL.
	 * 
	 * @param type
	 *            积分任务分类
	 * @return 请求URL
	 */
	String buildRequestUrl(String address, int type) {
		String urlString = address;
		// A type other than QUERY_TYPE or CONSUME_TYPE returns the address unchanged.
		switch (type) {
		case QUERY_TYPE:// 查询积分
		{
			// Example: address A becomes A + "/query" before UrlUtils.buildUrl adds the app data.
			// CONSUME_TYPE appends "/consume" in the same way.
			urlString = UrlUtils.buildUrl(context, address + "/query", appId,
					appKey);
			SystemLog.debug("Request_Get" + urlString);
		}
			break;
		case CONSUME_TYPE:// 花费积分
		{
			urlString = UrlUtils.buildUrl(context, address + "/consume",
					appId, appKey);
			SystemLog.debug("Request_Spend" + urlString);
		}
			break;
		}
		return urlString;
	}

	/**
	 * 解析余额查询结果.
	 * @param in
	 * @return 解析结果
	 */
	public static QueryResult parseQueryResult(InputStream in) {
		QueryResult result = new QueryResult();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();
			// Only start tags are acted on. nextText reads the element's text and leaves the
			// parser on its end tag, so next moves past it.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG: {
					String nodeName = parser.getName();
					if (nodeName.equalsIgnoreCase("code")) {
						// Tag names match regardless of case. Non-numeric text here throws and
						// ends parsing: fields read so far stay set, and the rest keep their
						// defaults.
						result.setCode(Integer.parseInt(parser.nextText()));
					} else if (nodeName.equalsIgnoreCase("a")) {
						result.setAmount(Integer.parseInt(parser.nextText()));
					} else if (nodeName.equalsIgnoreCase("kv")) {
						result.setKv(Integer.parseInt(parser.nextText()));
					} else if (nodeName.equalsIgnoreCase("k")) {
						result.setKey(parser.nextText());
					} else if (nodeName.equalsIgnoreCase("u")) {
						result.setUrl(parser.nextText());
					}  else if (nodeName.equalsIgnoreCase("nh")) {
						result.setNh(Integer.parseInt(parser.nextText()));
					} 
					break;
				}
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {

		} catch (IOException e) {

		} catch (Exception e) {

		}
		// A parse or read failure still returns a result object, possibly empty, never null.
		return result;
	}
	/**
	 * 处理在线参数加载结果，并通知监听器.
	 */
	void handleConfigResult(boolean succeed, String errorMsg, ConfigItem item) {
		// Reset first so that loadConfig can start a new load, even from inside the callbacks
		// below.
		loadState = 0;
		// Replaces any earlier cached config, using null when the load produced no item.
		this.config = item;
		if (onlineConfigListener != null) {
			onlineConfigListener.onlineConfigCallback(succeed,
					errorMsg);
		}
		// 加载config错误
		if (!succeed) {
			if (listener != null) 
				if(item != null && !TextUtils.isEmpty(item.getCode()))
				{
					// A failed item with a code reports that code, parsed as an int, with its
					// mapped message. Without an item or a code, the fixed code 14 and a generic
					// message are sent.
					String message = UrlUtils.getErrorMessage(item.getCode());
					listener.RGLoadFailedCallback(Integer.parseInt(item.getCode()), message);
				}else
					listener.RGLoadFailedCallback(14, "其他错误");
		}
	}
	public static ConsumeResult parseConsumeResult(InputStream in) {
		ConsumeResult result = new ConsumeResult();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG: {
					String nodeName = parser.getName();
					if (nodeName.equalsIgnoreCase("code")) {
						// Only the code tag is read; other tags are skipped. A failure returns the
						// result as filled so far.
						result.setCode(Integer.parseInt(parser.nextText()));
					} 
					break;
				}
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {

		} catch (IOException e) {

		} catch (Exception e) {

		}
		return result;
	}
	
	/** 获取服务器地址，用于联网动作 */
	String getItglAddress() {
		SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		String address = prefs.getString("RG_Itgl_Addr", null);
						
		// An empty stored value counts as missing, so the bundled address is loaded and saved
		// again.
		if (address == null||address.equals("")) {
			SharedPreferences.Editor editor = prefs.edit();
			address = new String(ResourceLoader.load(UrlUtils.ITGL_ADDRESS_KEY));
			editor.putString("RG_Itgl_Addr", address);
			// commit writes synchronously, so the reread below sees the value just saved.
			editor.commit();
		}
			
		address = prefs.getString("RG_Itgl_Addr", null);
		return address;
	}
	

}
