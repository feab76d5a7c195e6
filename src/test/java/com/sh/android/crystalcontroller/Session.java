package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.sh.android.crystalcontroller.activity.LoginActivity;
import com.sh.android.crystalcontroller.activity.VieoPlayActivity;
import com.sh.android.crystalcontroller.db.CrystalcontorllerDao;
import com.sh.android.crystalcontroller.longSocket.SocketMain;
import com.sh.android.crystalcontroller.services.HttpSocketPush;
import com.sh.android.crystalcontroller.utils.ZqTool;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user of the server stand-in, logged in through the login screen as a person would. */
final class Session {
	static final String PASS = "secret_1";
	private static int count;

	private Session() {
	}

	/** Registers a fresh user at the stand-in and logs in on LoginActivity, which then opens the intro video. */
	static void login() throws Exception {
		// ButterKnife takes no tap until the screen has drawn again: a test that ended right after one leaves it so.
		ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
		// Each test has a new Application: the app's singletons must not keep the one of an earlier test.
		ReflectionHelpers.setStaticField(ZqTool.class, "mZqTool", null);
		ReflectionHelpers.setStaticField(CrystalcontorllerDao.class, "mInstance", null);
		String mobile = String.format("139%08d", (System.nanoTime() / 1000 + ++count) % 100000000);
		post("/app-restful-api/user/reg.do", "{\"userName\":\"" + mobile + "\",\"passwd\":\"" + PASS + "\"}");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.al_et_user_name)).setText(mobile);
		((EditText) login.findViewById(R.id.al_et_pass_word)).setText(PASS);
		login.findViewById(R.id.al_bt_login).performClick();
		assertEquals(VieoPlayActivity.class.getName(), StandIns.nextStarted(3000).getComponent().getClassName());
	}

	/** Starts the push service as HomeActivity does once logged in, and waits until its socket is logged in. */
	static ServiceController<HttpSocketPush> push() {
		ServiceController<HttpSocketPush> push = Robolectric.buildService(HttpSocketPush.class).create().startCommand(0, 1);
		long end = System.currentTimeMillis() + 5000;
		while (!SocketMain.isConnected.get() && System.currentTimeMillis() < end) StandIns.run(100);
		assertTrue(SocketMain.isConnected.get());
		return push;
	}

	/** The next service the app started of the given class, within the given milliseconds. */
	static Intent started(Class<?> service, long millis) {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (next != null && service.getName().equals(next.getComponent().getClassName())) return next;
			if (next == null) StandIns.run(100);
		}
		return null;
	}

	/** Posts JSON to the stand-in's API and returns the body of its reply. */
	static Object post(String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(StandIns.server().url() + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(json.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			for (int r; (r = in.read()) >= 0; ) b.write(r);
		}
		return JSONObject.parseObject(b.toString("UTF-8")).get("body");
	}

	/** Ends the child screen and hands its result to the screen that started it for one. */
	static void back(Activity parent, Intent started, Activity child) {
		if (!child.isFinishing()) child.finish();
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}
}
