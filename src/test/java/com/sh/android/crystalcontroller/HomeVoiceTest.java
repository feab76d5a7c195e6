/*
 * Robolectric tests of the home screen and the voice service behind it. loggedInHome logs a new
 * user in, creates RublikSemanticService and registers its binder before HomeActivity is set up,
 * then starts the service. Input is typed into ed_input and sent, or spoken by setting the
 * "crystal.mic" property before the speak button is pressed. Answers are read from
 * "SpeechSynthesizer" log entries, cards from the views under main_frame, and saved data from
 * direct server calls. close() runs after each test to clear the property and destroy the screen
 * and services kept in the fields.
 */
package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dranero.general.utils.UpdateWeatherUtil;
import com.dranero.semantic.SdkSemanticParser;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.LoginActivity;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.services.HttpSocketPush;
import com.sh.android.crystalcontroller.services.IRublikSemanticService;
import com.sh.android.crystalcontroller.services.RublikSemanticService;
import com.sh.android.crystalcontroller.weiget.ListenWheelPictrue;
import com.sh.android.macgicrubik.SemanticService.BaseService;
import com.sh.android.macgicrubik.utils.ShFileUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen and the voice assistant behind it, logged in, with the server and speech stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeVoiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The screen controller, home screen and services are set per test by loggedInHome or the test
	 * and torn down in close().
	 */
	private ActivityController<HomeActivity> screen;
	private HomeActivity home;
	private ServiceController<RublikSemanticService> voice;
	private ServiceController<HttpSocketPush> push;

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	/** Registers a new user, logs in on the login screen and opens the home screen, which the video after login ends on. */
	private void loggedInHome() throws Exception {
		// Microseconds cut to 8 digits and padded: 12345 gives "13600012345".
		String mobile = "136" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
		post("user/reg.do", "{\"userName\":\"" + mobile + "\",\"passwd\":\"abc123\"}");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.al_et_user_name)).setText(mobile);
		((EditText) login.findViewById(R.id.al_et_pass_word)).setText("abc123");
		login.findViewById(R.id.al_bt_login).performClick();
		// After login the next screen is VieoPlayActivity, not the home screen, which is built
		// directly below.
		assertTrue(StandIns.nextStarted(3000).getComponent().getClassName().endsWith("VieoPlayActivity"));
		// Android creates the voice service that the home screen starts and binds
		voice = Robolectric.buildService(RublikSemanticService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RublikSemanticService.class),
				voice.get().onBind(null));
		screen = Robolectric.buildActivity(HomeActivity.class).setup();
		home = screen.get();
		// The start command follows setup, with flags 0 and start id 1.
		voice.startCommand(0, 1);
		StandIns.run(1000);
	}

	/** What the server stand-in answers to an API call. */
	private static String post(String call, String json) throws Exception {
		// No request method is set; asking for output makes HttpURLConnection send a POST.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("crystal.server") + "/app-restful-api/" + call).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes("UTF-8"));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The "\A" delimiter makes the whole reply one token; an empty reply would make next()
			// throw.
			return in.useDelimiter("\\A").next();
		}
	}

	/**
	 * The alarm time is written in GMT as yyyyMMddHHmmss, so 10:00 on a phone at UTC+8 is looked
	 * for as 020000 in the time part; the match is a substring test on the raw JSON.
	 */
	private boolean alarmClockOnServer(Calendar at) throws Exception {
		SimpleDateFormat gmt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		String userId = ((CrystalAppliction) app).getLoginRes().userId;
		return post("alarmclock/search.do", "{\"operatorid\":\"" + userId + "\"}").contains("\"actime\":\"" + gmt.format(at.getTime()) + "\"");
	}

	@After
	public void close() {
		// Also called from within a test before a second login, so it must cope with being run
		// twice and with services never created.
		System.clearProperty("crystal.mic");
		if (screen != null) {
			screen.pause().stop().destroy();
		}
		if (push != null) {
			push.destroy();
		}
		if (voice != null) {
			voice.destroy();
		}
	}

	/**
	 * Unlike a failing wait, this returns false after about millis of app time: for 3000 the
	 * condition is checked 31 times with 30 runs of 100 ms.
	 */
	private static boolean until(BooleanSupplier done, long millis) {
		for (long t = 0; !done.getAsBoolean(); t += 100) {
			if (t >= millis) {
				return false;
			}
			StandIns.run(100);
		}
		return true;
	}

	private static List<String> spoken() {
		List<String> texts = new ArrayList<String>();
		// Each spoken text is logged with a "speak: " prefix, which is removed so whole answers
		// can be compared.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
			texts.add(item.msg.replaceFirst("^speak: ", ""));
		}
		return texts;
	}

	private static boolean says(String text, long millis) {
		return until(() -> spoken().contains(text), millis);
	}

	/** The text of the view with this id in the shown list row that shows rowText, or null. */
	private static String shown(View view, int id, String rowText) {
		if (view instanceof RecyclerView) {
			for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
				View row = ((RecyclerView) view).getChildAt(i);
				if (shows(row, rowText) && row.findViewById(id) != null) {
					return ((TextView) row.findViewById(id)).getText().toString();
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String found = shown(((ViewGroup) view).getChildAt(i), id, rowText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static boolean shows(View view, String text) {
		// A text counts only if its view is shown and contains the text, not if it merely equals
		// it.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The shown view with this text. */
	private static View labelled(View view, String text) {
		// Unlike shows, the text must match exactly, so a label such as a menu entry is not
		// confused with a longer text that contains it.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = labelled(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A finger's tap on the middle of the view. */
	private static void tap(View view) {
		// The touch goes through the root view at the view's window position, so the normal touch
		// handling picks the target; the view must already have a size, or the tap lands at its
		// corner.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		StandIns.run(100);
	}

	private View page() {
		return home.findViewById(R.id.main_frame);
	}

	private void type(String text) {
		((EditText) home.findViewById(R.id.ed_input)).setText(text);
		home.findViewById(R.id.send_btn).performClick();
	}

	private static String day(int days, String pattern) {
		Calendar c = Calendar.getInstance();
		// The day offset is added to today, so day(1, "yyyy-MM-dd") is tomorrow's date.
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
	}

	@Test
	public void homeShowsQuestionsShortcutsAndMenu() throws Exception {
		loggedInHome();
		assertTrue(until(() -> shows(page(), "你可以这样问我") && shows(page(), "你是谁"), 3000));
		home.findViewById(R.id.more_btn).performClick();
		View more = home.findViewById(R.id.more_frag);
		assertTrue(until(() -> shows(more, "生活") && shows(more, "天气") && shows(more, "时间"), 3000));
		tap(labelled(more, "时间"));
		assertTrue(until(() -> more.getVisibility() == View.GONE && spoken().toString().contains("现在是"), 3000));
		assertTrue(until(() -> shows(page(), "现在几点了"), 2000));
		home.findViewById(R.id.more_btn).performClick();
		tap(labelled(more, "娱乐"));
		assertTrue(until(() -> shows(more, "儿歌") && !shows(more, "时间"), 1000));

		TextView title = home.findViewById(R.id.mid_tv);
		String[][] menu = {{"device_btn", "设备"}, {"me_btn", "我的"}, {"home_btn", "首页"}};
		for (String[] item : menu) {
			home.findViewById(R.id.left_view).performClick();
			PopupWindow popup = shadowOf(app).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			// Menu ids are looked up from their names so that one loop can try each entry.
			popup.getContentView().findViewById(app.getResources().getIdentifier(item[0], "id", app.getPackageName())).performClick();
			StandIns.run(300);
			assertEquals(item[1], title.getText().toString());
		}
		home.findViewById(R.id.right_iv).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals("com.sh.android.crystalcontroller.activity.VoiceOrderActivity", next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("parentid"));
	}

	@Test
	public void emptyOrUnknownTextGetsItsHint() throws Exception {
		loggedInHome();
		// Blank input is refused with a toast; the unknown question then gets the
		// unrecognised-speech reply but still shows on the page.
		type("  ");
		assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());
		type("你是谁");
		assertTrue(says("您说的语音无法识别", 3000));
		assertTrue(until(() -> shows(page(), "你是谁"), 2000));
	}

	@Test
	public void weatherOfANamedCityTomorrowShowsItsYear() throws Exception {
		loggedInHome();
		type("北京明天天气怎么样");
		assertTrue(says("为您查询到的天气如下", 3000));
		// The city, date and detail are read from the card row that shows the question.
		assertTrue(until(() -> "北京".equals(shown(page(), R.id.city_text, "北京明天天气怎么样")), 3000));
		assertTrue(shown(page(), R.id.date_text, "北京明天天气怎么样").startsWith(day(1, "yyyy年MM月dd日")));
		assertTrue(shown(page(), R.id.detail_text, "北京明天天气怎么样").startsWith("多云\r\n-7℃~2℃"));
		type("拉萨明天天气怎么样");
		assertTrue(says("获取天气失败", 3000));
	}

	@Test
	public void todaysDateCardShowsItsTimeInTheHistoryPopup() throws Exception {
		loggedInHome();
		home.findViewById(R.id.left_view).performClick();
		// Switches to the me page first; the history popup below is the latest popup window.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.me_btn).performClick();
		StandIns.run(300);
		type("今天几号");
		// DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
		// 7-character string: Wednesday is 4, index 3.
		String answer = "今天是" + day(0, "yyyy年M月d日") + " 星期" + "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
		assertTrue(says(answer, 3000));
		PopupWindow[] history = new PopupWindow[1];
		// A one-element array lets the lambda hand the popup it found back to the test.
		assertTrue(until(() -> (history[0] = shadowOf(app).getLatestPopupWindow()).isShowing()
				&& shown(history[0].getContentView(), R.id.curr_time, answer) != null, 3000));
		assertTrue(shown(history[0].getContentView(), R.id.curr_time, answer).startsWith(day(0, "yyyy-MM-dd")));
	}

	@Test
	public void theHistoryIsSavedForTheAccountLoggedInNow() throws Exception {
		// The second account logs in within the same process after the first's screen and services
		// are closed; each account's history on the server must hold the question.
		for (int account = 1; account <= 2; account++) { // the second in the same process
			if (account == 2) {
				close();
			}
			loggedInHome();
			String userId = ((CrystalAppliction) app).getLoginRes().userId;
			type("今天几号");
			// BooleanSupplier cannot throw checked exceptions, so the server call's exception is
			// wrapped.
			assertTrue(until(() -> {
				try {
					return post("chathistory/search.do", "{\"userid\":\"" + userId + "\"}").contains("今天几号");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}, 3000));
		}
	}

	@Test
	public void volumeUpRaisesTheMusicVolume() throws Exception {
		loggedInHome();
		AudioManager audio = (AudioManager) voice.get().getSystemService(Context.AUDIO_SERVICE);
		// The music stream is set to 5, and one step up must give 6.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		type("声音大一点");
		assertTrue(until(() -> shows(page(), "声音大一点"), 3000));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void anUnfoundRequestIsAnsweredByCustomerService() throws Exception {
		loggedInHome();
		// the push service that the home screen starts logs in on the server's socket
		push = Robolectric.buildService(HttpSocketPush.class).create();
		StandIns.run(1000);
		// left_btn is pressed before using speak_btn and pressed again before typing.
		home.findViewById(R.id.left_btn).performClick();
		View speak = home.findViewById(R.id.speak_btn);
		// The property holds what the microphone hears while the speak button is held down for 500
		// ms.
		System.setProperty("crystal.mic", "我想看怎样刷牙的视频");
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		StandIns.run(500);
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		String answer = "每天早晚各刷一次牙，每次刷满两分钟，里里外外都要刷到。";
		assertTrue(says(answer, 5000));
		// Clearing the log means the second match must come from the typed question, not the
		// spoken one.
		ShadowLog.clear();
		home.findViewById(R.id.left_btn).performClick();
		type("我想看怎样刷牙的视频");
		assertTrue(says(answer, 5000));
	}

	@Test
	public void wakeWordSpeakButtonAndPressToTalkGiveTheSameAnswer() throws Exception {
		// said as the home screen opens, while the assistant listens for its wake word
		System.setProperty("crystal.mic", "大圣大圣，今天几号");
		loggedInHome();
		String answer = "今天是" + day(0, "yyyy年M月d日") + " 星期" + "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
		assertTrue(until(() -> spoken().contains(answer), 4000));
		home.findViewById(R.id.left_btn).performClick();
		View speak = home.findViewById(R.id.speak_btn);
		System.setProperty("crystal.mic", "今天几号");
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		StandIns.run(300);
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Counting occurrences makes each route add one more identical answer: 2 after the button,
		// 3 after the service call, 4 in the background.
		assertTrue(until(() -> Collections.frequency(spoken(), answer) == 2, 3000));
		System.setProperty("crystal.mic", "今天几号");
		// Calls the service through its AIDL interface on the binder, as a client would.
		IRublikSemanticService.Stub.asInterface(voice.get().onBind(null)).startUnderstanderOnPress();
		assertTrue(until(() -> Collections.frequency(spoken(), answer) == 3, 4000));
		// an answer while the home screen is in the background is spoken, and the screen, whose state is saved, is left as it is
		screen.pause().stop().saveInstanceState(new Bundle());
		System.setProperty("crystal.mic", "今天几号");
		IRublikSemanticService.Stub.asInterface(voice.get().onBind(null)).startUnderstanderOnPress();
		assertTrue(until(() -> Collections.frequency(spoken(), answer) == 4, 4000));
		StandIns.run(1000);
		// Nothing logged under "EventBus" while the screen is stopped.
		assertTrue(ShadowLog.getLogsForTag("EventBus").isEmpty());
	}

	@Test
	public void spokenReminderIsSavedArmedAndRings() throws Exception {
		loggedInHome();
		// Ten minutes ahead with seconds and milliseconds zeroed, so the armed alarm time can be
		// compared exactly.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, 10);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		type("提醒我" + at.get(Calendar.HOUR_OF_DAY) + "点" + at.get(Calendar.MINUTE) + "分喝水");
		// The minute part is added only when it is not zero: 14:30 gives "…14时30分", and 14:00
		// gives "…14时".
		String time = new SimpleDateFormat("yyyy年M月d日H时", Locale.CHINA).format(at.getTime()) + (at.get(Calendar.MINUTE) > 0 ? at.get(Calendar.MINUTE) + "分" : "");
		assertTrue(says("已为您创建" + time + "喝水的提醒。", 3000));
		type("好的");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) voice.get().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm[] memo = new ShadowAlarmManager.ScheduledAlarm[1];
		assertTrue(until(() -> {
			for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
				// The alarm is recognised by the content extra of its saved intent, not by its
				// position in the list.
				if ("喝水".equals(shadowOf(a.operation).getSavedIntent().getStringExtra("content"))) {
					memo[0] = a;
				}
			}
			return memo[0] != null;
		}, 2000));
		assertEquals(at.getTimeInMillis(), memo[0].triggerAtTime);
		assertTrue(alarmClockOnServer(at));
		// Gives every media source info so the player used when the alarm rings can start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		alarms.fireAlarm(memo[0]);
		StandIns.run(200);
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void reminderWithoutTimeOrDateOrRepeatedMonthlyIsNotSet() throws Exception {
		loggedInHome();
		type("提醒我喝水");
		assertTrue(says("请设定闹钟时间", 3000));
		// reminders understood with a time but no date, with a date but no time, and repeated monthly
		String tomorrow = "\"date\":\"" + day(1, "yyyy-MM-dd") + "\",\"dateOrig\":\"明天\"";
		// Each entry pairs the slots of an understood reminder with the reply expected: a time
		// without a date, a date without a time, and a date and time repeated monthly.
		String[][] slots = {{"\"datetime\":{\"time\":\"08:00:00\",\"timeOrig\":\"八点\"}", "请设定闹钟时间"},
				{"\"datetime\":{" + tomorrow + "}", "请设定闹钟时间"},
				{"\"datetime\":{" + tomorrow + ",\"time\":\"08:00:00\",\"timeOrig\":\"八点\"},\"repeat\":\"M1\"", "抱歉，不支持此类时间设定需求"}};
		for (String[] reminder : slots) {
			ShadowLog.clear();
			String understood = "{\"rc\":0,\"text\":\"提醒我喝水\",\"service\":\"schedule\",\"operation\":\"CREATE\","
					+ "\"semantic\":{\"slots\":{\"content\":\"喝水\"," + reminder[0] + "}}}";
			// The understood result is fed straight to the service handler, skipping speech
			// recognition, with an empty list and false.
			BaseService.doSomeThingByService(voice.get(), SdkSemanticParser.parse(null, understood, new String[0], new Integer[0]),
					new ArrayList<String>(), false);
			assertTrue(says(reminder[1], 3000));
		}
		String userId = ((CrystalAppliction) app).getLoginRes().userId;
		// An empty body array means none of these reminders was saved on the server.
		assertEquals("[]", JSON.parseObject(post("alarmclock/search.do", "{\"operatorid\":\"" + userId + "\"}")).getString("body"));
	}

	@Test
	public void anInstalledAppIsOpenedByName() throws Exception {
		// The launcher component and its main/launcher filter are registered before login so that
		// the app can find it by name.
		ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, launcher);
		loggedInHome();
		type("打开微信");
		Intent[] started = new Intent[1];
		assertTrue(until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 3000));
		assertEquals(wechat, started[0].getComponent());
	}

	@Test
	public void voiceRecordsStayWhenTheirUploadFails() throws Exception {
		String ossDir = System.getProperty("crystal.oss.dir");
		// a file where the storage's folder should be: every upload fails
		System.setProperty("crystal.oss.dir", File.createTempFile("oss", "").getPath());
		try {
			ShFileUtils records = ShFileUtils.getInstance(app);
			File file = new File(records.getDraneRoFilePath(String.format(ShFileUtils.FILE_PATH, "10001")));
			// 110 × 1024 characters are appended; the record file must end up longer than that, so
			// it is kept after the failed upload.
			char[] text = new char[110 * 1024];
			Arrays.fill(text, 'a');
			records.appendText("10001", new String(text));
			assertTrue(until(() -> file.length() > text.length, 3000));
		} finally {
			if (ossDir == null) {
				System.clearProperty("crystal.oss.dir");
			} else {
				System.setProperty("crystal.oss.dir", ossDir);
			}
		}
	}

	@Test
	public void theListenCarouselTurnsOnlyWhileItsScreenShows() {
		// A plain activity hosts the carousel: it turns one page in 2100 ms, none in 6000 ms while
		// the window's views are invisible, and one more once they are visible again.
		Activity listen = Robolectric.buildActivity(Activity.class).setup().get();
		listen.setContentView(new ListenWheelPictrue(listen));
		ViewPager pager = listen.findViewById(R.id.item_listen_wheel_picture);
		int first = pager.getCurrentItem();
		StandIns.run(2100);
		assertEquals(first + 1, pager.getCurrentItem());
		// Android hides the screen's views when it goes to the background
		View views = listen.getWindow().getDecorView();
		views.setVisibility(View.INVISIBLE);
		StandIns.run(6000);
		assertEquals(first + 1, pager.getCurrentItem());
		views.setVisibility(View.VISIBLE);
		StandIns.run(2100);
		assertEquals(first + 2, pager.getCurrentItem());
	}

	/** The phone's contacts. */
	public static class PhoneBook extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE phone (display_name TEXT, data1 TEXT)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			return db.query("phone", columns, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			db.insert("phone", null, values);
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void callAndMessageAContactByName() throws Exception {
		// Registered under the contacts authority, so the app's contact queries reach this table.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "张三");
		contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "13800138000");
		app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);
		loggedInHome();
		type("给张三打电话");
		Intent[] started = new Intent[1];
		assertTrue(until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 3000));
		Intent call = started[0];
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800138000", call.getDataString());
		type("给张三发短信说我晚点到");
		assertTrue(until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 3000));
		Intent sms = started[0];
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800138000", sms.getDataString());
		assertEquals("我晚点到", sms.getStringExtra("sms_body"));
		type("给李四打电话");
		assertTrue(says("抱歉,在您的通讯录里没有找到李四", 3000));
		// A spoken number is dialled, and so is the next one, which is not taken as a confirmation of the first.
		for (String number : new String[] {"13800138000", "13900139000"}) {
			type("拨打" + number);
			assertTrue(until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 3000));
			assertEquals("tel:" + number, started[0].getDataString());
		}
	}

	/** The geocoder of a phone in Shenzhen. */
	@Implements(Geocoder.class)
	public static class ShenzhenGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setLocality("深圳");
			return Collections.singletonList(address);
		}
	}

	/**
	 * The first scheduled alarm whose saved intent has the weather-update action, or null.
	 */
	private static ShadowAlarmManager.ScheduledAlarm weatherAlarm(Context context) {
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (UpdateWeatherUtil.ACTION_UPDATE_WEATHER.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return a;
			}
		}
		return null;
	}

	@Test
	@Config(shadows = ShenzhenGeocoder.class)
	public void scheduledWeatherRefreshFetchesThePhonesCityAndRearms() throws Exception {
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.54);
		here.setLongitude(114.06);
		shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		loggedInHome();
		ShadowAlarmManager.ScheduledAlarm alarm = weatherAlarm(home);
		assertNotNull(alarm);
		shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
		assertTrue(until(() -> "深圳".equals(shown(page(), R.id.city_text, "深圳")), 3000));
		assertTrue(spoken().isEmpty());
		ShadowAlarmManager.ScheduledAlarm next = weatherAlarm(voice.get());
		assertNotNull(next);
		assertTrue(next.triggerAtTime > System.currentTimeMillis());
	}
}
