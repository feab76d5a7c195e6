/*
 * Adds offline voice wakeup on top of the iFlytek base service. onCreate copies the application's
 * awaken setting into BaseConfig and forces wakeup on. It then loads the wakeup resource named
 * after the app id, creates the wakeuper and starts listening. stopWakeup overrides the base hook,
 * so starting speech understanding halts wakeup listening, and startWakeup cancels understanding
 * in turn. A wakeup result acts only when the awaken setting is on and the app is not exiting.
 */
package com.sh.android.macgicrubik.services;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;
import com.iflytek.cloud.util.ResourceUtil;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.utils.UnityIdChange;
import com.sh.android.macgicrubik.utils.XToast;
import com.dranero.general.utils.BaseConfig;
import com.dranero.general.utils.BaseLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ShBaseWakeDemo extends ShBaseKeDaService {
	// 语音唤醒对象
	private VoiceWakeuper mIvw;
	// 最小阈值
	private final static int MIN = 1;
	// 唤醒结果内容
	private String resultString;
	// 设置默认阈值，阈值越小越容易划分到唤醒
	private int curThresh = MIN;

	@Override
	public void onCreate() {
		super.onCreate();
		boolean awakenSetup = ((TwoMonkeyApplication) getApplication()).getAwakenSetup();
		// 初始化唤醒对象
		BaseConfig.IS_AUTO_SWAKEN_UP = awakenSetup;
		// Set to true just before the check, so wakeup is always set up on create.
		BaseConfig.OPEN_VOICE_WAKE_UP = true;
		if (BaseConfig.OPEN_VOICE_WAKE_UP) {
			// 加载离线唤醒资源
			StringBuffer param = new StringBuffer();
			// The path is assets/ivw/<app_id>.jet, where app_id is looked up by name among the
			// string resources.
			String resPath = ResourceUtil.generateResourcePath(this, ResourceUtil.RESOURCE_TYPE.assets, "ivw/" + getString(UnityIdChange.getUntiyId(ShBaseWakeDemo.this, "string", "app_id")) + ".jet");
			param.append("ivw_res_path=" + resPath);
			param.append(",engine_start=ivw");// 在线唤醒无此字段
			// 启动唤醒
			boolean ret = SpeechUtility.getUtility().setParameter(SpeechConstant.ENGINE_START, param.toString());
			if (!ret) {
				// 启动失败
				Log.d(TAG, "启动本地引擎失败！");
			}
			mIvw = VoiceWakeuper.createWakeuper(this, null);
			startWakeup();
		}
	}

	protected void startWakeup() {
		if(BaseConfig.OPEN_VOICE_WAKE_UP) {
			cancelSpeechUnderstander();
			openBleChannel();
			// Takes the singleton wakeuper and stores it in the field again.
			mIvw = VoiceWakeuper.getWakeuper();
			if (mIvw != null) {
				// If it is already listening, nothing is reset or restarted.
				if (!mIvw.isListening()) {
					// Earlier PARAMS are cleared first. curThresh is MIN (1), so the threshold
					// string becomes "0:1", which gives wakeup word id 0 a threshold of 1.
					mIvw.setParameter(SpeechConstant.PARAMS, null);
					// 唤醒门限值，根据资源携带的唤醒词个数按照“id:门限;id:门限”的格式传入
					mIvw.setParameter(SpeechConstant.IVW_THRESHOLD, "0:" + curThresh);
					// 设置唤醒模式
					mIvw.setParameter(SpeechConstant.IVW_SST, "wakeup");
					// 设置持续进行唤醒
					mIvw.setParameter(SpeechConstant.KEEP_ALIVE, "1");

					// 启动唤醒
					mIvw.startListening(mWakeuperListener);
					BaseLog.i(TAG, "开启语义唤醒，唤醒词为：大圣大圣");
				}
			} else {
				this.showTip("唤醒未初始化");
			}
		}
	}

	// 唤醒监听器
	private WakeuperListener mWakeuperListener = new WakeuperListener() {

		@Override
		public void onBeginOfSpeech() {
		}

		@Override
		public void onVolumeChanged(int volume) {
		}

		@Override
		public void onResult(WakeuperResult result) {
			try {
				String text = result.getResultString();
				JSONObject object;
				object = new JSONObject(text);
				StringBuffer buffer = new StringBuffer();
				buffer.append("【RAW】 " + text);
				buffer.append("\n");
				buffer.append("【操作类型】" + object.optString("sst"));
				buffer.append("\n");
				buffer.append("【唤醒词id】" + object.optString("id"));
				buffer.append("\n");
				buffer.append("【得分】" + object.optString("score"));
				buffer.append("\n");
				buffer.append("【前端点】" + object.optString("bos"));
				buffer.append("\n");
				buffer.append("【尾端点】" + object.optString("eos"));
				// The formatted result is used only for the log line below.
				resultString = buffer.toString();
			} catch (JSONException e) {
				resultString = "结果解析出错";
				e.printStackTrace();
			}
			BaseLog.i(TAG, "WakeuperListener:result---->" + resultString);
			boolean selectState = ((TwoMonkeyApplication) getApplication()).getAwakenSetup();
			boolean isExitApp = ((TwoMonkeyApplication) getApplication()).getIsExitApp();
			BaseLog.i(TAG, "唤醒设置-->selectState:" + selectState + "..." + "isExitApp:" + isExitApp);
			// Both the awaken setting and the not-exiting flag are read fresh for each result.
			if (selectState && !isExitApp) {
				doSomeThingBywakeUp();
				XToast.makeText(ShBaseWakeDemo.this, "请开始说话。。。", 1500).show();
			}
		}

		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
		}
	};

	@Override
	protected void stopWakeup() {
		// Fetches the singleton, so this works even if the field was never set.
		mIvw = VoiceWakeuper.getWakeuper();
		if (mIvw != null) {
			// 停止唤醒
			mIvw.stopListening();
		}
	}

	// 退出时释放连接
	@Override
	public void onDestroy() {
		// super releases the synthesis and understanding engines and closes the channel before the
		// wakeuper is destroyed here.
		super.onDestroy();
		if (BaseConfig.OPEN_VOICE_WAKE_UP) {
			Log.d(TAG, "onDestroy WakeDemo");
			mIvw = VoiceWakeuper.getWakeuper();
			if (mIvw != null) {
				mIvw.destroy();
			} else {
				this.showTip("唤醒未初始化");
			}
		}

	}

	protected void doSomeThingBywakeUp() {
		// 唤醒后的处理由子类实现
	}
}
