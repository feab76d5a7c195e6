/*
 * Runs the toothbrush screen against ToothbrushStandIn over Robolectric's Bluetooth shadows and
 * the server that StandIns sets up. brushScreen() logs in, binds the brush through DevicesTest,
 * binds SyncBleService and opens the screen from the device list. One test follows a brushing
 * session from the brush's notifications to the shown time, the reward dialog, the month calendar,
 * the harvest count and the saved brush mode. Another edits each device setting and deletes the
 * device, and the last saves a record on the server and opens its day in the calendar screen.
 * After each test the service is destroyed and the brush unbound, so tests share neither.
 */
package com.sh.android.crystalcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sh.android.crystalcontroller.activity.BrushSetActivity;
import com.sh.android.crystalcontroller.activity.DeviceSettingActivity;
import com.sh.android.crystalcontroller.activity.HarvestActivity;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.ToothBrushActivity;
import com.sh.android.crystalcontroller.activity.ToothBrushCalendarActivity;
import com.sh.android.crystalcontroller.services.SyncBleService;
import com.sh.android.crystalcontroller.services.bean.Global;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.sh.android.crystalcontroller.weiget.calender.component.MonthView;
import com.sh.android.crystalcontroller.weiget.calender.views.GridCalendarView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import brush.ToothbrushStandIn;

