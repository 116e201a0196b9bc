/*
 * Robolectric tests of HomeFragment inside HomeActivity. open stores a tag code and colour,
 * launches the activity, finds the fragment and waits until the hot goods and the section list
 * have loaded; view then looks up widgets inside that fragment. The tests check how the page lays
 * out the server's data for the tag, paging with pull-up and reload with pull-down, and which
 * screen and extras each tap starts, as read by assertExtras from the intent the shadow records.
 * Further tests cover JsonPara with bad replies, a missing tag code, closing the screen early, and
 * whether the tabs unregister their "shuaxin" receivers when their views go.
 */
package com.lannerel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannerel.AppRun;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.Shopper;
import com.lannerel.communicate.detail.Activity.NewDetailActivity;
import com.lannerel.detail.activity.DiscountActivity;
import com.lannerel.detail.activity.GoodsActivity;
import com.lannerel.detail.activity.GoodsDetailActivity;
import com.lannerel.detail.activity.GoodsTabelActivity;
import com.lannerel.detail.activity.InterActivity;
import com.lannerel.detail.activity.SearchActivity;
import com.lannerel.detail.activity.SpareActivity;
import com.lannerel.detail.activity.TravelDetailActivity;
import com.lannerel.java.Bean.Shouye_FenLeiBean;
import com.lannerel.java.Bean.Shouye_HotBean;
import com.lannerel.main.activity.HomeActivity;
import com.lannerel.selfview.ChildViewPager;
import com.lannerel.selfview.freshGrideview.PullToRefreshScrollView;
import com.lannerel.utils.JsonPara;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home page (HomeFragment in HomeActivity) filled from the replacement server's store for a side
 * tag, its pull-down / pull-up, and where its taps lead (InterActivity for a web page).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	/**
	 * Set by open, or directly in the no-tag-code test; the tap assertions read started intents
	 * from this activity.
	 */
	private HomeActivity home;
	/**
	 * The HomeFragment found in home's fragment manager. Each call of open overwrites it, and
	 * view() looks up widgets under its view.
	 */
	private HomeFragment page;

	@Test
	public void aReplyThatIsNotJsonOrHasNoDataGivesNoOrAnEmptyList() {
		// A local page hides the field of the same name here. One reply is HTML, which is not JSON
		// at all; the other is JSON whose data is an empty string.
		String page = "<html>Server Error</html>", fail = "{\"retString\":\"500\",\"data\":\"\"}";
		// The expectations differ by method: some parsers return null and others an empty list,
		// and getLogin returns an object whose C_ID is null.
		assertNull(JsonPara.getCebian(page));
		assertTrue(JsonPara.getlayout(page).isEmpty());
		assertNull(JsonPara.getdiscout_biaoti(page));
		assertNull(JsonPara.getC_list(page));
		assertTrue(JsonPara.getPinLei_second(fail).isEmpty());
		assertTrue(JsonPara.getPinLei_Third(fail).isEmpty());
		assertTrue(JsonPara.getgoods(fail).isEmpty());
		assertTrue(JsonPara.getcommuset(fail).isEmpty());
		assertNull(JsonPara.getLogin(fail).getC_ID());
	}

	@Before
	public void server() throws Exception {
		AppRun.waitForServer();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured
	public void thePageFillsFromTheTagCode() throws Exception {
		open("12", "#C2185B");
		// banner: the women's ad and the ad of every tag; the "-1" entry became the title picture
		assertEquals(2, ((ChildViewPager) view(R.id.viewpager_advertise)).getAdapter().getCount());
		AdapterView<?> types = (AdapterView<?>) view(R.id.gv_spare);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < types.getCount(); i++) {
			titles.append(((Shouye_FenLeiBean) types.getItemAtPosition(i)).getC_Title()).append(' ');
		}
		assertEquals("上衣 裤装 鞋履 配饰 品牌 折扣 活动 全部 ", titles.toString());
		// a cell shows its picture and its whole name on one line
		View cell = ((ViewGroup) types).getChildAt(0);
		assertTrue(cell.findViewById(R.id.iv_pic).getWidth() > 0);
		assertEquals(1, ((TextView) cell.findViewById(R.id.tv_sp)).getLineCount());
		assertEquals(View.VISIBLE, view(R.id.iv_B1).getVisibility());

		// the tag sections in their order, B2 and B3 after the third, the articles as a pager of all 16
		ViewGroup sections = (ViewGroup) view(R.id.ll_zhuanqu);
		assertEquals(3, ((ViewGroup) after(sections, "潮品推荐")).getChildCount());
		assertEquals(4, ((ViewGroup) after(sections, "潮流单品")).getChildCount());
		// The ad row is not the block directly under 热门品牌 but the one after it, at title index +
		// 2.
		View ads = sections.getChildAt(indexOf(sections, "热门品牌") + 2);
		assertTrue(ads instanceof LinearLayout && ((ViewGroup) ads).getChildCount() == 2);
		assertEquals(2, ((ViewGroup) after(sections, "玩乐出行")).getChildCount());
		// The first child of the community block is the article pager, and it holds all 16
		// articles.
		assertEquals(16, pager(after(sections, "社区精选")).getAdapter().getCount());
		assertTrue(indexOf(sections, "潮品推荐") < indexOf(sections, "玩乐出行")
				&& indexOf(sections, "玩乐出行") < indexOf(sections, "社区精选"));

		// hot goods, most popular first, 10 of the 11 women's goods
		AdapterView<?> hot = (AdapterView<?>) view(R.id.gv_hotgood);
		// Page 1 shows 10 of the 11 women's goods, so a pull-up should add exactly one more.
		assertEquals(10, hot.getCount());
		assertEquals("轻量跑步鞋", good(hot, 0));
		assertEquals("羊毛呢大衣", good(hot, 1));
		// The loading dialog must be closed once the page has filled.
		assertFalse(page.progressDialog.isShowing());
		assertEquals(Color.parseColor("#C2185B"), ((ColorDrawable) view(R.id.title).getBackground()).getColor());
	}

	@Test
	public void pullUpLoadsTheNextPageAndPullDownReloads() throws Exception {
		open("12", "#C2185B");
		AdapterView<?> hot = (AdapterView<?>) view(R.id.gv_hotgood);
		ViewGroup sections = (ViewGroup) view(R.id.ll_zhuanqu);
		int sectionViews = sections.getChildCount();

		pull(-1);
		// Page 2 adds the 11th good, at index 10.
		assertTrue(AppRun.until(5000, () -> hot.getCount() == 11));
		assertEquals("编织腰带", good(hot, 10));
		assertFalse(page.progressDialog.isShowing());
		// page 3 is empty: nothing is added
		pull(-1);
		// Page 3 is empty, so nothing can be waited for; the test runs for a fixed time and then
		// checks the count is unchanged.
		AppRun.run(1500);
		assertEquals(11, hot.getCount());

		pull(1);
		assertTrue(AppRun.until(5000, () -> hot.getCount() == 10));
		// The reload must rebuild the sections without adding them twice, so the view count equals
		// the one taken before paging.
		assertTrue(AppRun.until(5000, () -> sections.getChildCount() == sectionViews));
		assertEquals("轻量跑步鞋", good(hot, 0));
		// paging starts over
		pull(-1);
		// After the reload, paging starts over at page 2, which adds one more good again.
		assertTrue(AppRun.until(5000, () -> hot.getCount() == 11));
	}

	@Test
	public void bannerAdsCategoriesAndSearchOpenWhatTheyName() throws Exception {
		open("11", "#2E5E8C");
		ChildViewPager banner = (ChildViewPager) view(R.id.viewpager_advertise);
		// The banner is moved to page 0 so the tap opens the first ad, good 2003.
		banner.setCurrentItem(0);
		AppRun.tap(banner, 10, 10);
		assertExtras(GoodsDetailActivity.class, "C_GoodId", "2003");

		AdapterView<?> types = (AdapterView<?>) view(R.id.gv_spare);
		// Rows 1, 4, 5, 6 and 7 cover the kinds of cell: a category of goods, brands, discount, an
		// activity, and the full category screen.
		AppRun.tapRow(types, 1);
		assertExtras(GoodsActivity.class, "code2", "11", "code3", "62", "name", "裤装");
		AppRun.tapRow(types, 4);
		assertExtras(SpareActivity.class);
		AppRun.tapRow(types, 5);
		assertExtras(DiscountActivity.class, "tagcode", "65");
		AppRun.tapRow(types, 6);
		assertExtras(GoodsTabelActivity.class, "C_BrandId", "301", "name", "活动", "max_id", "active");
		AppRun.tapRow(types, 7);
		assertExtras(SpareActivity.class);

		// B1 opens an activity as a brand table, with max_id "active".
		view(R.id.iv_B1).performClick();
		assertExtras(GoodsTabelActivity.class, "C_BrandId", "302", "name", "新品首发", "max_id", "active");
		view(R.id.id_iv_right).performClick();
		assertExtras(SearchActivity.class);

		AdapterView<?> hot = (AdapterView<?>) view(R.id.gv_hotgood);
		AppRun.tapRow(hot, 1);
		assertExtras(GoodsDetailActivity.class, "C_GoodId", "2003");
	}

	@Test
	public void sectionTapsOpenWhatTheyName() throws Exception {
		open("11", "#2E5E8C");
		ViewGroup sections = (ViewGroup) view(R.id.ll_zhuanqu);
		ViewGroup promo = (ViewGroup) after(sections, "潮品推荐");
		promo.getChildAt(0).performClick();
		// A promoted category carries codes for three levels (11, 61, 613) and max_id "fenlei".
		assertExtras(GoodsActivity.class, "code2", "11", "code3", "61", "code4", "613", "name", "外套专区",
				"max_id", "fenlei");
		promo.getChildAt(1).performClick();
		assertExtras(GoodsTabelActivity.class, "C_BrandId", "205", "name", "山野", "max_id", "brand");
		promo.getChildAt(2).performClick();
		assertExtras(GoodsTabelActivity.class, "C_BrandId", "302", "name", "新品首发", "max_id", "active");

		((ViewGroup) after(sections, "潮流单品")).getChildAt(0).performClick();
		assertExtras(GoodsDetailActivity.class, "C_GoodId", "2005");
		((ViewGroup) after(sections, "热门品牌")).getChildAt(0).performClick();
		assertExtras(GoodsTabelActivity.class, "C_BrandId", "201", "name", "北辰", "max_id", "brand");
		((ViewGroup) after(sections, "玩乐出行")).getChildAt(0).performClick();
		assertExtras(TravelDetailActivity.class, "C_ID", "801");
		AppRun.tap(pager(after(sections, "社区精选")), 10, 10);
		assertExtras(NewDetailActivity.class, "tagId", "701");

		// The ad row's first picture opens SpareActivity, while its second opens a web page, as
		// tested below.
		ViewGroup ads = (ViewGroup) sections.getChildAt(indexOf(sections, "热门品牌") + 2);
		ads.getChildAt(0).performClick();
		assertExtras(SpareActivity.class);
	}

	@Test
	public void aWebPageAdOpensInInterActivity() throws Exception {
		open("11", "#2E5E8C");
		ViewGroup sections = (ViewGroup) view(R.id.ll_zhuanqu);
		ViewGroup ads = (ViewGroup) sections.getChildAt(indexOf(sections, "热门品牌") + 2);
		ads.getChildAt(1).performClick();
		InterActivity web = AppRun.next(home);
		assertNotNull(web);
		String url = web.getIntent().getStringExtra("url");
		// The ad's address is built from the server's address and an image path, so only its start
		// and end are fixed.
		assertTrue(url.startsWith("http://") && url.endsWith("/img/FFF3E0.png"));
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wb_view)).getLastLoadedUrl());
		assertEquals(Color.parseColor("#2E5E8C"),
				((ColorDrawable) web.findViewById(R.id.rely_top).getBackground()).getColor());
		web.findViewById(R.id.lin_back).performClick();
		assertTrue(web.isFinishing());

		// a section's web-page item (童装's 潮品推荐) opens its address
		open("13", "#2E7D32");
		((ViewGroup) after((ViewGroup) view(R.id.ll_zhuanqu), "潮品推荐")).getChildAt(1).performClick();
		// The expected address is the server address with its trailing /StartButton/ replaced by
		// /page/article/712; the $ keeps the match at the end.
		assertExtras(InterActivity.class, "url", AppRun.SERVER.replaceFirst("/StartButton/$", "/page/article/712"));
	}

	@Test
	public void withoutATagCodeThePageStartsAndStopsLoading() throws Exception {
		// a side tag without a code (c_TagCode absent from its reply)
		MyApplication.getInstance().setTagCode(null);
		// HomeActivity is launched directly rather than through open, because open waits for
		// content that a page without a tag code never gets.
		home = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		AppRun.run(1500);
		// The first HomeFragment among the manager's fragments; get() throws if there is none.
		page = (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof HomeFragment).findFirst().get();
		// After 1500 ms the loading dialog must have been closed, even though no request had a
		// code to use.
		assertFalse(page.progressDialog.isShowing());
	}

	@Test
	public void leavingBeforeTheRepliesComeIsQuiet() throws Exception {
		MyApplication.getInstance().setTagCode("12");
		// the page asks for its parts when it starts; the screen is closed right after
		Robolectric.buildActivity(HomeActivity.class).create().start().destroy();
		AppRun.run(3000);
	}

	@Test
	public void tabsLetGoOfTheirReceiversWithTheirViewsAndKeepTheirColourOnAnEmptyTheme() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Shopper.login(app); // the cart tab shows for a user only
		open("12", "#C2185B");
		// Each tab is visited once so that its fragment and its receiver exist, ending on the main
		// tab, whose title is checked next.
		for (int tab : new int[] { R.id.tab_fenlei, R.id.tab_shequ, R.id.tab_buy, R.id.tab_main }) {
			home.findViewById(tab).performClick();
			AppRun.run(300);
		}
		// as LeftFragment does for a side tag without a theme colour
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "").commit();
		// The "shuaxin" broadcast makes the tabs read the colour again; with an empty colour the
		// title must keep #C2185B.
		app.sendBroadcast(new Intent("shuaxin"));
		AppRun.run(500);
		assertEquals(Color.parseColor("#C2185B"), ((ColorDrawable) view(R.id.title).getBackground()).getColor());

		// the tabs' views go (the fragments stay), then come again; the category tab is only taken
		// down, as its panes sit in the activity's manager and would be added a second time
		android.support.v4.app.FragmentManager fm = home.getSupportFragmentManager();
		java.util.List<Class<?>> owners = java.util.Arrays.asList(HomeFragment.class, FenLeiFragment.class,
				CommiucateFragment2.class, ShopCartFragment.class);
		java.util.List<Fragment> tabs = new java.util.ArrayList<Fragment>();
		for (Fragment f : fm.getFragments()) {
			if (owners.contains(f.getClass())) {
				tabs.add(f);
				fm.beginTransaction().detach(f).commitNow();
			}
		}
		for (Class<?> owner : owners) {
			// With every tab's view gone, none of the four tab classes may still have a "shuaxin"
			// receiver registered.
			assertEquals(owner.getSimpleName(), 0, receivers(owner));
		}
		for (Fragment f : tabs) {
			if (!(f instanceof FenLeiFragment)) {
				fm.beginTransaction().attach(f).commitNow();
				// Attaching a tab again must register exactly one receiver; two would mean the old
				// one was never removed.
				assertEquals(f.getClass().getSimpleName(), 1, receivers(f.getClass()));
			}
		}
		// the community tab's new pager shows its channel pages again
		AppRun.run(500);
		View community = tabs.stream().filter(f -> f instanceof CommiucateFragment2).findFirst().get().getView();
		// The pager is created anew with the view, and it must have its channel pages as children
		// again.
		assertTrue(((ViewGroup) community.findViewById(R.id.view_pager)).getChildCount() > 0);
	}

	/** How many "shuaxin" receivers of the class are registered. */
	private static long receivers(Class<?> owner) {
		// Counts the receivers for "shuaxin" whose class is nested inside owner, which is how a
		// fragment's receiver is told apart from others.
		return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("shuaxin")).stream()
				.filter(r -> r.getClass().getEnclosingClass() == owner).count();
	}

	/** HomeActivity as SelectActivity leaves it (tag code and colour kept), until its page is filled. */
	private void open(String tagCode, String colour) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The tag code and colour are set before launching, because the page reads both as it
		// starts.
		MyApplication.getInstance().setTagCode(tagCode);
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", colour).commit();
		home = AppRun.launch(new Intent(app, HomeActivity.class));
		// The last HomeFragment found wins; the activity is expected to hold one.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) {
				page = (HomeFragment) f;
			}
		}
		// The page counts as filled once the hot grid has rows and the community section title is
		// visible. That section is listed after the promoted and trip sections.
		assertTrue(AppRun.until(10000, () -> ((AdapterView<?>) view(R.id.gv_hotgood)).getCount() > 0
				&& AppRun.visibleText(view(R.id.ll_zhuanqu)).contains("社区精选")));
		// A short extra run lets the last views lay out before the tests measure or tap them.
		AppRun.run(300);
	}

	private View view(int id) {
		return page.getView().findViewById(id);
	}

	private static String good(AdapterView<?> grid, int position) {
		return ((Shouye_HotBean) grid.getItemAtPosition(position)).getC_GoodName();
	}

	/** The index of the section title view that shows text. */
	private static int indexOf(ViewGroup sections, String text) {
		for (int i = 0; i < sections.getChildCount(); i++) {
			// Only a child whose whole visible text is the title on one line matches, so blocks
			// that merely contain the word are skipped.
			if (AppRun.visibleText(sections.getChildAt(i)).equals(text + "\n")) {
				return i;
			}
		}
		// A missing title fails the test with its name, instead of returning an index that would
		// pick the wrong view.
		throw new AssertionError("no section " + text);
	}

	/** The content under a section title. */
	private static View after(ViewGroup sections, String title) {
		return sections.getChildAt(indexOf(sections, title) + 1);
	}

	private static ChildViewPager pager(View v) {
		return (ChildViewPager) ((ViewGroup) v).getChildAt(0);
	}

	/** Pulls the page: -1 up at its bottom (load more), 1 down at its top (reload). */
	private void pull(int direction) throws Exception {
		PullToRefreshScrollView refresh = (PullToRefreshScrollView) view(R.id.refresh_view);
		ScrollView scroll = refresh.getRefreshableView();
		// Pulling up needs the scroll at the bottom, which is the content height, and pulling down
		// needs it at the top, which is 0.
		scroll.scrollTo(0, direction < 0 ? scroll.getChildAt(0).getHeight() : 0);
		AppRun.run(100);
		// The drag distance is ±400: negative pulls up to load more, positive pulls down to
		// reload.
		AppRun.drag(refresh, direction * 400);
	}

	/** The screen the page started last, with these extras (name, value, ...). */
	private void assertExtras(Class<? extends Activity> screen, String... extras) {
		// getNextStartedActivity removes the intent, so each call checks only the screen started
		// since the last one.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The extras are read as pairs of name and value, so an odd count would fail at extras[i +
		// 1] with an index error.
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i], extras[i + 1], next.getStringExtra(extras[i]));
		}
	}
}
