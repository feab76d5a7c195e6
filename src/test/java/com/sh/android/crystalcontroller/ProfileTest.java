/*
 * Drives the profile screen end to end under Robolectric against the test server that StandIns
 * starts. Each test signs up an account with AccountTest's helpers, reaches home with home() and
 * walks the menu to the profile screen with profile(). It then opens an edit screen with open()
 * and saves there. After each save the profile controller is restarted and resumed so it reloads
 * its rows, and the values are checked again on the server through kept(). The password tests also
 * check which password the server accepts and where the next app start lands, and logOut()
 * confirms the exit dialog.
 */
package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.LoginActivity;
import com.sh.android.crystalcontroller.activity.ModifyBirthdayActivity;
import com.sh.android.crystalcontroller.activity.ModifyNickNameActivity;
import com.sh.android.crystalcontroller.activity.ModifyPortraitActivity;
import com.sh.android.crystalcontroller.activity.ModifyPswActivity;
import com.sh.android.crystalcontroller.activity.ModifySexActivity;
import com.sh.android.crystalcontroller.activity.SingleManInfoActivity;
import com.sh.android.crystalcontroller.services.RublikSemanticService;
import com.sh.android.crystalcontroller.weiget.wheelview.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.sh.android.crystalcontroller.AccountTest.kept;
import static com.sh.android.crystalcontroller.AccountTest.logIn;
import static com.sh.android.crystalcontroller.AccountTest.signUp;
import static com.sh.android.crystalcontroller.AccountTest.tap;
import static com.sh.android.crystalcontroller.AccountTest.tapForToast;
import static com.sh.android.crystalcontroller.AccountTest.type;
import static com.sh.android.crystalcontroller.AccountTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile (from the Me page), the password change and logging out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Runs once before any test in the class. StandIns.server() starts the shared server only on
	 * its first call and sets the address the app reads, so it has to run before any activity is
	 * built.
	 */
	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	/** Logs in and watches the intro video; returns the home screen. */
	static Activity home(String phone, String pass) throws Exception {
		// The login screen is fully set up so its fields take the credentials. watch(logIn(...))
		// yields the class name that the home intent is built from.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent home = new Intent().setClassName(login, watch(logIn(login, phone, pass)));
		// home binds the app's voice service: Android creates it and hands over its binder
		RublikSemanticService voice = Robolectric.buildService(RublikSemanticService.class).create().get();
		// Setting up the home screen is what binds the voice service, so its binder has to be
		// registered before StandIns.open(home) runs.
		shadowOf(login.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(login, RublikSemanticService.class), voice.onBind(new Intent()));
		return StandIns.open(home);
	}

	/** Home's menu, the Me page, its head row: the profile screen. */
	static ActivityController<SingleManInfoActivity> profile(Activity home) {
		// The left view opens the menu as a popup window, so the Me button is looked up in the
		// latest popup's content rather than in the activity.
		home.findViewById(R.id.left_view).performClick();
		shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.me_btn).performClick();
		// Lets about 100 ms of main-looper time pass so the Me page is in place before its head
		// row is tapped.
		StandIns.run(100);
		home.findViewById(R.id.me_head_layout).performClick();
		// nextStarted(0) checks the started-activity queue only once before it runs the looper, so
		// the tap must already have queued the profile intent.
		Intent next = StandIns.nextStarted(0);
		assertEquals(SingleManInfoActivity.class.getName(), next.getComponent().getClassName());
		// The profile screen is built from the intent that home started, so any extras home put
		// into it reach the screen.
		return Robolectric.buildActivity(SingleManInfoActivity.class, next).setup();
	}

	/** Taps a row of the profile screen; returns the screen it opens (the profile screen goes to the back). */
	static Activity open(ActivityController<SingleManInfoActivity> profile, int row) throws Exception {
		tap(profile.get(), row);
		Intent next = StandIns.nextStarted(0);
		// Pausing and stopping the profile mirrors it going to the back. Callers later bring it
		// forward with restart().resume() so it shows the saved values.
		profile.pause().stop();
		return StandIns.open(next);
	}

	/** Log out on the profile screen and confirm; returns the screen that follows. */
	static String logOut(ActivityController<SingleManInfoActivity> profile) {
		tap(profile.get(), R.id.man_exit_account);
		// The exit confirmation is taken to be the most recent dialog, and its sure button
		// performs the log-out.
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_sure).performClick();
		// Callers assert on the class name of the first activity started after the confirmation.
		return StandIns.nextStarted(0).getComponent().getClassName();
	}

	static String text(Activity a, int id) {
		// The id must name a TextView or a subclass of it, otherwise the cast throws
		// ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first walk that appends each WheelView in layout order and does not search inside a
	 * WheelView. pick() maps its item indices onto this order.
	 */
	static List<WheelView> wheels(View v, List<WheelView> found) {
		if (v instanceof WheelView) {
			found.add((WheelView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				wheels(((ViewGroup) v).getChildAt(i), found);
			}
		}
		return found;
	}

	/** Turns the wheels of the open picker to these items and taps its save text. */
	static void pick(String save, int... items) {
		// The picker is taken to be the most recent dialog, which is the one opened by the tap
		// just before pick().
		Dialog picker = ShadowDialog.getLatestDialog();
		View root = picker.getWindow().getDecorView();
		List<WheelView> w = wheels(root, new ArrayList<WheelView>());
		// items[i] turns the i-th wheel found. Wheels past items.length keep their current item,
		// and passing more items than there are wheels fails in get().
		for (int i = 0; i < items.length; i++) {
			w.get(i).setCurrentItem(items[i]);
		}
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches views whose text contains the string, ignoring case, and the
		// first match is clicked as the save control.
		root.findViewsWithText(found, save, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void changeNameBirthdaySexAndPortraitFromTheMePage() throws Exception {
		String phone = signUp("secret_p1");
		ActivityController<SingleManInfoActivity> profile = profile(home(phone, "secret_p1"));
		// A fresh account has only its phone number, so the name row shows the phone and the
		// birthday row shows its unfilled placeholder.
		assertEquals(phone, text(profile.get(), R.id.man_name_text));
		assertEquals("未填写", text(profile.get(), R.id.man_birth_text));

		Activity name = open(profile, R.id.man_name_select);
		type(name, R.id.et_change_nickname, "阿花");
		// tapForToast waits up to 2000 ms for the toast that answers the save. restart().resume()
		// then makes the profile reload its rows.
		assertEquals("保存成功。", tapForToast(name, R.id.home_title_save, 2000));
		profile.restart().resume();
		assertEquals("阿花", text(profile.get(), R.id.man_name_text));

		Activity birthday = open(profile, R.id.man_birth_select);
		tap(birthday, R.id.tv_setbirthday);
		// Wheel indices 22, 2 and 14 are expected to read as 1992-03-15. The year wheel counts
		// from 1970, and each month or day index is one below its value: 2 is March and 14 is the
		// 15th.
		pick("保存", 1992 - 1970, 2, 14);
		assertEquals("保存成功。", tapForToast(birthday, R.id.home_title_save, 2000));
		profile.restart().resume();
		assertEquals("1992-03-15", text(profile.get(), R.id.man_birth_text));

		Activity sex = open(profile, R.id.man_sex_select);
		tap(sex, R.id.tv_change_sex);
		// Item 1 of the single sex wheel is expected to show on the profile as the second sex and
		// to be kept on the server as gender -1.
		pick("保存", 1);
		assertEquals("保存成功。", tapForToast(sex, R.id.home_title_save, 2000));
		profile.restart().resume();
		assertEquals("女", text(profile.get(), R.id.man_sex_text));

		Activity portrait = open(profile, R.id.man_head_select);
		tap(portrait, R.id.iv_mine_portrait);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_pictrue).performClick();
		// the gallery gives back a picture, the crop screen the cropped square
		ShadowActivity shadow = shadowOf(portrait);
		// The select-picture entry must start a pick activity for a result. Its reply hands back a
		// content URI.
		ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// Receiving the gallery result makes the screen start a crop for a result. The crop's
		// reply carries a 150x150 bitmap under the "data" extra.
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		Bitmap square = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		square.eraseColor(0xFF3366CC);
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
		// The portrait save gets up to 3000 ms for its reply toast, more than the text saves get.
		assertEquals("保存成功。", tapForToast(portrait, R.id.home_title_save, 3000));
		profile.restart().resume();
		// Once a portrait is set, the image view is shown and the text placeholder is hidden.
		assertEquals(View.VISIBLE, profile.get().findViewById(R.id.man_head_image).getVisibility());
		assertEquals(View.GONE, profile.get().findViewById(R.id.man_head_text).getVisibility());

		// kept() reads the account back from the server with the current password. The birthday is
		// stored there as yyyyMMdd.
		com.alibaba.fastjson.JSONObject account = kept(phone, "secret_p1");
		assertEquals("阿花", account.getString("nickname"));
		assertEquals("19920315", account.getString("birthday"));
		assertEquals(-1, account.getIntValue("gender"));
		// the screen shows the portrait from the copy kept under the uploaded picture's name
		String icon = account.getString("headIcon");
		// The last 17 characters of headIcon are used as the file name under
		// dranero/ShCrystal/image on external storage, and that file must not be empty.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "dranero/ShCrystal/image/" + icon.substring(icon.length() - 17)).length() > 0);
	}

	@Test
	public void changeThePasswordThenTheNextStartLogsInWithIt() throws Exception {
		String phone = signUp("secret_p2");
		Activity psw = open(profile(home(phone, "secret_p2")), R.id.man_change_pass);
		type(psw, R.id.et_modify_psw_pre, "secret_p2");
		type(psw, R.id.et_modify_psw_new, "newer_p2");
		type(psw, R.id.et_modify_psw_morenew, "newer_p2");
		assertEquals("密码修改成功", tapForToast(psw, R.id.home_title_save, 2000));
		// After the change the server accepts only the new password: kept() returns the account
		// for it and null for the old one.
		assertNotNull(kept(phone, "newer_p2"));
		assertNull(kept(phone, "secret_p2"));
		// A fresh app start passes through the intro video to home, which means it logged in with
		// the new password.
		assertEquals(HomeActivity.class.getName(), watch(StartTest.start()));
	}

	@Test
	public void theOldPasswordIsThatOfTheAccountLoggedInNow() throws Exception {
		// Two accounts exist here, so the second account's password is a real password but not
		// that of the user who is logged in.
		String first = signUp("secret_p3"), second = signUp("secret_p4");
		ActivityController<SingleManInfoActivity> profile = profile(home(first, "secret_p3"));
		Activity psw = open(profile, R.id.man_change_pass);
		type(psw, R.id.et_modify_psw_pre, "secret_p4");
		type(psw, R.id.et_modify_psw_new, "newer_p3");
		type(psw, R.id.et_modify_psw_morenew, "newer_p3");
		// tapForToast gets 0 ms, so the refusal toast must already be showing when the tap
		// returns.
		assertEquals("输入的原密码不正确", tapForToast(psw, R.id.home_title_save, 0));
		// The password screen is finished and the profile brought forward so that logOut() can tap
		// its exit row.
		psw.finish();
		profile.restart().resume();
		logOut(profile);
		// After logging out, the second account logs in afresh, and its own password is accepted
		// as the old one.
		psw = open(profile(home(second, "secret_p4")), R.id.man_change_pass);
		type(psw, R.id.et_modify_psw_pre, "secret_p4");
		type(psw, R.id.et_modify_psw_new, "newer_p4");
		type(psw, R.id.et_modify_psw_morenew, "newer_p4");
		assertEquals("密码修改成功", tapForToast(psw, R.id.home_title_save, 2000));
		assertNotNull(kept(second, "newer_p4"));
	}

	@Test
	public void logOutGoesToLoginAndSoDoesTheNextStart() throws Exception {
		String phone = signUp("secret_p5");
		Activity home = home(phone, "secret_p5");
		assertEquals(LoginActivity.class.getName(), logOut(profile(home)));
		// Logging out finishes the home screen as well as starting login, and the next app start
		// also opens login.
		assertTrue(home.isFinishing());
		assertEquals(LoginActivity.class.getName(), StartTest.start().getComponent().getClassName());
	}
}
