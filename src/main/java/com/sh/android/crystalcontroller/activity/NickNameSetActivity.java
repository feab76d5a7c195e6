/*
 * Edits a name and sends it to the server in one of two modes, chosen by the boolean "device_name"
 * intent extra. When true, the text goes through ToothBrushSetting.autoKidName into a BrushBean
 * sent by saveSetting. When false, it is set on the CircleMembersBean passed as the "device"
 * extra, sent by setSaveSetting, and on success cached in the application's name_datas under its
 * Bluetooth address. Both modes share the length and character checks, which run when the header's
 * right-side view is tapped.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.request.BrushBean;
import com.sh.android.crystalcontroller.beans.request.UpdateName;
import com.sh.android.crystalcontroller.beans.response.CircleMembersBean;
import com.sh.android.crystalcontroller.beans.response.ToothBrushSetting;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.dranero.general.net.voley.ShVolley;

public class NickNameSetActivity extends BaseActivity {
	@Bind(R.id.head_view)
	HeaderView headView;
	@Bind(R.id.nick_edit)
	EditText nickEdit;

	private String toastMsg;
	private ToothBrushSetting tbs;

	/**
	 * True selects the saveSetting path; false switches the hint and title and selects the
	 * device-name path.
	 */
	private boolean isNickSet=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_name_set);
		ButterKnife.bind(this);

		tbs = new ToothBrushSetting();
		// Either extra may be absent; both are passed on to autoKidName as they are.
		final String toothbrushSettingId = getIntent().getStringExtra("toothbrushSettingId");
		final String toothId = getIntent().getStringExtra("tooth_id");
		
		isNickSet=getIntent().getBooleanExtra("device_name", false);
		
		if (!isNickSet) {
			nickEdit.setHint("名称");
			headView.setMidText("修改名称");
		}
		

		headView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String changeNickName = nickEdit.getText().toString();
				if (changeNickName.equals("")) {
					toastMsg = "请输入修改后的名称";
					showToast(toastMsg);
				} else {
					// Works out to the length plus the getChineseNum count, so each counted
					// character weighs two. For example, a four-character name for which
					// getChineseNum returns 2 weighs 6, and the limit of 16 allows eight such
					// characters.
					int length = changeNickName.length()
							- ModifyNickNameActivity
									.getChineseNum(changeNickName)
							+ ModifyNickNameActivity
									.getChineseNum(changeNickName) * 2;
					if (length <= 16) {
						// Removing runs of ideographs in U+4E00 to U+9FA5, ASCII letters, digits
						// and whitespace must leave nothing, so any other character rejects the
						// name; the contains check also rejects ASCII spaces.
						if (changeNickName.replaceAll("[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*\\s*", "").length() == 0 
								&& !changeNickName.contains(" ")) {
							
										if (isNickSet) {
											
											//保存昵称
											BrushBean bb = null;
											
											
											// The last autoKidName argument is true only when
											// tooth_id is present and not blank.
											if (toothId!=null&&toothId.trim().length()!=0) {
												bb = new BrushBean(
														getUserId_2(),getToken(),tbs.autoKidName(nickEdit.getText().toString(), getUserId_2(), toothId, toothbrushSettingId, true));
										    }else{
										    	bb = new BrushBean(
														getUserId_2(),getToken(),tbs.autoKidName(nickEdit.getText().toString(), getUserId_2(), toothId, toothbrushSettingId, false));
										    }
											showDefaultDialog("正在提交数据，请稍后。。。");
											ShCcRequestUtils.saveSetting(getApplication(), bb,new ShVolley.IVolleyRequestlistener() {
												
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
										}else{
											
											//保存名称
											UpdateName updateName = new UpdateName();
											updateName.operatorId=getUserId_2();
											updateName.token=getToken();
											// This mode expects a "device" extra; the new name is
											// set on it and it is sent as the circle member.
											final CircleMembersBean cm=(CircleMembersBean) getIntent().getSerializableExtra("device");
											cm.setName(nickEdit.getText().toString());
											updateName.circleMember=cm;
											showDefaultDialog("正在提交数据，请稍后。。。");
											ShCcRequestUtils.setSaveSetting(getApplication(), updateName,new ShVolley.IVolleyRequestlistener() {
												
												@Override
												public void okDate(Object date) {
													showToast("数据设置成功");
													dismissDefaultDialog();
													mApplication.name_datas.put(cm.getBluetoothAddress(),nickEdit.getText().toString());
													// Raises the shared HomeActivity.isDeviceLoad flag
													// before this screen finishes.
													HomeActivity.isDeviceLoad = true;
													finish();
												}
												
												@Override
												public void errDate(int errCode, String errMessage) {
													showToast("提交数据失败，请重新提交");
													dismissDefaultDialog();
													
												}
											});
										}
						} else {
							toastMsg=isNickSet?"昵称不能含有特殊字符或者空格":"名称称不能含有特殊字符或者空格";
							showToast(toastMsg);
						}
					} else {
						toastMsg = "长度应小于8个汉字或者16个字符";
						showToast(toastMsg);
					}

				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hands the bound header to the base class's headerView field on every resume.
		headerView = headView;
	}

	/**
	 * Reached through the view binder's debounced listener on iv_clean; it empties the field
	 * without any check.
	 */
	@OnClick(R.id.iv_clean)
	public void onClick() {
		nickEdit.setText("");
	}
}
