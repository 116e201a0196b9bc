/*
 * Runs the person screens under Robolectric against a live server. Before each test a Shopper is
 * logged in. Each test then seeds addresses or favourites through that Shopper or direct AppRun
 * calls, launches a screen, and checks its rows, toasts, dialogs and the server's stored data.
 * Replies arrive asynchronously, so checks on views go through AppRun.until rather than reading
 * the views at once. Failure tests point a static HttpUrls address at a local port with no
 * listener and put it back in finally, since the static value would otherwise carry into later
 * tests in the same run.
 */
package com.lannerel.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.lannerel.AppRun;
import com.lannerel.R;
import com.lannerel.Shopper;
import com.lannerel.detail.activity.AddAdressActivity;
import com.lannerel.detail.activity.QuanActivity;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.SaveUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The person screens' addresses, coupons, ID card photos and writer application. */
@RunWith(RobolectricTestRunner.class)
public class AddressCouponIdentityTest {
	/**
	 * Set before every test; its id keys the address and favourite requests built here and in
	 * addresses.
	 */
	private Shopper shopper;

	/**
	 * Runs before each test; the server wait comes first so the login request has something to
	 * reach.
	 */
	@Before
	public void login() throws Exception {
		AppRun.waitForServer();
		shopper = Shopper.login(RuntimeEnvironment.getApplication());
	}

