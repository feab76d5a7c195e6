/*
 * Shows and edits the logged-in user's gender, held in the application's login result as 1 for
 * male, -1 for female, or null when unset. Tapping the gender text opens a SexPicker preset to the
 * current value, and picking only updates the label. Tapping save writes the label back into the
 * bean and sends it with ShCcRequestUtils.update, keeping the change on success and restoring the
 * previous gender on error.
 */
package com.sh.android.crystalcontroller.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.dialog.datepicker.SexPicker;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;

public class ModifySexActivity extends BasicActivity {

	private LoginRes bean;
	private TextView mChange_sex;
	/**
	 * Gender before the pending save, kept so errDate can undo the change made to bean.
	 */
	private Integer mPreGender;
	private TextView mHome_title_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_sex);
		setTitle("修改性别");
		initView();
		initListener();
		initData();
	}

	private void initView() {
		mChange_sex = (TextView) findViewById(R.id.tv_change_sex);
		mHome_title_save = (TextView) findViewById(R.id.home_title_save);
	}

	private void initListener() {
		mChange_sex.setOnClickListener(this);
		mHome_title_save.setOnClickListener(this);
	}

	private void initData() {
		bean = ((CrystalAppliction) getApplication()).getLoginRes();
		// Any other non-null value keeps the layout's default label text and color.
		if (null == bean.gender) {
			mChange_sex.setText("未选择");
		} else if (bean.gender == -1) {
			mChange_sex.setText("女");
			mChange_sex.setTextColor(Color.BLACK);
		} else if (bean.gender == 1) {
			mChange_sex.setText("男");
			mChange_sex.setTextColor(Color.BLACK);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.tv_change_sex) {
			// 性别
			SexPicker picker = new SexPicker(this, 0);
			picker.setTitleText("选择性别");
			picker.setTitleTextColor(Color.GRAY);

			picker.setCancelText("取消");
			picker.setCancelTextColor(getResources().getColor(
					R.color.single_info_dialog));
			picker.setSubmitText("保存");
			picker.setSubmitTextColor(getResources().getColor(
					R.color.single_info_dialog));
			// 设置颜色
			picker.setTextColor(getResources().getColor(
					R.color.single_info_dialog), getResources().getColor(
					R.color.line_gray_dialog));

			// 设置分割线颜色

			picker.setLineColor(getResources().getColor(
					R.color.line_gray_dialog));

			// Null or any value other than -1 preselects 男.
			if (bean.gender != null && bean.gender == -1) {
				picker.setSelectedSex("女");
			} else if (bean.gender != null && bean.gender == 1) {
				picker.setSelectedSex("男");
			} else {
				picker.setSelectedSex("男");
			}
			picker.setOnDatePickListener(new SexPicker.OnYearMonthDayPickListener() {

				@Override
				public void onDatePicked(String sex) {
					mChange_sex.setText(sex);
				}
			});
			picker.show();

		} else if (v.getId() == R.id.home_title_save) {
			// The bean is changed before the request so update sends the new gender; any label
			// other than 男, including the unset placeholder, becomes -1.
			mPreGender = bean.gender;
			if ("男".equals(mChange_sex.getText().toString())) {
				bean.gender = 1;
			} else {
				bean.gender = -1;
			}
			showDefaultDialog("正在提交数据，请稍后。。。");
			ShCcRequestUtils.update(getApplication(), bean,
					new ShVolley.IVolleyRequestlistener() {

						@Override
						public void okDate(Object date) {
							dismissDefaultDialog();
							toastMsg = "保存成功。";
							showToast(toastMsg);
							((CrystalAppliction) getApplication())
									.setLoginRes(bean);
							finish();

						}

						@Override
						public void errDate(int errCode, String errMessage) {
							dismissDefaultDialog();
							showToast(errMessage);
							bean.gender = mPreGender;

						}
					});
		}

	}

}
