/*
 * Exercises the air-conditioner remote screen against the server's push socket. openRemote()
 * builds a RemoteBean for the logged-in user and a terminal id and opens RemoteActivityMain with
 * it. One test learns a key by long press, reads the learned command back from the server, and
 * checks that a plain press sends a broadcast carrying that code. The other test presses a key
 * with no push service running and expects a failure toast at once.
 */
package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.activity.RemoteActivityMain;
import com.sh.android.crystalcontroller.longSocket.SocketMain;
import com.sh.android.crystalcontroller.remote.db.beans.RemoteBean;
import com.sh.android.crystalcontroller.services.HttpSocketPush;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The air-conditioner remote (RemoteActivityMain with FragmentAIR) over the push socket. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAirTest {

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	private static Activity openRemote(String userId, String terminal) {
		RemoteBean remote = new RemoteBean();
		remote.aid = userId;
		remote.rid = terminal;
		// The sid is "air-" plus the terminal id. The server later files the learned command under
		// that value as commandObjectId.
		remote.sid = "air-" + terminal;
		remote.type = 1;
		remote.name = "空调";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteActivityMain.class)
				.putExtra("remote_bean", remote).putExtra("machineId", terminal);
		return Robolectric.buildActivity(RemoteActivityMain.class, intent).setup().get();
	}

	@Test
	public void aLearnedKeySendsItsLearnedCode() throws Exception {
		String userId = PushSocketTest.logIn();
		ServiceController<HttpSocketPush> push = PushSocketTest.startPush();
		try {
			for (int i = 0; i < 50 && !SocketMain.isConnected.get(); i++) StandIns.run(100);
			String terminal = "crystal-" + userId;
			Activity remote = openRemote(userId, terminal);
			// A long press asks whether to learn the key. The looper is idled so the dialog exists
			// before its positive button is pressed.
			remote.findViewById(R.id.text_air_power).performLongClick();
			shadowOf(Looper.getMainLooper()).idle();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Waits up to about three seconds for the success toast. The 30 s idle that follows
			// lets any delayed main-thread work left from learning run before the asserts.
			for (int i = 0; i < 30 && !"学习成功。".equals(ShadowToast.getTextOfLatestToast()); i++) StandIns.run(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
			assertTrue(ShadowToast.showedToast("按键开始学习。"));
			assertEquals("学习成功。", ShadowToast.getTextOfLatestToast());
			// The server keeps the learned command for the terminal. The first entry's command
			// string is the code later matched in broadcasts.
			String kept = PushSocketTest.post("command/search.do", "{\"terminalId\":\"" + terminal + "\"}");
			String code = JSON.parseObject(kept).getJSONArray("body").getJSONObject(0).getString("command");
			// The reply text is passed as the assertion message, so a failure shows what the
			// server kept.
			assertTrue(kept, kept.contains("\"commandId\":\"49153\"") && kept.contains("\"commandObjectId\":\"air-" + terminal + "\""));

			remote.findViewById(R.id.text_air_power).performClick();
			Intent answer = null;
			// Each pass runs 100 ms and then rescans every broadcast sent so far for the RKSC
			// action whose body contains the code, for up to about three seconds.
			for (int i = 0; i < 30 && answer == null; i++) {
				StandIns.run(100);
				for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
					if ("ZQ.SONG.BROADCAST.RKSC".equals(b.getAction()) && b.getStringExtra("body").contains(code)) answer = b;
				}
			}
			assertTrue("no RKSC for the learned code " + code, answer != null);
		} finally {
			push.destroy();
		}
	}

	@Test
	public void aPressWithoutThePushChannelSaysSendingFailed() throws Exception {
		String userId = PushSocketTest.logIn();
		Activity remote = openRemote(userId, "crystal-" + userId);
		// No push service was started in this test, so the press fails at once and the toast is
		// read without waiting.
		remote.findViewById(R.id.text_air_tempadd).performClick();
		assertEquals("发送失败，请重新发送。", ShadowToast.getTextOfLatestToast());
	}
}
