package com.dlnetwork;

/** Stand-in for the Dianle offer-wall SDK (an ad service): the total callback. */
public interface GetTotalMoneyListener {

	void getTotalMoneySuccessed(String name, long amount);

	void getTotalMoneyFailed(String error);

}
