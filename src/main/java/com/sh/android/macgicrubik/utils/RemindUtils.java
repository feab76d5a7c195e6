/*
 * Works out when a memo alarm should next fire and registers it with the system AlarmManager.
 * getNextRemindTime parses the stored time, and getRemindTime rolls a past time forward by the
 * cycle: daily, weekly for cycles starting with W, or monthly for cycles starting with M.
 * getRemindStr then picks an earlier heads-up time from how far away the result is.
 * setAlarmToSystem feeds that bean into a broadcast PendingIntent aimed at HandlerMemoReceiver,
 * keyed by the caller's request code. isEquels reuses the same roll-forward to test whether two
 * time strings point at the same next occurrence.
 */
package com.sh.android.macgicrubik.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sh.android.macgicrubik.semantic.beans.RemindTimeBean;
import com.sh.android.macgicrubik.semantic.receiver.HandlerMemoReceiver;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.ShTimeUtils;

import java.util.Calendar;

public class RemindUtils {
	public static final int ONE_DAY = 24 * 60 * 60 * 1000;
	public static final int FOUR_HOUR = 4 * 60 * 60 * 1000;
	public static final int ONE_HOUR = 60 * 60 * 1000;
	/**
	 * Ten days is 864,000,000 ms, which still fits in an int.
	 */
	public static final int TEN_DAY = 10 * 24 * 60 * 60 * 1000;
	/**
	 * 获取闹钟提醒时间（只适合备忘录的闹钟）
	 * @param remindTime
	 * @param cycle
	 *            周期，EVERYDAY，W开头按周，M开头按月
	 * @return
	 */
	public static RemindTimeBean getNextRemindTime(String remindTime, String cycle) {
		/**获取当前时间*/
		long currentTime = System.currentTimeMillis();
		long time = ShTimeUtils.getLongTime(remindTime);
		BaseLog.i("tag", "remindTime:" + remindTime);
		/**获取下次提醒时间*/
		time = getRemindTime(currentTime, time, cycle);
		// getRemindTime returns -1 for a past time whose cycle is not recognised, and that case
		// yields null. A future time passes through unchanged, so isOnTimeChange is true only when
		// the cycle moved it.
		if (time > 0) {
			/**获取弹窗提醒时间*/
			return getRemindStr(currentTime, time, time == ShTimeUtils.getLongTime(remindTime) ? false : true);
		}
		return null;
	}
	/**
	 * @param currentTime
	 * @param remindTime
	 * @param cycle
	 * @return
	 */
	public static boolean isEquels(String currentTime, String remindTime, String cycle) {
		/**获取当前时间*/
		if(currentTime == null || !currentTime.equals(remindTime)){
			// Equal non-null strings return true at once without parsing. Differing strings are
			// compared by rolling currentTime forward by the cycle and testing for an exact
			// millisecond match with remindTime.
			long currentTime2 = System.currentTimeMillis();
			long time2 = ShTimeUtils.getLongTime(currentTime);
			/**获取下次提醒时间*/
			time2 = getRemindTime(currentTime2, time2, cycle);
			
			long remindTime2 = ShTimeUtils.getLongTime(remindTime);
			return time2 == remindTime2;
		}
		return true;
	}
	/**
	 * @param currentTime
	 * @param time
	 * @param cycle
	 * @return
	 */
	private static long getRemindTime(long currentTime, long time, String cycle) {
		// Only past or present times are moved, and a future time is returned as given. A time
		// exactly equal to now is moved too, by one full period.
		if (time <= currentTime) {
			// The calendar runs in the GMT zone of ShTimeUtils and is only read by the monthly
			// branch.
			Calendar cal = Calendar.getInstance(ShTimeUtils.TIME_ZONE_GMT);
			cal.setTimeInMillis(time);
			if("EVERYDAY".equals(cycle)){
				// Adds one day more than the whole days in the gap, so the result lands strictly
				// after now. With now 2.5 days after time, day = 2 + 1 = 3, and the new time is
				// half a day ahead.
				int day = (int) ((currentTime - time) / ONE_DAY) + 1;
				time += (day * 24 * 60 * 60 * 1000L);
			} else if (cycle != null && cycle.startsWith("W")) {
				// Same step by weeks: a gap of 10 days gives 1 + 1 = 2 weeks, landing 4 days
				// ahead.
				int day = (int) ((currentTime - time) / (7 * ONE_DAY)) + 1;
				time += (day * 7 * 24 * 60 * 60 * 1000L);
			} else if (cycle != null && cycle.startsWith("M")) {
				// The original day of month is kept so a short month's clamp does not stick: the
				// 31st becomes the 28th or 29th in February and goes back to the 31st in March.
				int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
				do {
					time = cal.getTimeInMillis();
					if (time > currentTime) {
						break;
					}
					// Resetting to day 1 before moving the month stops Calendar from spilling an
					// over-long day into the following month. Without it, January 31 plus one
					// month would land in March.
					cal.set(Calendar.DAY_OF_MONTH, 1);
					cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
					cal.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
				} while (true);
			} else {
				/**不在获取范围内-1*/
				time = -1;
			}
		}
		return time;
	}
	
