/*
 * Lets the user pick a birthday from a date dialog and saves it to the server as a tooth brush
 * setting. initView reads the setting id and the tooth id from the launching intent. The text view
 * holds the picked date as year-month-day. The save handler strips the dashes, builds the request
 * through ToothBrushSetting.autoBirth and submits it through ShCcRequestUtils.saveSetting. The
 * activity closes only when the save succeeds.
 */
package com.sh.android.crystalcontroller.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.BrushBean;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.beans.response.ToothBrushSetting;
import com.sh.android.crystalcontroller.dialog.datepicker.DatePicker;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;

public class BirthSettActivity extends BasicActivity {
	
	private TextView mSetBirthday;
	private ImageView mClean;
	
	private String mPreBirthday;
	private TextView mSave;
	private View headview;
	private ToothBrushSetting tbs;
	private LoginRes bean;
	/**
	 * Both ids come from intent extras and may be null; a null or blank toothId makes the last
	 * autoBirth argument false instead of true.
	 */
	private String toothbrushSettingId;
	private String toothId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifybirthday);
		setTitle("修改生日");
		initView();
		initListener();
	}

	private void initView() {
		mSetBirthday = (TextView) findViewById(R.id.tv_setbirthday);
		mClean = (ImageView) findViewById(R.id.iv_clean);
		mSave = (TextView) findViewById(R.id.home_title_save);
		headview = findViewById(R.id.headview);
		tbs = new ToothBrushSetting();
		toothbrushSettingId = this.getIntent().getStringExtra("toothbrushSettingId");
		toothId = this.getIntent().getStringExtra("tooth_id");
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Hands the header view to the base class field on every resume.
		headerView = headview;
	}

	private void initListener() {
		mSave.setOnClickListener(this);
		mClean.setOnClickListener(this);
		mSetBirthday.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the switch reacts to this screen's own
		// views.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_clean:
			// Clearing leaves an empty text, so a following save stops at the prompt to choose a
			// birthday.
			mSetBirthday.setText("");
			break;
		case R.id.tv_setbirthday:
			selectDialog();
			break;
		case R.id.home_title_save:
			String birthday = mSetBirthday.getText().toString().trim();
			if(birthday.equals("")){
				this.showToast("请选择生日");
				return;
			}
			// The picker writes year-month-day, so for example 1988-10-10 becomes 19881010 here.
			String newbirthday = birthday.replaceAll("-", "");
			BrushBean bb;
			if(toothId == null || toothId.trim().length() == 0){
				bb = new BrushBean(this.getUserId_2(), this.getToken(), tbs.autoBirth(newbirthday, getUserId_2(),toothId,toothbrushSettingId,false));
			}else{
				bb = new BrushBean(this.getUserId_2(), this.getToken(), tbs.autoBirth(newbirthday, getUserId_2(),toothId,toothbrushSettingId,true));
			}
        	this.showDefaultDialog("正在提交数据，请稍后。。。");
        	// On success the progress dialog is dismissed and the activity finishes; on error it
        	// stays open with the entered date so the user can submit again.
        	ShCcRequestUtils.saveSetting(getApplication(), bb, new ShVolley.IVolleyRequestlistener() {
				
				@Override
				public void okDate(Object date) {
					BirthSettActivity.this.showToast("数据设置成功");
					BirthSettActivity.this.dismissDefaultDialog();
					BirthSettActivity.this.finish();
				}
				
				@Override
				public void errDate(int errCode, String errMessage) {
					BirthSettActivity.this.showToast("提交数据失败，请重新提交");
					BirthSettActivity.this.dismissDefaultDialog();
				}
			});
			break;
		default:
			break;
		}
	}
	
	private void selectDialog(){
		final DatePicker picker = new DatePicker(this, 0);
		picker.setTitleText("选择生日");
		picker.setTitleTextColor(Color.GRAY);
		picker.setCancelTextColor(getResources().getColor(R.color.single_info_dialog));
		picker.setSubmitText("保存");
		picker.setSubmitTextColor(getResources().getColor(R.color.single_info_dialog));
		picker.setTextColor(getResources().getColor(R.color.single_info_dialog));
		picker.setLineColor(getResources().getColor(R.color.line_gray_dialog));
		picker.setOffset(1);
		// Dates can be chosen from 1970-01-01 to 2030-01-01, with 1988-10-10 selected when the
		// dialog opens.
		picker.setRangeStart(1970, 1, 1);
		picker.setRangeEnd(2030, 1, 1);
		picker.setSelectedItem(1988, 10, 10);
		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				mSetBirthday.setText(year+"-"+month+"-"+day);
			}
		});
		picker.show();
	}
}
