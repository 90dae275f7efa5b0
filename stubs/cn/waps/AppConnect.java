package cn.waps;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the Wanpu offer-wall SDK (an ad service, not rebuilt): keeps the points total in
 * memory and shows a placeholder for the wall.
 */
public class AppConnect {

	private static final String CURRENCY = "积分";

	private static AppConnect instance;

	private int total;

	public static AppConnect getInstance(String appId, String channel, Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public static AppConnect getInstance(Context context) {
		return getInstance(null, null, context);
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, total);
	}

	public void awardPoints(int points, UpdatePointsNotifier notifier) {
		total += points;
		notifier.getUpdatePoints(CURRENCY, total);
	}

	public void spendPoints(int points, UpdatePointsNotifier notifier) {
		if (points > total) {
			notifier.getUpdatePointsFailed("积分不足");
			return;
		}
		total -= points;
		notifier.getUpdatePoints(CURRENCY, total);
	}

	public void showOffers(Context context) {
		new AlertDialog.Builder(context).setTitle("万普积分墙").setMessage("积分墙占位").show();
	}

	public void close() {
		instance = null;
	}

}
