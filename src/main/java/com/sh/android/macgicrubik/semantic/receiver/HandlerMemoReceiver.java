/*
 * Handles a reminder alarm broadcast by reading the reminder extras, playing a beep and vibrating
 * when the remind time differs from the last one that sounded, and forwarding the reminder to the
 * app's rubik alarm broadcast only in that case. The alarm is then registered with the system
 * again on every delivery, whether or not it sounded. The static last-remind-time field is shared
 * across calls for the life of the process.
 */
package com.sh.android.macgicrubik.semantic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.sh.android.macgicrubik.utils.RemindUtils;
import com.sh.android.macgicrubik.utils.ShMacgicBroadCastUtils;
import com.sh.android.macgicrubik.utils.UnityIdChange;
import com.dranero.general.utils.BaseLog;

public class HandlerMemoReceiver extends BroadcastReceiver {
	private static final String TAG = HandlerMemoReceiver.class.getSimpleName();
	/**
	 * Last remindTime that sounded; it starts null, so the first delivery always sounds.
	 */
	private static String mCurrentRemindTime;

	@Override
	public void onReceive(Context context, Intent intent) {
		BaseLog.i(TAG, "HandlerMemoReceiver开始执行。。。。。。。。。。。");

		String id = intent.getStringExtra("id");// 设置提醒的id
		String time = intent.getStringExtra("time");// 设置提醒的具体时间
		String date = intent.getStringExtra("date");// 设置提醒的具体日期
		String repeat = intent.getStringExtra("repeat");// 设置提醒的重复方式
		String content = intent.getStringExtra("content");// 设置提醒的事件
		// Defaults to 0 when the extra is absent.
		int requestCode = intent.getIntExtra("requestCode", 0);// 设置提醒的requestCode
		boolean isAheadRemind = intent.getBooleanExtra("isAheadRemind", false);
		String remindTime = intent.getStringExtra("remindTime");// 本次提醒的时间

		BaseLog.i(TAG, "mCurrentRemindTime:" + mCurrentRemindTime + "准点Time：" + date + time + ";RemindTime:" + remindTime);
		// The result gates the forward broadcast, so the alarm UI is only told about a remind time
		// that has not just sounded.
		boolean mediaShow = mediaShow(context, remindTime);

		if (mediaShow) {
			// isAheadRemind is sent as text, e.g. "true", because the helper takes only string
			// values.
			ShMacgicBroadCastUtils.sendBoastcasts("com.sh.android.macgicrubik.rublikAlarm", context, new String[] { "id", "time", "date", "content", "isAheadRemind" },
					new String[] { id, time, date, content, "" + isAheadRemind });
		}

		/* 添加闹钟到系统 */
		RemindUtils.setAlarmToSystem(context, id, date, time, repeat, content, requestCode);
	}

	// 同一提醒时间只响铃、震动一次
	private boolean mediaShow(Context context, String remindTime) {
		boolean show = false;
		// Example: last "08:00", incoming "08:00", so nothing plays and the method returns false;
		// incoming "08:05" plays and is stored. A null remindTime always plays, because the stored
		// value is then null again.
		if (mCurrentRemindTime == null || !mCurrentRemindTime.equals(remindTime)) {
			mCurrentRemindTime = remindTime;
			final MediaPlayer mdp = MediaPlayer.create(context, UnityIdChange.getUntiyId(context, "raw", "beep"));
			mdp.setLooping(false);
			mdp.start();
			// The player does not loop, so it plays once and the listener releases it when
			// playback ends.
			mdp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					BaseLog.i(TAG, "多媒体播放结束，释放媒体资源。");
					mdp.release();
				}
			});

			Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// Waits 1000 ms, then vibrates for 1000 ms; the repeat index -1 plays the pattern
			// once.
			long[] pattern = { 1000, 1000 };
			vib.vibrate(pattern, -1);

			show = true;
		}
		return show;
	}
}
