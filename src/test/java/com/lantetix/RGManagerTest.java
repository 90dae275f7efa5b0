/*
 * Robolectric tests run the RG SDK against a local HTTP points server, started in-process at the
 * address rg.properties gives. Listener callbacks are recorded as strings in order, and waits idle
 * the main looper until enough have arrived. The tests cover config load and the missing-ID code,
 * offer credit reaching MogoOffer's balance across a failed query, raw query and consume parsing,
 * the wall dialog's URL and close callback, and the network-error report.
 */
package com.lantetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import com.adsmogo.offers.MogoOffer;
import com.lantetix.network.HttpClient;
import com.lantetix.reportinfo.data.ConsumeResult;
import com.lantetix.reportinfo.data.QueryResult;
import com.lantetix.utils.PointsManager;
import com.lantetix.utils.UrlUtils;
import com.lantetix.webstatus.manager.ResourceLoader;
import com.zallerio.aidejiaoyu.AiDeJiaoYu;

import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The RG SDK against the stand-in points server (stubs/PointsServer.java) at the address in rg.properties. */
@RunWith(RobolectricTestRunner.class)
public class RGManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Server base address from rg.properties; startServer binds its port.
	 */
	private final String itgl = new String(ResourceLoader.load(UrlUtils.ITGL_ADDRESS_KEY));

	/** What the SDK called back, in order. */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Each callback becomes one line, such as "spend false 积分不足", so assertions compare whole
	 * strings.
	 */
	private final RGListener recorder = new RGListener() {
		public void RGQueryCallback(boolean success, long score, String msg) {
			calls.add("query " + success + " " + score + " " + msg);
		}

		public void RGSpendCallback(boolean success, String msg) {
			calls.add("spend " + success + " " + msg);
		}

		public void RGLoadSuccessCallback() {
			calls.add("loaded");
		}

		public void RGLoadFailedCallback(int errorCode, String errorMsg) {
			calls.add("failed " + errorCode + " " + errorMsg);
		}

		public void RGCloseActionCallback() {
			calls.add("closed");
		}
	};

	@Before
	public void startServer() throws Exception {
		try {
			Class.forName("PointsServer").getMethod("main", String[].class)
					.invoke(null, (Object) new String[] { String.valueOf(URI.create(itgl).getPort()) });
		} catch (InvocationTargetException e) {
			// A BindException means an earlier test's server still holds the port. That server is
			// reused with its in-memory balances, which is why each test uses its own app ID.
			if (!(e.getCause() instanceof BindException)) {
				throw e;
			}
		}
	}

	/** Runs the main looper until done, or about ten seconds. */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 1000 rounds of 10 ms give about ten seconds; a timeout returns quietly and the following
		// assertion fails instead.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the SDK has called back count times; returns the last call. */
	private String await(int count) throws InterruptedException {
		idleUntil(() -> calls.size() >= count);
		return calls.get(count - 1);
	}

	private void init(String appId) throws InterruptedException {
		RGManager.init(context, appId, RGDevMode.RELEASE_MODE);
		RGManager.getInstance().setListener(recorder);
		// Cleared so that call 1 is this init's load result, "loaded" or "failed".
		calls.clear();
		await(1);
	}

	/** The wall page's link that completes an offer. */
	private void completeOffer() throws Exception {
		// Swapping /wall for /offer gives the link that credits the app 10 points on the server;
		// the body is closed unread.
		HttpClient.openStream(RGManager.getInstance().pointsManager.getConfig().getUrl().replace("/wall", "/offer")).close();
	}

	/** An address where no server listens. */
	private static String unreachable() throws Exception {
		// Port 0 picks a free port; closing the socket leaves nothing listening there, so
		// connections are refused.
		ServerSocket free = new ServerSocket(0);
		free.close();
		return "http://127.0.0.1:" + free.getLocalPort();
	}

	@Test
	public void loadsConfigOrReportsServerCode() throws Exception {
		init("rg-load");
		assertEquals("loaded", calls.get(0));
		// An empty ID gets server code 1, which UrlUtils turns into 缺少应用ID.
		init("");
		assertEquals("failed 1 缺少应用ID", calls.get(0));
	}

	@Test
	public void queryReachesBalanceAndConsumeTakesIt() throws Exception {
		// Launching the app sets up its walls; the wait then runs until RGManager's config has
		// loaded.
		ActivityController<AiDeJiaoYu> app = Robolectric.buildActivity(AiDeJiaoYu.class).setup();
		idleUntil(() -> RGManager.getInstance().pointsManager.getConfig() != null);
		completeOffer();
		MogoOffer.getPoints(app.get());
		idleUntil(() -> MogoOffer.getBalance(app.get()) != 0);
		// The wall's total is 10 against a stored last of 0, so 10 is credited.
		assertEquals(10, MogoOffer.getBalance(app.get()));
		// A failed query leaves the wall's total: the next one counts only the new offer.
		SharedPreferences data = context.getSharedPreferences("data", 0);
		String address = data.getString("RG_Itgl_Addr", null);
		data.edit().putString("RG_Itgl_Addr", unreachable()).commit();
		MogoOffer.getPoints(app.get());
		// Waits up to ten seconds for work to be queued on the main looper, the failed query's
		// result, then runs it.
		for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		data.edit().putString("RG_Itgl_Addr", address).commit();
		completeOffer();
		MogoOffer.getPoints(app.get());
		idleUntil(() -> MogoOffer.getBalance(app.get()) != 10);
		// A server total of 20 against the stored 10 credits 10; had the failure stored 0, the
		// balance would be 30.
		assertEquals(20, MogoOffer.getBalance(app.get()));

		// Takes callbacks from the app's listener. calls is still empty because this test never
		// ran init, so the spends are calls 1 and 2.
		RGManager.getInstance().setListener(recorder);
		// Consume takes the server's whole balance and answers 0; the second consume finds nothing
		// and answers 2, shown as 积分不足.
		RGManager.getInstance().pointsManager.consumePoints();
		assertEquals("spend true 消费成功", await(1));
		RGManager.getInstance().pointsManager.consumePoints();
		assertEquals("spend false 积分不足", await(2));
		app.pause().stop().destroy();
	}

	@Test
	public void parsesServerAnswers() throws Exception {
		init("rg-parse");
		completeOffer();
		// No appkey parameter; the fresh rg-parse account holds the 10 from the one offer.
		QueryResult query = PointsManager.parseQueryResult(HttpClient.openStream(UrlUtils.buildUrl(context, itgl + "/query", "rg-parse", null)));
		assertEquals(0, query.getCode());
		assertEquals(10, query.getAmount());
		String consume = UrlUtils.buildUrl(context, itgl + "/consume", "rg-parse", null);
		assertEquals(0, PointsManager.parseConsumeResult(HttpClient.openStream(consume)).getCode());
		ConsumeResult again = PointsManager.parseConsumeResult(HttpClient.openStream(consume));
		assertEquals(2, again.getCode());
	}

	@Test
	public void showsWallAndCloses() throws Exception {
		init("rg-wall");
		RGManager.getInstance().show();
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		WebView page = (WebView) shadowOf(wall).getView();
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/wall?appid=rg-wall"));
		wall.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Call 1 was "loaded", so the close is call 2.
		assertEquals("closed", await(2));
	}

	@Test
	public void queryReportsUnreachableServer() throws Exception {
		init("rg-down");
		context.getSharedPreferences("data", 0).edit().putString("RG_Itgl_Addr", unreachable()).commit();
		RGManager.getInstance().query();
		// Call 2 is the failed query: success false, score 0.
		assertEquals("query false 0 网络错误", await(2));
	}

}
