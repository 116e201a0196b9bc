/*
 * Runs the order screens under Robolectric against a live server, in a tall window that keeps more
 * list rows laid out so row can find them. Tests place orders through AppRun.newOrder and move
 * them on with shipped or direct server calls. They then check rows located by order code, dialogs
 * and toasts, and the server's stored state read through orders. Failure paths point a static
 * HttpUrls address at NOWHERE and restore it in finally. saysNoNetwork checks each such failure
 * and clears the toast so the next check sees only its own.
 */
package com.lannerel.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannerel.AppRun;
import com.lannerel.R;
import com.lannerel.detail.activity.CommentActivity;
import com.lannerel.order.Bean.DaiFu_order_Bean;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.SaveUtils;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The order screens of the person page: awaiting payment (cancel), awaiting shipment (detail),
 * awaiting receipt (confirm, logistics), completed (review) and returns. Tests that change orders
 * use a user of their own; the demo user's seeded orders are only read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OrdersTest {
	/** An address where nothing listens: a request there fails as with no network. */
	private static final String NOWHERE = "http://127.0.0.1:1/StartButton/";
	/**
	 * The application, set in setUp; launches, preferences and logins all go through it.
	 */
	private Context context;

	/**
	 * Runs before each test: a theme colour is stored with commit() so every screen launched later
	 * reads it, and the black-title test overwrites it with an empty value.
	 */
	@Before
	public void setUp() throws Exception {
		AppRun.waitForServer();
		context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "#FF5722").commit();
	}

	@Test
	public void aReplyThatIsNotJsonOrHasNoShipmentGivesNoList() {
		String page = "<html>Server Error</html>";
		// Each parser returns null on a reply that isn't JSON, here a server error page, instead
		// of throwing.
		assertNull(JsonPara.getWaitFu(page));
		assertNull(JsonPara.getWaitFu2(page));
		assertNull(JsonPara.getCollect(page));
		assertNull(JsonPara.getAllAdress(page));
		assertNull(JsonPara.getquan(page));
		assertNull(JsonPara.getwuliu(page));
		// getwuliu also returns null on valid JSON whose ordermodellist is empty, as there is no
		// shipment in it.
		assertNull(JsonPara.getwuliu("{\"retString\":\"200\",\"data\":{\"ordermodellist\":[]}}"));
	}

	@Test
	public void awaitingPaymentShowsEachOrderWithItsLinesAndTotal() throws Exception {
		// Only the demo user's seeded orders are read: two are awaiting payment, and DD20261120003
		// belongs to another list.
		AppRun.logIn(context, "13800000000", "123456");
		DaiFuKuanActivity screen = AppRun.launch(new Intent(context, DaiFuKuanActivity.class));
		View row = row(screen, "DD20261201001");
		// The total shows with one decimal, and the carriage appears in its own view beneath it.
		assertEquals("¥258.0", AppRun.text(row, R.id.tv_good_price));
		assertEquals("(含运费 ¥10.0)", AppRun.text(row, R.id.tv_mail_price));
		String lines = AppRun.visibleText(row);
		assertTrue(lines, lines.contains("纯棉圆领T恤\n") && lines.contains("直筒牛仔裤\n"));
		// Each line gives its colour and size as label and value pairs, then unit price and
		// quantity, each on its own line of visibleText.
		assertTrue(lines, lines.contains("颜色:\n白色\n尺码:\nL\n") && lines.contains("¥189\nx1\n"));
		assertNotNull(row(screen, "DD20261203002"));
		assertFalse(AppRun.visibleText(screen.findViewById(R.id.lv_order)).contains("DD20261120003"));
	}

	@Test
	public void cancelAfterTheDialogRemovesTheOrder() throws Exception {
		String user = newUser();
		String code = AppRun.newOrder(user, "2001", "902", "503", 2);
		DaiFuKuanActivity screen = AppRun.launch(new Intent(context, DaiFuKuanActivity.class));
		View row = row(screen, code);
		// The total 118.0 comes from the server's price for this order, shown like the demo ones.
		assertEquals("¥118.0", AppRun.text(row, R.id.tv_good_price));

		row.findViewById(R.id.tv_cancel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认取消当前订单吗？", shadowOf(dialog).getMessage().toString());
		// The negative button must leave the order alone: after a second the server still holds
		// one type-1 order.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppRun.run(1000);
		assertEquals(1, orders(user, "1").getJSONArray("orderlist").length());

		row.findViewById(R.id.tv_cancel).performClick();
		// The second tap confirms, and the row goes once the reply is handled.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView list = screen.findViewById(R.id.lv_order);
		// The adapter count covers all data rather than only laid-out children, so zero means the
		// list holds no orders.
		assertTrue(AppRun.until(5000, () -> list.getAdapter().getCount() == 0));
		assertEquals(0, orders(user, "1").getJSONArray("orderlist").length());
		// The server's own count of unpaid orders must drop to 0 along with the list.
		assertEquals("0", new JSONObject(AppRun.get("app/Order", new JSONObject().put("C_UserId", user).toString(),
				"selectOrderfindByCount")).getJSONObject("data").getString("obligationCount"));
	}

	@Test
	public void awaitingShipmentOpensTheOrderDetail() throws Exception {
		AppRun.logIn(context, "13800000000", "123456");
		DaiFaHuoActivity screen = AppRun.launch(new Intent(context, DaiFaHuoActivity.class));
		View row = row(screen, "DD20261120003");
		assertEquals("¥139.0", AppRun.text(row, R.id.tv_good_price));
		row.findViewById(R.id.tv_commit).performClick();
		// The detail screen is the activity started by the row's tv_commit.
		OrderDetailActivity detail = AppRun.next(screen);
		assertEquals("您好，您的订单[DD20261120003]已收到，正等待发货中，请稍后", AppRun.text(detail, R.id.tv_dingdan));
		assertEquals("DD20261120003", AppRun.text(detail, R.id.tv_dingdan2));
		assertEquals("¥139.0", AppRun.text(detail, R.id.tv_allprice));
		assertEquals("(含运费 ¥0.0)", AppRun.text(detail, R.id.tv_postprice));
		// The order lines load after the screen opens, hence the wait on lv_order alone.
		assertTrue(AppRun.until(2000, () -> AppRun.visibleText(detail.findViewById(R.id.lv_order)).contains("牛津纺长袖衬衫\n")));
		assertTrue(AppRun.visibleText(detail.findViewById(R.id.lv_order)).contains("颜色:\n蓝色\n尺码:\nM\n"));

		// an order of goods without colour or size shows its line unpaid, paid and in its detail
		String user = newUser();
		// Empty colour and size give goods with neither, the case the comment above names.
		String code = AppRun.newOrder(user, "2014", "", "", 1);
		DaiFuKuanActivity unpaid = AppRun.launch(new Intent(context, DaiFuKuanActivity.class));
		assertTrue(AppRun.visibleText(row(unpaid, code)).contains("真丝方巾\n"));
		// After testMarkPaid the order shows on the awaiting-shipment screen.
		AppRun.call("app/Pay", "POST", new JSONObject().put("orderCode", code).toString(), "testMarkPaid");
		DaiFaHuoActivity paid = AppRun.launch(new Intent(context, DaiFaHuoActivity.class));
		row(paid, code).findViewById(R.id.tv_commit).performClick();
		OrderDetailActivity lines = AppRun.next(paid);
		assertTrue(AppRun.until(2000, () -> AppRun.visibleText(lines.findViewById(R.id.lv_order)).contains("真丝方巾\n")));
	}

	@Test
	public void confirmingReceiptMovesTheOrderToCompleted() throws Exception {
		String user = newUser();
		// goods without colour or size
		String code = shipped(AppRun.newOrder(user, "2014", "", "", 1), "SF" + System.nanoTime());
		DaiShouHuoActivity screen = AppRun.launch(new Intent(context, DaiShouHuoActivity.class));
		View row = row(screen, code);
		assertEquals("¥129.0", AppRun.text(row, R.id.tv_good_price));
		assertTrue(AppRun.visibleText(row).contains("真丝方巾\n"));
		row.findViewById(R.id.tv_sure).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认收货吗？", shadowOf(dialog).getMessage().toString());
		// Only the positive button of the confirm dialog sends the receipt.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView list = screen.findViewById(R.id.lv_order);
		// The row leaves the awaiting-receipt list once the server's reply is handled.
		assertTrue(AppRun.until(5000, () -> list.getAdapter().getCount() == 0));

		WanChengActivity done = AppRun.launch(new Intent(context, WanChengActivity.class));
		TextView review = row(done, code).findViewById(R.id.tv_sure);
		assertEquals("评价", review.getText().toString());
		assertTrue(AppRun.visibleText(row(done, code)).contains("真丝方巾\n"));
		// The line has no review yet, so its button is offered and enabled.
		assertTrue(review.isEnabled());
	}

	@Test
	public void logisticsShowsTheShipmentOfTheLine() throws Exception {
		String user = newUser();
		String tracking = "YT" + System.nanoTime();
		// The tracking number goes through shipped into the server's shipment record, which the
		// logistics screen reads back.
		String code = shipped(AppRun.newOrder(user, "2004", "904", "512", 1), tracking);
		DaiShouHuoActivity screen = AppRun.launch(new Intent(context, DaiShouHuoActivity.class));
		row(screen, code).findViewById(R.id.tv_wuliu).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(tracking, intent.getStringExtra("C_Logis_Code"));
		// The tap passes the tracking number and the whole order bean; the same intent then
		// launches the logistics screen.
		assertEquals(code, ((DaiFu_order_Bean) intent.getSerializableExtra("bean")).getC_OrderCode());

		WuLiuActivity shipment = AppRun.launch(intent);
		// The fields fill only after the reply, so the wait is on the order code before the rest
		// are read.
		assertTrue(AppRun.until(5000, () -> code.equals(AppRun.text(shipment, R.id.tv_order))));
		assertEquals("圆通速递", AppRun.text(shipment, R.id.tv_company));
		// Each expected text is one of the values shipped stores with the order.
		assertEquals("http://127.0.0.1/track?no=" + tracking, AppRun.text(shipment, R.id.tv_inter));
		assertEquals("赵师傅", AppRun.text(shipment, R.id.tv_name));
		assertEquals("13700000002", AppRun.text(shipment, R.id.tv_phone));
		assertEquals("快件已揽收", AppRun.text(shipment, R.id.tv_adress));
		assertEquals("直筒牛仔裤", AppRun.text(shipment, R.id.tv_good_name));
		assertEquals("¥199.0", AppRun.text(shipment, R.id.tv_qian));
		assertEquals("(含运费 ¥10)", AppRun.text(shipment, R.id.tv_yunfei));
	}

	@Test
	public void eachCompletedLineIsReviewedOnceAndTheReviewShowsOnTheGoods() throws Exception {
		String user = newUser();
		String code = shipped(AppRun.newOrder(user, "2009", "902", "512", 1), "ZT" + System.nanoTime());
		// Orderreceiving marks the order received on the server directly, so it lists among the
		// completed without the screen.
		AppRun.call("app/Order", "PUT", new JSONObject().put("C_OrderCode", code).toString(), "Orderreceiving");
		WanChengActivity done = AppRun.launch(new Intent(context, WanChengActivity.class));
		View row = row(done, code);
		row.findViewById(R.id.tv_sure).performClick();
		Intent intent = shadowOf(done).getNextStartedActivity();
		assertEquals("2009", intent.getStringExtra("C_GoodId"));
		// The review screen gets the goods id and the order code, then is launched from that same
		// intent.
		assertEquals(code, intent.getStringExtra("C_OrderId"));

		OrederCommentActivity comment = AppRun.launch(intent);
		comment.findViewById(R.id.btn_commit).performClick();
		// An empty review is refused before any request.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		// nanoTime makes the text unique, so the goods' reviews can be searched for this run's one
		// alone.
		String words = "裤子很合身 " + System.nanoTime();
		((EditText) comment.findViewById(R.id.edit_content)).setText(words);
		comment.findViewById(R.id.btn_commit).performClick();
		assertTrue(AppRun.until(5000, comment::isFinishing));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// shown as reviewed when the list is opened again
		WanChengActivity again = AppRun.launch(new Intent(context, WanChengActivity.class));
		TextView reviewed = row(again, code).findViewById(R.id.tv_sure);
		assertEquals("已评价", reviewed.getText().toString());
		// A fresh list reads the reviewed state from the server: new label, disabled button.
		assertFalse(reviewed.isEnabled());

		// the list opened before still offers it, but the line can't be reviewed twice
		row.findViewById(R.id.tv_sure).performClick();
		// The earlier list still has its old row, so its tap still starts the review screen.
		OrederCommentActivity twice = AppRun.next(done);
		((EditText) twice.findViewById(R.id.edit_content)).setText("再评一次");
		twice.findViewById(R.id.btn_commit).performClick();
		// The server refuses the second review, and the screen shows the same network toast as a
		// failed request and stays open.
		assertTrue(AppRun.until(5000, () -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(twice.isFinishing());

		CommentActivity reviews = AppRun.launch(new Intent(context, CommentActivity.class).putExtra("C_GoodID", "2009"));
		assertTrue(AppRun.until(5000, () -> AppRun.visibleText(reviews.getWindow().getDecorView()).contains(words)));
		// The goods' reviews must hold the first review and not the refused one.
		assertFalse(AppRun.visibleText(reviews.getWindow().getDecorView()).contains("再评一次"));
	}

	@Test
	public void aReturnNeedsEveryFieldAPhotoAndAnOrderOfTheUser() throws Exception {
		String user = newUser();
		String code = AppRun.newOrder(user, "2012", "902", "531", 1);
		TuiHuanActivity screen = AppRun.launch(new Intent(context, TuiHuanActivity.class));
		// The form checks first for empty fields, then for a photo, before sending anything.
		screen.findViewById(R.id.btn_commit).performClick();
		assertEquals("请填写完整的信息", ShadowToast.getTextOfLatestToast());
		AppRun.type(screen, R.id.edit_name, "李四");
		AppRun.type(screen, R.id.edit_phone, "13900000000");
		// A well-formed code that isn't one of this user's orders, for the server to refuse.
		AppRun.type(screen, R.id.edit_number, "DD00000000000");
		AppRun.type(screen, R.id.edit_xuqiu, "尺码不合适，想换大一号");
		screen.findViewById(R.id.btn_commit).performClick();
		assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());

		// a photo from the album
		screen.findViewById(R.id.ll_add_pic).performClick();
		// The album option starts a picker for a result.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.camera_phone).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		Uri photo = Uri.parse("content://media/external/images/media/8");
		// The content Uri's stream is registered with the shadow resolver, so the screen can read
		// a PNG from it.
		shadowOf(context.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(AppRun.png(0x000000)));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		assertEquals(2, ((GridView) screen.findViewById(R.id.gv_pic)).getAdapter().getCount());
		// After one photo the grid holds two entries and the add-photo row is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_add_pic).getVisibility());

		// not an order of this user
		screen.findViewById(R.id.btn_commit).performClick();
		// The foreign code is refused: failure toast, screen open, dialog down.
		assertTrue(AppRun.until(5000, () -> "提交失败".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(screen.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The user's own order code goes in before the no-reply attempt.
		AppRun.type(screen, R.id.edit_number, code);
		// no reply at all
		String complaints = HttpUrls.PERSON_TUIHUAN_URL;
		HttpUrls.PERSON_TUIHUAN_URL = NOWHERE + "app/Complaints";
		try {
			// The earlier refusal left the same toast text, so it is cleared first or the wait
			// below would pass on the old one.
			ShadowToast.reset();
			screen.findViewById(R.id.btn_commit).performClick();
			assertTrue(AppRun.until(5000, () -> "提交失败".equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			HttpUrls.PERSON_TUIHUAN_URL = complaints;
		}

		// With the restored address and the right code the return is accepted and the screen
		// finishes.
		screen.findViewById(R.id.btn_commit).performClick();
		assertTrue(AppRun.until(5000, screen::isFinishing));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void requestsWithNoReplyTakeTheirDialogDownAndSaySo() throws Exception {
		String code = shipped(AppRun.newOrder(newUser(), "2014", "", "", 1), "SF" + System.nanoTime());
		DaiShouHuoActivity receiving = AppRun.launch(new Intent(context, DaiShouHuoActivity.class));
		View row = row(receiving, code);
		// Both order and comment requests go to NOWHERE, so confirming receipt, each order
		// screen's load and a comment submit must all fail the same way.
		String orders = HttpUrls.PERSON_DAI_URL, comments = HttpUrls.ORDER_COMMENT_URL;
		HttpUrls.PERSON_DAI_URL = NOWHERE + "app/Order";
		HttpUrls.ORDER_COMMENT_URL = NOWHERE + "app/Comments";
		try {
			row.findViewById(R.id.tv_sure).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			saysNoNetwork();
			for (Class<?> screen : new Class<?>[] {DaiFuKuanActivity.class, DaiFaHuoActivity.class, DaiShouHuoActivity.class,
					WanChengActivity.class, WuLiuActivity.class}) {
				// WuLiuActivity opens here with no extras and must still report the failed
				// request.
				AppRun.launch(new Intent(context, screen));
				saysNoNetwork();
			}
			OrederCommentActivity comment = AppRun.launch(new Intent(context, OrederCommentActivity.class));
			AppRun.type(comment, R.id.edit_content, "很合身");
			comment.findViewById(R.id.btn_commit).performClick();
			saysNoNetwork();
		} finally {
			HttpUrls.PERSON_DAI_URL = orders;
			HttpUrls.ORDER_COMMENT_URL = comments;
		}
	}

	@Test
	public void orderScreensKeepABlackTitleBeforeAThemeIsChosen() throws Exception {
		// The demo user's seeded orders give the shipping and receiving lists rows to open the
		// detail and logistics screens from.
		AppRun.logIn(context, "13800000000", "123456");
		context.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "").commit();
		DaiFaHuoActivity shipping = AppRun.launch(new Intent(context, DaiFaHuoActivity.class));
		row(shipping, "DD20261120003").findViewById(R.id.tv_commit).performClick();
		DaiShouHuoActivity receiving = AppRun.launch(new Intent(context, DaiShouHuoActivity.class));
		row(receiving, "DD20261110004").findViewById(R.id.tv_wuliu).performClick();
		// Each next call yields the screen its list's tap started, so the detail and logistics
		// screens are checked too.
		for (Activity screen : new Activity[] {shipping, AppRun.next(shipping), receiving, AppRun.next(receiving),
				AppRun.launch(new Intent(context, WanChengActivity.class)), AppRun.launch(new Intent(context, TuiHuanActivity.class)),
				AppRun.launch(new Intent(context, OrederCommentActivity.class))}) {
			assertEquals(Color.BLACK, ((ColorDrawable) screen.findViewById(R.id.rely_top).getBackground()).getColor());
		}
	}

	/** The last request's failure: the network toast shown and no dialog left up. */
	private static void saysNoNetwork() throws Exception {
		assertTrue(AppRun.until(5000, () -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Clearing the toast keeps the next check from passing on this one.
		ShadowToast.reset();
	}

	/** A new user, logged in. */
	private String newUser() throws Exception {
		// logIn returns the new user's id, which the order requests use as C_UserId.
		return AppRun.logIn(context, AppRun.newUser("123456"), "123456");
	}

	/** The order paid, then shipped by the shop with the tracking number. */
	private static String shipped(String code, String tracking) throws Exception {
		AppRun.call("app/Pay", "POST", new JSONObject().put("orderCode", code).toString(), "testMarkPaid");
		// The delivery stores the logistics fields that the logistics test reads back on its
		// screen.
		String reply = AppRun.call("app/Order", "PUT", new JSONObject().put("C_OrderCode", code).put("C_Logis_Code", tracking)
				.put("C_Logis_Name", "圆通速递").put("C_Logis_URL", "http://127.0.0.1/track?no=" + tracking).put("C_RecName", "赵师傅")
				.put("C_RecPhone", "13700000002").put("C_Addr5_Oth", "快件已揽收").toString(), "Orderdelivery");
		// A bad retString fails here at once rather than later as a missing row.
		assertEquals("200", new JSONObject(reply).getString("retString"));
		return code;
	}

	private static JSONObject orders(String user, String type) throws Exception {
		// C_type picks which of the user's order lists comes back;
		// cancelAfterTheDialogRemovesTheOrder reads type 1, the unpaid one.
		return new JSONObject(AppRun.get("app/Order", new JSONObject().put("C_UserId", user).put("C_type", type).toString(),
				"OrderByFindeType")).getJSONObject("data");
	}

	/** The list row (laid out on the screen) of the order. */
	private static View row(Activity screen, String orderCode) throws Exception {
		ListView list = screen.findViewById(R.id.lv_order);
		// A one-element array carries the match out of the lambda, which can only capture
		// effectively final locals.
		View[] found = new View[1];
		// Rows appear only after the list's reply, so the search repeats until a laid-out child
		// shows the code.
		assertTrue("no row of " + orderCode, AppRun.until(5000, () -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (orderCode.equals(AppRun.text(list.getChildAt(i), R.id.tv_order_numeber))) {
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		}));
		return found[0];
	}
}
