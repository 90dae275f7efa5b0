/*
 * Robolectric tests launch the app as the launcher would. They check the reading screen, each menu
 * item, the points dialog's buttons and wall list, and that leaving the app releases the walls and
 * the RG instance. After each test the Dianle total goes back to 0, and the activity is paused,
 * stopped and destroyed, which runs MogoOffer.clear.
 */
package com.zallerio.aidejiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.adapters.AderOfferAdapter;
import com.adsmogo.offers.adapters.WanpuOfferAdapter;
import com.adsmogo.offers.obj.Offer;
import com.dlnetwork.Dianle;
import com.lantetix.RGManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app from its launcher: the reading screen, its menu, the points screen and the release. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private ActivityController<? extends Activity> controller;

	/** The README's start command: launches the app and prints what its screen shows. */
	public static void main(String[] args) {
		// Runs only startsFromLauncher; the exit status is 0 when it passes and 1 otherwise.
		System.exit(new JUnitCore().run(Request.method(AppTest.class, "startsFromLauncher")).wasSuccessful() ? 0 : 1);
	}

	/** Starts the activity that the manifest names as launcher, as Android does. */
	private Activity start() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Finds the manifest's launcher activity for this package; setup then runs it through
		// create, start and resume.
		String name = context.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
		return controller.get();
	}

	@After
	public void stop() {
		Dianle.totalMoney = 0;
		controller.pause().stop().destroy();
	}

	@Test
	public void startsFromLauncher() throws Exception {
		Activity activity = start();
		String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
		// The page the app set as mainURL.
		assertEquals("file:///android_asset/book/index.htm", url);
		// open throws if the asset is missing, so this checks that the page exists.
		activity.getAssets().open("book/index.htm").close();
		TextView banner = (TextView) ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildAt(0);
		// The banner is adLayout's first child and shows the configured mogo ID.
		assertEquals("广告 YOUR_ADSMOGO_ID", banner.getText().toString());
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Five items, one per MENU_ constant.
		assertEquals(5, menu.size());
		System.out.println("页面: " + url + "\n广告条: " + banner.getText());
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("菜单: " + menu.getItem(i).getTitle());
		}
	}

	@Test
	public void menuItemsAct() throws Exception {
		Activity activity = start();
		WebView webView = activity.findViewById(R.id.webView);
		assertTrue(shadowOf(activity).clickMenuItem(1));
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		assertTrue(shadowOf(activity).clickMenuItem(2));
		shadowOf(activity).clickMenuItem(3);
		// Default zoom 100 plus ZOOM_STEP 20.
		assertEquals(120, webView.getSettings().getTextZoom());
		shadowOf(activity).clickMenuItem(5);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.show_points_txt));
		shadowOf(activity).clickMenuItem(4);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pointsScreenAddsSpendsAndCountsWallGrowth() throws Exception {
		Activity activity = start();
		shadowOf(activity).clickMenuItem(5);
		Dialog screen = ShadowDialog.getLatestDialog();
		TextView points = screen.findViewById(R.id.show_points_txt);
		assertEquals("当前积分：0", points.getText().toString());
		// Starting from 0, add makes 10. The first spend brings it to 0; the second is refused
		// with a toast and leaves 0.
		screen.findViewById(R.id.add_points_btn).performClick();
		assertEquals("当前积分：10", points.getText().toString());
		screen.findViewById(R.id.spend_points_btn).performClick();
		screen.findViewById(R.id.spend_points_btn).performClick();
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertEquals("当前积分：0", points.getText().toString());

		// Each show_points click has every wall report its total, and Dianle.totalMoney sets the
		// Dianle wall's total. From a last of 0, 30 credits 30; 40 credits 10, giving 40; 20 is
		// stored with no credit, so 40 stays.
		long[] totals = { 30, 40, 20 };
		int[] balances = { 30, 40, 40 };
		for (int i = 0; i < totals.length; i++) {
			Dianle.totalMoney = totals[i];
			screen.findViewById(R.id.show_points_btn).performClick();
			assertEquals("当前积分：" + balances[i], points.getText().toString());
		}

		screen.findViewById(R.id.show_offer_btn).performClick();
		AlertDialog walls = ShadowAlertDialog.getLatestAlertDialog();
		// All three wall types are configured.
		assertEquals(3, walls.getListView().getCount());
		// Position 1 is type 2 in ascending order, the Dianle wall, whose own dialog then opens.
		shadowOf(walls).clickOnItem(1);
		assertEquals("点乐积分墙", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void wanpuPointsAndLeavingReleasesWalls() throws Exception {
		Activity activity = start();
		// Built directly, outside MogoOffer's map.
		WanpuOfferAdapter wanpu = new WanpuOfferAdapter(activity, new Offer("YOUR_WANPU_ID", 1));
		wanpu.addPoints(activity, 20);
		wanpu.spendPoints(activity, 5);
		wanpu.spendPoints(activity, 100);
		// Wanpu's own counter is expected at 15 after 20 - 5, with the 100 spend not taken.
		// MogoOffer's balance is expected to hold only the 20 added.
		assertEquals(15, WanpuOfferAdapter.wanpuPoints);
		assertEquals(20, MogoOffer.getBalance(activity));
		AderOfferAdapter ader = new AderOfferAdapter(activity, new Offer("YOUR_RG_ID", 3));

		controller.pause().stop().destroy();
		// Destroying the activity must leave no RGManager instance.
		assertNull(RGManager.getInstance());
		wanpu.clear();
		ader.clear();
		activity = start();
		// A relaunch creates a fresh instance, and the next point query must find Wanpu's counter
		// back at 0.
		assertNotNull(RGManager.getInstance());
		MogoOffer.getPoints(activity);
		assertEquals(0, WanpuOfferAdapter.wanpuPoints);
	}

}
