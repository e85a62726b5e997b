/*
 * Drives the home screen under Robolectric against a loopback MockWebServer that serves the left
 * and right promoted-app lists. Each test registers bodies by path and then builds the activity.
 * The activity's background fetches wait on a paused executor until fetch() runs them and idles
 * the main looper, so each test decides when each list arrives.
 */
package com.seldabex.video.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldabex.video.projector.exit.AppHelper;
import com.seldabex.video.projector.exit.ExitListActivity;
import com.seldabex.video.projector.exit.Policy_web_activity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The home screen, its promoted apps, store dialog, policy, rate and exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * The app's own package, which the home screen leaves out of both promoted slots.
	 */
	private static final String OWN = "com.seldabex.video.projector";
	private final MockWebServer server = new MockWebServer();
	/**
	 * Maps a path to its canned response; tests fill it before start(), and the dispatcher reads
	 * it on each request.
	 */
	private final Map<String, MockResponse> served = new HashMap<>();
	/**
	 * Holds the AsyncTask work the activity queues until runAll is called, so nothing is fetched
	 * before fetch().
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				MockResponse response = served.get(request.getPath());
				// Unregistered paths answer 404, so a test that serves only the left list still
				// gets an answer for the right one.
				return response != null ? response : new MockResponse().setResponseCode(404);
			}
		});
		server.start();
		// Both list urls are static fields, so each test points them at this run's server port
		// before the activity reads them.
		AppHelper.home_static_left_url = server.url("/left").toString();
		AppHelper.home_static_right_url = server.url("/right").toString();
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void tearDown() throws Exception {
		// The image loader is a process-wide singleton; destroying it keeps one test's state out
		// of the next.
		ImageLoader.getInstance().destroy();
		server.shutdown();
	}

	private void serve(String path, String body) {
		served.put(path, new MockResponse().setBody(body));
	}

	private static String list(String... packages) {
		StringBuilder rows = new StringBuilder();
		for (String name : packages) {
			// A comma goes before every row except the first.
			rows.append(rows.length() > 0 ? "," : "").append("{\"app_name\":\"App ").append(name)
					.append("\",\"package_name\":\"").append(name).append("\",\"app_icon\":\"")
					.append(name.isEmpty() ? "" : "file:///missing/" + name + ".png").append("\"}");
		}
		return "{\"data\":[" + rows + "]}";
	}

	private void start() {
		// setup() runs create, start and resume, so the first fetch is already queued when this
		// returns.
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Runs the queued fetch in the background, then hands its message to the main thread. */
	private void fetch() {
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView view(int id) {
		return home.findViewById(id);
	}

	private int shown(int id) {
		return home.findViewById(id).getVisibility();
	}

	@Test
	public void startShowsButtonsWithPromotedAreaHidden() {
		serve("/left", list("com.other.one"));
		// No fetch is run here, so the promoted area and both slots stay GONE while the served
		// list waits.
		start();
		assertEquals(View.VISIBLE, shown(R.id.main_adView));
		assertEquals(View.VISIBLE, shown(R.id.home_start_btn));
		assertEquals(View.VISIBLE, shown(R.id.home_rate_btn));
		assertEquals(View.GONE, shown(R.id.home_static_layout));
		assertEquals(View.GONE, shown(R.id.homestatic_app_layout_1));
		assertEquals(View.GONE, shown(R.id.homestatic_app_layout_2));
	}

	@Test
	public void servedListsFillLeftThenRightWithoutOwnApp() {
		serve("/left", list(OWN, "com.other.one", "com.other.two"));
		serve("/right", list(OWN, "com.other.three"));
		start();
		// The first fetch requests only the left list; the right one is queued after the left
		// result reaches the main thread, and the second fetch() runs it.
		fetch();
		assertEquals(1, server.getRequestCount());
		assertEquals(View.VISIBLE, shown(R.id.home_static_layout));
		assertEquals(View.VISIBLE, shown(R.id.homestatic_app_layout_1));
		String left = view(R.id.homestatic_txt_app_name_1).getText().toString();
		// The left slot shows one of the two other apps, and the test accepts either; it never
		// shows the own package, which is listed first.
		assertTrue(left, left.equals("App com.other.one") || left.equals("App com.other.two"));
		assertEquals(View.GONE, shown(R.id.homestatic_app_layout_2));
		fetch();
		assertEquals(2, server.getRequestCount());
		assertEquals(View.VISIBLE, shown(R.id.homestatic_app_layout_2));
		assertEquals("App com.other.three", view(R.id.homestatic_txt_app_name_2).getText().toString());
	}

	@Test
	public void ownAppOnlyOrEmptyIconLeavesSlotHidden() {
		// A list holding only the own package, and a row with an empty name and an empty icon,
		// each leave their slot GONE, while the area itself is shown once the lists arrive.
		serve("/left", list(OWN));
		serve("/right", list(""));
		start();
		fetch();
		fetch();
		assertEquals(2, server.getRequestCount());
		assertEquals(View.GONE, shown(R.id.homestatic_app_layout_1));
		assertEquals(View.GONE, shown(R.id.homestatic_app_layout_2));
		assertEquals(View.VISIBLE, shown(R.id.home_static_layout));
	}

	@Test
	public void badLeftBodyOrErrorStatusHidesLeftSlotButStillFetchesRight() {
		// A non-JSON left body hides the left slot, but the right fetch still follows and the
		// screen stays open.
		serve("/left", "<html>not json</html>");
		serve("/right", list("com.other.three"));
		start();
		fetch();
		fetch();
		assertEquals(View.GONE, shown(R.id.homestatic_app_layout_1));
		assertEquals(View.VISIBLE, shown(R.id.homestatic_app_layout_2));
		assertFalse(home.isFinishing());
		// A 500 status with a valid body also counts as a failure; a second activity is built, so
		// the total reaches four requests, two for each activity.
		served.put("/left", new MockResponse().setResponseCode(500).setBody(list("com.other.one")));
		start();
		fetch();
		fetch();
		assertEquals(View.GONE, shown(R.id.homestatic_app_layout_1));
		assertEquals(View.VISIBLE, shown(R.id.homestatic_app_layout_2));
		assertFalse(home.isFinishing());
		assertEquals(4, server.getRequestCount());
	}

	@Test
	public void offlineFetchesNothing() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline, so neither list is requested and the area stays
		// GONE.
		shadowOf(manager).setActiveNetworkInfo(null);
		serve("/left", list("com.other.one"));
		start();
		fetch();
		assertEquals(0, server.getRequestCount());
		assertEquals(View.GONE, shown(R.id.home_static_layout));
	}

	@Test
	public void promotedTapAsksBeforeOpeningStore() {
		serve("/left", list("com.other.one"));
		start();
		fetch();
		home.findViewById(R.id.homestatic_app_layout_1).performClick();
		// The confirmation dialog puts the app name in its header and asks before any store intent
		// starts.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("App com.other.one", ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
		assertEquals("Are you sure you want to open App com.other.one in Play Store?",
				((TextView) dialog.findViewById(R.id.dialog_clear_txt_message)).getText().toString());
		dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
		assertFalse(dialog.isShowing());
		// No only dismisses the dialog; no activity is started.
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.homestatic_app_layout_1).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
		// Yes opens the market page for the tapped app's package, not the app's own package.
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.other.one", store.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void footerOpensPrivacyPolicy() throws Exception {
		serve("/left", list("com.other.one"));
		start();
		fetch();
		home.findViewById(R.id.homestatic_lbl_footer).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(Policy_web_activity.class.getName(), opened.getComponent().getClassName());
		Policy_web_activity policy = Robolectric.buildActivity(Policy_web_activity.class, opened).setup().get();
		// The policy screen's WebView is the first child of the window content because it was set
		// as the whole content view.
		WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
		// Checks the bundled asset directly, since the WebView shadow only records the url it was
		// asked to load.
		assertTrue(new String(policy.getAssets().open("privacy_policy.html").readAllBytes(), "UTF-8")
				.contains("Privacy Policy"));
	}

	@Test
	public void rateOpensOwnStorePage() {
		start();
		home.findViewById(R.id.home_rate_btn).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The recorded intent is the market-scheme one, with the app's own package as its id.
		assertEquals("market://details?id=" + OWN, store.getDataString());
	}

	@Test
	public void backAsksToExitWhereYesClosesAndNoReturnsHome() {
		start();
		home.onBackPressed();
		// Back finishes the home screen at once and starts the exit screen in its place.
		assertTrue(home.isFinishing());
		Intent exit = shadowOf(home).getNextStartedActivity();
		assertEquals(ExitListActivity.class.getName(), exit.getComponent().getClassName());

		// Two exit screens are built from the same intent, so Yes and No are each checked on a
		// fresh instance.
		ExitListActivity yes = Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
		yes.findViewById(R.id.exit_btn_yes).performClick();
		assertTrue(yes.isFinishing());
		// Yes starts nothing, and with the home screen already finished the app closes.
		assertNull(shadowOf(yes).getNextStartedActivity());

		ExitListActivity no = Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
		no.findViewById(R.id.exit_btn_no).performClick();
		assertTrue(no.isFinishing());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(no).getNextStartedActivity().getComponent().getClassName());
	}
}
