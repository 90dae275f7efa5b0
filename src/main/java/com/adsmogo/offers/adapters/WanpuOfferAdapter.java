/*
 * Connects a third offer-wall SDK through one static AppConnect created by the first adapter. The
 * adapter passes itself as the UpdatePointsNotifier. Each point update stores the total in the
 * static wanpuPoints and then calls MogoOffer.pointChange. Calling getPoints returns that cached
 * total, and spendPoints checks against it.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import net.cavas.show.util.L;

public class WanpuOfferAdapter extends MogoOfferAdapter implements UpdatePointsNotifier {

	/**
	 * Shared by all instances and keyed by the first adapter's offer key. If creation fails it
	 * stays null, and the calls that use it are caught and logged, or skipped by clear.
	 */
	private static AppConnect appConnect;
	/**
	 * This field is set in the constructor and read by spendPoints and getUpdatePoints for the key
	 * and type.
	 */
	private Offer offer;

	
	public WanpuOfferAdapter(Context context, Offer offer) {
		super(context, offer);
		L.i(MogoOffersUtil.ADSMOGO, "万谱积分墙 loaded");
		this.offer = offer;
		// Creation is skipped while an instance exists. Because clear sets the field to null, the
		// next adapter creates a fresh one.
		if(appConnect == null){
			try{
				appConnect = AppConnect.getInstance(offer.key, "WAPS", context);	
			}catch(Exception e){
				L.e(MogoOffersUtil.ADSMOGO, "万谱积分墙 初始化失败："+e.getMessage());
			}
		}
	}

	
	@Deprecated
	@Override
	public void handle(Context context) {
	}
	

	@Override
	public long getPoints(Context context, int type) {
		L.i(MogoOffersUtil.ADSMOGO, "万谱积分墙 获取积分");
		try{
			appConnect.getPoints(this);
		}catch(Exception e){
			L.e(MogoOffersUtil.ADSMOGO, "万谱积分墙 获取积分失败："+e.getMessage());
		}
		// This returns the total last stored by getUpdatePoints, or 0 if none has been stored, not
		// necessarily the result of this request.
		return wanpuPoints;
	}
	
	
	/**
	 * The field is static, so every adapter instance reads and writes one shared total.
	 */
	public static int wanpuPoints;


	@Deprecated
	@Override
	public void spendPoints(Context context, int points) {
		// Spending goes ahead only when the cached total covers it. For example, with 50 cached,
		// spending 60 is skipped.
		if (points <= wanpuPoints) {
			 AppConnect.getInstance(offer.key, "WAPS", context).spendPoints(points, this);
		}
	}
	

	@Deprecated
	@Override
	public void addPoints(Context context, int points) {
		AppConnect.getInstance(context).awardPoints(points, this);
	}
	

	@Override
	public void showOffer(Context context) {
		L.i(MogoOffersUtil.ADSMOGO, "万谱积分墙 展示积分墙");
		try{
			appConnect.showOffers(context);
		}catch(Exception e){
			L.e(MogoOffersUtil.ADSMOGO, "万谱积分墙 展示积分墙失败："+e.getMessage());
		}
	}

	
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// The total is cached before notifying, so getPoints and spendPoints then see the new
		// value.
		wanpuPoints = pointTotal;
		MogoOffer.pointChange(context, this, offer.type, pointTotal);
	}

	
	@Override
	public void getUpdatePointsFailed(String error) {
		L.w(MogoOffersUtil.ADSMOGO, "万普更新积分失败");
	}


	@Override
	public void clear() {
		if(appConnect != null){
			appConnect.close();
			appConnect = null;
		}
		L.i(MogoOffersUtil.ADSMOGO, "释放万普积分墙");
	}

}
