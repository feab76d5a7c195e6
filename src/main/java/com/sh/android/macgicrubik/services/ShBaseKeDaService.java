/*
 * Base service that wraps three iFlytek engines: speech synthesis, speech understanding and text
 * understanding. Each engine is created by its init method, and all three are released in
 * onDestroy. The start methods use the engine fields without null checks, so a subclass must call
 * the matching init first, and showTip needs onCreate to have run. Synthesis and understanding
 * parameters are read again from shared preferences at each start. The empty hooks openBleChannel,
 * closeBleChannel, stopWakeup and updateUnity3dEndSpeed are where subclasses plug in.
 */
package com.sh.android.macgicrubik.services;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.TextUnderstander;
import com.iflytek.cloud.TextUnderstanderListener;
import com.dranero.general.utils.BaseLog;

@SuppressLint({ "ShowToast", "HandlerLeak" })
public class ShBaseKeDaService extends ShBaseAudioPlayService {
	/**
	 * cloud:云端    local:本地
	 */
	private String mEngineType = "cloud"; // 引擎类型
	private SpeechSynthesizer mTts; // 语音合成对象
	private SpeechUnderstander mSpeechUnderstander; // 语音理解对象（语音到语义）。
	private TextUnderstander mTextUnderstander; // 语音理解对象（文本到语义）。
	private String voicer = "xiaoyan"; // 默认发音人
	private Toast mToast;
	private SharedPreferences mSharedPreferences;
	public static final String PREFER_NAME = "com.iflytek.setting";
	// Return code of the most recent understanding start; it is overwritten on each call.
	private int ret = 0;// 函数调用返回值
	private AudioManager mAudioManager;

	/**
	 * 语音理解临时音频文件路径
	 */
	public final static String VOICE_IFLYTEK_UNDERSTANDER = Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm";

	@Override
	public void onCreate() {
		super.onCreate();
		// One reused Toast, so showTip replaces the shown text instead of stacking toasts.
		mToast = Toast.makeText(ShBaseKeDaService.this, "", Toast.LENGTH_SHORT);
		// 其它设置
		mSharedPreferences = getSharedPreferences(PREFER_NAME, MODE_PRIVATE);
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};

