/*
 * Handles a spoken schedule request. A CREATE operation that carries a date and time is checked
 * against the current time, shown in the Unity view, confirmed by voice and sent to the server as
 * an alarm clock; every other case speaks an error. On every path doSomeThingMemoByOk also fills a
 * SemanticBean with the request and reply, saves it as chat history, and posts it on EventBus once
 * the server returns an id. getRepeatType turns the repeat code into the weekday text stored on
 * that bean.
 */
package com.sh.android.macgicrubik.SemanticService;

import android.annotation.SuppressLint;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.beans.Alarmclock;
import com.sh.android.macgicrubik.beans.AlarmclockReq;
import com.sh.android.macgicrubik.beans.HistoryChatHistory;
import com.sh.android.macgicrubik.beans.SaveChatHistory;
import com.sh.android.macgicrubik.beans.SaveHistoryResponse;
import com.sh.android.macgicrubik.beans.ScheduleData;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.sh.android.macgicrubik.beans.UserRes;
import com.sh.android.macgicrubik.unity3d.UnityCommond;
import com.sh.android.macgicrubik.unity3d.UnityCreateSchedule;
import com.sh.android.macgicrubik.utils.ShMrRequest;
import com.sh.android.macgicrubik.utils.ShMrTimeutils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseUtil;
import com.dranero.general.utils.ShTimeUtils;
import com.dranero.semantic.beans.keda.KdDatetime;
import com.dranero.semantic.beans.keda.KdUnderstand;
import com.dranero.semantic.beans.slots.KdSlotsSchedule;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class Schedule extends BaseSemanticService {

	/**
	 * Matches the service name exactly and case-sensitively, unlike SmartHome, which ignores case.
	 */
	public static boolean isThisService(String service) {
		return "schedule".equals(service);
	}

	/**
	 * Ignores names and currentIsCloud, logs whether the activity supports schedules, and passes
	 * only the understand part on.
	 */
	@Override
	public boolean doSomeThing(SHSemanticResult data, List<String> names,
			boolean currentIsCloud) {
		Log.i("zh", "doSomeThingByService: -support---->"+activity.isSupportSchedule());
		return doSomeThingMemoByOk(data.getUnderstand());
	}
	/**
	 * 处理闹钟，备忘录等业务
	 * 
	 * @return 是否开始执行语音运动
	 */
	@SuppressLint("SimpleDateFormat")
	protected boolean doSomeThingMemoByOk(KdUnderstand understand) {
		// The bean is built on every path and serialized into the chat history further down, so
		// each branch must leave request and reponse set.
		SemanticBean mSemanticBean = new SemanticBean();
		mSemanticBean.isSchedule = true;
		mSemanticBean.curTime = BaseUtil.getCurDate();
		mSemanticBean.mSchedule = new ScheduleData();
		boolean isSchedule = true;
		// Only CREATE is handled, compared ignoring case; any other operation goes to the
		// "unrecognized" branch.
		if ("CREATE".equalsIgnoreCase(understand.getOperation())) {
			// The cast assumes the slots of a schedule service are always KdSlotsSchedule; any
			// other slot type throws ClassCastException here.
			KdSlotsSchedule schdeuleSlot = (KdSlotsSchedule) understand
					.getSemantic().getSlots();

			BaseLog.i(TAG, "schdeuleSlot = " + schdeuleSlot);
			if (schdeuleSlot != null && schdeuleSlot.getDatetime() != null) {
				// The slot content is the reminder text, spoken after the time in the
				// confirmation.
				String time = schdeuleSlot.getContent();
				KdDatetime kdDatetime = schdeuleSlot.getDatetime();
				String date = kdDatetime.getDate();
				String dateTime = kdDatetime.getTime();
				String dd = schdeuleSlot.getRepeat();
				String am = kdDatetime.getTimeOrig();
				// Only one-off reminders (no repeat code) are refused when date plus time is
				// already past; repeating ones pass through.
				if (schdeuleSlot.getRepeat() == null
						&& ShTimeUtils.isLocalOutOfDate(date + dateTime)) {
					activity.speakFo_Kd(understand.getService(), understand.getText(),
							"提醒时间已过期，创建失败", false);
				} else {
					UnityCreateSchedule createSchedule = new UnityCreateSchedule(
							null, time, date, dateTime);
					// 9: Unity command that shows the schedule
					activity.updateUnity3d(
							9,
							JSON.toJSONString(new UnityCommond(
									9,
									createSchedule)));

					// The Unity schedule card is shown before the checks below, so it appears even
					// when the request is then rejected.
					activity.sendEmptyMessageDelayedMemoHidden();
					String repeat = schdeuleSlot.getRepeat();
					mSemanticBean.mSchedule.request = understand.getText();
					// A repeat code containing "M" is refused with an "unsupported" reply.
					if (repeat != null && repeat.contains("M")) {
						mSemanticBean.mSchedule.isError = true;
						mSemanticBean.mSchedule.reponse = "抱歉，不支持此类时间设定需求";
					} else {
						if (date == null || dateTime == null) {
							mSemanticBean.mSchedule.isError = true;
							mSemanticBean.mSchedule.reponse = "请设定闹钟时间";
						} else {
							mSemanticBean.mSchedule.reponse = "已为您设定一下闹钟";
						}
					}
					// The missing date or time check runs first, so when both problems hold the
					// user hears "set a time" although reponse holds the unsupported message.
					if (date == null || dateTime == null) {
						activity.speakFo_Kd(understand.getService(), understand.getText(), "请设定闹钟时间", false);
						isSchedule = false;
					} else if (mSemanticBean.mSchedule.isError) {
						// a monthly repeat, which is not supported: said, and nothing is saved
						activity.speakFo_Kd(understand.getService(), understand.getText(), mSemanticBean.mSchedule.reponse, false);
						isSchedule = false;
					} else {
					// Takes the first four characters as year, the next two as month and the rest
					// as day, so date must have at least six characters.
					String dateSpeak = date.substring(0, 4) + "年"
							+ date.substring(4, 6) + "月"
							+ date.substring(6, date.length()) + "日";
					mSemanticBean.mSchedule.date = dateSpeak;
					// Keeps only hours and minutes, e.g. "073000" gives "07:30"; dateTime needs at
					// least four characters.
					String timeSpeak = dateTime.substring(0, 2) + ":"
							+ dateTime.substring(2, 4);
					mSemanticBean.mSchedule.time = timeSpeak;
					String dateOrig = kdDatetime.getDateOrig();
					// No original date wording means the reminder is labelled as one-off.
					if (dateOrig == null) {
						mSemanticBean.mSchedule.dateOrig = "一次性";
					} else {
						mSemanticBean.mSchedule.dateOrig = dateOrig;
					}
					mSemanticBean.mSchedule.timeOrig = kdDatetime.getTimeOrig();
					// Null for one-off reminders, since getRepeatType returns null on a null code.
					mSemanticBean.mSchedule.repeat =  getRepeatType(repeat);

					Log.i("zh", "doSomeThingMemoByOk: ----->" + time + ":"
							+ dateSpeak + ":" + timeSpeak + ":" + dd + ":" + am);
					String speakTime = ShMrTimeutils.getStringByTime(date
							+ dateTime);
					activity.speakFo_Kd(understand.getService(),
							understand.getText(),
							"已为您创建" + speakTime + time + "的提醒。", false);
					isSchedule = false;
					String start  =date+dateTime;
					// The raw repeat code dd, not the readable text, goes to the server.
					saveAlarmClock(mSemanticBean.mSchedule, start, dd);
					}
				}
			} else {
				BaseLog.i(TAG, "语义解析失败:" + understand.getText());
				mSemanticBean.mSchedule.isError = true;
				mSemanticBean.mSchedule.request = understand.getText();
				mSemanticBean.mSchedule.reponse=   "请设定闹钟时间";
				activity.speakFo_Kd(understand.getService(),
						understand.getText(), "请设定闹钟时间", false);
				isSchedule = false;
			}
		} else {
			mSemanticBean.mSchedule.isError = true;
			mSemanticBean.mSchedule.request = understand.getText();
			mSemanticBean.mSchedule.reponse=   "您说的语音无法识别";
			BaseLog.i(TAG, "语义解析失败,不支持其他类型");
			activity.speakFo_Kd(understand.getService(),
					understand.getText(), "您说的语音无法识别", false);
			isSchedule = false;
		}
		
		// Reached from every branch, so failed requests are saved to chat history as well.
		UserRes userRes = ((TwoMonkeyApplication)activity.getApplication()).getUserRes();
    	String userid = userRes.userId;
    	String token = userRes.token;
    	List<HistoryChatHistory> list = new ArrayList<HistoryChatHistory>();
    	HistoryChatHistory bean = new HistoryChatHistory();
    	bean.setUserid(userid);
    	bean.setChattime(BaseUtil.getCurDate1());
    	bean.setTimezone(BaseUtil.getTimeZone());
    	bean.setAsk(understand.getText());
    	
    	// The whole bean, including error flag and reply, becomes the stored answer.
    	String answer = JSON.toJSONString(mSemanticBean);
    	bean.setAnswer(answer);
    	list.add(bean );
		SaveChatHistory saveChatHistory = new SaveChatHistory(userid, token, list );
		
		// The request is asynchronous; the callbacks run after this method has already returned
		// isSchedule.
		ShMrRequest.saveChatHistory(activity.getApplication(), saveChatHistory, new ShVolley.IVolleyRequestlistener() {
			
			@Override
			public void okDate(Object object) {
				BaseLog.i(TAG, "okDate保存APP记录: ------>"+((ShBaseBean)object).getBody().toString());
				SaveHistoryResponse saveHistoryResponse = JSON.parseObject(((ShBaseBean)object).getBody().toString(), SaveHistoryResponse.class);
				// The id that the server assigns is copied onto the bean before it is posted, so
				// subscribers get the saved record's id.
				String id = saveHistoryResponse.firstId();
				Log.i(TAG, "ids: --->"+id);
				mSemanticBean.id = id;
				EventBus.getDefault().post(mSemanticBean);
				
			}
			
			@Override
			public void errDate(int errCode, String code) {
				// On failure the bean is never posted on EventBus and the error is only logged.
				BaseLog.i(TAG, "errCode保存APP记录: ------>"+errCode+"..."+code);
			}
		});

		return isSchedule;
	}
	/**
	 * Sends one enabled alarm whose start time is converted from local time by ShTimeUtils, tagged
	 * with the device time zone id; the response is only logged.
	 */
	private void saveAlarmClock(ScheduleData mSchedule, String start, String repeat) {
		UserRes userRes = ((TwoMonkeyApplication)activity.getApplication()).getUserRes();
		AlarmclockReq alarmclockReq = new AlarmclockReq();
		alarmclockReq.operatorids = userRes.userId;
		alarmclockReq.token = userRes.token;
		
		List<Alarmclock> list = new ArrayList<Alarmclock>();
		Alarmclock alarmclock = new Alarmclock();
		alarmclock.isopen = 1;
		alarmclock.actime = ShTimeUtils.localTimeToGreenwich(start);
		alarmclock.timezone = TimeZone.getDefault().getID();
		// A null repeat is sent as an empty string.
		alarmclock.repeat = repeat==null?"":repeat;
		alarmclock.content = "闹钟";
		alarmclock.ringtones = "默认铃声.mp3";
		alarmclock.acinnerid = userRes.userId;
		
		list .add(alarmclock);
		
		alarmclockReq.alarmclocks = list ;
		ShMrRequest.saveAlarmClock(activity.getApplication(), alarmclockReq, new ShVolley.IVolleyRequestlistener() {
			
			@Override
			public void okDate(Object object) {
				BaseLog.i(TAG, "okDate保存APP记录: ------>"+((ShBaseBean)object).getBody().toString());
			}
			
			@Override
			public void errDate(int errCode, String code) {
				BaseLog.i(TAG, "errCode保存APP记录: ------>"+errCode+"..."+code);
			}
		});
	}
	
	/**
	 * Maps a repeat code to weekday text: a range with "-", the WORKDAY, WEEKEND or EVERYDAY
	 * keywords, or a single day whose digit is the second character; null in gives null out.
	 */
	public  String getRepeatType( String dd){
		String dateOrig ="";
		if(dd!=null){
			if (dd.contains("-")) {
				String weekend = "";
				// The range start is the second character and the end is the last character; a
				// non-digit throws NumberFormatException.
				int w1 = Integer.parseInt(String.valueOf(dd.charAt(1)));
				int w2 = Integer.parseInt(String.valueOf(dd
						.charAt(dd.length() - 1)));
				BaseLog.i(TAG, "weak repeat--->w1:" + w1 + "...w2:" + w2
						+ "..." + Math.abs(w1 - w2));
				// Ascending range: "W1-W5" gives w1=1, w2=5, and the loop adds four more numbers,
				// so toCh gets 1, 2, 3, 4, 5.
				if (w1 < w2) {
					int wh = Math.abs(w1 - w2);
					weekend = "周" + BaseUtil.toCh(w1);
					for (int i = 1; i <= wh; i++) {
						++w1;
						weekend = weekend + " " + "周" + BaseUtil.toCh(w1);
					}
				} else if (w1 > w2) {
					// range wraps past the end of the week
					int wh = Math.abs(w1 - w2);
					// Wrapping range: w1=6, w2=2 gives wh=8-4=4, and the loop runs three times
					// with w1 modulo 7, so toCh gets 6, 0, 1, 2.
					wh = 8 - wh;
					weekend = "周" + BaseUtil.toCh(w1);
					for (int i = 1; i < wh; i++) {
						++w1;
						w1 = w1 % 7;
						weekend = weekend + " " + "周"
								+ BaseUtil.toCh(w1);
					}
				}
				
				// When start equals end neither branch runs, and the result is an empty string.
				dateOrig = weekend 
						;
			} else if (dd.equals("WORKDAY")) {
				dateOrig = "工作日";
			} else if (dd.equals("WEEKEND")) {
				dateOrig = "周六 周日";
			} else if (dd.equals("EVERYDAY")) {
				dateOrig = "每天";
			} else {
				// Single-day code: "W3" passes 3 to toCh.
				int w = Integer.parseInt(String.valueOf(dd.charAt(1)));
				String weekend = "周" + BaseUtil.toCh(w);
				
				dateOrig = weekend 
						;
			}
		}else{
			dateOrig = null;
		}
		BaseLog.i(TAG, "weak repeat--->" + dateOrig );
		return dateOrig;
	}

}
