/*
 * Drives the launch screen under Robolectric: the splash picture, the side tags fetched from the
 * server, the start-up ad with its skip button, and then the start of SelectActivity with a
 * select_image extra while the launch screen finishes. Each test first waits for the replacement
 * server. The tests cover a skip click, letting the ad run out, failing tag and ad replies, and a
 * back press while the ad shows. A test that swaps a static HttpUrls field restores it in a
 * finally block, because the value would otherwise stay in place for later tests.
 */
package com.lannerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lannerel.main.activity.SelectActivity;
import com.lannerel.utils.HttpUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	@Before
	public void server() throws Exception {
		AppRun.waitForServer();
	}

	@Test
	public void launcherShowsSplashThenAdThenChooseScreen() throws Exception {
		// The application has to initialise ImageLoader before any screen opens, so this check
		// runs before the launch.
		assertTrue(ImageLoader.getInstance().isInited());
		// The launcher intent of the package must resolve to StartActivity, because the result of
		// AppRun.launch is assigned to that type.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lannerel");
		StartActivity start = AppRun.launch(launcher);
		assertNotNull(start.findViewById(R.id.iv_pic));
		View skip = start.findViewById(R.id.tv_tiaoguo);
		// the side tags arrive, 4 s later the ad, which shows the skip button
		assertTrue(AppRun.until(8000, () -> skip.getVisibility() == View.VISIBLE));
		// The tag code is stored once the side tags have arrived, so by the time the skip button
		// shows it must be non-empty.
		assertTrue(tagCodeKept());
		skip.performClick();
		// getNextStartedActivity consumes the intent, so a second check would need a new launch.
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(SelectActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getStringExtra("select_image"));
		assertTrue(start.isFinishing());
	}

	@Test
	public void withoutSkipTheAdShowsForItsSecondsThenTheChooseScreen() throws Exception {
		StartActivity start = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
		View skip = start.findViewById(R.id.tv_tiaoguo);
		assertTrue(AppRun.until(8000, () -> skip.getVisibility() == View.VISIBLE));
		// the store's start-up ad: "3;<splash picture>;<picture behind the side tags>"
		AppRun.run(2500);
		// The ad string asks for 3 seconds, so 2500 ms after the skip button shows nothing has
		// started yet, and within the next 2000 ms, which passes 3000, the choose screen must
		// start.
		assertNull(shadowOf(start).peekNextStartedActivity());
		assertTrue(AppRun.until(2000, () -> shadowOf(start).peekNextStartedActivity() != null));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(SelectActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("select_image").endsWith("/img/37474F.png"));
		assertTrue(start.isFinishing());
	}

	@Test
	public void noSideTagsAndNoStartUpAdStillLeadToTheChooseScreen() throws Exception {
		String tags = HttpUrls.SHOUYE_CEBIAN_URL, ad = HttpUrls.QIDONG_AD_URL;
		HttpUrls.SHOUYE_CEBIAN_URL = AppRun.reply("{\"retString\":\"200\",\"data\":{\"tagmodellist\":[]}}");
		// a call the server does not know answers retString "404" and data ""
		HttpUrls.QIDONG_AD_URL = HttpUrls.IP + "app/NoSuchCall";
		// The test builds on the two faulty replies and asks only that the choose screen still
		// opens.
		try {
			StartActivity start = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
			assertTrue(AppRun.until(8000, () -> shadowOf(start).peekNextStartedActivity() != null));
			assertEquals(SelectActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		} finally {
			HttpUrls.SHOUYE_CEBIAN_URL = tags;
			HttpUrls.QIDONG_AD_URL = ad;
		}
	}

	@Test
	public void backWhileTheAdShowsOpensNothingLater() throws Exception {
		ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
		View skip = c.get().findViewById(R.id.tv_tiaoguo);
		assertTrue(AppRun.until(8000, () -> skip.getVisibility() == View.VISIBLE));
		// The ad's 4000 ms wait outlasts its 3 s, so after a back press and destroy any late timer
		// would have started a screen by the time of the check.
		c.get().onBackPressed();
		c.pause().stop().destroy();
		AppRun.run(4000);
		assertNull(shadowOf(c.get()).peekNextStartedActivity());
	}

	/**
	 * Null and empty both count as not kept.
	 */
	private static boolean tagCodeKept() {
		String code = MyApplication.getInstance().getTagCode();
		return code != null && !code.isEmpty();
	}
}
