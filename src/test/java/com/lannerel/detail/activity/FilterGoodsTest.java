package com.lannerel.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.GoodsBean;
import com.lannerel.selfview.freshGrideview.PullToRefreshGridView;
import com.lannerel.AppRun;
import com.lannerel.utils.HttpUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Filtering a goods list: the list's 筛选 opens the filter form, each row of the form opens its list,
 * a choice comes back to the form, and 确定 gives the list the goods that match every choice.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterGoodsTest {

	@Before
	public void setUp() throws Exception {
		AppRun.waitForServer();
		// the side tag 男士 chosen on the choose screen: its code and its colour
		MyApplication.getInstance().setTagCode("11");
		RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE).edit()
				.putString("color", "#2E5E8C").commit();
	}

	@Test
	public void categoryListFilteredByColourAndActivity() throws Exception {
		// a home category item (上衣 of 男士) opens the goods of the category
		GoodsActivity goods = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class)
				.putExtra("code2", "11").putExtra("code3", "61").putExtra("name", "上衣").putExtra("max_id", "fenlei"));
		assertTrue(AppRun.until(5000, () -> names(goods).size() == 3));
		// filtered after a pull-up: the filter's answer starts from its first page
		AppRun.pullUp(goods.findViewById(R.id.gride_view));

		Activity form = openForm(goods, R.id.lin_share);
		assertEquals(View.GONE, form.findViewById(R.id.lin_pinlei).getVisibility());
		pick(form, R.id.lin_color, R.id.detail_lv, "白色");
		pick(form, R.id.lin_active, R.id.detail_lv, "夏日清凉季");
		assertEquals("白色", AppRun.text(form, R.id.tv_color));
		assertEquals("夏日清凉季", AppRun.text(form, R.id.tv_active));

		confirm(form, goods);
		assertTrue(AppRun.until(5000, () -> names(goods).equals(Arrays.asList("纯棉圆领T恤"))));
	}

	@Test
	public void brandListFilteredByCategoryAndSize() throws Exception {
		GoodsTabelActivity goods = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), GoodsTabelActivity.class)
				.putExtra("C_BrandId", "201").putExtra("name", "北辰").putExtra("max_id", "brand"));
		assertTrue(AppRun.until(5000, () -> names(goods).size() == 2));
		// filtered after a pull-up: the filter's answer starts from its first page
		AppRun.pullUp(goods.findViewById(R.id.gride_view));

		Activity form = openForm(goods, R.id.tv_share);
		assertEquals(View.GONE, form.findViewById(R.id.lin_pinpai).getVisibility());
		// second level of the categories, then the third level of 裤装
		pick(form, R.id.lin_pinlei, R.id.lv_1, "裤装", R.id.lv_2, "牛仔裤");
		assertEquals("牛仔裤", AppRun.text(form, R.id.tv_pinlei));
		// the sizes follow the chosen category
		pick(form, R.id.lin_size, R.id.detail_lv, "30");
		assertEquals("30", AppRun.text(form, R.id.tv_size));

		confirm(form, goods);
		assertTrue(AppRun.until(5000, () -> names(goods).equals(Arrays.asList("直筒牛仔裤"))));
	}

	@Test
	public void activityListFilteredByBrandDiscountAndPrice() throws Exception {
		GoodsTabelActivity goods = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), GoodsTabelActivity.class)
				.putExtra("C_BrandId", "301").putExtra("name", "夏日清凉季").putExtra("max_id", "active"));
		assertTrue(AppRun.until(5000, () -> names(goods).size() == 4));

		Activity form = openForm(goods, R.id.tv_share);
		assertEquals(View.GONE, form.findViewById(R.id.lin_active).getVisibility());
		// the brands of the side tag, A-Z
		pick(form, R.id.lin_pinpai, R.id.lv_pinpai, "北辰");
		pick(form, R.id.lin_goods, R.id.detail_lv, "5折起");
		pick(form, R.id.lin_price, R.id.detail_lv, "￥0-100");
		assertEquals("北辰", AppRun.text(form, R.id.tv_pinpai));
		assertEquals("5折起", AppRun.text(form, R.id.tv_goods));
		assertEquals("¥0-100", AppRun.text(form, R.id.tv_price));

		confirm(form, goods);
		assertTrue(AppRun.until(5000, () -> names(goods).equals(Arrays.asList("纯棉圆领T恤"))));
	}

	@Test
	public void noMatchEmptiesTheListAndClearDropsTheChoices() throws Exception {
		GoodsActivity goods = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class)
				.putExtra("code2", "11").putExtra("code3", "61").putExtra("name", "上衣").putExtra("max_id", "fenlei"));
		assertTrue(AppRun.until(5000, () -> names(goods).size() == 3));

		// no men's top comes in red
		Activity form = openForm(goods, R.id.lin_share);
		pick(form, R.id.lin_color, R.id.detail_lv, "红色");
		confirm(form, goods);
		assertTrue(AppRun.until(5000, () -> names(goods).isEmpty()));

		// a choice cleared before 确定 filters nothing
		form = openForm(goods, R.id.lin_share);
		pick(form, R.id.lin_color, R.id.detail_lv, "红色");
		pick(form, R.id.lin_price, R.id.detail_lv, "￥600以上");
		form.findViewById(R.id.empty).performClick();
		assertEquals("", AppRun.text(form, R.id.tv_color));
		assertEquals("所有颜色", ((TextView) form.findViewById(R.id.tv_color)).getHint().toString());
		confirm(form, goods);
		assertTrue(AppRun.until(5000, () -> names(goods).size() == 3));
	}

	@Test
	public void filterScreensOpenBeforeAThemeIsChosenAndTheSideBarWaitsForTheBrands() throws Exception {
		// as StartActivity leaves it on every launch
		RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE).edit()
				.putString("color", "").commit();
		Intent filter = new Intent(RuntimeEnvironment.getApplication(), ShaixuanDetailActivity.class);
		AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ShaiXuanActivity.class).putExtra("max_id", "brand"));
		AppRun.launch(new Intent(filter).putExtra("max", "lin_color"));
		String brands = HttpUrls.PINPAI_ALL_URL;
		// an address the server does not serve: the brands never come
		HttpUrls.PINPAI_ALL_URL = HttpUrls.IP.replace("/StartButton/", "/none/");
		try {
			Activity list = AppRun.launch(new Intent(filter).putExtra("max", "lin_pinpai"));
			AppRun.run(500);
			AppRun.tap(list.findViewById(R.id.sidrbar), 5, 5);
			assertFalse(list.isFinishing());
		} finally {
			HttpUrls.PINPAI_ALL_URL = brands;
		}
	}

	/** Taps the list's 筛选 and opens the filter form it starts. */
	private static Activity openForm(Activity goods, int button) throws Exception {
		goods.findViewById(button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(goods).peekNextStartedActivityForResult();
		assertEquals(ShaiXuanActivity.class.getName(), started.intent.getComponent().getClassName());
		return AppRun.next(goods);
	}

	/** Taps a row of the form, then in the list it opens the rows showing the texts; the choice goes back to the form. */
	private static void pick(Activity form, int row, Object... listsAndTexts) throws Exception {
		form.findViewById(row).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(form).getNextStartedActivityForResult();
		Activity list = AppRun.launch(opened.intent);
		for (int i = 0; i < listsAndTexts.length; i += 2) {
			tapRow((AbsListView) list.findViewById((Integer) listsAndTexts[i]), (String) listsAndTexts[i + 1]);
		}
		assertTrue(list.isFinishing());
		shadowOf(form).receiveResult(opened.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	/** Taps 确定: the form's choices go back to the goods list. */
	private static void confirm(Activity form, Activity goods) {
		form.findViewById(R.id.determine).performClick();
		assertTrue(form.isFinishing());
		Intent started = shadowOf(goods).getNextStartedActivityForResult().intent;
		shadowOf(goods).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	/** Waits for the list, scrolls down until a row shows the text, then taps it. */
	private static void tapRow(AbsListView list, String text) throws InterruptedException {
		AppRun.until(5000, () -> list.getChildCount() > 0);
		for (int tries = 0; tries < 10; tries++) {
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				if (("\n" + AppRun.visibleText(row)).contains("\n" + text + "\n")) {
					int position = list.getFirstVisiblePosition() + i;
					list.performItemClick(row, position, list.getItemIdAtPosition(position));
					return;
				}
			}
			list.scrollListBy(list.getHeight() / 2);
			AppRun.run(100);
		}
		fail("no row " + text + " in:\n" + AppRun.visibleText(list));
	}

	private static List<String> names(Activity goods) {
		GridView grid = ((PullToRefreshGridView) goods.findViewById(R.id.gride_view)).getRefreshableView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			names.add(((GoodsBean) grid.getAdapter().getItem(i)).getC_GoodName());
		}
		return names;
	}
}
