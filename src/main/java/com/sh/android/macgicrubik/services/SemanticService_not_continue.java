/*
 * Drives the spoken question-and-answer loop of a wake-word service. iFlytek speech and text
 * understanders deliver a JSON result, which is matched against device names from the subclass or
 * parsed, with the previous turn's context, into an understanding, a command or an unknown result.
 * Each branch acts (alarms, volume, brightness, playback, calls, SMS, weather, story search,
 * animation commands to a Unity3d view through updateUnity3d), saves the exchange to the
 * chat-history server and posts the saved SemanticBean on EventBus. Replies first ask a sound
 * server for a prerecorded clip and fall back to text-to-speech read in 80-character pieces, after
 * which the turn either listens again or ends through endSpeek. A Handler carries the understand
 * timeout, the memo-UI hide and the somersault timing, and music volume is lowered while the user
 * speaks and restored afterwards.
 */
package com.sh.android.macgicrubik.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.TextUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;
import com.sh.android.macgicrubik.SemanticService.BaseService;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.beans.Baike;
import com.sh.android.macgicrubik.beans.HistoryChatHistory;
import com.sh.android.macgicrubik.beans.RemoteStyle;
import com.sh.android.macgicrubik.beans.SaveChatHistory;
import com.sh.android.macgicrubik.beans.SaveHistoryResponse;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.sh.android.macgicrubik.beans.SoundServerParm;
import com.sh.android.macgicrubik.beans.SoundServerResult;
import com.sh.android.macgicrubik.beans.StoryAnswer;
import com.sh.android.macgicrubik.beans.TodayInfo;
import com.sh.android.macgicrubik.beans.UnknownData;
import com.sh.android.macgicrubik.beans.UserRes;
import com.sh.android.macgicrubik.beans.WeatherData;
import com.sh.android.macgicrubik.beans.WeatherInfo;
import com.sh.android.macgicrubik.beans.solrsearch.QuerySolr;
import com.sh.android.macgicrubik.beans.solrsearch.RespondSolr;
import com.sh.android.macgicrubik.beans.solrsearch.SolrQA;
import com.sh.android.macgicrubik.map.BaiduMap2;
import com.sh.android.macgicrubik.map.CommonModel;
import com.sh.android.macgicrubik.semantic.VoiceMessageStatic;
import com.sh.android.macgicrubik.semantic.beans.Day;
import com.sh.android.macgicrubik.semantic.beans.WeatherBean;
import com.sh.android.macgicrubik.unity3d.UnityCommond;
import com.sh.android.macgicrubik.unity3d.UnityState;
import com.sh.android.macgicrubik.unity3d.UnityToast;
import com.sh.android.macgicrubik.unity3d.UnityWeather;
import com.sh.android.macgicrubik.unity3d.UntiyVoiceState;
import com.sh.android.macgicrubik.utils.RemindUtils;
import com.sh.android.macgicrubik.utils.ShFileUtils;
import com.sh.android.macgicrubik.utils.ShMrRequest;
import com.sh.android.macgicrubik.utils.SystemUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.interfaces.UnknowMessage;
import com.dranero.general.net.aliyun.IAliyunFileEnd;
import com.dranero.general.net.aliyun.SdkAliyunFile;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseConfig;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseSP;
import com.dranero.general.utils.BaseUtil;
import com.dranero.general.utils.ShTimeUtils;
import com.dranero.semantic.SdkSemanticParser;
import com.dranero.semantic.beans.keda.KdDatetime;
import com.dranero.semantic.beans.keda.KdUnderstand;
import com.dranero.semantic.beans.slots.KdSlotsMessage;
import com.dranero.semantic.beans.slots.KdSlotsSchedule;
import com.dranero.semantic.beans.slots.KdSlotsTelephone;
import com.dranero.semantic.beans.slots.ext.SEPhoneInfo;
import com.dranero.semantic.beans.us.SHSemanticResult;
import com.dranero.semantic.beans.us.SHVoiceCommand;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the device list, the Unity3d bridge, the customer-service hand-off and the
 * identity strings through the abstract methods; the turn logic lives here and in BaseService.
 */
public abstract class SemanticService_not_continue extends ShBaseWakeDemo implements UnknowMessage {
    /**
     * Static, so it is shared by every instance; onCreate replaces it with the stored "speaker"
     * preference and keeps this value only when none is stored.
     */
    public static String voicerCloud = "shswk";//默认发音人
    /**
     * Music stream level used while the user is speaking; setLowerMusicVoice only ever lowers the
     * stream to this level and never raises it.
     */
    public static final int LOWER_MUSIC_VOICE = 2;
    public static final String REPEAT_STATE_EVERYDAY = "EVERYDAY";
    public static final String REPEAT_STATE_EVERYWEEK = "W";
    public static final String REPEAT_STATE_EVERYMONTH = "M";

    /**
     * Last parsed weather payload, set on each weather response and set back to null at the end of
     * upDataToWeatherView.
     */
    private WeatherBean mWeatherBean;
    /**
     * Most recent weather SemanticBean; it is read right after being built to choose between
     * updating the weather view and speaking its response text.
     */
    public SemanticBean mSemanticBean;
    /**
     * Previous understanding, passed to SdkSemanticParser as context so follow-up utterances can
     * refer to it. In this class it is set for Understand results and set to null when a schedule
     * is stored, a call or SMS is cancelled, appNoSupportRemid runs, or batchedAction cancels or
     * ends the dialog. It is volatile so that a write on one thread is seen by the next parse on
     * another thread.
     */
    public volatile KdUnderstand mLasetKdUnderstand;

    /**
     * Retry counter read by both recognizer onError handlers: while it is negative, each error
     * increments it and re-prompts; otherwise it is reset to zero.
     */
    protected int arr = 0;
    protected int arra = 0;
    private final int voiceNum = 0;
    /**
     * Set to "7" followed by the weather view id, so id 0 gives "70".
     */
    public String weatherState = "";
    /**
     * Full address of the last uploaded unknown-question recording, built from the object key when
     * an upload succeeds.
     */
    protected String currentUnkownVoiceUri;
    
    /**
     * Chunk size in characters for text-to-speech; longer replies are read as consecutive
     * 80-character pieces (see getSpeakMessage).
     */
    private static final int MAX_VOICE_SPEAK_COUNT = 80;
    /**
     * Total time in milliseconds from the start of the somersault-out phrase to the cloud-in
     * message; whatever remains after the phrase finishes becomes the delay.
     */
    private static final int TIME_TOTAL = 4000;
    /**
     * Milliseconds to wait after the end of speech for a result or an error before understanding
     * is cancelled and the user is asked again.
     */
    private static final int TIME_UNDERSTAND = 10000;
    
    /**
     * Message codes for mHandler: memo hide, the two somersault steps and the understand timeout;
     * the code paths that post or remove each one are listed in handleMessage.
     */
    private static final int MSG_HIDE_REMIND_UI = 5;
    private static final int MSG_CLOUD_IN = 6;
    private static final int MSG_CLOUD_OUT_TIME = 7;
    private static final int MSG_KEDA_UNDERSTAND_OUT_TIME = 8;
    /**
     * Music volume saved by setLowerMusicVoice and restored by setBackMusicVoice; addMusicVoice
     * and subtractMusicVoice also overwrite it with their new level.
     */
    public int mSystemMusicVoice;
    /**
     * True from the moment the volume is lowered at the start of speech until the first restore,
     * so a second restore, or a restore with no prior lowering, leaves the volume alone.
     */
    private boolean mMusicLowered;

    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_HIDE_REMIND_UI:
				// Memo hide: sends command 16 with state 1, the same state sent when a schedule
				// command is not confirmed.
				updateUnity3d(16, JSON.toJSONString(new UnityCommond(16,new UnityState(1))));
				
