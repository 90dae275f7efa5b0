/*
 * Holds the log tag that the offers code passes to L.
 */
package com.adsmogo.offers.util;

public class MogoOffersUtil {

	/** 日志标签 */
	public static final String ADSMOGO = "AdsMOGO Offers";

}
