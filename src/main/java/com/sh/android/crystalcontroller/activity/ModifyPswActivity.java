/*
 * Lets a logged-in user change their password: three password fields are capped at 20 characters
 * as the user types, and tapping the title-bar save view checks the input and sends the change.
 * The old password is compared with the one held by the application object, and the new one must
 * be non-empty, typed twice the same, and 6 to 20 letters, digits or underscores. On a successful
 * reply the application's stored password is replaced and the screen closes; on failure it stays
 * open with a toast.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.RegByNew;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;

public class ModifyPswActivity extends BasicActivity implements TextWatcher {

	private TextView mSave;
	private EditText mPsw_pre;
	private EditText mPsw_new;
	private EditText mPsw_morenew;
	/**
	 * Login result read from the application in initData; only its mobile field is used, sent with
	 * the change request.
	 */
	private LoginRes bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_psw);
		setTitle("修改密码");
		initView();
		initListener();
		initData();
	}

	private void initView() {
		mSave = (TextView) findViewById(R.id.home_title_save);
		mPsw_pre = (EditText) findViewById(R.id.et_modify_psw_pre);
		mPsw_new = (EditText) findViewById(R.id.et_modify_psw_new);
		mPsw_morenew = (EditText) findViewById(R.id.et_modify_psw_morenew);

	}

	private void initListener() {
		mSave.setOnClickListener(this);
		mPsw_pre.addTextChangedListener(this);
		mPsw_new.addTextChangedListener(this);
		mPsw_morenew.addTextChangedListener(this);
	}

	private void initData() {
		bean = ((CrystalAppliction) getApplication()).getLoginRes();

	}

	@Override
	public void onClick(View v) {
		// Lets BasicActivity's onClick run before the save handling below.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.home_title_save:
			String prePsw = ((CrystalAppliction) getApplication())
					.getmPassWord();
			// The old-password input is trimmed before comparing, so spaces around it are ignored;
			// the new password below is not trimmed.
			String inputPsw = mPsw_pre.getText().toString().trim();
			if (!inputPsw.equals(prePsw)) {
				showToast("输入的原密码不正确");
				break;
			}

			// Declared final because the success callback reads it after this method has returned.
			final String newPsw = mPsw_new.getText().toString();
			String moreNewPsw = mPsw_morenew.getText().toString();
			if (TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(moreNewPsw)) {
				showToast("密码不能为空");
				break;
			}
			if (!newPsw.equals(moreNewPsw)) {
				showToast("密码不一致");
				break;
			}
			// Example: "abc_123" passes; "abc 123" fails for the space and "abc12" for having only
			// five characters.
			if (!(newPsw.length() >= 6 && newPsw.length() <= 20 && newPsw
					.matches("^[0-9A-Za-z_]{6,20}$"))
					|| newPsw.matches("\\s*")) {
				showToast("密码长度应为6到20个字母、数字或下划线且不能包含其他特殊字符");
				break;
			}

			RegByNew regBean = new RegByNew();
			// The stored password is sent, which equals the trimmed input once the check above has
			// passed.
			regBean.oldPwd = prePsw;
			regBean.password = newPsw;
			regBean.mobile = bean.mobile;
			ShCcRequestUtils.forgotPWD2(getApplication(), regBean,
					new ShVolley.IVolleyRequestlistener() {

						@Override
						public void okDate(Object date) {
							Log.i(TAG, "------------>" + date);
							((CrystalAppliction) getApplication())
									.setmPassWord(newPsw.trim());
							showToast("密码修改成功");
							finish();
						}

						@Override
						public void errDate(int errCode, String errMessage) {
							Log.i(TAG, "------------>" + errMessage + " "
									+ errCode);
							showToast("网络异常，请重试");
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * One watcher serves all three fields, so any change rechecks every field.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		limitLength(mPsw_pre);
		limitLength(mPsw_new);
		limitLength(mPsw_morenew);
	}

	/**
	 * Example: pasting until a field holds 25 characters with the cursor at 25 leaves the first 20
	 * characters and the cursor at 20. The setText call fires onTextChanged again, but the text is
	 * then exactly 20 long, so nothing more is cut.
	 */
	private void limitLength(EditText text) {
		// 首先拿到editText输入的内容
		Editable editable = text.getText();
		// 获得内容的长度
		int len = editable.length();
		// 最大长度为20个字符
		if (len > 20) {
			// getSelectionEnd()方法，翻译过来就是获取选定内容的结束位置。
			// 用于作为后面咱们设置光标位置使用
			int selEndIndex = Selection.getSelectionEnd(editable);
			// 将内容转成字符串
			String newStr = editable.toString();
			// 截取从0到20位置的内容
			String newStr1 = newStr.substring(0, 20);
			// 重新设置新的内容
			text.setText(newStr1);
			// 重新拿到输入框的输入信息
			editable = text.getText();

			// 得到拿到新的内容的长度
			int newLen = editable.length();
			// 光标的位置比输入的长度长的话，会出现越界错误
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);

		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
