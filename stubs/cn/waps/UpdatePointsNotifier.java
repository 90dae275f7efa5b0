package cn.waps;

/** Stand-in for the Wanpu offer-wall SDK (an ad service): the points callback. */
public interface UpdatePointsNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);

}
