/*
 * Tests the alarm-clock screens against the server. ClockActivity adds and edits an alarm,
 * ClockRemindActivity lists them, and the label and repeat screens are started for results. The
 * ring comes through a dialog driven by AlarmClockService while HttpSocketPush runs. Each test
 * logs in a new user, seeds alarms by posting to the server or by using the screens, and reads the
 * outcome back through alarms(). Wheels take local hours and minutes, while the server keeps GMT
 * yyyyMMddHHmmss strings, so expected values go through gmt(). open and back share the static last
 * intent.
 */
package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sh.android.crystalcontroller.activity.ClockActivity;
import com.sh.android.crystalcontroller.activity.ClockRemindActivity;
import com.sh.android.crystalcontroller.activity.ClockTipActivity;
import com.sh.android.crystalcontroller.activity.RingSetActivity;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.services.AlarmClockService;
import com.sh.android.crystalcontroller.services.HttpSocketPush;
import com.sh.android.crystalcontroller.weiget.HeaderView;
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
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarm clocks: the list, adding, editing, switching and deleting one, and a due alarm ringing over the push socket. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
	/**
	 * The format of the server's actime, used both to build expected strings and to parse stored
	 * ones.
	 */
	private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	@Test
	public void addsAnAlarmWithItsLabelDaysAndRing() throws Exception {
		Session.login();
		// ClockTipActivity: nothing in the tree starts it; its header icon opens the alarm screen.
		Activity tip = Robolectric.buildActivity(ClockTipActivity.class).setup().get();
		// The tip screen's header right icon must start the alarm screen synchronously.
		head(tip).getRightIcon().performClick();
		Activity clock = StandIns.open(StandIns.nextStarted(0));
		// Hour 7 and minute 30 on the wheels, later expected on the server as today's 07:30 local
		// time converted to GMT.
		wheels(clock, 7, 30);
		Activity lable = open(clock, R.id.lable_tv);
		((EditText) lable.findViewById(R.id.nick_edit)).setText("起床");
		head(lable).getRightText().performClick();
		// Returns the label screen's result to the alarm screen, using the intent that open
		// stored.
		back(clock, lable);
		assertEquals("起床", text(clock, R.id.lable_tv));
		Activity repeat = open(clock, R.id.repeat_tv);
		// Each day is tapped through tap(), which idles 100 ms after each click before the next.
		tap(repeat.findViewById(R.id.mon_view));
		tap(repeat.findViewById(R.id.wend_view));
		head(repeat).getLeftView().performClick();
		back(clock, repeat);
		// The chosen days are shown joined by a comma, Monday before Wednesday.
		assertEquals("周一,周三", text(clock, R.id.repeat_tv));
		// Opened again, the repeat screen shows the days just chosen.
		repeat = open(clock, R.id.repeat_tv);
		assertEquals(View.VISIBLE, repeat.findViewById(R.id.monday_img).getVisibility());
		head(repeat).getLeftView().performClick();
		back(clock, repeat);
		clock.findViewById(R.id.ring_tv).performClick();
		assertEquals(RingSetActivity.class.getName(), StandIns.nextStarted(0).getComponent().getClassName());
		// Saving from the header's right text finishes the screen with result code 202, after a
		// 500 ms wait for the server.
		head(clock).getRightText().performClick();
		StandIns.run(500);
		assertTrue(clock.isFinishing());
		assertEquals(202, shadowOf(clock).getResultCode());
		JSONObject a = alarms().getJSONObject(0);
		assertEquals(gmt(LocalDate.now(), "07:30"), a.getString("actime"));
		// The two chosen days are stored as W1,W3, and a new alarm is stored as open (isopen 1).
		assertEquals("W1,W3", a.getString("repeat"));
		assertEquals("起床", a.getString("content"));
		assertEquals(1, a.getIntValue("isopen"));
	}

	@Test
	public void listsEditsSwitchesAndDeletesAlarms() throws Exception {
		Session.login();
		// Seeds one alarm straight at the server, with the user id as both operatorids and
		// acinnerid.
		Session.post("/app-restful-api/alarmclock/save.do", "{\"operatorids\":\"" + userId() + "\",\"alarmclocks\":[{\"actime\":\""
				+ gmt(LocalDate.now(), "07:30") + "\",\"repeat\":\"W1,W3\",\"isopen\":1,\"content\":\"起床\",\"acinnerid\":\"" + userId() + "\"}]}");
		Activity list = Robolectric.buildActivity(ClockRemindActivity.class).setup().get();
		StandIns.run(500);
		View row = row(list);
		// The row shows the hour without a leading zero, and the label followed by the days.
		assertEquals("7:30", text(row, R.id.time_tv));
		assertEquals("起床,周一,周三", text(row, R.id.detail_tv));
		// Edit: only the hour changes; the alarm keeps its days.
		row.performClick();
		Intent started = StandIns.nextStarted(0);
		Activity edit = StandIns.open(started);
		assertEquals("周一,周三", text(edit, R.id.repeat_tv));
		((WheelView) edit.findViewById(R.id.hour_whell)).setCurrentItem(8);
		head(edit).getRightText().performClick();
		StandIns.run(500);
		// Hands the edit screen's result back to the list, which then reloads.
		Session.back(list, started, edit);
		StandIns.run(500);
		assertEquals("8:30", text(row(list), R.id.time_tv));
		JSONObject a = alarms().getJSONObject(0);
		assertEquals("W1,W3", a.getString("repeat"));
		assertEquals(gmt(LocalDate.now(), "08:30"), a.getString("actime"));
		// Switched off, it is saved when the user leaves by the header's back.
		((CheckBox) row(list).findViewById(R.id.chat_isshow)).performClick();
		head(list).getLeftView().performClick();
		StandIns.run(500);
		assertTrue(list.isFinishing());
		assertEquals(0, alarms().getJSONObject(0).getIntValue("isopen"));
		// Delete.
		list = Robolectric.buildActivity(ClockRemindActivity.class).setup().get();
		StandIns.run(500);
		row(list).performClick();
		edit = StandIns.open(StandIns.nextStarted(0));
		edit.findViewById(R.id.dele_btn).performClick();
		StandIns.run(500);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		// Deleting the only alarm leaves the server with none for this user.
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void aOneTimeAlarmWithoutARepeatCanBeSwitchedAndEdited() throws Exception {
		Session.login();
		// The shared tail of both posts: a null repeat for a one-time alarm.
		String oneTime = "\"repeat\":null,\"isopen\":1,\"content\":\"开会\",\"acinnerid\":\"" + userId() + "\"}]}";
		Session.post("/app-restful-api/alarmclock/save.do", "{\"operatorids\":\"" + userId() + "\",\"alarmclocks\":[{\"actime\":\""
				+ gmt(LocalDate.now().plusDays(1), "07:30") + "\"," + oneTime);
		Activity list = Robolectric.buildActivity(ClockRemindActivity.class).setup().get();
		StandIns.run(500);
		((CheckBox) row(list).findViewById(R.id.chat_isshow)).performClick();
		head(list).getLeftView().performClick();
		StandIns.run(500);
		assertTrue(list.isFinishing());
		assertEquals(0, alarms().getJSONObject(0).getIntValue("isopen"));
		// Edited on the alarm screen, with the server again holding no repeat.
		Session.post("/app-restful-api/alarmclock/save.do", "{\"operatorids\":\"" + userId() + "\",\"alarmclocks\":[{\"id\":\""
				+ alarms().getJSONObject(0).getString("id") + "\"," + oneTime);
		list = Robolectric.buildActivity(ClockRemindActivity.class).setup().get();
		StandIns.run(500);
		row(list).performClick();
		Intent started = StandIns.nextStarted(0);
		Activity edit = StandIns.open(started);
		((WheelView) edit.findViewById(R.id.hour_whell)).setCurrentItem(8);
		head(edit).getRightText().performClick();
		StandIns.run(500);
		Session.back(list, started, edit);
		StandIns.run(500);
		assertEquals("8:30", text(row(list), R.id.time_tv));
	}

	@Test
	public void anEmptiedLabelAndAPastTimeAreHarmless() throws Exception {
		Session.login();
		Activity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
		Activity lable = open(clock, R.id.lable_tv);
		((EditText) lable.findViewById(R.id.nick_edit)).setText("起床");
		head(lable).getRightText().performClick();
		back(clock, lable);
		lable = open(clock, R.id.lable_tv);
		// Empties the label. Saving an empty label keeps the previous one, as the next assert
		// shows.
		lable.findViewById(R.id.iv_clean).performClick();
		head(lable).getRightText().performClick();
		back(clock, lable);
		assertEquals("起床", text(clock, R.id.lable_tv));
		// A one-time alarm a minute before now is set for the next time that minute comes.
		LocalDateTime before = LocalDateTime.now().minusMinutes(1);
		wheels(clock, before.getHour(), before.getMinute());
		head(clock).getRightText().performClick();
		StandIns.run(500);
		LocalDateTime at = LocalDateTime.parse(alarms().getJSONObject(0).getString("actime"), TS);
		LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
		// The stored GMT time must lie strictly between now in UTC and 24 hours later.
		assertTrue(at + " after " + now, at.isAfter(now) && at.isBefore(now.plusDays(1)));
	}

	@Test
	public void aDueAlarmRingsOverThePushSocket() throws Exception {
		Session.login();
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Every media source lasts 1000 ms, and the create listener collects each player's shadow
		// so that the newest player can be checked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Starts the push service, which the finally block destroys even when an assertion fails.
		ServiceController<HttpSocketPush> push = Session.push();
		try {
			// An alarm for this minute, saved on the alarm screen.
			Activity clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
			LocalTime now = LocalTime.now();
			wheels(clock, now.getHour(), now.getMinute());
			head(clock).getRightText().performClick();
			// Waits up to 5 s for the app to start AlarmClockService, then creates it and runs it
			// with that intent.
			Intent ring = Session.started(AlarmClockService.class, 5000);
			Robolectric.buildService(AlarmClockService.class, ring).create().startCommand(0, 1);
			Dialog dialog = ringing(1000);
			assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
			// "Five minutes" ends this ring and brings it back five minutes later.
			dialog.findViewById(R.id.cancel_btn).performClick();
			assertFalse(dialog.isShowing());
			dialog = ringing(300000);
			dialog.findViewById(R.id.confirm_btn).performClick();
			assertFalse(dialog.isShowing());
			// Confirming stops the newest player, which reaches END.
			assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
			// Ten more idle minutes bring no new dialog, so the latest dialog is still the
			// confirmed one.
			assertEquals(dialog, ShadowDialog.getLatestDialog());
		} finally {
			push.destroy();
		}
	}

	/** The alarm dialog that is showing after the given milliseconds. */
	private static Dialog ringing(long millis) {
		// Remembers the latest dialog so the check below needs a new dialog, not the one from the
		// previous ring.
		Dialog before = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotEquals(before, dialog);
		assertTrue(dialog.isShowing());
		assertEquals("闹钟提醒", text(dialog.findViewById(R.id.title_tv), 0));
		assertEquals("五分钟提醒", text(dialog.findViewById(R.id.cancel_btn), 0));
		return dialog;
	}

	private static String userId() {
		// The user id from the application's login result, used as operatorid and acinnerid in the
		// requests.
		return ((CrystalAppliction) RuntimeEnvironment.getApplication()).getLoginRes().userId;
	}

	/** The logged-in user's alarms as the server stand-in keeps them. */
	private static JSONArray alarms() throws Exception {
		return (JSONArray) Session.post("/app-restful-api/alarmclock/search.do", "{\"operatorid\":\"" + userId() + "\"}");
	}

	/** A local time of day on the given date, as the GMT yyyyMMddHHmmss the server keeps. */
	private static String gmt(LocalDate day, String time) {
		// Converts the local time on that date to UTC. In a UTC+8 zone, 07:30 becomes 23:30 of the
		// day before.
		return LocalDateTime.of(day, LocalTime.parse(time)).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(TS);
	}

	private static void wheels(Activity clock, int hour, int minute) {
		((WheelView) clock.findViewById(R.id.hour_whell)).setCurrentItem(hour);
		((WheelView) clock.findViewById(R.id.miniute_whell)).setCurrentItem(minute);
	}

	private static HeaderView head(Activity a) {
		return (HeaderView) a.findViewById(R.id.head_view);
	}

	private static View row(Activity list) {
		// Only the first child of the RecyclerView is read, which holds the single alarm in these
		// tests.
		return ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(0);
	}

	private static String text(Activity a, int id) {
		return text(a.findViewById(id), 0);
	}

	private static String text(View v, int id) {
		// An id of 0 means the given view is itself the TextView.
		return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
	}

	/**
	 * The intent that the last open started. back passes it on, so each back must come after the
	 * open for the same child, with no other open in between.
	 */
	private static Intent last;

	/** Taps as a person does: the next tap comes after the screen has drawn again. */
	private static void tap(View v) {
		v.performClick();
		// Idles the main looper 100 ms after the click, so the next tap sees the screen's updated
		// state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Taps a view of the screen and opens the screen that it starts for a result. */
	private static Activity open(Activity a, int id) throws Exception {
		tap(a.findViewById(id));
		// The tap must start the child screen synchronously, because nextStarted(0) does not wait.
		last = StandIns.nextStarted(0);
		return StandIns.open(last);
	}

	private static void back(Activity parent, Activity child) {
		Session.back(parent, last, child);
	}
}
