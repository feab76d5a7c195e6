package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import com.sh.android.crystalcontroller.services.RublikSemanticService;
import com.sh.android.crystalcontroller.services.SyncBleService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the program as Android would, under Robolectric, with the server stand-in. Not a test
 * (surefire does not pick up this name): mvn -q test -Dtest=AppStart [-Dstart.activity=MeSelfActivity]
 * Follows each activity that the app starts next until it waits for the user, saving a screenshot of each
 * under target/start/. The services that the app starts or binds run as Android would run them. The start plays
 * the host's part of the display and the media player: each screen's SurfaceViews get their surfaces, and every
 * media source lasts a short while, so that videos and sounds play to their end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	private final Map<String, Service> services = new HashMap<String, Service>();

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		for (Class<? extends Service> bound : new Class[] { RublikSemanticService.class, SyncBleService.class }) {
			Service service = Robolectric.buildService(bound).create().get();
			services.put(bound.getName(), service);
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, bound),
					new ComponentName(app, bound), service.onBind(new Intent()));
		}
		String name = System.getProperty("start.activity", "WelcomeActivity");
		if (System.getProperty("start.login") != null) {
			Session.login(); // a new user of the server stand-in, logged in on LoginActivity first
		}
		Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
				name.contains(".") ? name : "com.sh.android.crystalcontroller.activity." + name));
		File dir = new File("target/start");
		dir.mkdirs();
		for (int n = 1; intent != null && n <= 10; n++) {
			Activity activity = StandIns.open(intent);
			View decor = activity.getWindow().getDecorView();
			StandIns.createSurfaces(decor);
			StandIns.run(500);
			decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screen " + n + ": " + activity.getClass().getName() + " -> " + png);
			intent = next(app, 6000);
		}
	}

	/** The next activity the app starts within the given milliseconds, starting the services it asks for meanwhile. */
	@SuppressWarnings("unchecked")
	private Intent next(Application app, long millis) throws ClassNotFoundException {
		for (long t = 0; t <= millis; t += 100) {
			Intent started;
			while ((started = shadowOf(app).getNextStartedService()) != null) {
				String name = started.getComponent().getClassName();
				Service service = services.get(name);
				if (service == null) {
					service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create().get();
					services.put(name, service);
				}
				service.onStartCommand(started, 0, services.size());
			}
			Intent next = StandIns.nextStarted(0);
			if (next != null) {
				return next;
			}
			StandIns.run(100);
		}
		return null;
	}
}
