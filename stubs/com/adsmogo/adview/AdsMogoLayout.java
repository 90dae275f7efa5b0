package com.adsmogo.adview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the AdsMOGO banner (an ad service, not rebuilt): a plain placeholder bar. */
public class AdsMogoLayout extends TextView {

	public AdsMogoLayout(Activity activity, String adsmogoID) {
		super(activity);
		setText("广告 " + adsmogoID);
		setGravity(Gravity.CENTER);
		setPadding(0, 20, 0, 20);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(60, 60, 140));
	}

}
