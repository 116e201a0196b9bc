/*
 * Robolectric tests of the category and brand panes, reached through HomeActivity's category tab,
 * SpareActivity, or a bare FragmentActivity host. Before each test, the tag code 12 and its colour
 * are set as SelectActivity sets them; the category lists, the brand list and the goods screens
 * they open are then filtered by that tag. Taps are checked through the intent the shadow records,
 * read from its extras and, for goods screens, launched to see which goods appear. The helpers
 * switch SpareActivity to its brand tab, touch a letter on the side bar, and flatten a list's rows
 * into comma-terminated text for comparison.
 */
package com.lannerel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannerel.AppRun;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.detail.activity.GoodsActivity;
import com.lannerel.detail.activity.GoodsDetailActivity;
import com.lannerel.detail.activity.GoodsTabelActivity;
import com.lannerel.detail.activity.SpareActivity;
import com.lannerel.main.activity.HomeActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Categories (FenLeiFragment, PingLeiFragment2, PingLeiFragment) and brands (PingPaiFragment), alone or in SpareActivity. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesAndBrandsTest {
	/**
	 * The application context, set again before every test.
	 */
	private Context app;

	@Before
	public void sideTagChosen() throws Exception {
		// The panes request data as soon as they are shown, so the server has to be reachable
		// first.
		AppRun.waitForServer();
		app = RuntimeEnvironment.getApplication();
		// as SelectActivity does when the side tag 女士 is chosen
		MyApplication.getInstance().setTagCode("12");
		// The colour stored here is what the title bar is expected to show, as 0xFFC2185B, in the
		// tab test.
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "#C2185B").commit();
	}

	@Test
	public void brandsScreenOpensBeforeAThemeIsChosen() throws Exception {
		// SpareActivity must start while no colour is stored; AppRun.opensBlackWithoutAColour
		// decides what counts as passing.
		AppRun.opensBlackWithoutAColour(new Intent(app, SpareActivity.class));
	}

	@Test
	public void categoriesTabSwitchesBetweenCategoriesAndBrands() throws Exception {
		HomeActivity home = AppRun.launch(new Intent(app, HomeActivity.class));
		home.findViewById(R.id.tab_fenlei).performClick();
		View content = home.findViewById(R.id.fragment_content);
		// visibleText joins the texts shown with newlines, so the first-level tags and the first
		// second-level row appear in this order.
		assertTrue(AppRun.until(5000, () -> AppRun.visibleText(content).contains("男士\n女士\n童装\n上衣\n")));
		View title = home.findViewById(R.id.title);
		// The colour stored as "#C2185B" is expected as an ARGB int with full alpha, 0xFF, added.
		assertEquals(0xFFC2185B, ((ColorDrawable) title.getBackground()).getColor());

		home.findViewById(R.id.ll_2).performClick();
		// Switching to the brand pane (ll_2) must hide the categories; switching back with ll_1
		// restores them without a reload wait.
		assertTrue(AppRun.until(5000, () -> AppRun.visibleText(content).contains("热门品牌\nM\n木槿")));
		assertFalse(AppRun.visibleText(content).contains("男士"));

		home.findViewById(R.id.ll_1).performClick();
		AppRun.run(100);
		assertTrue(AppRun.visibleText(content).contains("男士\n女士\n童装\n上衣\n"));
		assertFalse(AppRun.visibleText(content).contains("热门品牌"));
	}

	@Test
	public void categoryLevelsLeadToTheGoodsOfTheFourCodes() throws Exception {
		SpareActivity spare = spare();
		ListView second = spare.findViewById(R.id.lv_1);
		ListView third = spare.findViewById(R.id.lv_2);
		RecyclerView first = spare.findViewById(R.id.review_biaoti);
		// Four second-level rows appear for the initial first-level tag.
		assertTrue(AppRun.until(5000, () -> second.getCount() == 4));
		// only the second-level tags that goods of 童装 carry
		first.getChildAt(2).performClick();
		assertTrue(AppRun.until(5000, () -> "上衣,鞋履,配饰,".equals(rows(second, R.id.tv_sp))));
		assertEquals(View.GONE, third.getVisibility());

		first.getChildAt(1).performClick();
		assertTrue(AppRun.until(5000, () -> "上衣,裤装,鞋履,配饰,".equals(rows(second, R.id.tv_sp))));
		// Row 0 of 女士's second level is 上衣, and picking it opens the third level with its three
		// tags.
		second.performItemClick(second.getChildAt(0), 0, 0);
		assertTrue(AppRun.until(5000, () -> third.getVisibility() == View.VISIBLE));
		assertEquals("T恤,衬衫,外套,", rows(third, R.id.tv_close));

		// Row 1 of the third level is 衬衫. The intent carries all four level codes, 1, 12, 61 and
		// 612, and the goods screen then filters by them.
		third.performItemClick(third.getChildAt(1), 1, 1);
		Intent intent = shadowOf(spare).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("衬衫", intent.getStringExtra("name"));
		assertEquals("1", intent.getStringExtra("code1"));
		assertEquals("12", intent.getStringExtra("code2"));
		assertEquals("61", intent.getStringExtra("code3"));
		assertEquals("612", intent.getStringExtra("code4"));
		GoodsActivity goods = AppRun.launch(intent);
		View grid = goods.findViewById(R.id.gride_view);
		assertTrue(AppRun.until(5000, () -> AppRun.visibleText(grid).contains("雪纺衬衫")));
		// A shirt that does not match all four codes must stay out of the grid.
		assertFalse(AppRun.visibleText(grid).contains("牛津纺长袖衬衫"));
	}

	@Test
	public void unreferencedPingLeiFragmentWorksTheSameWhenShown() throws Exception {
		// A bare FragmentActivity is used as host, because no screen here adds PingLeiFragment.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PingLeiFragment()).commitNow();
		TextView tab3 = host.findViewById(R.id.tv_3);
		ListView second = host.findViewById(R.id.lv_1);
		ListView third = host.findViewById(R.id.lv_2);
		// a tab tapped before the first reply has nothing to switch to yet
		tab3.performClick();
		assertTrue(AppRun.until(5000, () -> second.getCount() == 4));
		assertEquals("童装", tab3.getText().toString());

		tab3.performClick();
		assertTrue(AppRun.until(5000, () -> "上衣,鞋履,配饰,".equals(rows(second, R.id.tv_sp))));
		// Row 1 for 童装 is 鞋履, whose third level holds a single tag, 靴子. Its intent carries codes
		// 13, 63 and 632.
		second.performItemClick(second.getChildAt(1), 1, 1);
		assertTrue(AppRun.until(5000, () -> third.getVisibility() == View.VISIBLE && third.getCount() == 1));
		assertEquals("靴子,", rows(third, R.id.tv_close));
		third.performItemClick(third.getChildAt(0), 0, 0);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("13", intent.getStringExtra("code2"));
		assertEquals("63", intent.getStringExtra("code3"));
		assertEquals("632", intent.getStringExtra("code4"));
	}

	@Test
	public void brandPageListsTheBrandsOfTheSideTagAndOpensTheirGoods() throws Exception {
		SpareActivity spare = spare();
		ListView brands = brands(spare);
		// brands with goods for 女士, by the first letter of their pinyin; the header is row 0
		assertEquals("木槿,青柠,山野,Urban Fox,云裳,", rows(brands, R.id.sort_name));

		// Row 0 is the header, so rows 1 to 3 are 木槿, 青柠 and 山野. Row 3 therefore opens brand 205,
		// and max_id "brand" is sent along with it.
		brands.performItemClick(brands.getAdapter().getView(3, null, brands), 3, 3);
		Intent intent = shadowOf(spare).getNextStartedActivity();
		assertEquals(GoodsTabelActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("山野", intent.getStringExtra("name"));
		assertEquals("205", intent.getStringExtra("C_BrandId"));
		assertEquals("brand", intent.getStringExtra("max_id"));
		GoodsTabelActivity goods = AppRun.launch(intent);
		View grid = goods.findViewById(R.id.gride_view);
		// the brand's goods of the side tag only (its jacket is a 男士 goods)
		assertTrue(AppRun.until(5000, () -> AppRun.visibleText(grid).contains("轻量跑步鞋")));
		// The brand's jacket is filtered out, because the goods screen shows only goods of the
		// current side tag, 女士.
		assertFalse(AppRun.visibleText(grid).contains("连帽防风外套"));
	}

	@Test
	public void bannerAndHotBrandTapsGoWhereTheySay() throws Exception {
		SpareActivity spare = spare();
		brands(spare);
		AdapterView<?> hot = spare.findViewById(R.id.hori_listview);
		// The horizontal hot-brand list holds four brands, and its row 1 is 木槿, brand 203.
		assertEquals(4, hot.getAdapter().getCount());
		hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
		Intent intent = shadowOf(spare).getNextStartedActivity();
		assertEquals(GoodsTabelActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("木槿", intent.getStringExtra("name"));
		assertEquals("203", intent.getStringExtra("C_BrandId"));

		// two banners for 女士 (one dot each): a brand and a goods
		LinearLayout dots = spare.findViewById(R.id.linearlayout_pointers);
		assertEquals(2, dots.getChildCount());
		ViewPager pager = spare.findViewById(R.id.viewpager);
		Map<String, String> opened = new HashMap<String, String>();
		// Each banner page is tapped and the target recorded by class, with the goods id for goods
		// screens and the brand id otherwise. Two banners going to the same class would overwrite
		// each other in the map.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			Intent next = shadowOf(spare).getNextStartedActivity();
			opened.put(next.getComponent().getClassName(),
					next.hasExtra("C_GoodId") ? next.getStringExtra("C_GoodId") : next.getStringExtra("C_BrandId"));
		}
		assertEquals("202", opened.get(GoodsTabelActivity.class.getName()));
		assertEquals("2005", opened.get(GoodsDetailActivity.class.getName()));
	}

	@Test
	public void brandHeaderTapOpensNothingAndTheBannerStopsWithThePage() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PingPaiFragment page = new PingPaiFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		ListView brands = host.findViewById(R.id.lv_pinpai);
		// The wait needs more than one row, because row 0 is the header and comes before any
		// brand.
		assertTrue(AppRun.until(5000, () -> brands.getAdapter() != null && brands.getCount() > 1));
		brands.performItemClick(brands.getAdapter().getView(0, null, brands), 0, 0);
		// Row 0 is the header, so tapping it must start no activity.
		assertEquals(null, shadowOf(host).getNextStartedActivity());

		ViewPager banner = host.findViewById(R.id.viewpager);
		// Once the fragment is removed, the banner's automatic advance must stop: after 3500 ms
		// the page shown is the same.
		host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
		int shown = banner.getCurrentItem();
		AppRun.run(3500);
		assertEquals(shown, banner.getCurrentItem());
	}

	/** A short screen, so the brand list can scroll far enough to show where a letter lands. */
	@Test
	@Config(qualifiers = "w320dp-h320dp")
	public void sideBarLetterPutsItsFirstBrandOnTop() throws Exception {
		SpareActivity spare = spare();
		ListView brands = brands(spare);
		View bar = spare.findViewById(R.id.sidrbar);
		// Q is the first letter present after M, so the list scrolls until row 2 is on top: header
		// 0, 木槿 1, 青柠 2.
		touchLetter(bar, "Q");
		assertEquals("Q\n青柠\n", AppRun.visibleText(brands.getChildAt(0)));
		assertEquals(2, brands.getFirstVisiblePosition());
		touchLetter(bar, "M");
		assertEquals("M\n木槿\n", AppRun.visibleText(brands.getChildAt(0)));
		// no brand under A: the list stays where it is
		touchLetter(bar, "A");
		assertEquals("M\n木槿\n", AppRun.visibleText(brands.getChildAt(0)));
	}

	private SpareActivity spare() throws Exception {
		// The screen starts with the tag code and colour that the @Before method set.
		return AppRun.launch(new Intent(app, SpareActivity.class));
	}

	/** Switches SpareActivity to its brand tab and waits for the A-Z list. */
	private static ListView brands(SpareActivity spare) throws Exception {
		// the category tab loads first (it keeps the brand root's code for the brand page)
		ListView second = spare.findViewById(R.id.lv_1);
		// Brands are asked for only after the category pane has loaded, as the comment above
		// explains, hence this wait first.
		assertTrue(AppRun.until(5000, () -> second.getCount() > 0));
		spare.findViewById(R.id.ll_2).performClick();
		AppRun.run(100);
		ListView brands = spare.findViewById(R.id.lv_pinpai);
		// More than one row is needed, because the header alone already gives a count of 1.
		assertTrue(AppRun.until(5000, () -> brands.getAdapter() != null && brands.getCount() > 1));
		// A further short run lets the list lay out its rows before a caller reads its children.
		AppRun.run(100);
		return brands;
	}

	private static void touchLetter(View bar, String letter) throws InterruptedException {
		// The bar is divided into 27 equal slots, A to Z and then #, in that order.
		int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter);
		// The tap goes to the centre of the letter's slot. For example, Q has index 16, so on a
		// bar 270 pixels high y = 16.5 × 10 = 165.
		float y = (index + 0.5f) * bar.getHeight() / 27f;
		AppRun.tap(bar, 10, y);
		// The touch is handled on the main looper, so it must run before the list position is
		// read.
		AppRun.run(100);
	}

	/** The text of one TextView of every adapter row (headers skipped), each followed by a comma. */
	private static String rows(ListView list, int textId) {
		StringBuilder sb = new StringBuilder();
		// The loop starts after the header rows so that a header never appears. Each row view is
		// built fresh from the adapter, so rows that are off-screen still count.
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			sb.append(((TextView) row.findViewById(textId)).getText()).append(',');
		}
		return sb.toString();
	}
}
