package com.dlnetwork;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the Dianle offer-wall SDK (an ad service, not rebuilt): reports the total in
 * totalMoney (0 unless a test sets it) and shows a placeholder for the wall.
 */
public class Dianle {

	public static long totalMoney;

	private static Activity activity;

	public static void initDianleContext(Activity context, String appId) {
		activity = context;
	}

	public static void getTotalMoney(GetTotalMoneyListener listener) {
		listener.getTotalMoneySuccessed("点乐币", totalMoney);
	}

	public static void showOffers() {
		new AlertDialog.Builder(activity).setTitle("点乐积分墙").setMessage("积分墙占位").show();
	}

}
