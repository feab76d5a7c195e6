/*
 * Bound Android service that adds an AIDL binder, iFlytek dictation and a phone-message dialog on
 * top of the inherited semantic voice service. Clients register callbacks through the binder.
 * Results from the base class and from dictation go out to every registered callback, except
 * Unity3d types 207 and 208, which drive a dialog owned by the service. onCreate creates the
 * recognizer, registers a receiver for four broadcast actions and starts a once-per-second
 * foreground check; onDestroy undoes each of these. A Handler carries customer-service replies
 * (102) and the dialog timeout (301).
 */
package com.sh.android.crystalcontroller.services;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.beans.Unity3dModel;
import com.sh.android.crystalcontroller.dialog.MyDialog;
import com.sh.android.crystalcontroller.longSocket.DelayTimeBean;
import com.sh.android.crystalcontroller.longSocket.IDelayChange;
import com.sh.android.crystalcontroller.longSocket.SocketMain;
import com.sh.android.crystalcontroller.packets.UnknowMessagPacket;
import com.sh.android.crystalcontroller.utils.CommunicationUtils;
import com.sh.android.crystalcontroller.utils.MyWindowManager;
import com.sh.android.crystalcontroller.utils.ShUtil;
import com.sh.android.macgicrubik.beans.UnknowMessage;
import com.sh.android.macgicrubik.beans.UnknowMessageRespond;
import com.sh.android.macgicrubik.beans.solrsearch.SolrQA;
import com.sh.android.macgicrubik.map.CommonModel;
import com.sh.android.macgicrubik.services.SemanticService_not_continue;
import com.sh.android.macgicrubik.unity3d.UnityCommond;
import com.sh.android.macgicrubik.unity3d.UnityPhoneMessage;
import com.sh.android.macgicrubik.unity3d.UnityState;
import com.sh.android.macgicrubik.unity3d.UntiyPlayVideo;
import com.sh.android.macgicrubik.unity3d.UntiyVoiceState;
import com.dranero.general.iflytek.JsonParser;
import com.dranero.general.utils.BaseConfig;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.ShTimeUtils;
import com.dranero.general.utils.UpdateWeatherUtil;
import com.dranero.semantic.beans.slots.ext.SEPhoneInfo;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RublikSemanticService extends SemanticService_not_continue
{

	/**
	 * Callbacks keyed by a client-chosen key; registering the same key again replaces the earlier
	 * callback. A concurrent map lets binder threads add or remove entries while the fan-out loops
	 * below iterate.
	 */
	private Map<String, IRublikSemanticServiceCallBack> mMap = new ConcurrentHashMap<String, IRublikSemanticServiceCallBack>();

	// 按sn顺序存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	/**
	 * Starts true and is read by continuePalyVideo. It is volatile so a value set through
	 * setVoicePauseByVideo on one thread is seen on another.
	 */
	private volatile boolean isVoicePause = true;

	/**
	 * Created in onCreate, started by clickVoice and destroyed in onDestroy.
	 */
	private SpeechRecognizer mIat;

	@Override
	public IBinder onBind(Intent intent)
	{
		// Every bind gets the same stub, so all clients share this one service's state and
		// callback map.
		return service.asBinder();
	}

	/**
	 * Stub methods run on binder threads and call the outer service methods directly, without
	 * posting to another thread.
	 */
	IRublikSemanticService service = new IRublikSemanticService.Stub()
	{

		@Override
		public void addCallBack(String key, IRublikSemanticServiceCallBack callBack) throws RemoteException
		{
			BaseLog.i(TAG, "addCallBack:" + key);
			mMap.put(key, callBack);

		}

		public void removeCallBack(String key) throws RemoteException
		{
			BaseLog.i(TAG, "removeCallBack:" + key);
			mMap.remove(key);
		}

		public void stopAudio() throws RemoteException
		{
			RublikSemanticService.this.stopAudio();
		}

		public void getLocationWeather(String curDate, boolean isPlayVoice, int voiceAction) throws RemoteException
		{
			RublikSemanticService.this.getLocationWeather(curDate, isPlayVoice, voiceAction);
		};

		public void startUnderstander() throws RemoteException
		{
			// The binder's plain start request takes the same path as a voice wake-up.
			RublikSemanticService.this.doSomeThingBywakeUp();
		};

		public void unity3dVoiceSpeak(String answer, int type) throws RemoteException
		{
			RublikSemanticService.this.unity3dVoiceSpeak(answer, type);
		};

		public void callTelephone(String name) throws RemoteException
		{
			RublikSemanticService.this.callTelephone(name);
		};

		public void sendMessage(String phone, String message) throws RemoteException
		{
			RublikSemanticService.this.sendMessage(phone, message);
		};

		public void batchedAction(int actionType, String params) throws RemoteException
		{
			RublikSemanticService.this.batchedAction(actionType, params);
		};

		@Override
		public void startUnderstanderOnPress() throws RemoteException
		{
			RublikSemanticService.this.doSomeThingByPressSpeak();
		}

		@Override
		public void clickVoice() throws RemoteException
		{
			RublikSemanticService.this.clickVoice();
		}

		@Override
		public void startTextUnderstander(String text) throws RemoteException
		{
			RublikSemanticService.this.doSomeThingByTextInput(text);
		}

		public void stopTts() throws RemoteException
		{
			RublikSemanticService.this.stopTts();
		}

		public void stopSpeechUnderstander() throws RemoteException
		{
			RublikSemanticService.this.stopSpeechUnderstander();
		}
	};

	/* 判断应用是否在前台 */
	TimerTask task = new TimerTask()
	{
		@Override
		public void run()
		{
			// Detects a foreground-to-background change. With foreground, background, background
			// on three ticks, batchedAction(4, null) runs once, on the second tick. The third tick
			// does nothing because mBoolean is already false.
			if (ShUtil.isForeground(RublikSemanticService.this))
			{
				mBoolean = true;
			}
			else
			{
				if (mBoolean)
				{
					batchedAction(4, null);
				}
				mBoolean = false;
			}

		}
	};
	/**
	 * Starts false, so a process that is already in the background at the first tick never
	 * triggers batchedAction.
	 */
	private boolean mBoolean;
	private Timer mTimer;

	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// The reply is wrapped in message 102 so that it is handled on the Handler's thread
			// rather than in onReceive.
			if ("ZQ.SONG.BROADCAST.CUSTOMER.SERVICE.RESPOND".equals(action))
			{
				UnknowMessageRespond unKnowMessage = (UnknowMessageRespond) intent.getSerializableExtra("UnknowMessageRespond");

				Message msg = Message.obtain();
				msg.getData().putSerializable("unKnowMessage", unKnowMessage);
				msg.what = 102;
				mHandler.sendMessage(msg);
			}
			else if ("ZQ.SONG.BROADCAST.XUNFEI.VICOE.STOP".equals(action))
			{
				stopTts();
				pauseAudio();
				MyWindowManager.removeSmallWindow(context);
			}
			else if ("com.sh.android.rublik.receivers.UpdateWeatherUtil".equals(action))
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				// Today's date is formatted as yyyyMMdd. Voice output is off (false, 0) for this
				// background refresh.
				getWeatherInfoByIp(null, null, sdf.format(new Date()), false, 0);
				// 调度下一次天气更新的闹钟
				UpdateWeatherUtil.setNextUpdateAlarmToSystem(RublikSemanticService.this);
			}
			else if ("ZQ.SONG.BROADCAST.XUNFEI.WAKE.STATE".equals(action))
			{
				// The config flag is read when the broadcast arrives, so each broadcast toggles
				// wake-up to match the current setting.
				if (BaseConfig.OPEN_VOICE_WAKE_UP)
				{
					startWakeup();
				}
				else
				{
					stopWakeup();
				}
				MyWindowManager.updateView();
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 102: // 接收人工客服返回
					Bundle data = msg.getData();
					UnknowMessageRespond unKnowMessage = (UnknowMessageRespond) data.getSerializable("unKnowMessage");
					// The reply's result goes back into the base class as if it were an answer.
					doSomeThingByCustomerService(unKnowMessage.result);
					break;
				case 301:
					// Fires 60 seconds after a 207 dialog opens. isDeal is set to 1 here, while
					// 208 and 202 set it to 2 before dismissing.
					if (dialog != null && dialog.isShowing())
					{
						dialog.isDeal = 1;
						dialog.dismiss();
					}
					break;

				default:
					break;
			}

		}
	};

	/**
	 * 多次回调，拼接返回数据
	 *
	 * @param results
	 */
	private void printResult(RecognizerResult results)
	{
		// Each partial result carries an sn. The insertion-ordered map concatenates all pieces
		// seen so far, so callbacks always receive the whole text, not just the newest piece. For
		// example, sn 1 "今天" and then sn 2 "天气" give voiceContentBack("今天天气").
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try
		{
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		}
		catch (JSONException e)
		{
			// If parsing fails, sn stays null and the piece is stored under the null key,
			// replacing any earlier unparsable piece.
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet())
		{
			resultBuffer.append(mIatResults.get(key));
		}

		voiceContentBack(resultBuffer.toString());
	}

	/**
	 * 讯飞多次识别监听
	 */
	private RecognizerListener mRecognizerChangeListener = new RecognizerListener()
	{

		@Override
		public void onBeginOfSpeech()
		{
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError error)
		{
			showTip(error.getPlainDescription(true));

		}

		@Override
		public void onEndOfSpeech()
		{
			showTip("结束说话");
		}

		// 听写结果回调接口(返回Json格式结果)
		@Override
		public void onResult(RecognizerResult results, boolean isLast)
		{
			Log.d(TAG, results.getResultString());
			printResult(results);

		}

		@Override
		public void onVolumeChanged(int volume, byte[] data)
		{
			Integer i = new Integer(volume);
			// The recognizer's volume level is passed to callbacks through the same voiceBack
			// path.
			voiceBack(i);
		}

		// 扩展用接口
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj)
		{
		}

	};

	/**
	 * 听写按钮按下
	 */
	private void clickVoice()
	{
		// Wake-up listening is stopped first. Clearing the map keeps the previous dictation's
		// pieces from being prepended to the new text.
		stopWakeup();
		mIatResults.clear();
		
		mIat.startListening(mRecognizerChangeListener);
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		mIat = SpeechRecognizer.createRecognizer(RublikSemanticService.this, mInitListener);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ZQ.SONG.BROADCAST.CUSTOMER.SERVICE.RESPOND");
		filter.addAction("ZQ.SONG.BROADCAST.XUNFEI.VICOE.STOP");
		filter.addAction("ZQ.SONG.BROADCAST.XUNFEI.WAKE.STATE");
		filter.addAction("com.sh.android.rublik.receivers.UpdateWeatherUtil");
		// Android 13 and later take the not-exported flag. Earlier versions limit senders to
		// holders of the package-scoped permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}

		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		
		mTimer = new Timer();
		// First check after 10000 ms, then every 1000 ms on the Timer's own thread.
		mTimer.schedule(task, 10000, 1000); // 延迟10秒后每1秒执行一次
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregistering, cancelling the timer, destroying the recognizer and cancelling the
		// weather alarm undo what onCreate and the weather broadcast set up.
		if (mReceiver != null)
		{
			unregisterReceiver(mReceiver);
		}
		if(mTimer!=null){
			mTimer.cancel();
		}
		if (mIat != null)
		{
			mIat.destroy();
		}
		UpdateWeatherUtil.cancleUpdateWeatherAlarm(RublikSemanticService.this);
	}

	@Override
	public void remoteByname(String name, String operate)
	{
		// The operate argument is ignored; every remote request is reported as unsupported for
		// that name.
		appNoSupportRemote(name);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.i("tag", "RublikSemanticService --->onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	MyDialog dialog;

	/**
	 * 207 replaces any showing dialog with one built from nested JSON: an outer Unity3dModel whose
	 * Message string is parsed again as UnityPhoneMessage. 208 closes the dialog. All other types
	 * are forwarded to every callback.
	 */
	@Override
	public void updateUnity3d(int type, String message)
	{
		// 气球数据直接在service里处理
		if (type == 207)
		{
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			Unity3dModel uc = JSON.parseObject(message, Unity3dModel.class);
			UnityPhoneMessage upm = JSON.parseObject(uc.Message, UnityPhoneMessage.class);
			dialog = new MyDialog(RublikSemanticService.this, upm);
			dialog.show();
			// 60e3 cast to long is 60000 ms; disDialog can cancel this timeout.
			mHandler.sendEmptyMessageDelayed(301, (long) 60e3);
		}
		else if (type == 208)
		{
			if (dialog != null && dialog.isShowing())
			{
				dialog.isDeal = 2;
				dialog.dismiss();
			}
		}
		else
		{
			Iterator<IRublikSemanticServiceCallBack> iterator = mMap.values().iterator();
			while (iterator.hasNext())
			{
				IRublikSemanticServiceCallBack callBack = (IRublikSemanticServiceCallBack) iterator.next();
				try
				{
					callBack.updateUnity3d(type, message);
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
		}

		// 语音状态要求清理界面时，关闭气球页面
		if (type == 202)
		{
			// 202 has already been forwarded above. It is parsed again here only to read cleanui,
			// and a value of 0 also closes the dialog.
			Unity3dModel uc = JSON.parseObject(message, Unity3dModel.class);
			UntiyVoiceState us = JSON.parseObject(uc.Message, UntiyVoiceState.class);
			if (us.cleanui == 0)
			{
				if (dialog != null && dialog.isShowing())
				{
					dialog.isDeal = 2;
					dialog.dismiss();
				}
			}
		}

	}

	public void disDialog()
	{
		// Removes the pending 301 so the dialog is no longer auto-dismissed after 60 seconds.
		mHandler.removeMessages(301);
	}

	@Override
	public void autoCamera(int width)
	{
		// Each RemoteException is caught per callback, so one dead client does not stop delivery
		// to the rest. voiceBack and voiceContentBack follow the same pattern.
		Iterator<IRublikSemanticServiceCallBack> iterator = mMap.values().iterator();
		while (iterator.hasNext())
		{
			IRublikSemanticServiceCallBack callBack = (IRublikSemanticServiceCallBack) iterator.next();
			try
			{
				callBack.autoCamera(width);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	};

	@Override
	public void voiceBack(int width)
	{
		Iterator<IRublikSemanticServiceCallBack> iterator = mMap.values().iterator();
		while (iterator.hasNext())
		{
			IRublikSemanticServiceCallBack callBack = (IRublikSemanticServiceCallBack) iterator.next();
			try
			{
				callBack.voiceBack(width);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}

	};

	@Override
	public void voiceContentBack(String voiceContent)
	{
		Iterator<IRublikSemanticServiceCallBack> iterator = mMap.values().iterator();
		while (iterator.hasNext())
		{
			IRublikSemanticServiceCallBack callBack = (IRublikSemanticServiceCallBack) iterator.next();
			try
			{
				callBack.voiceContentBack(voiceContent);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setVoicePauseByVideo(boolean isVoicePause)
	{
		this.isVoicePause = isVoicePause;
	}

	@Override
	public boolean isSupportSchedule()
	{
		return true;
	}

	@Override
	public void initSemantivParse(List<String> names, List<Integer> types)
	{
	}

	@Override
	protected void doSomeThingBywakeUp()
	{

		// Wake-up and speech output are stopped before understanding starts, and arr is reset to
		// 0.
		stopWakeup();
		stopTts();
		startSpeechUnderstander(mRecognizerListener);

		arr = 0;
	}

	protected void doSomeThingByTextInput(String text)
	{
		// Unlike the voice paths, text input leaves wake-up and speech output running.
		startTextUnderstander(text, mTextUnderstanderListener);
	}

	protected void doSomeThingByPressSpeak()
	{
		stopWakeup();
		stopTts();
		startSpeechUnderstander(mOnPressRecognizerListener);

		arr = 0;
	}

	@Override
	public void endSpeek(String str)
	{
		// Wake-up restarts only when the spoken string is exactly "答：".
		if ("答：".equals(str))
		{
			startWakeup();
		}
	}

	@Override
	public void sendUnknowMessageToCustomerService(String lastContext, String keywords, String unkownVoiceUri)
	{

		// The message and its delay entry share msgId. If no reply arrives in time, endDelay
		// answers with a fixed "cannot understand" SolrQA through the same path that a real reply
		// takes via broadcast and message 102.
		String mySelf = getUserId_2();
		final String msgId = ShTimeUtils.getDelayMsgId();

		UnknowMessage message = new UnknowMessage();
		message.innerId = mySelf;
		message.lastContent = lastContext;
		message.messageType = "text";
		message.type = "SHUIJING";
		message.keywords = keywords;
		message.voiceUrl = unkownVoiceUri;
		message.msgId = msgId;

		SocketMain.addOutQ(new UnknowMessagPacket(message, mySelf));

		// 超时监听器
		DelayTimeBean delayBean = new DelayTimeBean(new IDelayChange()
		{

			@Override
			public void endDelay(Context context)
			{
				BaseLog.i(TAG, "延时消息超时：msgid = " + msgId);
				doSomeThingByCustomerService(new SolrQA("text", keywords, "您的语音无法理解"));
			}
		});

		delayBean.setId(msgId);
		SocketMain.addDelayQ(delayBean);

	}

	@Override
	protected String getAppOtherName()
	{
		return "ShCrystal";
	}

	@Override
	protected String getUserId_2()
	{
		// User id comes from the application's stored login response.
		return ((CrystalAppliction) getApplication()).getLoginRes().userId;
	}

	@Override
	protected boolean startPalyVideoByUrl(String videoUri)
	{
		// Current audio is stopped before command 204 is sent, and the method reports success
		// without checking playback.
		stopAudio();
		updateUnity3d(204, JSON.toJSONString(new UnityCommond(204, new UntiyPlayVideo(videoUri))));
		return true;
	}

	@Override
	protected void pausePalyVideo()
	{
		// Command 205 carries UnityState 0 to pause, 1 to continue and 2 to stop and play the
		// default.
		updateUnity3d(205, JSON.toJSONString(new UnityCommond(205, new UnityState(0))));
	}

	@Override
	protected void continuePalyVideo()
	{
		// The continue command is sent only while isVoicePause is true.
		if (isVoicePause)
		{
			updateUnity3d(205, JSON.toJSONString(new UnityCommond(205, new UnityState(1))));
		}
	}

	@Override
	protected void stopAndPalyDefault()
	{
		updateUnity3d(205, JSON.toJSONString(new UnityCommond(205, new UnityState(2))));

	}

	@Override
	public List<SEPhoneInfo> getTelephoneByName(String name)
	{
		List<SEPhoneInfo> list = CommunicationUtils.getContacts(RublikSemanticService.this, name);
		return list;
	}

	@Override
	public void callTelephone(String phone)
	{
		// checkNumber returns 0 for an accepted number; any other code is only logged and nothing
		// is dialled.
		int i = CommunicationUtils.checkNumber(phone);
		if (i == 0)
		{
			Log.i(TAG, "phone-------->开始拨打电话");
			CommunicationUtils.callNumber(RublikSemanticService.this, phone);
		}
		else
		{
			Log.i(TAG, "phone--------号码不合法>" + i);
		}
	}

	@Override
	public void sendMessage(String phone, String message)
	{
		int i = CommunicationUtils.checkNumber(phone);
		if (i == 0)
		{
			Log.i(TAG, "phone-------->开始拨发短信");
			CommunicationUtils.doSendSMSTo(RublikSemanticService.this, phone, message);
		}
		else
		{
			Log.i(TAG, "phone--------号码不合法>" + i);
		}
	}
	
	@Override
	public void showSelectDialog(CommonModel cm, int position) {
		
		// num is the dialog mode passed to MyDialog. With no results, navigation opens directly.
		// With one result, a dialog appears only if that result does not have exactly one geocode.
		// Lists of more than two results do nothing.
		int num=1;
		if(cm.list.size()==0){ //无列表不弹窗
			cm.bm.openNavigation(cm.activity, position,cm);
		}else if(cm.list.size()==1){
			if(cm.list.get(0).geocodes.size()==1){ //详情信息不弹窗
				cm.bm.openNavigation(cm.activity, position,cm);
			}else{
				MyDialog dialog = new MyDialog(cm,position,num);
				dialog.show();
			}
		}else if(cm.list.size()==2){
			// num starts at 1 and rises to 2 when the first result has other than one geocode.
			if(cm.list.get(0).geocodes.size()!=1){
				num++;
			}
			// A single geocode in the second result opens navigation and lowers num by 1.
			// Otherwise num rises by 2.
			if(cm.list.get(1).geocodes.size()==1){
				cm.bm.openNavigation(cm.activity, position,cm);
				num--;
			}else{
				num+=2;
			}
			// Traces: both results single gives 1, then 0, so there is no dialog. First multiple
			// and second single gives 2, then 1, so the dialog shows after navigation. First
			// single and second multiple gives 3. Both multiple gives 4.
			if(num!=0){
				MyDialog dialog = new MyDialog(cm,position,num);
				dialog.show();
			}
		}
	}
}
