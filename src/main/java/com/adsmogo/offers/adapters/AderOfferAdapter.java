/*
 * Connects an offer-wall SDK to the MogoOfferAdapter interface. The first constructor initialises
 * the SDK once with the offer key and registers a listener. Calling getPoints only starts a query.
 * The listener's query callback later forwards the total to MogoOffer.pointChange. Calling clear
 * resets the shared flag and destroys the SDK instance.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;
import com.lantetix.RGDevMode;
import com.lantetix.RGListener;
import com.lantetix.RGManager;

import net.cavas.show.util.L;

public class AderOfferAdapter extends MogoOfferAdapter {

	/** 初始化标记 */
	private static boolean isInit = false;
	
	public AderOfferAdapter(Context context, Offer offer) {
		super(context, offer);
		// The flag is static, so only the first adapter built initialises the SDK and registers
		// the listener. If initialisation throws, the flag stays false and the next constructor
		// retries.
		if (!isInit) {
			try {
				String appID = offer.key;
				RGManager.init(context, appID, RGDevMode.RELEASE_MODE);
				// The listener is registered once, so callbacks always use the context and
				// offer.type of the adapter that registered it.
				RGManager.getInstance().setListener(new RGListener() {
					@Override
					public void RGQueryCallback(boolean success, long score, String msg) {
						if (!success) {
							L.e(MogoOffersUtil.ADSMOGO, "艾德尔积分墙获取积分失败," + msg);
							return;
						}
						L.i(MogoOffersUtil.ADSMOGO, "艾德尔积分墙获取积分成功，score:" + score);
						// The long score is narrowed to int, so totals beyond the int range wrap
						// around.
						int point = (int) score;
						MogoOffer.pointChange(AderOfferAdapter.this.context, AderOfferAdapter.this,
								AderOfferAdapter.this.offer.type, point);
					}
		
					@Override
					public void RGSpendCallback(boolean success, String msg) {
					}
					
					@Override
					public void RGLoadSuccessCallback() {
						L.i(MogoOffersUtil.ADSMOGO, "艾德尔积分墙广告请求成功");
					}
								
					@Override
					public void RGLoadFailedCallback(int errorCode, String errorMsg) {
						L.e(MogoOffersUtil.ADSMOGO, "艾德尔积分墙开启服务失败,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
					}
					
					@Override
					public void RGCloseActionCallback() {
						L.i(MogoOffersUtil.ADSMOGO, "艾德尔积分墙关闭");
					}
				});
				// The flag is set only after both init and setListener return without throwing.
				isInit = true;
				L.i(MogoOffersUtil.ADSMOGO, "初始化艾德尔积分墙成功");
			} catch (Exception e) {
				L.e(MogoOffersUtil.ADSMOGO, "初始化艾德尔积分墙失败：" + e.getMessage());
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
			// The query result arrives through RGQueryCallback rather than here. That is why this
			// method returns 0 whatever the outcome.
			RGManager.getInstance().query();
			L.i(MogoOffersUtil.ADSMOGO, "获取艾德尔积分墙分数");
		} catch (Exception e) {
			L.e(MogoOffersUtil.ADSMOGO, "获取艾德尔积分墙分数失败," + e.getMessage());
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
			RGManager.getInstance().show();
			L.i(MogoOffersUtil.ADSMOGO, "展示艾德尔积分墙");
		} catch (Exception e) {
			L.e(MogoOffersUtil.ADSMOGO, "展示艾德尔积分墙失败，" + e.getMessage());
		}
	}

	@Override
	public void clear() {
		L.i(MogoOffersUtil.ADSMOGO, "释放艾德尔积分墙");
		// Resetting the flag makes the next constructor initialise the SDK and register a listener
		// again.
		isInit = false;
		if (RGManager.getInstance() != null) {
			RGManager.getInstance().destroy();
		}
	}

}