	/**
	 * @param currentTime
	 * @param time
	 * @param isOnTimeChange
	 * @return
	 */
	private static RemindTimeBean getRemindStr(long currentTime, long time, boolean isOnTimeChange) {
		// The heads-up tier comes from the gap to the target. Over 10 days fires 10 days early,
		// over one day fires one day early, and over four hours fires four hours early. Otherwise
		// it fires on time with isAheadRemind false. Example: a target 30 hours away is in the
		// one-day tier, so aheadTime is 6 hours from now.
		RemindTimeBean bean = new RemindTimeBean();
		/**设定准点时间*/
		bean.onTime = time;
		/**准点时间是否有改变*/
		bean.isOnTimeChange = isOnTimeChange;
		/**时间距离 - 毫秒*/
		long cha = time - currentTime;
		if (cha > TEN_DAY) {
			/**自定义时间 - 毫秒*/
			bean.aheadTime = time - TEN_DAY;
			/**是否有提前时间*/
			bean.isAheadRemind = true;
		} else {
			if (cha > ONE_DAY) {
				bean.aheadTime = time - ONE_DAY;
				bean.isAheadRemind = true;
			} else {
				if (cha > FOUR_HOUR) {
					bean.aheadTime = time - FOUR_HOUR;
					bean.isAheadRemind = true;
				} else {
					bean.aheadTime = time;
					bean.isAheadRemind = false;
				}
			}
		}
		return bean;
	}
	
	/**
	 * @param context
	 * @param remindSerialnumber
	 * @param memoTime
	 * @param memoRemindTime
	 * @param memoCycle
	 * @param memoContent
	 * @param requestCode
	 */
	@SuppressLint("NewApi")
	public static RemindTimeBean setAlarmToSystem(Context context, String remindSerialnumber, String memoTime, String memoRemindTime, String memoCycle, String memoContent, int requestCode){
		/**获取下次提醒时间*/
		RemindTimeBean bean = RemindUtils.getNextRemindTime(memoTime + memoRemindTime, memoCycle);
		// memoTime and memoRemindTime are joined into one time string before parsing. A null bean
		// skips scheduling and is returned to the caller as null.
		if(bean != null){
			/**弹窗准点时间*/
			long timeInMillis = bean.aheadTime;
			// When the cycle moved the time, the new date and time replace the caller's strings.
			// The first 8 characters of the formatted onTime become the date and the rest become
			// the time, so the receiver sees the occurrence actually scheduled.
			if(bean.isOnTimeChange){
				String defaultTimeString = ShTimeUtils.getDefaultTimeString(bean.onTime);
				memoTime = defaultTimeString.substring(0, 8);
				memoRemindTime = defaultTimeString.substring(8);
			}
			/**调用通知栏提示Receiver*/
			Intent intentNew = new Intent(context, HandlerMemoReceiver.class);
			// The action and extras are what HandlerMemoReceiver gets when the alarm fires. The
			// fire time is aheadTime, sent as a string under remindTime, and isAheadRemind tells
			// whether this is the early warning or the on-time alarm.
			intentNew.setAction("com.sh.android.macgicrubik.systemAlarm");
			/**需要闹钟的序列号*/
			intentNew.putExtra("id", remindSerialnumber);
			/**开始时间*/
			intentNew.putExtra("time", memoRemindTime);
			/**日期*/
			intentNew.putExtra("date", memoTime);
			/**周期*/
			intentNew.putExtra("repeat", memoCycle);
			/**提示*/
			intentNew.putExtra("content", memoContent);
			/*请求码*/
			intentNew.putExtra("requestCode", requestCode);
			/**是准点时间还是提醒时间*/
			intentNew.putExtra("isAheadRemind", bean.isAheadRemind);
			/**提醒时间*/
			intentNew.putExtra("remindTime", timeInMillis + "");
			/**
			 * FLAG_CANCEL_CURRENT：如果当前系统中已经存在一个相同的PendingIntent对象，那么就将先将已有的PendingIntent取消，然后重新生成一个PendingIntent对象。
			 * FLAG_NO_CREATE：如果当前系统中不存在相同的PendingIntent对象，系统将不会创建该PendingIntent对象而是直接返回null。
			 * FLAG_ONE_SHOT：该PendingIntent只作用一次。
			 * FLAG_UPDATE_CURRENT：如果系统中有一个和你描述的PendingIntent对等的PendingIntent，那么系统将使用该PendingIntent对象，但是会使用新的Intent来更新之前PendingIntent中的Intent对象数据，例如更新Intent中的Extras。
			 **/
			PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intentNew, PendingIntent.FLAG_UPDATE_CURRENT);

			/**使用setExact注册精确闹钟*/
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// The PendingIntent is keyed by requestCode, so calling again with the same code
			// updates its extras. AlarmManager then replaces the earlier alarm for that
			// PendingIntent rather than adding a second one.
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, sender);
			BaseLog.i("RemindUtils", "注册闹钟，requestCode：" + requestCode + ";准点闹钟时间:" + memoTime + memoRemindTime);
		}
		return bean;
	}
}
