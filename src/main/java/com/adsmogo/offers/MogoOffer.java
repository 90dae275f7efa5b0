/*
 * Keeps one adapter per configured offer wall in a static map sorted by type, and one points
 * balance in the app's private shared preferences. init builds an adapter for each type from 1 to
 * 3 that the assets properties file lists, and getPoints and showOffer then go out to those
 * adapters. pointChange credits only the growth in a wall's reported total. That growth, addPoints
 * and spendPoints all go through change, which stores the balance and notifies the single
 * listener.
 */
package com.adsmogo.offers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.adsmogo.offers.adapters.AderOfferAdapter;
import com.adsmogo.offers.adapters.DianleOfferAdapter;
import com.adsmogo.offers.adapters.MogoOfferAdapter;
import com.adsmogo.offers.adapters.WanpuOfferAdapter;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import net.cavas.show.util.L;

/**
 * 积分墙管理: 创建各积分墙的适配器，并保存用户的积分余额.
 */
public class MogoOffer {

	/** 积分墙类型 1 万普, 2 点乐, 3 艾德尔 */
	private static final String[] NAMES = { "万普积分墙", "点乐积分墙", "艾德尔积分墙" };

	/** 积分墙配置文件 (assets)，每行: 芒果ID.类型=积分墙的应用ID */
	private static final String CONFIG = "adsmogo_offers.properties";

	/**
	 * Holds the balance and one "last_<type>" total per wall.
	 */
	private static final String PREFS = "adsmogo_offers";

	private static final String BALANCE = "balance";

	/**
	 * Sorted by type, so walls are asked and listed in ascending type order; kept until clear.
	 */
	private static final Map<Integer, MogoOfferAdapter> adapters = new TreeMap<Integer, MogoOfferAdapter>();

	private static PointsListener pointsListener;

	/** 积分余额变化的通知 */
	public interface PointsListener {
		void onPointsChange(int points);
	}

	/**
	 * 读取本应用的积分墙，为每个积分墙创建适配器.
	 */
	public static void init(Activity activity, String adsmogoID) {
		// On a missing or unreadable asset, config stays empty and no adapter is created.
		Properties config = new Properties();
		try {
			InputStream in = activity.getAssets().open(CONFIG);
			config.load(in);
			in.close();
		} catch (IOException e) {
			L.e(MogoOffersUtil.ADSMOGO, "读取积分墙配置失败：" + e.getMessage());
		}
		// With ID "X", an entry "X.2" yields a type-2 Offer and a Dianle adapter; types with no
		// entry are skipped.
		for (int type = 1; type <= NAMES.length; type++) {
			String key = config.getProperty(adsmogoID + "." + type);
			if (key == null) {
				continue;
			}
			Offer offer = new Offer(key, type);
			adapters.put(type, type == 1 ? new WanpuOfferAdapter(activity, offer)
					: type == 2 ? new DianleOfferAdapter(activity, offer) : new AderOfferAdapter(activity, offer));
		}
		L.i(MogoOffersUtil.ADSMOGO, "积分墙初始化完成，共" + adapters.size() + "个");
	}

	public static void setPointsListener(PointsListener listener) {
		pointsListener = listener;
	}

	/**
	 * 积分墙报告它的总积分: 比上次报告多出的部分计入余额.
	 */
	public static void pointChange(Context context, MogoOfferAdapter adapter, int type, int point) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Example: last 30 and a report of 40 stores 40 and credits 10; a report of 20 then stores
		// 20 and credits nothing.
		int last = prefs.getInt("last_" + type, 0);
		L.i(MogoOffersUtil.ADSMOGO, NAMES[type - 1] + " 总积分:" + point + "，上次:" + last);
		prefs.edit().putInt("last_" + type, point).commit();
		if (point > last) {
			change(context, point - last);
		}
	}

	public static int getBalance(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(BALANCE, 0);
	}

	/** 向每个积分墙查询总积分 */
	public static void getPoints(Context context) {
		for (Map.Entry<Integer, MogoOfferAdapter> entry : adapters.entrySet()) {
			entry.getValue().getPoints(context, entry.getKey());
		}
	}

	/** 列出积分墙，展示选中的一个 */
	public static void showOffer(final Context context) {
		// Dialog positions map to types through this snapshot: with types 1 and 3 configured,
		// choice 1 opens type 3.
		final Integer[] types = adapters.keySet().toArray(new Integer[0]);
		String[] names = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			names[i] = NAMES[types[i] - 1];
		}
		new AlertDialog.Builder(context).setTitle("积分墙").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				adapters.get(types[which]).showOffer(context);
			}
		}).show();
	}

	public static void addPoints(Context context, int points) {
		change(context, points);
	}

	/** 花费积分，超过余额时拒绝并返回 false */
	public static boolean spendPoints(Context context, int points) {
		// With a balance of 10, spending 10 leaves 0; a second spend of 10 returns false and
		// stores nothing.
		if (points > getBalance(context)) {
			L.w(MogoOffersUtil.ADSMOGO, "积分不足，无法花费" + points);
			return false;
		}
		change(context, -points);
		return true;
	}

	private static void change(Context context, int points) {
		// commit writes synchronously, so the listener and later getBalance calls see the new
		// value.
		int balance = getBalance(context) + points;
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(BALANCE, balance).commit();
		if (pointsListener != null) {
			pointsListener.onPointsChange(balance);
		}
	}

	/** 释放所有积分墙 */
	public static void clear() {
		for (MogoOfferAdapter adapter : adapters.values()) {
			adapter.clear();
		}
		adapters.clear();
		// Later balance changes notify nobody until setPointsListener is called again.
		pointsListener = null;
	}

}
