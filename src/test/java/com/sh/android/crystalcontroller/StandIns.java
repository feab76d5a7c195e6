package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in once and points the app at it; runs the main looper as time passes. */
public final class StandIns {

	private static StandInServer server;

	private StandIns() {
	}

	/** Call before the app first reads Confing (a @BeforeClass or a static block). */
	public static synchronized StandInServer server() {
		if (server == null) {
			try {
				server = StandInServer.start();
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("crystal.server", server.url());
		}
		return server;
	}

	/** Lets real threads (Volley, sockets) and the app's clock run for about the given milliseconds. */
	public static void run(long millis) {
		for (long t = 0; t < millis; t += 100) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The next activity the app started, or null if it started none within the given milliseconds. */
	public static Intent nextStarted(long millis) {
		Application app = RuntimeEnvironment.getApplication();
		for (long t = 0; t <= millis; t += 100) {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				return next;
			}
			run(100);
		}
		return null;
	}

	/** Opens the activity that an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Creates the surface of each SurfaceView under the view, as the display would. */
	public static void createSurfaces(View view) {
		if (view instanceof SurfaceView) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
				c.surfaceCreated(holder);
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			createSurfaces(((ViewGroup) view).getChildAt(i));
		}
	}
}
