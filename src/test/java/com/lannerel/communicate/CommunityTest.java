/*
 * Exercises the community under Robolectric against the replacement server: the channel strip and
 * its paged post lists, the post detail with its comments, goods and likes, the comment screen,
 * and the author page with subscribing. setUp stores the title colour and tag code and clears the
 * login state, so each test starts logged out and logs in a fresh user of its own only when it
 * needs one. Helpers read likes, comment counts and subscription flags straight from the server,
 * so expected numbers come from the server rather than from fixed values. Failing requests are
 * made by pointing a static HttpUrls field at NO_SERVER, and that field is restored in a finally
 * block.
 */
package com.lannerel.communicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannerel.AppRun;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.communicate.detail.Activity.Commu_CommentActivity;
import com.lannerel.communicate.detail.Activity.Commu_PersonDetailActivity;
import com.lannerel.communicate.detail.Activity.NewDetailActivity;
import com.lannerel.detail.activity.GoodsDetailActivity;
import com.lannerel.detail.activity.LoginActivity;
import com.lannerel.java.Bean.Commu_Comment_Bean;
import com.lannerel.java.Bean.SheQu_Tuishou_TieziBean;
import com.lannerel.java.Bean.Shouye_HotBean;
import com.lannerel.main.activity.HomeActivity;
import com.lannerel.order.Bean.Commu_Data_Bean;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.SaveUtils;
import com.umeng.socialize.ShareAction;

import java.util.List;
import java.util.function.Function;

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

