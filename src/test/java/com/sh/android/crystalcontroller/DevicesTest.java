/*
 * Robolectric tests that drive the device screens through their views and check the outcome both
 * on screen and by posting JSON straight to the server named by the "crystal.server" system
 * property. The static helpers chain together: login registers a fresh number and logs in through
 * LoginActivity, devices opens the device page from the header menu, bind and unbindBrush add or
 * remove the ToothbrushStandIn's terminal in circles through post, and until polls a check while
 * the app runs. server() runs once per class before any test. unbind() runs after every test so
 * that the next test finds the brush in no circle.
 */
package com.sh.android.crystalcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sh.android.crystalcontroller.activity.DevicesSetActivity;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.MipcaActivityCapture;
import com.sh.android.crystalcontroller.activity.SearchBleDeviceActivity;
import com.sh.android.crystalcontroller.activity.SearchBlueDevicesActivity;
import com.sh.android.crystalcontroller.activity.SearchThirdBleDeviceActivity;
import com.sh.android.crystalcontroller.activity.SetupWifiOrBluActivity;
import com.sh.android.crystalcontroller.activity.LoginActivity;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.services.RublikSemanticService;
import com.sh.android.crystalcontroller.weiget.HeaderView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import brush.ToothbrushStandIn;

/** The device list, adding a toothbrush, and the other device screens. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

	/**
	 * Counts logins in this class run; it is added to the time-based number so that two logins
	 * within the same 10 ms still get different mobile numbers.
	 */
	private static int users;

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	@After
	public void unbind() throws Exception {
		unbindBrush();
	}

	/** A fresh user, registered on the server, logged in through the login screen: the home screen. */
	static HomeActivity login() throws Exception {
		// Time in hundredths of a second plus the counter, cut to 8 digits and zero-padded:
		// 1234567 gives "01234567", so the number is "13901234567", 11 digits in all.
		String mobile = "139" + String.format("%08d", (System.currentTimeMillis() / 10 + users++) % 100000000L);
		// The reply is not checked here; the login below asserts that the account works.
		post("user/reg.do", "{\"userName\":\"" + mobile + "\",\"passwd\":\"abc123\"}");
		Application app = RuntimeEnvironment.getApplication();
		// Points any bind to RublikSemanticService at a service set up here, before a screen is
		// built, so that binds made while the screens set up are answered.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RublikSemanticService.class),
				Robolectric.setupService(RublikSemanticService.class).onBind(null));
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.al_et_user_name)).setText(mobile);
		((EditText) login.findViewById(R.id.al_et_pass_word)).setText("abc123");
		login.findViewById(R.id.al_bt_login).performClick();
		// A started activity within 3000 ms means the login went through; the home screen is then
		// built directly rather than from that intent.
		assertNotNull("logged in", StandIns.nextStarted(3000));
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** The header menu's device page: the list of bound devices. */
	static RecyclerView devices(HomeActivity home) {
		// The left header view opens a popup menu, found below as the application's latest popup
		// window.
		home.findViewById(R.id.left_view).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.device_btn).performClick();
		// Waits until the static flag HomeActivity.isDeviceLoad turns false, then runs 100 ms more
		// so the list gets its rows.
		until(3000, () -> !HomeActivity.isDeviceLoad);
		StandIns.run(100);
		// Searching under main_frame picks the recycler of the device page that was just shown.
		return (RecyclerView) home.findViewById(R.id.main_frame).findViewById(R.id.recycler);
	}

	/** Binds the stand-in brush to the logged-in user on the server, with the calls SearchDeviceActivity makes. */
	static void bind(Application app) throws Exception {
		// A new user is expected to own at least one circle; getJSONObject(0) fails on an empty
		// circleInfos array.
		String circle = post("circle/searchCircleInfoByMemberId.do", "{\"memberId\":\"" + ((CrystalAppliction) app).getLoginRes().userId + "\"}")
				.getJSONArray("circleInfos").getJSONObject(0).getString("id");
		// The brush joins the user's first circle as a member whose memberId is its terminal id
		// and whose bluetoothAddress is its address; the JSON is built by string concatenation, so
		// the values must not contain quotes.
		post("circle/requestMemberJoinCircle.do", "{\"circleMember\":{\"bluetoothAddress\":\"" + ToothbrushStandIn.ADDRESS + "\",\"circleId\":\"" + circle
				+ "\",\"memberId\":\"" + terminal() + "\",\"name\":\"Brush\",\"role\":\"COMMON\",\"type\":\"YASHUA\"}}");
	}

	/** The server's terminal id of the stand-in brush. */
	static String terminal() throws Exception {
		// The terminal is looked up by its serial number, which is the brush's Bluetooth address.
		return post("terminal/search.do", "{\"terminalSerialNumber\":\"" + ToothbrushStandIn.ADDRESS + "\"}").getJSONObject("terminal").getString("id");
	}

	/** Takes the stand-in brush out of every circle that holds it, so that the next test can bind it. */
	static void unbindBrush() throws Exception {
		// Circles are searched with the terminal id as memberId, so each circle the brush is in
		// gets one deleteMember call; with no circles, no call is made.
		String terminal = terminal();
		for (Object c : post("circle/searchCircleInfoByMemberId.do", "{\"memberId\":\"" + terminal + "\"}").getJSONArray("circleInfos")) {
			post("circle/deleteMember.do", "{\"circleId\":\"" + ((JSONObject) c).getString("id") + "\",\"memberId\":\"" + terminal + "\"}");
		}
	}

	/** The body of the server stand-in's answer to a call. */
	static JSONObject post(String call, String json) throws Exception {
		// The server path is appended to the base URL from the system property, so that property
		// must be set before any call.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("crystal.server") + "/app-restful-api/" + call).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		// Closing the output stream finishes the request body before the reply is read.
		try (OutputStream o = c.getOutputStream()) {
			o.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// Only the reply's "body" object is returned; getInputStream throws an IOException for
			// an HTTP error status.
			return JSON.<JSONObject>parseObject(in, JSONObject.class).getJSONObject("body");
		}
	}

	/** Lets the app run until the check gives a value other than null or false; that value. */
	static <T> T until(long millis, Callable<T> check) {
		// Checks at t = 0, 100, …, millis with 100 ms of app time between them: for 3000 that is
		// 31 checks before the test fails.
		for (long t = 0; t <= millis; t += 100) {
			try {
				T value = check.call();
				// Accepting any non-null value other than FALSE lets a check be a boolean
				// condition or a lookup that returns the found object.
				if (value != null && !Boolean.FALSE.equals(value)) {
					return value;
				}
			} catch (Exception | AssertionError e) {
				// not yet
			}
			StandIns.run(100);
		}
		fail("not within " + millis + " ms");
		// fail throws, so this return is never reached.
		return null;
	}

	/** The dialog showing the view, once there is one. */
	static Dialog dialog(int id) {
		return until(3000, () -> shown(id));
	}

	static Dialog shown(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// The shadow's list can hold dismissed dialogs, so only one that is still showing and
			// holds the view counts.
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void listShowsBoundBrushAndDeletesIt() throws Exception {
		HomeActivity home = login();
		bind(RuntimeEnvironment.getApplication());
		RecyclerView list = devices(home);
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals("Brush", ToothBrushTest.text(list.getChildAt(0).findViewById(R.id.device_name)));
		list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
		until(3000, () -> list.getAdapter().getItemCount() == 0);
		assertEquals(View.VISIBLE, home.findViewById(R.id.empty_device_view).getVisibility());
		assertEquals(0, post("circle/searchCircleInfoByMemberId.do", "{\"memberId\":\"" + terminal() + "\"}").getJSONArray("circleInfos").size());
	}

	@Test
	public void addsBrushFoundByScanOnce() throws Exception {
		ToothbrushStandIn brush = ToothbrushStandIn.install(RuntimeEnvironment.getApplication());
		HomeActivity home = login();
		RecyclerView list = devices(home);
		assertEquals(View.VISIBLE, home.findViewById(R.id.empty_device_view).getVisibility());
		for (int attempt = 0; attempt < 2; attempt++) {
			((HeaderView) home.findViewById(R.id.head_view)).getRightIcon().performClick();
			Activity add = StandIns.open(StandIns.nextStarted(200));
			RecyclerView types = (RecyclerView) add.findViewById(R.id.recycler);
			until(3000, () -> ToothBrushTest.text(types.getChildAt(0).findViewById(R.id.device_name)).equals("泡泡护牙机器人Q1"));
			// Off for attempt 0 so that the search screen asks for Bluetooth, and on for attempt
			// 1.
			shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(attempt > 0);
			types.getChildAt(0).performClick();
			Activity search = StandIns.open(StandIns.nextStarted(200));
			if (attempt == 0) { // the phone asks to turn Bluetooth on; the user allows it
				// The enable request is started for a result; turning the adapter on before
				// sending RESULT_OK makes the screen find it enabled on return.
				Intent ask = shadowOf(search).getNextStartedActivityForResult().intent;
				assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
				shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
				shadowOf(search).receiveResult(ask, Activity.RESULT_OK, null);
			}
			RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler);
			// Exactly one found row: the brush at ToothbrushStandIn.ADDRESS.
			until(2000, () -> found.getChildCount() == 1);
			assertEquals(ToothbrushStandIn.ADDRESS, ToothBrushTest.text(found.getChildAt(0).findViewById(R.id.device_id)));
			found.getChildAt(0).performClick();
			if (attempt == 0) {
				Dialog done = dialog(R.id.bt_dialog_firm);
				assertEquals("恭喜您，已完成设备添加", ToothBrushTest.text(done, R.id.tv_dialog_text));
				done.findViewById(R.id.bt_dialog_firm).performClick();
				// Confirming the dialog starts HomeActivity, so a new home screen is built and its
				// device list is read again.
				assertEquals(HomeActivity.class.getName(), StandIns.nextStarted(200).getComponent().getClassName());
				home = Robolectric.buildActivity(HomeActivity.class).setup().get();
				list = devices(home);
				assertEquals("泡泡护牙机器人Q1", ToothBrushTest.text(list.getChildAt(0).findViewById(R.id.device_name)));
			} else {
				// On the second pass the same brush is refused with a toast and no dialog.
				until(3000, () -> "智能牙刷已添加，不能重复添加".equals(ShadowToast.getTextOfLatestToast()));
			}
		}
		brush.off();
	}

	@Test
	public void otherScreensBindListAndSetUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ToothbrushStandIn brush = ToothbrushStandIn.install(app);
		login();
		Activity scan = Robolectric.buildActivity(SearchBleDeviceActivity.class).setup().get();
		ListView found = (ListView) scan.findViewById(R.id.abs_lv_ble_list);
		// The brush is the second of two entries; getView with no recycled view builds the row
		// without the ListView being laid out.
		View row = until(3000, () -> found.getCount() == 2 ? found.getAdapter().getView(1, null, found) : null);
		assertEquals(ToothbrushStandIn.NAME, ToothBrushTest.text(row.findViewById(R.id.ibd_name)));
		row.performClick();
		Activity bind = StandIns.open(StandIns.nextStarted(200));
		bind.findViewById(R.id.bind_btn).performClick();
		until(3000, () -> "恭喜您，已完成设备添加".equals(ShadowToast.getTextOfLatestToast()));
		brush.off();

		Activity grid = Robolectric.buildActivity(DevicesSetActivity.class).setup().get();
		GridView members = (GridView) grid.findViewById(R.id.adsm_grid);
		until(3000, () -> members.getCount() == 1);
		// The member name is read from the view with id id_iv_icon.
		assertEquals("泡泡牙刷Q1", ToothBrushTest.text(members.getAdapter().getView(0, null, members).findViewById(R.id.id_iv_icon)));
		members.performItemClick(null, 0, 0);
		// Tapping the member starts a screen that carries the brush's address as the
		// "bluetoothAddress" extra.
		assertEquals(ToothbrushStandIn.ADDRESS, StandIns.nextStarted(200).getStringExtra("bluetoothAddress"));

		ActivityController<SearchBlueDevicesActivity> classicScreen = Robolectric.buildActivity(SearchBlueDevicesActivity.class).setup();
		Activity classic = classicScreen.get();
		BluetoothDevice speaker = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
		shadowOf(speaker).setName("Speaker");
		// A discovery broadcast carrying a named device is what the classic search screen lists.
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker));
		RecyclerView list = (RecyclerView) classic.findViewById(R.id.search_box_list);
		until(1000, () -> "Speaker".equals(ToothBrushTest.text(list.getChildAt(0).findViewById(R.id.device_name))));
		classicScreen.pause().stop().destroy();
		// After destroy, no receiver for ACTION_FOUND is left registered.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)).isEmpty());

		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		ActivityController<SetupWifiOrBluActivity> setup = Robolectric.buildActivity(SetupWifiOrBluActivity.class,
				new Intent(app, SetupWifiOrBluActivity.class).putExtra("type", "bluetooth")).setup();
		setup.get().findViewById(R.id.wifiorblu_setup).performClick();
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// Stop and restart stand for the user coming back from the settings screen, now with
		// Bluetooth on.
		setup.pause().stop().restart();
		assertEquals(MipcaActivityCapture.class.getName(), StandIns.nextStarted(200).getComponent().getClassName());
	}

	@Test
	public void speakerGetsTheWifiDetails() throws Exception {
		login();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		Activity speaker = Robolectric.buildActivity(SearchThirdBleDeviceActivity.class).setup().get();
		StandIns.run(100);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		speaker.findViewById(R.id.bt_main_send).performClick();
		assertEquals("帐号或者密码不能为空", ShadowToast.getTextOfLatestToast());
		ListView found = (ListView) speaker.findViewById(R.id.main_list);
		assertEquals(1, found.getCount());
		found.performItemClick(null, 0, 0);
		StandIns.run(100);
		assertEquals("连接成功", ToothBrushTest.text(speaker, R.id.tv_main_state));
		((EditText) speaker.findViewById(R.id.et_main_ssid)).setText("HomeWifi");
		((EditText) speaker.findViewById(R.id.et_main_psw)).setText("secret123");
		speaker.findViewById(R.id.bt_main_send).performClick();
		StandIns.run(500);
		StringBuilder heard = new StringBuilder();
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
			if (l.msg.contains("custom")) {
				heard.append(l.msg);
			}
		}
		// Log lines containing "custom" are joined in order; indexOf gives -1 for a missing part,
		// so all three must be present and in sequence, and "HomeWifi" must not start the joined
		// text.
		assertTrue(heard.toString(), heard.indexOf("HomeWifi") > 0 && heard.indexOf("secret123") > heard.indexOf("HomeWifi")
				&& heard.indexOf("00:11:22:33:44:55") > heard.indexOf("secret123"));
	}
}
