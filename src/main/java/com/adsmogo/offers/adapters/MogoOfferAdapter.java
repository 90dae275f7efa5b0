/*
 * Base for each wall's adapter: it keeps the context and Offer it was built with, and declares the
 * per-wall calls MogoOffer makes: getPoints, showOffer and clear.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import com.adsmogo.offers.obj.Offer;

/**
 * 积分墙适配器的基类.
 */
public abstract class MogoOfferAdapter {

	protected Context context;
	protected Offer offer;

	public MogoOfferAdapter(Context context, Offer offer) {
		this.context = context;
		this.offer = offer;
	}

	@Deprecated
	public abstract void handle(Context context);

	/** 向积分墙请求总积分，结果通过 MogoOffer.pointChange 返回 */
	public abstract long getPoints(Context context, int type);

	@Deprecated
	public abstract void spendPoints(Context context, int points);

	@Deprecated
	public abstract void addPoints(Context context, int points);

	/**
	 * MogoOffer.showOffer calls this on the wall the user picks.
	 */
	public abstract void showOffer(Context context);

	public abstract void clear();

}
