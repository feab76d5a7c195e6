/*
 * Checks the memo list, the add-memo screen and the memo reminder through the UI and the server's
 * memorandum API. Memos are saved with the phone's machine id as remindInnerId and a UTC time
 * formatted with TS. The list tests also start the HttpSocketPush service so server pushes can
 * update an open list. The reminder test follows a due memo from the push through AlarmService to
 * a notification and vibration, and then checks that nothing rings after logout. Every test that
 * starts the push service destroys it in a finally block.
 */
package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sh.android.crystalcontroller.activity.AddAdversariaActivity;
import com.sh.android.crystalcontroller.activity.AdversariaActivity;
import com.sh.android.crystalcontroller.activity.UserSetActivity;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.beans.response.Mark;
import com.sh.android.crystalcontroller.services.AlarmService;
import com.sh.android.crystalcontroller.services.HttpSocketPush;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.sh.android.crystalcontroller.weiget.wheelview.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Memos: the list, adding one, the pushes that update the list, and a memo reminder ringing. */
@RunWith(RobolectricTestRunner.class)
public class MemoTest {
	/**
	 * Fourteen digits, from year through seconds with no separators; the same pattern is used for
	 * the memo times sent to the server and read back from it.
	 */
	private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	@Test
	public void addsAMemoAndTheListFollowsThePushes() throws Exception {
		Session.login();
		// The push service is kept running through the test so server pushes reach the open list;
		// the finally block destroys it so later tests do not inherit it.
		ServiceController<HttpSocketPush> push = Session.push();
		try {
			// AdversariaActivity: nothing in the tree starts it.
			Activity list = Robolectric.buildActivity(AdversariaActivity.class).setup().get();
			StandIns.run(500);
			assertEquals("数据获取完成。", ShadowToast.getTextOfLatestToast());
			// An empty count is expected because the account was just logged in and has no memos
			// yet.
			assertEquals("记事提醒(0条)", text(list, R.id.home_title_txt));
			list.findViewById(R.id.home_title_add).performClick();
			Activity add = StandIns.open(StandIns.nextStarted(0));
			((EditText) add.findViewById(R.id.adv_add_content)).setText("买牛奶");
			// The day wheel, turned one day on: tomorrow at this hour and minute.
			LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
			// Dragging the day wheel moves it forward one day; the hour and minute wheels stay at
			// their starting values.
			drag(add, (WheelView) add.findViewById(R.id.adv_add_wheel_year));
			add.findViewById(R.id.home_title_add).performClick();
			StandIns.run(300);
			assertEquals("提交成功。", ShadowToast.getTextOfLatestToast());
			assertTrue(add.isFinishing());
			JSONObject memo = memos().getJSONObject(0);
			assertEquals("买牛奶", memo.getString("content"));
			// The expected time is tomorrow at the current minute, converted from local time to
			// UTC because the server stores UTC. Seconds are zero because now was truncated to
			// minutes.
			assertEquals(now.plusDays(1).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(TS), memo.getString("time"));
			// The server's RMAT (created) and MMC (changed) pushes bring it into the open list.
			for (int i = 0; i < 30 && text(list, R.id.home_title_txt).contains("(0"); i++) StandIns.run(100);
			assertEquals("记事提醒(1条)", text(list, R.id.home_title_txt));
			ListView rows = (ListView) list.findViewById(R.id.adv_list_view);
			// getView with no recycled view builds the first row fresh, so its content text comes
			// straight from the adapter's data.
			assertEquals("买牛奶", text(rows.getAdapter().getView(0, null, rows), R.id.adv_lv_content));
		} finally {
			push.destroy();
		}
	}

	@Test
	public void anEmptyOrPastMemoIsRefused() throws Exception {
		Activity add = Robolectric.buildActivity(AddAdversariaActivity.class).setup().get();
		EditText content = (EditText) add.findViewById(R.id.adv_add_content);
		content.setText("买牛奶");
		// Typing and then clearing makes the content field empty after having had text, not merely
		// never filled.
		content.setText("");
		add.findViewById(R.id.home_title_add).performClick();
		assertEquals("提醒事件不能为空。", ShadowToast.getTextOfLatestToast());
		// The wheels start at this minute, which has begun already.
		content.setText("买牛奶");
		// The wheels start at the current minute, which has already begun, so even an untouched
		// time counts as past.
		add.findViewById(R.id.home_title_add).performClick();
		assertEquals("创建的提醒时间已过期", ShadowToast.getTextOfLatestToast());
		// Exactly two toasts show that each click was refused once and nothing else was reported.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(add.isFinishing());
	}

	@Test
	public void theDayWheelKeepsTheDayItReachesWhenItRecentres() {
		AddAdversariaActivity add = Robolectric.buildActivity(AddAdversariaActivity.class).setup().get();
		WheelView days = (WheelView) add.findViewById(R.id.adv_add_wheel_year);
		// Turned on from index 50 (20 days on) to 51: the window recentres on the 21st day.
		days.setCurrentItem(50);
		days.setCurrentItem(51);
		assertEquals(30, days.getCurrentItem());
		// commitDate's first eight characters are the yyyyMMdd date; index 30 after recentring
		// must still mean 21 days ahead, not the 0 days the original index 30 meant.
		assertEquals(LocalDate.now().plusDays(21).format(DateTimeFormatter.BASIC_ISO_DATE), add.commitDate(30, 0, 0).substring(0, 8));
	}

