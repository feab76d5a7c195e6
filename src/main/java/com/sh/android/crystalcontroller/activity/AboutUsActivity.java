/*
 * Shows the about screen and fills the version label with the versionName the package manager
 * records for this app's own package.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;

/**
 * 关于我们: the app's name and its version.
 */
public class AboutUsActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setTitle("关于我们");
		TextView version = (TextView) findViewById(R.id.about_version);
		// getPackageInfo declares the checked NameNotFoundException, so the lookup is wrapped; if
		// it fails, the label is set to an empty string.
		try {
			version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			version.setText("");
		}
	}
}
