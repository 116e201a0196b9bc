/*
 * Robolectric tests that drive the trip screens against a running server. TravelActivity lists the
 * trips of a tag code in pages, and TravelDetailActivity shows one trip and opens InterActivity
 * for its itinerary and EnrollActivity for sign-up, which posts the form. Each test first waits
 * for the server and stores a theme colour in the "test" preferences, so screens start as they do
 * once a side tag is chosen. Expected values come either from the server's fixed data or from
 * tripOf, which reads a trip record back so the screen, or a counter taken before and after, can
 * be compared with it.
 */
package com.lannerel.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannerel.AppRun;
import com.lannerel.R;
import com.lannerel.java.Bean.Travel_content_Bean;
import com.lannerel.utils.HttpUrls;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Trips: the trips of a tag, one trip, its itinerary and the sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {
	/**
	 * The application context, set in setUp before each test; it builds the intents and reaches
	 * the "test" preferences.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		// The server must answer before any screen starts, because every screen here loads its
		// content over the network as soon as it opens.
		AppRun.waitForServer();
		app = RuntimeEnvironment.getApplication();
		// as SelectActivity leaves it: the side tag's colour
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "#2E7D32").commit();
	}

	@Test
	public void enrolmentAndWebPageOpenBeforeAThemeIsChosen() throws Exception {
		// Both screens are started with no colour stored in the preferences; the test passes when
		// AppRun.opensBlackWithoutAColour holds for each of them.
		AppRun.opensBlackWithoutAColour(new Intent(app, EnrollActivity.class).putExtra("C_ID", "805"),
				new Intent(app, InterActivity.class).putExtra("url", "about:blank"));
	}

	@Test
	public void tripsOfATagShowBannerPageAndOpen() throws Exception {
		// a finger uses the screen: touch mode, in which a list keeps no selected row
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		// The extras are what TravelActivity reads: c_TagCode picks the trips and name becomes the
		// title checked on the next line.
		TravelActivity travel = AppRun.launch(new Intent(app, TravelActivity.class)
				.putExtra("c_TagCode", "81").putExtra("name", "户外出行"));
		assertEquals("户外出行", ((TextView) travel.findViewById(R.id.tv_title)).getText().toString());
		ListView list = travel.findViewById(R.id.lv_pic);
		// The first page holds 10 trips; the condition is polled through AppRun.until, and the
		// assertion fails if it is still false when the 5000 limit ends.
		assertTrue(AppRun.until(5000, () -> names(list).size() == 10));
		assertEquals("莫干山徒步两日游", names(list).get(0));
		// the banner: one dot per picture
		assertEquals(2, ((ViewGroup) travel.findViewById(R.id.linearlayout_pointers)).getChildCount());
		// pull up: page 2
		AppRun.footer(list).performClick();
		// Page 2 adds only 2 trips, so the list grows from 10 to 12, and the last of them is the
		// trip at index 11.
		assertTrue(AppRun.until(5000, () -> names(list).size() == 12));
		assertEquals("九溪十八涧徒步", names(list).get(11));
		// pull down: page 1 again, and pulling up pages again
		AppRun.drag(travel.findViewById(R.id.fresh), 400);
		// A 400-pixel drag on the refresh layout reloads from page 1, so the count drops back to
		// 10. The following footer click then proves that paging restarts at page 2 rather than
		// page 3.
		assertTrue(AppRun.until(5000, () -> names(list).size() == 10));
		AppRun.footer(list).performClick();
		assertTrue(AppRun.until(5000, () -> names(list).size() == 12));
		// the trips show below the banner, and a tap on one opens it
		assertTrue(list.getHeight() > 0);
		AppRun.run(100);
		// ListView children cover only the visible rows, so adapter position 2 is turned into a
		// child index by subtracting the first visible position. The banner sits above the trips,
		// which is why this row opens trip 802.
		View row = list.getChildAt(2 - list.getFirstVisiblePosition());
		AppRun.tap(list, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
		AppRun.run(300);
		// Taps start no real activity under Robolectric; the shadow records the intent, and its
		// component and C_ID extra show which trip was chosen.
		Intent next = shadowOf(travel).getNextStartedActivity();
		assertEquals(TravelDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("802", next.getStringExtra("C_ID"));
	}

	@Test
	public void aTagWithoutTripsShowsNone() throws Exception {
		TravelActivity travel = AppRun.launch(new Intent(app, TravelActivity.class)
				.putExtra("c_TagCode", "nosuchtag").putExtra("name", "空"));
		assertTrue(AppRun.until(5000, () -> ((ViewGroup) travel.findViewById(R.id.linearlayout_pointers)).getChildCount() == 2));
		assertEquals(0, names(travel.findViewById(R.id.lv_pic)).size());
	}

	@Test
	public void tripShowsDetailItineraryAndSignUp() throws Exception {
		TravelDetailActivity trip = AppRun.launch(new Intent(app, TravelDetailActivity.class).putExtra("C_ID", "801"));
		TextView name = trip.findViewById(R.id.tv_name);
		// The detail screen fills its name only when the server reply comes, so the test waits for
		// that text before it reads the other fields.
		assertTrue(AppRun.until(5000, () -> name.getText().toString().equals("莫干山徒步两日游")));
		assertEquals("¥399", ((TextView) trip.findViewById(R.id.tv_price)).getText().toString());
		// The hot count changes as people sign up (see the sign-up test), so it is compared with
		// the server's current value rather than a fixed number.
		assertEquals(tripOf("801").getString("c_Hot"), ((TextView) trip.findViewById(R.id.tv_hot)).getText().toString());
		ViewGroup features = trip.findViewById(R.id.ll_tese);
		assertEquals(3, features.getChildCount());
		assertEquals("含往返大巴", ((TextView) features.getChildAt(1)).getText().toString());
		// Three dots in the banner, one per picture of trip 801; the TravelActivity test expects 2
		// for its own banner.
		assertEquals(3, ((ViewGroup) trip.findViewById(R.id.linearlayout_pointers)).getChildCount());
		// the itinerary page shows the trip's plan
		trip.findViewById(R.id.rl_xingcheng).performClick();
		// AppRun.next hands back the screen that the tap started, so the WebView of the itinerary
		// page can be inspected.
		InterActivity plan = AppRun.next(trip);
		String url = shadowOf((WebView) plan.findViewById(R.id.wb_view)).getLastLoadedUrl();
		// The WebView must load the address stored in the trip's c_Plans field unchanged.
		assertEquals(tripOf("801").getString("c_Plans"), url);
		String page = new String(AppRun.fetch(url), "UTF-8");
		// The page is fetched over HTTP and checked for the trip's name, a date, the price and one
		// feature, so it must be built from the same trip data.
		assertTrue(page, page.contains("<h1>莫干山徒步两日游</h1>") && page.contains("2024-07-20") && page.contains("¥399") && page.contains("<li>含往返大巴</li>"));
		trip.findViewById(R.id.btn_baoming).performClick();
		Intent next = shadowOf(trip).getNextStartedActivity();
		assertEquals(EnrollActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("801", next.getStringExtra("C_ID"));
	}

	@Test
	public void signUpTakesThePickedDateAndIsStored() throws Exception {
		// The hot count is read before signing up so that the last assertion can require an
		// increase of exactly one.
		int before = Integer.parseInt(tripOf("805").getString("c_Hot"));
		EnrollActivity enroll = AppRun.launch(new Intent(app, EnrollActivity.class).putExtra("C_ID", "805"));
		((EditText) enroll.findViewById(R.id.edit_name)).setText("王小明");
		((EditText) enroll.findViewById(R.id.edit_phone)).setText("13912345678");
		((EditText) enroll.findViewById(R.id.edit_ren)).setText("2");
		// the date fields are filled by the picker only
		enroll.findViewById(R.id.btn_baoming).performClick();
		// The form is rejected because the three date fields are still empty; name, phone and head
		// count alone are not enough.
		assertEquals("请输入完整的信息", ShadowToast.getTextOfLatestToast());
		// A tap on the month field opens a DatePickerDialog, and the test takes it as the latest
		// dialog shown.
		enroll.findViewById(R.id.edit_2).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 9 is October and the month field must show
		// "10".
		picker.updateDate(2025, 9, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.run(100);
		assertEquals("2025", ((TextView) enroll.findViewById(R.id.edit_1)).getText().toString());
		assertEquals("10", ((TextView) enroll.findViewById(R.id.edit_2)).getText().toString());
		assertEquals("1", ((TextView) enroll.findViewById(R.id.edit_3)).getText().toString());
		enroll.findViewById(R.id.btn_baoming).performClick();
		// Sign-up answers asynchronously, so the test waits for the success toast; the screen then
		// finishes itself.
		assertTrue(AppRun.until(3000, () -> "报名成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(enroll.isFinishing());
		assertEquals(before + 1, Integer.parseInt(tripOf("805").getString("c_Hot")));
	}

	@Test
	public void tripScreensOpenBeforeAThemeIsChosenAndItineraryGoesBack() throws Exception {
		// as StartActivity leaves it on every launch
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "").commit();
		// With an empty colour stored, each of the three screens must still launch; only the
		// itinerary screen is checked further.
		AppRun.launch(new Intent(app, TravelActivity.class).putExtra("c_TagCode", "81").putExtra("name", "户外出行"));
		AppRun.launch(new Intent(app, TravelDetailActivity.class).putExtra("C_ID", "801"));
		XingChengDetailActivity screen = AppRun.launch(new Intent(app, XingChengDetailActivity.class));
		assertEquals("行程详情", AppRun.text(screen, R.id.tv_title));
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.lin_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aFailedRequestEndsTheWaitOfTheTripScreens() throws Exception {
		TravelActivity travel = AppRun.launch(new Intent(app, TravelActivity.class)
				.putExtra("c_TagCode", "81").putExtra("name", "户外出行"));
		ListView list = travel.findViewById(R.id.lv_pic);
		assertTrue(AppRun.until(5000, () -> names(list).size() == 10));
		// HttpUrls.LVYOU_ZHUANQU_URL is a static field shared by all screens and tests, so its
		// value is saved here and put back in the finally block.
		String trips = HttpUrls.LVYOU_ZHUANQU_URL;
		// an address the server does not serve: the request fails
		HttpUrls.LVYOU_ZHUANQU_URL = HttpUrls.IP.replace("/StartButton/", "/none/");
		try {
			// the next page: the footer stops loading
			AppRun.footer(list).performClick();
			// The footer showing "查看更多" again means the loading state has ended even though the
			// page failed.
			assertTrue(AppRun.until(5000, () -> AppRun.findText(AppRun.footer(list), "查看更多") != null));
			assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
			// a trip: its loading dialog closes, and the itinerary waits for the trip
			TravelDetailActivity trip = AppRun.launch(new Intent(app, TravelDetailActivity.class).putExtra("C_ID", "801"));
			// The detail screen's loading dialog must close after the failure instead of waiting
			// forever.
			assertTrue(AppRun.until(5000, () -> !ShadowDialog.getLatestDialog().isShowing()));
			trip.findViewById(R.id.rl_xingcheng).performClick();
			// With no trip loaded, the itinerary row starts nothing, so the shadow has no next
			// intent.
			assertNull(shadowOf(trip).getNextStartedActivity());
		} finally {
			// The real address is restored even when an assertion above fails, so later tests load
			// trips normally.
			HttpUrls.LVYOU_ZHUANQU_URL = trips;
		}
	}

	// ---------------------------------------------------------------- helpers

	private static JSONObject tripOf(String id) throws Exception {
		// The C_ID is placed into a JSON body by string concatenation, so it must not contain
		// quotes. The trip record sits under the reply's "data" key.
		return new JSONObject(AppRun.get("app/Sports", "{\"C_ID\":\"" + id + "\"}", "Sportsbyid"))
				.getJSONObject("data");
	}

	private static List<String> names(ListView list) {
		// The trip names of every adapter item, in order, which the tests compare by count and by
		// position.
		return AppRun.items(list, o -> ((Travel_content_Bean) o).getC_SportName());
	}
}