				break;
			case MSG_CLOUD_IN:
				// Cloud-in has arrived, so the 6-second out-time fallback is dropped before the
				// speaking animation is ended and the cloud-in phrase is spoken.
				mHandler.removeMessages(MSG_CLOUD_OUT_TIME);
				updateUnity3dEndSpeed(1);
				speakFo_Kd(null, VoiceMessageStatic.SOMERSAULT_CLOUD_IN,
						false,false);
				break;
			case MSG_CLOUD_OUT_TIME:
				// Fallback that ends the speaking animation when the cloud-in step has not removed
				// this message within 6 seconds.
				updateUnity3dEndSpeed(1);
				break;
			case MSG_KEDA_UNDERSTAND_OUT_TIME:
				// Understand timeout: no result or error came within TIME_UNDERSTAND after speech
				// ended, so the request is cancelled. The reply passes true as aganin, so when it
				// is spoken by synthesis, completion restarts listening.
				cancelSpeechUnderstander();
				speakFo_Kd(null,null,"网络有点问题，请再问一次", true);
				break;
			}
		}
	};

    @Override
    public void onCreate() {
        super.onCreate();

        // The saved speaker is read before initTts, so synthesis starts with that voice; with no
        // stored value the static default is kept.
        voicerCloud = BaseSP.getString(this, "speaker",
                voicerCloud);
        setVoicer(voicerCloud);
        
        // Synthesis is set up after the voice is chosen, and both understanders are set up after
        // that in initData.
        initTts();
        initData();
        
    }

    private void initData() {
    	initSpeechUnderstander();

        initTextUnderstander();
    }

    /**
     * The subclass fills two parallel lists: device names and their function codes. onResult reads
     * mFuncs at every index of mNames, so mFuncs must hold at least as many entries as mNames or
     * the lookup throws.
     */
    public abstract void initSemantivParse(List<String> mNames,List<Integer> mFuncs);

    public abstract void autoCamera(int args);

    /**
     * 说话时间结束，执行的操作
     */
    public abstract void endSpeek(String args);

    /**
     * 远程开关设备
     */
    public abstract void remoteByname(String name,String option);

    public abstract void voiceContentBack(String voiceContent);

    /**
     * Receives each volume level the recognizer reports while recording.
     */
    public abstract void voiceBack(int voiceValue);

    /**
     * 讯飞语音识别器
     */
    protected SpeechUnderstanderListener mRecognizerListener = new SpeechUnderstanderListener() {

        @Override
        public void onVolumeChanged(int paramInt, byte[] paramArrayOfByte) {
            Integer value = new Integer(paramInt);
            voiceBack(value);
        }

        @Override
        public void onResult(UnderstanderResult paramUnderstanderResult) {
        	// A result has arrived, so the understand timeout armed at the end of speech is
        	// cancelled first.
        	mHandler.removeMessages(MSG_KEDA_UNDERSTAND_OUT_TIME);
            BaseLog.i(TAG, "onResult------");
            // Starts as true, so the turn ends with endSpeek unless the semantic handler returns
            // false; a null result or a failed parse also ends the turn.
            boolean isContiuneWake = true;
            if (null != paramUnderstanderResult) {
                String result = paramUnderstanderResult.getResultString();
                BaseLog.i(TAG, "讯飞服务器语音识别成功:" + result);
                // The raw JSON is appended to the user's file on a background thread before
                // parsing, so it is kept even when parsing fails.
                saveUserPortrait(result);

                if (!TextUtils.isEmpty(result)) {
                    KdUnderstand parse = JSON.parseObject(result,
                            KdUnderstand.class);
                    BaseLog.d(TAG,
                            "讯飞服务器语音解析结果:------------------------------>>>>>>>>>>"
                                    + parse);
                    String text = parse.getText();
                    boolean isRemote = false;

                    List<String> mNames = new ArrayList<String>();
                    List<Integer> mFuncs = new ArrayList<Integer>();
                    initSemantivParse(mNames, mFuncs);
                    BaseLog.i(TAG,"initSemantivParse,name:"+mNames.size()+";types;"+mFuncs.size());
                    StringBuffer sb = new StringBuffer();
                    sb.append("initSemantivParse:");
                    for (int i = 0; i < mNames.size(); i++) {
                        String name = mNames.get(i);
                        int fun = mFuncs.get(i);
                        sb.append(name+","+fun+";");
                        // A device name must equal the recognized text exactly: text "lamp"
                        // matches the name "lamp" but not "the lamp". The first match sets the
                        // flag, but the loop still logs every name and code pair.
                        if (!isRemote && name.equals(text)) {
                            isRemote = true;
                        }
                    }
                    BaseLog.i(TAG,"initSemantivParse,names:"+sb.toString());
                    // An exact device match skips semantic parsing and always sends the "open"
                    // option.
                    if (isRemote) {
                    	showUnityToast(text, null,1,0);
                        remoteByname(text,"open");
                    } else {
                    	BaseLog.i(TAG, "传入上下文："+(mLasetKdUnderstand==null?"null":mLasetKdUnderstand.toString()));
                        // 讯飞语义解析
                        try {
                            // The previous understanding and the parallel name and function arrays
                            // decide whether the result is an understanding, a command or unknown.
                            SHSemanticResult semanticResult = SdkSemanticParser.parse(mLasetKdUnderstand, result, mNames.toArray(new String[mNames.size()]), mFuncs.toArray(new Integer[mFuncs.size()]));
                            isContiuneWake = doSomeThingBySemanticResult(semanticResult, mNames, false);
                        } catch (Exception e) {
                            BaseLog.i(TAG, "讯飞语义解析错误。。。");
                            speakFo_Kd(parse.getService(),null, "您说的语音无法识别",false);
                        }
                    }

                }
            } else {
                speakFo_Kd(null,null, "您说的语音无法识别",false);
            }

            if (isContiuneWake) {
                BaseLog.e("tag", "endSpeek______-----");
                endSpeek("答：");
            }

        }

        @Override
        public void onError(SpeechError paramSpeechError) {
            // The recognizer finished with an error, so the volume lowered at the start of speech
            // is restored and the understand timeout is cancelled.
            setBackMusicVoice();
            mHandler.removeMessages(MSG_KEDA_UNDERSTAND_OUT_TIME);
            // 语音识别出错
            if (paramSpeechError.getErrorCode() == 10116) {
                speakFo_Kd(null,null, "网络错误，请检查网络连接是否正常",false);
            }

            if (arr < 0) {
                arr++;
                stopTts();
                // Uses the (question, message, aganin, id) overload with aganin true, so the
                // recognizer listens again after the prompt is read.
                speakFo_Kd(null,"您说啥，请再说一次", true,1);
            } else {
                arr = 0;
            }

        }

        @Override
        public void onEvent(int paramInt1, int paramInt2, int paramInt3,
                Bundle paramBundle) {
        }

        @Override
        public void onEndOfSpeech() {
        	// End of speech restores the volume, switches the Unity3d record indicator off and
        	// closes the BLE channel before arming the understand timeout.
        	setBackMusicVoice();
        	updateUnity3dEndRecord();
            BaseLog.i(TAG, "onEndOfSpeech------");
            
            closeBleChannel();
            
            // Armed here and cancelled by onResult, by onError or by a new onBeginOfSpeech; if
            // none of them comes within 10 seconds, the handler cancels understanding.
            mHandler.sendEmptyMessageDelayed(MSG_KEDA_UNDERSTAND_OUT_TIME, TIME_UNDERSTAND);

        }

        @Override
        public void onBeginOfSpeech() {
        	// Music is lowered to LOWER_MUSIC_VOICE so playback does not drown out the user; the
        	// saved level comes back in onEndOfSpeech or onError.
        	setLowerMusicVoice();
            BaseLog.i(TAG, "onBeginOfSpeech------");
            updateUnity3dStartRecord();
            // A new utterance has started, so a timeout left over from an earlier end of speech
            // must not cancel it.
            mHandler.removeMessages(MSG_KEDA_UNDERSTAND_OUT_TIME);

        }
    };

    /**
     * 讯飞文本理解
     */
    protected TextUnderstanderListener mTextUnderstanderListener = new TextUnderstanderListener() {

        @Override
        public void onResult(UnderstanderResult paramUnderstanderResult) {
            // Text results go through the same parser and handler as speech, but any exception is
            // swallowed and endSpeek is never called here, so the turn is not ended from this
            // listener.
            if (null != paramUnderstanderResult) {
                String result = paramUnderstanderResult.getResultString();
                BaseLog.i(TAG, "讯飞服务器文本识别成功:----------->" + result);
                if (!TextUtils.isEmpty(result)) {
                    KdUnderstand parse = JSON.parseObject(result,
                            KdUnderstand.class);
                    BaseLog.e(TAG,
                            "讯飞服务器文本识别成功:------------------------------>>>>>>>>>>"
                                    + parse);
                    List<String> mNames = new ArrayList<String>();
                    List<Integer> mFuncs = new ArrayList<Integer>();
                    initSemantivParse(mNames, mFuncs);
                    BaseLog.i(TAG, "传入上下文："+(mLasetKdUnderstand==null?"null":mLasetKdUnderstand.toString()));
                    try {
                        SHSemanticResult semanticResult = SdkSemanticParser.parse(mLasetKdUnderstand, result, mNames.toArray(new String[mNames.size()]), mFuncs.toArray(new Integer[mFuncs.size()]));
                        Log.e(TAG, "onResult: ----------------------->>" + semanticResult.toString());
                        doSomeThingBySemanticResult(semanticResult, mNames, false);
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError paramSpeechError) {
            // Errors, including code 10116, are only logged.
            Log.e(TAG, "onError: --------------------->" + paramSpeechError.toString());
            if (paramSpeechError.getErrorCode() == 10116) {
            }
        }
    };

    /**
     * 按键触发的讯飞语音识别器
     */
    protected SpeechUnderstanderListener mOnPressRecognizerListener = new SpeechUnderstanderListener() {

        // Unlike mRecognizerListener, this key-press listener does not forward volume levels.
        @Override
        public void onVolumeChanged(int paramInt, byte[] paramArrayOfByte) {
        }

        @Override
        public void onResult(UnderstanderResult paramUnderstanderResult) {
            // Handled as a wake-up result is: parsed, answered, and the turn ended.
            mRecognizerListener.onResult(paramUnderstanderResult);
        }

        @Override
        public void onError(SpeechError paramSpeechError) {
            // Same error handling as mRecognizerListener, except that once retries run out a
            // goodbye is spoken with aganin false, which ends the turn after it is read.
            setBackMusicVoice();
            mHandler.removeMessages(MSG_KEDA_UNDERSTAND_OUT_TIME);
            // 语音识别出错
            if (paramSpeechError.getErrorCode() == 10116) {
                speakFo_Kd(null,null, "网络错误，请检查网络连接是否正常",false);
            }

            if (arr < 0) {
                arr++;
                stopTts();
                speakFo_Kd(null,"您说啥，请再说一次", true,1);
            } else {
                speakFo_Kd(null,"您说的我还是没有听清，再见", false,1);
                arr = 0;
            }
        }

        @Override
        public void onEvent(int paramInt1, int paramInt2, int paramInt3,
                Bundle paramBundle) {
        }

        @Override
        public void onEndOfSpeech() {
        	setBackMusicVoice();
        	updateUnity3dEndRecord();
            BaseLog.i(TAG, "onEndOfSpeech------");

            closeBleChannel();

            // Same 10-second understand timeout as the wake-up listener.
            mHandler.sendEmptyMessageDelayed(MSG_KEDA_UNDERSTAND_OUT_TIME, TIME_UNDERSTAND);
        }

        @Override
        public void onBeginOfSpeech() {
        	setLowerMusicVoice();
            BaseLog.i(TAG, "onBeginOfSpeech------");
            updateUnity3dStartRecord();
            mHandler.removeMessages(MSG_KEDA_UNDERSTAND_OUT_TIME);
        }
    };

    /**
     * 处理业务结果
     * @param semanticResult 语义解析结果
     * @param names 语义解析用的名称列表
     * @param isCustomerService 是否是人工客服解析 <br> false 否，true 是
     * @return 是否继续唤醒
     */
    private boolean doSomeThingBySemanticResult(SHSemanticResult semanticResult, List<String> names, boolean isCustomerService) {
        // Stays true for command and unknown results; only the BaseService call below can return
        // false.
        boolean isContiuneWake = true;

        SHSemanticResult.SemanticResultType type = semanticResult.getType();
        if (SHSemanticResult.SemanticResultType.Understand == type) {   // 普通的讯飞语义解析的结果
            // Only understanding results replace the context; commands and unknown results leave
            // the previous context in place.
            this.mLasetKdUnderstand = semanticResult.getUnderstand();
            // BaseService receives this service, the result and the device names, and its return
            // value decides whether onResult ends the turn with endSpeek.
            isContiuneWake = BaseService.doSomeThingByService(this,semanticResult, names, isCustomerService);
        }
        else if (SHSemanticResult.SemanticResultType.Command == type) { // 命令结果
            doSomethingByCommand(semanticResult.getUnderstand(), semanticResult.getVoiceCommand(), isCustomerService);
        }
        else {  // 无法识别的结果
            // The text used for the reply comes from the command if there is one, otherwise from
            // the understanding; both can be null, which leaves the question null.
            String srckeywords = null;
            if(semanticResult.getVoiceCommand() != null) {
                srckeywords = semanticResult.getVoiceCommand().getText();
            } else if(semanticResult.getUnderstand() != null) {
                srckeywords = semanticResult.getUnderstand().getText();
            }
            BaseLog.i("tag", "srcKeywords:"+srckeywords);
            // The unknown bean records the request and the fixed reply. The server id is added
            // only when the history save succeeds, and the bean is posted on EventBus only then.
            final SemanticBean semanticBean = new SemanticBean();
            semanticBean.unknown = true;
            semanticBean.curTime = BaseUtil.getCurDate();
            semanticBean.mUnknownData = new UnknownData();
            semanticBean.mUnknownData.requestText = srckeywords;
            semanticBean.mUnknownData.responseText = "您说的语音无法识别";

            // User id and token come from the application's user record, which must already be set
            // when an unknown result is saved.
            final UserRes userRes = ((TwoMonkeyApplication) getApplication()).getUserRes();
            final String userId = userRes.userId;
            final String token = userRes.token;
            HistoryChatHistory his = new HistoryChatHistory();
            his.setUserid(userId);
            his.setChattime(BaseUtil.getCurDate1());
            his.setTimezone(BaseUtil.getTimeZone());
            // getUnderstand() is read without a null check, so it is expected to be set when a
            // result is unrecognized.
            his.setAsk(semanticResult.getUnderstand().getText());
            String json = JSON.toJSONString(semanticBean);
            his.setAnswer(json);
            List<HistoryChatHistory> list = new ArrayList<>();
            list.add(his);
            SaveChatHistory saveChatHistory = new SaveChatHistory(userId, token, list);
            // The save is asynchronous, so the spoken reply below does not wait for it.
            ShMrRequest.saveChatHistory(getApplication(), saveChatHistory, new ShVolley.IVolleyRequestlistener() {
                @Override
                public void okDate(Object date) {
                    BaseLog.i(TAG, "okdate----->");
                    SaveHistoryResponse response = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveHistoryResponse.class);
                    String ids = response.firstId();
                    semanticBean.id = ids;

                    EventBus.getDefault().post(semanticBean);
                }

                @Override
                public void errDate(int code, String errMessage) {
                    BaseLog.i(TAG, "errDate----->" + code + "..." + errMessage);
                }
            });

            // Spoken under the previous context's service name when a context exists, otherwise
            // with no service.
            speakFo_Kd(mLasetKdUnderstand == null ? null : mLasetKdUnderstand.getService(),srckeywords,"您说的语音无法识别",false);
        }

        return isContiuneWake;
    }

    /**
     * 回答结果
     * @param solrQA
     * @return true 成功 false 不成功
     */
    private boolean resultSolrQA(SolrQA solrQA) {
        // Returns true for the three handled answer types and false for any other type, including
        // null, because each comparison calls equals on the literal.
        boolean ret = false;
        if ("video".equals(solrQA.type)) {
            // The question shown is the previous context's text when one exists, otherwise the
            // matched question.
            startPalyVideo(mLasetKdUnderstand == null ? solrQA.question : mLasetKdUnderstand.getText(), solrQA.answer);
            ret = true;
        }
        else if ("text".equals(solrQA.type)) {
            speakFo_Kd(mLasetKdUnderstand != null ? mLasetKdUnderstand.getService() : null, mLasetKdUnderstand == null ? solrQA.question : mLasetKdUnderstand.getText(), solrQA.answer,false);
            ret = true;
        }
        else if ("audio".equals(solrQA.type)) {

            // An audio answer plays from the URL held in answer and shows the question as a
            // one-page toast.
            playAudioByUrl(solrQA.answer);
            showUnityToast(mLasetKdUnderstand == null ? solrQA.question : mLasetKdUnderstand.getText(), null,1,0);
            ret = true;

        }

        return ret;
    }

    /**
     * 发送 Unity Toast
     * @param text
     * @param answer
     * @param total
     * @param curr
     */
    public void showUnityToast(String text, String answer, int total, int curr) {
        // isAutoOutput defaults to false.
        showUnityToast(text, answer, total,curr, false);
    }

    /**
     * 发送 Unity Toast
     * @param text 语音内容
     * @param answer 回答内容
     * @param total 总页码
     * @param curr 当前页码
     * @param isAutoOutput 是否自动输出语音
     */
    public void showUnityToast(String text, String answer, int total,int curr,boolean isAutoOutput) {
        // Command 206 carries the toast; total and curr are the page count and the zero-based
        // page, which the chunked speaker fills with getTotal and offset minus one.
        updateUnity3d(206, JSON.toJSONString(new UnityCommond(206, new UnityToast(text, answer, total,curr,isAutoOutput))));
    }

    /**
     * 处理命令结果
     * @param voiceCmd 解析出来的命令语义
     * @param isCustomerService 是否是人工客服解析 <br> false 否，true 是
     */
    protected void doSomethingByCommand(final KdUnderstand understand, SHVoiceCommand voiceCmd, boolean isCustomerService) {
        // Every command except story search leaves baike true, so the bean is saved to chat
        // history after the branch runs; a branch that returns early skips that save.
        SemanticBean semanticBean = new SemanticBean();
        semanticBean.baike = true;
        semanticBean.mBaike = new Baike();
        semanticBean.curTime = BaseUtil.getCurDate();
        semanticBean.mBaike.request = voiceCmd == null ? null : voiceCmd.getText();

        if (voiceCmd != null) {
            BaseLog.i(TAG, voiceCmd.toString());
            int serviceType = voiceCmd.getServiceType();
            // For 60000, "right" stores the alarm when it repeats or when its local date and time
            // are not yet past; any other option sends state 1 to the UI. A pending memo-hide
            // message is dropped in both cases.
            if (60000 == serviceType) {      // 添加备忘录
                BaseLog.i(TAG, voiceCmd.getOption());
                if ("right".equalsIgnoreCase(voiceCmd.getOption())) {
                    // The cast assumes that a schedule command's slots are KdSlotsSchedule; date
                    // and time are joined into one local timestamp string.
                    KdSlotsSchedule schdeuleSlot = (KdSlotsSchedule) understand.getSemantic().getSlots();
                    KdDatetime dateTime = schdeuleSlot.getDatetime();
                    // Because of the || short-circuit, a repeating schedule skips the past-time
                    // check entirely.
                    if (schdeuleSlot.getRepeat() != null || !ShTimeUtils.isLocalOutOfDate(dateTime.getDate() + dateTime.getTime())) {
                        addSchdeuleReceiver(schdeuleSlot);
                        updateUnity3d(16, JSON.toJSONString(new UnityCommond(16, new UnityState(0))));
                        // Clearing the context ends the schedule dialog, so the next utterance is
                        // parsed fresh.
                        mLasetKdUnderstand = null;
                    } else {
                        speakFo_Kd(understand.getService(),voiceCmd.getText(), "您说的语音无法理解",false);
                    }
                } else {
                    updateUnity3d(16, JSON.toJSONString(new UnityCommond(16, new UnityState(1))));
                }
                mHandler.removeMessages(MSG_HIDE_REMIND_UI);
            } else if (70000 == serviceType) {// 调节音量
                // For 70000, "largen" raises the level by one step and any other option lowers it
                // by one step; flags 5 combines FLAG_SHOW_UI and FLAG_PLAY_SOUND.
                AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if ("largen".equalsIgnoreCase(voiceCmd.getOption())) {
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 5);
                    showUnityToast(voiceCmd.getText(), null,1,0);
                } else {
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 5);
                    showUnityToast(voiceCmd.getText(), null,1,0);
                }
            } else if (70001 == serviceType) {   // 调节亮度
                // For 70001, "brighten" adds 50 and any other option subtracts 50; the helpers
                // keep the result in range.
                if ("brighten".equalsIgnoreCase(voiceCmd.getOption())) {
                    addScreenBright();
                    showUnityToast(voiceCmd.getText(), null,1,0);
                } else {
                    subtractScreenBright();
                    showUnityToast(voiceCmd.getText(), null,1,0);
                }
            } else if (70002 == serviceType) { // 暂停、停止、播放 事件
                // For 70002, pause, stop and play each act on both audio and video before speaking
                // a fixed definition text; an unmatched option gets the unrecognized reply.
                if ("pause".equalsIgnoreCase(voiceCmd.getOption())) {
                    setVoicePause(true);
                    pauseAudio();
                    setVoicePauseByVideo(false);
                    pausePalyVideo();
                    showUnityToast(voiceCmd.getText(), null,1,0);
                    String answerTest = "暂停指在进行某种过程中，停下来一会，以后接着做下去。由于某些因素暂时停下正在进行的事";
                    semanticBean.mBaike.answer = answerTest;
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), answerTest,false);
                } else if ("stop".equalsIgnoreCase(voiceCmd.getOption())) {
                    // Stop also stops speech synthesis and calls stopAndPalyDefault, while pause
                    // and play leave synthesis running before their spoken text.
                    stopAudio();
                    stopAndPalyDefault();
                    stopTts();
                    showUnityToast(voiceCmd.getText(), null,1,0);
                    semanticBean.mBaike.answer = "停止是指停下来，不再进行";
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), "停止是指停下来，不再进行",false);
                } else if ("play".equalsIgnoreCase(voiceCmd.getOption())) {
                    setVoicePauseByVideo(true);
                    continueAudio();
                    continuePalyVideo();
                    setVoicePause(false);
                    showUnityToast(voiceCmd.getText(), null,1,0);
                    semanticBean.mBaike.answer = "继续，意思是连续下去；不中断进程";
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), "继续，意思是连续下去；不中断进程",false);
                } else {
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), "您说的语音无法识别",false);
                }
            } else if (90000 == serviceType) { // 搜索故事
                // Story search saves its own history once the search answers, so baike is cleared
                // to skip the save below.
                semanticBean.baike = false;
                doSomeThingByStory(voiceCmd.getText(), isCustomerService);
            } else if (70003 == serviceType) {
                // For 70003, each option sends command 203 with a performance state, or command
                // 201 with 1 to enlarge and 0 to shrink, then speaks the matching phrase through
                // unity3dVoiceSpeak.
                if ("play".equalsIgnoreCase(voiceCmd.getOption())) {    // 表演魔术
                    updateUnity3d(203, JSON.toJSONString(new UnityCommond(203, new UnityState(4))));
                    unity3dVoiceSpeak(voiceCmd.getText(), 6);
                } else if ("largen".equalsIgnoreCase(voiceCmd.getOption())) {    // 魔术棒放大
                    updateUnity3d(201, JSON.toJSONString(new UnityCommond(201, new UnityState(1))));
                    unity3dVoiceSpeak(voiceCmd.getText(), 8);
                } else if ("lessen".equalsIgnoreCase(voiceCmd.getOption())) {    // 魔术棒缩小
                    updateUnity3d(201, JSON.toJSONString(new UnityCommond(201, new UnityState(0))));
                    unity3dVoiceSpeak(voiceCmd.getText(), 9);
                } else if ("cloud".equalsIgnoreCase(voiceCmd.getOption())) {    // 翻个跟头
                    updateUnity3d(203, JSON.toJSONString(new UnityCommond(203, new UnityState(2))));
                    unity3dVoiceSpeak(voiceCmd.getText(), 2);
                } else if ("flip".equalsIgnoreCase(voiceCmd.getOption())) {    // 翻转
                    updateUnity3d(203, JSON.toJSONString(new UnityCommond(203, new UnityState(3))));
                    unity3dVoiceSpeak(voiceCmd.getText(), 3);
                } else if ("eye".equalsIgnoreCase(voiceCmd.getOption())) {    // 眨巴魔术棒
                    updateUnity3d(203, JSON.toJSONString(new UnityCommond(203, new UnityState(1))));
                    unity3dVoiceSpeak(voiceCmd.getText(), 1);
                } else if ("mantra".equalsIgnoreCase(voiceCmd.getOption())) {    // 唱个歌吧
                    updateUnity3d(203, JSON.toJSONString(new UnityCommond(203, new UnityState(0))));
                    unity3dVoiceSpeak(voiceCmd.getText(), 0);
                } else if ("hair".equalsIgnoreCase(voiceCmd.getOption())) {    // 吹口气
                    updateUnity3d(203, JSON.toJSONString(new UnityCommond(203, new UnityState(5))));
                    unity3dVoiceSpeak(voiceCmd.getText(), 7);
                } else {
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), "您说的语音无法识别",false);
                }
            } else if (70004 == serviceType) {
                if ("version".equalsIgnoreCase(voiceCmd.getOption())) {    // 版本信息
                    StringBuffer sb = new StringBuffer();
                    // The network label depends only on whether this address literal starts with
                    // the given prefix.
                    sb.append("http://203.0.113.10:8080".startsWith("http://192.168") ? "内网" : "外网");
                    try {
                        // Looks up the version of this package; on NameNotFoundException only the
                        // network label is spoken.
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        int currentVersionCode = packageInfo.versionCode;
                        String currentVersionStr = packageInfo.versionName;
                        sb.append(" 当前版本号是 " + currentVersionCode + " 版本名称是 " + currentVersionStr);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String message = sb.toString();
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), message,false);

                } else if ("nolistener".equalsIgnoreCase(voiceCmd.getOption())) {// 停止语音唤醒
                    // Turns the global wake flag off and stops wake-up before announcing it, then
                    // broadcasts the state action so other components can react.
                    BaseConfig.OPEN_VOICE_WAKE_UP = false;
                    stopWakeup();
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), "唤醒已停止",false);
                    Intent xfwake = new Intent("ZQ.SONG.BROADCAST.XUNFEI.WAKE.STATE");
                    sendBroadcast(xfwake);
                } else if ("exit".equalsIgnoreCase(voiceCmd.getOption())) {//退出
                    // stopSelf is followed by System.exit(0), which ends the whole process at
                    // once.
                    stopSelf();
                    System.exit(0);
                } else if ("closmap".equalsIgnoreCase(voiceCmd.getOption())) {//关闭系统地图
                    SystemUtils.home(this);
                } else {
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), "您说的语音无法识别",false);
                }

            } else if (RemoteStyle.isRemoteService(serviceType)) {   // 远程操控智能设备
                // Remote devices are checked only after every fixed code, so a fixed code wins if
                // RemoteStyle also lists it. An empty target, or one spelled "null", gets the
                // unrecognized reply and returns without saving history.
                String target = voiceCmd.getTarget();

                if (target == null || "".equals(target) || "null".equals(target)) {
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), "您说的语音无法识别",false);
                    return;
                }
                // The spoken text is shown as a one-page toast after the device call.
                remoteByname(voiceCmd.getTarget(),voiceCmd.getOption());
                showUnityToast(voiceCmd.getText(), null,1,0);

            } else if (serviceType == 60001) { //打电话
                BaseLog.i(TAG, "打电话");
                // For 60001, the slots are cast to KdSlotsTelephone and a VIEW operation is
                // refused. "select" picks a listed entry, "confirm" dials the code from the slots,
                // and any other option cancels.
                KdSlotsTelephone phone = (KdSlotsTelephone) understand.getSemantic().getSlots();
                if("VIEW".equals(understand.getOperation())) {
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), "您说的语音无法理解",false);
                    return;
                }
                if("select".equals(voiceCmd.getOption())){// 按序号选择
                    List<SEPhoneInfo> phoneNumbers = phone.getPhoneInfos();
                    // The target is a one-based position said by the user, so "2" picks index 1;
                    // "0" gives -1 and is rejected below. The target must parse as an integer, or
                    // parseInt throws.
                    int i = Integer.parseInt(voiceCmd.getTarget())-1;
                    if(phoneNumbers !=null){
                        if(i>=phoneNumbers.size()){
                            // Uses the (question, message, aganin, id) overload, so the reply goes
                            // straight to synthesis without the sound server.
                            speakFo_Kd(voiceCmd.getText(),"抱歉，您说的不在指定范围内", false,1);
                            semanticBean.mBaike.answer = ("抱歉，您说的不在指定范围内...");
                        }else if(i<0){
                            speakFo_Kd(voiceCmd.getText(),"抱歉，您说的不在指定范围内", false,1);
                            semanticBean.mBaike.answer = ("抱歉，您说的不在指定范围内...");
                        }else{
                            semanticBean.mBaike.answer = ("正在为您拨打电话界面...");
                            // Command 208 with state 0 follows the dial request.
                            callTelephone(phoneNumbers.get(i).getNumber());
                            updateUnity3d(208,JSON.toJSONString(new UnityCommond(208, new UnityState(0))));
                        }
                    }else{
                        speakFo_Kd(voiceCmd.getText(),"请指定一个打电话的名字或号码", false,1);
                    }
                }else if("confirm".equals(voiceCmd.getOption())){
                    // Confirm dials the number in the slots' code; an empty code gets the
                    // not-understood reply and sends no command 208.
                    String telphone = phone.getCode();
                    if (telphone == null || "".equals(telphone)) {
                        speakFo_Kd(understand.getService(),voiceCmd.getText(), "您说的语义无法理解",false);
                    } else {
                        callTelephone(telphone);
                        updateUnity3d(208,JSON.toJSONString(new UnityCommond(208, new UnityState(0))));
                    }
                }else{
                    // Any other option cancels: the context is cleared so the next utterance is
                    // parsed fresh, and command 208 gets state 1.
                    mLasetKdUnderstand = null;
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), "取消打电话成功",false);
                    updateUnity3d(208,JSON.toJSONString(new UnityCommond(208, new UnityState(1))));
                }
            }else if (serviceType == 60002) {  //发短信
                BaseLog.i(TAG, "发短信");
                // For 60002, the flow matches calls: select, confirm and cancel, with the
                // KdSlotsMessage content as the text. VIEW and SYNTH operations are refused.
                KdSlotsMessage message = (KdSlotsMessage) understand.getSemantic().getSlots();
                if("VIEW".equals(understand.getOperation()) || "SYNTH".equals(understand.getOperation())) {
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), "您说的语音无法理解",false);
                    return;
                }
                if("select".equals(voiceCmd.getOption())){// 按序号选择
                    List<SEPhoneInfo> phoneNumbers = message.getPhoneInfos();
                    int i = Integer.parseInt(voiceCmd.getTarget())-1;
                    if(phoneNumbers !=null){
                        if(i>=phoneNumbers.size()){
                            speakFo_Kd(voiceCmd.getText(),"抱歉，您说的不在指定范围内", false,1);
                            semanticBean.mBaike.answer = ("抱歉，您说的不在指定范围内...");
                        }else if(i<0){
                            speakFo_Kd(voiceCmd.getText(),"抱歉，您说的不在指定范围内", false,1);
                            semanticBean.mBaike.answer = ("抱歉，您说的不在指定范围内...");
                        }else{
                            semanticBean.mBaike.answer = ("正在为您打开短信编辑界面...");
                            String telphone = phoneNumbers.get(i).getNumber();
                            // Spaces are removed before sendMessage, so "12 34" becomes "1234".
                            telphone = telphone.replaceAll(" ","");
                            sendMessage(telphone, message.getContent());
                            updateUnity3d(208,JSON.toJSONString(new UnityCommond(208, new UnityState(0))));
                        }
                    }else{
                        speakFo_Kd(voiceCmd.getText(),"请指定一个发短信的名字或号码", false,1);
                    }
                }else if("confirm".equals(voiceCmd.getOption())){
                    String telphone = message.getCode();
                    if (telphone == null || "".equals(telphone)) {
                        speakFo_Kd(understand.getService(),voiceCmd.getText(), "您说的语义无法理解",false);
                    } else {
                        semanticBean.mBaike.answer = ("正在为您打开短信编辑界面...");
                        telphone = telphone.replaceAll(" ","");
                        sendMessage(telphone, message.getContent());
                        updateUnity3d(208,JSON.toJSONString(new UnityCommond(208, new UnityState(0))));
                    }
                }else{
                    mLasetKdUnderstand = null;
                    speakFo_Kd(understand.getService(),voiceCmd.getText(), "取消发短信成功",false);
                    updateUnity3d(208,JSON.toJSONString(new UnityCommond(208, new UnityState(1))));
                }
            }else {
            	speakFo_Kd(understand.getService(),voiceCmd.getText(), "您说的语音无法识别",false);
            }

            // Saves the command exchange. The bean holds the request and, in branches that set it,
            // the answer; it is posted on EventBus once the server returns its id.
            if (semanticBean.baike) {

                final UserRes userRes = ((TwoMonkeyApplication) getApplication()).getUserRes();
                final String mUserId = userRes.userId;
                final String mToken = userRes.token;

                HistoryChatHistory his = new HistoryChatHistory();
                his.setUserid(mUserId);
                his.setChattime(BaseUtil.getCurDate1());
                his.setTimezone(BaseUtil.getTimeZone());
                his.setAsk(voiceCmd.getText());
                String json = JSON.toJSONString(semanticBean);
                his.setAnswer(json);
                List<HistoryChatHistory> list = new ArrayList<>();
                list.add(his);
                final SemanticBean finalSemanticBean = semanticBean;
                SaveChatHistory saveChatHistory = new SaveChatHistory(mUserId, mToken, list);
                ShMrRequest.saveChatHistory(getApplication(), saveChatHistory, new ShVolley.IVolleyRequestlistener() {
                    @Override
                    public void okDate(Object date) {
                        BaseLog.i(TAG, "okDate 百科历史数据：");
                        SaveHistoryResponse response = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveHistoryResponse.class);
                        String ids = response.firstId();
                        finalSemanticBean.id = ids;

                        EventBus.getDefault().post(finalSemanticBean);
                    }

                    @Override
                    public void errDate(int code, String errMessage) {
                        BaseLog.i(TAG, "errDate 百科历史数据：");
                    }
                });
            }
        } else {
            // A null command still reads understand without a check, so this path expects a
            // non-null understanding.
            speakFo_Kd(understand.getService(),understand.getText(), "您的操作指令不正确",false);
        }
    }

    public void sendEmptyMessageDelayedMemoHidden() {
        // Posts the memo-hide message 30 seconds later; a schedule command handled before then
        // removes it.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_REMIND_UI,30000);
    }

    /**
     * 故事搜索
     * @param storyMessage 搜索关键字
     * @param isCustomerService 是否是人工客服解析 <br> false 否，true 是
     */
    private void doSomeThingByStory(final String storyMessage,final boolean isCustomerService) {
        // The story search asks for type "text" and uses only an answer whose type is also "text";
        // anything else goes to the customer-service hand-off.
        ShMrRequest.querySolrResult(getApplication(), new QuerySolr(storyMessage, "text"), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                String dateJson = ((ShBaseBean) date).getBody().toString();
                BaseLog.i(TAG, "okDate故事：------->" + dateJson);
                RespondSolr respondSolr = JSON.parseObject(dateJson, RespondSolr.class);
                if (respondSolr.solrQA != null && "text".equals(respondSolr.solrQA.type)) {
                    final SemanticBean semanticBean = new SemanticBean();
                    semanticBean.mStoryAnswer = new StoryAnswer();
                    semanticBean.storyAnswer = true;
                    semanticBean.curTime = BaseUtil.getCurDate();
                    semanticBean.mStoryAnswer.answer = respondSolr.solrQA.answer;
                    semanticBean.mStoryAnswer.request = storyMessage;
                    semanticBean.mStoryAnswer.response = "为您找到以下内容";
                    int i;
                    // The title runs up to and including the first "》", or the first "”" when
                    // there is no "》"; for "《A》 text" the title is "《A》". With neither mark,
                    // indexOf gives -1, so substring(0, 0) yields an empty title.
                    if (respondSolr.solrQA.answer.contains("》")) {
                        i = respondSolr.solrQA.answer.indexOf("》");
                    } else {
                        i = respondSolr.solrQA.answer.indexOf("”");
                    }
                    String title = respondSolr.solrQA.answer.substring(0, i + 1);
                    semanticBean.mStoryAnswer.title = title;

                    String json = JSON.toJSONString(semanticBean);
                    UserRes userRes = ((TwoMonkeyApplication) getApplication()).getUserRes();
                    String userId = userRes.userId;
                    String token = userRes.token;
                    HistoryChatHistory his = new HistoryChatHistory();
                    his.setUserid(userId);
                    his.setChattime(BaseUtil.getCurDate1());
                    his.setTimezone(BaseUtil.getTimeZone());
                    his.setAsk(storyMessage);
                    his.setAnswer(json);
                    List<HistoryChatHistory> list = new ArrayList<>();
                    list.add(his);
                    final SaveChatHistory storyHistory = new SaveChatHistory(userId, token, list);
                    // The story bean is posted on EventBus only after the history save returns its
                    // id, while the answer is spoken straight away.
                    ShMrRequest.saveChatHistory(getApplication(), storyHistory, new ShVolley.IVolleyRequestlistener() {
                        @Override
                        public void okDate(Object date) {
                            BaseLog.i(TAG, "okDate保存事故历史：------>" + ((ShBaseBean) date).getBody().toString());
                            SaveHistoryResponse response = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveHistoryResponse.class);
                            String ids = response.firstId();
                            semanticBean.id = ids;
                            EventBus.getDefault().post(semanticBean);
                        }

                        @Override
                        public void errDate(int code, String errMessage) {
                            BaseLog.i(TAG, "errDate保存事故历史：------>" + code + "..." + errMessage);
                        }
                    });


                    speakFo_Kd("answer",storyMessage, respondSolr.solrQA.answer,false);
                    Log.e(TAG, "okDate: ------------------>" + respondSolr.solrQA.answer);
                } else {
                    // No text answer: the previous context's text, the not-found hint and the
                    // story keywords are passed on.
                    unknowMessageToCustomerService(mLasetKdUnderstand == null ? null : mLasetKdUnderstand.getText(), "没有找到与" + storyMessage + "相关的故事", storyMessage, isCustomerService);
                }
            }

            @Override
            public void errDate(int code, String errMessage) {
                // A failed search request only speaks the not-found hint, with no customer-service
                // hand-off.
                speakFo_Kd("answer",storyMessage, "没有找到与" + storyMessage + "相关的故事",false);
            }
        });
    }

    public void startPalyVideo(String question,String VideoUri){
        // startPalyVideoByUrl returns false in this class, so unless a subclass overrides it, the
        // screen-not-connected reply is spoken instead of the toast.
        if(!startPalyVideoByUrl(VideoUri)){
            speakFo_Kd(null,question, "外接高清屏没有连接,无法播放视频",false);
        }else{
            showUnityToast(question, null,1,0);
        }
    }

    protected boolean startPalyVideoByUrl(String VideoUri){
    	return false;
    }
    
    public void notSupportThing(String text){
    	speakFo_Kd(null,text, "您说的语音无法识别",false);
    }

    /**
     * 备忘录接口
     *
     */
    private void addSchdeuleReceiver(KdSlotsSchedule memoData) {
        // Converts the local date plus time to a Greenwich time string. The int cast keeps the low
        // 32 bits of the current milliseconds, which serve as both the alarm id and the request
        // code.
        String content = memoData.getContent();
        KdDatetime datetime = memoData.getDatetime();
        String date = datetime.getDate();
        String time = datetime.getTime();
        String repeat = memoData.getRepeat();
        String gmtTime = ShTimeUtils.localTimeToGreenwich(date + time);
        int requestCode = (int) System.currentTimeMillis();
        addRemindToService(requestCode, gmtTime, repeat, content);

    }

    protected void addRemindToService(int requestCode,String time,String repeat,String content){
    	// The time string is split after its first 8 characters into a date part and a time part,
    	// so it must be at least 8 characters long or substring throws.
    	RemindUtils.setAlarmToSystem(this, String.valueOf(requestCode), time.substring(0, 8), time.substring(8), repeat, content, requestCode);
    }

    /***************************************************************************
     ******************************天气接口开始*************************
     ***************************************************************************/
    protected void getLocationWeather(String date,boolean isPlayVoice,int id) {
        // Passes no question text and no IP.
        getWeatherInfoByIp(null, null, date, isPlayVoice,id);
    }

    /**
     * 根据当前定位城市获取天气信息
     * @param text 语音文本内容
     * @param ip 未使用
     */
    public void getWeatherInfoByIp(final String text,String ip,final String date,final boolean isPlayVoice,final int id) {
        // The location lookup runs on a new thread; the request is then posted to the
        // application's handler, so the network call starts there rather than on the worker
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaiduMap2 baiduMap = new BaiduMap2(SemanticService_not_continue.this);
                final String curcity = baiduMap.getLocationCity();
                BaseLog.i("curCity","weather 当前城市名:" + curcity);

                // 通过应用的 Handler 请求天气服务器
                TwoMonkeyApplication application = (TwoMonkeyApplication) getApplication();
                TwoMonkeyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        WeatherInfo params = new WeatherInfo(curcity);
                        getWeatherInfoToServer(text,params,date,isPlayVoice,id);
                    }
                });
            }
        }).start();
    }

    /**
     * 向服务器获取天气数据
     * @param text 语音文本内容
     * @param params
     */
    public void getWeatherInfoToServer(final String text, final WeatherInfo params, final String data, final boolean isPlayVoice,final int id) {
        // The response body is a WeatherInfo whose weather field is itself JSON, so it is parsed a
        // second time into a WeatherBean.
        ShMrRequest.queryWeatherResult(getApplication(), params, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                String responseString = ((ShBaseBean) date).getBody().toString();
                BaseLog.i(TAG, "天气：" + responseString);
                WeatherInfo info = JSON.parseObject(responseString, WeatherInfo.class);
                mWeatherBean = JSON.parseObject(info.weather, WeatherBean.class);

                final SemanticBean semanticBean = generateWeatherDataBean(text, data, mWeatherBean);
                mSemanticBean = semanticBean;
                // save history
                String json = JSON.toJSONString(mSemanticBean);
                UserRes userRes = ((TwoMonkeyApplication) getApplication()).getUserRes();
                String userId = userRes.userId;
                String token = userRes.token;
                List<HistoryChatHistory> list = new ArrayList<>();
                HistoryChatHistory historyChatHistory = new HistoryChatHistory();
                historyChatHistory.setUserid(userId);
                historyChatHistory.setChattime(BaseUtil.getCurDate1());
                historyChatHistory.setTimezone(BaseUtil.getTimeZone());
                historyChatHistory.setAsk(text);
                historyChatHistory.setAnswer(json);
                list.add(historyChatHistory);
                SaveChatHistory weatherHistory = new SaveChatHistory(userId, token, list);
                // The history save and the EventBus post happen whether or not a matching day was
                // found.
                ShMrRequest.saveChatHistory(getApplication(), weatherHistory, new ShVolley.IVolleyRequestlistener() {
                    @Override
                    public void okDate(Object date) {
                        BaseLog.i(TAG, "okDate保存语音天气记录: ------>" + ((ShBaseBean) date).getBody().toString());
                        SaveHistoryResponse response = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveHistoryResponse.class);
                        String ids = response.firstId();
                        semanticBean.id = ids;

                        EventBus.getDefault().post(semanticBean);
                    }

                    @Override
                    public void errDate(int code, String errMessage) {
                        BaseLog.i(TAG, "errDate保存语音天气记录: ------>" + code + "..." + errMessage);
                    }
                });

                // date_y is "N/A" only when the requested day is not in the forecast; in that case
                // the response text is spoken instead of the view being updated.
                if (!mSemanticBean.mWeatherData.todayInfo.date_y.equals("N/A")) {  // 找到对应天气
                    upDataToWeatherView(text, mWeatherBean, data, responseString, isPlayVoice,id);
                } else {
                    speakFo_Kd("weather",text, mSemanticBean.mWeatherData.responseText,false);
                }

            }

            @Override
            public void errDate(int code, String errMessage) {
                BaseLog.i(TAG, "天气err：" + errMessage + " code:'''''" + code);
                speakFo_Kd("weather",text, "获取天气失败",false);
            }
        });
    }


    /**
     * 初始化天气数据
     * @param text 语音文本内容
     * @param data 语音文本中的时间
     * @param bean  获取到的天气数据
     * @return 语义天气数据
     */
    protected SemanticBean generateWeatherDataBean(String text,String data,WeatherBean bean) {
        SemanticBean semanticBean = new SemanticBean();
        semanticBean.weather = true;
        semanticBean.curTime = BaseUtil.getCurDate();
        semanticBean.mWeatherData = new WeatherData();
        semanticBean.mWeatherData.requestText = text;
        semanticBean.mWeatherData.responseText = "为您查询到天气如下：";
        semanticBean.mWeatherData.todayInfo = new TodayInfo();
        // 判断是否为当前天气数据外的数据，比如未来6天
        if ("".equals(data) || data == null || "CURRENT_DAY".equals(data) || bean.result.future.get(0).date.equals(data)) {
            semanticBean.mWeatherData.todayInfo.titleDate = "今日";
            semanticBean.mWeatherData.todayInfo.city = bean.result.today.city;
            semanticBean.mWeatherData.todayInfo.date_y = bean.result.today.date_y;
            semanticBean.mWeatherData.todayInfo.week = bean.result.today.week;
            semanticBean.mWeatherData.todayInfo.temp = bean.result.sk.temp;
            semanticBean.mWeatherData.todayInfo.weather = bean.result.today.weather;
            semanticBean.mWeatherData.todayInfo.temperature = bean.result.today.temperature;
            semanticBean.mWeatherData.todayInfo.wind = bean.result.today.wind;
            semanticBean.mWeatherData.todayInfo.humidity = bean.result.sk.humidity;
            semanticBean.mWeatherData.todayInfo.weather_id = bean.result.today.weather_id;

            semanticBean.mWeatherData.todayInfo.comfort_index = bean.result.today.comfort_index;
            semanticBean.mWeatherData.todayInfo.uv_index = bean.result.today.uv_index;
            semanticBean.mWeatherData.todayInfo.travel_index = bean.result.today.travel_index;
            semanticBean.mWeatherData.todayInfo.exercise_index = bean.result.today.exercise_index;
            semanticBean.mWeatherData.todayInfo.dressing_index = bean.result.today.dressing_index;
            semanticBean.mWeatherData.todayInfo.dressing_advice = bean.result.today.dressing_advice;

            // Rewrites each forecast date in place from yyyyMMdd to MM/dd, so "yyyy0305" becomes
            // "03/05". These are the bean's own Day objects and list, so the caller's WeatherBean
            // changes too.
            for (Day day : bean.result.future) {
                String preDate = day.date;
                String newDate = preDate.substring(4,6) + "/" + preDate.substring(6);
                day.date = newDate;
            }
            
            semanticBean.mWeatherData.future = bean.result.future;
            // Drops the first forecast entry, the current day already shown in todayInfo; because
            // this list is bean.result.future itself, later readers see the shorter list.
            semanticBean.mWeatherData.future.remove(0);
        } else {
            Day sameData = null;
            List<Day> future = bean.result.future;
            List<Day> remainData = new ArrayList<Day>();
            List<Day> temp = new ArrayList<Day>();

            // Copies the forecast and finds the requested day; if a date appears twice, the later
            // entry wins.
            for (Day day : future) {
                remainData.add(day);
                if (day.date.equals(data)) {
                    sameData = day;
                }
            }
            // Days before the requested one are collected into temp and then removed, so the
            // future list starts at the requested day.
            if (sameData != null) {
                for (Day day : remainData) {
                    if (day.date.equals(data)) {
                        break;
                    }
                    temp.add(day);
                }
                // Builds "MM月dd日" from the date after its year digits: "0305" becomes "0305日" and
                // then "03月05日". date_y then puts the 4 year digits and "年" in front.
                String dateStr = sameData.date.substring(4, sameData.date.length());
                StringBuffer buf = new StringBuffer(dateStr);
                buf.insert(dateStr.length(), "日");
                buf.insert(2, "月");
                String titleDate;
                // The title prefers the words for tomorrow or the day after tomorrow when the
                // question contains them, otherwise MM/dd from the requested date.
                if (text.contains("明天")) {
                    titleDate = "明天";
                } else if (text.contains("后天")) {
                    titleDate = "后天";
                } else {
                    titleDate = data.substring(4, 6) + "/" + data.substring(6, data.length());
                }

                semanticBean.mWeatherData.todayInfo.titleDate = titleDate;
                semanticBean.mWeatherData.todayInfo.city = bean.result.today.city;
                semanticBean.mWeatherData.todayInfo.date_y = sameData.date.substring(0, 4) + "年" + buf.toString();
                semanticBean.mWeatherData.todayInfo.week = sameData.week;
                // Live readings and indexes exist only for the current day, so other days get
                // "N/A".
                semanticBean.mWeatherData.todayInfo.temp = "N/A";
                semanticBean.mWeatherData.todayInfo.weather = sameData.weather;
                semanticBean.mWeatherData.todayInfo.temperature = sameData.temperature;
                semanticBean.mWeatherData.todayInfo.wind = sameData.wind;
                semanticBean.mWeatherData.todayInfo.humidity = "N/A";
                semanticBean.mWeatherData.todayInfo.comfort_index = "N/A";
                semanticBean.mWeatherData.todayInfo.uv_index = "N/A";
                semanticBean.mWeatherData.todayInfo.travel_index = "N/A";
                semanticBean.mWeatherData.todayInfo.exercise_index = "N/A";
                semanticBean.mWeatherData.todayInfo.dressing_index = "N/A";
                semanticBean.mWeatherData.todayInfo.dressing_advice = "N/A";

                for (Day day : temp) {
                    remainData.remove(day);
                }
                // 修改当前日期格式
                for (Day day : remainData) { // 修改n/m格式
                    String preDate = day.date;
                    String newDate = preDate.substring(4,6) + "/" + preDate.substring(6);
                    day.date = newDate;
                }

                semanticBean.mWeatherData.future = remainData;
                // Removes the requested day itself from the future list, because it is shown as
                // todayInfo.
                semanticBean.mWeatherData.future.remove(0);
                BaseLog.i(TAG, "generateWeatherDataBean:改变后集合长度 ------------------->>>" + remainData.size() + "...");
            } else {
                // 没找到对应天气
                semanticBean.mWeatherData.todayInfo.city = "N/A";
                semanticBean.mWeatherData.todayInfo.date_y = "N/A";
                semanticBean.mWeatherData.todayInfo.week = "N/A";
                semanticBean.mWeatherData.todayInfo.temp = "N/A";
                semanticBean.mWeatherData.todayInfo.weather = "N/A";
                semanticBean.mWeatherData.todayInfo.temperature = "N/A";
                semanticBean.mWeatherData.todayInfo.wind = "N/A";
                semanticBean.mWeatherData.todayInfo.humidity = "N/A";
                // Not in the forecast: dates compare as yyyyMMdd integers. A date before the first
                // day gets the past message and a date after the last day gets the far-future
                // message, while a missing date inside the range keeps the default lead-in.
                // Integer.valueOf requires data to be numeric here.
                if (Integer.valueOf(future.get(0).date) > Integer.valueOf(data)) {
                    semanticBean.mWeatherData.outOfRang = true;
                    semanticBean.mWeatherData.responseText = "过去就让它过去吧，您可以查询今天及未来6天的天气";
                } else if (Integer.valueOf(future.get(future.size() - 1).date) < Integer.valueOf(data)) {
                    semanticBean.mWeatherData.outOfRang = true;
                    semanticBean.mWeatherData.responseText = "未来太遥远，还是关注当下比较重要！您可以查询今天及未来6天的天气情况";
                }
            }
        }
        return semanticBean;
    }

    /**
     * 更新天气界面
     * @param text
     * @param responseString
     */
    protected void upDataToWeatherView(String text, WeatherBean bean, String date, String responseString, boolean isPlayVoice,int id) {
        // The summary string returned by upDateView_Cur_Weather is not used here.
        upDateView_Cur_Weather(bean, date);
        // 播放语音
        if(isPlayVoice){
            speakFo_Kd("weather",text, "为您查询到的天气如下",false);
        }
        // Any id updates weatherState, but only view id 0 sends weather command 7 to Unity3d.
        weatherState = "7"+id;
        if(id==0){
            updateUnity3d(7, JSON.toJSONString(new UnityCommond(7, new UnityWeather(bean,date,id))));
        }
        mWeatherBean = null;
    }

    /***************************************************************************
     ***************************** 天气接口结束  ***************************
     ***************************************************************************/
    /**
	 * 打电话
	 */
	public void callTelephone(String telNumber) {

	}
	/**
	 * 联系人
	 */
	public List<SEPhoneInfo> getTelephoneByName(String name) {
		// Returns null in this class.
		return null;
	}
	/**
	 * Does nothing in this class; the SMS branch calls it with a number stripped of spaces.
	 */
	protected void sendMessage(String telNumber, String smsContent){
		
	}

	/**
	 * 更新 Unity3d 界面
	 */
	public abstract void updateUnity3d(int commandId, String cammod);
	public void updateUnity3dStartRecord(){
    	// Command 12 with voice state 1 while recording and 0 afterwards; command 202 marks
    	// speaking with the caller's type and animation index.
    	updateUnity3d(12,JSON.toJSONString(new UnityCommond(12,new UntiyVoiceState(1,1,0))));
    }
    public void updateUnity3dEndRecord(){
    	updateUnity3d(12,JSON.toJSONString(new UnityCommond(12,new UntiyVoiceState(0,1,0))));
    }
    public void updateUnity3dStartSpeed(int type,int animationIndex){
    	updateUnity3d(202,JSON.toJSONString(new UnityCommond(202,new UntiyVoiceState(1,type,animationIndex))));
    }
    /**
     * Overrides the superclass hook, so that class's end-of-speaking calls also reach Unity3d as
     * command 202 with state 0.
     */
    @Override
    public void updateUnity3dEndSpeed(int type){
    	updateUnity3d(202,JSON.toJSONString(new UnityCommond(202,new UntiyVoiceState(0,type,0))));
    }


    public String upDateView_Cur_Weather(WeatherBean bean,String date) {
        StringBuffer strBuf = new StringBuffer();
        // 判断是否传入了当前天气数据外的数据，比如未来6天
        if ("".equals(date) || date == null || "CURRENT_DAY".equals(date) || bean.result.future.get(0).date.equals(date)) {
            strBuf.append(bean.result.today.city + bean.result.today.date_y + bean.result.today.week + bean.result.today.city
                    + "天气温度" + bean.result.sk.temp
                    + "摄氏度" + bean.result.today.weather
                    + "今天气温在" + bean.result.today.temperature
                    + bean.result.sk.wind_direction + bean.result.sk.wind_strength);
        } else {
            // 未来天气情况
            Day sameData = null;
            List<Day> future = bean.result.future;
            for (Day day : future) {
                if (day.date.equals(date)) {
                    sameData = day;
                }
            }

            // A date with no matching day returns the apology text instead of a summary.
            if (sameData != null) {
                String dateStr = sameData.date.substring(4, sameData.date.length());
                StringBuffer buf = new StringBuffer(dateStr);
                buf.insert(dateStr.length(), "日");
                buf.insert(2, "月");

                strBuf.append(bean.result.today.city + buf.toString() + sameData.week + " , "
                        + "气温 " + sameData.temperature + " , " + sameData.weather + " , " + sameData.wind);

            } else return "抱歉，只能播报未来六天天气，请您再说一遍";
        }
        return strBuf.toString();
    }

    public void speakFo_Kd(String service,String question,String message,boolean aganin){
        Log.e("speakFo_Kd", "speakFo_Kd: ----->" + question + "..." + message + "..." + service);

        // A null or empty message returns at once, so no sound is played and no completion step
        // follows.
        if (message == null || "".equals(message)) {
            return;
        }
        // The sound server is asked for a prerecorded clip for this service name and text.
        SoundServerParm openQA = new SoundServerParm(service, message);

        ShMrRequest.getSoundServer(getApplication(), openQA, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                BaseLog.i("TAG", "okDate 原音播放：" + ((ShBaseBean) date).getBody().toString());
                SoundServerResult result = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SoundServerResult.class);
                String soundUrl = null;
                if (result != null) {
                    if (result.getResult() == null) {
                        soundUrl = null;
                    } else {
                        soundUrl = result.getResult().getUrl();
                    }
                }
                BaseLog.i("TAG", "okDate url：" + soundUrl);
                // A non-empty URL is played as audio. A null parse result, a missing URL or a
                // request error falls back to chunked synthesis with unitySpeakStart true.
                if (soundUrl != null && !soundUrl.equals("")) {
                    playAudioByUrl(soundUrl);
                } else {
                    speakFo_Kd(question, message, aganin, true);
                }

            }

            @Override
            public void errDate(int code, String errMessage) {
                BaseLog.i("TAG", "errDate 原音播放：" + code + "..." + errMessage);
                speakFo_Kd(question, message, aganin, true);
            }
        });
    }

    public void speakFo_Kd(String question,String message,boolean aganin,int id){
    	if(message == null || "".equals(message)){
    		return;
    	}
    	// Synthesis starting at the first chunk, with the Unity3d start animation on, 1 as the
    	// second argument to startTts, and the caller's id as the speaking animation type.
    	speakFo_Kd(question,message,aganin,1,true,1,id,0);
    }
    public void speakFo_Kd_digital_not_continuous_read(String question,String message,boolean aganin,int id,int animation){
    	if(message == null || "".equals(message)){
    		return;
    	}
    	// Same as the id overload, but passes 2 to startTts along with the caller's animation
    	// index.
    	speakFo_Kd(question,message,aganin,1,true,2,id,animation);
    }

    public void speakFo_Kd(String question,String message,boolean aganin,boolean unitySpeakStart){
    	if(message == null || "".equals(message)){
    		return;
    	}
    	// Synthesis with type 0; unitySpeakStart decides whether the speaking animation starts.
    	speakFo_Kd(question,message,aganin,1,unitySpeakStart,1,0,0);
    }
   

    /**
     * Number of 80-character pages: 170 characters gives 2.125, which truncates to 2 and is bumped
     * to 3; 160 gives exactly 2. A null message gives 1, and an empty string gives 0.
     */
    public int getTotal(String message){
        int total = 1;
    	if(message == null)  return total;
    	float value = message.length()/(MAX_VOICE_SPEAK_COUNT*1.0f);
    	total = (int) value;
    	if(total != value){
    		total++;
    	}
    	
    	return total;
    }

    private void speakFo_Kd(String question,final String message,final boolean aganin, final int offset,final boolean unitySpeakStart,final int rdn,final int id,final int animation){
    	// offset is the one-based chunk number.
    	final String speakMessage = getSpeakMessage(message,offset);
        if(question != null){
        	// The toast shows the full question with this chunk as the answer, page offset minus
        	// one of getTotal pages; with no question there is no toast.
        	showUnityToast(question,speakMessage,getTotal(message),offset-1,true);
        }
    	startTts(getSpeakMessage(message,offset),rdn, new SynthesizerListener() {

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int arg0, int arg1, int arg2) {

            }

            @Override
            public void onSpeakPaused() {
                BaseLog.i(TAG, "onSpeakPaused");
            }

            @Override
            public void onSpeakBegin() {
            	// Only the first chunk starts the Unity3d speaking animation, so a long reply
            	// animates once.
            	if(unitySpeakStart && offset == 1){
            		updateUnity3dStartSpeed(id,animation);
            	}
                
                BaseLog.i(TAG, "onSpeakBegin------开始播放声音");
                // While speaking, audio and video are paused and the BLE channel is closed;
                // onCompletedSpeed resumes them when the reply does not listen again.
                pauseAudio();
                pausePalyVideo();
                closeBleChannel();
            }

            @Override
            public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
                BaseLog.i(TAG, "onEvent");
            }

            @Override
            public void onCompleted(SpeechError arg0) {
            	// For a 170-character message: after chunk 2, isSpeakEnd(3) tests 170 <= 160,
            	// which is false, so chunk 3 is read; after chunk 3, isSpeakEnd(4) tests 170 <=
            	// 240, which is true, so the reply completes.
            	if(isSpeakEnd(message,offset+1)){
            		BaseLog.i(TAG, "onCompleted-------播放声音结束");
                    onCompletedSpeed(id,aganin);
            	}else{
            		BaseLog.i(TAG, "播放第:"+(offset+1)+"段");
            		// Later chunks pass id 0, so a reply longer than one chunk ends its speaking
            		// animation with type 0 rather than the caller's id.
            		speakFo_Kd(question,message, aganin,offset + 1,unitySpeakStart,rdn,0,animation);
            	}
                
            }

            @Override
            public void onBufferProgress(int arg0, int arg1, int arg2,
                    String arg3) {
                BaseLog.i(TAG, "onBufferProgress");

            }
        });
    }
    private void onCompletedSpeed(int id,boolean aganin){
    	updateUnity3dEndSpeed(id);
        // Stops any running understander before choosing. With aganin, listening restarts with
        // mRecognizerListener; otherwise synthesis stops, the turn ends, and audio, video and BLE
        // resume.
        stopSpeechUnderstander();
        if (aganin) {
            startSpeechUnderstander(mRecognizerListener);
        } else {
            stopTts();
            endSpeek("答：");
            continueAudio();
            continuePalyVideo();
            openBleChannel();
        }
    }
    private void speakFo_Location(int res){
    	
    	// Plays a local resource with speaking animation type 1 and ends like a synthesis reply
    	// that does not listen again, except that audio is neither paused nor resumed.
    	updateUnity3dStartSpeed(1,0);
        BaseLog.i(TAG, "onSpeakBegin---Location-----开始播放声音");
        pausePalyVideo();
        closeBleChannel();
        
        playAudioByLocation(res, new ShBaseAudioPlayService.ICompletionListener() {
			
			@Override
			public void onCompletion() {
				updateUnity3dEndSpeed(1);
				stopSpeechUnderstander();
		        stopTts();
		        endSpeek("答：");
		        continuePalyVideo();
		        openBleChannel();
			}
		});
    }
    
	private boolean isSpeakEnd(String message,int offset){
		int length = message.length();
		// True once the chunk number starts past the end of the text: for an 80-character message,
		// offset 2 gives 80 <= 80, which is true, so the reply ends after chunk 1.
		return length <= (offset -1)*MAX_VOICE_SPEAK_COUNT;
	}
    public String getSpeakMessage(String message,int offset){
    	int length = message.length();
    	// Chunk offset covers characters (offset-1)*80 up to offset*80. For 170 characters, offset
    	// 1 returns the first 80, offset 2 returns characters 80 to 160, offset 3 returns the last
    	// 10, and offset 4 returns null; a message that fits in the first chunk is returned whole.
    	if(length <= (offset -1)*MAX_VOICE_SPEAK_COUNT){
    		message = null;
    	}else{
    		if(length <= offset*MAX_VOICE_SPEAK_COUNT){
    			if(offset != 1){
    				message = message.substring((offset-1)*MAX_VOICE_SPEAK_COUNT);
    			}
    		}else{
    			message = message.substring((offset-1)*MAX_VOICE_SPEAK_COUNT, offset*MAX_VOICE_SPEAK_COUNT);
    		}
    	}
    	return message;
    }
    
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

	@Override
	public void unkonwMessage(String message) {
		
	}
    
    /**
     * Overridable capability switches, each returning true in this class.
     */
    public boolean isSupportSchedule(){
    	return true;
    }
    public boolean isSupportTelephone(){
        return true;
    }
    public boolean isSupportMessage(){
        return true;
    }
    public boolean isSupportApply(){
        return true;
    }
    /**
     * 向客服发送未知语音消息 
     * @param lastContext 上一次的语义上下文
     * @param hintText 失败提示语
     * @param currQuest 当前问题
     * @param isCustomerService 是否是人工客服解析 <br> false 否，true 是
     */
    public void unknowMessageToCustomerService(final String lastContext, final String hintText, final String currQuest, boolean isCustomerService){
    	// 非人工客服解析时，上传录音并发送给客服
        if(!isCustomerService){
        	// Outside the customer-service path, the current recording is uploaded under the app
        	// name and user id. If the upload fails, only the hint is spoken; if it succeeds, the
        	// object key is passed to the subclass.
        	new SdkAliyunFile().upLoadServiceVoice(VOICE_IFLYTEK_UNDERSTANDER,
    				getAppOtherName(),getUserId_2(),new IAliyunFileEnd() {
    				
    				@Override
    				public void httpFilePropress(String objectKey, int arg1, int totalSize) {
    				}
    				@Override
    				public void httpFileFail(int errCode, String errMsg) {
                    speakFo_Kd(null,currQuest, hintText,false);
    				}
    				@Override
    				public void httpFileSucceed(String objectkey) {
    					// 拼接物理地址
    					currentUnkownVoiceUri = "http://storage.example/" + objectkey;
                        sendUnknowMessageToCustomerService(lastContext, currQuest, objectkey);
    				}
    			});

        } else {
            // Already on the customer-service path, so nothing is uploaded and only the hint is
            // spoken.
            speakFo_Kd(null,currQuest, hintText,false);
        }

    }
    
    protected abstract String getAppOtherName();
    protected abstract String getUserId_2();
    public abstract void sendUnknowMessageToCustomerService(String lastContext, String currQuest, String objectKey);

    /**
     * 增加屏幕亮度
     */
    public void addScreenBright() {
        int currentBright = getScreenBright();
        // Steps up by 50 and caps at 255, so 230 becomes 255.
        currentBright += 50;
        if (currentBright > 255) {
            currentBright = 255;
        }
        setScreenBright(currentBright);
    }

    /**
     * 减少屏幕亮度
     */
    public void subtractScreenBright() {
        int currentBright = getScreenBright();
        // Steps down by 50 with a floor of 1, so 40 becomes 1 rather than -10.
        currentBright -= 50;
        if (currentBright <= 1) {
            currentBright = 1;
        }
        setScreenBright(currentBright);
    }

    /**
     * 获取屏幕当前亮度 <p /> <font color="#FF0000">注意：</font>屏幕亮度取值范围为[0,255]
     * @return 屏幕当前亮度
     */
    private int getScreenBright() {
        try {
            int grandientMode = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            // Automatic mode (1) is switched to manual (0) before reading, so later writes take
            // effect; a missing mode setting is only logged, and a missing brightness reads as
            // 255.
            if (grandientMode == 1) {
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0xFF);
    }

    /**
     * 设置屏幕亮度
     * @param curBrightness 屏幕亮度
     */
    public void setScreenBright(int curBrightness) {
        // Writes the system setting directly, which Android allows only with permission to write
        // system settings.
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, curBrightness);
    }

    /**
     * 设置系统音乐播放默认音量
     * @param volume 设置音量大小
     */
    private void setSystemMusicVoice(int volume) {
    	 AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
         setSystemMusicVoice(volume,mAudioManager,false);
    }
    
    /**
     * 设置系统音乐播放默认音量
     * @param volume 设置音量大小
     */
    private void setSystemMusicVoice(int volume,AudioManager audioManager,boolean isShow) {
    	// Negative levels are clamped to 0; flags 5 shows the system volume UI and plays a sound,
    	// while 0 changes the volume silently.
    	if(volume < 0){
    		volume = 0;
    	}
    	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, isShow?5:0);
    	BaseLog.i(TAG, "设置系统媒体音量大小为："+volume);
    }
    
    private void setLowerMusicVoice(){
    	 AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    	 mSystemMusicVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	 mMusicLowered = true;
         // The current level is always saved, but the stream is lowered only when it is above 2,
         // so a level of 1 stays at 1.
         if (mSystemMusicVoice > LOWER_MUSIC_VOICE) {//降低音频音量
        	 setSystemMusicVoice(LOWER_MUSIC_VOICE,mAudioManager,false);
         }
    }
    
    /**
     * 加大音量
     */
    public void addMusicVoice(){
    	 AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    	 mSystemMusicVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	 // Adds 5 to the current level and shows the volume UI; the only clamping is for
    	 // negatives, in setSystemMusicVoice.
    	 mSystemMusicVoice += 5;
    	 setSystemMusicVoice(mSystemMusicVoice, mAudioManager, true);
    }
    /**
     * 减小音量
     */
    public void subtractMusicVoice(){
    	 AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    	 mSystemMusicVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	 mSystemMusicVoice -= 5;
    	 setSystemMusicVoice(mSystemMusicVoice, mAudioManager, true);
    }
    /**
     * 回复系统音量
     */
    private void setBackMusicVoice(){
    	// The flag is reset before the volume is restored, so the restore runs once per lowering.
    	if (mMusicLowered) {
    		mMusicLowered = false;
    		setSystemMusicVoice(mSystemMusicVoice);
    	}
    }

    /**
     * 人工客服解析
     * @param solrQA 百科知识搜索结果
     */
    protected void doSomeThingByCustomerService(SolrQA solrQA) {
        if (solrQA != null) {
            // The success flag from resultSolrQA is ignored, and a null answer does nothing.
            resultSolrQA(solrQA);
        }
    }

    public boolean appNoSupportRemid(String text){
    	// Clears the context so a half-built schedule dialog is not resumed, then returns true.
    	mLasetKdUnderstand = null;
    	speakFo_Kd(null,text, "你说的记事功能该版本暂不支持",false);
    	return true;
    }
    protected void appNoSupportRemote(String text){
    	speakFo_Kd(null,text, "你说的遥控功能该版本暂不支持",false);
    }

    protected void unity3dVoiceSpeak(String text,int voiceType){
    	// Maps performance codes to phrases. Only case 2 runs the timed somersault, only cases 4
    	// and 5 show the user's text as a toast, and an unknown code does nothing.
    	switch (voiceType) {
    	case 0:// 唱个歌吧
    		speakFo_Kd(null, 
    				VoiceMessageStatic.getRoundStr(VoiceMessageStatic.HOOPS), false,false);
    		break;
    	case 1:// 眨巴魔术棒
    		speakFo_Kd(null, VoiceMessageStatic.CRITICAL, false,false);
    		break;
    	case 2:// 翻个跟头
    		unity3dBySomersaultCloud();
    		break;
    	case 3:// 翻转
    		speakFo_Kd(null, 
    				VoiceMessageStatic.getRoundStr(VoiceMessageStatic.SOMERSAULT_FLIP), false,false);
    		break;
    	case 4:
    		speakFo_Kd(text, VoiceMessageStatic.getRoundStr(VoiceMessageStatic.SPEAK), false,false);
    		break;
    	case 5:
    		speakFo_Kd(text, VoiceMessageStatic.getRoundStr(VoiceMessageStatic.LISTEN), false,false);
    		break;
    	case 6:// 表演魔术
    		speakFo_Kd(null, VoiceMessageStatic.getRoundStr(VoiceMessageStatic.GREAT_NEWS), false,false);
    		break;
    	case 7:// 吹口气
    		speakFo_Kd(null, 
    				VoiceMessageStatic.VELLUS, false,false);
            break;
    	case 8:// 魔术棒放大
    		speakFo_Kd(null, 
    				VoiceMessageStatic.GREAT_NEWS_LARGE, false,false);
            break;
    	case 9:// 魔术棒缩小
    		speakFo_Kd(null, 
    				VoiceMessageStatic.GREAT_NEWS_LESS, false,false);
            break;
    	}
    }
	private void unity3dBySomersaultCloud(){
		final Long time = System.currentTimeMillis();
		// Arms the 6-second out-time fallback, then reads the somersault-out phrase. On
		// completion, the cloud-in message waits for whatever remains of TIME_TOTAL: a phrase that
		// took 2500 ms gives a 1500 ms delay, and Handler treats a negative remainder as no delay.
		mHandler.sendEmptyMessageDelayed(MSG_CLOUD_OUT_TIME, 6000);
		startTts(VoiceMessageStatic.SOMERSAULT_CLOUD_OUT, 1, new SynthesizerListener() {
			
			@Override
			public void onSpeakResumed() {
				
			}
			
			@Override
			public void onSpeakProgress(int arg0, int arg1, int arg2) {
				
			}
			
			@Override
			public void onSpeakPaused() {
				
			}
			
			@Override
			public void onSpeakBegin() {
				
			}
			
			@Override
			public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
				
			}
			
			@Override
			public void onCompleted(SpeechError arg0) {
				long otherTime = TIME_TOTAL -(System.currentTimeMillis() - time);
				Log.i("tag", "otherTime:"+otherTime);
				mHandler.sendEmptyMessageDelayed(MSG_CLOUD_IN, otherTime);
			}
			
			@Override
			public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
				
			}
		});
	}
	
    /**
     * 保存用用户画像
     * @param result
     */
	private void saveUserPortrait(final String result){
		// Each call starts its own thread, so appends from consecutive results have no guaranteed
		// order.
		new Thread(){
			public void run() {
				super.run();
				ShFileUtils.getInstance(SemanticService_not_continue.this).appendText(getUserId_2(),result);
			};
		}.start();
	}

    /**
     * 批量识别的命令结果
     * @param type  批量识别 结果类型
     * @param data 识别结果文本
     */
    public void batchedAction(int type,String data){
        // Type 1 cancels with a spoken notice, 2 only silences speech, 4 also stops audio and then
        // runs the steps of 3, which end the turn and clear the context; other types are ignored.
        switch (type) {
            case 1:// 取消
                stopTts();
                cancelSpeechUnderstander();
                speakFo_Kd(null,"取消","操作已取消",false);
                mLasetKdUnderstand = null;
                break;
            case 2:// 停止语音
                stopTts();
                break;
            case 4:// 停止音频后结束本次对话
            	// No break here, so after audio stops, execution continues into the end-of-dialog
            	// steps of case 3.
            	stopAudio();
            case 3:// 结束本次对话
            	stopTts();
            	cancelSpeechUnderstander();
                updateUnity3dEndRecord();
                endSpeek("答：");
                mLasetKdUnderstand = null;
                break;
        }
    }
    /**
     * Does nothing in this class.
     */
    public  void showSelectDialog(final CommonModel cm,int type){
		
	}
}
