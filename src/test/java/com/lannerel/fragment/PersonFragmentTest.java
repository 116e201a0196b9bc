/*
 * Drives the person tab of HomeActivity and the screens it opens under Robolectric: logging in
 * from the page, the screen each entry starts with and without a login, the About page, and
 * editing the profile then leaving it. Each test begins logged out with a tag code and colour set,
 * gets the page from personTab, and reads its views through find, because other tabs reuse the
 * same ids. Started screens are read off the activity's shadow, and each read takes the intent off
 * its queue, so personTab empties that queue first and every later read sees only what the test's
 * own clicks started.
 */
package com.lannerel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannerel.AppRun;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.detail.activity.LoginActivity;
import com.lannerel.detail.activity.QuanActivity;
import com.lannerel.main.activity.HomeActivity;
import com.lannerel.person.activity.CollectActivity;
import com.lannerel.person.activity.DaiFaHuoActivity;
import com.lannerel.person.activity.DaiFuKuanActivity;
import com.lannerel.person.activity.DaiShouHuoActivity;
import com.lannerel.person.activity.GuanYuActivity;
import com.lannerel.person.activity.HandApplyActivity;
import com.lannerel.person.activity.IdentiActivity;
import com.lannerel.person.activity.PersonActivity;
import com.lannerel.person.activity.ShouHuoAdressActivity;
import com.lannerel.person.activity.TuiHuanActivity;
import com.lannerel.person.activity.WanChengActivity;
import com.lannerel.utils.SaveUtils;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The person page (tab 5 of HomeActivity), the profile screen and the About page. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {
	/**
	 * The application context, used for the shared preferences, the stored login state and the
	 * content resolver that answers the picked picture.
	 */
	private Context context;

	/**
	 * Runs before each test: the tag code and colour must be in place before HomeActivity starts,
	 * and clearing the login makes every test begin on the logged-out page.
	 */
	@Before
	public void setUp() throws Exception {
		AppRun.waitForServer();
		context = RuntimeEnvironment.getApplication();
		// as SelectActivity leaves them for HomeActivity
		context.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "#FF5722").commit();
		MyApplication.getInstance().setTagCode("1");
		SaveUtils.ClearLoginStates(context);
	}

	@Test
	public void logInFromThePersonPageShowsTheUserAndOrderCounts() throws Exception {
		// A fresh user for each run, so the badges below count only the two orders made here: one
		// left as created and one of quantity 2 marked paid.
		String phone = AppRun.newUser("123456");
		String user = AppRun.userOf(phone, "123456").getString("c_ID");
		AppRun.newOrder(user, "2001", "901", "502", 1);
		String paid = AppRun.newOrder(user, "2006", "901", "503", 2);
		AppRun.call("app/Pay", "POST", new JSONObject().put("orderCode", paid).toString(), "testMarkPaid");

		HomeActivity home = personTab();
		// The root view covers the whole window, so the last check can find the phone number
		// anywhere on screen.
		View page = find(home, R.id.ll_not_login).getRootView();
		assertEquals(View.VISIBLE, find(home, R.id.ll_not_login).getVisibility());
		assertEquals(View.GONE, find(home, R.id.ll_login).getVisibility());

		// Clicking the logged-out header must start LoginActivity; started waits for that intent
		// and launches the screen so its fields can be filled.
		find(home, R.id.ll_not_login).performClick();
		LoginActivity login = started(home, LoginActivity.class);
		((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
		((EditText) login.findViewById(R.id.edit_pass)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// The login screen finishing is the sign that the login went through.
		assertTrue(AppRun.until(5000, login::isFinishing));

		// the "geren" broadcast refreshes the header and the badges
		assertTrue(AppRun.until(5000, () -> find(home, R.id.re_order_2).getVisibility() == View.VISIBLE));
		// After the refresh the logged-in header replaces the logged-out one and shows the phone
		// number as the name.
		assertEquals(View.VISIBLE, find(home, R.id.ll_login).getVisibility());
		assertEquals(View.GONE, find(home, R.id.ll_not_login).getVisibility());
		assertEquals(phone, text(find(home, R.id.tv_name)));
		assertEquals(View.VISIBLE, find(home, R.id.re_order_1).getVisibility());
		// Each badge counts orders, not pieces: the order of quantity 2 still adds only 1, both of
		// the first two badges read 1, and the third stays hidden.
		assertEquals("1", text(find(home, R.id.tv_1)));
		assertEquals("1", text(find(home, R.id.tv_2)));
		assertEquals(View.GONE, find(home, R.id.re_order_3).getVisibility());
		assertTrue(AppRun.visibleText(page).contains(phone));
	}

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		// Logged in first, so that entries which check the login still go to their own screens.
		AppRun.logIn(context, AppRun.newUser("123456"), "123456");
		HomeActivity home = personTab();
		// Pairs of a view id and the activity class its click must start; Object[] holds both
		// kinds, hence the casts below.
		Object[][] entries = {{R.id.iv_pic, PersonActivity.class}, {R.id.ll_quan, QuanActivity.class},
				{R.id.ll_daifukuan, DaiFuKuanActivity.class}, {R.id.ll_daifahuo, DaiFaHuoActivity.class},
				{R.id.ll_daishouhuo, DaiShouHuoActivity.class}, {R.id.ll_wancheng, WanChengActivity.class},
				{R.id.ll_collect, CollectActivity.class}, {R.id.ll_dizhi, ShouHuoAdressActivity.class},
				{R.id.ll_hand_apply, HandApplyActivity.class}, {R.id.ll_identi, IdentiActivity.class},
				{R.id.ll_tuihuo_center, TuiHuanActivity.class}, {R.id.ll_guanyu, GuanYuActivity.class}};
		for (Object[] entry : entries) {
			find(home, (Integer) entry[0]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass checks only the
			// screen its own click started.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
			// The coupon screen is also told which list to open: its "states" extra must be "0".
			if (entry[1] == QuanActivity.class) {
				assertEquals("0", next.getStringExtra("states"));
			}
		}
		// After the twelve clicks the queue must be empty, so no click started a second screen.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void loggedOutEntriesAskForLoginWhereTheCodeChecks() throws Exception {
		HomeActivity home = personTab();
		// The entries that must send a logged-out user to LoginActivity.
		int[] checked = {R.id.ll_quan, R.id.ll_daifukuan, R.id.ll_daifahuo, R.id.ll_daishouhuo, R.id.ll_wancheng,
				R.id.ll_collect, R.id.ll_tuihuo_center, R.id.ll_guanyu};
		for (int id : checked) {
			find(home, id).performClick();
			// startedIntent waits for the start and takes it off the queue, so no intent is left
			// over for the next pass.
			assertEquals(LoginActivity.class.getName(), startedIntent(home).getComponent().getClassName());
		}
		// the address list opens without the check
		find(home, R.id.ll_dizhi).performClick();
		// Read straight off the queue with no wait: this start must already be there when the
		// click returns.
		assertEquals(ShouHuoAdressActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutPageShowsTheAppAndItsVersion() throws Exception {
		AppRun.logIn(context, AppRun.newUser("123456"), "123456");
		HomeActivity home = personTab();
		find(home, R.id.ll_guanyu).performClick();
		GuanYuActivity about = AppRun.next(home);
		assertEquals("关于", AppRun.text(about, R.id.tv_title));
		// The version line is matched whole, two spaces included.
		assertEquals("lannerel  V1.0", AppRun.text(about, R.id.tv_version));
		// The back row must finish the About page.
		about.findViewById(R.id.lin_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a photo keeps its pixels
	public void profileSavesNicknameAndAvatarThenLogOut() throws Exception {
		String phone = AppRun.newUser("123456");
		AppRun.logIn(context, phone, "123456");
		// The head picture stored before any change, so the save can be shown to have stored a new
		// one.
		String oldPic = SaveUtils.getPic(context);
		HomeActivity home = personTab();
		find(home, R.id.iv_pic).performClick();
		PersonActivity profile = AppRun.next(home);
		EditText name = profile.findViewById(R.id.edit_name);
		// The nickname field starts out holding the user's phone number.
		assertEquals(phone, name.getText().toString());

		// An empty nickname must be refused with a toast; the profile stays open for the steps
		// below.
		name.setText("");
		profile.findViewById(R.id.tv_save).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

		// a picture from the album
		profile.findViewById(R.id.tv_pic).performClick();
		// The picture choice is a dialog; its camera_phone entry must start an ACTION_PICK for a
		// result.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.camera_phone).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The resolver answers the picked content URI with a one-colour PNG, and receiveResult
		// hands that URI back as if the album had returned it.
		shadowOf(context.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(AppRun.png(0x336699)));
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// then a two-coloured photo from the camera, which keeps its pixels here (an album picture comes blank)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		profile.findViewById(R.id.tv_pic).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.camera_camera).performClick();
		// The camera intent names the file to fill in EXTRA_OUTPUT; the test writes a two-colour
		// PNG there and returns RESULT_OK with an empty intent, so the page must read the photo
		// from that file.
		Intent shot = shadowOf(profile).getNextStartedActivityForResult().intent;
		Files.write(Paths.get(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), AppRun.png(0x336699, 0xFFCC00));
		shadowOf(profile).receiveResult(shot, Activity.RESULT_OK, new Intent());

		name.setText("新昵称");
		profile.findViewById(R.id.tv_save).performClick();
		// Saving with a non-empty nickname must finish the profile.
		assertTrue(AppRun.until(5000, profile::isFinishing));
		// The server's record of the user must hold the new nickname and a head URL other than the
		// old one, and the same URL must be kept locally.
		JSONObject stored = AppRun.userOf(phone, "123456");
		assertEquals("新昵称", stored.getString("c_NeekName"));
		assertNotEquals(oldPic, stored.getString("c_HeadUrl"));
		assertEquals(stored.getString("c_HeadUrl"), SaveUtils.getPic(context));
		// the address that the page loads answers the picture uploaded, both its colours
		java.awt.image.BufferedImage avatar = javax.imageio.ImageIO.read(new ByteArrayInputStream(AppRun.fetch(SaveUtils.getPic(context))));
		// The top middle pixel must be near the first colour and the bottom middle near the
		// second; only the camera photo has the second colour, so it is the later choice, not the
		// album one, that was uploaded.
		assertNear(0x336699, avatar.getRGB(avatar.getWidth() / 2, 0));
		assertNear(0xFFCC00, avatar.getRGB(avatar.getWidth() / 2, avatar.getHeight() - 1));
		// The person page must pick up the new nickname without being reopened.
		assertTrue(AppRun.until(3000, () -> "新昵称".equals(text(find(home, R.id.tv_name)))));

		// log out
		find(home, R.id.iv_pic).performClick();
		PersonActivity again = AppRun.next(home);
		// ll_back on the profile logs out: the profile finishes, the stored login ID becomes "",
		// and the page returns to its logged-out header.
		again.findViewById(R.id.ll_back).performClick();
		assertTrue(AppRun.until(5000, again::isFinishing));
		assertEquals("", SaveUtils.getLoginCid(context));
		assertTrue(AppRun.until(3000, () -> find(home, R.id.ll_not_login).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, find(home, R.id.ll_login).getVisibility());
	}

	/** Each of red, green and blue within 24 of the expected, as a JPEG keeps them. */
	private static void assertNear(int expected, int rgb) {
		// Shifts of 0, 8 and 16 pick blue, green and red, and alpha is never compared; for
		// 0x336699 red must lie within 24 of 0x33, so 0x4A (off by 23) passes and 0x4C (off by 25)
		// fails, with the actual colour in hex as the message.
		for (int shift = 0; shift <= 16; shift += 8) {
			assertTrue(Integer.toHexString(rgb), Math.abs((expected >> shift & 0xFF) - (rgb >> shift & 0xFF)) <= 24);
		}
	}

	/** HomeActivity with its person tab chosen. */
	private static HomeActivity personTab() throws Exception {
		HomeActivity home = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		home.findViewById(R.id.tab_me).performClick();
		// Lets 1000 ms pass so the tab has shown before any view is read.
		AppRun.run(1000);
		// Empties the started-activity queue so later reads see only the screens that the test's
		// own clicks start.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// screens the home tab may have opened
		}
		return home;
	}

	/** A view of the person page (other tabs have views of the same ids). */
	private static View find(HomeActivity home, int id) {
		// Looks the id up only in the PersonFragment's view, as a lookup through the activity
		// could return another tab's view with the same id.
		for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof PersonFragment) {
				return f.getView().findViewById(id);
			}
		}
		// Fails when the person tab has no fragment added.
		throw new AssertionError("no person page");
	}

	/** Waits for the screen that from starts (after the blur) and launches it. */
	private static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
		Intent next = startedIntent(from);
		// Checks the class before launching, and returns the new activity as the type the caller
		// asked for.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return AppRun.launch(next);
	}

	private static Intent startedIntent(Activity from) throws Exception {
		// peek leaves the intent on the queue so that get can take it; the assert fails if nothing
		// starts within 3000 ms.
		assertTrue(AppRun.until(3000, () -> shadowOf(from).peekNextStartedActivity() != null));
		return shadowOf(from).getNextStartedActivity();
	}

	private static String text(View v) {
		// Fails with a ClassCastException for a view that is not a TextView.
		return ((TextView) v).getText().toString();
	}
}
