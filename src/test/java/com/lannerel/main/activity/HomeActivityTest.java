/*
 * Tests the start flow: SelectActivity loads the side tags, keeps the chosen tag code in
 * MyApplication and its colour in the "test" preferences, and opens HomeActivity on a tap or by
 * itself after five seconds. HomeActivity reads both back, colours the chosen tab's text with that
 * colour and switches among five tab fragments, while the side menu changes the tag and reloads
 * the home page. Two tests point the static HttpUrls.SHOUYE_CEBIAN_URL at another reply and
 * restore it in finally, so tests run after them load the real tags.
 */
package com.lannerel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannerel.AppRun;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.detail.activity.LoginActivity;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.SaveUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing a side tag (SelectActivity), the five home tabs (HomeActivity) and the side menu
 * (LeftFragment), against the replacement server's side tags 男士 11, 女士 12, 童装 13.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void server() throws Exception {
		AppRun.waitForServer();
	}

	@Test
	public void tappingATagKeepsItsCodeAndColourAndOpensHome() throws Exception {
		SelectActivity select = openSelect();
		// Row 1 is the second tag, so its code "12" and its colour are kept, and the chooser
		// starts home and finishes.
		AppRun.tapRow(select.mListView, 1);
		assertEquals("12", MyApplication.getInstance().getTagCode());
		assertEquals("#C2185B", color());
		assertStarted(HomeActivity.class, select);
		assertTrue(select.isFinishing());
	}

	@Test
	public void withoutATapTheFirstTagOpensAfterFiveSeconds() throws Exception {
		SelectActivity select = openSelect();
		// Nothing may start in the first 4000 ms but a start must come within the next 3000, and
		// it takes the first tag, 11.
		AppRun.run(4000);
		assertNull(shadowOf(select).peekNextStartedActivity());
		assertTrue(AppRun.until(3000, () -> shadowOf(select).peekNextStartedActivity() != null));
		assertStarted(HomeActivity.class, select);
		assertEquals("11", MyApplication.getInstance().getTagCode());
		assertEquals("#2E5E8C", color());
	}

	@Test
	public void aReplyOtherThan200ShowsTheNetworkToast() throws Exception {
		String tags = HttpUrls.SHOUYE_CEBIAN_URL;
		// a call the server does not know answers retString "404"
		HttpUrls.SHOUYE_CEBIAN_URL = HttpUrls.IP + "app/NoSuchCall";
		try {
			SelectActivity select = AppRun.launch(new Intent(app, SelectActivity.class));
			// The failed reply must show the network toast, leave the list empty and start no home
			// screen.
			assertTrue(AppRun.until(5000, () -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast())));
			assertEquals(0, select.mListView.getCount());
			AppRun.run(500);
			assertNull(shadowOf(select).peekNextStartedActivity());
		} finally {
			HttpUrls.SHOUYE_CEBIAN_URL = tags;
		}
	}

	@Test
	public void anEmptyTagListLeavesTheChooseScreenStanding() throws Exception {
		String tags = HttpUrls.SHOUYE_CEBIAN_URL;
		// A 200 reply with no tags: even past five seconds nothing opens, as there is no first tag
		// to take.
		HttpUrls.SHOUYE_CEBIAN_URL = AppRun.reply("{\"retString\":\"200\",\"data\":{\"tagmodellist\":[]}}");
		try {
			SelectActivity select = AppRun.launch(new Intent(app, SelectActivity.class));
			AppRun.run(6000);
			assertEquals(0, select.mListView.getCount());
			assertNull(shadowOf(select).peekNextStartedActivity());
		} finally {
			HttpUrls.SHOUYE_CEBIAN_URL = tags;
		}
	}

	@Test
	public void backBeforeTheFiveSecondsOpensNothingLater() throws Exception {
		ActivityController<SelectActivity> c = Robolectric.buildActivity(SelectActivity.class).setup();
		// Waits for all three tags so the timer is running before back is pressed.
		assertTrue(AppRun.until(5000, () -> c.get().mListView.getCount() == 3));
		c.get().onBackPressed();
		// The full teardown must stop the pending timer, so 6000 ms later still nothing has
		// started.
		c.pause().stop().destroy();
		AppRun.run(6000);
		assertNull(shadowOf(c.get()).peekNextStartedActivity());
	}

	@Test
	public void recreatedHomeShowsOneHomePageAndKeepsOneColourReceiver() throws Exception {
		MyApplication.getInstance().setTagCode("11");
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "#2E5E8C").commit();
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		AppRun.run(300);
		c.recreate();
		AppRun.run(300);
		HomeActivity home = c.get();
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			// Only fragment1 of the new activity may sit in the content container, so no home page
			// from the destroyed one is left behind.
			assertTrue(f.getId() != R.id.fragment_content || f == home.fragment1);
		}
		int receivers = 0;
		// Counts receivers of the "shuaxin" action that are HomeActivity.Receive; the old
		// instance's must be gone, leaving one.
		for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("shuaxin"))) {
			receivers += r instanceof HomeActivity.Receive ? 1 : 0;
		}
		assertEquals(1, receivers);
	}

	@Test
	public void theFiveTabsSwitchTheContent() throws Exception {
		HomeActivity home = openHome("11", "#2E5E8C");
		// the community channels of api/Tag
		assertTrue(AppRun.until(5000, () -> MyApplication.getInstance().getlist() != null
				&& MyApplication.getInstance().getlist().size() == 4));

		// The classify tab shows fragment5 and hides the home page.
		home.findViewById(R.id.tab_fenlei).performClick();
		AppRun.run(300);
		assertTrue(home.fragment5.isVisible());
		assertFalse(home.fragment1.isVisible());
		// The chosen tab's text takes the tag colour; the others turn #77000000.
		assertEquals(Color.parseColor("#2E5E8C"), home.top_fenlei.getCurrentTextColor());
		assertEquals(Color.parseColor("#77000000"), home.top_main.getCurrentTextColor());

		home.findViewById(R.id.tab_shequ).performClick();
		AppRun.run(300);
		assertTrue(home.fragment2.isVisible());
		String community = AppRun.visibleText(home.fragment2.getView());
		// The four channels loaded above must all be shown on the community tab.
		for (String channel : new String[] {"新品", "穿搭", "好物", "出行"}) {
			assertTrue(channel, community.contains(channel));
		}

		home.findViewById(R.id.tab_me).performClick();
		AppRun.run(300);
		assertTrue(home.fragment4.isVisible());

		// no login: the screen is blurred and the login screen opens; the tab stays
		home.findViewById(R.id.tab_buy).performClick();
		// Logged out, the cart tab starts LoginActivity after a delay; fragment3 is never added
		// and the person tab stays visible.
		assertTrue(AppRun.until(3000, () -> shadowOf(home).peekNextStartedActivity() != null));
		assertStarted(LoginActivity.class, home);
		assertFalse(home.fragment3.isAdded());
		assertTrue(home.fragment4.isVisible());

		// logged in (as LoginActivity saves it): the cart opens
		SaveUtils.SaveLoginCid(home, "100");
		// With a login ID stored the same tap shows the cart and colours its tab.
		home.findViewById(R.id.tab_buy).performClick();
		AppRun.run(300);
		assertTrue(home.fragment3.isVisible());
		assertEquals(Color.parseColor("#2E5E8C"), home.top_buy.getCurrentTextColor());

		home.findViewById(R.id.tab_main).performClick();
		AppRun.run(300);
		assertTrue(home.fragment1.isVisible());
		assertFalse(home.fragment3.isVisible());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws Exception {
		HomeActivity home = openHome("11", "#2E5E8C");
		// The first back shows the toast; after 2100 ms, past the two-second window, the second
		// back counts as a first again and shows another, making 2; the third, inside the window,
		// finishes.
		back(home);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		AppRun.run(2100);
		back(home);
		assertFalse(home.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		back(home);
		assertTrue(home.isFinishing());
	}

	@Test
	public void aSideMenuTapSwitchesTheTagAndReloadsTheHomePage() throws Exception {
		HomeActivity home = openHome("11", "#2E5E8C");
		View page = home.fragment1.getView();
		// The home page under tag 11 lists this men's goods name.
		assertTrue(AppRun.until(8000, () -> AppRun.visibleText(page).contains("轻量跑步鞋")));

		// The menu text opens the side list with the three tags.
		AppRun.findText(page, "菜单").performClick();
		ListView menu = (ListView) home.findViewById(R.id.lv_cebian);
		assertTrue(AppRun.until(3000, () -> menu.getCount() == 3 && menu.isShown()));
		// Row 2 is the third tag: the menu closes, the tag becomes 13 and its colour is stored.
		AppRun.tapRow(menu, 2);
		AppRun.run(300);
		assertFalse(menu.isShown());
		assertEquals("13", MyApplication.getInstance().getTagCode());
		assertEquals("#2E7D32", color());

		// the children's goods replace the men's, under the children's colour
		assertTrue(AppRun.until(8000, () -> AppRun.visibleText(page).contains("儿童雪地靴")));
		assertFalse(AppRun.visibleText(page).contains("轻量跑步鞋"));
		int green = Color.parseColor("#2E7D32");
		// Both the page title background and the home tab text take the new colour.
		assertEquals(green, ((ColorDrawable) page.findViewById(R.id.title).getBackground()).getColor());
		assertEquals(green, home.top_main.getCurrentTextColor());
	}

	private SelectActivity openSelect() throws Exception {
		// AppRun.SERVER with a trailing "/StartButton/" swapped for the path of a dark background
		// picture.
		SelectActivity select = AppRun.launch(new Intent(app, SelectActivity.class)
				.putExtra("select_image", AppRun.SERVER.replaceFirst("/StartButton/$", "/img/37474F.png")));
		assertTrue(AppRun.until(5000, () -> select.mListView.getCount() == 3));
		// The tags must appear in server order, each followed by a newline.
		assertEquals("男士\n女士\n童装\n", AppRun.visibleText(select.mListView));
		// the names read clearly on the dark background picture
		int text = ((TextView) AppRun.findText(select.mListView, "男士")).getCurrentTextColor();
		// 4.5 is the WCAG minimum contrast ratio for normal text.
		assertTrue(AppRun.contrast(text, Color.parseColor("#37474F")) >= 4.5);
		return select;
	}

	/** HomeActivity as SelectActivity leaves it: the chosen tag code and colour kept. */
	private HomeActivity openHome(String tagCode, String colour) throws Exception {
		// Stores the tag code and colour as the chooser would before starting home.
		MyApplication.getInstance().setTagCode(tagCode);
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", colour).commit();
		HomeActivity home = AppRun.launch(new Intent(app, HomeActivity.class));
		AppRun.run(300);
		return home;
	}

	private String color() {
		// Gives "" when no colour has been stored.
		return app.getSharedPreferences("test", Context.MODE_PRIVATE).getString("color", "");
	}

	private static void back(Activity a) {
		// Sends only the key-down event of the back key.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void assertStarted(Class<?> screen, Activity from) {
		// Takes the next started intent off the queue, so each call checks a different start.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
	}
}
