/*
 * Shows the installed and latest app versions and installs an update on request. On creation it
 * asks the server for an update and shows either the "no update" layout or the "update" layout
 * with version, date text and description. The update panel appears only when the server version
 * is newer and ShCcBaseSP reports the package as downloaded. The upgrade button then installs the
 * APK file that ShCcFileUtils points to.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.crystalcontroller.utils.ShCcFileUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.beans.Update;
import com.dranero.general.net.http.SdkAutomaticUpdates;
import com.dranero.general.net.voley.ShVolley;

/**
 * 版本升级
 */

public class VersionUpgradeActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_versionupgrade);
		setTitle("版本升级");
		initView();
		initData();
	}

	private LinearLayout mLayout, mLayout2;
	private TextView mTextView, mTextView2, mTextView3, mTextView4;
	/**
	 * Set by checkVersion from the server response; stays null when the body is empty.
	 */
	private Update update = null;

	private void initView() {
		mLayout = (LinearLayout) findViewById(R.id.ver_layout_no);
		mLayout2 = (LinearLayout) findViewById(R.id.ver_layout_yes);

		mTextView = (TextView) findViewById(R.id.ver_current_text);
		mTextView2 = (TextView) findViewById(R.id.ver_new_text);

		mTextView3 = (TextView) findViewById(R.id.ver_upgrade_day);
		mTextView4 = (TextView) findViewById(R.id.ver_content_text);
		findViewById(R.id.ver_upgrade_btn).setOnClickListener(this);
	}

	private void initData() {
		checkVersion();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ver_upgrade_btn:
			String apkPath = null;
			try {
				apkPath = getPackageManager().getPackageInfo(getPackageName(),
						0).applicationInfo.sourceDir;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The source path is null when the package lookup fails.
			updateProgram(update, apkPath, true);
			break;
		}
	}

	private void updateProgram(Update update, String finalApkPath,
			boolean isFirst) {
		// Installs the APK at ShCcFileUtils' fixed download path.
		ShCcFileUtils fileUtils = new ShCcFileUtils(this);
		String filepath = fileUtils.getApkFilePath();
		SdkAutomaticUpdates.goToInstallFile(this, filepath);
	}

	private void checkVersion() {
		int currentVersion;
		try {
			currentVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
		// The progress dialog is shown only after the version lookup succeeds, and each response
		// path closes it.
		showDefaultDialog("正在请求数据，请稍后。。。");
		ShCcRequestUtils.queryUpdate(getApplication(),
				currentVersion, new ShVolley.IVolleyRequestlistener() {

					@Override
					public void okDate(Object date) {
						dismissDefaultDialog();
						ShBaseBean bean = (ShBaseBean) date;
						if (bean.getBody() != null) {
							update = JSON.parseObject(bean.getBody()
									.toString(), Update.class);
						}
						// All three conditions must hold: a parsed update, a strictly newer
						// version, and a finished download.
						if (update != null
								&& update.getVersion() > currentVersion
								&& ShCcBaseSP.getIsDownload(VersionUpgradeActivity.this)) {
							mLayout.setVisibility(View.GONE);
							mLayout2.setVisibility(View.VISIBLE);

							// Shows the current versionCode as a number, for example "V12", not
							// the versionName.
							mTextView.setText("当前版本：V" + currentVersion);
							String vertionName = update.getVersionName();
							// Text between the second underscore and the last one becomes the new
							// version. For "n_1_2_3_x" the second "_" is at index 3 and the last
							// at 7, giving "V2_3". The name needs at least two underscores.
							int end = vertionName.lastIndexOf("_");
							int start = vertionName.indexOf("_",
									vertionName.indexOf("_") + 1);
							mTextView2.setText("V"
									+ vertionName.substring(start + 1, end));

							// Text from the first underscore to the first underscore at or after
							// half the length, with underscores removed. For "n_1_2_3_x" (length
							// 9) that is index 1 to index 5, so "1_2" becomes "12".
							start = vertionName.indexOf("_");
							end = vertionName.indexOf("_",
									vertionName.length() / 2);
							mTextView3.setText(vertionName.substring(start + 1,
									end).replace("_", ""));
							// Turns escaped "\r\n" sequences in the description into real line
							// breaks.
							mTextView4.setText(update.getDescription()
									.replace("\\r\\n", "\r\n"));
						} else {
							mLayout2.setVisibility(View.GONE);
							mLayout.setVisibility(View.VISIBLE);

						}
					}

					@Override
					public void errDate(int errCode, String errMessage) {
						dismissDefaultDialog();
						// A failed request closes the screen after the toast.
						showToast("数据请求失败,请重试.");
						finish();
					}
				});
	}
}
