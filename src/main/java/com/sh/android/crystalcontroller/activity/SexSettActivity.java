/*
 * Lets the user pick a gender and save it to the server as a toothbrush setting. Tapping the
 * gender row opens a SexPicker whose choice is written into that TextView. Tapping save reads the
 * text back, maps it to 1 or -1, builds a BrushBean through ToothBrushSetting.autoSex and posts it
 * with ShCcRequestUtils.saveSetting, closing the screen on success.
 */
package com.sh.android.crystalcontroller.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.BrushBean;
import com.sh.android.crystalcontroller.beans.response.ToothBrushSetting;
import com.sh.android.crystalcontroller.dialog.datepicker.SexPicker;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.dranero.general.net.voley.ShVolley;

public class SexSettActivity extends BasicActivity {

	private TextView mChange_sex;
	private TextView mHome_title_save;
	/**
	 * 1 for the male label and -1 for any other chosen text.
	 */
	private Integer mPreGender;
	private ToothBrushSetting tbs;
	/**
	 * Both ids come from the launching intent; tooth_id may be missing or blank, which changes the
	 * last argument passed to autoSex.
	 */
	private String toothbrushSettingId;
	private String toothId;
	private View headview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_sex);
		setTitle("修改性别");
		toothbrushSettingId = getIntent().getStringExtra("toothbrushSettingId");
		toothId = getIntent().getStringExtra("tooth_id");
		tbs = new ToothBrushSetting();
		initView();
		initListener();
	}

	private void initView() {
		mChange_sex = (TextView) findViewById(R.id.tv_change_sex);
		mHome_title_save = (TextView) findViewById(R.id.home_title_save);
		headview = (View)findViewById(R.id.headview);
	}

	private void initListener() {
		mChange_sex.setOnClickListener(this);
		mHome_title_save.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Hands this layout's header view to the inherited headerView field each time the screen
		// resumes.
		headerView = headview;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_change_sex) {
			SexPicker picker = new SexPicker(this, 0);
			picker.setTitleText("选择性别");
			picker.setTitleTextColor(Color.GRAY);
			picker.setCancelText("取消");
			picker.setCancelTextColor(getResources().getColor(
					R.color.single_info_dialog));

			picker.setSubmitText("保存");
			picker.setSubmitTextColor(getResources().getColor(
					R.color.single_info_dialog));

			picker.setTextColor(
					getResources().getColor(R.color.single_info_dialog),
					getResources().getColor(R.color.line_gray_dialog));
			picker.setLineColor(getResources().getColor(R.color.line_gray_dialog));
			picker.setOnDatePickListener(new SexPicker.OnYearMonthDayPickListener() {

				@Override
				public void onDatePicked(String sex) {
					// The label is the only place the choice is kept; save reads it back from this
					// TextView.
					mChange_sex.setText(sex);
				}
			});

			picker.show();

		}
		else if (v.getId() == R.id.home_title_save) {
			// An empty label or the placeholder text means nothing has been chosen yet, so no
			// request is sent.
			if (mChange_sex.getText().length() <= 0
					|| mChange_sex.getText().toString().equals("未选择")) {
				T.showShort(this, "请选择性别");
			} else {
				if ("男".equals(mChange_sex.getText().toString())) {
					mPreGender = 1;
				} else
					mPreGender = -1;

				BrushBean bb;
				// The last autoSex argument is false when toothId is null or blank and true
				// otherwise; the other arguments are the same in both branches.
				if (toothId == null || toothId.trim().length() == 0)
					bb = (new BrushBean(this.getUserId_2(), this.getToken(),
							tbs.autoSex(mPreGender, getUserId_2(), toothId,
									toothbrushSettingId, false)));
				else
					bb = (new BrushBean(this.getUserId_2(), this.getToken(),
							tbs.autoSex(mPreGender, getUserId_2(), toothId,
									toothbrushSettingId, true)));
				// The progress dialog is dismissed in both callbacks, but only success finishes
				// the activity, so after a failure the user can press save again.
				this.showDefaultDialog("正在提交数据，请稍后。。。");
				ShCcRequestUtils.saveSetting(this.getApplication(), bb,
						new ShVolley.IVolleyRequestlistener() {

							@Override
							public void okDate(Object date) {
								showToast("数据设置成功");
								dismissDefaultDialog();
								finish();
							}

							@Override
							public void errDate(int errCode, String errMessage) {
								showToast("提交数据失败，请重新提交");
								dismissDefaultDialog();
							}
						});
			}

		}
	}
}
