/*
 * Plays a full-screen brushing video whose progress follows a toothbrush session reported by
 * broadcasts, then saves the session and shows a reward dialog. Intent extras supply the video
 * path, the member id and a status label. Once the surface exists, surfaceCreated either resumes
 * the brushing video, prepares it paused, or loops a connection clip. The receiver for action
 * "full" drives start, pause, resume and end; on end it saves the history through a network call
 * whose reply picks the dialog. State is shared with ToothBrushActivity's static flags and
 * position and with mApplication's pause flag and saved volume, so both screens see the same
 * playback state.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.request.BrushBean;
import com.sh.android.crystalcontroller.beans.response.SaveToothBrushRes;
import com.sh.android.crystalcontroller.beans.response.ToothBrushHistory;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.sh.android.crystalcontroller.utils.Utils;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.sh.android.crystalcontroller.weiget.FullScrennDialog;
import com.sh.android.crystalcontroller.weiget.recycler.CommonAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.ViewHolder;
import com.sh.android.macgicrubik.unity3d.PrizeBtainHis;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FullScrennActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Created in initMediaPlayer and reused for every clip. Each play path calls reset before
     * setting a new source, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    @Bind(R.id.surface_img)
    SurfaceView surfaceView;
    @Bind(R.id.sum_time_tv)
    TextView sumTimeTv;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.time_tv)
    TextView timeTv;
    private Handler handler;
    private Runnable runnable;

    /**
     * Playback offset in milliseconds that is passed to seekTo. It is filled from the intent,
     * restored state, a pause (plus 1000) or the start broadcast. It is zeroed when brushing ends
     * or stopPlay runs.
     */
    private int position = 0;

    /**
     * Video file path from the intent, used by play, initplay and pauseAfterBrush; the connection
     * clips use fixed paths on external storage instead.
     */
    private String path_name;
    @Bind(R.id.back_img)
    View backImg;
    private  String memberId;
    /**
     * Connection label from the intent, or set by statuses 6 and 7; surfaceCreated compares it
     * with fixed label texts to pick which connection clip loops.
     */
    private String staus_str = "";
    /**
     * True only while the brushing video is loaded by play. It gates progress bar updates and
     * tells status 5 whether a connection clip must be stopped first.
     */
    private boolean progress_flag = false;
    private String TAG = FullScrennActivity.class.getSimpleName();

    private AudioManager audiomanage;
    /**
     * Cleared when the user leaves by the back key or back image, so onPause does not mute the
     * music stream on the way out.
     */
    private boolean isVolume = true;

    @Override
    protected void onResume() {
        super.onResume();
        // A saved volume of 0 is treated as nothing saved, so the stream is left as it is.
        if (mApplication.volume > 0) {
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, mApplication.volume, 0);
        }
        isVolume = true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screnn);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Extras are read before initMediaPlayer so that surfaceCreated, which fires later,
        // already sees the path and label.
        position = getIntent().getIntExtra("position", 0);

        path_name = getIntent().getStringExtra("path_name");
        memberId = getIntent().getStringExtra("menberid");
        staus_str = getIntent().getStringExtra("lable_name");

        audiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Registered here and unregistered in onDestroy; the two calls must stay paired or
        // unregisterReceiver throws.
        registerBoradcastReceiver();
        initMediaPlayer();

        HandlerInit();
        // Starts the 500 ms polling loop, which keeps rescheduling itself until onDestroy removes
        // it.
        handler.post(runnable);

    }

    private void HandlerInit() {
        // 初始化
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The loop stops rescheduling itself if mediaPlayer is null or progress is empty,
                // so it runs only while both exist.
                if (mediaPlayer != null && EmptyUtils.isNotEmpty(progress)) {
                    if(progress_flag){
                        // The bar stops moving once the position passes the max set in play. With
                        // a 125000 ms video the max is 120000, so during the last 5 s the bar
                        // stays at its last value.
                        if(mediaPlayer.getCurrentPosition()<=progress.getMax()){
                            progress.setProgress(mediaPlayer.getCurrentPosition());
                            // While brushing plays, the label runs one second ahead: a position of
                            // 59500 ms is formatted as 60500 ms through Utils.stringForTime.
                            if(ToothBrushActivity.play_pause_flag){
                                timeTv.setText(Utils.stringForTime(mediaPlayer.getCurrentPosition()+1000));
                            }else{
                                timeTv.setText(Utils.stringForTime(mediaPlayer.getCurrentPosition()));
                            }
                        }
                    }
                    handler.postDelayed(runnable, 500);
                }
            }

        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both branches save the current offset into the shared ToothBrushActivity.position; only
        // while playing is it also kept locally for resuming.
        if (ToothBrushActivity.play_pause_flag) {
            ToothBrushActivity.position = mediaPlayer.getCurrentPosition();
            position = ToothBrushActivity.position;
        } else {
            ToothBrushActivity.position = mediaPlayer.getCurrentPosition();
        }
        // Outside a session the video is stopped. During a session it keeps playing, and the music
        // stream is muted after its volume is saved for onResume to restore.
        if (!ToothBrushActivity.isBrush) {
            mediaPlayer.stop();
        } else {
            if(isVolume){
                mApplication.volume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
                audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        }
    }

    /**
     * Restores the offset saved by onSaveInstanceState, so the next play or initplay seeks to it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 取出播放器状态  
        position = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Saves the current player offset; it reads mediaPlayer, so the player must exist when the
     * state is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存播放器状态  
        outState.putInt("position", mediaPlayer.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // During an active session stop is skipped, but the release below still ends playback.
        if (!ToothBrushActivity.isBrush) {
            mediaPlayer.stop();
        }
        unregisterReceiver(mBroadcastReceiver);
        // Removing the runnable keeps the polling loop from touching the released player.
        handler.removeCallbacks(runnable);
        if (EmptyUtils.isNotEmpty(mediaPlayer)) {
            mediaPlayer.release();
        }
    }

    /**
     * Pauses the brushing video and records the offset one second ahead, which pauseAfterBrush
     * later seeks to. mApplication.isPause lets surfaceCreated prepare a paused view if the
     * surface is recreated.
     */
    private void pauseBrush() {

        position = mediaPlayer.getCurrentPosition()+1000;
        ToothBrushActivity.play_pause_flag = false;
        mApplication.isPause = true;
        mediaPlayer.pause();

    }


    /**
     * Resumes after a pause by rebuilding the player (reset, source, display, prepare) and seeking
     * to the saved offset, because reset returns the player to its idle state.
     */
    private void pauseAfterBrush() {

        try {
            ToothBrushActivity.play_pause_flag = true;
            mApplication.isPause = false;
            mediaPlayer.reset();// 把各项参数恢复到初始状态
            mediaPlayer.setDataSource(path_name);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepare(); // 进行缓冲
            mediaPlayer.seekTo(position);
            mediaPlayer.start();

        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
        }

    }
    /**
     * Registers this activity as the surface callback. The player gets the display only later, in
     * play, initplay or playConnect, after surfaceCreated.
     */
    private void initMediaPlayer() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        mediaPlayer = new MediaPlayer();
    }
    /**
     * Starts the brushing video at position and turns on progress tracking. progress_flag is set
     * first, but play_pause_flag is set only after start succeeds; a failure is logged and leaves
     * play_pause_flag unchanged.
     */
    private void play() {
        try {
            progress_flag = true;
            mediaPlayer.reset();// 把各项参数恢复到初始状态
            mediaPlayer.setDataSource(path_name);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepare(); // 进行缓冲
            // The bar's max is 5 s short of the duration, so the bar fills at duration minus 5000
            // ms.
            progress.setMax(mediaPlayer.getDuration() - 5000);
            mediaPlayer.seekTo(position);
            mediaPlayer.start();

            ToothBrushActivity.play_pause_flag = true;
        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
        }
    }

    /**
     * Prepares the brushing video, seeks to the offset, then starts and immediately stops it, and
     * marks playback paused. Here the bar max is the full duration.
     */
    private void initplay() {
        try {
            mediaPlayer.reset();// 把各项参数恢复到初始状态
            mediaPlayer.setDataSource(path_name);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepare(); // 进行缓冲
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
            mediaPlayer.stop();
            progress.setMax(mediaPlayer.getDuration());
            ToothBrushActivity.play_pause_flag = false;
        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
        }
    }

    /**
     * Resets the shown progress and time to zero and sets ToothBrushActivity.isStart; it does not
     * touch the player.
     */
    private void cleanPlay() {
        ToothBrushActivity.isStart = true;
        progress.setProgress(0);
        timeTv.setText("0:00");
        if (EmptyUtils.isNotEmpty(mediaPlayer)) {
        }
    }

    /**
     * Rewinds and stops the player and zeroes the offset and the play flag. After stop the player
     * needs reset and prepare again, which every play path does.
     */
    private void stopPlay() {

        try {
            mediaPlayer.pause();
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();
            mediaPlayer.stop();
            position = 0;
            ToothBrushActivity.play_pause_flag = false;
        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Chooses what to show once the surface exists. It resumes the brushing video one second
     * further on, prepares a paused video, or loops a connection clip chosen from the label; with
     * no label nothing plays.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (ToothBrushActivity.play_pause_flag) {
            position = position+1000;
            play();
        } else if (mApplication.isPause) {
            progress_flag = true;
            initplay();
        } else if(EmptyUtils.isNotEmpty(staus_str)){
            if (staus_str.equals("蓝牙状态：已连接")) {
                playConnect(Environment.getExternalStorageDirectory() + "/connect.mp4", true);
            } else if (staus_str.contains("连接中") || staus_str.equals("蓝牙状态：未连接")) {
                playConnect(Environment.getExternalStorageDirectory() + "/unconnect.mp4", true);
            }
        }
    }

    /**
     * Loops a connection clip from the given path and turns off progress tracking, so the polling
     * loop leaves the bar alone.
     */
    private void playConnect(String path_str, boolean repeat) {

        try {
            progress_flag = false;
            mediaPlayer.reset();// 把各项参数恢复到初始状态
            mediaPlayer.setLooping(repeat);
            mediaPlayer.setDataSource(path_str);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepare(); // 进行缓冲
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 定义一个BroadcastReceiver广播接收器
     */
    private String ACTION_NAME = "full";
    /**
     * Handles these status extras: 5 starts, 10 pauses, 14 resumes, 4 ends the session, and 6 and
     * 7 report connecting and connected. Other values are ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ACTION_NAME)) {
                String flag = intent.getStringExtra("status");
                if (EmptyUtils.isNotEmpty(flag) && flag.equals("5")) {
                    ToothBrushActivity.isBrush = true;
                    // A running connection clip is stopped before the brushing video is loaded.
                    if (!progress_flag) {
                        //开始刷牙
                        mediaPlayer.stop();

                    }
                    mApplication.isPause = false;
                    // Starts only if nothing is playing, using mBoothBrushTimeLength (0 if absent)
                    // directly as the seek offset.
                    if (EmptyUtils.isNotEmpty(mediaPlayer) && !mediaPlayer.isPlaying()) {
                        position = intent.getIntExtra("mBoothBrushTimeLength", 0);
                        play();
                    }
                } else if ("10".equals(flag)) {
                    //暂停刷牙
                    pauseBrush();
                } else if ("14".equals(flag)) {
                    //开始刷牙
                    if (EmptyUtils.isNotEmpty(mediaPlayer)) {
                        Log.i("zk", "暂停后开始刷牙------------");
                        pauseAfterBrush();
                    }

                } else if (EmptyUtils.isNotEmpty(flag) && flag.equals("4")) {
                    // Ends the session: clears the shared flags and offsets, notifies other
                    // screens through action "broad" with status 12, then saves the history.
                    mApplication.isPause = false;
                    //刷牙结束
                    position = 0;
                    ToothBrushActivity.position = 0;
                    ToothBrushActivity.play_pause_flag = false;
                    progress_flag = false;
                    ToothBrushActivity.isBrush = false;
                    staus_str = "";
                    String mBoothBrushStartTime = intent.getStringExtra("mBoothBrushStartTime");
                    int mBoothBrushTimeLength = intent.getIntExtra("mBoothBrushTimeLength", 0);

                    Intent intent1 = new Intent("broad");
                    intent1.putExtra("status", "12");
                    sendBroadcast(intent1);
                    // Under 120 the video is reset to the start; at 120 or more the bar is shown
                    // full with a 2:00 label. For example, 95 resets and 130 shows 2:00.
                    if (mBoothBrushTimeLength < 120) {
                        stopPlay();
                        cleanPlay();
                    } else {

                        progress.setProgress(progress.getMax());
                        timeTv.setText("2:00");

                    }

                    //没有开始时间时，按刷牙时长倒推开始时间
                    if (EmptyUtils.isNotEmpty(mBoothBrushStartTime) && mBoothBrushStartTime.trim().length() == 0 || EmptyUtils.isEmpty(mBoothBrushStartTime) || mBoothBrushStartTime.equals("")) {
                        // Fallback start time is now minus the length in seconds: a length of 130
                        // gives now minus 130000 ms, formatted as yyyyMMddHHmmss.
                        java.util.Date dt = new java.util.Date();

                        Long time =  dt.getTime() - mBoothBrushTimeLength * 1000;
                        java.util.Date dat=  new Date(time);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                        String dateString = formatter.format(dat);
                        mBoothBrushStartTime = dateString;
                    }

                    Log.i("zk", mBoothBrushTimeLength + "------------" + mBoothBrushStartTime);
                    // The reply to this save decides which reward dialog appears.
                    saveToothBrushDate(mBoothBrushStartTime, mBoothBrushTimeLength);

                } else if (EmptyUtils.isNotEmpty(flag) && flag.equals("6")) {
                    Log.i("zk", "连接中");
                    staus_str = "蓝牙状态：连接中";
                } else if (EmptyUtils.isNotEmpty(flag) && flag.equals("7")) {
                    Log.i("zk", "已连接");
                    staus_str = "蓝牙状态：已连接";
                    // A connected status switches straight to the looping connection clip,
                    // whatever was playing.
                    playConnect(Environment.getExternalStorageDirectory()+"/connect.mp4",true);
                }
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        // On API 33 and up the receiver is registered as not exported; below that, senders need
        // the package-scoped permission named here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the clickable surface toggle the back button when the finger lifts.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if (backImg.getVisibility() == View.VISIBLE) {
                backImg.setVisibility(View.GONE);
            } else {
                backImg.setVisibility(View.VISIBLE);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    @OnClick({R.id.surface_img, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the video toggles the back button in the same way.
            case R.id.surface_img:
                if (backImg.getVisibility() == View.VISIBLE) {
                    backImg.setVisibility(View.GONE);
                } else {
                    backImg.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.back_img:
                // Clearing isVolume before finish keeps onPause from muting the stream when
                // leaving.
                isVolume = false ;
                finish();
                break;
        }
    }

    private FullScrennDialog brush_reward_dialog;
    /**
     * Sends the session to the server and, on a reply with a body, parses SaveToothBrushRes. It
     * builds one dialog chosen by retState: 200 with prizes, 201, 202, 500, or anything else,
     * which just resets. A dialog is built only while brush_reward_dialog is null.
     */
    private void saveToothBrushDate(final String mBoothBrushStartTime, final int mBoothBrushTimeLength) {
        ToothBrushHistory cc = new ToothBrushHistory(getUserId_2(), memberId, mBoothBrushStartTime, mBoothBrushTimeLength);
        ShCcRequestUtils.saveToothBrushHis(getApplication(), cc, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {

                if (((ShBaseBean) date).getBody() != null) {
                    //奖励返回桃子
                    final SaveToothBrushRes stbr = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveToothBrushRes.class);
                    if (brush_reward_dialog == null) {
                        View dialog_view = LayoutInflater.from(FullScrennActivity.this).inflate(R.layout.rewarddialoglay, null);
                        brush_reward_dialog = new FullScrennDialog(FullScrennActivity.this);
                        brush_reward_dialog.setSelect_height(300);
                        // Each close or confirm button dismisses the dialog, drops its reference
                        // so the next save can build a new one, and resets the video.
                        dialog_view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                brush_reward_dialog.dismiss();
                                brush_reward_dialog = null;

                                mediaPlayer.seekTo(0);
                                stopPlay();
                                cleanPlay();

                            }
                        });
                        // 200 also needs a non-empty prize list; a 200 with no prizes falls
                        // through to the final else and only resets playback.
                        if (EmptyUtils.isNotEmpty(stbr.prizeBtainHis) && stbr.retState.trim().equals("200")) {
                            ((TextView) dialog_view.findViewById(R.id.desc_text)).setText(stbr.descripting);
                            List<String> list = new ArrayList<String>();
                            // Adds one empty grid item per prize from the first prize entry; for
                            // example, prizeNumber 3 fills one row of the 3-column grid.
                            for (int i = 0; i < stbr.prizeBtainHis.get(0).prizeNumber; i++) {
                                list.add("");
                            }
                            RecyclerView recyclerView = (RecyclerView) dialog_view.findViewById(R.id.recycler);
                            recyclerView.setLayoutManager(new GridLayoutManager(FullScrennActivity.this, 3));
                            recyclerView.setAdapter(new CommonAdapter<String>(FullScrennActivity.this, R.layout.image_item, list) {
                                @Override
                                protected void convert(ViewHolder holder, String s, int position) {

                                }
                            });
                            dialog_view.findViewById(R.id.amount_text).setVisibility(View.VISIBLE);
                            ((TextView) dialog_view.findViewById(R.id.amount_text)).setText("奖励" + stbr.prizeBtainHis.get(0).prizeNumber + "颗桃子");
                            Button btn = (Button) dialog_view.findViewById(R.id.get_btn);
                            btn.setText("领取");
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (stbr.retState.equals("200")) {
                                        brush_reward_dialog.dismiss();
                                        brush_reward_dialog = null;
                                        // Marks the first prize as collected before sending the
                                        // list to getBrushBean.
                                        stbr.prizeBtainHis.get(0).operating = 1;
                                        //领取奖品
                                        getBrushBean(stbr.prizeBtainHis, mBoothBrushStartTime);

                                        mediaPlayer.seekTo(0);
                                        stopPlay();
                                        cleanPlay();

                                    }
                                }
                            });
                            brush_reward_dialog.createDialog(dialog_view);
                            brush_reward_dialog.show();
                        } else if (stbr.retState.trim().equals("201")) {
                            ((TextView) dialog_view.findViewById(R.id.desc_text)).setText(stbr.descripting != null ? stbr.descripting : "");

                            dialog_view.findViewById(R.id.recycler).setVisibility(View.GONE);
                            dialog_view.findViewById(R.id.amount_text).setVisibility(View.GONE);
                            dialog_view.findViewById(R.id.desc_tv).setVisibility(View.VISIBLE);
                            // The 201 text is chosen from the part of descripting after its first
                            // 日 character.
                            String content = getTimeDay(stbr.descripting);
                            ((TextView) dialog_view.findViewById(R.id.desc_tv)).setText(content);
                            Button btn = (Button) dialog_view.findViewById(R.id.get_btn);
                            btn.setText("确定");
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    brush_reward_dialog.dismiss();
                                    brush_reward_dialog = null;
                                    mediaPlayer.seekTo(0);
                                    stopPlay();
                                    cleanPlay();
                                }
                            });
                            brush_reward_dialog.createDialog(dialog_view);
                            brush_reward_dialog.show();

                        }  else if (stbr.retState.trim().equals("202")) {
                            ((TextView) dialog_view.findViewById(R.id.desc_text)).setText(stbr.descripting != null ? stbr.descripting : "");

                            dialog_view.findViewById(R.id.recycler).setVisibility(View.GONE);
                            dialog_view.findViewById(R.id.amount_text).setVisibility(View.GONE);
                            dialog_view.findViewById(R.id.desc_tv).setVisibility(View.VISIBLE);
                            ((TextView) dialog_view.findViewById(R.id.desc_tv)).setText("宝贝:\r\n当前刷牙时间为"+mBoothBrushTimeLength+"秒，未获得刷牙奖励！刷牙时间达到120秒，将会获得蟠桃，下次努力哦！!");
                            Button btn = (Button) dialog_view.findViewById(R.id.get_btn);
                            btn.setText("确定");
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    brush_reward_dialog.dismiss();
                                    brush_reward_dialog = null;
                                    mediaPlayer.seekTo(0);
                                    stopPlay();
                                    cleanPlay();
                                }
                            });
                            // The too-short message is longer, so this dialog gets a height of 350
                            // instead of 300.
                            brush_reward_dialog.setSelect_height(350);
                            brush_reward_dialog.createDialog(dialog_view);
                            brush_reward_dialog.show();
                        }
                        else if (stbr.retState.trim().equals("500")) {
                            // No dialog is shown here; the reference is cleared so the next save
                            // can build one.
                            brush_reward_dialog = null;
                            T.showShort(FullScrennActivity.this, "后台出错");
                            cleanPlay();
                        } else {
                            brush_reward_dialog = null;
                            stopPlay();
                            cleanPlay();
                        }
                    }
                }
            }
            @Override
            public void errDate(int errCode, String errMessage) {
                // On a network failure no dialog appears and playback is left as it is.
                T.showShort(FullScrennActivity.this, "数据保存失败。");
            }
        });
    }

    /**
     * Returns a fixed message for a morning or evening suffix after the first 日, and an empty
     * string otherwise. Without 日, indexOf gives -1, so the whole text is compared; text of 2
     * characters or fewer gives an empty string.
     */
    private String getTimeDay(String content){
        String str = "";
        if(EmptyUtils.isNotEmpty(content)&& content.toString().length()>2){
            String time_day =  content.substring(content.indexOf("日")+1);
            if(EmptyUtils.isNotEmpty(time_day)){
                if(time_day.equals("早晨")){
                    str = "宝贝:\r\n早晨已经刷过牙喽,桃子奖励已经领取,今天晚上刷牙再继续领取奖励吧！";
                }else if(time_day.equals("晚上")){
                    str = "宝贝:\r\n晚上已经刷过牙喽,桃子奖励已经领取,明天早晨刷牙再继续领取奖励吧！";
                }
            }
        }
        return str;
    }

    /**
     * Sends the prize list with the user, brush id and session start. A reply body of exactly 200
     * counts as success; any other body, or a network error, shows the retry toast.
     */
    private void getBrushBean(List<PrizeBtainHis> list, String beginTime) {
        BrushBean cc = new BrushBean(getUserId_2(), ZqTool.getZqTool(this).getBrush_id(), list, beginTime);
        ShCcRequestUtils.savePrizeBtainHis(getApplication(), cc, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                if ("200".equals(((ShBaseBean) date).getBody().toString())) {
                    T.showShort(FullScrennActivity.this, ("奖品获取成功。"));
                } else {
                    T.showShort(FullScrennActivity.this, ("获取奖品失败，请重新获取。"));
                }
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                T.showShort(FullScrennActivity.this, ("获取奖品失败，请重新获取。"));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value;
        switch (keyCode) {
            // The back key clears isVolume before finishing, like the back image, and the event is
            // consumed.
            case KeyEvent.KEYCODE_BACK:// 点击返回键
                isVolume = false ;
                finish();
                value = true;
                break;
            default:
                value = super.onKeyDown(keyCode, event);
                break;
        }
        return value;
    }

}
