/*
 * Implements a password reset form that reads the user name, the new password and its repeat, and
 * a security code. It checks them in this order: security code, user name, password, then that
 * both passwords match. The checks use static methods of RegistActivity and LoginActivity, and the
 * values are sent through ShCcRequestUtils.forgotPWD2. The first failed check is written into the
 * mLable status line with a warning icon and stops the submit. Views are looked up by resource
 * name, and dealClick maps a clicked view to its index in arrayClick.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.RegByNew;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;

public class ForgotPWDActivity extends BasicActivity {
	private EditText mEditText2;
	private Button mButton;
	private EditText mEtUserName;
	private EditText mEtPassWord;
	private EditText mEtRePassWord;
	private EditText mEtSecurity;

	private String mUserName;
	private String mPassWord;
	private String mRePassWord;
	private String mSecurity;
	private TextView mLable;

	/**
	 * Ids of back and commit, built on first click; the position in this array is what dealClick
	 * returns.
	 */
	private int[] arrayClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password_page3);
		initView();
		initData();
	}

	private void initView() {
		// 用户名
		mEditText2 = (EditText) findViewById("fp_edit_user");
		mEtUserName = mEditText2;
		mEtPassWord = (EditText) findViewById("fp_edit_pass");
		mEtRePassWord = (EditText) findViewById("fp_edit_re_pass");
		mEtSecurity = (EditText) findViewById("fp_edit_security");
		// 提交
		mButton = (Button) findViewById("fp_commit");
		mButton.setOnClickListener(this);
		// 返回
		findViewById("fp_back").setOnClickListener(this);

		mLable = (TextView) findViewById("fp_lable");
	}

	private void initData() {

	}

	/**
	 * Returns 0 for back, 1 for commit and -1 for any other view. When nothing matches, the loop
	 * leaves i equal to the array length, which is turned into -1.
	 */
	private int dealClick(View v) {
		if (arrayClick == null) {
			arrayClick = new int[] {
					getId("fp_back"),
					getId("fp_commit"),
			};
		}
		int id = v.getId();
		int i;
		for (i = 0; i < arrayClick.length; i++) {
			if (id == arrayClick[i]) {
				break;
			}
		}
		if (i == arrayClick.length) {
			i = -1;
		}
		return i;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dispatches on the index from dealClick; an unmatched view gives -1, and no index case
		// handles it.
		switch (dealClick(v)) {
		case 0:// 返回
		case R.id.fp_back:// 返回
			finish();
			break;

		case 1:// 提交
		case R.id.fp_commit:// 提交
			// 用户名
			mUserName = mEtUserName.getText().toString();
			mPassWord = mEtPassWord.getText().toString();
			mRePassWord = mEtRePassWord.getText().toString();
			mSecurity = mEtSecurity.getText().toString();
			// Each checker returns null when the value is valid or a message when not; checking
			// stops at the first message, so only one is shown.
			String lable = RegistActivity.checkSecurity(mSecurity);
			if (lable != null) {
				showLable(lable);
				break;
			}
			lable = LoginActivity.checkUserName(mUserName);
			if (lable != null) {
				showLable(lable);
				break;
			}
			lable = LoginActivity.checkPassWord(mPassWord);
			if (lable != null) {
				showLable(lable);
				break;
			}
			if (!mPassWord.equals(mRePassWord)) {
				showLable("两次密码输入不一致.");
				break;
			}
			// The dialog is dismissed by either forgot callback.
			showDefaultDialog("正在发送数据，请稍后。。。");
			forgot(mUserName, mPassWord, mSecurity);
			break;
		}
	}

	private void forgot(String userName, String pass, String security) {
		ShCcRequestUtils.forgotPWD2(getApplication(), new RegByNew(userName,
				pass, security), new ShVolley.IVolleyRequestlistener() {
			@Override
			public void okDate(Object date) {
				// On success only the dialog is closed; the activity stays open.
				dismissDefaultDialog();
			}

			@Override
			public void errDate(int errCode, String errMessage) {
				dismissDefaultDialog();
				// Falls back to a fixed message when the server supplies none.
				showLable(errMessage != null ? errMessage : "发送失败，请重试.");
			}
		});
	}

	public void showLable(String txt) {
		// Each call replaces the previous message and sets the icon named login3_tan on the left.
		mLable.setCompoundDrawables(getImage("login3_tan"), null, null, null);
		mLable.setText("   " + txt);
	}
}
