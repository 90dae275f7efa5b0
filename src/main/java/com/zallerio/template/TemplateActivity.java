/*
 * Reading screen configured through the static mainURL and adsmogoID, which must be set before
 * onCreate. onCreate loads the page, adds an ad banner and initializes MogoOffer's walls. Menu
 * items 1 to 5 refresh, search, zoom, finish, or open a points dialog. That dialog makes this
 * activity MogoOffer's listener so balance changes update its text, its buttons reach MogoOffer
 * through onClick, and onDestroy releases the walls.
 */
package com.zallerio.template;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.offers.MogoOffer;
import com.zallerio.aidejiaoyu.R;

/**
 * 阅读界面: 在 WebView 中显示 mainURL，上方为广告条；菜单可刷新、查找、放大、关闭和打开积分界面.
 */
public class TemplateActivity extends Activity implements View.OnClickListener, MogoOffer.PointsListener {

	/** 书的首页，由子类在静态块中设置 */
	protected static String mainURL;

	/** 芒果ID，由子类在静态块中设置 */
	protected static String adsmogoID;

	/** 每次增加或花费的积分 */
	private static final int POINTS_STEP = 10;

	/** 每次放大的文字比例(%) */
	private static final int ZOOM_STEP = 20;

	/**
	 * The same IDs add the items and select the action in onOptionsItemSelected.
	 */
	private static final int MENU_REFRESH = 1, MENU_SEARCH = 2, MENU_ZOOM = 3, MENU_CLOSE = 4, MENU_POINTS = 5;

	private WebView webView;

	private TextView pointsTxt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		webView = findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(mainURL);
		((ViewGroup) findViewById(R.id.adLayout)).addView(new AdsMogoLayout(this, adsmogoID));
		MogoOffer.init(this, adsmogoID);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_REFRESH, 0, "刷新").setIcon(R.drawable.ic_menu_refresh);
		menu.add(0, MENU_SEARCH, 0, "查找").setIcon(R.drawable.ic_menu_search);
		menu.add(0, MENU_ZOOM, 0, "放大").setIcon(R.drawable.ic_menu_zoom);
		menu.add(0, MENU_CLOSE, 0, "关闭").setIcon(R.drawable.ic_menu_close_clear_cancel);
		menu.add(0, MENU_POINTS, 0, "积分");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_REFRESH:
			webView.reload();
			return true;
		case MENU_SEARCH:
			// null starts with no search text; true shows the keyboard.
			webView.showFindDialog(null, true);
			return true;
		case MENU_ZOOM:
			WebSettings settings = webView.getSettings();
			// Each tap adds 20 to the text zoom: 100 becomes 120, then 140, with no upper limit
			// here.
			settings.setTextZoom(settings.getTextZoom() + ZOOM_STEP);
			return true;
		case MENU_CLOSE:
			finish();
			return true;
		case MENU_POINTS:
			showPoints();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** 积分界面 */
	private void showPoints() {
		// Each tap builds a new dialog and repoints pointsTxt at it, so an older dialog stops
		// updating.
		Dialog dialog = new Dialog(this);
		dialog.setTitle("积分");
		dialog.setContentView(R.layout.offer);
		pointsTxt = dialog.findViewById(R.id.show_points_txt);
		// Shows the stored balance at once, before any change arrives.
		onPointsChange(MogoOffer.getBalance(this));
		MogoOffer.setPointsListener(this);
		int[] buttons = { R.id.show_points_btn, R.id.show_offer_btn, R.id.add_points_btn, R.id.spend_points_btn };
		for (int id : buttons) {
			dialog.findViewById(id).setOnClickListener(this);
		}
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_points_btn:
			MogoOffer.getPoints(this);
			break;
		case R.id.show_offer_btn:
			MogoOffer.showOffer(this);
			break;
		case R.id.add_points_btn:
			MogoOffer.addPoints(this, POINTS_STEP);
			break;
		case R.id.spend_points_btn:
			// With POINTS_STEP 10 and a balance of 10, one spend leaves 0 and the next is refused
			// with a toast.
			if (!MogoOffer.spendPoints(this, POINTS_STEP)) {
				Toast.makeText(this, "积分不足", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onPointsChange(int points) {
		// showPoints sets pointsTxt before it registers the listener, so pointsTxt is set by the
		// time this runs.
		pointsTxt.setText("当前积分：" + points);
	}

	@Override
	protected void onDestroy() {
		// Releases the walls and drops the listener while the activity is still valid.
		MogoOffer.clear();
		super.onDestroy();
	}

}
