/*
 * Edits the e-mail in the shared login record. A valid address is written into that record and
 * sent with the user update call, and the record is kept on success. On failure the previous
 * address is restored, so the record again matches what the server holds.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.utils.Business;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;

/**
 * 邮箱绑定: saves the e-mail of the account through the user update call. A refusal is shown with
 * the text Business gives its code (10019 when another account has the address).
 */
public class MailboxBindActivity extends BasicActivity {

	private EditText mMailbox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mailbox_bind);
		setTitle("邮箱绑定");
		setRight("保存");
		mMailbox = (EditText) findViewById(R.id.mailbox_edit);
		mMailbox.setText(mApplication.getLoginRes().email);
	}

	@Override
	public void onClick(View v) {
		final String email = mMailbox.getText().toString().trim();
		// The address is checked before the record is touched, so an invalid entry never reaches
		// the server or the shared bean.
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			showToast("请输入正确的邮箱");
			return;
		}
		final LoginRes bean = mApplication.getLoginRes();
		final String preEmail = bean.email;
		// The shared object is changed before the call because update sends this same bean;
		// preEmail is captured first so errDate can restore it.
		bean.email = email;
		showDefaultDialog("正在提交数据，请稍后。。。");
		ShCcRequestUtils.update(getApplication(), bean, new ShVolley.IVolleyRequestlistener() {
			@Override
			public void okDate(Object date) {
				dismissDefaultDialog();
				mApplication.setLoginRes(bean);
				showToast("邮箱绑定成功");
				finish();
			}

			@Override
			public void errDate(int errCode, String errMessage) {
				dismissDefaultDialog();
				// Restoring here undoes the change to the shared login record that was made before
				// the request.
				bean.email = preEmail;
				showToast(Business.getBusiness(errCode, errMessage));
			}
		});
	}
}
