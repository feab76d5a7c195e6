/*
 * Collects a contact handle and a suggestion, validates them and posts them as feedback through
 * ShCcRequestUtils.confrimFeedBack, closing the screen on success. On creation it also fetches the
 * help categories into data with helpDetails. The two help buttons later search that list by its
 * details text to find the parentid passed to InstructionsActivity or FaqActivity. The fetch is
 * asynchronous and errDate leaves data untouched, so until a successful response arrives the help
 * buttons show a toast instead of navigating.
 */
package com.sh.android.crystalcontroller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.FeedBackBean;
import com.sh.android.crystalcontroller.beans.request.HelpBean;
import com.sh.android.crystalcontroller.beans.response.ContactUsBean;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ResourceAsColor")
public class FeedbackActivity extends BasicActivity {

	private EditText mEditText;
	private EditText mEditText2;
	private TextView mTextView;
	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton;
	private RadioButton mRadioButton2;
	private RadioButton mRadioButton3;
	/**
	 * Help categories parsed from the helpDetails response body; null until requestData's success
	 * callback sets it.
	 */
	private List<ContactUsBean> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTitle("意见反馈");
		// initView must run first because initData uses mRadioButton, mEditText2 and mTextView.
		initView();
		initData();
	}

	private void initView() {
		mEditText = (EditText) findViewById(R.id.feed_num_input);
		mEditText2 = (EditText) findViewById(R.id.feed_edit_content);
		mTextView = (TextView) findViewById(R.id.feed_content_num);
		mRadioGroup = (RadioGroup) findViewById(R.id.feed_radio_group);
		mRadioButton = (RadioButton) findViewById(R.id.feed_radio_phone);
		mRadioButton2 = (RadioButton) findViewById(R.id.feed_radio_weixin);
		mRadioButton3 = (RadioButton) findViewById(R.id.feed_radio_qq);
		// The activity itself is the listener, and onClick dispatches on the view id.
		findViewById(R.id.feed_confrim_btn).setOnClickListener(this);
		findViewById(R.id.feed_common_trouble).setOnClickListener(this);
		findViewById(R.id.feed_use_explain).setOnClickListener(this);
	}

	private void initData() {
		// Phone is preselected, so contactType starts as 1 and the phone-number check applies
		// unless the user picks another option.
		mRadioButton.setChecked(true);
		mEditText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the characters left out of 200, derived only from the current length;
				// typing 15 characters gives "185/200".
				mTextView.setText(200 - s.length() + "/200");
			}
		});
		// Together with the next two calls, this makes the content box wrap over several lines
		// instead of scrolling one line sideways.
		mEditText2.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		mEditText2.setSingleLine(false);
		mEditText2.setHorizontallyScrolling(false);
		requestData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// bean is shared by both help cases; each loop keeps the last match, so if several entries
		// have the same details text the later one wins.
		ContactUsBean bean = null;
		switch (v.getId()) {
		case R.id.feed_confrim_btn:
			saveData();
			break;
		case R.id.feed_use_explain:
			if (data != null) {
				for (ContactUsBean cub : data) {
					// Matches the exact details text "使用说明"; that entry's id becomes the parentid
					// extra.
					if ("使用说明".equals(cub.details)) {
						bean = cub;
					}
				}
			}
			if (bean != null) {
				Intent intent = new Intent(this, InstructionsActivity.class);
				intent.putExtra("parentid", bean.id);
				startActivity(intent);
			} else {
				// Shown both while data is still null and when no entry matches.
				showToast("数据未获取.");
			}
			break;
		case R.id.feed_common_trouble:
			if (data != null) {
				for (ContactUsBean cub : data) {
					if ("常见问题".equals(cub.details)) {
						bean = cub;
					}
				}
			}
			if (bean != null) {
				Intent intent = new Intent(this, FaqActivity.class);
				intent.putExtra("parentid", bean.id);
				startActivity(intent);
			} else {
				showToast("数据未获取.");
			}
			break;
		}
	}

	private void saveData() {
		String contact = mEditText.getText().toString();
		String content = mEditText2.getText().toString();
		if (TextUtils.isEmpty(contact)) {
			showToast("联系方式不能为空.");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			showToast("建议内容不能为空.");
			return;
		}
		// The whole contact must be one or more letters, digits or underscores; "abc_12" passes,
		// "a.b" fails. This runs before the type-specific check.
		Pattern pt = Pattern.compile("^[a-zA-Z0-9_]+$");
		Matcher mt = pt.matcher(contact);
		if (!mt.matches()) {
			showToast("联系方式不能包括除字母和数字、下划线以外的特殊字符.");
			return;
		}
		int contactType;
		// Maps the checked radio to a type code: 1 phone, 2 weixin, 3 qq. No selection falls back
		// to 1.
		switch (mRadioGroup.getCheckedRadioButtonId()) {
		case R.id.feed_radio_phone:
			contactType = 1;
			break;
		case R.id.feed_radio_weixin:
			contactType = 2;
			break;
		case R.id.feed_radio_qq:
			contactType = 3;
			break;
		default:
			contactType = 1;
			break;
		}
		// Only the phone type gets the extra BaseUtil.checkPhone test; the other types pass with
		// the regex alone.
		switch (contactType) {
		case 1:
			if (!BaseUtil.checkPhone(mEditText.getText().toString())) {
				T.showShort(this, "请输入正确手机号码");
				return;
			}
			break;

		default:
			break;
		}
		// The dialog stays up until one of the two callbacks dismisses it.
		showDefaultDialog("正在提交数据，请稍后。。。");
		ShCcRequestUtils.confrimFeedBack(getApplication(),
				new FeedBackBean(getUserId_2(), contact, contactType + "",
						content), new ShVolley.IVolleyRequestlistener() {
					@Override
					public void okDate(Object date) {
						dismissDefaultDialog();
						showToast("数据提交成功.");
						// The screen finishes only on success; on error the form stays filled so
						// the user can retry.
						finish();
					}

					@Override
					public void errDate(int errCode, String errMessage) {
						dismissDefaultDialog();
						showToast("数据提交失败,请重试!");
					}
				});
	}

	private void requestData() {
		ShCcRequestUtils.helpDetails(getApplication(), new HelpBean(),
				new ShVolley.IVolleyRequestlistener() {
					@Override
					public void okDate(Object date) {
						// The body's string form is parsed as a JSON array of ContactUsBean and
						// replaces data.
						data = JSON.parseArray(((ShBaseBean) date).getBody()
								.toString(), ContactUsBean.class);
					}

					@Override
					public void errDate(int errCode, String errMessage) {
					}
				});
	}
}
