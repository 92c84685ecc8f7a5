/*
 * Robolectric tests open the exchange page through AppActivity.openWebView and play its links
 * against a local ExchangeServer on port 9448. The server is started anew before each test and
 * stopped after it, so prize stock and used codes never carry over between tests. The tests call
 * the dialog's WebViewClient directly instead of loading real pages, answer the confirm dialog,
 * and read the result from the latest alert dialog or toast.
 */
package org.cocos2dx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Properties;

import exchange.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {
	private static final String URL = "http://api.game-exchange.example:9448/zscqAct/index.html";
	private AppActivity activity;
	private ExchangeServer server;

	@Before
	public void setUp() throws Exception {
		Properties prizes = new Properties();
		// Each list holds one entry, so the first egg and turntable exchanges get "3" and "4", and
		// later ones get the server's empty answers "0" and "-1". GIFT is the only code the server
		// knows.
		prizes.setProperty("eggs", "3");
		prizes.setProperty("award", "4");
		prizes.setProperty("code.GIFT", "0110000|0520");
		server = new ExchangeServer(9448, prizes);
		// setup() runs onCreate, which stores the activity that openWebView uses.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static Dialog openPage() {
		// The test runs on the main thread, so runOnUiThread runs the dialog code at once and
		// getLatestDialog already returns the new page.
		AppActivity.openWebView(URL);
		return ShadowDialog.getLatestDialog();
	}

	private static WebView web(Dialog page) {
		return ((WebViewDialog) page).mWebView;
	}

	/**
	 * Depth-first search that returns the first view of the given type, the root included, or null
	 * when there is none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	// Clicks the page's link, confirms, and waits until the exchange's answer is handled.
	private static void exchange(Dialog page, String link, String code) throws InterruptedException {
		web(page).getWebViewClient().shouldOverrideUrlLoading(web(page), link);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Links without a code field pass null, which leaves the dialog's view untouched.
		if (code != null)
			((EditText) shadowOf(confirm).getView()).setText(code);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Makes at least one pass and then repeats while a progress dialog shows. Each pass idles
		// the main looper so posted work runs, then sleeps 10 ms, for at most 500 passes (about 5
		// s).
		for (int i = 0; i < 500 && (i == 0 || loading()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertFalse(loading());
	}

	private static boolean loading() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof ProgressDialog && dialog.isShowing())
				return true;
		return false;
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	// The page, its exit button, the back key, other links and errors.
	@Test
	public void exchangePageShowsAndCloses() {
		Dialog page = openPage();
		assertTrue(page instanceof WebViewDialog && page.isShowing());
		assertEquals(URL, shadowOf(web(page)).getLastLoadedUrl());
		ProgressBar spinner = find(page.getWindow().getDecorView(), ProgressBar.class);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		web(page).getWebViewClient().onPageFinished(web(page), URL);
		assertEquals(View.GONE, spinner.getVisibility());
		web(page).getWebViewClient().shouldOverrideUrlLoading(web(page), "http://example.com/a");
		assertEquals("http://example.com/a", shadowOf(web(page)).getLastLoadedUrl());
		find(page.getWindow().getDecorView(), ImageButton.class).performClick();
		assertFalse(page.isShowing());

		page = openPage();
		// -2 is WebViewClient.ERROR_HOST_LOOKUP. The load-error text is framed by asterisks,
		// unlike the offline text checked below.
		web(page).getWebViewClient().onReceivedError(web(page), -2, "", URL);
		assertEquals("***连接失败,请检查网络或返回重试***", find(page.getWindow().getDecorView(), TextView.class).getText().toString());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(page.isShowing());

		// With no active network the page opens on the offline message but still offers the exit
		// button.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		page = openPage();
		assertEquals("连接失败,请检查网络或返回重试", find(page.getWindow().getDecorView(), TextView.class).getText().toString());
		assertTrue(find(page.getWindow().getDecorView(), ImageButton.class) != null);
	}

	@Test
	public void goldenEggGrantsThenRunsOut() throws Exception {
		Dialog page = openPage();
		exchange(page, "exchange://1", null);
		assertEquals("您成功兑换了10000个金币", message());
		assertFalse(page.isShowing());
		page = openPage();
		// The egg list is now empty, so the server answers "0", which gives a toast and leaves the
		// page open.
		exchange(page, "exchange://1", null);
		assertEquals("兑换失败,暂无奖品可以兑换", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isShowing());
	}

	@Test
	public void exchangeCodeGrantsOnce() throws Exception {
		Dialog page = openPage();
		web(page).getWebViewClient().shouldOverrideUrlLoading(web(page), "exchange://2");
		AlertDialog codeDialog = ShadowAlertDialog.getLatestAlertDialog();
		// A blank code gives a toast and keeps the code dialog as the latest dialog.
		codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("兑奖码不能为空", ShadowToast.getTextOfLatestToast());
		assertSame(codeDialog, ShadowDialog.getLatestDialog());

		exchange(page, "exchange://2", "GIFT");
		assertTrue(message().contains("10000个赛尔豆") && message().contains("20个大招"));
		assertFalse(page.isShowing());
		page = openPage();
		// GIFT is already in the server's redeemed set, so the server answers status 0. After
		// stop() the request fails and gives the generic failure toast.
		exchange(page, "exchange://2", "GIFT");
		assertEquals("该兑换码已使用", ShadowToast.getTextOfLatestToast());
		server.stop();
		exchange(page, "exchange://2", "GIFT");
		assertEquals("兑换失败,请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void turntableGrantsThenRunsOut() throws Exception {
		Dialog page = openPage();
		exchange(page, "exchange://4", null);
		assertEquals("您成功兑换了四等奖（1500钻石，7个磁铁， 7个大招)", message());
		assertFalse(page.isShowing());
		page = openPage();
		// The turntable list is empty, so the server answers "-1", which gives the same toast as a
		// stopped server.
		exchange(page, "exchange://4", null);
		assertEquals("兑换失败,请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
