/*
 * Abstract base activity that binds to RublikSemanticService and sends user actions to it through
 * the IRublikSemanticService interface. It also routes the service's callbacks back into methods
 * that subclasses override. bindSemanticService starts the binding. Once connected, the
 * ServiceConnection stores the interface in mIRublikSemanticService and registers callBack under
 * TAG, and every method that calls the service does nothing while that field is null. A receiver
 * registered in onCreate and unregistered in onDestroy handles three broadcast actions: it runs
 * onInit, finishes the activity, or unbinds the service. The back key goes through a two-press
 * exit guarded by isExit and a delayed handler message.
 */
package com.sh.android.crystalcontroller.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.services.IRublikSemanticService;
import com.sh.android.crystalcontroller.services.IRublikSemanticServiceCallBack;
import com.sh.android.crystalcontroller.services.RublikSemanticService;
import com.sh.android.crystalcontroller.utils.ShContinueRun;
import com.sh.android.crystalcontroller.weiget.CToast;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.utils.SystemUtils;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseToast;
import com.dranero.general.utils.UpdateWeatherUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class SemanticTwoActivity extends FragmentActivity {

	public static final boolean isTest = true;
	/**
	 * The subclass's simple name, used both as the log tag and as the identifier passed to
	 * addCallBack and removeCallBack, so two instances of the same subclass pass the same
	 * identifier.
	 */
	public String TAG = getClass().getSimpleName();
	/**
	 * True only during the three-second window after a first back press; the handler's what 0
	 * message sets it back to false.
	 */
	private boolean isExit;

	public void clickVoice() {

		if (mIRublikSemanticService != null) {
			try {
				mIRublikSemanticService.clickVoice();
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * 播放提示音事件监听
	 * 
	 * @param state
	 */
	public void showVoice(int state) {
	}
	/**
	 * Reached from callBack.voiceContentBack with the text the service reports; empty by default.
	 */
	public void sendVoiceContent(String voiceContent) {
	}
	/**
	 * The same name goes to MobclickAgent.onPageStart in onResume and to onPageEnd in onPause, so
	 * the two calls stay paired.
	 */
	private String mPageName = "Main";// UM统计，不允许为空
	protected CrystalAppliction mApplication;
	/**
	 * Null until onServiceConnected runs and null again after onServiceDisconnected; each method
	 * that forwards to the service checks it first.
	 */
	protected IRublikSemanticService mIRublikSemanticService = null;
	protected ServiceConnection connection = new ServiceConnection() {

		/**
		 * 与服务断开连接
		 */
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// The callback is removed under TAG while the old interface is still held, before the
			// reference is dropped.
			if (mIRublikSemanticService != null) {
				try {
					mIRublikSemanticService.removeCallBack(TAG);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mIRublikSemanticService = null;
			Log.i(TAG, "---->onServiceDisconnected");
		}

		/**
		 * 绑定服务器成功。
		 */
		@SuppressLint({ "SimpleDateFormat", "NewApi" })
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i(TAG, "---->onServiceConnected");
			// Stub.asInterface returns the local object when the binder is in the same process and
			// a proxy otherwise.
			mIRublikSemanticService = IRublikSemanticService.Stub
					.asInterface(service);
			try {
				// If registration throws, the exception is only printed and the interface stays
				// set, so calls from this activity to the service still go through.
				mIRublikSemanticService.addCallBack(TAG, callBack);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Each method only delegates to the enclosing activity: updateUnity3d and autoCamera go to the
	 * methods of the same name, voiceBack goes to showVoice and voiceContentBack goes to
	 * sendVoiceContent.
	 */
	private IRublikSemanticServiceCallBack callBack = new IRublikSemanticServiceCallBack() {

		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public void updateUnity3d(int state, String body)
				throws RemoteException {
			SemanticTwoActivity.this.updateUnity3d(state, body);
		}

		@Override
		public void autoCamera(final int teleconnection) throws RemoteException {
		
			SemanticTwoActivity.this.autoCamera(teleconnection);
		}

		@Override
		public void voiceBack(int voiceNumber) throws RemoteException {
			showVoice(voiceNumber);
		}
		@Override
		public void voiceContentBack(String voiceContent)
				throws RemoteException {
			sendVoiceContent(voiceContent);
		}

	};

	public void bindSemanticService() {
		BaseLog.i(TAG, "开始绑定语义理解服务");
		Intent serviceIntent = new Intent(this, RublikSemanticService.class);
		// BIND_AUTO_CREATE creates the service if needed, but the interface arrives later in
		// onServiceConnected, so forwarding calls made right after this are skipped by their null
		// checks.
		bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
	}

	/** 解除绑定语义理解服务 */
	public void unbindSemanticService() {
		// Android throws IllegalArgumentException when unbinding a connection that is not bound,
		// as after the voice-stop broadcast has unbound it. Unbinding does not call
		// onServiceDisconnected, so mIRublikSemanticService keeps its reference.
		try {
			unbindService(connection);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hidden in onPause and onRestart whenever it is non-null.
	 */
	CToast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These three actions are the only ones mReceiver.onReceive acts on.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ZQ.SONG.BROADCAST.MAIN.BASE.START.INIT");
		filter.addAction("ZQ.SONG.BROADCAST.MAIN.BASE.FINISH.INIT");
		filter.addAction("ZQ.SONG.BROADCAST.XUNFEI.VICOE.STOP");
		// From Android 13 a runtime receiver must declare whether it is exported, and
		// RECEIVER_NOT_EXPORTED limits it to this app; older versions instead accept only senders
		// that hold a permission named after this package.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		// Casts the application to CrystalAppliction here and to TwoMonkeyApplication on the next
		// line, clearing the exit flag that exit() sets on a confirmed second back press.
		mApplication = (CrystalAppliction) getApplication();
		((TwoMonkeyApplication) getApplication()).setIsExitApp(false);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		if (toast != null)
			toast.hide();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mReceiver is final and set when the object is built, and onCreate always registers it,
		// so this unregisters the same receiver.
		if (mReceiver != null)
			unregisterReceiver(mReceiver);
		UpdateWeatherUtil.cancleUpdateWeatherAlarm(this);
	}

	/**
	 * Called on the main thread when the START.INIT action is received.
	 */
	public abstract void onInit();

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

		// With no handler given at registration, this runs on the main thread; actions other than
		// the three are ignored.
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ZQ.SONG.BROADCAST.MAIN.BASE.START.INIT".equals(action)) {
				onInit();
			} else if ("ZQ.SONG.BROADCAST.MAIN.BASE.FINISH.INIT".equals(action)) {
				finish();
			} else if ("ZQ.SONG.BROADCAST.XUNFEI.VICOE.STOP".equals(action)) {
				// The stop action unbinds the service and cancels ShContinueRun with the receiving
				// context, but leaves the activity open.
				unbindSemanticService();
				ShContinueRun.cancleRunToSystem(context);
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the default finish does not run; exit() decides whether to
		// close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;

		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * First press sets isExit, shows a hint and posts a what 0 message that clears the flag after
	 * 3000 ms. A second press inside that window clears dictate_list, unbinds, marks the app as
	 * exiting and finishes. Example: presses at 0 s and 2 s exit; presses at 0 s and 4 s only show
	 * the hint twice.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出应用",
					Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 3000);
		} else {
			mApplication.dictate_list.clear();
			unbindSemanticService();
			((TwoMonkeyApplication) getApplication()).setIsExitApp(true);
			finish();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				isExit = false;
				break;
			case 2:
				Bundle s = msg.getData();
				int th = (Integer) s.get("key");
				Toast.makeText(SemanticTwoActivity.this, "------>" + th,
						Toast.LENGTH_SHORT).show();
				Log.i("tag", "activity测试----------------》" + th);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Reached from callBack.updateUnity3d with the service's message type and body; empty by
	 * default.
	 */
	public void updateUnity3d(int messageType, String messageBody) {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (toast != null)
			toast.hide();
	}

	/**
	 * Value 1 opens CameraActivity inside the app. Value 2 calls SystemUtils.openCamera and shows
	 * a failure toast when it returns nonzero. Any other value does nothing.
	 */
	public void autoCamera(int teleconnection) {
		switch (teleconnection) {
		case 1:
			startActivity(new Intent(this, CameraActivity.class));
			break;
		case 2:
			if (SystemUtils.openCamera(this) != 0)
				BaseToast.toast(this, "打开照相机失败");
			break;
		default:
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 is handled: the bitmap under the "data" extra is saved as a JPEG in
		// the photo folder of external storage.
		switch (requestCode) {
		case 2:
			// The file name is the current time down to the second, using the 24-hour HH field.
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			// The pattern yields 14 digits, so the file is named like 14 digits plus .jpg, and two
			// saves within the same second write to the same path.
			String date = sDateFormat.format(new Date());
			if (data != null) {
				Bitmap photo = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
				FileOutputStream out = null;
				try {
					String photoPath = Environment.getExternalStorageDirectory()
							+ "/dranero/photo/" + date + ".jpg";
					// The folder is created on first use, because FileOutputStream cannot open a
					// file whose parent directory is missing.
					File TargetDir = new File(Environment.getExternalStorageDirectory() + "/dranero/photo");
					if(!TargetDir.exists()){
						TargetDir.mkdirs();
					}
					out = new FileOutputStream(photoPath);
					// Quality 100 is the highest JPEG quality the compressor accepts.
					photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
					File file = new File(photoPath);
					// The media scanner broadcast makes the new file visible to gallery apps.
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(file);
					intent.setData(uri);
					sendBroadcast(intent);
					BaseToast.toastLongTime(this,
							"图片保存至" + Environment.getExternalStorageDirectory() + "/dranero/photo文件夹下");
				} catch (Exception e) {
					// On any failure, the stream is closed if it was opened, and the user sees a
					// save-failed toast instead of the path.
					if (out != null) {
						try {
							out.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					BaseToast.toast(this, "图片保存失败");
				}
			}
			break;
		}
	}

	/**
	 * Starts voice understanding in the service. Like every forwarding method below, it skips the
	 * call while the service is unbound and only prints a RemoteException.
	 */
	protected void doSomeThingBywakeUp() {
		if (mIRublikSemanticService != null) {
			try {
				mIRublikSemanticService.startUnderstander();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends typed text to the service for understanding instead of recorded speech.
	 */
	protected void doSomeThingByTextInput(String text) {
		if (mIRublikSemanticService != null) {
			try {
				mIRublikSemanticService.startTextUnderstander(text);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 按住说话
	 */
	protected void pressSpeak() {
		if (mIRublikSemanticService != null) {
			try {
				mIRublikSemanticService.startUnderstanderOnPress();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 停止音频播放
	 */
	protected void stopAudio() {
		if (mIRublikSemanticService != null) {
			try {
				mIRublikSemanticService.stopAudio();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 打断讯飞说的话
	 */
	public void stopTts() {
		if (mIRublikSemanticService != null) {
			try {
				mIRublikSemanticService.stopTts();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 停止讯飞语义理解
	 */
	public void stopSpeechUnderstander() {
		if (mIRublikSemanticService != null) {
			try {
				mIRublikSemanticService.stopSpeechUnderstander();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Passes the text and the play value to the service unchanged.
	 */
	protected void unity3dVoiceSpeak(String voice, int paly) {
		if (mIRublikSemanticService != null) {
			try {
				mIRublikSemanticService.unity3dVoiceSpeak(voice, paly);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/** 呼叫点击事件 */
	protected void callTelephone(String telePhoneNumber) {
		if (mIRublikSemanticService != null) {
			try {
				mIRublikSemanticService.callTelephone(telePhoneNumber);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/** 发消息 */
	protected void sendMessage(String telePhoneNumber, String smsBody) {
		if (mIRublikSemanticService != null) {
			try {
				mIRublikSemanticService.sendMessage(telePhoneNumber, smsBody);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/** 操作类确定 */
	protected void batchedAction(int action, String actionBody) {
		if (mIRublikSemanticService != null) {
			try {
				mIRublikSemanticService.batchedAction(action, actionBody);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 为图片设置选择器 一句话功能：为图片设置选择器
	 * 
	 * @param pressed
	 *            按下或获取到焦点的图片
	 * @param focued
	 *            未按下或没有获取到焦点的图片
	 * @param c
	 *            上下文
	 * @return
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	protected StateListDrawable getSelectorDrawable(int pressed, int focued,
			Context c) {
		// States are matched in the order they are added. Pressed without focus uses the first
		// drawable, and neither state uses the second. A focused view uses the first drawable.
		StateListDrawable mStateListDrawable = new StateListDrawable();
		mStateListDrawable.addState(new int[] {
				-android.R.attr.state_focused, android.R.attr.state_pressed },
				c.getResources().getDrawable(pressed));
		mStateListDrawable
				.addState(new int[] { -android.R.attr.state_focused,
						-android.R.attr.state_pressed }, c.getResources()
						.getDrawable(focued));
		mStateListDrawable.addState(new int[] { android.R.attr.state_focused },
				c.getResources().getDrawable(pressed));
		return mStateListDrawable;
	}

	/**
	 * 查找View 一句话功能：简化findViewById的书写
	 * 
	 * @param id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		// The cast is unchecked: a wrong T fails with ClassCastException where the caller assigns
		// the result, not inside this method.
		return (T) findViewById(id);
	}
	/**
	 * 获取请求地址的那一大串根地址
	 * 
	 * @param url
	 * @return
	 */
	protected String getURL(String url) {
		// Joins the application's root URL and url with no separator added, so any slash must
		// already be part of one of them.
		return ((CrystalAppliction) getApplication()).getmRequestRootUrl() + url;
	}



}
