/*
 * Drives the app's launch in Robolectric. start() sets up the welcome screen and returns the
 * screen it starts afterwards. The tests use it for a first run through the guide pages, for a
 * welcome screen left early, and for a start with a login saved by AccountTest's helpers. The
 * server from StandIns is set up once for the class, before any test.
 */
package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sh.android.crystalcontroller.activity.GuidanceActivity;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.LoginActivity;
import com.sh.android.crystalcontroller.activity.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sh.android.crystalcontroller.AccountTest.logIn;
import static com.sh.android.crystalcontroller.AccountTest.signUp;
import static com.sh.android.crystalcontroller.AccountTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The start: WelcomeActivity (3 s and the version check) and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	/** Starts the app as the launcher does; returns the screen Welcome leads to. */
	static Intent start() {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Nothing may be started in the first 2500 ms, and the start must come within the
		// following 1500 ms. Together the two calls bracket the 3 s the class comment names.
		assertNull(StandIns.nextStarted(2500));
		return StandIns.nextStarted(1500);
	}

	@Test
	public void firstRunGoesThroughTheGuideToLoginAndLaterStartsToLogin() throws Exception {
		Intent next = start();
		assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());
		Activity guide = StandIns.open(next);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.agp_pager);
		View button = guide.findViewById(R.id.guide_btn);
		// On the middle page the guide button stays hidden, so only the last page, index 2, is
		// clicked through.
		pages.setCurrentItem(1);
		assertEquals(View.GONE, button.getVisibility());
		pages.setCurrentItem(2);
		button.performClick();
		StandIns.run(100);
		next = StandIns.nextStarted(0);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		StandIns.open(next);
		// no login stored: the next start leads to the login screen
		assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
	}

	@Test
	public void leavingTheWelcomeScreenEarlyOpensNothingLater() {
		// The welcome screen is destroyed before its delay ends, so even 4000 ms later nothing is
		// started.
		Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
		assertNull(StandIns.nextStarted(4000));
	}

	@Test
	public void aStoredLoginLogsInAtTheNextStart() throws Exception {
		// Signing up and logging in leaves a stored login, so the welcome screen then leads to the
		// home screen instead of the login screen.
		String phone = signUp("secret_s1");
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, "secret_s1");
		assertEquals(HomeActivity.class.getName(), watch(start()));
	}
}
