/*
 * Tests registration, login and password reset by driving the real activities under Robolectric.
 * Each step is checked three ways: by the toast it raises, by the next activity it starts, and by
 * what the server then keeps for the account. Some helpers act as the user on a screen (type, tap,
 * tapForToast, logIn, watch). Others talk to the server over HTTP (signUp, kept, post), to create
 * accounts made elsewhere or to read stored state back. Each test takes a fresh number from
 * newPhone, so accounts from earlier tests or runs do not collide.
 */
package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sh.android.crystalcontroller.activity.ForgotPWDActivity;
import com.sh.android.crystalcontroller.activity.ForgotPWDActivity4;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.LoginActivity;
import com.sh.android.crystalcontroller.activity.PersonalInfoActivity;
import com.sh.android.crystalcontroller.activity.RegistActivity;
import com.sh.android.crystalcontroller.activity.VieoPlayActivity;
import com.sh.android.crystalcontroller.weiget.wheelview.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in and reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Seed for phone numbers: 13700000000 plus the last seven digits of the clock in milliseconds,
	 * times 100. For a clock ending in 1234567 that is 13700000000 + 123456700 = 13823456700. The
	 * largest offset, 999999900, still keeps the number at eleven digits, and each run gets its
	 * own block of 100 numbers.
	 */
	private static long phones = 13700000000L + System.currentTimeMillis() % 10000000L * 100;

	@BeforeClass
	public static void server() {
		// Runs once before any test, so the server is up for both the app's requests and the HTTP
		// helpers below.
		StandIns.server();
	}

	// ---- what a user does, and what a device or another user did before

	static synchronized String newPhone() {
		// Pre-increment, so the first number handed out is seed + 1. It is synchronized so that
		// concurrent callers never get the same number.
		return String.valueOf(++phones);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void tap(Activity a, int id) {
		// performClick runs the listener synchronously, but any work the listener only posts still
		// waits until the test advances time with StandIns.run.
		a.findViewById(id).performClick();
	}

	/** Taps and waits up to ms for the toast that follows. */
	static String tapForToast(Activity a, int id, long ms) {
		// Clears the recorded toasts first, so a toast left over from an earlier step cannot end
		// the wait.
		ShadowToast.reset();
		tap(a, id);
		// Polls in 100 ms steps, so 2000 allows up to 20 steps. With ms 0 the loop never runs, and
		// only a toast raised synchronously by the click is seen, which is what the local input
		// checks rely on.
		for (long t = 0; t < ms && screenToast() == null; t += 100) {
			StandIns.run(100);
		}
		return screenToast();
	}

	/** The latest toast of a screen, passing over those of a voice service that an earlier test left running. */
	static String screenToast() {
		// Walks from the newest toast back to the oldest. It returns null when there is no toast,
		// or only toasts from services.
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (int i = shown.size() - 1; i >= 0; i--) {
			// Reads the toast's private mContext and its shadow's text by reflection. A Service
			// context marks a toast from a service, which is passed over.
			if (!(ReflectionHelpers.getField(shown.get(i), "mContext") instanceof Service)) {
				return ReflectionHelpers.getField(Shadow.extract(shown.get(i)), "text");
			}
		}
		return null;
	}

	static String next(long ms) {
		// Returns the class name of the activity started within ms, or null when none was started,
		// so assertNull(next(0)) checks that the screen started nothing.
		Intent next = StandIns.nextStarted(ms);
		return next == null ? null : next.getComponent().getClassName();
	}

	/** An account registered earlier (on another phone), straight at the server. */
	static String signUp(String pass) throws IOException {
		// Makes the same two calls the registration screen leads to: request a code (sendType 2)
		// for the new phone, then register with the code the server last recorded for that phone.
		String phone = newPhone();
		post("/DDR/messageHisController/sendValidateCode.do", "{\"mobileNo\":\"" + phone + "\",\"sendType\":\"2\"}");
		post("/DDR/serverdistribution/regByNew.do", "{\"mobile\":\"" + phone + "\",\"passwd\":\"" + pass
				+ "\",\"validateCode\":\"" + StandInServer.lastSmsCode(phone) + "\"}");
		return phone;
	}

	/** The account as the server keeps it (what a login on another phone gets back). */
	static JSONObject kept(String phone, String pass) throws IOException {
		// Logs in over HTTP and returns the response's body object, from which the tests read
		// nickname, birthday and gender.
		return JSON.parseObject(post("/app-restful-api/user/login.do", "{\"userName\":\"" + phone + "\",\"passwd\":\"" + pass + "\"}"))
				.getJSONObject("body");
	}

	private static String post(String path, String json) throws IOException {
		// setDoOutput(true) turns the request into a POST of the raw UTF-8 JSON. An error status
		// makes getInputStream throw IOException, which fails the test.
		HttpURLConnection c = (HttpURLConnection) new URL(StandIns.server().url() + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The \A delimiter makes the Scanner return the whole response as one token. An empty
			// body would make next() throw NoSuchElementException.
			return in.useDelimiter("\\A").next();
		}
	}

	/** Logs in on the login screen; returns the screen that follows (the intro video). */
	static Intent logIn(Activity login, String phone, String pass) {
		type(login, R.id.al_et_user_name, phone);
		type(login, R.id.al_et_pass_word, pass);
		tap(login, R.id.al_bt_login);
		// Waits up to 1.5 s for the screen after login, and gets null when the login is refused.
		return StandIns.nextStarted(1500);
	}

	/** Opens the intro video; the display creates its surface and the video plays to its end. */
	static String watch(Intent video) throws Exception {
		assertEquals(VieoPlayActivity.class.getName(), video.getComponent().getClassName());
		// Each media source reports a 300 ms duration, and the SurfaceView then gets its surface,
		// so the video can play to its end before next() waits up to 1 s for the screen that
		// follows.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		StandIns.createSurfaces(StandIns.open(video).findViewById(R.id.surfaceView));
		return next(1000);
	}

	// ---- register

	@Test
	public void registerWithTheSmsCodeThenFillInTheProfile() throws Exception {
		// Starts from the login screen, whose register button must start the registration screen
		// synchronously (nextStarted(0)).
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.al_bt_regist);
		Activity regist = StandIns.open(StandIns.nextStarted(0));
		String phone = newPhone();
		type(regist, R.id.ar_et_user_name, phone);
		// The code request is sent to the server, so the test waits up to 2 s for its toast. The
		// code typed next is the one the server recorded for this phone.
		assertEquals("验证码已发送.", tapForToast(regist, R.id.ar_regist_yan, 2000));
		type(regist, R.id.ar_et_security, StandInServer.lastSmsCode(phone));
		type(regist, R.id.ar_et_pass_word, "secret_1");
		type(regist, R.id.ar_et_re_pass_word, "secret_1");
		tap(regist, R.id.ar_regist_submit);
		Intent next = StandIns.nextStarted(1000);
		assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
		Activity info = StandIns.open(next);
		type(info, R.id.if_et_user_name, "小明");
		tap(info, R.id.if_et_layout_date);
		Dialog age = ShadowDialog.getLatestDialog();
		((WheelView) age.findViewById(R.id.dsa_wheel_year)).setCurrentItem(26);
		age.findViewById(R.id.dsa_save).performClick();
		// Submitting without a gender is refused before any request, so no wait is needed.
		assertEquals("请选择性别.", tapForToast(info, R.id.if_regist_submit, 0));
		tap(info, R.id.if_et_layout_sex);
		Dialog sex = ShadowDialog.getLatestDialog();
		((WheelView) sex.findViewById(R.id.dss_wheel)).setCurrentItem(1);
		sex.findViewById(R.id.dss_save).performClick();
		assertEquals("1990-01-01", ((TextView) info.findViewById(R.id.if_et_user_date)).getText().toString());
		// Submitting the full profile goes through the server and ends at HomeActivity, with no
		// video in between.
		assertEquals("登入成功.", tapForToast(info, R.id.if_regist_submit, 2000));
		assertEquals(HomeActivity.class.getName(), next(500));
		JSONObject account = kept(phone, "secret_1");
		assertEquals("小明", account.getString("nickname"));
		assertEquals("19900101", account.getString("birthday"));
		// The sex wheel's index 1 is kept by the server as gender -1.
		assertEquals(-1, account.getIntValue("gender"));
	}

	@Test
	public void registerSkippingTheProfileGoesThroughTheVideo() throws Exception {
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		String phone = newPhone();
		type(regist, R.id.ar_et_user_name, phone);
		tapForToast(regist, R.id.ar_regist_yan, 2000);
		type(regist, R.id.ar_et_security, StandInServer.lastSmsCode(phone));
		type(regist, R.id.ar_et_pass_word, "secret_2");
		type(regist, R.id.ar_et_re_pass_word, "secret_2");
		tap(regist, R.id.ar_regist_submit);
		Activity info = StandIns.open(StandIns.nextStarted(1000));
		// Skipping the profile from the header's right button leads through the intro video, and
		// only then to Home.
		tap(info, R.id.home_title_right);
		assertEquals(HomeActivity.class.getName(), watch(StandIns.nextStarted(1500)));
	}

	@Test
	public void registerRefusesARegisteredPhoneAndAWrongCode() throws Exception {
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// The phone is registered straight at the server, so asking the app for a code for it is
		// refused.
		type(regist, R.id.ar_et_user_name, signUp("secret_3"));
		assertEquals("该手机号已经被注册", tapForToast(regist, R.id.ar_regist_yan, 2000));
		String phone = newPhone();
		type(regist, R.id.ar_et_user_name, phone);
		tapForToast(regist, R.id.ar_regist_yan, 2000);
		// The leading "x" makes the typed code differ from the one sent, so the server refuses the
		// submission and no screen is started.
		type(regist, R.id.ar_et_security, "x" + StandInServer.lastSmsCode(phone));
		type(regist, R.id.ar_et_pass_word, "secret_3");
		type(regist, R.id.ar_et_re_pass_word, "secret_3");
		assertEquals("手机验证码有误", tapForToast(regist, R.id.ar_regist_submit, 2000));
		assertNull(next(0));
	}

	// ---- log in

	@Test
	public void logInGoesThroughTheVideoToHome() throws Exception {
		String phone = signUp("secret_4");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent video = logIn(login, phone, "secret_4");
		// logIn returns only once the next screen has started, so the success toast is already
		// shown and is read without waiting.
		assertEquals("登入成功.", ShadowToast.getTextOfLatestToast());
		assertEquals(HomeActivity.class.getName(), watch(video));
	}

	@Test
	public void logInRefusesABadPhoneAnEmptyPasswordAndAWrongOne() throws Exception {
		String phone = signUp("secret_5");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Seven digits fail the eleven-digit check, and an empty password fails the password
		// check. Both are refused locally (ms 0). Only the wrong password needs a server round
		// trip.
		type(login, R.id.al_et_user_name, "1234567");
		type(login, R.id.al_et_pass_word, "secret_5");
		assertEquals("请输入正确格式的11位手机号.", tapForToast(login, R.id.al_bt_login, 0));
		type(login, R.id.al_et_user_name, phone);
		type(login, R.id.al_et_pass_word, "");
		assertEquals("密码不能为空.", tapForToast(login, R.id.al_bt_login, 0));
		type(login, R.id.al_et_pass_word, "secret_x");
		assertEquals("您的密码错误.", tapForToast(login, R.id.al_bt_login, 2000));
		assertNull(next(0));
		// A refused login starts nothing and leaves the login screen open.
		assertFalse(login.isFinishing());
	}

	// ---- reset a forgotten password

	@Test
	public void resetAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
		String phone = signUp("secret_6");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The forgot link opens ForgotPWDActivity4, and does so synchronously.
		tap(login, R.id.lg_forgot_pwd);
		Intent next = StandIns.nextStarted(0);
		assertEquals(ForgotPWDActivity4.class.getName(), next.getComponent().getClassName());
		Activity forgot = StandIns.open(next);
		type(forgot, R.id.ar_et_user_name, phone);
		assertEquals("验证码已发送.", tapForToast(forgot, R.id.ar_regist_yan, 2000));
		type(forgot, R.id.ar_et_security, StandInServer.lastSmsCode(phone));
		type(forgot, R.id.ar_et_pass_word, "newer_6");
		type(forgot, R.id.ar_et_re_pass_word, "newer_6");
		assertEquals("密码找回成功.", tapForToast(forgot, R.id.ar_regist_submit, 2000));
		// The login screen is still open after the reset. The old password is now refused, and the
		// new one leads to the video.
		type(login, R.id.al_et_user_name, phone);
		type(login, R.id.al_et_pass_word, "secret_6");
		assertEquals("您的密码错误.", tapForToast(login, R.id.al_bt_login, 2000));
		assertEquals(VieoPlayActivity.class.getName(), logIn(login, phone, "newer_6").getComponent().getClassName());
	}

	@Test
	public void resetOnTheOlderFormWithACodeSentEarlier() throws Exception {
		// The code is requested on ForgotPWDActivity4 but submitted on ForgotPWDActivity, so the
		// server must accept a code that was sent from the other form.
		String phone = signUp("secret_7");
		Activity forgot4 = Robolectric.buildActivity(ForgotPWDActivity4.class).setup().get();
		type(forgot4, R.id.ar_et_user_name, phone);
		tapForToast(forgot4, R.id.ar_regist_yan, 2000);
		Activity forgot = Robolectric.buildActivity(ForgotPWDActivity.class).setup().get();
		type(forgot, R.id.fp_edit_user, phone);
		type(forgot, R.id.fp_edit_security, StandInServer.lastSmsCode(phone));
		type(forgot, R.id.fp_edit_pass, "newer_7");
		type(forgot, R.id.fp_edit_re_pass, "newer_7");
		tap(forgot, R.id.fp_commit);
		// This form's outcome is not read from a toast. After a fixed 500 ms, a successful login
		// with the new password is the proof that the reset went through.
		StandIns.run(500);
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(VieoPlayActivity.class.getName(), logIn(login, phone, "newer_7").getComponent().getClassName());
	}
}
