/*
 * Checks the update path against the server's newest version. Tests lower the installed
 * versionCode and may put an APK into a temporary storage directory. The me page, upgrade screen,
 * home screen and user settings then either offer that version or report being current. Each
 * offered download must end in an ACTION_VIEW intent for the APK MIME type, whose file holds the
 * uploaded text. The storage directory comes from the system property crystal.oss.dir, which is
 * swapped for a fresh temp directory before each test and restored after.
 */
package com.sh.android.crystalcontroller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.UserSetActivity;
import com.sh.android.crystalcontroller.activity.VersionUpgradeActivity;
import com.sh.android.crystalcontroller.utils.ConfirmUpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The version check against the server's newest version, its download through storage and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * Holds the property's value from before the test, or null when it was unset, so restore() can
	 * put it back.
	 */
	private String ossDir;

	@BeforeClass
	public static void server() {
		StandIns.server();
	}

	/** An empty storage, and for the tests that need it an installed app older than the server's newest. */
	@Before
	public void storage() throws Exception {
		ossDir = System.getProperty("crystal.oss.dir");
		// Every test gets an empty directory, so an APK uploaded in one test isn't seen by
		// another.
		System.setProperty("crystal.oss.dir", Files.createTempDirectory("oss").toString());
	}

	@After
	public void restore() {
		if (ossDir == null) {
			System.clearProperty("crystal.oss.dir");
		} else {
			System.setProperty("crystal.oss.dir", ossDir);
		}
	}

	/**
	 * Writes the versionCode straight into Robolectric's package info for this app. The tests set
	 * 0, below the version the server reports.
	 */
	private static void installedVersion(int code) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	/** The installer intent that the next start hands over; returns the package's content. */
	private static String installed() throws Exception {
		// Takes the next started activity and checks that it is the installer view for an APK. It
		// then reads the file at the intent's data path as UTF-8 text for comparison.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		return new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8);
	}

	private static ConfirmUpdateDialog updateDialog() {
		// Returns the first ConfirmUpdateDialog that is still showing, or null, so a dialog
		// dismissed earlier isn't picked.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ConfirmUpdateDialog && d.isShowing()) {
				return (ConfirmUpdateDialog) d;
			}
		}
		return null;
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		installedVersion(0);
		// The APK's content is plain text, which installed() reads back. The file is uploaded to
		// the sh13storage bucket under a name carrying version 1.0.0.
		File apk = File.createTempFile("app", ".apk");
		Files.write(apk.toPath(), "version 1.0.0".getBytes(StandardCharsets.UTF_8));
		OSSService oss = OSSServiceProvider.getService();
		OSSFile object = oss.getOssFile(oss.getOssBucket("sh13storage"), "ShCrystal_1.0.0.apk");
		object.setUploadFilePath(apk.getPath(), "application/vnd.android.package-archive");
		object.upload();

		Activity me = MeTest.mePage(MeTest.home(MeTest.account().getString("mobile")));
		assertEquals("V1.0.0", ((TextView) me.findViewById(R.id.me_cv_version)).getText().toString());
		// With the file in storage the me page shows the new-version mark. In the next test,
		// without the upload, the mark stays hidden.
		assertEquals(View.VISIBLE, me.findViewById(R.id.me_cv_new).getVisibility());
		me.findViewById(R.id.me_version_up).performClick();
		Activity upgrade = StandIns.open(StandIns.nextStarted(0));
		// MeTest.REPLY is run so the version reply arrives before the upgrade screen's texts are
		// read.
		StandIns.run(MeTest.REPLY);
		assertEquals("V1.0.0", ((TextView) upgrade.findViewById(R.id.ver_new_text)).getText().toString());
		assertEquals("20170101", ((TextView) upgrade.findViewById(R.id.ver_upgrade_day)).getText().toString());
		upgrade.findViewById(R.id.ver_upgrade_btn).performClick();
		assertEquals("version 1.0.0", installed());

		// the home screen's next start and the user settings offer it in the update dialog
		Robolectric.buildActivity(HomeActivity.class).setup();
		StandIns.run(MeTest.REPLY);
		assertEquals("V1.0.0", ((TextView) updateDialog().findViewById(R.id.cv_version)).getText().toString());
		updateDialog().findViewById(R.id.cv_btn_ok).performClick();
		StandIns.run(100);
		assertEquals("version 1.0.0", installed());
		Robolectric.buildActivity(UserSetActivity.class).setup().get().findViewById(R.id.us_upgrade).performClick();
		StandIns.run(MeTest.REPLY);
		updateDialog().findViewById(R.id.cv_btn_ok).performClick();
		StandIns.run(100);
		assertEquals("version 1.0.0", installed());
	}

	@Test
	public void newerVersionNotYetDownloadedLeavesTheInstalledOne() throws Exception {
		installedVersion(0);
		Activity me = MeTest.mePage(MeTest.home(MeTest.account().getString("mobile")));
		assertEquals("V1.0.0", ((TextView) me.findViewById(R.id.me_cv_version)).getText().toString());
		assertEquals(View.GONE, me.findViewById(R.id.me_cv_new).getVisibility());
		me.findViewById(R.id.me_version_up).performClick();
		Activity upgrade = StandIns.open(StandIns.nextStarted(0));
		StandIns.run(MeTest.REPLY);
		// Without the file, the upgrade screen shows its no-update layout even though the server's
		// version is newer.
		assertEquals(View.VISIBLE, upgrade.findViewById(R.id.ver_layout_no).getVisibility());
		assertEquals(View.GONE, upgrade.findViewById(R.id.ver_layout_yes).getVisibility());
	}

	@Test
	public void upToDateAppIsToldSo() {
		// The installed version is left unchanged here, so the check ends in the up-to-date toast
		// and the upgrade screen shows its no-update layout.
		Robolectric.buildActivity(UserSetActivity.class).setup().get().findViewById(R.id.us_upgrade).performClick();
		StandIns.run(MeTest.REPLY);
		assertEquals("已经是最新版本。。。", ShadowToast.getTextOfLatestToast());
		Activity upgrade = Robolectric.buildActivity(VersionUpgradeActivity.class).setup().get();
		StandIns.run(MeTest.REPLY);
		assertEquals(View.VISIBLE, upgrade.findViewById(R.id.ver_layout_no).getVisibility());
	}
}
