/*
 * Drives the Me page and the screens around it the way a user would, against the server from
 * StandIns.server(). Each test first makes a fresh account over HTTP with account(), sometimes
 * gives it a portrait, then logs in through the real login screen. It then reaches the Me page
 * from the home screen, or builds MeSelfActivity or UserSetActivity directly. Checks are made on
 * view text, on which activity each link starts, and on the server's own replies. The wake-up
 * tests also build RublikSemanticService and feed it a wake word through the crystal.mic system
 * property.
 */
package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.VoiceWakeuper;
import com.sh.android.crystalcontroller.activity.AboutUsActivity;
import com.sh.android.crystalcontroller.activity.AwakenSetupActivity;
import com.sh.android.crystalcontroller.activity.ContactUsActivity;
import com.sh.android.crystalcontroller.activity.FeedbackActivity;
import com.sh.android.crystalcontroller.activity.GuidanceActivity;
import com.sh.android.crystalcontroller.activity.HelpExplainActivity;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.LoginActivity;
import com.sh.android.crystalcontroller.activity.MailboxBindActivity;
import com.sh.android.crystalcontroller.activity.MeSelfActivity;
import com.sh.android.crystalcontroller.activity.SingleManInfoActivity;
import com.sh.android.crystalcontroller.activity.UserSetActivity;
import com.sh.android.crystalcontroller.activity.VersionUpgradeActivity;
import com.sh.android.crystalcontroller.activity.VieoPlayActivity;
import com.sh.android.crystalcontroller.services.RublikSemanticService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me page, its twins MeSelfActivity and UserSetActivity, the wake-up setting and the pages they link to. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
	/** Time enough for the server stand-in's replies. */
	static final int REPLY = 600;
	/**
	 * Added into each generated mobile number so that calls in the same millisecond still get
	 * different numbers.
	 */
	private static int count;

	/**
	 * Runs once before the tests so the server answers every request below.
	 */
	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	/** Posts to the server stand-in as another client would; returns the reply's body. */
	static JSONObject post(String path, String contentType, byte[] body) throws Exception {
		// Always a POST, since setDoOutput(true) makes HttpURLConnection send a body; the URL is
		// the server's base plus the API path.
		HttpURLConnection c = (HttpURLConnection) new URL(StandIns.server().url() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", contentType);
		try (OutputStream o = c.getOutputStream()) {
			o.write(body);
		}
		// getInputStream throws on an HTTP error status, so a failing request fails the test
		// rather than returning an empty object.
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(in, JSONObject.class);
		}
	}

	static JSONObject post(String path, String json) throws Exception {
		// The JSON shorthand returns only the reply's "body" object, which is where the tests read
		// userId, mobile and email.
		return post(path, "application/json", json.getBytes(StandardCharsets.UTF_8)).getJSONObject("body");
	}

	/** A fresh account on the server (password abc123); returns its user. */
	static JSONObject account() throws Exception {
		// Builds 138 followed by eight digits. For example, millis*10 ending in 12345670 with
		// count 3 gives 13812345673. The value only rises between calls, so each account gets a
		// new number until the modulus wraps.
		String mobile = String.format("138%08d", (System.currentTimeMillis() * 10 + count++) % 100000000);
		return post("/app-restful-api/user/reg.do", "{\"userName\":\"" + mobile + "\",\"passwd\":\"abc123\"}");
	}

	/** Logs in on the login screen as a user does. */
	static void login(String mobile) throws Exception {
		// setup() takes the login screen through create, start and resume, so its views exist
		// before they are filled in.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.al_et_user_name)).setText(mobile);
		((EditText) login.findViewById(R.id.al_et_pass_word)).setText("abc123");
		login.findViewById(R.id.al_bt_login).performClick();
		// Login only counts as done when the next activity started is VieoPlayActivity; a failed
		// login fails here.
		assertEquals(VieoPlayActivity.class.getName(), StandIns.nextStarted(3000).getComponent().getClassName());
	}

	/** The home screen after the login, with the voice service it starts and binds running. */
	static ActivityController<HomeActivity> home(String mobile) throws Exception {
		login(mobile);
		Application app = RuntimeEnvironment.getApplication();
		// A real service instance whose binder is registered on the next line, so HomeActivity's
		// bindService connects to it instead of finding nothing.
		RublikSemanticService voice = Robolectric.buildService(RublikSemanticService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RublikSemanticService.class), voice.onBind(null));
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		// Gives the home screen's first server requests time to be answered before any test looks
		// at it.
		StandIns.run(REPLY);
		return home;
	}

	/** Opens the Me page from the header menu. */
	static Activity mePage(ActivityController<HomeActivity> home) {
		// The header's left view opens a popup window; the Me button lives in that popup's content
		// view, not in the activity.
		home.get().findViewById(R.id.left_view).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.me_btn).performClick();
		StandIns.run(REPLY);
		// The Me page is shown inside HomeActivity itself, so the home activity is what is
		// returned.
		return home.get();
	}

	/**
	 * Parallel to PAGES: the link at index i must start the page at index i, so adding a link
	 * means adding its page at the same place.
	 */
	private static final int[] LINKS = {R.id.me_head_layout, R.id.me_wake_up, R.id.me_version_up, R.id.me_help_explain,
			R.id.me_suggest_back, R.id.me_contact_us};
	private static final Class<?>[] PAGES = {SingleManInfoActivity.class, AwakenSetupActivity.class, VersionUpgradeActivity.class,
			HelpExplainActivity.class, FeedbackActivity.class, ContactUsActivity.class};

	private static void assertLinks(Activity page) {
		for (int i = 0; i < LINKS.length; i++) {
			// Clicks run in array order and each is matched against the next started activity, so
			// one unexpected start shifts every later check.
			page.findViewById(LINKS[i]).performClick();
			assertEquals(PAGES[i].getName(), StandIns.nextStarted(0).getComponent().getClassName());
		}
	}

	/** Gives the account a portrait, as uploading one from another phone would. */
	private static void portrait(String userId) throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 7x7 image is uploaded, so a width of 7 in portraitWidth shows this upload was
		// downloaded and shown rather than some default picture.
		ImageIO.write(new BufferedImage(7, 7, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		form.write(("--b\r\nContent-Disposition: form-data; name=\"userId\"\r\n\r\n" + userId
				+ "\r\n--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.jpg\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		form.write(jpeg.toByteArray());
		// The closing boundary has the extra trailing "--" that ends the multipart body.
		form.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
		post("/app-restful-api/user/uploadImages.do", "multipart/form-data; boundary=b", form.toByteArray());
	}

	private static int portraitWidth(Activity page) {
		// Throws ClassCastException if the image view holds anything other than a BitmapDrawable,
		// such as a placeholder of another type.
		return ((BitmapDrawable) ((ImageView) page.findViewById(R.id.me_head_image)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void mePageShowsPortraitWakeStateAndLinks() throws Exception {
		JSONObject user = account();
		portrait(user.getString("userId"));
		Activity me = mePage(home(user.getString("mobile")));
		// A second wait after opening the page leaves time for the portrait download that the page
		// starts.
		StandIns.run(REPLY);
		assertEquals(7, portraitWidth(me));
		// Expects the wake-up setting's on text, since a new account has not changed it.
		assertEquals("开启", ((TextView) me.findViewById(R.id.me_is_wakeup)).getText().toString());
		// nothing newer at the server: the installed version, without the new-version mark
		assertEquals("V1.0.0", ((TextView) me.findViewById(R.id.me_cv_version)).getText().toString());
		assertEquals(View.GONE, me.findViewById(R.id.me_cv_new).getVisibility());
		assertLinks(me);
	}

	@Test
	public void meSelfAndUserSetOfferTheSameFromTheirScreens() throws Exception {
		JSONObject user = account();
		String mobile = user.getString("mobile");
		portrait(user.getString("userId"));
		// No home screen is built here; both screens are opened straight after login to show they
		// stand on their own.
		login(mobile);
		Activity me = Robolectric.buildActivity(MeSelfActivity.class).setup().get();
		StandIns.run(REPLY);
		assertEquals(7, portraitWidth(me));
		assertLinks(me);

		Activity set = Robolectric.buildActivity(UserSetActivity.class).setup().get();
		assertEquals(mobile, ((TextView) set.findViewById(R.id.us_account)).getText().toString());
		// The settings screen shows the full build name, while the Me page shows only the short
		// version.
		assertEquals("ShCrystal_20170101_1.0.0_rel", ((TextView) set.findViewById(R.id.us_upgrade_num)).getText().toString());
		int[] links = {R.id.us_maibox, R.id.us_about, R.id.us_help};
		Class<?>[] pages = {MailboxBindActivity.class, AboutUsActivity.class, GuidanceActivity.class};
		for (int i = 0; i < links.length; i++) {
			set.findViewById(links[i]).performClick();
			assertEquals(pages[i].getName(), StandIns.nextStarted(0).getComponent().getClassName());
		}
	}

	@Test
	public void wakeUpChoiceIsStoredAndTheVoiceServiceFollowsIt() throws Exception {
		ActivityController<HomeActivity> home = home(account().getString("mobile"));
		Activity me = mePage(home);
		me.findViewById(R.id.me_wake_up).performClick();
		// StandIns.open turns the started intent into a running AwakenSetupActivity so its views
		// can be clicked.
		Activity setup = StandIns.open(StandIns.nextStarted(0));
		// Choosing "close" alone is not enough; the title bar's right button saves the choice and
		// finishes the page.
		setup.findViewById(R.id.rl_awakensetup_close).performClick();
		setup.findViewById(R.id.home_title_right).performClick();
		assertTrue(setup.isFinishing());
		// Cycling the home activity through restart makes the Me page read the saved setting
		// again; without it the old text would remain.
		home.pause().stop().restart().start().resume();
		assertEquals("关闭", ((TextView) me.findViewById(R.id.me_is_wakeup)).getText().toString());

		// the voice service, when next started, hears the wake word and does not wake
		System.setProperty("crystal.mic", "大圣大圣");
		// A new service is built so that it reads the stored choice as it starts.
		Robolectric.buildService(RublikSemanticService.class).create();
		StandIns.run(REPLY);
		// The property being gone shows the service consumed the queued wake word. The missing
		// prompt toast on the next line shows it did not wake on it.
		assertEquals(null, System.getProperty("crystal.mic"));
		assertFalse(ShadowToast.showedToast("请开始说话。。。"));
	}

	@Test
	public void wakeUpChoiceLeftUnsavedIsDropped() {
		Activity setup = Robolectric.buildActivity(AwakenSetupActivity.class).setup().get();
		setup.findViewById(R.id.rl_awakensetup_close).performClick();
		// Leaving by the back button instead of saving must keep the earlier choice, so a fresh
		// page still shows the open icon.
		setup.findViewById(R.id.home_title_back).performClick();
		setup = Robolectric.buildActivity(AwakenSetupActivity.class).setup().get();
		assertEquals(android.view.View.VISIBLE, setup.findViewById(R.id.iv_awakensetup_open).getVisibility());
	}

	@Test
	public void userSetWakeToggleStopsAndRestartsWakeListening() {
		// The service is created first so the toggle has a live wake-up listener to stop and
		// start.
		Robolectric.buildService(RublikSemanticService.class).create();
		StandIns.run(100);
		Activity set = Robolectric.buildActivity(UserSetActivity.class).setup().get();
		ImageView check = set.findViewById(R.id.us_wake_check);
		set.findViewById(R.id.us_wake).performClick();
		StandIns.run(100);
		assertEquals(R.drawable.brush_off, shadowOf(check.getDrawable()).getCreatedFromResId());
		assertFalse(VoiceWakeuper.getWakeuper().isListening());

		// A wake word is queued before turning wake-up back on, so the restarted listener hears it
		// and shows the prompt.
		System.setProperty("crystal.mic", "大圣大圣");
		set.findViewById(R.id.us_wake).performClick();
		StandIns.run(100);
		assertEquals(R.drawable.brush_on, shadowOf(check.getDrawable()).getCreatedFromResId());
		assertTrue(ShadowToast.showedToast("请开始说话。。。"));
	}

	@Test
	public void contactAboutAndMailboxFromTheirLinks() throws Exception {
		String mobile = account().getString("mobile");
		login(mobile);
		Activity me = Robolectric.buildActivity(MeSelfActivity.class).setup().get();
		me.findViewById(R.id.me_contact_us).performClick();
		Activity contact = StandIns.open(StandIns.nextStarted(0));
		StandIns.run(REPLY);
		// The contact list is filled from a server reply, hence the wait before reading its first
		// row.
		assertEquals("客服邮箱：service@example.com", ((ListView) contact.findViewById(R.id.contact_list)).getAdapter().getItem(0));

		ActivityController<UserSetActivity> set = Robolectric.buildActivity(UserSetActivity.class).setup();
		set.get().findViewById(R.id.us_about).performClick();
		Activity about = StandIns.open(StandIns.nextStarted(0));
		assertEquals("ShCrystal_20170101_1.0.0_rel", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

		set.get().findViewById(R.id.us_maibox).performClick();
		Activity mailbox = StandIns.open(StandIns.nextStarted(0));
		((EditText) mailbox.findViewById(R.id.mailbox_edit)).setText("kid" + mobile + "@example.com");
		mailbox.findViewById(R.id.home_title_right).performClick();
		StandIns.run(REPLY);
		assertEquals("邮箱绑定成功", ShadowToast.getTextOfLatestToast());
		// A fresh login reply confirms the server stored the address, not just that the screen
		// showed success.
		assertEquals("kid" + mobile + "@example.com", post("/app-restful-api/user/login.do",
				"{\"userName\":\"" + mobile + "\",\"passwd\":\"abc123\"}").getString("email"));
		// Restarting the settings screen makes it reload the account and show the newly bound
		// address.
		set.pause().stop().restart().start();
		assertEquals("kid" + mobile + "@example.com", ((TextView) set.get().findViewById(R.id.us_mailbox_defaul)).getText().toString());
	}

	@Test
	public void mailboxRefusesAMalformedOrTakenAddress() throws Exception {
		JSONObject other = account();
		// Binds an address to a second account, so it is already taken when the logged-in account
		// tries it.
		post("/app-restful-api/user/update.do", "{\"userId\":\"" + other.getString("userId") + "\",\"email\":\"x" + other.getString("mobile") + "@example.com\"}");
		login(account().getString("mobile"));
		Activity mailbox = Robolectric.buildActivity(MailboxBindActivity.class).setup().get();
		EditText edit = mailbox.findViewById(R.id.mailbox_edit);
		edit.setText("kid.example.com");
		mailbox.findViewById(R.id.home_title_right).performClick();
		// The malformed address is refused without any wait, so this check is made on the phone
		// before any request.
		assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
		edit.setText("x" + other.getString("mobile") + "@example.com");
		mailbox.findViewById(R.id.home_title_right).performClick();
		StandIns.run(REPLY);
		// The taken address needs the server's answer. The page stays open, so the user can type
		// another address.
		assertEquals("该邮箱已经被绑定.", ShadowToast.getTextOfLatestToast());
		assertFalse(mailbox.isFinishing());
	}
}
