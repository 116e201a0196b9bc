/*
 * Robolectric tests for search, the category, brand and activity goods lists, the discount zone
 * and HotBrandActivity, run against the server through AppRun, with the expected goods names fixed
 * by the server's data. Grids are read through names, which joins the goods name of each adapter
 * item with a trailing comma, so every order check is a string comparison. Before each test,
 * sideTagChosen waits for the server and sets side tag code 11 and a theme colour. Several tests
 * overwrite static HttpUrls addresses to make requests fail and restore them in finally, because
 * those fields are shared with every later test.
 */
package com.lannerel.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannerel.AppRun;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.GoodsBean;
import com.lannerel.selfview.freshGrideview.PullToRefreshGridView;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.SaveUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search, the goods lists of a category, a brand or an activity, the discount zone and HotBrandActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndGoodsListsTest {
	/**
	 * Application context, used for the preferences and for building each Intent.
	 */
	private Context app;

	@Before
	public void sideTagChosen() throws Exception {
		AppRun.waitForServer();
		app = RuntimeEnvironment.getApplication();
		// as SelectActivity does when the side tag 男士 is chosen
		MyApplication.getInstance().setTagCode("11");
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "#2E5E8C").commit();
	}

	@Test
	public void searchListsMatchingGoodsAndOpensOne() throws Exception {
		SearchActivity search = AppRun.launch(new Intent(app, SearchActivity.class));
		// T恤 matches three goods, listed in the server's order.
		GridView grid = search("T恤", search);
		assertEquals("纯棉圆领T恤,印花短袖T恤,儿童卡通T恤,", names(grid));
		// Each cell reads name, price "¥ 59" and old price " ¥ 119", each ending its own line.
		assertTrue(AppRun.visibleText(grid).contains("纯棉圆领T恤\n¥ 59\n ¥ 119\n"));

		// The second cell is goods 2006, passed to the detail screen under C_GoodId.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2006", intent.getStringExtra("C_GoodId"));

		// nothing matches: an empty grid
		search("不存在的商品", search);
		assertTrue(AppRun.until(5000, () -> grid.getCount() == 0));
	}

	@Test
	public void searchHistoryKeepsTheLatestFiveSearchesAgainAndClears() throws Exception {
		SearchActivity search = AppRun.launch(new Intent(app, SearchActivity.class));
		// Six searches: the history keeps five, so the oldest, 帽, drops out.
		for (String word : new String[] {"帽", "鞋", "包", "裤", "衬衫", "T恤"}) {
			search(word, search);
		}
		ListView history = search.findViewById(R.id.lv_history);
		// The history list is shown once the search field has focus.
		focus(search.findViewById(R.id.edit_search));
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals("鞋,包,裤,衬衫,T恤,", rows(history));
		// The same five words are saved as a set through SaveUtils.
		assertEquals(new HashSet<String>(Arrays.asList("鞋", "包", "裤", "衬衫", "T恤")), SaveUtils.getset(search));

		// a history row searches again
		history.performItemClick(history.getChildAt(3), 3, 3);
		GridView grid = ((PullToRefreshGridView) search.findViewById(R.id.gride_view)).getRefreshableView();
		assertTrue(AppRun.until(5000, () -> "牛津纺长袖衬衫,雪纺衬衫,".equals(names(grid))));
		assertEquals(View.GONE, history.getVisibility());

		// the saved history comes back on the next visit; clearing empties it
		SearchActivity again = AppRun.launch(new Intent(app, SearchActivity.class));
		ListView history2 = again.findViewById(R.id.lv_history);
		assertEquals(5, history2.getCount());
		again.findViewById(R.id.tv_clear).performClick();
		assertEquals(0, history2.getCount());
		assertTrue(SaveUtils.getset(again).isEmpty());
	}

	@Test
	public void searchSortTabsReorder() throws Exception {
		SearchActivity search = AppRun.launch(new Intent(app, SearchActivity.class));
		GridView grid = search("T恤", search);
		// price: up on the first tap (39, 59, 79), down on the next
		search.findViewById(R.id.ll_2).performClick();
		assertTrue(AppRun.until(5000, () -> "儿童卡通T恤,纯棉圆领T恤,印花短袖T恤,".equals(names(grid))));
		search.findViewById(R.id.ll_2).performClick();
		assertTrue(AppRun.until(5000, () -> "印花短袖T恤,纯棉圆领T恤,儿童卡通T恤,".equals(names(grid))));
		// ll_1 brings back the server's order.
		search.findViewById(R.id.ll_1).performClick();
		assertTrue(AppRun.until(5000, () -> "纯棉圆领T恤,印花短袖T恤,儿童卡通T恤,".equals(names(grid))));
		// a brand's name finds its goods; discount: the deepest cut (99 of 199) first, then the smallest
		search("云裳", search);
		assertEquals("印花短袖T恤,雪纺衬衫,", names(grid));
		search.findViewById(R.id.ll_3).performClick();
		assertTrue(AppRun.until(5000, () -> "雪纺衬衫,印花短袖T恤,".equals(names(grid))));
		// A second tap on ll_3 reverses the discount order.
		search.findViewById(R.id.ll_3).performClick();
		assertTrue(AppRun.until(5000, () -> "印花短袖T恤,雪纺衬衫,".equals(names(grid))));
	}

	@Test
	public void searchPullsUpTheNextPageAndDownTheFirstAgain() throws Exception {
		SearchActivity search = AppRun.launch(new Intent(app, SearchActivity.class));
		// a blank keyword matches every goods of the store (17), ten a page
		GridView grid = search(" ", search);
		assertTrue(AppRun.until(5000, () -> grid.getCount() == 10));
		PullToRefreshGridView pull = search.findViewById(R.id.gride_view);
		// The grid is scrolled to its last row of the first page so that an upward drag loads
		// more; the second page adds 7, making 17.
		grid.setSelection(9);
		AppRun.run(100);
		AppRun.drag(pull, -300);
		assertTrue(AppRun.until(5000, () -> grid.getCount() == 17));
		assertTrue(names(grid).endsWith("儿童雪地靴,棒球帽,双肩背包,真丝方巾,珍珠耳钉,羊绒围巾,编织腰带,"));
		// past the last page nothing is added
		grid.setSelection(16);
		AppRun.run(100);
		AppRun.drag(pull, -300);
		AppRun.run(1000);
		assertEquals(17, grid.getCount());

		// At the top, a downward drag reloads only the first page, bringing the count back to 10.
		grid.setSelection(0);
		AppRun.run(100);
		AppRun.drag(pull, 300);
		assertTrue(AppRun.until(5000, () -> grid.getCount() == 10));

		// a new keyword after paging starts from its own first page
		grid.setSelection(9);
		AppRun.run(100);
		AppRun.drag(pull, -300);
		assertTrue(AppRun.until(5000, () -> grid.getCount() == 17));
		// After paging, a new keyword replaces the list with its own results.
		search("云裳", search);
		assertEquals("印花短袖T恤,雪纺衬衫,", names(grid));

		// so does a keyword of the history
		ListView history = search.findViewById(R.id.lv_history);
		// Row 0's keyword lists ten goods, then seventeen after a pull-up; row 1 must then come
		// back to 云裳's two goods.
		AppRun.tapRow(history, 0);
		assertTrue(AppRun.until(5000, () -> grid.getCount() == 10));
		AppRun.pullUp(pull);
		assertTrue(AppRun.until(5000, () -> grid.getCount() == 17));
		AppRun.tapRow(history, 1);
		assertTrue(AppRun.until(5000, () -> "印花短袖T恤,雪纺衬衫,".equals(names(grid))));
	}

	@Test
	public void searchOpensBeforeAThemeIsChosenAndAFailedPullEnds() throws Exception {
		// as StartActivity leaves it on every launch
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "").commit();
		SearchActivity search = AppRun.launch(new Intent(app, SearchActivity.class));
		GridView grid = search("T恤", search);
		PullToRefreshGridView pull = search.findViewById(R.id.gride_view);
		// The real address is kept and restored in finally, so later tests reach the server.
		String goods = HttpUrls.PINLEI_GOODS_URL;
		// an address the server does not serve: the request fails
		HttpUrls.PINLEI_GOODS_URL = HttpUrls.IP.replace("/StartButton/", "/none/");
		try {
			AppRun.drag(pull, 300);
			assertTrue(AppRun.until(5000, () -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast())));
			// A scroll of 0 means the refresh ended; the grid keeps the three earlier results.
			assertEquals(0, pull.getScrollY());
			assertEquals(3, grid.getCount());
		} finally {
			HttpUrls.PINLEI_GOODS_URL = goods;
		}
	}

	@Test
	public void categoryGoodsAreTheGoodsOfItsCodesSorted() throws Exception {
		// The category is given by the codes code2 and code3; name only sets the title.
		GoodsActivity goods = AppRun.launch(new Intent(app, GoodsActivity.class).putExtra("name", "上衣")
				.putExtra("code2", "11").putExtra("code3", "61"));
		assertEquals("上衣", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString());
		GridView grid = ((PullToRefreshGridView) goods.findViewById(R.id.gride_view)).getRefreshableView();
		assertTrue(AppRun.until(5000, () -> "纯棉圆领T恤,牛津纺长袖衬衫,连帽防风外套,".equals(names(grid))));
		// discount up (59 of 119, 299 of 429, 139 of 199), then price up and down
		goods.findViewById(R.id.ll_3).performClick();
		assertTrue(AppRun.until(5000, () -> "纯棉圆领T恤,连帽防风外套,牛津纺长袖衬衫,".equals(names(grid))));
		goods.findViewById(R.id.ll_2).performClick();
		assertTrue(AppRun.until(5000, () -> "纯棉圆领T恤,牛津纺长袖衬衫,连帽防风外套,".equals(names(grid))));
		goods.findViewById(R.id.ll_2).performClick();
		assertTrue(AppRun.until(5000, () -> "连帽防风外套,牛津纺长袖衬衫,纯棉圆领T恤,".equals(names(grid))));

		// After sorting by price descending, the first cell is goods 2003.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent intent = shadowOf(goods).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2003", intent.getStringExtra("C_GoodId"));
	}

	@Test
	public void brandGoodsShowTheBrandBannerAndItsGoodsOfTheSideTag() throws Exception {
		// max_id "brand" makes C_BrandId a brand id; the activity test passes "active" instead.
		GoodsTabelActivity brand = AppRun.launch(new Intent(app, GoodsTabelActivity.class).putExtra("name", "北辰")
				.putExtra("C_BrandId", "201").putExtra("max_id", "brand"));
		GridView grid = ((PullToRefreshGridView) brand.findViewById(R.id.gride_view)).getRefreshableView();
		assertTrue(AppRun.until(5000, () -> "纯棉圆领T恤,直筒牛仔裤,".equals(names(grid))));
		assertEquals("北辰", ((TextView) brand.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(AppRun.until(3000, () -> showsBanner(brand, "http://127.0.0.1:18765/img/CC49AB.png")));
		// a cell that showed goods without an old price shows the next goods' old price
		((GoodsBean) grid.getAdapter().getItem(1)).setC_DiscountPrice(null);
		// With a null discount price, a new cell for position 1 hides the old price; reusing that
		// cell for position 0 must show it again, so the adapter has to reset the visibility on
		// recycled views.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals(View.GONE, cell.findViewById(R.id.tv_old_price).getVisibility());
		grid.getAdapter().getView(0, cell, grid);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_old_price).getVisibility());
	}

	@Test
	public void activityGoodsShowTheActivityBannerAndKeepItsSizeCategory() throws Exception {
		GoodsTabelActivity active = AppRun.launch(new Intent(app, GoodsTabelActivity.class).putExtra("name", "夏日清凉季")
				.putExtra("C_BrandId", "301").putExtra("max_id", "active"));
		GridView grid = ((PullToRefreshGridView) active.findViewById(R.id.gride_view)).getRefreshableView();
		assertTrue(AppRun.until(5000, () -> "纯棉圆领T恤,印花短袖T恤,儿童卡通T恤,棒球帽,".equals(names(grid))));
		assertTrue(AppRun.until(3000, () -> showsBanner(active, "http://127.0.0.1:18765/img/4FC3F7.png")));
		// the activity's size category, read later by the filter's size list
		assertEquals("61", SaveUtils.getExtarData(active));
	}

	@Test
	public void unknownBrandLeavesTheListEmptyWithAToast() throws Exception {
		// Brand 999 has no goods: the screen shows the network toast and leaves the grid empty.
		GoodsTabelActivity brand = AppRun.launch(new Intent(app, GoodsTabelActivity.class).putExtra("name", "?")
				.putExtra("C_BrandId", "999").putExtra("max_id", "brand"));
		assertTrue(AppRun.until(5000, () -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, ((PullToRefreshGridView) brand.findViewById(R.id.gride_view)).getRefreshableView().getCount());
	}

	@Test
	public void discountZoneShowsTheGoodsOfTheChosenTag() throws Exception {
		// Tag code 65 opens the zone on its first tag, drawn red (0xFFFF0000).
		DiscountActivity zone = AppRun.launch(new Intent(app, DiscountActivity.class).putExtra("tagcode", "65"));
		RecyclerView tags = zone.findViewById(R.id.review_biaoti);
		PullToRefreshGridView pull = zone.findViewById(R.id.gride_view);
		GridView grid = pull.getRefreshableView();
		assertTrue(AppRun.until(5000, () -> "纯棉圆领T恤,".equals(names(grid))));
		assertTrue(AppRun.visibleText(tags).equals("5折起\n7折优选\n新品特惠\n"));
		assertEquals(0xFFFF0000, ((TextView) tags.getChildAt(0).findViewById(R.id.tv_name)).getCurrentTextColor());
		// the selling price, and the old price struck through
		assertTrue(AppRun.visibleText(grid).contains("纯棉圆领T恤\n¥ 59\n ¥ 119\n"));

		tags.getChildAt(1).performClick();
		assertTrue(AppRun.until(5000, () -> "连帽防风外套,棒球帽,".equals(names(grid))));
		assertEquals(0xFFFF0000, ((TextView) tags.getChildAt(1).findViewById(R.id.tv_name)).getCurrentTextColor());
		// each cell shows its own goods' tag pictures
		assertEquals("1,0,", AppRun.tagPictureCounts(grid));

		// after a pull-up, a tapped tag shows its goods from its first page
		AppRun.pullUp(pull);
		tags.getChildAt(2).performClick();
		assertTrue(AppRun.until(5000, () -> "轻量跑步鞋,".equals(names(grid))));
		tags.getChildAt(1).performClick();
		assertTrue(AppRun.until(5000, () -> "连帽防风外套,棒球帽,".equals(names(grid))));

		// pull-down loads the tag's first page again in place of the list
		AppRun.drag(pull, 300);
		AppRun.run(1000);
		assertEquals("连帽防风外套,棒球帽,", names(grid));
	}

	@Test
	public void hotBrandActivityShowsItsTitleScreen() throws Exception {
		HotBrandActivity hot = AppRun.launch(new Intent(app, HotBrandActivity.class));
		assertEquals("折扣专区", ((TextView) hot.findViewById(R.id.tv_title)).getText().toString());
		// The top bar takes the theme colour #2E5E8C stored before each test, fully opaque.
		assertEquals(0xFF2E5E8C, ((ColorDrawable) hot.findViewById(R.id.rely_top).getBackground()).getColor());
		hot.findViewById(R.id.lin_back).performClick();
		assertTrue(hot.isFinishing());
	}

	@Test
	public void goodsListsOpenBeforeAThemeIsChosen() throws Exception {
		AppRun.opensBlackWithoutAColour(new Intent(app, GoodsActivity.class).putExtra("code2", "11").putExtra("code3", "61"),
				new Intent(app, GoodsTabelActivity.class).putExtra("C_BrandId", "201").putExtra("max_id", "brand"),
				new Intent(app, DiscountActivity.class).putExtra("tagcode", "65"), new Intent(app, HotBrandActivity.class));
	}

	@Test
	public void aPullThatGetsNoReplyEnds() throws Exception {
		GoodsActivity goods = AppRun.launch(new Intent(app, GoodsActivity.class).putExtra("code2", "11").putExtra("code3", "61"));
		GoodsTabelActivity brand = AppRun.launch(new Intent(app, GoodsTabelActivity.class).putExtra("C_BrandId", "201").putExtra("max_id", "brand"));
		DiscountActivity zone = AppRun.launch(new Intent(app, DiscountActivity.class).putExtra("tagcode", "65"));
		// The first loads get time to finish before the addresses are broken, so only the pulls
		// fail.
		AppRun.run(3000);
		String goodsUrl = HttpUrls.PINLEI_GOODS_URL, filterUrl = HttpUrls.SHAIXUAN_ALL_URL;
		// the server can't be reached
		HttpUrls.PINLEI_GOODS_URL = HttpUrls.SHAIXUAN_ALL_URL = "http://127.0.0.1:1/";
		try {
			pullEnds(goods);
			pullEnds(brand);
			assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
			pullEnds(zone);
			// a filtered list
			goods.onActivityResult(111, 111, new Intent().putExtra("shaixuan_button", "shaixuan_button"));
			pullEnds(goods);
		} finally {
			HttpUrls.PINLEI_GOODS_URL = goodsUrl;
			HttpUrls.SHAIXUAN_ALL_URL = filterUrl;
		}
	}

	@Test
	public void aFirstPageWithoutGoodsEmptiesTheGrid() throws Exception {
		GoodsActivity goods = AppRun.launch(new Intent(app, GoodsActivity.class).putExtra("code2", "11").putExtra("code3", "61"));
		GoodsTabelActivity brand = AppRun.launch(new Intent(app, GoodsTabelActivity.class).putExtra("C_BrandId", "201").putExtra("max_id", "brand"));
		DiscountActivity zone = AppRun.launch(new Intent(app, DiscountActivity.class).putExtra("tagcode", "65"));
		// The first loads get time to finish, so the messages below are the last replies handled.
		AppRun.run(3000);
		// a reply to the first request (a page that replaces the list) whose data holds no goods list
		String noGoods = "{\"retString\":\"200\",\"data\":{}}";
		// The replies are sent straight to each screen's handler, without the network; the zone
		// takes what 18, while the other two take 17, all with arg1 and arg2 set to 1.
		goods.handler.obtainMessage(17, 1, 1, noGoods).sendToTarget();
		brand.handler.obtainMessage(17, 1, 1, noGoods).sendToTarget();
		zone.handler.obtainMessage(18, 1, 1, noGoods).sendToTarget();
		// Lets the main looper deliver the three messages.
		AppRun.run(100);
		for (Activity screen : new Activity[] { goods, brand, zone }) {
			assertEquals(0, ((PullToRefreshGridView) screen.findViewById(R.id.gride_view)).getRefreshableView().getCount());
		}
	}

	/** Pulls the screen's goods grid down; the pull ends within 10 s. */
	private static void pullEnds(Activity screen) throws Exception {
		PullToRefreshGridView pull = screen.findViewById(R.id.gride_view);
		AppRun.drag(pull, 300);
		// A non-zero scroll shows the refresh has started; the test then waits up to 10 s for it
		// to return to 0.
		assertTrue(pull.getScrollY() != 0);
		assertTrue(AppRun.until(10000, () -> pull.getScrollY() == 0));
	}

	/** Taps the search field, types the word and taps 搜索, as a user does; returns the result grid. */
	private static GridView search(String word, SearchActivity search) throws Exception {
		EditText edit = search.findViewById(R.id.edit_search);
		GridView grid = ((PullToRefreshGridView) search.findViewById(R.id.gride_view)).getRefreshableView();
		focus(edit);
		edit.setText(word);
		String before = names(grid);
		search.findViewById(R.id.tv_search).performClick();
		// The result of until is not asserted, so a search that leaves the names unchanged returns
		// after the 5 s timeout instead of failing.
		AppRun.until(5000, () -> !names(grid).equals(before));
		AppRun.run(100);
		return grid;
	}

	/** The field takes focus on the second tap (the first makes it focusable). */
	private static void focus(EditText edit) throws InterruptedException {
		// Two taps 50 ms apart, because the first tap only makes the field focusable.
		AppRun.tap(edit, 5, 5);
		AppRun.run(50);
		AppRun.tap(edit, 5, 5);
		AppRun.run(50);
		assertTrue(edit.isFocused());
	}

	/** Whether the banner picture is being loaded from url, or has been (then it sits in the memory cache). */
	private static boolean showsBanner(GoodsTabelActivity screen, String url) {
		// A non-null URI means the picture is still loading; otherwise the test looks for a
		// memory-cache key that starts with the URL.
		String uri = ImageLoader.getInstance().getLoadingUriForView((ImageView) screen.findViewById(R.id.iv_imag));
		if (uri != null) {
			return uri.startsWith(url);
		}
		for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
			if (key.startsWith(url)) {
				return true;
			}
		}
		return false;
	}

	private static String names(GridView grid) {
		StringBuilder sb = new StringBuilder();
		// Goes through the adapter, not the visible children, so offscreen goods count too; an
		// empty grid gives "".
		for (int i = 0; i < grid.getCount(); i++) {
			sb.append(((GoodsBean) grid.getAdapter().getItem(i)).getC_GoodName()).append(',');
		}
		return sb.toString();
	}

	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Uses each history item's toString, joined the same way as names.
			sb.append(list.getAdapter().getItem(i)).append(',');
		}
		return sb.toString();
	}
}
