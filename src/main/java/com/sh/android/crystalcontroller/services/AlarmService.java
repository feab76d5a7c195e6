/*
 * Presents a reminder described by a Mark extra. It checks an exit flag and a per-terminal
 * opt-out, raises the ringer mode, and one second later vibrates once and plays a beep at half the
 * maximum music volume. When ShUtil.isForeground and ShUtil.isLock both return true the reminder
 * appears in a dialog; otherwise it is posted as a notification. mediaShow, the handler and the
 * completion listener share the audio fields: the saved values are written before any change and
 * restored on completion and in onDestroy.
 */
package com.sh.android.crystalcontroller.services;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.beans.response.Mark;
import com.sh.android.crystalcontroller.dialog.MyDialog;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.crystalcontroller.utils.ShUtil;
import com.dranero.general.utils.ShTimeUtils;

/**
 * 闹钟提醒
 */
public class AlarmService extends Service {
    AudioManager audio;
    int tempVolume = 0;
    int maxVolume = 0;
    int RingerMode ;
    Context mContext;
    private Vibrator vibrator;
    private MediaPlayer mdp;
    private MyDialog dialog;
    /**
     * Static, so numbering continues across service instances in the process; the pre-increment
     * makes the first id 1 and gives each notification its own id.
     */
    private static int notificationId = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean isExit =  ShCcBaseSP.getBoolean(getApplicationContext(), "sh_is_exit");
        // A restart of the sticky service brings a null intent and stops it.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // Otherwise the intent needs a "mark" extra, because mark is used unguarded.
        Mark mark = (Mark) intent.getSerializableExtra("mark");
        SharedPreferences sharePrefere = getSharedPreferences("zq.save.bbwc", 0);
        // A stored -1 under alarm_<terminalId> suppresses that terminal's reminders; a missing key
        // reads as 0 and lets them through.
        int check = sharePrefere.getInt("alarm_" + mark.terminalId, 0);
        if(isExit || check == -1){
            Log.i("zq", "---------------收到闹钟提醒不显示 exit="+isExit+" check="+check);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // Runs before the display branch, so sound and vibration follow in both the dialog and the
        // notification case.
        mediaShow(this);
        boolean foreground = ShUtil.isForeground(this);
        if(foreground && ShUtil.isLock(this)){
            // A reminder that arrives while the dialog is still up is added to it instead of
            // opening a second dialog.
            if(dialog != null && dialog.isShowing()){
                dialog.addContent(mark.content,dealDate(mark.time));
            }else{
                dialog = new MyDialog(this,dealDate(mark.time), mark.content) {

                    @Override
                    public void ok() {
                        if(mdp != null){
                            mdp.stop();
                        }
                        // Stopping the service runs onDestroy, which releases the player and
                        // restores the saved volume and ringer mode.
                        stopSelf();
                    }

                    @Override
                    public void no() {

                    }
                };
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(mdp != null){
                            mdp.stop();
                        }
                        stopSelf();
                    }
                });
                dialog.show();
            }
        }else{
            String str = mark.content;
            String strTick = mark.content;
            // The content serves as both the text and the ticker; this path does not call
            // stopSelf, so the service keeps running after posting.
            ShUtil.dealNotification(this, "大圣魔脑", str, strTick,++notificationId);

        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Expects the converted time to start with at least twelve characters laid out as year(4),
     * month(2), day(2), hour(2), minute(2), and rebuilds them as yyyy/MM/dd HH:mm; a shorter
     * string throws StringIndexOutOfBoundsException.
     */
    private String dealDate(String time){
        String tm = ShTimeUtils.greenwichToLocalTime(time);
        String date = tm.substring(0, 4)+"/"+tm.substring(4, 6)+"/"+tm.substring(6, 8)+" "+tm.substring(8, 10)+":"+tm.substring(10, 12);
        return  date;
    }
    /**
     * Saves the ringer mode and music volume before changing them, unless a reminder is already
     * ringing and they are saved. Completion and onDestroy restore these saved values.
     */
    private void mediaShow(Context context){
        mContext = context;
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean ringing = mHandler.hasMessages(0) || (mdp != null && mdp.isPlaying());
        if (!ringing) {
            // 保存当前铃声模式
            RingerMode = audio.getRingerMode();
            // 保存当前音量值
            tempVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // Read on every call because the handler sets the volume to half of it: a maximum of 15
        // gives 7 by integer division.
        maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 设置播放模式
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // The ringer mode changes now, while volume and sound wait one second; this pending
        // message is what makes the next call see a reminder as ringing.
        mHandler.sendEmptyMessageDelayed(0,1000);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        if (mdp != null) {
            mdp.release();
            mdp = null;
        }
        // 未保存过音量和铃声模式时无需恢复
        if (audio == null) {
            return;
        }
        // audio is non-null only after mediaShow has saved tempVolume and RingerMode, so these
        // calls write back the values from before the ringing began.
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0);
        audio.setRingerMode(RingerMode);

        Log.i("zq", "--------------播放完成="+RingerMode +" ="+maxVolume+" "+tempVolume);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume/2, 0);
                    // 设置震动
                    if (vibrator == null) {
                        vibrator = (Vibrator) mContext
                                .getSystemService(Context.VIBRATOR_SERVICE);
                    }
                    // The pattern {1000, 1000} waits one second, then vibrates for one second;
                    // repeat index -1 plays it once.
                    vibrator.vibrate(new long[] { 1000, 1000 }, -1);
                    // 音效播放完成后将音量恢复成之前的值
                    if (mdp == null) {
                        mdp = MediaPlayer.create(mContext, R.raw.beep);
                        mdp.setLooping(false);
                        mdp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                audio.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0);
                                audio.setRingerMode(RingerMode);
                                Log.i("zq", "--------------播放完成="+RingerMode +" ="+maxVolume+" "+tempVolume);
                            }
                        });
                    }
                    mdp.start();
                    break;
                default:
                    break;
            }
        }
    };
}
