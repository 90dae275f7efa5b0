/*
 * Callbacks through which the RG SDK reports query, spend, config load and wall close results.
 */
package com.lantetix;

/**
 * 积分墙的回调，都在主线程执行.
 */
public interface RGListener {

	void RGQueryCallback(boolean success, long score, String msg);

	void RGSpendCallback(boolean success, String msg);

	void RGLoadSuccessCallback();

	void RGLoadFailedCallback(int errorCode, String errorMsg);

	void RGCloseActionCallback();

}
