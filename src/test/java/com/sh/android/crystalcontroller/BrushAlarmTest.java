/*
 * Tests BrushActivity's alarm. Picking a time in its dialog arms a repeating AlarmManager alarm
 * for that moment, and firing the alarm shows a toast; the second button cancels the alarm. Both
 * tests start with pickAMinuteLater, which stores the chosen moment in the static picked field for
 * the first test's trigger check.
 */
package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.sh.android.crystalcontroller.activity.BrushActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The brushing reminder's test alarm: BrushActivity arms AlarmManager for a picked time, AlamrReceiver toasts. */
@RunWith(RobolectricTestRunner.class)
public class BrushAlarmTest {

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	@Test
	public void aPickedTimeArmsTheAlarmAndItsReceiverToastsWhenItFires() {
		Activity brush = pickAMinuteLater();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) brush.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The trigger must be the picked local time as epoch milliseconds, and the repeat interval
		// must be 10000 ms.
		assertEquals(picked.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.getTriggerAtMs());
		assertEquals(10000, alarm.getIntervalMs());
		// No toast may appear before the alarm fires.
		assertNull(ShadowToast.getLatestToast());
		// The host's alarm clock runs on its own time base, so the test fires the alarm when its time comes.
		alarms.fireAlarm(alarm);
		// Idles the main looper so the broadcast delivered by fireAlarm reaches the receiver,
		// which shows the toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("闹钟时间到", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCancelledAlarmDoesNotFire() {
		Activity brush = pickAMinuteLater();
		brush.findViewById(R.id.Button02).performClick();
		assertEquals("闹钟取消", ((TextView) brush.findViewById(R.id.TextView)).getText().toString());
		// After cancelling, no alarm is left scheduled.
		assertNull(shadowOf((AlarmManager) brush.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
	}

	/**
	 * Written by pickAMinuteLater and read by the first test, which is why it is static and
	 * shared.
	 */
	private static LocalDateTime picked;

	/** Opens the screen, taps "set" and picks the minute after the one the time picker shows (today, or tomorrow when that has passed). */
	private static Activity pickAMinuteLater() {
		Activity brush = Robolectric.buildActivity(BrushActivity.class).setup().get();
		brush.findViewById(R.id.Button01).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		ShadowTimePickerDialog shown = shadowOf(picker);
		// Minutes since midnight, plus one, wrapped at 1440. At 23:59 that is (1439 + 1) % 1440 =
		// 0, which is 0:00.
		int minutes = (shown.getHourOfDay() * 60 + shown.getMinute() + 1) % (24 * 60);
		picked = LocalDate.now().atTime(minutes / 60, minutes % 60);
		// When that minute has already passed today (as 0:00 has, after a 23:59 wrap), the
		// expected moment moves to tomorrow.
		if (picked.isBefore(LocalDateTime.now())) {
			picked = picked.plusDays(1);
		}
		picker.updateTime(minutes / 60, minutes % 60);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The label prints hour and minute without zero padding; 7:05 shows as "7:5".
		assertEquals("设置的闹钟时间为：" + minutes / 60 + ":" + minutes % 60, ((TextView) brush.findViewById(R.id.TextView)).getText().toString());
		return brush;
	}
}