/** The toothbrush screen with the stand-in brush, its settings, and the brushing calendar kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ToothBrushTest {

	/**
	 * Null until brushScreen() builds it, hence the null check in unbind().
	 */
	private ServiceController<SyncBleService> ble;

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	/**
	 * Runs after each test: it destroys the service that brushScreen() built and unbinds the
	 * brush, so the next test starts without a bound device.
	 */
	@After
	public void unbind() throws Exception {
		if (ble != null) {
			ble.destroy();
		}
		DevicesTest.unbindBrush();
	}

	/** Logged in with the stand-in brush bound: the toothbrush screen opened from the device list. */
	private ActivityController<ToothBrushActivity> brushScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		HomeActivity home = DevicesTest.login();
		DevicesTest.bind(app);
		RecyclerView list = DevicesTest.devices(home);
		ble = Robolectric.buildService(SyncBleService.class).create();
		// Makes the app's bindService for SyncBleService receive this controller's binder, so the
		// screen works with the service created here.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SyncBleService.class), ble.get().onBind(null));
		// Registers the three videos under external storage with ShadowMediaPlayer, each 125000 ms
		// long with no preparation delay, so the screen's players can prepare them.
		for (String video : new String[] {"movebrush", "connect", "unconnect"}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Environment.getExternalStorageDirectory() + "/" + video + ".mp4"),
					new ShadowMediaPlayer.MediaInfo(125000, 0));
		}
		// Tapping the first device row starts the toothbrush screen; its intent is taken within
		// 500 ms and used to build the activity.
		list.getChildAt(0).findViewById(R.id.view).performClick();
		return Robolectric.buildActivity(ToothBrushActivity.class, StandIns.nextStarted(500)).setup();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/**
	 * Advances the main looper's clock, running every task posted for that span, such as the
	 * brush's per-second notifications and its advertising.
	 */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void brushingIsShownSavedAndRewarded() throws Exception {
		ToothbrushStandIn brush = ToothbrushStandIn.install(RuntimeEnvironment.getApplication());
		ActivityController<ToothBrushActivity> screen = brushScreen();
		ToothBrushActivity tb = screen.get();
		tb.findViewById(R.id.view2).performClick();
		// Before the brush is connected the button only shows a toast. The brush advertises each
		// second, so the screen's scan can find and connect it within the 8000 ms wait.
		assertEquals("请先用蓝牙连接智能牙刷", ShadowToast.getTextOfLatestToast());
		DevicesTest.until(8000, () -> text(tb, R.id.status_tv).equals("蓝牙状态：已连接"));

		// Once connected, the same tap writes values to characteristics 2 and 3 of the brush's
		// service. After a second's idle they are read back through the first GATT connection.
		tb.findViewById(R.id.view2).performClick();
		idle(1);
		BluetoothGattService gears = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ToothbrushStandIn.ADDRESS))
				.getBluetoothGatts().get(0).getService(Global.SERVICE_UUID);
		assertEquals("[10, 40][20, 65]", Arrays.toString(gears.getCharacteristic(Global.characteristic(2)).getValue())
				+ Arrays.toString(gears.getCharacteristic(Global.characteristic(3)).getValue()));

		// brush(120) notifies the brushing time each second and the finished state at 120 s. So
		// after 60 s the screen shows 01:00, and one second past 120 s the reward dialog shows one
		// item.
		brush.brush(120);
		idle(60);
		assertEquals("01:00", text(tb, R.id.time_tv));
		idle(61);
		Dialog reward = DevicesTest.dialog(R.id.get_reward_view);
		assertTrue(text(reward, R.id.desc_text), text(reward, R.id.desc_text).endsWith("刷牙任务完成!"));
		assertEquals("x1", text(reward, R.id.amount_text));
		reward.findViewById(R.id.get_btn).performClick();
		DevicesTest.until(3000, () -> "奖品获取成功。".equals(ShadowToast.getTextOfLatestToast()));

		// The record on the month's calendar: the brushing day counts from 04:00, mornings until 12:00.
		Calendar now = Calendar.getInstance(), day = Calendar.getInstance(), first = Calendar.getInstance();
		// Shifting now back 4 h gives the brushing day, so a session before 04:00 counts for the
		// day before. If that day falls in the previous month, the calendar check is skipped.
		day.add(Calendar.HOUR_OF_DAY, -4);
		first.set(Calendar.DAY_OF_MONTH, 1);
		if (day.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
			MonthView month = ((GridCalendarView) tb.findViewById(R.id.calender)).getGridMonthView();
			// leading is the number of blank cells before the 1st (0 when the month starts on
			// Sunday), cell is the day's grid index, and the row count is the ceiling of (leading
			// + days in month) / 7. Example: a 31-day month starting on Wednesday gives leading 3
			// and 5 rows, and day 10 is cell 12 at column 5, row 1.
			int leading = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY, cell = leading + day.get(Calendar.DAY_OF_MONTH) - 1;
			float w = month.getWidth() / 7f, h = month.getHeight() / (float) ((leading + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7);
			// Morning covers hours 4 to 11. It decides which of the dialog's two rows, sun or
			// moon, must show the 120 s session.
			boolean morning = now.get(Calendar.HOUR_OF_DAY) >= 4 && now.get(Calendar.HOUR_OF_DAY) < 12;
			// A tap is sent only while no date dialog is showing. It lands at the centre of the
			// day's cell, and 300 ms are run after it.
			Dialog details = DevicesTest.until(3000, () -> { // tapped again until the month's records have come
				if (DevicesTest.shown(R.id.date_tv) == null) {
					month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (cell % 7 + 0.5f) * w, (cell / 7 + 0.5f) * h, 0));
					StandIns.run(300);
				}
				return DevicesTest.shown(R.id.date_tv);
			});
			assertEquals(morning ? "早晨:120S" : "晚上:120S", text(details, morning ? R.id.time_sun_tv : R.id.time_moon_tv));
			assertEquals("x1", text(details, morning ? R.id.count_sun_tv : R.id.count_moon_tv));
		}
		// The harvest screen must show the server's remaining count after the reward, preceded by
		// two spaces.
		Activity harvest = Robolectric.buildActivity(HarvestActivity.class).setup().get();
		int peaches = DevicesTest.post("prizeBtainHis/searchPrizeBtainHis.do", "{\"terminalId\":\"" + DevicesTest.terminal() + "\"}").getIntValue("curRemaining");
		assertTrue(peaches > 0);
		DevicesTest.until(3000, () -> text(harvest, R.id.harvest_sum).equals("  " + peaches));

		// Full screen follows a short brushing: too short for a prize.
		tb.findViewById(R.id.full_btn).performClick();
		// The full-screen intent is opened while the toothbrush screen is paused and stopped, as
		// it would be when covered. brush(5) then finishes after 5 s, and the dialog reports the
		// 5-second time.
		Intent full = StandIns.nextStarted(200);
		screen.pause().stop();
		Activity fs = StandIns.open(full);
		brush.brush(5);
		idle(6);
		Dialog tooShort = DevicesTest.dialog(R.id.desc_tv);
		assertTrue(text(tooShort, R.id.desc_tv).contains("当前刷牙时间为5秒"));

		// Back from full screen, the toothbrush screen is restarted. Switching the brush off drops
		// the GATT link, which the status line shows after a second.
		fs.findViewById(R.id.back_img).performClick();
		screen.restart().resume();
		brush.off();
		idle(1);
		assertEquals("蓝牙状态：未连接", text(tb, R.id.status_tv));

		// The mode saved for the brush chosen.
		Activity set = Robolectric.buildActivity(BrushSetActivity.class).setup().get();
		StandIns.run(1000);
		set.findViewById(R.id.brush_set_model).performClick();
		Activity model = StandIns.open(StandIns.nextStarted(200));
		// Choosing the fourth mode button and saving stores "1,4" as the brush's mode on the
		// server, which is read back through searchSetting.do.
		model.findViewById(R.id.abm_btn4).performClick();
		model.findViewById(R.id.home_title_add).performClick();
		DevicesTest.until(3000, () -> "数据设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1,4", DevicesTest.post("toothbrush/searchSetting.do", "{\"terminalId\":\"" + DevicesTest.terminal() + "\"}")
				.getJSONObject("toothBrushSetting").getString("brushToothModel"));
	}

	/** Taps the view under root that shows the text. */
	static void tap(View root, String label) {
		// Walks the view tree depth first and clicks each TextView whose text equals label. Every
		// match is clicked, not just the first, and leaves that are not TextViews are ignored.
		if (root instanceof TextView && label.equals(text(root))) {
			root.performClick();
		} else if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				tap(((android.view.ViewGroup) root).getChildAt(i), label);
			}
		}
	}

	/** Opens the screen a settings row starts, lets it save, and comes back to the settings. */
	private static Activity child(ActivityController<DeviceSettingActivity> settings, int row) throws Exception {
		// The settings screen is paused and stopped once the child opens, as when covered; saved()
		// later restarts and resumes it.
		settings.get().findViewById(row).performClick();
		Activity child = StandIns.open(StandIns.nextStarted(200));
		settings.pause().stop();
		return child;
	}

	private static void saved(ActivityController<DeviceSettingActivity> settings) {
		DevicesTest.until(3000, () -> "数据设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// The toast is reset so the next saved() waits for a new success toast rather than
		// matching this one.
		ShadowToast.reset();
		settings.restart().resume();
	}

	@Test
	public void settingsAreSavedShownAndTheBrushUnbound() throws Exception {
		ToothBrushActivity tb = brushScreen().get();
		((HeaderView) tb.findViewById(R.id.head_view)).getRightIcon().performClick();
		Intent open = StandIns.nextStarted(200);
		ActivityController<DeviceSettingActivity> settings = Robolectric.buildActivity(DeviceSettingActivity.class, open).setup();
		Activity set = settings.get();
		assertEquals(ToothbrushStandIn.ADDRESS, text(set, R.id.serial_text));
		assertEquals("Brush", text(set, R.id.name_tv));

		// Saving an empty nickname only shows a toast. After a name is typed, the save goes
		// through and saved() waits for the success toast.
		Activity nick = child(settings, R.id.nick_view);
		nick.findViewById(R.id.right_view).performClick();
		assertEquals("请输入修改后的名称", ShadowToast.getTextOfLatestToast());
		((EditText) nick.findViewById(R.id.nick_edit)).setText("小明");
		nick.findViewById(R.id.right_view).performClick();
		saved(settings);
		Activity name = child(settings, R.id.name_view);
		((EditText) name.findViewById(R.id.nick_edit)).setText("新牙刷");
		name.findViewById(R.id.right_view).performClick();
		saved(settings);
		Activity sex = child(settings, R.id.sex_view);
		// Saving sex or birthday before choosing one shows a toast, so the chooser dialog's save
		// label is tapped first to pick a value.
		sex.findViewById(R.id.home_title_save).performClick();
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
		sex.findViewById(R.id.tv_change_sex).performClick();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存");
		sex.findViewById(R.id.home_title_save).performClick();
		saved(settings);
		Activity birth = child(settings, R.id.birth_view);
		birth.findViewById(R.id.home_title_save).performClick();
		assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
		birth.findViewById(R.id.tv_setbirthday).performClick();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存");
		birth.findViewById(R.id.home_title_save).performClick();
		saved(settings);
		// Each saved change shows on the resumed settings screen. The device's new name also
		// appears as the first circle member's name on the server.
		DevicesTest.until(3000, () -> text(set, R.id.birth_text).equals("1988-10-10"));
		assertEquals("小明 男 新牙刷", text(set, R.id.nick_name) + " " + text(set, R.id.sex_text) + " " + text(set, R.id.name_tv));
		assertEquals("新牙刷", DevicesTest.post("circle/searchMemberInfoByMemberId.do", "{\"memberId\":\"" + getLoginRes().userId + "\"}")
				.getJSONArray("searchMemberInfoSingleRes").getJSONObject(0).getJSONArray("circleMembers").getJSONObject(0).getString("name"));

		Activity peach = child(settings, R.id.record_view);
		int peaches = DevicesTest.post("prizeBtainHis/searchPrizeBtainHis.do", "{\"terminalId\":\"" + DevicesTest.terminal() + "\"}").getIntValue("curRemaining");
		DevicesTest.until(3000, () -> text(peach, R.id.count_tv).equals("当前您有" + peaches + "个蟠桃记录"));
		// the rules are fetched after the record: until they come, the dialog shows the layout's text
		DevicesTest.until(3000, () -> {
			// Each round opens the rules dialog and closes it again, so the loop ends with no
			// dialog left open.
			peach.findViewById(R.id.right_tv).performClick();
			Dialog rules = DevicesTest.shown(R.id.content_text);
			rules.findViewById(R.id.close_img).performClick();
			return text(rules, R.id.content_text).startsWith("早晨（4点至12点）");
		});
		Activity agreement = child(settings, R.id.agreement_view);
		DevicesTest.until(3000, () -> text(agreement, R.id.title_text).equals("用户协议"));

		// Deleting asks for confirmation, and the settings screen then finishes with a success
		// toast. Its result, handed to the toothbrush screen, makes that screen finish too, and
		// afterwards the server lists no circles for the terminal.
		set.findViewById(R.id.dele_btn).performClick();
		DevicesTest.dialog(R.id.confirm_btn).findViewById(R.id.confirm_btn).performClick();
		DevicesTest.until(3000, () -> set.isFinishing());
		assertEquals("删除设备成功", ShadowToast.getTextOfLatestToast());
		// The result is delivered by hand as the answer to the intent that started the settings.
		shadowOf(tb).receiveResult(open, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		assertTrue(tb.isFinishing());
		assertEquals(0, DevicesTest.post("circle/searchCircleInfoByMemberId.do", "{\"memberId\":\"" + DevicesTest.terminal() + "\"}")
				.getJSONArray("circleInfos").size());
	}

	/**
	 * The login reply held by the application supplies the user id for server requests.
	 */
	private static com.sh.android.crystalcontroller.beans.response.LoginRes getLoginRes() {
		return ((com.sh.android.crystalcontroller.app.CrystalAppliction) RuntimeEnvironment.getApplication()).getLoginRes();
	}

	@Test
	public void calendarKeptOnThePhoneOpensADay() throws Exception {
		brushScreen();
		// The record describes a 30 s session starting now. Its start time is written in GMT as
		// yyyyMMddHHmmss, with the phone's zone id sent alongside.
		java.text.SimpleDateFormat gmt = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
		gmt.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		DevicesTest.post("toothBrushHis/saveToothBrushHis.do", "{\"userId\":\"" + getLoginRes().userId + "\",\"terminalId\":\"" + DevicesTest.terminal()
				+ "\",\"startTime\":\"" + gmt.format(new java.util.Date()) + "\",\"toothBrushTime\":30,\"timeZone\":\"" + java.util.TimeZone.getDefault().getID() + "\"}");
		Activity calendar = Robolectric.buildActivity(ToothBrushCalendarActivity.class).setup().get();
		GridView grid = (GridView) calendar.findViewById(R.id.abc_gv_cal);
		Calendar now = Calendar.getInstance(), first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		int leading = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		boolean morning = now.get(Calendar.HOUR_OF_DAY) >= 4 && now.get(Calendar.HOUR_OF_DAY) < 12;
		View today = DevicesTest.until(3000, () -> {
			// Today's cell sits at position leading + day − 1. The wait ends once its sun or moon
			// icon, chosen by the hour as above, is visible, and it returns that cell.
			View cell = grid.getAdapter().getView(leading + now.get(Calendar.DAY_OF_MONTH) - 1, null, grid);
			return cell.findViewById(morning ? R.id.ibc_sunny : R.id.ibc_moon).getVisibility() == View.VISIBLE ? cell : null;
		});
		// Drains every started intent, so the next check sees only what the cell taps start.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the toothbrush screen's request to turn Bluetooth on
		}
		// Position 0 is a blank before the 1st when the month doesn't start on Sunday; otherwise
		// the last position is used. Tapping it must start nothing.
		grid.getAdapter().getView(leading > 0 ? 0 : grid.getCount() - 1, null, grid).findViewById(R.id.ibc_group).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		today.findViewById(R.id.ibc_group).performClick();
		Activity day = StandIns.open(StandIns.nextStarted(200));
		// A 30 s morning record fills the am time and leaves pm at 0s, and the other way round in
		// the evening.
		assertEquals(morning ? "30s0s" : "0s30s", text(day, R.id.abdi_am_time) + text(day, R.id.abdi_pm_time));
		assertEquals("每次刷满2分钟才会有太阳或月亮奖励哦", text(day, R.id.abdi_hint));
	}
}
