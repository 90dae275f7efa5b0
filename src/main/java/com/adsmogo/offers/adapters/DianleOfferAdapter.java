/*
 * Connects a second offer-wall SDK to the MogoOfferAdapter interface. The first constructor
 * initialises it once with the offer key. Calling getPoints starts a total request, and its
 * listener passes the amount to MogoOffer.pointChange. Calling clear only resets the shared flag.
 */
package com.adsmogo.offers.adapters;

import android.app.Activity;
import android.content.Context;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;
import com.dlnetwork.Dianle;
import com.dlnetwork.GetTotalMoneyListener;

import net.cavas.show.util.L;

public class DianleOfferAdapter extends MogoOfferAdapter {

	/** 初始化标记 */
	private static boolean isInit = false;
	
	public DianleOfferAdapter(Context context, Offer offer) {
		super(context, offer);
		if (!isInit) {
			try {
				String appID = offer.key;
				// The context must be an Activity. Any other type throws ClassCastException, which
				// is caught here and leaves isInit false.
				Dianle.initDianleContext((Activity) context, appID);
				isInit = true;
				L.i(MogoOffersUtil.ADSMOGO, "初始化点乐积分墙成功");
			} catch (Exception e) {
				L.e(MogoOffersUtil.ADSMOGO, "初始化点乐积分墙失败：" + e.getMessage());
			}
		}
	}

	@Deprecated
	@Override
	public void handle(Context context) {
	}

	@Override
	public long getPoints(final Context context, int type) {
		try {
			// The total is reported to the anonymous listener rather than returned, so this method
			// returns 0 even on success.
			Dianle.getTotalMoney(new GetTotalMoneyListener() {
				
				@Override
				public void getTotalMoneySuccessed(String name, long amount) {
					// Narrowing the long amount to int wraps totals beyond the int range.
					int point = (int)amount;
					try {
						MogoOffer.pointChange(DianleOfferAdapter.this.context, DianleOfferAdapter.this,
								DianleOfferAdapter.this.offer.type, point);
					} catch (Exception e) {
						L.e(MogoOffersUtil.ADSMOGO, "获取点乐积分墙分数失败," + e.getMessage());
					}
				}
				
				@Override
				public void getTotalMoneyFailed(String error) {
					L.e(MogoOffersUtil.ADSMOGO, "获取点乐积分墙分数失败," + error);
				}
			});
			L.i(MogoOffersUtil.ADSMOGO, "获取点乐积分墙分数");
		} catch (Exception e) {
			L.e(MogoOffersUtil.ADSMOGO, "获取点乐积分墙分数失败," + e.getMessage());
		}
		return 0;
	}

	@Deprecated
	@Override
	public void spendPoints(Context context, int points) {
	}

	@Deprecated
	@Override
	public void addPoints(Context context, int points) {
	}

	@Override
	public void showOffer(Context context) {
		try {
			Dianle.showOffers();
			L.i(MogoOffersUtil.ADSMOGO, "展示点乐积分墙");
		} catch (Exception e) {
			L.e(MogoOffersUtil.ADSMOGO, "展示点乐积分墙失败，" + e.getMessage());
		}
	}

	@Override
	public void clear() {
		L.i(MogoOffersUtil.ADSMOGO, "释放点乐积分墙");
		// No SDK call is made here. Resetting the flag only causes the next constructed adapter to
		// call initDianleContext again.
		isInit = false;
	}

}
