/*
 * Walks the checkout screen from the cart, from an unpaid order and with no address, then checks
 * the orders, cart and coupons the server holds afterwards. setUp logs in a Shopper with two cart
 * lines and a coupon. The helpers read the server state over the API and hand the chooser screens'
 * results back by hand, so chooser must be called before giveBack for the same request.
 */
package com.lannerel.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannerel.AppRun;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.Shopper;
import com.lannerel.java.Bean.PayBean;
import com.lannerel.fragment.ShopCarActivity;
import com.lannerel.person.activity.DaiFuKuanActivity;
import com.lannerel.person.activity.ShouHuoAdressActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Checkout (BuyActivity) from the cart and from an unpaid order, with its address and coupon choosers. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
	/**
	 * The toast that pay shows when payment is not finished and the order stays under awaiting
	 * payment.
	 */
	private static final String UNPAID = "支付未完成，订单在待付款中等待支付";
	/**
	 * The logged-in customer whose id every API query below filters by.
	 */
	private Shopper shopper;

	/**
	 * Runs before each test, so every test starts from the same two cart lines.
	 */
	@Before
	public void shopperWithTwoCartLines() throws Exception {
		AppRun.waitForServer();
		shopper = Shopper.login(RuntimeEnvironment.getApplication());
		// 纯棉圆领T恤 ¥59 × 2, no postage; 直筒牛仔裤 ¥189 × 1, postage 10; a new customer's ¥10 coupon
		shopper.addToCart("2001", 2, "901", "502");
		shopper.addToCart("2004", 1, "", "");
	}

	@Test
	public void checkoutOfTheCartMakesAnOrderThatWaitsForPayment() throws Exception {
		shopper.addAddress("李四", "13900000001", "北京市朝阳区1号");
		shopper.addAddress("王五", "13900000002", "杭州市西湖区2号");
		BuyActivity buy = checkoutAll();
		TextView name = buy.findViewById(R.id.tv_name);
		TextView total = buy.findViewById(R.id.tv_total);
		// The default address loads asynchronously; 李四 is the one added first.
		assertTrue(AppRun.until(5000, () -> "李四".equals(name.getText().toString())));
		String lines = AppRun.visibleText(buy.findViewById(R.id.ll_goods));
		// Each line shows price × number, its postage and its sum: 59 × 2 + 0 = 118.0, and 189 × 1
		// + 10 = 199.0.
		assertTrue(lines, lines.contains("¥59 × 2  运费¥0    ¥118.0\n¥189 × 1  运费¥10    ¥199.0"));
		// 118.0 + 199.0 = 317.0.
		assertEquals("合计：¥317.0", total.getText().toString());

		// another address, chosen from the list
		buy.findViewById(R.id.ll_adress).performClick();
		ShouHuoAdressActivity addresses = chooser(buy);
		ListView rows = addresses.findViewById(R.id.lv_shopcar);
		assertTrue(AppRun.until(5000, () -> rows.getChildCount() == 2));
		// Position 1 is the second row, 王五.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		giveBack(buy, addresses);
		assertEquals("王五", name.getText().toString());
		assertEquals("杭州市西湖区2号", ((TextView) buy.findViewById(R.id.tv_adress)).getText().toString());

		// the coupon
		buy.findViewById(R.id.ll_quan).performClick();
		QuanActivity coupons = chooser(buy);
		ListView couponRows = coupons.findViewById(R.id.lv_comment);
		assertTrue(AppRun.until(5000, () -> couponRows.getChildCount() == 1));
		couponRows.performItemClick(couponRows.getChildAt(0), 0, 0);
		giveBack(buy, coupons);
		assertEquals("-¥10", ((TextView) buy.findViewById(R.id.tv_quan)).getText().toString());
		// 317.0 less the ¥10 coupon is 307.0.
		assertEquals("合计：¥307.0", total.getText().toString());

		buy.findViewById(R.id.btn_pay).performClick();
		assertTrue(AppRun.until(5000, () -> UNPAID.equals(ShadowToast.getTextOfLatestToast())));
		// After paying, the total is shown without the decimal part.
		assertEquals("合计：¥307", total.getText().toString());
		assertFalse(buy.isFinishing());
		// the order waits under awaiting payment; its lines left the cart and the coupon is used
		JSONArray order = unpaidOrders().getJSONArray(0);
		assertEquals(2, order.length());
		assertEquals("2001", order.getJSONObject(0).getString("c_GoodId"));
		assertEquals("2", order.getJSONObject(0).getString("c_Number"));
		assertEquals(0, cart().length());
		// The coupon list is now empty, so the coupon was used up.
		assertEquals(0, new JSONObject(AppRun.get("app/Discount", "{\"C_UserId\":\"" + shopper.id + "\",\"page\":\"1\",\"pageNumber\":\"1000\"}",
				"DiscountByUserId")).getJSONObject("data").getJSONArray("discountmodellist").length());
	}

	@Test
	public void payButtonOfAnUnpaidOrderPaysThatOrder() throws Exception {
		shopper.addAddress("李四", "13900000001", "北京市朝阳区1号");
		String code = order("{\"C_GoodId\":\"2004\",\"C_Number\":\"1\",\"CarId\":\"" + cartLine(1) + "\"}", "")
				.getString("c_OrderCode");
		DaiFuKuanActivity unpaid = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), DaiFuKuanActivity.class));
		ListView orders = unpaid.findViewById(R.id.lv_order);
		assertTrue(AppRun.until(5000, () -> orders.getChildCount() == 1));
		orders.getChildAt(0).findViewById(R.id.tv_commit).performClick();
		Intent next = shadowOf(unpaid).peekNextStartedActivity();
		// The unpaid order's pay button passes its code as the "orderid" extra.
		assertEquals(code, next.getStringExtra("orderid"));

		BuyActivity buy = AppRun.next(unpaid);
		// An existing order keeps its own address, so the address row is hidden.
		assertEquals(View.GONE, buy.findViewById(R.id.ll_adress).getVisibility());
		// 189 + 10 = 199.0, with no coupon applied.
		assertEquals("合计：¥199.0", ((TextView) buy.findViewById(R.id.tv_total)).getText().toString());
		buy.findViewById(R.id.btn_pay).performClick();
		assertTrue(AppRun.until(5000, () -> UNPAID.equals(ShadowToast.getTextOfLatestToast())));
		// Paying again must leave the same order, not make a second one.
		assertEquals(code, unpaidOrders().getJSONArray(0).getJSONObject(0).getString("c_OrderCode"));
	}

	@Test
	public void withoutAnAddressPayAsksForOneAndOrdersNothing() throws Exception {
		BuyActivity buy = checkoutAll();
		// Lets the address lookup finish, so the "choose an address" prompt is final.
		AppRun.run(1000);
		assertEquals("请选择收货地址", ((TextView) buy.findViewById(R.id.tv_adress)).getText().toString());
		buy.findViewById(R.id.btn_pay).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		AppRun.run(500);
		// A refused pay must neither make an order nor empty the cart.
		assertEquals(0, unpaidOrders().length());
		assertEquals(2, cart().length());
	}

	@Test
	public void theServerPricesTheOrderFromItsStore() throws Exception {
		shopper.addAddress("李四", "13900000001", "北京市朝阳区1号");
		// an app's figures that disagree with the store: price, postage and number of the cart line
		String couponId = coupon();
		// The request claims 5 items, a sum of 1 and no postage; the server must use 1, 189 and 10
		// instead.
		JSONObject reply = order("{\"C_GoodId\":\"2004\",\"C_Number\":\"5\",\"C_SumPrice\":\"1\",\"C_Postage\":\"0\",\"CarId\":\""
				+ cartLine(1) + "\"}", couponId);
		// ¥189 × 1 + postage 10 - coupon 10
		assertEquals("189", reply.getString("c_Total"));
		JSONObject line = unpaidOrders().getJSONArray(0).getJSONObject(0);
		assertEquals("189", line.getString("c_Price"));
		assertEquals("1", line.getString("c_Number"));
		assertEquals("10", line.getString("c_Postage"));
		// the coupon is spent: a second order can't use it
		String again = AppRun.call("app/Order", "POST", orderData("{\"C_GoodId\":\"2001\",\"C_Number\":\"1\",\"CarId\":\""
				+ cartLine(0) + "\"}", couponId, defaultAddress()), "Ordersave");
		assertEquals("400", new JSONObject(again).getString("retString"));
	}

	@Test
	public void checkoutOfAnOrderOpensBeforeAThemeIsChosen() throws Exception {
		// An empty list_pay is set before BuyActivity opens with "orderid".
		MyApplication.getInstance().setlist_pay(new java.util.ArrayList<PayBean>());
		AppRun.opensBlackWithoutAColour(new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class).putExtra("orderid", "1"));
	}

	/** Checks every line of the cart and opens the checkout. */
	private BuyActivity checkoutAll() throws Exception {
		// Opens the cart and waits for both lines before ticking them all, since the rows load
		// from the server.
		ShopCarActivity cart = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ShopCarActivity.class));
		ListView lines = cart.findViewById(R.id.lv_shopcar);
		assertTrue(AppRun.until(5000, () -> lines.getChildCount() == 2));
		cart.findViewById(R.id.selectAll).performClick();
		cart.findViewById(R.id.btn_next).performClick();
		return AppRun.next(cart);
	}

	/** The chooser a screen opened for a result. */
	private static <T extends Activity> T chooser(Activity from) throws Exception {
		// Uses peek and not get, so the request stays recorded for giveBack to take later.
		return AppRun.launch(shadowOf(from).peekNextStartedActivityForResult().intent);
	}

	/** Hands the chooser's result back to the screen that opened it. */
	private static void giveBack(Activity to, Activity chooser) {
		// The chooser must have finished after the row tap, or it has no result to give back.
		assertTrue(chooser.isFinishing());
		// Takes the request that chooser peeked at.
		IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
		shadowOf(to).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	private JSONArray cart() throws Exception {
		// Asks for page 1 with up to 1000 lines, which covers every line the tests add.
		return new JSONObject(AppRun.get("app/Car", "{\"page\":1,\"pageNumber\":1000,\"userid\":\"" + shopper.id + "\"}", "CarbyUserid"))
				.getJSONObject("data").getJSONArray("carlist");
	}

	private String cartLine(int index) throws Exception {
		// Returns the line's c_ID at that index, in the order the server lists the lines.
		return cart().getJSONObject(index).getString("c_ID");
	}

	private String coupon() throws Exception {
		// The id of the first coupon the server lists for the customer.
		return new JSONObject(AppRun.get("app/Discount", "{\"C_UserId\":\"" + shopper.id + "\",\"page\":\"1\",\"pageNumber\":\"1000\"}",
				"DiscountByUserId")).getJSONObject("data").getJSONArray("discountmodellist").getJSONObject(0).getString("c_ID");
	}

	private JSONArray unpaidOrders() throws Exception {
		// C_type "1" selects the orders awaiting payment; at most 20 come back.
		return new JSONObject(AppRun.get("app/Order", "{\"C_UserId\":\"" + shopper.id + "\",\"C_type\":\"1\",\"page\":\"1\",\"pageNumber\":\"20\"}",
				"OrderByFindeType")).getJSONObject("data").getJSONArray("orderlist");
	}

	/** Orders one line the way BuyActivity sends it (Ordersave), to the default address. */
	private JSONObject order(String line, String coupon) throws Exception {
		// Returns the reply's "data" object, which holds fields such as c_OrderCode and c_Total.
		String reply = AppRun.call("app/Order", "POST", orderData(line, coupon, defaultAddress()), "Ordersave");
		return new JSONObject(reply).getJSONObject("data");
	}

	private String defaultAddress() throws Exception {
		// The c_ID of the customer's default address, as the server reports it.
		return new JSONObject(AppRun.get("app/UserAddress", "{\"C_UserId\":\"" + shopper.id + "\"}", "useraddressByDefault"))
				.getJSONObject("data").getString("c_ID");
	}

	private String orderData(String line, String coupon, String address) {
		// Puts the request body together by joining strings, with the one line given inside
		// "list".
		return "{\"C_UserId\":\"" + shopper.id + "\",\"C_AddressId\":\"" + address + "\",\"C_DiscountId\":\"" + coupon
				+ "\",\"list\":[" + line + "]}";
	}
}
