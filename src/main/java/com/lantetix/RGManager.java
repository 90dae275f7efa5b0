/*
 * A single RGManager wraps a PointsManager built for the app ID. init creates it and starts the
 * online config load, whose result comes back to onlineConfigCallback. query delegates to the
 * PointsManager, and show opens the loaded config's URL in a WebView dialog.
 */
package com.lantetix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantetix.systeminfo.SystemLog;
import com.lantetix.utils.OnlineConfigListener;
import com.lantetix.utils.PointsManager;

/**
 * 艾德尔积分墙入口: 初始化、查询积分、展示积分墙、释放.
 */
public class RGManager implements OnlineConfigListener {

	/**
	 * Replaced on each init; null before the first init and after destroy.
	 */
	private static RGManager instance;

	private final Context context;

	PointsManager pointsManager;

	private RGListener listener;

	private RGManager(Context context, String appId) {
		this.context = context;
		pointsManager = new PointsManager(context, appId, null, null);
		// Registered before init calls loadConfig, so the load result reaches this object.
		pointsManager.setOnlineConfigListener(this);
	}

	/** 创建唯一的实例并加载在线参数 */
	public static void init(Context context, String appId, RGDevMode mode) {
		SystemLog.info("初始化 " + appId + " " + mode);
		instance = new RGManager(context, appId);
		instance.pointsManager.loadConfig();
	}

	public static RGManager getInstance() {
		return instance;
	}

	public void setListener(RGListener listener) {
		this.listener = listener;
		pointsManager.setListener(listener);
	}

	/** 查询积分，结果回调 RGQueryCallback */
	public void query() {
		pointsManager.queryPoints();
	}

	/** 在对话框中展示在线参数给出的积分墙页面，关闭时回调 RGCloseActionCallback */
	public void show() {
		WebView webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient());
		// Needs the config already loaded: getConfig() must be non-null here.
		webView.loadUrl(pointsManager.getConfig().getUrl());
		// A close by the button or by any other dismissal reaches the dismiss listener, so each
		// close yields one RGCloseActionCallback.
		new AlertDialog.Builder(context).setView(webView).setPositiveButton("关闭", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (listener != null) {
							listener.RGCloseActionCallback();
						}
					}
				}).show();
	}

	/** 释放实例 */
	public void destroy() {
		instance = null;
	}

	@Override
	public void onlineConfigCallback(boolean success, String message) {
		SystemLog.info("在线参数: " + message);
		// A failed load produces no callback from here.
		if (success && listener != null) {
			listener.RGLoadSuccessCallback();
		}
	}

}