	@Test
	public void pastOneOffMemosLeaveTheList() throws Exception {
		Session.login();
		// Times are taken in UTC to match what the server stores.
		LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
		save(now.minusHours(2), null, "过期");
		save(now.minusHours(2), "EVERYDAY", "每天");
		save(now.plusHours(2), null, "稍后");
		Activity list = Robolectric.buildActivity(AdversariaActivity.class).setup().get();
		StandIns.run(500);
		// Three memos are saved, but only two are listed: the past one-off memo is dropped, while
		// the past daily memo and the future one stay.
		assertEquals("记事提醒(2条)", text(list, R.id.home_title_txt));
	}

	@Test
	public void aDueMemoRingsUnlessTheUserHasLoggedOut() throws Exception {
		Session.login();
		// Every sound gets a 1000 ms length and no preparation delay, so the reminder sound can
		// play within the 1100 wait below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ServiceController<HttpSocketPush> push = Session.push();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			due("吃药");
			// The push about the due memo must start AlarmService; that start's intent carries the
			// memo as the "mark" extra.
			Intent mat = Session.started(AlarmService.class, 5000);
			assertEquals("吃药", ((Mark) mat.getSerializableExtra("mark")).content);
			// The service is run by hand from the captured intent, since starting a service in
			// Robolectric does not run it.
			Robolectric.buildService(AlarmService.class, mat).create().startCommand(0, 1);
			StandIns.run(1100);
			assertEquals("吃药", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
			assertTrue(shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
			// Logged out on the settings screen, the user hears no more reminders.
			Activity set = Robolectric.buildActivity(UserSetActivity.class).setup().get();
			set.findViewById(R.id.us_exit3).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok_three).performClick();
			due("开会");
			// A second start id after logout; the service must stop itself, and the notification
			// count staying at one shows it did not notify.
			AlarmService late = Robolectric.buildService(AlarmService.class, Session.started(AlarmService.class, 5000)).create().startCommand(0, 2).get();
			assertTrue(shadowOf(late).isStoppedBySelf());
			assertEquals(1, shadowOf(nm).getAllNotifications().size());
		} finally {
			push.destroy();
		}
	}

	/** A memo of this phone that is due now, saved at the server stand-in as another device would. */
	private static void due(String content) throws Exception {
		// Due at the current UTC time, so the server treats it as due at once.
		save(LocalDateTime.now(ZoneOffset.UTC), null, content);
	}

	private static void save(LocalDateTime gmt, String repeat, String content) throws Exception {
		// The JSON is built by string concatenation; a null repeat joins in as the text null,
		// which gives JSON null rather than a quoted string.
		Session.post("/app-restful-api/memorandum/save.do", "{\"userId\":\"" + userId() + "\",\"memorandum\":{\"remindInnerId\":\""
				+ ZqTool.getZqTool(RuntimeEnvironment.getApplication()).getMachineId() + "\",\"time\":\"" + gmt.format(TS) + "\",\"repeat\":"
				+ (repeat == null ? null : "\"" + repeat + "\"") + ",\"content\":\"" + content + "\"}}");
	}

	/** Drags a wheel up by a little more than its height, slowly, and lets it settle as the screen draws. */
	private static void drag(Activity a, WheelView wheel) {
		// All events share one down time so they form a single gesture.
		long t = SystemClock.uptimeMillis();
		float y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves, each 100 ms apart and a twentieth of the height further up, reaching half
			// the wheel's height in total.
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 10, y - wheel.getHeight() * i / 20f, 0));
		}
		// The release comes long after the last move, which keeps the gesture slow at release.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, y - wheel.getHeight() / 2f, 0));
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// About 25 frames of 16 ms each: idling the main looper and drawing the window lets the
		// wheel's scroll animation run and come to rest.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			a.getWindow().getDecorView().draw(new Canvas(screen));
		}
	}

	private static String userId() {
		// Read from the application's login result, so it needs a prior Session.login().
		return ((CrystalAppliction) RuntimeEnvironment.getApplication()).getLoginRes().userId;
	}

	private static JSONArray memos() throws Exception {
		// Searches by this phone's machine id, the same remindInnerId that save uses, so it finds
		// memos saved from the app and from the tests.
		return ((JSONObject) Session.post("/app-restful-api/memorandum/search.do", "{\"remindInnerId\":\""
				+ ZqTool.getZqTool(RuntimeEnvironment.getApplication()).getMachineId() + "\"}")).getJSONArray("memorandums");
	}

	private static String text(Activity a, int id) {
		return text(a.findViewById(id), 0);
	}

	private static String text(View v, int id) {
		// An id of 0 means the given view is itself the TextView; any other id is looked up inside
		// it.
		return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
	}
}
