/*
 * Reuses RegistActivity's registration screen for password recovery. It shows the fgt_text view,
 * relabels the submit button and sets the inherited sendType to "3". A submit goes ahead only when
 * the inherited dealData returns false, and is then sent through forgotPWD2. Every other click is
 * passed to RegistActivity.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.beans.request.RegByNew;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;

// extends RegistActivity
public class ForgotPWDActivity4 extends RegistActivity {
	public static final String TAG = "ForgotPWDActivity4";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findViewById(R.id.fgt_text).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.ar_regist_submit)).setText("确定");

		setTitle("忘记密码");
		sendType = "3";

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ar_regist_submit) {
			// The dialog is shown only when dealData returns false, and both forgot callbacks
			// dismiss it.
			if (!dealData()) {
				showDefaultDialog("正在提交数据，请稍后。。。");
				forgot(mUserName, mPassWord, mSecurity);
			}

		} else {
			// extends RegistActivity
			super.onClick(v);
		}

	}

	private void forgot(String userName, String pass, String security) {
		// RegByNew receives the user name, security code, password and then null, in that order;
		// this four-argument form differs from ForgotPWDActivity's three-argument call.
		ShCcRequestUtils.forgotPWD2(getApplication(), new RegByNew(userName,
				security, pass, null), new ShVolley.IVolleyRequestlistener() {
			@Override
			public void okDate(Object date) {
				dismissDefaultDialog();
				showToast("密码找回成功.");
				finish();
			}

			@Override
			public void errDate(int errCode, String errMessage) {
				dismissDefaultDialog();
				BaseLog.d(TAG, "errDate: ----------------------->" + errMessage
						+ "........." + errCode);
				// Error code 10022 gets a fixed verification-code message; any other code shows
				// the server's message as given.
				if (errCode == 10022) {
					showToast("手机验证码有误");
				} else {
					showToast(errMessage);
				}

			}
		});
	}

}