	/**********************************************************************************************
	 *
	 * 语音合成
	 *
	 **********************************************************************************************
	 */
	@SuppressWarnings({ "static-access" })
	protected InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			// The same listener serves all three engines, so this tip does not say which engine
			// failed.
			if (code != ErrorCode.SUCCESS) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};

	/**
	 * 获取发音人
	 */
	public String getVoicer() {
		return voicer;
	}

	public void setVoicer(String voicer) {
		Log.i("tag", "发音人设置：" + voicer);
		this.voicer = voicer;
	}

	// Creation reports to mInitListener; startTts uses mTts without a check, so this must run
	// first.
	protected void initTts() {
		/**
		 * 初始化语音合成。
		 * 参数：context 上下文；initListener 初始化监听器
		 */
		mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);
	}

	/**
	 * 参数设置 DigitalContinuousRead 区分月份、日期
	 */
	protected void setPalyParam(int DigitalContinuousRead) {
		// mEngineType is private and only ever "cloud", so the cloud engine with the current
		// voicer is used. Speed, pitch and volume default to "50" when unset. The caller's value
		// is sent as "rdn=<n>", e.g. 2 gives "rdn=2".
		if (mEngineType.equals("cloud")) {
			// 根据合成引擎设置相应参数
			mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
			// 设置在线合成发音人
			mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);

		} else {
			// 设置使用本地引擎
			mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
			// 设置发音人
			mTts.setParameter(SpeechConstant.VOICE_NAME, "");
		}
		// 设置合成语速
		mTts.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", "50"));
		// 设置合成音调
		mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
		// 设置合成音量
		mTts.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "50"));

		// 设置播放器音频流类型
		mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
		// 设置播放合成音频打断音乐播放
		mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

		// 设置参数分析数字串
		mTts.setParameter(SpeechConstant.PARAMS, "rdn=" + DigitalContinuousRead);
	}

	// 退出时释放连接
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 开始语音合成的释放
		if (mTts != null) {
			// Playback is stopped before the synthesizer is destroyed.
			mTts.stopSpeaking();
			// 退出时释放连接
			mTts.destroy();
		}
		// 以下是关于语音理解的参数
		if (null != mSpeechUnderstander) {
			// 退出时释放连接
			mSpeechUnderstander.cancel();
			mSpeechUnderstander.destroy();
		}
		// 以下是关于语义的参数
		if (null != mTextUnderstander) {
			// 退出时释放连接
			mTextUnderstander.cancel();
			mTextUnderstander.destroy();
		}
		// The channel hook runs after all engines are released.
		closeBleChannel();
	}

	// 开始合成并且播放
	public void startTts(String data, int DigitalContinuousRead, SynthesizerListener listener) {
		// Parameters are applied on every call, so preference changes and the per-call rdn value
		// take effect.
		setPalyParam(DigitalContinuousRead);
		// 开始合成
		int code = mTts.startSpeaking(data, listener);
		if (code != ErrorCode.SUCCESS) {
			if (code == 21001) {
				// 语音组件未安装时不提示
			} else {
				showTip("语音合成失败,错误码: " + code);
			}
		}
	}

	// 停止合成与播放
	public void stopTts() {
		// The hook is told only when speech is actually stopped; calling this while idle does
		// nothing.
		if (mTts != null && mTts.isSpeaking()) {
			mTts.stopSpeaking();
			BaseLog.i(TAG, "stopTts() ");
			updateUnity3dEndSpeed(1);
		}
	}

	// Empty hook for subclasses; stopTts passes 1.
	public void updateUnity3dEndSpeed(int cleanUi) {
	}

	/*************************************************************************************
	 *
	 * 语音理解
	 *
	 *************************************************************************************
	 */
	// 初始化语音理解对象
	protected void initSpeechUnderstander() {
		mSpeechUnderstander = SpeechUnderstander.createUnderstander(ShBaseKeDaService.this, mInitListener);
	}

	protected void startSpeechUnderstander(SpeechUnderstanderListener listener) {
		// Wakeup listening is stopped before recording, through a hook that a subclass supplies.
		stopWakeup();
		// 设置参数语音理解
		setSpeechUnderstanderParam();
		// This works as a toggle: while a session is running, a call ends it and does not start a
		// new one, so a second call is needed to begin.
		if (mSpeechUnderstander.isUnderstanding()) {// 开始前检查状态
			mSpeechUnderstander.stopUnderstanding();
		} else {
				openBleChannel();
				Log.i(TAG, "on begin underStander------------开始语义理解");
				ret = mSpeechUnderstander.startUnderstanding(listener);
				if (ret != 0) {
					showTip("语义理解失败,错误码:" + ret);
				} else {
					BaseLog.i(TAG, "开始语义理解--->");
					// Posts message 0 to mHandler once understanding has started.
					mHandler.sendEmptyMessage(0);
				}
		}
	}

	protected void stopSpeechUnderstander() {
		if (mSpeechUnderstander != null) {
			mSpeechUnderstander.stopUnderstanding();
		}
	}

	protected void cancelSpeechUnderstander() {
		if (mSpeechUnderstander != null) {
			mSpeechUnderstander.cancel();
			BaseLog.i(TAG, "取消语义理解");
		}
	}

	// 语音理解参数设置
	private void setSpeechUnderstanderParam() {
		// The accent comes from preferences (default "mandarin"), while the language is always
		// "zh_cn".
		String lag = mSharedPreferences.getString("understander_language_preference", "mandarin");
		// 设置语言
		mSpeechUnderstander.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		// 设置语言区域
		mSpeechUnderstander.setParameter(SpeechConstant.ACCENT, lag);

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		String bos = mSharedPreferences.getString("understander_vadbos_preference", "4000");
		// Example: with the default "4000", a session in which no speech begins within 4 s times
		// out.
		mSpeechUnderstander.setParameter(SpeechConstant.VAD_BOS, bos);
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		String eos = mSharedPreferences.getString("understander_vadeos_preference", "1800");
		// With the default "1800", recording stops after 1.8 s of silence following speech.
		mSpeechUnderstander.setParameter(SpeechConstant.VAD_EOS, eos);
		BaseLog.i(TAG, "bos:" + bos + ",eos:" + eos);

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mSpeechUnderstander.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("understander_punc_preference", "0"));

		// 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mSpeechUnderstander.setParameter(SpeechConstant.ASR_AUDIO_PATH, VOICE_IFLYTEK_UNDERSTANDER);
	}

	/*************************************************************************************
	 *
	 * 语义理解(文本)
	 *
	 *************************************************************************************
	 */
	// 初始化语义理解对象
	protected void initTextUnderstander() {
		mTextUnderstander = TextUnderstander.createTextUnderstander(ShBaseKeDaService.this, mInitListener);
	}

	public void startTextUnderstander(String data, TextUnderstanderListener listener) {
		// The input text is shown as a tip before it is understood.
		showTip(data);
		// As with speech understanding, a call made while busy cancels the running request and
		// drops this text.
		if (mTextUnderstander.isUnderstanding()) {// 开始前检查状态
			mTextUnderstander.cancel();
			showTip("取消");
		} else {
			ret = mTextUnderstander.understandText(data, listener);

			if (ret != 0) {
				showTip("语义理解失败,错误码:" + ret);
			}
		}
	}

	/**********************************************************************************************
	 *
	 * 以下为工具类
	 *
	 **********************************************************************************************
	 */
	protected void showTip(final String str) {
		// Rapid tips overwrite one another on the single toast instead of queuing.
		mToast.setText(str);
		mToast.show();
	}

	/**
	 * 开启蓝牙输入频道。
	 */
	protected void openBleChannel() {
	}

	/**
	 * 关闭蓝牙输入频道
	 */
	protected void closeBleChannel() {
	}

	protected void stopWakeup() {
	}
}
