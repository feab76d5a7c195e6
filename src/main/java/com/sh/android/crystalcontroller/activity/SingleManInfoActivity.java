/*
 * Shows the signed-in user's profile and sends each row to its editing screen. On every start,
 * initData rereads the login result from the application object and fills in the nickname,
 * birthday, gender and head image, so changes saved in the editing screens show on return. The
 * exit button asks for confirmation through a dialog and then ends the session. It flags the exit
 * in shared preferences, stops the push and semantic services, clears the application's member
 * list, broadcasts a voice-stop intent, signs the analytics profile off, opens the login screen
 * and closes both the home screen and this one.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.dialog.SelectDialog;
import com.sh.android.crystalcontroller.services.HttpSocketPush;
import com.sh.android.crystalcontroller.services.RublikSemanticService;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.crystalcontroller.weiget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人资料页面
 * 
 */
public class SingleManInfoActivity extends BasicActivity {

	/**
	 * Rebound from the application on every onStart; the views below are filled from it and never
	 * written back to it.
	 */
	private LoginRes mLoginRes;
	private RelativeLayout mLayout, mLayout2, mLayout3, mLayout4, mLayout5;
	private Button mButton;
	private TextView mTextView, mTextView2, mTextView3, mTextView4;
	private CircleImageView mView;
	private View mHeadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singlemaninfo);

		setTitle("个人资料");

		initView();

	}

	/**
	 * Binds views once; every row and the exit button share this activity's onClick, which
	 * dispatches by view id.
	 */
	private void initView() {

		mHeadView = findViewById(R.id.include_head);
		
		mLayout = (RelativeLayout) findViewById(R.id.man_head_select);
		mLayout2 = (RelativeLayout) findViewById(R.id.man_name_select);
		mLayout3 = (RelativeLayout) findViewById(R.id.man_birth_select);
		mLayout4 = (RelativeLayout) findViewById(R.id.man_sex_select);
		mLayout5 = (RelativeLayout) findViewById(R.id.man_change_pass);

		mTextView = (TextView) findViewById(R.id.man_name_text);
		mTextView2 = (TextView) findViewById(R.id.man_birth_text);
		mTextView3 = (TextView) findViewById(R.id.man_sex_text);
		mTextView4 = (TextView) findViewById(R.id.man_head_text);
		
		mButton = (Button) findViewById(R.id.man_exit_account);
		mView = (CircleImageView) findViewById(R.id.man_head_image);

		mLayout.setOnClickListener(this);
		mLayout2.setOnClickListener(this);
		mLayout3.setOnClickListener(this);
		mLayout4.setOnClickListener(this);
		mLayout5.setOnClickListener(this);
		mButton.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();

		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Hands the included header view to the base class's headerView field on every resume.
		headerView = mHeadView;
	}

	private void initData() {
		// Read again on each start rather than kept from onCreate, so a value changed in an
		// editing screen shows once that screen finishes. The login result must be non-null here,
		// since its fields are read without a check.
		mLoginRes = ((CrystalAppliction) getApplication()).getLoginRes();

		dealHeadImage();

		mTextView.setText(mLoginRes.nickname == null ? "未填写"
				: mLoginRes.nickname);
		
		if(mLoginRes.birthday == null){
			mTextView2.setText("未填写");
		} else {
			// Expects birthday as digits in yyyyMMdd with at least eight characters, otherwise
			// substring throws; for example 12345678 shows as 1234-56-78.
			mTextView2.setText(mLoginRes.birthday.substring(0, 4) + "-"
					+ mLoginRes.birthday.substring(4, 6) + "-"
					+ mLoginRes.birthday.substring(6, 8));
		}
		
		if(mLoginRes.gender == null){
			mTextView3.setText("未选择");
		} else {
			// Gender -1 shows the female label; any other value, including 0, shows the male
			// label.
			mTextView3.setText(mLoginRes.gender.intValue() == -1 ? "女" : "男");
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.man_head_select:
			swithActivity(ModifyPortraitActivity.class);
			break;
		case R.id.man_name_select:
			swithActivity(ModifyNickNameActivity.class);
			break;
		case R.id.man_birth_select:
			swithActivity(ModifyBirthdayActivity.class);
			break;
		case R.id.man_sex_select:
			swithActivity(ModifySexActivity.class);
			break;
		case R.id.man_change_pass:
			swithActivity(ModifyPswActivity.class);
			break;
		case R.id.man_exit_account:
			SelectDialog exitDialog = new SelectDialog(SingleManInfoActivity.this);
			exitDialog.exitDialog(new SelectDialog.CallBack() {

				@Override
				public void callBack(int code, String msg) {
					// code and msg are not examined, so the whole teardown runs whenever the
					// dialog invokes this callback.
					ShCcBaseSP.setBoolean(SingleManInfoActivity.this, "sh_is_exit", true);
					stopService(new Intent(SingleManInfoActivity.this,
							HttpSocketPush.class));
					((CrystalAppliction) getApplication()).mMembersArr.clear();
					sendBroadcast(new Intent("ZQ.SONG.BROADCAST.XUNFEI.VICOE.STOP"));
					
					// 通知友盟退出用户
					MobclickAgent.onProfileSignOff();
					
					stopService(new Intent(SingleManInfoActivity.this, RublikSemanticService.class));
					startActivity(new Intent(SingleManInfoActivity.this, LoginActivity.class));
					// The home screen is reached through its static instance and finished too, so
					// it leaves the back stack along with this screen.
					HomeActivity.mInstance.finish();
					finish();
				}
			});

			
			exitDialog.show();
			break;
		}

	}

	private void dealHeadImage() {

		if (mLoginRes.headIcon != null) {

			mView.setVisibility(View.VISIBLE);
			mTextView4.setVisibility(View.GONE);
			// The cached image file is found by the last 17 characters of headIcon under the app's
			// image folder on external storage; if the file is missing or cannot be decoded,
			// decodeFile returns null and the view is left without an image.
			String filePath = Environment.getExternalStorageDirectory()
					+ "/dranero/ShCrystal/image/" + cutName(mLoginRes.headIcon);
			Bitmap bt = BitmapFactory.decodeFile(filePath);
			mView.setImageBitmap(bt);
		} else {
			mView.setVisibility(View.GONE);
			mTextView4.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Returns the last 17 characters of name, or null for null or empty input; a non-empty name
	 * shorter than 17 characters makes substring throw. For a 20-character name it keeps
	 * characters 3 through 19.
	 */
	public static String cutName(String name){
		String str = null;
		if(!TextUtils.isEmpty(name)){
			str = name.substring(name.length() - 17, name.length());
		}
		return str;
	}
	
	/**
	 * Starts the given activity without extras; this screen stays underneath, so returning runs
	 * onStart and refreshes the fields.
	 */
	private void swithActivity(Class clazz) {
		Intent intent = new Intent(SingleManInfoActivity.this, clazz);
		startActivity(intent);
	}

	@SuppressWarnings("unused")
	private String countAge() throws ParseException {
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		Date mydate = myFormatter.parse(mLoginRes.birthday);

		long day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000) + 1;

		String year = new DecimalFormat("#").format(day / 365f);
		return year;
	}

}
