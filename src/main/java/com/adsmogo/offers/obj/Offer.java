package com.adsmogo.offers.obj;

/**
 * 一个积分墙: 它的应用ID和类型.
 */
public class Offer {

	/** 积分墙的应用ID */
	public String key;

	/** 积分墙类型，见 MogoOffer */
	public int type;

	public Offer(String key, int type) {
		this.key = key;
		this.type = type;
	}

}
