/*
 * Shows the user-settings screen for the logged-in account and handles its actions: going back,
 * changing the avatar, logging out, opening the mailbox, about and help pages, checking for an app
 * update, and toggling voice wake-up. The login bean taken from the application in initData is
 * shared state: onStart and dealHeadImage read it, and a successful avatar upload writes to it. An
 * avatar change runs as a chain: dialog choice, camera or gallery result, crop, save to a fixed
 * temp file, upload, profile update, then a handler message that refreshes the view and deletes
 * the temp file. Wake-up state lives in a static flag, and the icon is refreshed by a broadcast
 * that this activity both sends and receives.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.dialog.MyDialog;
import com.sh.android.crystalcontroller.services.HttpSocketPush;
import com.sh.android.crystalcontroller.services.RublikSemanticService;
import com.sh.android.crystalcontroller.utils.Business;
import com.sh.android.crystalcontroller.utils.ConfirmUpdateDialog;
import com.dranero.general.net.aliyun.SdkAliyunFile;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.beans.Update;
import com.dranero.general.net.aliyun.IAliyunFileEnd;
import com.dranero.general.net.image.ImageDownLoader;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseConfig;
import com.dranero.general.utils.BaseLog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserSetActivity extends BasicActivity {
	/**
	 * initView must run before initData, because initData writes into the views that initView
	 * looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_set_page3);
		initView();
		initData();
	}

	/**
	 * Last cropped avatar bitmap; kept so it can be shown after the upload succeeds, and recycled
	 * before the next crop replaces it.
	 */
	private Bitmap mPhoto;
	/**
	 * Request codes that onActivityResult uses to tell the camera capture, gallery pick and crop
	 * results apart.
	 */
	private static final int Pick_FROM_CAMERA = 3;
	private static final int Pick_FROM_PHOTO = 2;
	private static final int TAKE_THE_Pick = 4;
	/**
	 * The dranero folder on external storage, which holds the test.png temp image; filePath is the
	 * cached avatar file inside it, named after headIcon.
	 */
	private String path;
	private String filePath;
	private TextView mTitle, mMailbox, mTxt, mAccount, mUpgrade;
	private Button mButton;
	private RelativeLayout mRelativeLayout2, mRelativeLayout3,
			mRelativeLayout4, mRelativeLayout5, mRelativeLayout6;
	private ImageView mImageView, mImageView2;
	private String account;
	private LoginRes bean;

	/**
	 * Views are looked up by name string through BasicActivity, and every view that dealClick can
	 * map gets this activity as its click listener.
	 */
	private void initView() {
		mTitle = (TextView) findViewById("home_title_txt");
		mButton = (Button) findViewById("us_exit3");
		mButton.setOnClickListener(this);
		mRelativeLayout2 = (RelativeLayout) findViewById("us_maibox");
		mRelativeLayout2.setOnClickListener(this);
		mRelativeLayout3 = (RelativeLayout) findViewById("us_about");
		mRelativeLayout3.setOnClickListener(this);
		mRelativeLayout4 = (RelativeLayout) findViewById("us_upgrade");
		mRelativeLayout4.setOnClickListener(this);
		mRelativeLayout5 = (RelativeLayout) findViewById("us_help");
		mRelativeLayout5.setOnClickListener(this);
		mRelativeLayout6 = (RelativeLayout) findViewById("us_wake");
		mRelativeLayout6.setOnClickListener(this);
		findViewById("home_title_back").setOnClickListener(this);

		mImageView = (ImageView) findViewById("us_head_image3");
		mImageView.setOnClickListener(this);

		mImageView2 = (ImageView) findViewById("us_wake_check");

		mMailbox = (TextView) findViewById("us_mailbox_defaul");
		mTxt = (TextView) findViewById("us_mailbox_txt");
		mAccount = (TextView) findViewById("us_account");
		mUpgrade = (TextView) findViewById("us_upgrade_num");
	}

	private void initData() {
		// The login bean must already be set on the application, since its fields are read here
		// and in dealHeadImage without a null check on the bean itself.
		bean = ((CrystalAppliction) getApplication()).getLoginRes();
		account =ShCcBaseSP.getString(this, "sh_user_name");
		mAccount.setText(account);
		filePath = Environment.getExternalStorageDirectory()
				+ "/dranero/" + bean.headIcon;
		path = Environment.getExternalStorageDirectory()
				+ "/dranero";
		mTitle.setText("用户设置");

		dealHeadImage();
		// Shows the installed versionName; the label is left empty if the package lookup fails.
		try {
			int versionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			mUpgrade.setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			mUpgrade.setText("");
		}
		// Sets the icon from the static wake-up flag once at start; later changes reach the icon
		// through mReceiver.
		if (BaseConfig.OPEN_VOICE_WAKE_UP) {
			mImageView2.setImageResource(getDr("brush_on"));
		} else {
			mImageView2.setImageResource(getDr("brush_off"));
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("ZQ.SONG.BROADCAST.XUNFEI.WAKE.STATE");
		// On API 33 and above a runtime receiver must declare its export state, and
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. Older versions instead
		// require senders to hold the named permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the screen, for example after MailboxBindActivity, so an email
		// set on the shared login bean shows up along with the changed label.
		if (bean.email != null) {
			mMailbox.setText(bean.email);
			mTxt.setText("邮箱更改");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the registration in initData; mReceiver is set when the field
		// is initialised, so this check always passes.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	/**
	 * Redraws the wake-up icon from the static flag whenever the wake-state broadcast arrives,
	 * including the one this activity sends from its own toggle.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ZQ.SONG.BROADCAST.XUNFEI.WAKE.STATE".equals(action)) {
				if (BaseConfig.OPEN_VOICE_WAKE_UP)
					mImageView2.setImageResource(getDr("brush_on"));
				else
					mImageView2.setImageResource(getDr("brush_off"));
			}

		}
	};

	private void dealHeadImage() {
		// Rebuilt from the current headIcon each time, because a successful upload changes
		// headIcon before this method runs again.
		filePath = Environment.getExternalStorageDirectory()
				+ "/dranero/" + bean.headIcon;
		ImageDownLoader loader = ImageDownLoader.getInstance(this);
		// Loads only when headIcon is set and the resolved file stays inside the dranero folder; a
		// headIcon such as "../x.png" resolves outside it and nothing is loaded. The loader uses
		// the local file path and the remote URL, with a placeholder drawable.
		if (bean.headIcon != null
				&& isInsideFolder(new File(Environment.getExternalStorageDirectory(),
						"dranero"), new File(filePath))) {
			loader.showImageForFormat(this, ImageDownLoader.FORMAT_SRC,
					mImageView,getDr("user_head_image_select"),
					getURL(bean.headIcon), filePath, true);
		}
	}

	private boolean isInsideFolder(File base, File target) {
		try {
			// Canonical paths resolve ".." and links. The trailing separator stops a sibling such
			// as "/sdcard/draneroX/a" from matching the base "/sdcard/dranero". An IOException
			// counts as outside.
			String basePath = base.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	private String getURL(String url) {
		return "http://avatar-storage.example/" + url;
	}

	/**
	 * Click ids, filled on the first click; each id's position is the case number used in onClick.
	 */
	private int[] arrayClick;

	/**
	 * Returns the position of the view's id in arrayClick, or -1 when the id is not listed. For
	 * example, us_exit3 sits third in the array, so it returns 2.
	 */
	private int dealClick(View v) {
		if (arrayClick == null) {
			arrayClick = new int[] { getId("home_title_back"),
					getId("us_head_image3"), getId("us_exit3"),
					getId("us_maibox"), getId("us_about"),
					getId("us_upgrade"), getId("us_help"), getId("us_wake") };
		}
		int qid = v.getId();
		for (int i = 0; i < arrayClick.length; i++) {
			if (qid == arrayClick[i]) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dispatches on the index from dealClick, so case 0 means the back button, 1 the avatar,
		// and so on up to 7 for the wake toggle.
		switch (dealClick(v)) {
		case 0:
		case R.id.home_title_back:
			finish();
			break;
		case 1:
		case R.id.us_head_image3: {
			// In this dialog ok() takes a new photo with the camera and no() picks one from the
			// gallery; both lead to a crop in onActivityResult.
			MyDialog dialog = new MyDialog(this, 3) {

				@Override
				public void ok() {
					// capture new image
					Intent openCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes its full image to path/test.png instead of returning it,
					// and onActivityResult reads that file back for cropping.
					openCameraIntent
							.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(path, "test.png")));
					startActivityForResult(openCameraIntent,
							Pick_FROM_CAMERA);
				}

				@Override
				public void no() {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, Pick_FROM_PHOTO);
				}
			};
			dialog.show();
		}
			break;
		case 2:
		case R.id.us_exit3: {
			MyDialog myDialog = new MyDialog(this, 2) {

				@Override
				public void ok() {
					// Logout order: mark the exit flag, stop the push service, clear the shared
					// member list, tell the voice module to stop, and sign off analytics.
					ShCcBaseSP.setBoolean(
							UserSetActivity.this,
							"sh_is_exit", true);
					stopService(new Intent(UserSetActivity.this,
							HttpSocketPush.class));
					((CrystalAppliction) getApplication()).mMembersArr
							.clear();
					sendBroadcast(new Intent(
							"ZQ.SONG.BROADCAST.XUNFEI.VICOE.STOP"));
					MobclickAgent.onProfileSignOff();
					// Message 2 stops RublikSemanticService two seconds later; the handler still
					// delivers it after finish(), because the main looper outlives the activity.
					mHandler.sendEmptyMessageDelayed(2, 2000);
					finish();
				}

				@Override
				public void no() {

				}
			};
			myDialog.setTitle("退出登录？");
			myDialog.setBody("退出会解除当前手机与水晶的绑定\n确定退出？");
			myDialog.show();
		}
			break;
		case 3:
		case R.id.us_maibox:
			startActivity(new Intent(this, MailboxBindActivity.class));
			break;
		case 4:
		case R.id.us_about:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case 5:
		case R.id.us_upgrade:

			ZqTool.getPid(this);
			showDefaultDialog("正在检查最新版本。。。");
			checkVersion();
			break;
		case 6:
		case R.id.us_help: {
			Intent intent = new Intent(this, GuidanceActivity.class);
			intent.putExtra("GuidanceActivity", 1);
			startActivity(intent);
		}
			break;
		case 7:
		case R.id.us_wake:
			// Flips the static flag, which other components can read. The broadcast reaches
			// mReceiver here, and that receiver updates the icon, so the icon is not set directly.
			if (BaseConfig.OPEN_VOICE_WAKE_UP) {
				BaseConfig.OPEN_VOICE_WAKE_UP = false;
			} else {
				BaseConfig.OPEN_VOICE_WAKE_UP = true;
			}
			sendBroadcast(new Intent("ZQ.SONG.BROADCAST.XUNFEI.WAKE.STATE"));
			break;
		}
	}

	private void autoFile() {
		// Creates the dranero folder and any missing parents when it is not already a directory.
		File file = new File(path);
		if (!file.isDirectory()) {
			file.mkdirs();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Camera path: on success the photo already sits at test.png, so only the crop is started.
		// A cancelled capture does nothing.
		case Pick_FROM_CAMERA:
			// crop the captured image saved on the sdcard
			if (resultCode == RESULT_OK) {
				File temp = new File(path + "/test.png");
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case Pick_FROM_PHOTO:
			// Gallery path: the picked image's content URI goes straight to the crop step. A null
			// intent, as on cancel, is ignored.
			if (data != null) {
				startPhotoZoom(data.getData());
			}

			break;
		// The crop result carries the bitmap in its extras, so it is passed on whole to
		// setPicToView.
		case TAKE_THE_Pick:
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
	}

	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 1:1 selection scaled to 150x150. Setting return-data
		// to true makes it return the bitmap in the "data" extra, not a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, TAKE_THE_Pick);
	}

	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// Clears the view before recycling the old bitmap, so the ImageView never draws a
			// recycled bitmap.
			if (mPhoto != null) {
				mImageView.setImageDrawable(null);
				mPhoto.recycle();
				mPhoto = null;
			}

			mPhoto = extras.getParcelable("data");

			// The bitmap is saved to test.png first because the upload in saveHeadimage reads from
			// that file path, not from the bitmap.
			if (mPhoto != null) {
				saveFile(path + "/test.png", mPhoto);
				saveHeadimage(mPhoto);
			}
		}

	}

	private void saveFile(String photoPath, Bitmap bitmap) {
		File file = new File(photoPath);
		// Any old file is deleted first so the new image replaces it. PNG is lossless, so the
		// quality argument 85 has no effect.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fOut != null) {
			try {
				fOut.flush();
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created on the activity's main thread, so the upload and update callbacks post results here
	 * to touch views and dialogs on that thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success: reload the avatar using the new headIcon, then show the cropped bitmap.
			// There is no break, so it falls through to case 0.
			case 1:// 保存成功
				dealHeadImage();
				mImageView.setImageBitmap(mPhoto);
			// Shared ending for success and failure: show the toastMsg set by the callback, close
			// the progress dialog, and delete the temp image.
			case 0:
				showToast(toastMsg);
				dismissDefaultDialog();
				new File(path + "/test.png").delete();
				break;
			case 2:
				stopService(new Intent(UserSetActivity.this,
						RublikSemanticService.class));
				break;
			}
		}
	};

	/**
	 * 上传头像并更新用户资料
	 * 
	 * @param head
	 */
	private void saveHeadimage(Bitmap head) {
		// The progress dialog stays open until mHandler handles message 0 or 1.
		showDefaultDialog("正在保存头像，请稍后。。。");
		SdkAliyunFile aliyun = new SdkAliyunFile();
		// Uploads test.png under the user's id. Only after a successful upload is the profile
		// updated with the returned object key.
		aliyun.upLoad(path + "/test.png", mTool.getUserId(),
				0, new IAliyunFileEnd() {

					@Override
					public void httpFilePropress(String objectkey,
							int currentSize, int totalSize) {
						
					}

					@Override
					public void httpFileSucceed(String objectkey) {
						Log.i("zq",
								"-------------------上传图片成功key="
										+ objectkey);
						// The object key becomes the new headIcon on the shared bean before the
						// update request, so the request and the later dealHeadImage both use it.
						bean.headIcon = objectkey;
						ShCcRequestUtils.update(getApplication(),
								bean, new ShVolley.IVolleyRequestlistener() {
									
									@Override
									public void okDate(Object date) {
										toastMsg="保存成功。";
										mHandler.sendEmptyMessage(1);
									}
									
									@Override
									public void errDate(int errCode,
											String errMessage) {
										toastMsg=Business.getBusiness(errCode,"保存失败，请重试。");
										mHandler.sendEmptyMessage(0);
									}
								});
					}

					@Override
					public void httpFileFail(int errCode, String errMsg) {
						Log.i("zq",
								"-------------------上传图片失败msg="
										+ errMsg);
						toastMsg="头像保存失败。";
						mHandler.sendEmptyMessage(0);
					}
				});
	}

	/**
	 * Reads the installed versionCode and the APK source path. If the package lookup fails it
	 * returns early, and the progress dialog opened by the caller is not dismissed.
	 */
	private void checkVersion() {
		int currentVersion;
		String apkPath;
		try {
			currentVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
			apkPath = getPackageManager().getPackageInfo(getPackageName(),
					0).applicationInfo.sourceDir;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
		final int finalCurrentVersion = currentVersion;
		final String finalApkPath = apkPath;

		ShCcRequestUtils.queryUpdate(getApplication(),
				finalCurrentVersion, new ShVolley.IVolleyRequestlistener() {

					@Override
					public void okDate(Object date) {
						ShBaseBean bean = (ShBaseBean) date;
						// A null body means the server has no update. Otherwise the body is parsed
						// as JSON into an Update and compared with the installed versionCode.
						if (bean.getBody() == null) {
							showToast("已经是最新版本。。。");
							dismissDefaultDialog();
						} else {
							Update update = JSON.parseObject(bean
									.getBody().toString(),
									Update.class);
							try {
								// Shows the update dialog only when the server version is strictly
								// greater; an equal version counts as up to date.
								if (update != null
										&& update.getVersion() > getPackageManager()
												.getPackageInfo(
														getPackageName(),
														0).versionCode) {
									dismissDefaultDialog();
									updateProgram(update, finalApkPath, true);
								} else {
									BaseLog.i("zq", "没有版本更新....");
									showToast("已经是最新版本。。。");
									dismissDefaultDialog();
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
								dismissDefaultDialog();
							}
						}

					}

					@Override
					public void errDate(int errCode, String errMessage) {
						// Request failures only close the progress dialog, with no message.
						dismissDefaultDialog();
					}
				});

	}

	private void updateProgram(Update update, String finalApkPath,
			boolean isFirst) {
		// createConfirmDialog returns the dialog that is actually shown; the instance built on the
		// line before only serves as the factory.
		ConfirmUpdateDialog dialog = new ConfirmUpdateDialog(this);
		dialog = dialog.createConfirmDialog(
				this,
				getString(getSt("download_title")),
				getString(getSt("confirm")),
				getString(getSt("cancel")), isFirst, finalApkPath, update);
		dialog.setOnChangeActivityListner(new ConfirmUpdateDialog.OnChangeActivity() {

			@Override
			public void OnUpdateCancel() {
			}

		});
		dialog.show();
	}

}
