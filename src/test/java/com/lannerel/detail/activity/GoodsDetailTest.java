/*
 * Robolectric tests that drive the goods detail screen, its review lists, the spec dialog, the
 * favourites list and sharing against a server reached through AppRun, checking both what the
 * screens show and what the server holds afterwards. Each test opens screens by Intent, taps their
 * views and polls with AppRun.until, because the screens fill from asynchronous replies. Expected
 * data is read back through the private query helpers (reviews, cart, favourites), which call the
 * server directly. setUp runs before each test: it waits for the server and stores the theme
 * colour and the share and notice settings that the detail screen reads.
 */
package com.lannerel.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lannerel.AppRun;
import com.lannerel.R;
import com.lannerel.fragment.ShopCarActivity;
import com.lannerel.person.activity.CollectActivity;
import com.lannerel.share.WBShareActivity;
import com.lannerel.utils.SaveUtils;
import com.lannerel.wxapi.WXEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Goods detail (pictures, prices, notice, first reviews, the spec dialog and the cart), all reviews,
 * favourites (the heart and the favourites list) and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
	/**
	 * Application context from Robolectric, used for the preferences, for SaveUtils and to build
	 * every Intent.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		// Every test reads from the server, so nothing may start before it answers.
		AppRun.waitForServer();
		context = RuntimeEnvironment.getApplication();
		// Gives the screens a theme colour; detailAndReviewsOpenBeforeAThemeIsChosen covers
		// opening without one.
		context.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "#2E5E8C").commit();
		// what the home page keeps from app/homeLayout: the share address and the notice picture
		SaveUtils.SaveShareUrl(context, "http://127.0.0.1/share/good?id=");
		SaveUtils.SavexuzhiUrl(context, "http://127.0.0.1/img/F5F5DC.png");
		// The notice height is kept as a percentage of the screen width; the notice-tab check
		// multiplies the display width by it.
		SaveUtils.SaveXuzhiHeight(context, "120");
	}

	@Test
	public void detailShowsPicturesPricesNoticeAndFirstReviews() throws Exception {
		// The raw goods record is fetched so that the hot count is compared with what the server
		// holds rather than with a fixed number.
		JSONObject goods = new JSONObject(AppRun.get("app/Good", "{\"C_GoodId\":\"2001\",\"C_UserId\":\"\"}", "goodid"))
				.getJSONObject("data").getJSONArray("goodmodellist").getJSONObject(0);
		JSONArray reviews = reviews("2001");
		GoodsDetailActivity detail = open("2001");

		assertEquals("¥59", AppRun.text(detail, R.id.tv_now_price));
		TextView old = detail.findViewById(R.id.tv_old_price);
		assertEquals("¥119", old.getText().toString());
		// The old price must carry the strike-through flag in its paint flags, not just show the
		// number.
		assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(goods.getString("c_Hot"), AppRun.text(detail, R.id.tv_good_hot));
		// For goods 2001 the pointer row holds three child views.
		assertEquals(3, ((ViewGroup) detail.findViewById(R.id.linear_pointers)).getChildCount());
		// the newest two reviews, with the reviewer's chosen colour
		ListView list = detail.findViewById(R.id.lv_comment);
		// At least three reviews are needed so that the absent third one proves only two are
		// shown.
		assertTrue(reviews.length() > 2);
		String second = name(reviews, 1);
		// The list fills after the reply, so the test waits for the second reviewer's name before
		// reading the whole text.
		assertTrue(AppRun.until(5000, () -> AppRun.visibleText(list).contains(second)));
		String shown = AppRun.visibleText(list);
		// The first reviewer's name must be followed directly by the value of the first tag of
		// that review, with nothing between them in the visible text.
		assertTrue(shown, shown.contains(name(reviews, 0) + reviews.getJSONObject(0).getJSONArray("carTagmodellist").getJSONObject(0).getString("value")));
		assertFalse(shown, shown.contains(reviews.getJSONObject(2).getString("c_Content")));

		// the notice tab shows its picture at 120 % of the screen width
		detail.findViewById(R.id.Tab_zixun).performClick();
		View notice = detail.findViewById(R.id.iv_comment);
		assertEquals(View.VISIBLE, notice.getVisibility());
		// Integer arithmetic: on a display 480 px wide the notice is 480 * 120 / 100 = 576 px
		// high.
		assertEquals(detail.getWindowManager().getDefaultDisplay().getWidth() * 120 / 100, notice.getLayoutParams().height);
	}

	@Test
	public void detailAndReviewsOpenBeforeAThemeIsChosen() throws Exception {
		// Both screens must open before a colour is stored; the goods id key is cased differently
		// in the two intents (C_GoodId and C_GoodID), so keep each as written.
		AppRun.opensBlackWithoutAColour(new Intent(context, GoodsDetailActivity.class).putExtra("C_GoodId", "2001"),
				new Intent(context, CommentActivity.class).putExtra("C_GoodID", "2001"));
	}

	@Test
	public void moreReviewsListsEveryReviewOfTheGoods() throws Exception {
		JSONArray reviews = reviews("2001");
		GoodsDetailActivity detail = open("2001");
		detail.findViewById(R.id.tv_more).performClick();
		// AppRun.next returns the activity that the tap started, here the full review list.
		CommentActivity all = AppRun.next(detail);
		assertNotNull(all);
		ListView list = all.findViewById(R.id.lv_comment);
		// The helper asks for up to 1000 reviews in one page, so the adapter count must equal the
		// server's whole review count.
		assertTrue(AppRun.until(5000, () -> list.getAdapter().getCount() == reviews.length()));
		// Math.min keeps the loop within range when the goods has fewer than three reviews.
		for (int i = 0; i < Math.min(3, reviews.length()); i++) {
			assertTrue(AppRun.visibleText(list).contains(reviews.getJSONObject(i).getString("c_Content")));
		}
	}

	@Test
	public void specDialogAddsTheChosenColourSizeAndCountToTheCart() throws Exception {
		// Logs in a user created with the password 123456; the returned value is the id used later
		// for the cart queries.
		String user = AppRun.logIn(context, AppRun.newUser("123456"), "123456");
		GoodsDetailActivity detail = open("2010");
		detail.findViewById(R.id.btn_add_car).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		RecyclerView colours = dialog.findViewById(R.id.review_color);
		RecyclerView sizes = dialog.findViewById(R.id.review_size);
		// Chips bind after the dialog opens; goods 2010 has two colours and four sizes.
		assertTrue(AppRun.until(3000, () -> colours.getChildCount() == 2 && sizes.getChildCount() == 4));
		// the goods comes in S and M only: L and XL are greyed
		assertEquals(Color.parseColor("#000000"), chip(colours, "蓝色").getCurrentTextColor());
		assertEquals(Color.parseColor("#000000"), chip(sizes, "M").getCurrentTextColor());
		assertEquals(Color.parseColor("#22000000"), chip(sizes, "XL").getCurrentTextColor());

		// tap clicks the chip's parent item view, which is the view that reacts.
		tap(chip(colours, "蓝色"));
		tap(chip(sizes, "M"));
		// Lets the adapters rebind, so the chosen chips are redrawn red before their colours are
		// read.
		AppRun.run(100);
		assertEquals(Color.parseColor("#ff0000"), chip(colours, "蓝色").getCurrentTextColor());
		assertEquals(Color.parseColor("#ff0000"), chip(sizes, "M").getCurrentTextColor());
		assertEquals(Color.parseColor("#000000"), chip(colours, "黄色").getCurrentTextColor());
		// The count starts at 1, so two taps on + make 3.
		dialog.findViewById(R.id.iv_add).performClick();
		dialog.findViewById(R.id.iv_add).performClick();
		assertEquals("3", ((TextView) dialog.findViewById(R.id.tv_count)).getText().toString());
		dialog.findViewById(R.id.btn_addcar).performClick();
		// A successful add shows this toast and then closes the dialog.
		assertTrue(AppRun.until(5000, () -> "商品添加成功".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(dialog.isShowing());

		// The new user's cart holds one line: goods 2010, number 3, and the tags as a JSON array,
		// colour first and size second.
		JSONArray cart = cart(user);
		assertEquals(1, cart.length());
		assertEquals("2010", cart.getJSONObject(0).getString("c_GoodId"));
		assertEquals("3", cart.getJSONObject(0).getString("c_Number"));
		assertEquals("[{\"title\":\"颜色\",\"value\":\"蓝色\"},{\"title\":\"尺码\",\"value\":\"M\"}]",
				cart.getJSONObject(0).getJSONArray("cartagslist").toString());

		// opened again, the dialog shows the number that + and − change and that is sent
		detail.findViewById(R.id.btn_add_car).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// The reopened dialog starts from the last count, 3, and one tap on + makes 4.
		assertEquals("3", ((TextView) again.findViewById(R.id.tv_count)).getText().toString());
		again.findViewById(R.id.iv_add).performClick();
		assertEquals("4", ((TextView) again.findViewById(R.id.tv_count)).getText().toString());
		RecyclerView colours2 = again.findViewById(R.id.review_color);
		RecyclerView sizes2 = again.findViewById(R.id.review_size);
		// Colour and size are chosen again on the new dialog's own chips before adding.
		assertTrue(AppRun.until(3000, () -> colours2.getChildCount() == 2 && sizes2.getChildCount() == 4));
		tap(chip(colours2, "蓝色"));
		tap(chip(sizes2, "M"));
		again.findViewById(R.id.btn_addcar).performClick();
		assertTrue(AppRun.until(5000, () -> !again.isShowing()));
		// The second add joins the same line: 3 + 4 = 7.
		assertEquals("7", cart(user).getJSONObject(0).getString("c_Number"));

		// the cart icon opens the cart, which shows the line
		detail.findViewById(R.id.iv_shopcar).performClick();
		ShopCarActivity shopCar = AppRun.next(detail);
		assertTrue(AppRun.until(5000, () -> AppRun.visibleText(shopCar.getWindow().getDecorView()).contains("儿童卡通T恤")));
		// The cart screen shows the quantity as X7.
		assertTrue(AppRun.visibleText(shopCar.getWindow().getDecorView()).contains("X7"));
	}

	@Test
	public void greyedSizeIsNotAddedToTheCart() throws Exception {
		String user = AppRun.logIn(context, AppRun.newUser("123456"), "123456");
		GoodsDetailActivity detail = open("2010");
		detail.findViewById(R.id.btn_add_car).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		RecyclerView sizes = dialog.findViewById(R.id.review_size);
		assertTrue(AppRun.until(3000, () -> sizes.getChildCount() == 4));
		// XL is one of the greyed sizes, so the add must be refused.
		tap(chip(sizes, "XL"));
		dialog.findViewById(R.id.btn_addcar).performClick();
		// There is nothing to poll for, so the test waits a fixed 1.5 s, then expects the dialog
		// still open and the cart empty.
		AppRun.run(1500);
		assertTrue(dialog.isShowing());
		assertEquals(0, cart(user).length());
	}

	@Test
	public void cartIconAndHeartOpenLoginWhenLoggedOut() throws Exception {
		// This test logs in no one, so both icons must lead to the login screen.
		GoodsDetailActivity detail = open("2002");
		detail.findViewById(R.id.iv_shopcar).performClick();
		// startedNext takes the started intent off the queue, so the second check sees only the
		// heart's intent.
		assertTrue(AppRun.until(3000, () -> startedNext(detail, LoginActivity.class)));
		detail.findViewById(R.id.iv_shoucang).performClick();
		assertTrue(AppRun.until(3000, () -> startedNext(detail, LoginActivity.class)));
	}

	@Test
	public void heartAddsAndRemovesTheFavouriteAndTheCountFollows() throws Exception {
		String user = AppRun.logIn(context, AppRun.newUser("123456"), "123456");
		GoodsDetailActivity detail = open("2003");
		// The hot count goes up by one when the heart adds the favourite and back down when it
		// removes it.
		int hot = Integer.parseInt(AppRun.text(detail, R.id.tv_good_hot));
		assertEquals(0, favourites(user).length());

		detail.findViewById(R.id.iv_shoucang).performClick();
		assertTrue(AppRun.until(5000, () -> AppRun.text(detail, R.id.tv_good_hot).equals(String.valueOf(hot + 1))));
		assertEquals("2003", favourites(user).getJSONObject(0).getString("c_GoodId"));

		detail.findViewById(R.id.iv_shoucang).performClick();
		assertTrue(AppRun.until(5000, () -> AppRun.text(detail, R.id.tv_good_hot).equals(String.valueOf(hot))));
		assertEquals(0, favourites(user).length());
	}

	@Test
	public void favouritesListSwipeDeletesOneAndTapOpensItsDetail() throws Exception {
		String user = AppRun.logIn(context, AppRun.newUser("123456"), "123456");
		// Favourites are stored on the server before the list opens, so the screen loads both on
		// start.
		addFavourite(user, "2005");
		addFavourite(user, "2006");
		CollectActivity collect = AppRun.launch(new Intent(context, CollectActivity.class));
		ListView list = collect.findViewById(R.id.lv_collect);
		assertTrue(AppRun.until(5000, () -> list.getChildCount() == 2));
		assertTrue(AppRun.visibleText(list).contains("轻量跑步鞋"));

		// Row 0 holds 轻量跑步鞋, goods 2005; its swipe menu item 删除 removes it.
		AppRun.swipeAndTapMenu(list, 0, "删除");
		assertTrue(AppRun.until(5000, () -> list.getAdapter().getCount() == 1));
		// Gives the list time to redraw before its visible text is read.
		AppRun.run(100);
		assertFalse(AppRun.visibleText(list).contains("轻量跑步鞋"));
		assertEquals("2006", favourites(user).getJSONObject(0).getString("c_GoodId"));
		assertEquals(1, favourites(user).length());

		// The remaining row opens the detail of goods 2006, passed under C_GoodId.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(collect).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2006", next.getStringExtra("C_GoodId"));
	}

	@Test
	public void failedDeleteKeepsTheRowAndSaysSo() throws Exception {
		String user = AppRun.logIn(context, AppRun.newUser("123456"), "123456");
		addFavourite(user, "2007");
		CollectActivity collect = AppRun.launch(new Intent(context, CollectActivity.class));
		ListView list = collect.findViewById(R.id.lv_collect);
		assertTrue(AppRun.until(5000, () -> list.getChildCount() == 1));
		// meanwhile the favourite went (from another phone): the server answers "400"
		AppRun.call("app/UserFavorite", "DELETE", "{\"C_UserId\":\"" + user + "\",\"C_GoodCode\":\"2007\"}", "UserFavoritedelete");

		// The delete fails on the server, so the row must stay and the network toast must be
		// shown.
		AppRun.swipeAndTapMenu(list, 0, "删除");
		assertTrue(AppRun.until(5000, () -> "请检查网络连接，稍后再试".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void shareReportsThroughTheAppsCallbackAndTheCallbackScreensOpen() throws Exception {
		GoodsDetailActivity detail = open("2001");
		detail.findViewById(R.id.lin_share).performClick();
		// The share result toast is checked at once, without waiting.
		assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

		// Each share callback screen must resolve as an activity and must not finish itself when
		// launched with a plain Intent.
		for (Class<?> screen : new Class<?>[] {WBShareActivity.class, WXEntryActivity.class}) {
			Intent intent = new Intent(context, screen);
			assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
			Activity opened = AppRun.launch(intent);
			assertFalse(opened.isFinishing());
		}
	}

	// ---------------------------------------------------------------- helpers

	/** Opens the detail of a goods and waits for it. */
	private GoodsDetailActivity open(String goodsId) throws Exception {
		// A non-empty goods name is taken as the sign that the detail reply has been shown.
		GoodsDetailActivity detail = AppRun.launch(new Intent(context, GoodsDetailActivity.class).putExtra("C_GoodId", goodsId));
		assertTrue(AppRun.until(5000, () -> !AppRun.text(detail, R.id.tv_good_name).isEmpty()));
		return detail;
	}

	private static void addFavourite(String user, String goodsId) throws Exception {
		// Stores the favourite on the server directly, under C_GoodCode, without going through the
		// app.
		AppRun.call("app/UserFavorite", "POST", "{\"C_UserId\":\"" + user + "\",\"C_GoodCode\":\"" + goodsId + "\"}", "UserFavoritesave");
	}

	private static JSONArray favourites(String user) throws Exception {
		// Reads the first page of ten favourites, more than any test here stores.
		return new JSONObject(AppRun.get("app/UserFavorite", "{\"C_UserId\":\"" + user + "\",\"page\":\"1\",\"pageNumber\":\"10\"}",
				"UserFavoritebyUserId")).getJSONObject("data").getJSONArray("userfavoritermodellist");
	}

	private static JSONArray cart(String user) throws Exception {
		// A page size of 1000 returns the whole cart in one reply.
		return new JSONObject(AppRun.get("app/Car", "{\"userid\":\"" + user + "\",\"page\":1,\"pageNumber\":1000}",
				"CarbyUserid")).getJSONObject("data").getJSONArray("carlist");
	}

	private static JSONArray reviews(String goodsId) throws Exception {
		// A page size of 1000 returns every review of the goods in one reply.
		return new JSONObject(AppRun.get("app/Comments", "{\"C_GoodID\":\"" + goodsId + "\",\"page\":\"1\",\"pageNumber\":\"1000\"}",
				"CommentsByAll")).getJSONObject("data").getJSONArray("commentmodellist");
	}

	private static String name(JSONArray reviews, int i) throws Exception {
		// c_NeekName is the reviewer-name field as the server spells it.
		return reviews.getJSONObject(i).getString("c_NeekName");
	}

	/** The chip of the spec dialog that shows the text. */
	private static TextView chip(RecyclerView chips, String text) {
		// Only bound children are searched, so call this after waiting for the chips; no match
		// throws an AssertionError naming the text.
		for (int i = 0; i < chips.getChildCount(); i++) {
			TextView chip = chips.getChildAt(i).findViewById(R.id.tv_color);
			if (chip.getText().toString().equals(text)) {
				return chip;
			}
		}
		throw new AssertionError("no chip " + text);
	}

	/** Taps the chip's item of the list. */
	private static void tap(TextView chip) {
		((View) chip.getParent()).performClick();
	}

	private static boolean startedNext(Activity from, Class<?> screen) {
		// Null when nothing was started; otherwise the started component's class name is compared.
		Intent next = shadowOf(from).getNextStartedActivity();
		return next != null && next.getComponent().getClassName().equals(screen.getName());
	}
}