/** The community: channels and posts, a post's detail, comments and the author page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
	/** Nothing answers there: a request to it gets an empty reply, as with no network. */
	private static final String NO_SERVER = "http://127.0.0.1:1/";
	/**
	 * Set anew in each setUp and used to build intents and to log in.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		AppRun.waitForServer();
		app = RuntimeEnvironment.getApplication();
		// as SelectActivity leaves them: the side tag's colour and code
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "#2E5E8C").commit();
		// Tag code "11" stands in for the side tag that SelectActivity would have chosen.
		MyApplication.getInstance().setTagCode("11");
		// Clearing the login state makes the heart, comment and subscribe buttons lead to the
		// login screen unless a test logs in first.
		SaveUtils.ClearLoginStates(app);
	}

	@Test
	public void communityTabListsChannelsAndPagesPosts() throws Exception {
		HomeActivity home = openCommunity();
		// The strip's first child holds one tab per channel, so its child count is the channel
		// count, 4 here.
		ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.category_strip)).getChildAt(0);
		assertEquals(4, strip.getChildCount());
		assertEquals("出行", ((TextView) strip.getChildAt(3)).getText().toString());
		// the first channel shows its posts, newest first, with their authors
		ListView first = channel(home, 0);
		assertTrue(AppRun.until(5000, () -> postNames(first).size() == 2));
		assertEquals("早秋通勤：一件风衣的三种穿法", postNames(first).get(0));
		assertTrue(AppRun.visibleText(first).contains("潮流小北"));

		strip.getChildAt(3).performClick();
		ListView trips = channel(home, 3);
		// A full page is 10 rows, so the footer shows and the 11th post arrives only with page 2.
		assertTrue(AppRun.until(5000, () -> postNames(trips).size() == 10));
		assertEquals("莫干山徒步装备清单", postNames(trips).get(0));
		// pull up: the footer (shown after a full page) loads page 2
		AppRun.footer(trips).performClick();
		assertTrue(AppRun.until(5000, () -> postNames(trips).size() == 11));
		assertEquals("秋天去哪看红叶", postNames(trips).get(10));
		// pull down: page 1 again
		AppRun.drag(trips, 300);
		assertTrue(AppRun.until(5000, () -> postNames(trips).size() == 10));
		// back on the channel after another one, it is loaded again from page 1, not added to
		AppRun.footer(trips).performClick();
		assertTrue(AppRun.until(5000, () -> postNames(trips).size() == 11));
		strip.getChildAt(2).performClick();
		AppRun.run(300);
		strip.getChildAt(3).performClick();
		assertTrue(AppRun.until(5000, () -> postNames(trips).size() == 10));
		// The extra second gives any late reply time to add rows, and the count must still be 10.
		AppRun.run(1000);
		assertEquals(10, postNames(trips).size());

		// a row opens its post
		trips.performItemClick(null, 2, 2);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(NewDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("707", detail.getStringExtra("tagId"));
	}

	@Test
	public void aPageThatFailsIsAskedForAgain() throws Exception {
		HomeActivity home = openCommunity();
		((ViewGroup) ((ViewGroup) home.findViewById(R.id.category_strip)).getChildAt(0)).getChildAt(3).performClick();
		ListView trips = channel(home, 3);
		assertTrue(AppRun.until(5000, () -> postNames(trips).size() == 10));
		// Only the post list URL fails, for one pull down and one pull up, and it is put back even
		// if those steps throw.
		String posts = HttpUrls.SHEQULIEBIAO_CX_URL;
		HttpUrls.SHEQULIEBIAO_CX_URL = NO_SERVER;
		try {
			AppRun.drag(trips, 300);
			AppRun.run(1000);
			AppRun.footer(trips).performClick();
			AppRun.run(1000);
		} finally {
			HttpUrls.SHEQULIEBIAO_CX_URL = posts;
		}
		// both pulls ended: page 2 comes with the next pull up, page 1 with the next pull down
		AppRun.footer(trips).performClick();
		assertTrue(AppRun.until(5000, () -> postNames(trips).size() == 11));
		assertEquals("秋天去哪看红叶", postNames(trips).get(10));
		AppRun.drag(trips, 300);
		assertTrue(AppRun.until(5000, () -> postNames(trips).size() == 10));
	}

	@Test
	public void heartLikesAfterLoginAndShareIsDone() throws Exception {
		HomeActivity home = openCommunity();
		ListView first = channel(home, 0);
		assertTrue(AppRun.until(5000, () -> postNames(first).size() == 2));
		// logged out: the heart leads to the login screen
		row(first, 0).findViewById(R.id.iv_like).performClick();
		assertTrue(AppRun.until(3000, () -> shadowOf(home).peekNextStartedActivity() != null));
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		String user = AppRun.logIn(app, AppRun.newUser("123456"), "123456");
		// The count is read from the server for this user before the click, so the expected text
		// is count + 1 and then count again.
		int count = likes("701", user);
		row(first, 0).findViewById(R.id.iv_like).performClick();
		assertTrue(AppRun.until(3000, () -> AppRun.text(row(first, 0), R.id.tv_like).equals(String.valueOf(count + 1))));
		// The detail read with the user's id reports through c_IsDZ whether that user likes the
		// post, "1" or "0".
		assertEquals("1", detailOf("701", user).getString("c_IsDZ"));
		row(first, 0).findViewById(R.id.iv_like).performClick();
		assertTrue(AppRun.until(3000, () -> AppRun.text(row(first, 0), R.id.tv_like).equals(String.valueOf(count))));
		assertEquals("0", detailOf("701", user).getString("c_IsDZ"));

		row(first, 0).findViewById(R.id.iv_share).performClick();
		assertEquals("SINA 分享成功啦", ShadowToast.getTextOfLatestToast());
		// each row shares its own post
		first.getAdapter().getView(2, null, first).findViewById(R.id.iv_share).performClick();
		assertEquals("新品速递：雪纺衬衫上身实测", ShareAction.opened.title);
		assertEquals(detailOf("702", "").getString("c_HTML_URL"), ShareAction.opened.targetUrl);
	}

	@Test
	public void postDetailShowsPostCommentsGoodsAndAuthor() throws Exception {
		NewDetailActivity detail = openPost("701");
		TextView count = detail.findViewById(R.id.tv_dianzan);
		// An empty user id reads the post as nobody in particular, which gives its public like
		// count.
		String expected = detailOf("701", "").getString("c_DZCount");
		assertTrue(AppRun.until(5000, () -> count.getText().toString().equals(expected)));
		assertEquals("潮流小北", AppRun.text(detail.getWindow().getDecorView(), R.id.tv_name));
		// the page shown is the post's own: its title and text
		String page = new String(AppRun.fetch(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl()), "UTF-8");
		assertTrue(page, page.contains("早秋通勤：一件风衣的三种穿法") && page.contains(detailOf("701", "").getString("c_Content")));
		// comments two at a time, newest first
		ListView comments = detail.findViewById(R.id.lv_comment);
		Function<Object, String> content = o -> ((Commu_Comment_Bean) o).getC_Content();
		assertTrue(AppRun.until(5000, () -> AppRun.items(comments, content).size() == 2));
		// the screen asks for the first page twice (onCreate and onResume): let both answer
		AppRun.run(1000);
		assertEquals("收藏了", AppRun.items(comments, content).get(0));
		// Two comments a page and three in all, so one footer click brings the third, oldest one
		// to the end.
		AppRun.footer(comments).performClick();
		assertTrue(AppRun.until(5000, () -> AppRun.items(comments, content).size() == 3));
		assertEquals("风衣配牛仔裤很好看", AppRun.items(comments, content).get(2));
		// the goods tab lists the post's goods; one opens the goods page
		detail.findViewById(R.id.Tab_goods).performClick();
		AdapterView<?> goods = detail.findViewById(R.id.grid_goods);
		// The grid has no header, so adapter positions match goods: 0 is 2003 and the click at 1
		// opens 2001.
		assertTrue(AppRun.until(5000, () -> goods.getAdapter().getCount() == 3));
		assertEquals("2003", ((Shouye_HotBean) goods.getAdapter().getItem(0)).getC_ID());
		// each cell: the paid price, the old one struck, and its own goods' tag pictures
		View cell = goods.getAdapter().getView(0, null, goods);
		assertEquals("¥ 299", AppRun.text(cell, R.id.tv_now_price));
		assertEquals("¥ 429", AppRun.text(cell, R.id.tv_old_price));
		// One tag picture count per cell in order, each followed by a comma: one each for the
		// first two goods and none for the third.
		assertEquals("1,1,0,", AppRun.tagPictureCounts(goods));
		goods.performItemClick(null, 1, 1);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("C_GoodId"));
		// the avatar opens the author's page
		detail.findViewById(R.id.iv_pic).performClick();
		next = shadowOf(detail).getNextStartedActivity();
		assertEquals(Commu_PersonDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("601", next.getStringExtra("BguserId"));
		detail.findViewById(R.id.ll_share).performClick();
		assertEquals("SINA 分享成功啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postAndAuthorThatFailToLoad() throws Exception {
		// Logged in, so a button that does nothing is explained by the post or author that did not
		// load, not by a trip to the login screen.
		AppRun.logIn(app, AppRun.newUser("123456"), "123456");
		String detailUrl = HttpUrls.SHEQU_DETAIL_URL, commentUrl = HttpUrls.SHEQU_COMMENT_URL;
		String authorUrl = HttpUrls.SHEQU_TUISHOU_URL;
		// Detail and author requests fail while the comment URL still answers, so the first page
		// of comments loads and can be paged later.
		HttpUrls.SHEQU_DETAIL_URL = NO_SERVER;
		HttpUrls.SHEQU_TUISHOU_URL = NO_SERVER;
		try {
			NewDetailActivity detail = openPost("701");
			ListView comments = detail.findViewById(R.id.lv_comment);
			Function<Object, String> content = o -> ((Commu_Comment_Bean) o).getC_Content();
			assertTrue(AppRun.until(5000, () -> AppRun.items(comments, content).size() == 2));
			AppRun.run(1000);
			// the loading dialog comes down with the network toast; the post's buttons do nothing
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
			for (int id : new int[] {R.id.iv_pic, R.id.ll_share, R.id.ll_pinlun, R.id.ll_dianzan}) {
				detail.findViewById(id).performClick();
			}
			// None of the four clicks started a screen.
			assertNull(shadowOf(detail).peekNextStartedActivity());
			// a page of comments that fails comes with the next 查看更多
			HttpUrls.SHEQU_COMMENT_URL = NO_SERVER;
			AppRun.footer(comments).performClick();
			AppRun.run(1000);
			// Restored before the next click, which must bring the page that failed.
			HttpUrls.SHEQU_COMMENT_URL = commentUrl;
			AppRun.footer(comments).performClick();
			assertTrue(AppRun.until(5000, () -> AppRun.items(comments, content).size() == 3));
			// nor does 订阅 on an author that did not load
			Commu_PersonDetailActivity author = AppRun.launch(new Intent(app, Commu_PersonDetailActivity.class)
					.putExtra("BguserId", "601"));
			AppRun.run(1000);
			author.findViewById(R.id.btn_dingyue).performClick();
			AppRun.run(500);
			// The button keeps its text because the subscribe click found no author data.
			assertEquals("订阅", AppRun.text(author, R.id.btn_dingyue));
		} finally {
			HttpUrls.SHEQU_DETAIL_URL = detailUrl;
			HttpUrls.SHEQU_COMMENT_URL = commentUrl;
			HttpUrls.SHEQU_TUISHOU_URL = authorUrl;
		}
	}

	@Test
	public void screensOpenBeforeAThemeIsChosen() throws Exception {
		// StartActivity stores "" on every launch
		app.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "").commit();
		for (Class<?> screen : new Class<?>[] {NewDetailActivity.class, Commu_CommentActivity.class,
				Commu_PersonDetailActivity.class}) {
			// Both extras go on every intent, so one loop serves all three screens.
			Activity a = AppRun.launch(new Intent(app, screen).putExtra("tagId", "701").putExtra("BguserId", "601"));
			// An empty colour must leave the top bar black rather than fail on parsing.
			assertEquals(Color.BLACK, ((ColorDrawable) a.findViewById(R.id.rely_top).getBackground()).getColor());
		}
	}

	@Test
	public void postDetailLikesAndUnlikes() throws Exception {
		String user = AppRun.logIn(app, AppRun.newUser("123456"), "123456");
		// The like count is read from the server before the screen opens, since other tests may
		// have liked post 704.
		int before = likes("704", user);
		NewDetailActivity detail = openPost("704");
		TextView count = detail.findViewById(R.id.tv_dianzan);
		assertTrue(AppRun.until(5000, () -> count.getText().toString().equals(String.valueOf(before))));
		detail.findViewById(R.id.ll_dianzan).performClick();
		assertTrue(AppRun.until(3000, () -> count.getText().toString().equals(String.valueOf(before + 1))));
		assertEquals("1", detailOf("704", user).getString("c_IsDZ"));
		detail.findViewById(R.id.ll_dianzan).performClick();
		assertTrue(AppRun.until(3000, () -> count.getText().toString().equals(String.valueOf(before))));
		assertEquals("0", detailOf("704", user).getString("c_IsDZ"));
	}

	@Test
	public void commentIsPostedAndShowsUnderThePost() throws Exception {
		String user = AppRun.logIn(app, AppRun.newUser("123456"), "123456");
		// three comments already: 查看更多 reaches the third, then paging ends
		for (String words : new String[] {"一", "二", "三"}) {
			AppRun.call("api/articleArticlecomment", "POST", new JSONObject().put("ArticleId", "705").put("userId", user)
					.put("center", words).toString(), "");
		}
		// One page of up to 1000 comments is asked for, so the length of data is the post's whole
		// comment count.
		int before = comments("705");
		// The controller is kept so the screen can be paused and resumed after the comment is
		// sent.
		ActivityController<NewDetailActivity> c = Robolectric.buildActivity(NewDetailActivity.class,
				new Intent(app, NewDetailActivity.class).putExtra("tagId", "705")).setup();
		NewDetailActivity detail = c.get();
		TextView count = detail.findViewById(R.id.tv_dianzan);
		// A like count other than "0" is taken as the sign that the post has loaded.
		assertTrue(AppRun.until(5000, () -> !count.getText().toString().equals("0")));
		ListView comments = detail.findViewById(R.id.lv_comment);
		Function<Object, String> content = o -> ((Commu_Comment_Bean) o).getC_Content();
		AppRun.run(1000);
		AppRun.footer(comments).performClick();
		// After the first page, one 查看更多 must bring the list to every comment counted in before.
		assertTrue(AppRun.until(5000, () -> AppRun.items(comments, content).size() == before));
		detail.findViewById(R.id.ll_pinlun).performClick();
		// AppRun.next gives the screen that the comment button started.
		Commu_CommentActivity comment = AppRun.next(detail);
		assertEquals("百元内好物合集", AppRun.text(comment.getWindow().getDecorView(), R.id.tv_name));
		// an empty comment is refused
		comment.findViewById(R.id.btn_commit).performClick();
		assertTrue(AppRun.until(3000, () -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast())));
		// A refused comment keeps the comment screen open.
		assertFalse(comment.isFinishing());
		// Adding the user id makes the text unique among runs, so indexOf finds this comment and
		// not one from an earlier run.
		String words = "帽子尺码偏大 " + user;
		((EditText) comment.findViewById(R.id.edit_comment)).setText(words);
		comment.findViewById(R.id.btn_commit).performClick();
		assertTrue(AppRun.until(3000, () -> "评论提交成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(comment.isFinishing());
		// back on the post, the comments are read again: the new one comes first, and 查看更多 reaches every one
		c.pause().resume();
		assertTrue(AppRun.until(5000, () -> AppRun.items(comments, content).indexOf(words) == 0));
		AppRun.footer(comments).performClick();
		// With the new comment, paging must now reach before + 1 rows.
		assertTrue(AppRun.until(5000, () -> AppRun.items(comments, content).size() == before + 1));
	}

	@Test
	public void authorPageListsPostsAndSubscribes() throws Exception {
		String user = AppRun.logIn(app, AppRun.newUser("123456"), "123456");
		Commu_PersonDetailActivity author = AppRun.launch(new Intent(app, Commu_PersonDetailActivity.class)
				.putExtra("BguserId", "603"));
		Button subscribe = author.findViewById(R.id.btn_dingyue);
		TextView title = author.findViewById(R.id.tv_title);
		// The title shows the author's name once the author has loaded, and only then is the
		// button's text checked.
		assertTrue(AppRun.until(5000, () -> title.getText().toString().equals("山野行者")));
		assertEquals("订阅", subscribe.getText().toString());
		ListView posts = author.findViewById(R.id.lv_tiezi);
		Function<Object, String> name = o -> ((SheQu_Tuishou_TieziBean) o).getC_ArticleName();
		// A first page of 10 posts, so the footer can ask for page 2.
		assertTrue(AppRun.until(5000, () -> AppRun.items(posts, name).size() == 10));
		// a page that fails comes with the next pull up
		String postsUrl = HttpUrls.SHEQU_TUISHOU_TIEZI_URL;
		HttpUrls.SHEQU_TUISHOU_TIEZI_URL = NO_SERVER;
		try {
			AppRun.footer(posts).performClick();
			AppRun.run(1000);
		} finally {
			HttpUrls.SHEQU_TUISHOU_TIEZI_URL = postsUrl;
		}
		AppRun.footer(posts).performClick();
		assertTrue(AppRun.until(5000, () -> AppRun.items(posts, name).size() == 11));
		assertEquals("秋天去哪看红叶", AppRun.items(posts, name).get(10));
		// Position 1 of the author's list opens post 706.
		posts.performItemClick(null, 1, 1);
		Intent next = shadowOf(author).getNextStartedActivity();
		assertEquals(NewDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("706", next.getStringExtra("tagId"));

		subscribe.performClick();
		assertTrue(AppRun.until(3000, () -> subscribe.getText().toString().equals("订阅成功")));
		// pusherOf reads with the user's id, so isDY says whether this user subscribes to the
		// author, "1" after the first click and "0" after the second.
		assertEquals("1", pusherOf("603", user).getString("isDY"));
		subscribe.performClick();
		assertTrue(AppRun.until(3000, () -> subscribe.getText().toString().equals("订阅")));
		assertEquals("0", pusherOf("603", user).getString("isDY"));
	}

	@Test
	public void likeCommentAndSubscribeAskForLoginFirst() throws Exception {
		NewDetailActivity detail = openPost("703");
		TextView count = detail.findViewById(R.id.tv_dianzan);
		assertTrue(AppRun.until(5000, () -> !count.getText().toString().equals("0")));
		detail.findViewById(R.id.ll_dianzan).performClick();
		// The like click starts LoginActivity at once, while the start from the comment click is
		// waited for.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		detail.findViewById(R.id.ll_pinlun).performClick();
		assertTrue(AppRun.until(3000, () -> shadowOf(detail).peekNextStartedActivity() != null));
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		Commu_PersonDetailActivity author = AppRun.launch(new Intent(app, Commu_PersonDetailActivity.class)
				.putExtra("BguserId", "601"));
		TextView title = author.findViewById(R.id.tv_title);
		assertTrue(AppRun.until(5000, () -> title.getText().toString().equals("潮流小北")));
		// The author has loaded, since the title matched, so the click reaches the login check.
		author.findViewById(R.id.btn_dingyue).performClick();
		assertTrue(AppRun.until(3000, () -> shadowOf(author).peekNextStartedActivity() != null));
		assertEquals(LoginActivity.class.getName(), shadowOf(author).getNextStartedActivity().getComponent().getClassName());
	}

	// ---------------------------------------------------------------- helpers

	private HomeActivity openCommunity() throws Exception {
		HomeActivity home = AppRun.launch(new Intent(app, HomeActivity.class));
		// The community tab is tapped only after the application's list is filled, and 200 ms are
		// then given for its page to build.
		assertTrue(AppRun.until(5000, () -> MyApplication.getInstance().getlist() != null
				&& !MyApplication.getInstance().getlist().isEmpty()));
		home.findViewById(R.id.tab_shequ).performClick();
		AppRun.run(200);
		return home;
	}

	private NewDetailActivity openPost(String id) throws Exception {
		return AppRun.launch(new Intent(app, NewDetailActivity.class).putExtra("tagId", id));
	}

	/** The post list of the channel at a pager position (its page is a child of the community tab). */
	private static ListView channel(HomeActivity home, int position) {
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
		// position 3 is found under that tag with ":3" at the end. Only pages already created can
		// be found this way.
		android.support.v4.app.Fragment f = home.getSupportFragmentManager().getFragments().stream()
				.filter(t -> t instanceof com.lannerel.fragment.CommiucateFragment2).findFirst().get()
				.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
		return (ListView) f.getView().findViewById(R.id.lv_commu);
	}

	/** The row view of data row i (the header comes first). */
	private static View row(ListView list, int i) {
		// Child views cover only visible rows, and the header takes the first one. For i = 0 with
		// the first visible position at 0, this returns child 1.
		return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
	}

	private static List<String> postNames(ListView list) {
		// The rows are read from the adapter's data, not from their views, so rows off screen
		// count too.
		return AppRun.items(list, o -> ((Commu_Data_Bean) o).getC_ArticleName());
	}

	private static JSONObject detailOf(String article, String user) throws Exception {
		// An empty user gives the anonymous view, and a user id adds that user's c_IsDZ flag.
		return new JSONObject(AppRun.get("api/article?articleId=" + article + "&userId=" + user)).getJSONObject("data");
	}

	private static int comments(String article) throws Exception {
		return new JSONObject(AppRun.get("api/articleArticlecomment?ArticleId=" + article + "&page=1&pageNumber=1000"))
				.getJSONArray("data").length();
	}

	private static int likes(String article, String user) throws Exception {
		// c_DZCount comes back as a string, so it is parsed to an int for the plus-one arithmetic.
		return Integer.parseInt(detailOf(article, user).getString("c_DZCount"));
	}

	private static JSONObject pusherOf(String author, String user) throws Exception {
		// Reads the author as seen by this user, which carries the isDY subscription flag.
		return new JSONObject(AppRun.get("api/bguser?BguserId=" + author + "&userId=" + user)).getJSONObject("data");
	}
}
