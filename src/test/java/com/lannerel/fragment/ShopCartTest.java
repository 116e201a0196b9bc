/*
 * Checks the shopping cart both as the cart tab of HomeActivity and as ShopCarActivity, for a
 * logged-in shopper whose cart holds two lines before each test. Tests read the list rows, click
 * check boxes, rows and swipe menus, and compare totals, toasts, started screens and the cart the
 * server keeps. The last test parses a cart line from JSON alone and serializes it.
 */
package com.lannerel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannerel.AppRun;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.Shopper;
import com.lannerel.detail.activity.BuyActivity;
import com.lannerel.detail.activity.GoodsDetailActivity;
import com.lannerel.java.Bean.ShopCarBean;
import com.lannerel.main.activity.HomeActivity;
import com.lannerel.utils.JsonPara;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cart: the cart tab of the home screen and ShopCarActivity (same logic). */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {
	/**
	 * The logged-in user; its id also selects the cart in the server query.
	 */
	private Shopper shopper;

	/**
	 * Both lines are added before any screen opens, so each screen loads them when it starts.
	 */
	@Before
	public void cartOfTwoLines() throws Exception {
		AppRun.waitForServer();
		shopper = Shopper.login(RuntimeEnvironment.getApplication());
		// 纯棉圆领T恤 ¥59 × 2 in 白色/M, no postage; 直筒牛仔裤 ¥189 × 1, postage 10
		shopper.addToCart("2001", 2, "901", "502");
		shopper.addToCart("2004", 1, "", "");
	}

	@Test
	public void cartTabListsLinesAndTotalsTheCheckedOnes() throws Exception {
		HomeActivity home = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		home.findViewById(R.id.tab_buy).performClick();
		// the tab's fragment comes in with the next turn of the main looper
		assertTrue(AppRun.until(8000, () -> home.findViewById(R.id.lv_shopcar) != null
				&& ((ListView) home.findViewById(R.id.lv_shopcar)).getChildCount() == 2));
		ListView lines = home.findViewById(R.id.lv_shopcar);
		String shown = AppRun.visibleText(lines);
		// The visible text joins the row's strings with newlines, so these check name, spec, price
		// and quantity in order, and that only the jeans carry postage.
		assertTrue(shown, shown.contains("纯棉圆领T恤\n白色\n¥59\nX2"));
		assertTrue(shown, shown.contains("直筒牛仔裤\n¥189\nX1\n运费：\n10"));
		TextView total = home.findViewById(R.id.tv_total);
		TextView pieces = home.findViewById(R.id.tv_jianshu);

		// Checking row 1, the jeans, gives 189 × 1 + 10 postage = ¥199.0 and one line.
		lines.getChildAt(1).findViewById(R.id.check_box).performClick();
		assertEquals("¥199.0", total.getText().toString());
		assertEquals("(1件)", pieces.getText().toString());
		// Select all adds the T-shirts: 59 × 2 + 199 = ¥317.0; the count is of lines, 2, not of
		// the three pieces.
		home.findViewById(R.id.selectAll).performClick();
		assertEquals("¥317.0", total.getText().toString());
		assertEquals("(2件)", pieces.getText().toString());
	}

	@Test
	public void swipeDeletesALine() throws Exception {
		ShopCarActivity cart = openCart();
		ListView lines = cart.findViewById(R.id.lv_shopcar);
		// Removes row 0, the T-shirt line, through its swipe menu.
		AppRun.swipeAndTapMenu(lines, 0, "删除");
		assertTrue(AppRun.until(5000, () -> lines.getChildCount() == 1));
		assertTrue(AppRun.visibleText(lines).contains("直筒牛仔裤"));
		// pageNumber 1000 fetches the whole cart in one page, so the server must now hold only the
		// jeans line.
		JSONArray left = new JSONObject(AppRun.get("app/Car", "{\"page\":1,\"pageNumber\":1000,\"userid\":\"" + shopper.id + "\"}",
				"CarbyUserid")).getJSONObject("data").getJSONArray("carlist");
		assertEquals(1, left.length());
		assertEquals("2004", left.getJSONObject(0).getString("c_GoodId"));

		// the last line: the empty cart shows
		AppRun.swipeAndTapMenu(lines, 0, "删除");
		// With the cart empty the ll_kong view shows and ll_you no longer does.
		assertTrue(AppRun.until(5000, () -> cart.findViewById(R.id.ll_kong).isShown()));
		assertFalse(cart.findViewById(R.id.ll_you).isShown());
	}

	@Test
	public void tapOnALineOpensTheGoods() throws Exception {
		ShopCarActivity cart = openCart();
		ListView lines = cart.findViewById(R.id.lv_shopcar);
		// Clicking position 1, the jeans, must open its goods page with the id in the "C_GoodId"
		// extra.
		lines.performItemClick(lines.getChildAt(1), 1, 1);
		Intent next = shadowOf(cart).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2004", next.getStringExtra("C_GoodId"));
	}

	@Test
	public void checkoutNeedsACheckedLineThenOpensBuyWithIt() throws Exception {
		ShopCarActivity cart = openCart();
		View checkout = cart.findViewById(R.id.btn_next);
		// With no line checked, checkout shows a toast and starts nothing.
		checkout.performClick();
		assertEquals("请选择要付款的商品", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(cart).getNextStartedActivity());

		ListView lines = cart.findViewById(R.id.lv_shopcar);
		// Checks only row 0, the T-shirt line.
		lines.getChildAt(0).findViewById(R.id.check_box).performClick();
		checkout.performClick();
		Intent next = shadowOf(cart).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), next.getComponent().getClassName());
		// BuyActivity gets "states" "2", and the application keeps exactly the checked line, goods
		// 2001, as the order to confirm.
		assertEquals("2", next.getStringExtra("states"));
		assertEquals(1, MyApplication.getInstance().getlist_sureorder().size());
		assertEquals("2001", MyApplication.getInstance().getlist_sureorder().get(0).getC_GoodId());
	}

	@Test
	public void aLineWithoutTagsStillLoadsAndALineWithTagPicturesSerializes() throws Exception {
		// A line with a name and no tag fields must still parse.
		ShopCarBean line = JsonPara.getGouWu("{\"retString\":\"200\",\"data\":{\"carlist\":[{\"c_GoodName\":\"纯棉圆领T恤\"}]}}").get(0);
		assertEquals("纯棉圆领T恤", line.getC_GoodName());
		line.setTagImgUrls(new JSONArray().put("http://127.0.0.1/img/FFFFFF.png"));
		// Passes only if Java serialization accepts the line once a JSONArray of tag pictures is
		// set on it.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(line);
	}

	private ShopCarActivity openCart() throws Exception {
		ShopCarActivity cart = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class));
		ListView lines = cart.findViewById(R.id.lv_shopcar);
		// Waits for both lines to show before handing the screen back.
		assertTrue(AppRun.until(5000, () -> lines.getChildCount() == 2));
		return cart;
	}
}
