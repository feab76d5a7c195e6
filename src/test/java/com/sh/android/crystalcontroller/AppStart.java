package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the program as Android would, under Robolectric, with the server stand-in. Not a test
 * (surefire does not pick up this name): mvn -q test -Dtest=AppStart [-Dstart.activity=MeSelfActivity]
 * Follows each activity that the app starts next until it waits for the user, saving a screenshot of each
 * under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	@Test
	public void start() throws Exception {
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
			StandIns.run(500);
			View decor = activity.getWindow().getDecorView();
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
			intent = StandIns.nextStarted(6000);
		}
	}
}
