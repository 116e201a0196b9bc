/*
 * Drives the login, registration and forgotten-password screens under Robolectric against a
 * running server, and checks both what the screens show and what the server then holds. Each test
 * starts logged out, with a theme colour stored, by way of setUp. The registration and reset tests
 * read the SMS code back through smsTo and type it into the form. The screens' results are handed
 * back by hand with receiveResult.
 */
package com.lannerel.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lannerel.AppRun;
import com.lannerel.R;
import com.lannerel.utils.SaveUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register (with the SMS code and the agreement) and reset the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The application context, set afresh for each test by setUp.
	 */
	private Context context;

	/**
	 * Runs before each test so that every test sees the server up, the same colour and no saved
	 * login.
	 */
	@Before
	public void setUp() throws Exception {
		// Blocks until the server answers, since every test goes through it.
		AppRun.waitForServer();
		context = RuntimeEnvironment.getApplication();
		// The screens read their theme colour from key "color" in the "test" preferences; commit
		// writes it at once so the first screen launched already sees it.
		context.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "#FF5722").commit();
		// Without this a login saved by an earlier test would leak in, and the getLoginCid check
		// of "" after a refused password could fail.
		SaveUtils.ClearLoginStates(context);
	}

	@Test
	public void logInKeepsTheUser() throws Exception {
		LoginActivity login = AppRun.launch(new Intent(context, LoginActivity.class));
		AppRun.type(login, R.id.edit_phone, "13800000000");
		AppRun.type(login, R.id.edit_pass, "123456");
		login.findViewById(R.id.btn_login).performClick();
		// The login goes to the server and back, so the test polls for up to 5000 ms instead of
		// checking once.
		assertTrue(AppRun.until(5000, login::isFinishing));
		assertEquals("100", SaveUtils.getLoginCid(context));
		assertEquals("演示用户", SaveUtils.getName(context));
		assertTrue(SaveUtils.getPic(context).endsWith(".png"));
		assertTrue(SaveUtils.getPersonUrl(context).endsWith(".png"));
	}

	@Test
	public void wrongPasswordIsRefusedAndTheEyeShowsThePassword() throws Exception {
		LoginActivity login = AppRun.launch(new Intent(context, LoginActivity.class));
		EditText pass = login.findViewById(R.id.edit_pass);
		CheckBox eye = login.findViewById(R.id.iv_pass);
		// its label reads clearly on the white card
		assertTrue(AppRun.contrast(eye.getCurrentTextColor(), Color.WHITE) >= 4.5);
		// The first click must switch the field away from the hidden password type, and the second
		// must switch it back.
		eye.performClick();
		assertFalse(isPassword(pass));
		eye.performClick();
		assertTrue(isPassword(pass));

		AppRun.type(login, R.id.edit_phone, "13800000000");
		AppRun.type(login, R.id.edit_pass, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// The refusal only shows as this toast, so the test waits for that exact text.
		assertTrue(AppRun.until(5000, () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());
		// A refused login must save no cid, so the stored value stays the empty string set by
		// setUp.
		assertEquals("", SaveUtils.getLoginCid(context));
	}

	@Test
	public void registerWithTheTextedCodeAndTheAgreement() throws Exception {
		LoginActivity login = AppRun.launch(new Intent(context, LoginActivity.class));
		login.findViewById(R.id.tv_login).performClick();
		// The link starts the registration screen asynchronously, so the test waits for a started
		// intent before taking it with AppRun.next.
		assertTrue(AppRun.until(3000, () -> shadowOf(login).peekNextStartedActivity() != null));
		ZhuCeActivity register = AppRun.next(login);

		String phone = AppRun.newPhone();
		AppRun.type(register, R.id.edit_phone, phone);
		Button send = register.findViewById(R.id.btn_yanzheng);
		send.performClick();
		assertTrue(AppRun.until(5000, () -> "短信已经发送".equals(ShadowToast.getTextOfLatestToast())));
		// the button counts down and can't be pressed meanwhile
		assertFalse(send.isEnabled());
		assertTrue(send.getText().toString().matches("\\d+秒"));
		// smsTo gives a line of the form "code,30", so splitting on the comma and taking item 0
		// leaves only the code.
		String code = smsTo(phone).split(",")[0];

		// the agreement screen ticks the box
		register.findViewById(R.id.tv_xieyi).performClick();
		// Robolectric only records the request, so the test launches the agreement screen from
		// that recorded intent itself.
		Intent toAgreement = shadowOf(register).getNextStartedActivityForResult().intent;
		XieYiActivity agreement = AppRun.launch(toAgreement);
		agreement.findViewById(R.id.btn_agree).performClick();
		assertTrue(agreement.isFinishing());
		// Results are not routed between activities here, so the agreement's code and intent are
		// delivered to the registration screen by hand.
		shadowOf(register).receiveResult(toAgreement, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
		assertTrue(((CheckBox) register.findViewById(R.id.checkbox)).isChecked());
		assertTrue(AppRun.contrast(((CheckBox) register.findViewById(R.id.checkbox)).getCurrentTextColor(), Color.WHITE) >= 4.5);

		AppRun.type(register, R.id.edit_pass1, "abc123");
		AppRun.type(register, R.id.edit_pass2, "abc123");
		// This always picks a code that differs from the real one: "000000" if the texted code is
		// anything else, and "111111" if the texted code happens to be "000000".
		AppRun.type(register, R.id.edit_yanzheng, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.btn_zhuce).performClick();
		// Read without waiting, so the wrong code must be refused during the click itself, before
		// any request is sent.
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

		AppRun.type(register, R.id.edit_yanzheng, code);
		register.findViewById(R.id.btn_zhuce).performClick();
		assertTrue(AppRun.until(5000, register::isFinishing));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// The new account's nickname must default to the phone number.
		assertEquals(phone, AppRun.userOf(phone, "abc123").getString("c_NeekName"));
	}

	@Test
	public void aRegisteredPhoneCannotRegisterAgain() throws Exception {
		ZhuCeActivity register = AppRun.launch(new Intent(context, ZhuCeActivity.class));
		// newUser gives a phone that already has an account with password "123456".
		String phone = AppRun.newUser("123456");
		AppRun.type(register, R.id.edit_phone, phone);
		register.findViewById(R.id.btn_yanzheng).performClick();
		assertTrue(AppRun.until(5000, () -> "短信已经发送".equals(ShadowToast.getTextOfLatestToast())));
		AppRun.type(register, R.id.edit_yanzheng, smsTo(phone).split(",")[0]);
		AppRun.type(register, R.id.edit_pass1, "abc123");
		AppRun.type(register, R.id.edit_pass2, "abc123");
		register.findViewById(R.id.btn_zhuce).performClick();
		// not without the agreement
		assertEquals("请先同意用户使用协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
		register.findViewById(R.id.btn_zhuce).performClick();
		// With the box ticked, the refusal comes from the server, so the test waits for it.
		assertTrue(AppRun.until(5000, () -> "该账号已经注册过".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(register.isFinishing());
	}

	@Test
	public void resetThePasswordWithTheTextedCode() throws Exception {
		String phone = AppRun.newUser("123456");
		LoginActivity login = AppRun.launch(new Intent(context, LoginActivity.class));
		login.findViewById(R.id.tv_forget).performClick();
		assertTrue(AppRun.until(3000, () -> shadowOf(login).peekNextStartedActivity() != null));
		ForgetPassActivity forget = AppRun.next(login);

		AppRun.type(forget, R.id.edit_phone, phone);
		forget.findViewById(R.id.btn_yanzheng).performClick();
		assertTrue(AppRun.until(5000, () -> "短信已经发送".equals(ShadowToast.getTextOfLatestToast())));
		AppRun.type(forget, R.id.edit_yanzheng, smsTo(phone).split(",")[0]);
		AppRun.type(forget, R.id.edit_pass1, "newpass");
		AppRun.type(forget, R.id.edit_pass2, "newpass2");
		forget.findViewById(R.id.btn_zhuce).performClick();
		// Mismatched passwords ("newpass" and "newpass2") are refused at once, with no waiting.
		assertEquals("两次输入的密码不同，请重新输入", ShadowToast.getTextOfLatestToast());

		AppRun.type(forget, R.id.edit_pass2, "newpass");
		forget.findViewById(R.id.btn_zhuce).performClick();
		assertTrue(AppRun.until(5000, forget::isFinishing));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The new password logs in, with retString "200"; the next line checks that the old one is
		// now refused with "400".
		assertTrue(AppRun.call("app/User", "POST", AppRun.loginData(phone, "newpass"), "Userlogin").contains("\"retString\":\"200\""));
		assertTrue(AppRun.call("app/User", "POST", AppRun.loginData(phone, "123456"), "Userlogin").contains("\"retString\":\"400\""));
	}

	@Test
	public void anUnknownPhoneCannotResetItsPassword() throws Exception {
		ForgetPassActivity forget = AppRun.launch(new Intent(context, ForgetPassActivity.class));
		String phone = AppRun.newPhone();
		AppRun.type(forget, R.id.edit_phone, phone);
		forget.findViewById(R.id.btn_yanzheng).performClick();
		assertTrue(AppRun.until(5000, () -> "短信已经发送".equals(ShadowToast.getTextOfLatestToast())));
		AppRun.type(forget, R.id.edit_yanzheng, smsTo(phone).split(",")[0]);
		AppRun.type(forget, R.id.edit_pass1, "newpass");
		AppRun.type(forget, R.id.edit_pass2, "newpass");
		forget.findViewById(R.id.btn_zhuce).performClick();
		assertTrue(AppRun.until(5000, () -> "该账号尚未注册".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(forget.isFinishing());
	}

	@Test
	public void aCodeOnlyPassesForThePhoneItWasTextedTo() throws Exception {
		String mine = AppRun.newUser("123456"), other = AppRun.newUser("123456");
		ForgetPassActivity forget = AppRun.launch(new Intent(context, ForgetPassActivity.class));
		AppRun.type(forget, R.id.edit_phone, other);
		AppRun.type(forget, R.id.edit_pass1, "newpass");
		AppRun.type(forget, R.id.edit_pass2, "newpass");
		// no code texted yet
		AppRun.type(forget, R.id.edit_yanzheng, "--");
		// No code has been texted for this phone, so "--" is refused.
		forget.findViewById(R.id.btn_zhuce).performClick();
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		// the code texted to one phone, entered for another
		AppRun.type(forget, R.id.edit_phone, mine);
		forget.findViewById(R.id.btn_yanzheng).performClick();
		assertTrue(AppRun.until(5000, () -> "短信已经发送".equals(ShadowToast.getTextOfLatestToast())));
		AppRun.type(forget, R.id.edit_yanzheng, smsTo(mine).split(",")[0]);
		// The code texted to mine is entered against other, which must be refused.
		AppRun.type(forget, R.id.edit_phone, other);
		forget.findViewById(R.id.btn_zhuce).performClick();
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		// Gives any request set off by the click 500 ms to finish before checking that other's
		// password is still "123456".
		AppRun.run(500);
		assertTrue(AppRun.call("app/User", "POST", AppRun.loginData(other, "123456"), "Userlogin").contains("\"retString\":\"200\""));

		ZhuCeActivity register = AppRun.launch(new Intent(context, ZhuCeActivity.class));
		String phone = AppRun.newPhone();
		AppRun.type(register, R.id.edit_phone, phone);
		register.findViewById(R.id.btn_yanzheng).performClick();
		assertTrue(AppRun.until(5000, () -> "短信已经发送".equals(ShadowToast.getTextOfLatestToast())));
		AppRun.type(register, R.id.edit_yanzheng, smsTo(phone).split(",")[0]);
		// The phone is changed after the code arrives, so the code no longer matches it.
		AppRun.type(register, R.id.edit_phone, AppRun.newPhone());
		AppRun.type(register, R.id.edit_pass1, "abc123");
		AppRun.type(register, R.id.edit_pass2, "abc123");
		((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
		register.findViewById(R.id.btn_zhuce).performClick();
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void agreementOpensBeforeAThemeIsChosen() throws Exception {
		// The agreement screen is opened here with no theme colour chosen yet.
		AppRun.opensBlackWithoutAColour(new Intent(context, XieYiActivity.class));
	}

	/**
	 * Reads only the class and variation bits, so flags outside those two masks do not matter.
	 */
	private static boolean isPassword(EditText e) {
		int type = e.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
		// A shown password (VISIBLE_PASSWORD variation) or plain text fails this equality and
		// reads as false.
		return type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	/** The last text the SMS gateway stand-in took for the phone ("<code>,30"). */
	private static String smsTo(String phone) throws Exception {
		// The base address comes from the system property "lannerel.sms", and the phone is
		// appended as the to parameter.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lannerel.sms") + "sent?to=" + phone).openConnection();
		// Only the first line of the reply is returned; try-with-resources closes the reader.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
			return in.readLine();
		}
	}
}