	@Test
	public void addressListMarksTheDefaultAndShowsANewOne() throws Exception {
		// Both addresses exist before the screen opens, so its first load shows both, with the
		// first one added as the checked row.
		shopper.addAddress("李四", "13900000001", "北京市朝阳区1号");
		shopper.addAddress("王五", "13900000002", "杭州市西湖区2号");
		// setup() takes the screen through create, start and resume; the controller is kept so the
		// list can later be paused, stopped and brought back.
		ActivityController<ShouHuoAdressActivity> screen = Robolectric.buildActivity(ShouHuoAdressActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShouHuoAdressActivity.class)).setup();
		ListView rows = screen.get().findViewById(R.id.lv_shopcar);
		// Rows appear only once the list's reply is handled, hence the wait rather than an
		// immediate count.
		assertTrue(AppRun.until(5000, () -> rows.getChildCount() == 2));
		// visibleText gives each text on its own line, so one row reads as name, phone and address
		// in that order.
		assertTrue(AppRun.visibleText(rows).contains("李四\n13900000001\n北京市朝阳区1号"));
		assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.check_box)).isChecked());
		assertFalse(((CheckBox) rows.getChildAt(1).findViewById(R.id.check_box)).isChecked());

		screen.get().findViewById(R.id.ll_add_adress).performClick();
		// The add screen is the activity the list started from its add row.
		AddAdressActivity add = AppRun.next(screen.get());
		// Taking the list out of the foreground lets the restart below run its reload path, which
		// brings in the new address.
		screen.pause().stop();
		// Only the recorded intent is checked here; the add screen is still the one being filled
		// in below.
		add.findViewById(R.id.btn_next).performClick();
		assertEquals(IdentiActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		((EditText) add.findViewById(R.id.edit_name)).setText("赵六");
		((EditText) add.findViewById(R.id.edit_phone)).setText("13900000003");
		((EditText) add.findViewById(R.id.edit_adress)).setText("广州市天河区3号");
		// All three fields are set, so the save request goes out and the screen finishes once the
		// server accepts it.
		add.findViewById(R.id.btn_save).performClick();
		assertTrue(AppRun.until(5000, add::isFinishing));
		assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
		// Bringing the list back reloads it; the new address comes third, after the two seeded
		// ones.
		screen.restart().start().resume();
		assertTrue(AppRun.until(5000, () -> rows.getChildCount() == 3));
		assertTrue(AppRun.visibleText(rows.getChildAt(2)).contains("赵六\n13900000003\n广州市天河区3号"));
	}

	@Test
	public void twoDeletesSentBeforeEitherReplyRemoveTheirOwnRows() throws Exception {
		shopper.addAddress("李四", "13900000001", "北京市朝阳区1号");
		shopper.addAddress("王五", "13900000002", "杭州市西湖区2号");
		// Two favourites alongside the two addresses give each screen two rows to delete.
		for (String good : new String[] {"2001", "2004"}) {
			AppRun.call("app/UserFavorite", "POST", "{\"C_UserId\":\"" + shopper.id + "\",\"C_GoodCode\":\"" + good + "\"}",
					"UserFavoritesave");
		}
		ShouHuoAdressActivity screen = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ShouHuoAdressActivity.class));
		CollectActivity favourites = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
		ListView rows = screen.findViewById(R.id.lv_shopcar), favouriteRows = favourites.findViewById(R.id.lv_collect);
		assertTrue(AppRun.until(5000, () -> rows.getChildCount() == 2 && favouriteRows.getChildCount() == 2));
		// Record ids come from the server, and the second argument of each delete call below is
		// the row index that call names.
		JSONArray shown = addresses();
		JSONArray liked = new JSONObject(AppRun.get("app/UserFavorite", "{\"C_UserId\":\"" + shopper.id + "\",\"page\":\"1\",\"pageNumber\":\"10\"}",
				"UserFavoritebyUserId")).getJSONObject("data").getJSONArray("userfavoritermodellist");
		// the first reply comes in before the second, and neither is handled before both are sent
		for (int i = 0; i < 2; i++) {
			screen.DeleteAdress(shown.getJSONObject(i).getString("c_ID"), i);
			favourites.getQXShouCang(liked.getJSONObject(i).getString("c_GoodCode"), i);
			// Each round sends one address delete and one favourite removal from the test thread,
			// spaced half a second apart.
			Thread.sleep(500);
		}
		// Both lists must end empty and the server must hold no addresses, so each reply removed
		// the row its own call named.
		assertTrue(AppRun.until(5000, () -> rows.getChildCount() == 0 && favouriteRows.getChildCount() == 0));
		assertEquals(0, addresses().length());
	}

	@Test
	public void personScreensKeepABlackTitleBeforeAThemeIsChosen() throws Exception {
		// commit() writes the colour before the loop launches the screens that read it.
		RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "").commit();
		for (Class<?> screen : new Class<?>[] {CollectActivity.class, ShouHuoAdressActivity.class, IdentiActivity.class,
				HandApplyActivity.class, PersonActivity.class, GuanYuActivity.class}) {
			Activity shown = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
			// The cast requires the title bar's background to be a plain ColorDrawable; any other
			// drawable fails the test here.
			assertEquals(Color.BLACK, ((ColorDrawable) shown.findViewById(R.id.rely_top).getBackground()).getColor());
		}
	}

	@Test
	public void addingAnAddressNeedsNamePhoneAndAddress() throws Exception {
		// Phone is left empty while name and address are filled, so the missing phone alone must
		// trigger the required-fields toast.
		AddAdressActivity add = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), AddAdressActivity.class));
		((EditText) add.findViewById(R.id.edit_name)).setText("赵六");
		((EditText) add.findViewById(R.id.edit_adress)).setText("广州市天河区3号");
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("请完整填写必填信息", ShadowToast.getTextOfLatestToast());
		// The pause gives a save request, had one been sent, time to land before the screen state
		// and stored count are checked.
		AppRun.run(500);
		assertFalse(add.isFinishing());
		assertEquals(0, addresses().length());
	}

	@Test
	public void addressAndCouponsOpenBeforeAThemeIsChosen() throws Exception {
		// QuanActivity gets the same states extra, 0, as the other coupon tests.
		AppRun.opensBlackWithoutAColour(new Intent(RuntimeEnvironment.getApplication(), AddAdressActivity.class),
				new Intent(RuntimeEnvironment.getApplication(), QuanActivity.class).putExtra("states", "0"));
	}

	@Test
	public void swipeDeletesAnAddress() throws Exception {
		shopper.addAddress("李四", "13900000001", "北京市朝阳区1号");
		shopper.addAddress("王五", "13900000002", "杭州市西湖区2号");
		ShouHuoAdressActivity screen = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ShouHuoAdressActivity.class));
		ListView rows = screen.findViewById(R.id.lv_shopcar);
		assertTrue(AppRun.until(5000, () -> rows.getChildCount() == 2));
		// Removing row index 1 means the first seeded address is the one that must remain.
		AppRun.swipeAndTapMenu(rows, 1, "删除");
		assertTrue(AppRun.until(5000, () -> rows.getChildCount() == 1));
		JSONArray left = addresses();
		assertEquals(1, left.length());
		// c_RecName is the server's field for the recipient name.
		assertEquals("李四", left.getJSONObject(0).getString("c_RecName"));
	}

	@Test
	public void couponsShowTheirMoneyAndDates() throws Exception {
		QuanActivity coupons = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), QuanActivity.class)
				.putExtra("states", "0"));
		ListView rows = coupons.findViewById(R.id.lv_comment);
		// The new shopper's coupon list is expected to hold exactly one entry.
		assertTrue(AppRun.until(5000, () -> rows.getChildCount() == 1));
		String shown = AppRun.visibleText(rows);
		assertTrue(shown, shown.contains("新客户专享优惠券10元"));
		// the new customer's coupon runs for a year from today
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy.MM.dd");
		long now = System.currentTimeMillis();
		// The end date is 365 days of milliseconds later: 365 * 24 * 3600 * 1000 = 31,536,000,000,
		// past the int range, which is why 365L forces long arithmetic.
		assertTrue(shown, shown.contains("有效时间：" + day.format(now) + "-" + day.format(now + 365L * 24 * 3600 * 1000)));
		// not opened to choose: a tap keeps the list
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// A finished screen here would mean the tap was taken as a choice.
		assertFalse(coupons.isFinishing());
	}

	@Test
	public void couponsThatCannotBeFetchedSaySo() throws Exception {
		// The real address is kept so finally can restore it whatever the assertions do.
		String url = HttpUrls.YOUHUIQUAN_URL;
		// the server can't be reached
		HttpUrls.YOUHUIQUAN_URL = "http://127.0.0.1:1/";
		try {
			AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), QuanActivity.class).putExtra("states", "0"));
			assertTrue(AppRun.until(5000, () -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast())));
			// getLatestDialog expects the screen to have shown a dialog; the failure path must
			// have dismissed it.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			HttpUrls.YOUHUIQUAN_URL = url;
		}
	}

	@Test
	public void identityNeedsBothPhotosThenUploadsThem() throws Exception {
		IdentiActivity identity = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), IdentiActivity.class));
		pickPhoto(identity, R.id.iv_zheng);
		// Only the front side is picked, so commit refuses with the choose-picture toast and sends
		// nothing.
		identity.findViewById(R.id.btn_commit).performClick();
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

		pickPhoto(identity, R.id.iv_fan);
		identity.findViewById(R.id.btn_commit).performClick();
		// With both sides picked the upload goes through and the screen closes itself.
		assertTrue(AppRun.until(5000, identity::isFinishing));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void identityOfNoOneIsRefused() throws Exception {
		// the person page opens this screen without asking for a login
		SaveUtils.ClearLoginStates(RuntimeEnvironment.getApplication());
		// With the login cleared, the upload must report failure, keep the screen open and close
		// its dialog.
		IdentiActivity identity = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), IdentiActivity.class));
		pickPhoto(identity, R.id.iv_zheng);
		pickPhoto(identity, R.id.iv_fan);
		identity.findViewById(R.id.btn_commit).performClick();
		assertTrue(AppRun.until(5000, () -> "操作失败，请检查网络连接".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(identity.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void applicationNeedsItsFieldsThenIsSent() throws Exception {
		HandApplyActivity apply = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), HandApplyActivity.class));
		((EditText) apply.findViewById(R.id.edit_name)).setText("李四");
		((EditText) apply.findViewById(R.id.edit_phone)).setText("13900000001");
		((EditText) apply.findViewById(R.id.edit_mail)).setText("lisi@example.com");
		apply.findViewById(R.id.btn_commit).performClick();
		assertEquals("请填写完整的信息", ShadowToast.getTextOfLatestToast());

		((EditText) apply.findViewById(R.id.edit_descro)).setText("写穿搭笔记三年");
		apply.findViewById(R.id.btn_commit).performClick();
		assertTrue(AppRun.until(5000, apply::isFinishing));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void identityRetriedAfterNoReplySendsItsTwoPhotosOnce() throws Exception {
		IdentiActivity identity = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), IdentiActivity.class));
		pickPhoto(identity, R.id.iv_zheng);
		pickPhoto(identity, R.id.iv_fan);
		// Both photos are already picked, so only the first commit meets the dead address.
		String users = HttpUrls.LOGIN_URL;
		// nothing listens there: no reply, as with no network
		HttpUrls.LOGIN_URL = "http://127.0.0.1:1/StartButton/app/User";
		try {
			identity.findViewById(R.id.btn_commit).performClick();
			assertTrue(AppRun.until(5000, () -> "操作失败，请检查网络连接".equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			HttpUrls.LOGIN_URL = users;
		}
		// The retry uses the restored address and the photos picked before; nothing is picked
		// again.
		identity.findViewById(R.id.btn_commit).performClick();
		assertTrue(AppRun.until(5000, identity::isFinishing));
		java.lang.reflect.Field sent = IdentiActivity.class.getDeclaredField("piclist");
		sent.setAccessible(true);
		// The private piclist, read by reflection, must hold exactly two entries after the failed
		// commit and the retry, one per card side.
		assertEquals(2, ((java.util.List<?>) sent.get(identity)).size());
	}

	/** Picks a photo from the gallery for one side of the card: the picker's result is a small picture file. */
	private static void pickPhoto(IdentiActivity identity, int side) throws Exception {
		// The view id is part of the name, so the two sides write distinct files in the cache
		// directory.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card" + side + ".png");
		// A solid 40 by 24 PNG is a small image the screen can decode and show.
		Bitmap bitmap = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366AA);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		identity.findViewById(side).performClick();
		// Tapping a side opens a dialog; camera_phone is the option that starts the gallery picker
		// checked next.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.camera_phone).performClick();
		Intent pick = shadowOf(identity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picker answers RESULT_OK to its own intent with a file Uri of the picture written
		// above.
		shadowOf(identity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private JSONArray addresses() throws Exception {
		// Page 1 with 1000 per page brings back every address these tests add in one reply, so
		// length() counts them all.
		return new JSONObject(AppRun.get("app/UserAddress", "{\"C_UserId\":\"" + shopper.id + "\",\"page\":\"1\",\"pageNumber\":\"1000\"}",
				"useraddressByuserid")).getJSONObject("data").getJSONArray("useraddressmodel");
	}
}
