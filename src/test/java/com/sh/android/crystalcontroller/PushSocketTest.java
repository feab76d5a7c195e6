/*
 * Checks the app's push channel under Robolectric. logIn() registers a fresh mobile number at the
 * server over HTTP and logs in through the login screen. A test then either lets the home screen
 * start HttpSocketPush or starts it directly with startPush(). It polls SocketMain.isConnected or
 * the service's self-stop while StandIns.run lets time pass, and then asks the server whether the
 * user is online. post() is the raw HTTP helper used both for registration and for changing the
 * password outside the app.
 */
package com.sh.android.crystalcontroller;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.LoginActivity;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.longSocket.SocketMain;
import com.sh.android.crystalcontroller.services.HttpSocketPush;
import com.sh.android.crystalcontroller.services.RublikSemanticService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push channel: HttpSocketPush and SocketMain against the server stand-in's push socket. */
@RunWith(RobolectricTestRunner.class)
public class PushSocketTest {
	/**
	 * Counter that makes each mobile number built in logIn() differ within one JVM run.
	 */
	private static final AtomicInteger N = new AtomicInteger();

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	@Test
	public void homeOfALoggedInUserOpensThePushChannel() throws Exception {
		String userId = logIn();
		Application app = RuntimeEnvironment.getApplication();
		// Home binds the voice service, so its binder is registered before the home screen is set
		// up.
		ServiceController<RublikSemanticService> voice = Robolectric.buildService(RublikSemanticService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RublikSemanticService.class),
				voice.get().onBind(new Intent()));
		Robolectric.buildActivity(HomeActivity.class).setup();
		Intent started;
		// Drains started services in order until it reaches the HttpSocketPush intent that home
		// sent.
		do {
			started = shadowOf(app).getNextStartedService();
		} while (!started.getComponent().getClassName().equals(HttpSocketPush.class.getName()));
		// The service is built from that same intent and started with flags 0 and start id 1.
		ServiceController<HttpSocketPush> push = Robolectric.buildService(HttpSocketPush.class, started).create().startCommand(0, 1);
		try {
			// Polls up to 50 times in 100 ms steps, about five seconds, for the socket login.
			for (int i = 0; i < 50 && !SocketMain.isConnected.get(); i++) StandIns.run(100);
			// Both sides must agree: the app's socket flag must be set and the server must see the
			// user as online.
			assertTrue(SocketMain.isConnected.get() && StandIns.server().online(userId));
		} finally {
			// Destroying the services in finally keeps a failed assertion from leaving them
			// running for later tests.
			push.destroy();
			voice.destroy();
		}
	}

	@Test
	public void aPasswordChangedElsewhereEndsThePushService() throws Exception {
		String userId = logIn();
		String mobile = ((CrystalAppliction) RuntimeEnvironment.getApplication()).getLoginRes().mobile;
		// The password changes on the server before the push service starts, and the test expects
		// the service's socket session to end because of it.
		post("serverdistribution/msgRetrievePassword.do", "{\"mobile\":\"" + mobile + "\",\"oldPwd\":\"abc123\",\"password\":\"xyz789\"}");
		ServiceController<HttpSocketPush> push = startPush();
		try {
			// Waits up to about five seconds for the service to call stopSelf.
			for (int i = 0; i < 50 && !shadowOf(push.get()).isStoppedBySelf(); i++) StandIns.run(100);
			assertTrue(shadowOf(push.get()).isStoppedBySelf());
			assertFalse(StandIns.server().online(userId));
		} finally {
			push.destroy();
		}
	}

	/** Registers a fresh user, logs in on the login screen and returns the user id. */
	static String logIn() throws Exception {
		// The mobile is 137, then the clock's milliseconds modulo 10000, then the counter, each
		// zero-padded to four digits. A clock remainder of 42 with counter 1 gives 13700420001.
		String mobile = String.format("137%04d%04d", System.currentTimeMillis() % 10000, N.incrementAndGet());
		// Registration goes straight to the server. The login screen then uses the same mobile and
		// the password abc123.
		post("user/reg.do", "{\"userName\":\"" + mobile + "\",\"passwd\":\"abc123\"}");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.al_et_user_name)).setText(mobile);
		((EditText) login.findViewById(R.id.al_et_pass_word)).setText("abc123");
		login.findViewById(R.id.al_bt_login).performClick();
		// Waits up to 5000 ms for the intro screen. The regex drops everything up to the last dot,
		// so ".activity.VieoPlayActivity" becomes the bare class name.
		assertEquals("VieoPlayActivity", StandIns.nextStarted(5000).getComponent().getShortClassName().replaceAll(".*\\.", ""));
		// The user id comes from the login result kept on the application object.
		return ((CrystalAppliction) RuntimeEnvironment.getApplication()).getLoginRes().userId;
	}

	/** Starts the push service as the home screen does. */
	static ServiceController<HttpSocketPush> startPush() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HttpSocketPush.class);
		// This intent names only the class, without any extras home might add.
		return Robolectric.buildService(HttpSocketPush.class, intent).create().startCommand(0, 1);
	}

	static String post(String call, String json) throws Exception {
		// Every call path is resolved under /app-restful-api/ on the server's base URL.
		HttpURLConnection c = (HttpURLConnection) new URL(StandIns.server().url() + "/app-restful-api/" + call).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// The \A delimiter makes Scanner return the whole body as one token. An empty body
			// would throw NoSuchElementException.
			return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
