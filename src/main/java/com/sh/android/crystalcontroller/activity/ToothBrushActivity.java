/*
 * Runs the brushing screen for one brush device: it binds to SyncBleService over ISyncService,
 * shows connection and brushing state, plays guidance videos on a SurfaceView and saves finished
 * sessions to the server. Connection callbacks arrive on bleCb, which rebroadcasts them as "broad"
 * intents with a "status" extra. mBroadcastReceiver handles those and the other status codes
 * (session end, start, pause, resume, history refresh), driving the MediaPlayer and the network
 * calls. The public static fields position, play_pause_flag, isBrush and isStart hold playback and
 * brushing state beyond this instance, and onCreate, surfaceCreated and removeResource read and
 * reset them. Picking a mode stores it in shared preferences, then sends two timed gear commands
 * through mHandler.
 */
package com.sh.android.crystalcontroller.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.beans.BrushModel;
import com.sh.android.crystalcontroller.beans.request.BrushBean;
import com.sh.android.crystalcontroller.beans.request.BrushDetailReq;
import com.sh.android.crystalcontroller.beans.request.BrushGears;
import com.sh.android.crystalcontroller.beans.request.BrushRequest;
import com.sh.android.crystalcontroller.beans.response.BodyBean;
import com.sh.android.crystalcontroller.beans.response.BrushDetailResp;
import com.sh.android.crystalcontroller.beans.response.BrushStaus;
import com.sh.android.crystalcontroller.beans.response.CircleMembersBean;
import com.sh.android.crystalcontroller.beans.response.PrizeBtainHisListBean;
import com.sh.android.crystalcontroller.beans.response.SaveToothBrushRes;
import com.sh.android.crystalcontroller.beans.response.ToothBrushHistory;
import com.sh.android.crystalcontroller.beans.response.ToothBrushHistoryBean;
import com.sh.android.crystalcontroller.dialog.DeviceFirmDialog;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.services.ISyncService;
import com.sh.android.crystalcontroller.services.SyncBleService;
import com.sh.android.crystalcontroller.services.bean.Global;
import com.sh.android.crystalcontroller.services.callback;
import com.sh.android.crystalcontroller.utils.BoothbrushUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.sh.android.crystalcontroller.utils.Utils;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.sh.android.crystalcontroller.weiget.calender.component.MonthView;
import com.sh.android.crystalcontroller.weiget.calender.views.GridCalendarView;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.unity3d.PrizeBtainHis;
import com.sh.android.macgicrubik.unity3d.UnityCommond;
import com.sh.android.macgicrubik.unity3d.UnityState;
import com.sh.android.macgicrubik.utils.ShMrBaseSP;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Describe: 牙刷主页
 */
public class ToothBrushActivity extends BrushModelBaseBleActivity implements View.OnClickListener, SurfaceHolder.Callback {


    private         TextView      statusTv;
    private         ImageView     connecImg;
    @Bind(R.id.head_view)
    HeaderView          headView;                                             //HeaderView 控件
    @Bind(R.id.view1)
    LinearLayout        view1;                                                //view1 控件
    @Bind(R.id.view2)
    LinearLayout        view2;                                                //view2 控件
    @Bind(R.id.view3)
    LinearLayout        view3;                                                //view3 控件
    @Bind(R.id.img1)
    ImageView           img1;                                                 //第一个选中模式的图片
    @Bind(R.id.text1)
    TextView            text1;                                                //第一个模式的文字
    @Bind(R.id.img2)
    ImageView           img2;                                                 //第二个选中模式的图片
    @Bind(R.id.text2)
    TextView            text2;                                                //第二个模式的文字
    @Bind(R.id.img3)
    ImageView           img3;                                                 //第三个选中模式的图片
    @Bind(R.id.text3)
    TextView            text3;                                                //第三个模式的文字
    @Bind(R.id.calender)
    GridCalendarView    calender;                                             //月历
    @Bind(R.id.surface_img)
    SurfaceView         surfaceView;                                          //视频控件
    @Bind(R.id.reward_image)
    ImageView           rewardImage;                                          //奖励图片
    @Bind(R.id.volum_image)
    ImageView           volumImage;                                           //音量图片
    @Bind(R.id.full_btn)
    ImageView           fullBtn;                                              //全屏图片
    @Bind(R.id.progress)
    ProgressBar         progress;                                             //播放进度条
    @Bind(R.id.time_tv)
    TextView            timeTv;                                               //开始时刷的时间
    @Bind(R.id.sum_time_tv)
    TextView            sumTimeTv;                                            //总共时刷的时间
    @Bind(R.id.unconnect_tv)
    TextView            unconnectTv;                                          //连接状态
    private DeviceFirmDialog      brush_reward_dialog;                                  //刷牙成功弹出的对话框
    private CircleMembersBean     circleMembersBean;                                    //从前面界面传过来的设备数据
    private BrushModel            brushModel;                                           //刷模式的类
    private MediaPlayer           mediaPlayer;                                          //播放类
    private SurfaceHolder         surfaceHolder;                                        //播放控件
    private Handler               handler;                                              //进度刷新
    private Runnable              runnable;                                             //进度刷新
    private String                path_name;                                            //视频的播放路径
    /**
     * Video offset in milliseconds. It is static, so it keeps its value across instances until
     * removeResource or a session end sets it back to 0.
     */
    public static int     position = 0;                                                 //播放视频的位置
    /**
     * True while the brushing video is meant to be playing. surfaceCreated reads it to decide
     * whether to restart that video or to show a status loop.
     */
    public static boolean play_pause_flag  = false;                                     //是否播放或者暂停播放标志
    private DeviceFirmDialog      volum_dialog;                                         //音量调节对话框
    /**
     * Set in startBrush when brushing begins on this screen, and cleared by statuses "4" and "12"
     * and by removeResource. If it is still true when the activity is destroyed, the pending
     * session is saved then.
     */
    public static boolean isBrush = false;                                              //是否正在刷牙
    public static boolean isStart = true;                                               //是否开始刷牙
    private DeviceFirmDialog      gain_dialog;                                          //领取对话框
    private AudioManager          audiomanage;                                          //音量控制类
    private int                   maxVolume;                                            //最大音量
    private int                   currentVolume;                                        //当前音量
    /**
     * Music volume saved by onPause while brushing and put back by onResume. A value of 0 means
     * nothing is saved.
     */
    private int                   volume;                                               //返回时音量大小
    /**
     * The mode codes are 1, 3 and 5, spaced two apart, so that code + 1 (2, 4, 6) can serve as the
     * second-gear message in mHandler without clashing with another mode.
     */
    private final int             MODEL_ONE                = 1;                         //模式一
    private final int             MODEL_TWO                = 3;                         //模式二
    private final int             MODEL_THERE              = 5;                         //模式三
    /**
     * Filled as a side effect of getFrequencyByModel and getDutyRatioByModel. Its model field is
     * set only after the second gear command succeeds.
     */
    private BrushGears            mBrushGears              = new BrushGears();          //档位的频率和占空比
    /**
     * Total reward count as display text, written by getRewardData. It stays unset until that
     * request has succeeded once.
     */
    private String                amount;                                               //奖励的桃子值
    private DeviceFirmDialog      brush_detail_dialog;                                  //刷牙详情对话框
    /**
     * Gates the mode buttons. Statuses "2" and "11" set it; "1" and "3" clear it.
     */
    boolean            connec_flag              = false;                                //是否连接
    /**
     * One intent with action "full", reused for every status passed on while this screen is not in
     * front. Its extras are overwritten on each send. mBroadcastReceiver only listens for
     * ACTION_NAME, so this activity never receives these intents itself.
     */
    private Intent     full_intent              = new Intent("full");                   //全屏广播
    /**
     * True only while the brushing video is loaded by play(). The progress runnable advances the
     * bar only while it is true, and startBrush stops the player first when it is false because a
     * status loop is playing.
     */
    private boolean    progress_flag            = false;                                //是否进去播放
    private boolean    startFlag                = true;                                 //是否开启
    /**
     * Cleared when the full-screen button is used, so the onPause that follows does not mute the
     * stream.
     */
    private boolean    isVolume                 = true;                                 //进入全屏的标志
    private boolean    isBrushing               = true;                                 //刷牙开始
    private String     TAG                      = "ToothBrushActivity";
    /**
     * Start and end of the month window for the history query. Set in init and again by status
     * "6", then reused by every later requestServer call.
     */
    private String     begin_time;                                                      //查询的开始时间
    private String     end_time;                                                        //查询的结束时间
    private boolean    isBound                  = false;
    private ISyncService iservice               = null;

    /**
     * Start time and length in seconds of the session in progress, as last reported by status
     * "13". removeResource uses them to save the session, and surfaceCreated uses length to resume
     * the video. saveToothBrushDate clears both.
     */
    private String                                       time;                          //刷牙返回时间
    private int                                          length;                        //刷牙返回时长
    /**
     * Action shared by the broadcasts sent from bleCb and startBrush and by the receiver's filter,
     * so both sides must use the same string.
     */
    private String                                       ACTION_NAME = "broad";

    /**
     * Resets the progress bar and the time label to zero and rewinds the player. It also sets
     * isStart back to true, so the next start packet counts as a new session. Called after reward
     * dialogs close and after sessions shorter than 120 seconds.
     */
    private void cleanPlay() {
        isStart = true;
        progress.setProgress(0);
        timeTv.setText("0:00");
        if (EmptyUtils.isNotEmpty(mediaPlayer)) {
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * If the music stream reports a maximum volume of 0, the stream volume is set to 6. Otherwise
     * the volume is left unchanged.
     */
    private void initVolum() {
        audiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (maxVolume == 0) {
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        }
    }

    /**
     * Returns the full stack trace of the exception as one string, by printing it into a
     * StringWriter.
     */
    protected String getExceptionMessage(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.getBuffer().toString();
    }

    /**
     * Registers this activity as the surface callback, so surfaceCreated decides which video plays
     * whenever the surface appears. The single MediaPlayer created here is reused: every play
     * method calls reset() on it before loading a new file.
     */
    private void initMediaPlayer() {
        // 使用SurfaceView 控件需指定Surface 内部缓存维护类型
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this); // 为surfaceView对象添加回调--SurfaceHolder 的回调指定实际进行视频播放的Activity 类
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        mediaPlayer = new MediaPlayer(); // 创建新的 MediaPlayer 对象
    }

    @Override
    protected void onResume() {
        // Puts back the volume that onPause saved during a session, then sets the slot to 0 so it
        // is applied only once.
        super.onResume();
        if (volume > 0) {
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            volume = 0;
        }
        isVolume = true;
        BaseConfig.IS_AUTO_SWAKEN_UP=false;
        ((TwoMonkeyApplication)getApplication()).setAwakenSetup(false);
        // Marks this screen as in front, so mBroadcastReceiver updates this screen for statuses
        // "1" to "3" instead of passing them on through full_intent.
        SyncBleService.currentActFlag = true;
        // A display name stored in the application's map under the device's Bluetooth address
        // replaces the device name that init put in the header.
        if (EmptyUtils.isNotEmpty(mApplication.name_datas) && EmptyUtils.isNotEmpty(mApplication.name_datas.get(circleMembersBean.getBluetoothAddress()))) {
            headView.setMidText(mApplication.name_datas.get(circleMembersBean.getBluetoothAddress()));
        }

        // The month history is fetched again on every resume, and a successful fetch also
        // refreshes the reward total through getRewardData.
        requestServer(new BrushRequest(circleMembersBean.getMemberId(), begin_time, end_time));
        if (!isBluetoothEnable()) {
            statusTv.setText("蓝牙状态：未连接");
            connecImg.setVisibility(View.VISIBLE);
            unconnectTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放视频
     */
    private void play() {
        // MediaPlayer needs reset, setDataSource, setDisplay, prepare and only then seekTo/start.
        // The reset comes first because the player may still hold a status loop or a stopped
        // video. Failures are only logged, and progress_flag is already true by then.
        try {
            progress_flag = true;
            mediaPlayer.reset(); // reset()方法到初始状态
            mediaPlayer.setLooping(false);  // 设置是否循环播放
            mediaPlayer.setDataSource(path_name); // 设置数据源
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepare();  // 准备播放
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
            // The bar's maximum is the full duration here. initplay uses the duration minus 5000
            // instead, and the progress runnable stops moving the bar once the position passes the
            // maximum.
            progress.setMax(mediaPlayer.getDuration());
            play_pause_flag = true;

        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
        }
    }

    /**
     * 播放连接蓝牙视频
     */
    private void playConnect(String path_str, boolean repeat) {
        // Loads a status video, usually looping, from offset 0. Clearing progress_flag first keeps
        // the progress runnable from treating it as brushing progress. The bar and the label are
        // reset to zero.
        try {
            progress_flag = false;
            mediaPlayer.reset(); // reset()方法到初始状态
            mediaPlayer.setLooping(repeat);  // 设置是否循环播放
            mediaPlayer.setDataSource(path_str); // 设置数据源
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepare();  // 准备播放
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            progress.setProgress(0);
            timeTv.setText("0:00");

        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
        }
    }

    /**
     * 重新进入时页面时的初始化视频
     */
    private void initplay() {
        // Restores the paused state after the surface comes back: it loads the brushing video,
        // seeks to the saved position, then starts and pauses at once so that frame is shown.
        // play_pause_flag stays false, so a later surfaceCreated takes this path again.
        try {
            mediaPlayer.reset(); // reset()方法到初始状态
            mediaPlayer.setDataSource(path_name); // 设置数据源
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepare();  // 准备播放
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
            mediaPlayer.pause();
            progress.setMax(mediaPlayer.getDuration() - 5000);
            play_pause_flag = false;
        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
        }
    }


    /**
     * 播放进度刷新初始化
     */
    private void HandlerInit() {
        // The runnable posts itself again every 500 ms for as long as mediaPlayer is non-null, so
        // one post in onCreate keeps it running until removeResource removes it.
        handler = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {
                if (mediaPlayer != null && EmptyUtils.isNotEmpty(progress)) {
                    if (progress_flag && mediaPlayer.getCurrentPosition() <= progress.getMax()) {
                        progress.setProgress(mediaPlayer.getCurrentPosition());
                        // The label runs 1000 ms ahead of the player and is capped at "2:00". For
                        // example, at 119000 ms the sum 119000 + 1000 = 120000 is not below
                        // 120000, so "2:00" is shown. At position 0 the label shows the raw
                        // position.
                        if (mediaPlayer.getCurrentPosition() > 0) {
                            if ((mediaPlayer.getCurrentPosition() + 1000) < 120000) {
                                timeTv.setText(Utils.stringForTime(mediaPlayer.getCurrentPosition() + 1000));
                            } else {
                                timeTv.setText("2:00");
                            }
                        } else {
                            timeTv.setText(Utils.stringForTime(mediaPlayer.getCurrentPosition()));
                        }
                    }
                    handler.postDelayed(runnable, 500);
                }
            }
        };
    }

    @Override
    protected void onPause() {
        // From here the service treats the screen as away: currentActFlag false makes the receiver
        // pass connection statuses on to the full-screen screen.
        BaseConfig.IS_AUTO_SWAKEN_UP=true;
        ((TwoMonkeyApplication)getApplication()).setAwakenSetup(true);
        SyncBleService.currentActFlag = false;
        // With no session running, the video is rewound and stopped. During a session it keeps
        // playing while the screen is away, but the stream is muted after its level is saved,
        // unless full screen is being opened (isVolume false).
        if (!isBrush) {
            mediaPlayer.seekTo(0);
            mediaPlayer.stop();
        } else {
            if (isVolume) {
                volume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
                audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        }
        super.onPause();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tooth_brush);
        // ButterKnife.bind must run before init, because init and the rest of onCreate use the
        // bound views right away.
        ButterKnife.bind(this);
        statusTv = (TextView) findViewById(R.id.status_tv);
        connecImg = (ImageView) findViewById(R.id.connec_img);
        // The brushing video is read from the root of external storage. The status loops
        // connect.mp4 and unconnect.mp4 are read from the same place.
        path_name = Environment.getExternalStorageDirectory() + "/movebrush.mp4";

        // 保持屏幕常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // An exception in any of these steps skips the rest of them and is only printed. The
        // handler is created and posted last, so polling starts only after the player exists.
        try {
            initVolum();
            initMediaPlayer(); // 初始化多媒体
            init();
            HandlerInit();   //handle 初始化
            handler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // The "device" extra is required: every later method reads the member id or the Bluetooth
        // address from this object.
        circleMembersBean = (CircleMembersBean) getIntent().getSerializableExtra("device");
        // The brush chosen last, which the prize claim (getBrushBean) and the other brush screens read.
        mTool.setBrush_id(circleMembersBean.getMemberId());
        brushModel = new BrushModel();
        brushModel.address = circleMembersBean.getBluetoothAddress();
        calender.setWeekString(new String[]{"日", "一", "二", "三", "四", "五", "六"});
        // The saved mode list is a JSON array under "brushmodel", keyed by Bluetooth address. If
        // an entry matches this device, its mode is highlighted at startup.
        List<BrushModel> modelList = JSON.parseArray(ShMrBaseSP.getString(this, "brushmodel"), BrushModel.class);
        if (EmptyUtils.isNotEmpty(modelList)) {
            showBrushModel(modelList);
        }
        headView.setMidText(circleMembersBean.getName());
        registerBoradcastReceiver();
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        rewardImage.setOnClickListener(this);
        volumImage.setOnClickListener(this);
        fullBtn.setOnClickListener(this);
        connecImg.setOnClickListener(this);
        // The header's right icon is sized to 60 x 60 pixels before its click handler is attached.
        ImageView image = headView.getRightIcon();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        linearParams.height = 60;
        linearParams.width = 60;
        image.setLayoutParams(linearParams);
        headView.setRightIcoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings cannot be opened during a session. Opening them uses request code 200
                // and clears position and play_pause_flag, so returning shows a status loop
                // instead of resuming the brushing video.
                if(isBrush){
                    T.showShort(ToothBrushActivity.this, "小朋友,请专心刷牙哦!");
                }else {
                    startActivityForResult(new Intent(ToothBrushActivity.this, DeviceSettingActivity.class).putExtra("device", circleMembersBean), 200);
                    position = 0;
                    play_pause_flag = false;
                }
            }
        });
        // With Bluetooth on, the service is bound at once. Otherwise the system enable prompt
        // opens with request code 1, and onActivityResult binds once it returns OK.
        if (isBluetoothEnable()) {
            startBleConnection(circleMembersBean.getBluetoothAddress());
            startBleConnection1(Global.DEVICE_ARR);
        } else {
            openBluttoh();
        }

        // Query window for the selected month: begin is year + two-digit month + "01040000", end
        // is the next month + "01035959", in the next year after December. For a year Y and
        // selected month index 4, that gives Y"0501040000" to Y"0601035959".
        StringBuilder year_str = new StringBuilder(String.valueOf(calender.getGridMonthView().getSelYear()));
        // getSelMonth is offset by one to form the two-digit month used in the window strings.
        StringBuilder month_str = new StringBuilder(String.valueOf(calender.getGridMonthView().getSelMonth() + 1));
        if (month_str != null && month_str.toString().trim().length() == 1) {
            month_str = new StringBuilder("0" + month_str.toString());
        }
        begin_time = year_str.append(month_str).append("01040000").toString();

        String next_month = String.valueOf(Integer.parseInt(month_str.toString()) % 12 + 1);
        if (next_month != null && next_month.trim().length() == 1) {
            next_month = "0" + next_month;
        }
        StringBuilder year = new StringBuilder(String.valueOf(calender.getGridMonthView().getSelYear() + Integer.parseInt(month_str.toString()) / 12));
        end_time = year.append(next_month).append("01035959").toString();
        calender.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int year, int month, int day, List<ToothBrushHistory> calendarData) {
                // calculateDate is read as four digits of year, two of month, then the day as the
                // rest. The first record matching the tapped day triggers the detail request and
                // stops the loop. A day with no matching record does nothing.
                if (calendarData != null && calendarData.size() > 0) {
                    for (ToothBrushHistory canlender : calendarData) {
                        if (EmptyUtils.isNotEmpty(canlender) && EmptyUtils.isNotEmpty(canlender.calculateDate)) {
                            String data_str1 = canlender.calculateDate;
                            String data_str2 = canlender.calculateDate;
                            String data_str3 = canlender.calculateDate;

                            int year_date = Integer.parseInt(data_str1.substring(0, 4));
                            int month_date = Integer.parseInt(data_str2.substring(4, 6));
                            int day_date = Integer.parseInt(data_str3.substring(6));
                            if (year_date == year && month_date == month && day_date == day) {
                                BrushDetailReq brushDetailReq = new BrushDetailReq(circleMembersBean.getMemberId(), canlender.calculateDate);
                                requestBrushDetail(brushDetailReq, year, month, day);
                                return;
                            }
                        }
                    }
                    return;
                }
            }
        });


    }


    /***
     * 打开设备蓝牙
     */
    private void openBluttoh() {
        BluetoothAdapter.getDefaultAdapter();
        Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(mIntent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 200 returns from DeviceSettingActivity: a "result" extra of "delete" closes this
        // screen. The result intent is assumed to carry extras.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                if (data.getExtras().getString("result").equals("delete")) {
                    finish();
                }
            }
        }
        // Code 1 is the Bluetooth enable prompt. Approval runs the same binding steps as init.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                startBleConnection(circleMembersBean.getBluetoothAddress());
                startBleConnection1(Global.DEVICE_ARR);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Manual reconnect: the status shows connecting and the retry controls are hidden,
            // then the service is unbound and bound again, which registers bleCb and calls connect
            // once more.
            case R.id.connec_img:
                statusTv.setText("蓝牙状态: 连接中");
                connecImg.setVisibility(View.GONE);
                unconnectTv.setVisibility(View.GONE);
                stopBleConnection();
                startBleConnection(circleMembersBean.getBluetoothAddress());
                startBleConnection1(Global.DEVICE_ARR);
                break;
            case R.id.reward_image:                      //奖品图片
                initReward();
                break;
            case R.id.volum_image:                       //音量图片
                // Only one volume dialog exists at a time. Its close button clears the field, so
                // the next tap builds a new one.
                if (volum_dialog == null) {
                    View dialog_view = LayoutInflater.from(this).inflate(R.layout.volume_diaolog, null);
                    volum_dialog = new DeviceFirmDialog(this);
                    volum_dialog.setSelect_height(300 / 2);
                    final SeekBar soundBar = (SeekBar) dialog_view.findViewById(R.id.abv_seekbar1);
                    soundBar.setMax(maxVolume);
                    currentVolume=audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
                    soundBar.setProgress(currentVolume);
                    soundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                            currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
                            soundBar.setProgress(currentVolume);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    dialog_view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            volum_dialog.dismiss();
                            volum_dialog = null;
                        }
                    });
                    volum_dialog.createDialog(dialog_view);
                    volum_dialog.show();
                }
                break;
            case R.id.full_btn:                   //全屏
                // isVolume is cleared so the onPause that follows does not mute. The position
                // handed over matches the local state: when paused it is the current position plus
                // 1000, the same offset pauseBrush stores. Otherwise it is the current position if
                // playing, else 0.
                mApplication.flag = true;
                isVolume = false;
                if (mApplication.isPause) {
                    startActivity(new Intent(ToothBrushActivity.this, FullScrennActivity.class).putExtra("position", mediaPlayer.getCurrentPosition() + 1000)
                            .putExtra("path_name", path_name).putExtra("menberid", circleMembersBean.getMemberId())
                            .putExtra("lable_name", statusTv.getText().toString()));
                } else {
                    startActivity(new Intent(ToothBrushActivity.this, FullScrennActivity.class).putExtra("position", mediaPlayer.isPlaying() ? mediaPlayer.getCurrentPosition() : 0)
                            .putExtra("path_name", path_name).putExtra("menberid", circleMembersBean.getMemberId())
                            .putExtra("lable_name", statusTv.getText().toString()));
                }
                // The local player stops here. When the screen returns, surfaceCreated loads a
                // video again through reset.
                mediaPlayer.stop();
                break;
            case R.id.view1:                  //模式一
                // The highlight changes only when connected and this mode is not already shown.
                // Once connected, the mode is saved and its gear commands are sent even if it was
                // already selected.
                if (connec_flag && img1.getVisibility() == View.INVISIBLE) {
                    img1.setVisibility(View.VISIBLE);
                    text1.setTextColor(Color.parseColor("#eb5a28"));
                    img2.setVisibility(View.INVISIBLE);
                    text2.setTextColor(Color.parseColor("#BDBDBD"));
                    img3.setVisibility(View.INVISIBLE);
                    text3.setTextColor(Color.parseColor("#BDBDBD"));
                }
                if (!connec_flag) {
                    T.showToast(ToothBrushActivity.this, "请先用蓝牙连接智能牙刷");
                } else {
                    setBrushModel(1);
                    mHandler.sendEmptyMessage(MODEL_ONE);
                }
                break;
            case R.id.view2:                  //模式二
                if (connec_flag && img2.getVisibility() == View.INVISIBLE) {
                    img2.setVisibility(View.VISIBLE);
                    text2.setTextColor(Color.parseColor("#eb5a28"));
                    img1.setVisibility(View.INVISIBLE);
                    text1.setTextColor(Color.parseColor("#BDBDBD"));
                    img3.setVisibility(View.INVISIBLE);
                    text3.setTextColor(Color.parseColor("#BDBDBD"));
                }
                if (!connec_flag) {
                    T.showToast(ToothBrushActivity.this, "请先用蓝牙连接智能牙刷");
                } else {
                    setBrushModel(2);
                    mHandler.sendEmptyMessage(MODEL_TWO);
                }
                break;
            case R.id.view3:                   //模式三
                if (connec_flag && img3.getVisibility() == View.INVISIBLE) {
                    img3.setVisibility(View.VISIBLE);
                    text3.setTextColor(Color.parseColor("#eb5a28"));
                    img1.setVisibility(View.INVISIBLE);
                    text1.setTextColor(Color.parseColor("#BDBDBD"));
                    img2.setVisibility(View.INVISIBLE);
                    text2.setTextColor(Color.parseColor("#BDBDBD"));
                }
                if (!connec_flag) {
                    T.showToast(ToothBrushActivity.this, "请先用蓝牙连接智能牙刷");
                } else {
                    setBrushModel(3);
                    mHandler.sendEmptyMessage(MODEL_THERE);
                }
                break;
        }
    }

    /**
     * 初始化奖励对话框
     */
    private void initReward() {
        //领取奖励对话框
        if (gain_dialog == null) {
            View dialog_view = LayoutInflater.from(this).inflate(R.layout.gain_dialog, null);
            gain_dialog = new DeviceFirmDialog(this);
            dialog_view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gain_dialog.dismiss();
                    gain_dialog = null;
                }
            });
            ((TextView) dialog_view.findViewById(R.id.amount_text)).setText("x" + amount);
            gain_dialog.createDialog(dialog_view);
            gain_dialog.show();
        }
    }


    /***
     * 请求某个月的刷牙历史
     */
    private void requestServer(BrushRequest bb) {
        // On success the calendar gets the month's brushHistories, then getRewardData starts and
        // shows its own loading dialog. Callers reuse begin_time and end_time, so the window must
        // be set before the first call.
        showDefaultDialog("正在获取网络数据，请稍后。。。");
        ShCcRequestUtils.searchBrushHis(getApplication(), bb, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                SaveToothBrushRes tbhs = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveToothBrushRes.class);
                calender.setCalendarData(tbhs.brushHistories);
                getRewardData();
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                showToast("网络数据获取失败。");
            }
        });
    }

    /***
     * 日历某天的请求详情
     */
    private void requestBrushDetail(BrushDetailReq bb, final int year, final int month, final int day) {
        showDefaultDialog("正在获取网络数据，请稍后。。。");
        ShCcRequestUtils.searchBrushDetail(getApplication(), bb, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                // Unlike the other handlers, this one parses the string form of the whole response
                // object, not just its body, into BrushDetailResp.
                BrushDetailResp tbhs = JSON.parseObject(((ShBaseBean) date).toString(), BrushDetailResp.class);
                List<BodyBean> body = tbhs.getBody();
                initBrushDetailDialog(body, year, month, day);
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                showToast("网络数据获取失败。");
            }
        });
    }

    /***
     * 初始化日历的弹出对话框
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initBrushDetailDialog(List<BodyBean> body, int year, int month, int day) {
        // Builds the dialog only when none is open and shows it before its rows are filled. An
        // empty or null body leaves only the date title.
        if (brush_detail_dialog == null) {
            View dialog_view = LayoutInflater.from(this).inflate(R.layout.brush_detail_dialog, null);
            brush_detail_dialog = new DeviceFirmDialog(this);
            brush_detail_dialog.setSelect_height(500 / 2);
            dialog_view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    brush_detail_dialog.dismiss();
                    brush_detail_dialog = null;
                }
            });
            ((TextView) dialog_view.findViewById(R.id.date_tv)).setText("" + year + "年" + month + "月" + day + "日");
            brush_detail_dialog.createDialog(dialog_view);
            brush_detail_dialog.show();
            if (EmptyUtils.isEmpty(body)) {
                return;
            }
            for (int i = 0; i < body.size(); i++) {
                BodyBean bodyBean = body.get(i);
                if (bodyBean != null) {
                    ToothBrushHistoryBean toothBrushHistoryBean = bodyBean.getToothBrushHistory();
                    if (toothBrushHistoryBean != null) {
                        // infoStatus 1 fills the morning row and 2 fills the evening row; any
                        // other value adds nothing. Only the first prize entry's count is shown. A
                        // later record with the same status overwrites the row's text.
                        if (toothBrushHistoryBean.getInfoStatus() == 1) {
                            dialog_view.findViewById(R.id.moring_view).setVisibility(View.VISIBLE);
                            ((TextView) dialog_view.findViewById(R.id.time_sun_tv)).setText("早晨:" + toothBrushHistoryBean.getToothBrushTime() + "S");
                            List<PrizeBtainHisListBean> prizeBtainHisList = bodyBean.getPrizeBtainHisList();
                            if (prizeBtainHisList != null && prizeBtainHisList.size() >= 1) {
                                PrizeBtainHisListBean prizeBtainHisListBean = prizeBtainHisList.get(0);
                                if (prizeBtainHisListBean != null) {
                                    dialog_view.findViewById(R.id.count_sun_view).setVisibility(View.VISIBLE);
                                    TextView count_tv = (TextView) dialog_view.findViewById(R.id.count_sun_tv);
                                    count_tv.setText("x" + String.valueOf(prizeBtainHisListBean.getPrizeNumber()));
                                }
                            }
                        } else if (toothBrushHistoryBean.getInfoStatus() == 2) {
                            dialog_view.findViewById(R.id.evening_view).setVisibility(View.VISIBLE);
                            ((TextView) dialog_view.findViewById(R.id.time_moon_tv)).setText("晚上:" + toothBrushHistoryBean.getToothBrushTime() + "S");
                            List<PrizeBtainHisListBean> prizeBtainHisList = bodyBean.getPrizeBtainHisList();
                            if (prizeBtainHisList != null && prizeBtainHisList.size() >= 1) {
                                PrizeBtainHisListBean prizeBtainHisListBean = prizeBtainHisList.get(0);
                                if (prizeBtainHisListBean != null) {
                                    dialog_view.findViewById(R.id.count_moon_view).setVisibility(View.VISIBLE);
                                    TextView count_tv = (TextView) dialog_view.findViewById(R.id.count_moon_tv);
                                    count_tv.setText("x" + String.valueOf(prizeBtainHisListBean.getPrizeNumber()));
                                }
                            }
                        }
                    }
                }

            }

        }
    }

    /***
     * 获取桃子的个数
     */
    private void getRewardData() {
        // Sums prizeNumber over all returned entries into amount. A null body leaves amount as it
        // was.
        showDefaultDialog("正在获取网络数据，请稍后。。。");
        ShCcRequestUtils.searchPrizeBtainHis(getApplication(),
                new BrushBean(getUserId_2(), circleMembersBean.getMemberId()),
                new ShVolley.IVolleyRequestlistener() {
                    @Override
                    public void okDate(Object date) {
                        if (((ShBaseBean) date).getBody() != null) {
                            List<PrizeBtainHis> pbhs = JSON.parseArray(((ShBaseBean) date).getBody().toString(), PrizeBtainHis.class);
                            int sum = 0;
                            for (PrizeBtainHis pbh : pbhs) {
                                sum += pbh.prizeNumber;
                            }
                            String kong = "";
                            // Totals under 1000 get two leading spaces: 35 becomes "  35", while
                            // 1200 stays "1200".
                            if (sum < 1000) {
                                kong = "  ";
                            }
                            amount = kong + sum;

                        }
                        dismissDefaultDialog();
                    }

                    @Override
                    public void errDate(int errCode, String errMessage) {
                        dismissDefaultDialog();
                        showToast("网络数据获取失败。");
                    }
                }
        );
    }

	/*
     * 调用系统的蓝牙，连接智能牙刷
	 * 
	 * @param adress
	 *            设备mac地址
	 */

    protected void startBleConnection(String adress) {
        // The address is stored in the shared Global.DEVICE_ARR before binding. BIND_AUTO_CREATE
        // starts the service if needed, and the connection callback then registers bleCb and calls
        // connect.
        Global.DEVICE_ARR = adress;
        Intent serviceIntent = new Intent(ToothBrushActivity.this, SyncBleService.class);
        isBound = bindService(serviceIntent, connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void stopBleConnection() {
        Global.DEVICE_ARR = "";
        try {
            if (iservice != null)
                iservice.removeCallback(bleCb);
            unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            iservice = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The callback is registered before connect, so state changes from that connect reach
            // bleCb. If addCallback throws, the outer catch skips connect.
            iservice = ISyncService.Stub.asInterface(service);
            try {
                iservice.addCallback(bleCb);
                //蓝牙回调
                try {
                    iservice.connect();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeResource();
    }

    /**
     * Polling stops before the player is released, so the runnable cannot touch a released player.
     * The receiver registered in init is unregistered here, and the static flags are reset for the
     * next instance.
     */
    private void removeResource() {
        mApplication.isPause = false;
        handler.removeCallbacks(runnable);   // 移除进度刷新
        position = 0;
        play_pause_flag = false;
        stopBleConnection();
        unregisterReceiver(mBroadcastReceiver);
        if (EmptyUtils.isNotEmpty(mediaPlayer)) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        Log.i(TAG, "removeResource----" + isBrush);
        // A session still running is saved now. Without a reported start time, the start is
        // computed as now minus length seconds, e.g. length 90 means 90000 ms earlier, formatted
        // as yyyyMMddHHmmss.
        if (isBrush) {
            if ((EmptyUtils.isNotEmpty(time) && time.trim().length() == 0) || EmptyUtils.isEmpty(time) || time.equals("")) {
                Date dt = new Date();
                Long sss = dt.getTime() - (length * 1000);
                Date dat = new Date(sss);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                time = formatter.format(dat);
            }
            Log.i(TAG, time + "保存" + length);
            sasveBrushData(time, length);
        }
        isBrush = false;
    }

    /****
     * 蓝牙连接回调
     */
    private callback bleCb = new callback() {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void syncSendValuesResult(boolean successful)
                throws RemoteException {

        }

        @Override
        public void onUpdateState(int state, String bleName)
                throws RemoteException {
            // 1.正在连接 2.已经连接 0/4.连接断开

            if (state == 1) {
                Log.i("209", "蓝牙正在连接中：" + JSON.toJSONString(new UnityCommond(209, new UnityState(1))));
                Intent mIntent = new Intent(ACTION_NAME);
                mIntent.putExtra("status", "1"); // 设置标志位
                sendBroadcast(mIntent); // 发送广播
            } else if (state == 2) {
                Intent mIntent = new Intent(ACTION_NAME);
                mIntent.putExtra("status", "2"); // 设置标志位
                sendBroadcast(mIntent); // 发送广播
            } else if (state == 4 || state == 0) {
                Log.i("209", "蓝牙断开：" + JSON.toJSONString(new UnityCommond(209, new UnityState(0))));
                Intent mIntent = new Intent(ACTION_NAME);
                mIntent.putExtra("status", "3"); // 设置标志位
                sendBroadcast(mIntent); // 发送广播
            } else if (state == 212) {
                Log.i("212", "获取奖品：" + bleName);
            }
        }

        @Override
        public void onReceiveData(byte[] buffer, int date_len)
                throws RemoteException {
            // The packet length picks the handling. For 8 bytes, the first two bytes are combined
            // through BoothbrushUtils. For 13 bytes, the first byte is the state. Each value is
            // wrapped in a UnityCommond, turned into JSON and parsed back as BrushStaus.
            switch (date_len) {
                case 8://刷牙状态
                    BrushStaus brushingStatus = JSON.parseObject(JSON.toJSONString(new UnityCommond(211, new UnityState(BoothbrushUtils.getLengthByByte(buffer[0], buffer[1])))), BrushStaus.class);
                    if (isBrushing) {
                    }
                    isBrushing = false;
                    break;
                case 13:
                    BrushStaus brush = JSON.parseObject(JSON.toJSONString(new UnityCommond(210, new UnityState(buffer[0]))), BrushStaus.class);
                    // 开始刷牙
                    Log.i(TAG, "activity开始");
                    if (EmptyUtils.isNotEmpty(brush) && EmptyUtils.isNotEmpty(brush.getMessage())) {
                        // State 2 clears startFlag, but only while isStart is still set, that is
                        // before startBrush has run.
                        if (brush.getMessage().getState() == 2) {
                            if (isStart && startFlag) {
                                startFlag = false;
                            }
                        }
                    }
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MODEL_ONE:
                    if (setOneGear(getFrequencyByModel(msg.what, true), getDutyRatioByModel(msg.what, true))) {
                        mHandler.sendEmptyMessageDelayed(MODEL_ONE + 1, 500);
                    }
                    break;
                case MODEL_ONE + 1:
                    if (setTwoGear(getFrequencyByModel(MODEL_ONE, false), getDutyRatioByModel(MODEL_ONE, false))) {
                        mBrushGears.model = 1;
                    }
                    break;
                case MODEL_TWO:
                    if (setOneGear(getFrequencyByModel(msg.what, true), getDutyRatioByModel(msg.what, true))) {
                        mHandler.sendEmptyMessageDelayed(MODEL_TWO + 1, 500);
                    }
                    break;
                case MODEL_TWO + 1:
                    if (setTwoGear(getFrequencyByModel(MODEL_TWO, false), getDutyRatioByModel(MODEL_TWO, false))) {
                        mBrushGears.model = 2;
                    }
                    break;
                case MODEL_THERE:
                    if (setOneGear(getFrequencyByModel(msg.what, true), getDutyRatioByModel(msg.what, true))) {
                        mHandler.sendEmptyMessageDelayed(MODEL_THERE + 1, 500);
                    }
                    break;
                case MODEL_THERE + 1:
                    if (setTwoGear(getFrequencyByModel(MODEL_THERE, false), getDutyRatioByModel(MODEL_THERE, false))) {
                        mBrushGears.model = 3;
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /***
     * 返回对应模式档位的频率
     */
    public int getFrequencyByModel(int model, boolean oneGear) {
        // Returns 12 for any code that is not a mode constant. As a side effect it stores the
        // value in mBrushGears' first or second frequency, so calling it changes state even when
        // the gear command later fails.
        int frequency = 12;
        switch (model) {
            case MODEL_ONE:
                frequency = oneGear ? 8 : 13;
                break;
            case MODEL_TWO:
                frequency = oneGear ? 10 : 20;
                break;
            case MODEL_THERE:
                frequency = oneGear ? 15 : 20;
                break;
        }
        if (oneGear) {
            mBrushGears.frequency_1 = frequency;
        } else {
            mBrushGears.frequency_2 = frequency;
        }
        return frequency;
    }

    /***
     * 返回对应模式档位的占空比
     */
    public int getDutyRatioByModel(int model, boolean oneGear) {
        // The values come in (first, second) pairs: 1 gives 40/65, 3 gives 40/65 and 5 gives
        // 75/100. Unknown codes give 12, and the value is stored in mBrushGears like the frequency
        // is.
        int dutyRatio = 12;
        switch (model) {
            case MODEL_ONE:
                dutyRatio = oneGear ? 40 : 65;
                break;
            case MODEL_TWO:
                dutyRatio = oneGear ? 40 : 65;
                break;
            case MODEL_THERE:
                dutyRatio = oneGear ? 75 : 100;
                break;
        }
        if (oneGear) {
            mBrushGears.ratio_1 = dutyRatio;
        } else {
            mBrushGears.ratio_2 = dutyRatio;
        }
        return dutyRatio;
    }


    /**
     * 接收蓝牙状态和刷牙状态的广播
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAME)) {
                String flag = intent.getStringExtra("status");
                // Statuses "1" to "3" update this screen only while it is in front. Otherwise they
                // are passed on with action "full" as "6", "7" and "6".
                if (flag.equals("1")) {
                    if (SyncBleService.currentActFlag) {
                        connec_flag = false;
                        statusTv.setText("蓝牙状态：连接中");
                        connecImg.setVisibility(View.GONE);
                        unconnectTv.setVisibility(View.GONE);
                    } else {
                        full_intent.putExtra("status", "6");
                        sendBroadcast(full_intent);
                    }
                } else if (flag.equals("2")) {
                    if (SyncBleService.currentActFlag) {
                        connec_flag = true;
                        statusTv.setText("蓝牙状态：已连接");
                        connecImg.setVisibility(View.GONE);
                        unconnectTv.setVisibility(View.GONE);
                        // A connection replaces the current video with the looping connect.mp4. A
                        // drop plays unconnect.mp4 the same way.
                        playConnect(Environment.getExternalStorageDirectory() + "/connect.mp4", true);
                    } else {
                        full_intent.putExtra("status", "7");
                        sendBroadcast(full_intent);
                    }
                } else if (flag.equals("3")) {
                    if (SyncBleService.currentActFlag) {
                        connec_flag = false;
                        T.show(ToothBrushActivity.this, "蓝牙连接失败!", 3000);
                        statusTv.setText("蓝牙状态：未连接");
                        connecImg.setVisibility(View.VISIBLE);
                        unconnectTv.setVisibility(View.VISIBLE);
                        playConnect(Environment.getExternalStorageDirectory() + "/unconnect.mp4", true);
                    } else {
                        full_intent.putExtra("status", "6");
                        sendBroadcast(full_intent);
                    }

                } else if (flag.equals("4")) {
                    String mBoothBrushStartTime = intent.getStringExtra("mBoothBrushStartTime");
                    int mBoothBrushTimeLength = intent.getIntExtra("mBoothBrushTimeLength", 0);
                    isBrush = false;
                    startFlag = true;
                    position = 0;
                    // Status "4" ends a session. Under 120 seconds the video is stopped and reset;
                    // at 120 or more the bar is filled and "2:00" is shown. Either way the session
                    // is saved, and a missing start time is computed as now minus the length, as
                    // in removeResource.
                    if (mBoothBrushTimeLength < 120) {
                        stopPlay();
                        cleanPlay();
                    } else {
                        progress.setProgress(progress.getMax());
                        timeTv.setText("2:00");
                    }
                    progress_flag = false;
                    play_pause_flag = false;
                    mApplication.isPause = false;
                    if ((EmptyUtils.isNotEmpty(mBoothBrushStartTime) && mBoothBrushStartTime.trim().length() == 0) || EmptyUtils.isEmpty(mBoothBrushStartTime) || mBoothBrushStartTime.equals("")) {
                        Date dt = new Date();
                        Long sss = dt.getTime() - (mBoothBrushTimeLength * 1000);
                        Date dat = new Date(sss);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                        mBoothBrushStartTime = formatter.format(dat);
                    }
                    Log.i(TAG, mBoothBrushTimeLength + "------------" + mBoothBrushStartTime);
                    saveToothBrushDate(mBoothBrushStartTime, mBoothBrushTimeLength);
                } else if (flag != null && flag.equals("5")) {
                    startFlag = false;
                    // The length arrives in seconds and becomes a millisecond offset: 30 gives
                    // position 30000.
                    position = intent.getIntExtra("mBoothBrushTimeLength", 0) * 1000;
                    startBrush(position * 1000);
                } else if (flag.equals("6")) {
                    StringBuilder year_str = new StringBuilder(String.valueOf(calender.getGridMonthView().getSelYear()));
                    StringBuilder month_str = new StringBuilder(String.valueOf(calender.getGridMonthView().getSelMonth() + 1));
                    if (month_str != null && month_str.toString().trim().length() == 1) {
                        month_str = new StringBuilder("0" + month_str.toString());
                    }
                    begin_time = year_str.append(month_str).append("01040000").toString();
                    // December rolls over: month "12" gives 12 % 12 + 1 = 1, written "01", and the
                    // year gains 12 / 12 = 1. For month "05" the next month is "06" and the year
                    // gains 0.
                    String next_month = String.valueOf(Integer.parseInt(month_str.toString()) % 12 + 1);
                    if (next_month != null && next_month.trim().length() == 1) {
                        next_month = "0" + next_month;
                    }
                    StringBuilder year = new StringBuilder(String.valueOf(calender.getGridMonthView().getSelYear() + Integer.parseInt(month_str.toString()) / 12));
                    end_time = year.append(next_month).append("01035959").toString();
                    requestServer(new BrushRequest(circleMembersBean.getMemberId(), begin_time, end_time));
                } else if (flag.equals("10")) {
                    if (EmptyUtils.isNotEmpty(mediaPlayer)) {
                        // "10" pauses and "14" resumes, only once a player exists. "11" marks the
                        // screen connected without changing the video.
                        pauseBrush();
                    }
                } else if (flag.equals("14")) {
                    if (EmptyUtils.isNotEmpty(mediaPlayer)) {
                        pauseAfterBrush();
                    }
                } else if (flag.equals("11")) {
                    connec_flag = true;
                    statusTv.setText("蓝牙状态：已连接");
                } else if (flag.equals("12")) {
                    isBrush = false;
                } else if (flag.equals("13")) {
                    // Reported start time and length are kept only during a session.
                    // removeResource and surfaceCreated read them later.
                    if (isBrush) {
                        time = intent.getStringExtra("mBoothBrushStartTime");
                        length = intent.getIntExtra("mBoothBrushTimeLength", 0);
                        Log.i(TAG, time + "===========" + length);
                    }
                }
            }
        }
    };


    /**
     * Resumes the brushing video from position, which pauseBrush set, and clears the shared pause
     * flag.
     */
    private void pauseAfterBrush() {
        play_pause_flag = true;
        mApplication.isPause = false;
        mediaPlayer.seekTo(position);
        mediaPlayer.start();
    }

    private void pauseBrush() {
        // Stores the resume point 1000 ms past the current position: paused at 45000, it resumes
        // at 46000. Setting isPause makes surfaceCreated use initplay, and the full-screen button
        // add the same offset.
        position = mediaPlayer.getCurrentPosition() + 1000;
        play_pause_flag = false;
        mApplication.isPause = true;
        mediaPlayer.pause();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        // 注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private void startBrush(int currentPosition) {
        mApplication.isPause = false;
        isStart = false;
        // A status loop (progress_flag false) is stopped first, so the player is idle and the
        // brushing video can load below.
        if (!progress_flag) {
            mediaPlayer.stop();
        }
        if (EmptyUtils.isNotEmpty(mediaPlayer) && !mediaPlayer.isPlaying()) {
            // In front, the session is marked and the video plays here from position. Otherwise
            // position goes to the full-screen screen with status "5". A status still reading
            // connecting is corrected by sending "11" to this receiver.
            if (SyncBleService.currentActFlag) {
                isBrush = true;
                play();
            } else {
                full_intent.putExtra("status", "5");
                full_intent.putExtra("mBoothBrushTimeLength", position);
                sendBroadcast(full_intent);
            }
            if (statusTv.getText().toString().contains("连接中")) {
                Intent mIntent = new Intent(ACTION_NAME);
                mIntent.putExtra("status", "11");
                sendBroadcast(mIntent); // 发送广播
            }
        }
    }


    private void stopPlay() {
        // Rewinds and stops the player, then clears position and play_pause_flag. Errors from
        // calls made in an invalid player state are only logged.
        try {
            mediaPlayer.pause();
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();
            mediaPlayer.stop();
            position = 0;
            play_pause_flag = false;
        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
        }
    }

    /***
     * 刷牙结束保存刷牙数据并弹出奖励对话框
     */
    private void saveToothBrushDate(final String mBoothBrushStartTime, final int mBoothBrushTimeLength) {
        // Clears the pending time and length before saving, so later reads of them start empty.
        time = "";
        length = 0;
        ToothBrushHistory history = new ToothBrushHistory(getUserId_2(), circleMembersBean.getMemberId(), mBoothBrushStartTime, mBoothBrushTimeLength);
        ShCcRequestUtils.saveToothBrushHis(getApplication(), history, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                if (((ShBaseBean) date).getBody() != null) {
                    final SaveToothBrushRes stbr = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveToothBrushRes.class);
                    if (brush_reward_dialog == null) {
                        View dialog_view = LayoutInflater.from(ToothBrushActivity.this).inflate(R.layout.reward_dialog, null);
                        brush_reward_dialog = new DeviceFirmDialog(ToothBrushActivity.this);
                        // retState "200" shows the reward count from the first prize entry.
                        // Claiming marks that entry with operating = 1 and sends it through
                        // getBrushBean, then resets the video. "201" and "202" show notices whose
                        // button refreshes the month history. "500" only shows a message.
                        if (stbr.retState.trim().equals("200")) { //正常领取
                            ((TextView) dialog_view.findViewById(R.id.desc_text)).setText("恭喜!" + stbr.descripting + "刷牙任务完成!");
                            ((TextView) dialog_view.findViewById(R.id.amount_text)).setText("x" + stbr.prizeBtainHis.get(0).prizeNumber);
                            Button btn = (Button) dialog_view.findViewById(R.id.get_btn);
                            btn.setVisibility(View.VISIBLE);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (stbr.retState.equals("200")) {
                                        brush_reward_dialog.dismiss();
                                        brush_reward_dialog = null;
                                        stbr.prizeBtainHis.get(0).operating = 1;
                                        getBrushBean(stbr.prizeBtainHis, mBoothBrushStartTime);
                                        stopPlay();
                                        cleanPlay();
                                    }
                                }
                            });
                            dialog_view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    brush_reward_dialog.dismiss();
                                    brush_reward_dialog = null;
                                    stopPlay();
                                    cleanPlay();

                                }
                            });
                            brush_reward_dialog.createDialog(dialog_view);
                            brush_reward_dialog.show();
                        } else if (stbr.retState.trim().equals("201")) {
                            ((TextView) dialog_view.findViewById(R.id.titile_tv)).setText("刷牙提示");
                            // The "201" notice comes from the morning or evening suffix of the
                            // server description, and is empty if neither matches.
                            String content = getTimeDay(stbr.descripting);
                            ((TextView) dialog_view.findViewById(R.id.desc_text)).setText(content);
                            dialog_view.findViewById(R.id.get_reward_view).setVisibility(View.GONE);
                            dialog_view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    brush_reward_dialog.dismiss();
                                    brush_reward_dialog = null;
                                    stopPlay();
                                    cleanPlay();
                                }
                            });
                            Button btn = (Button) dialog_view.findViewById(R.id.get_btn);
                            btn.setText("确定");
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    brush_reward_dialog.dismiss();
                                    brush_reward_dialog = null;
                                    requestServer(new BrushRequest(circleMembersBean.getMemberId(), begin_time, end_time));
                                    stopPlay();
                                    cleanPlay();
                                }
                            });
                            brush_reward_dialog.setSelect_height(440 / 2);
                            brush_reward_dialog.createDialog(dialog_view);
                            brush_reward_dialog.show();
                        } else if (stbr.retState.trim().equals("202")) {
                            ((TextView) dialog_view.findViewById(R.id.titile_tv)).setText("刷牙提示");
                            ((TextView) dialog_view.findViewById(R.id.desc_text)).setText("宝贝:\r\n当前刷牙时间为" + mBoothBrushTimeLength + "秒，未获得刷牙奖励！刷牙时间达到120秒，将会获得蟠桃，下次努力哦！!");
                            dialog_view.findViewById(R.id.get_reward_view).setVisibility(View.GONE);
                            dialog_view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    brush_reward_dialog.dismiss();
                                    brush_reward_dialog = null;
                                    stopPlay();
                                    cleanPlay();
                                }
                            });
                            Button btn = (Button) dialog_view.findViewById(R.id.get_btn);
                            btn.setText("确定");
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    brush_reward_dialog.dismiss();
                                    brush_reward_dialog = null;
                                    requestServer(new BrushRequest(circleMembersBean.getMemberId(), begin_time, end_time));
                                    stopPlay();
                                    cleanPlay();
                                }
                            });
                            brush_reward_dialog.setSelect_height(460 / 2);
                            brush_reward_dialog.createDialog(dialog_view);
                            brush_reward_dialog.show();
                        } else if (stbr.retState.trim().equals("500")) {
                            brush_reward_dialog = null;
                            T.showShort(ToothBrushActivity.this, "后台出错");
                            cleanPlay();
                        }

                    }
                }
            }


            @Override
            public void errDate(int errCode, String errMessage) {
                Log.i(TAG, errCode + "--------" + errMessage);
                // A failed save sets isStart back to true, so the next start packet can begin a
                // new session.
                isStart = true;
                T.showShort(ToothBrushActivity.this, "数据保存失败。");
            }
        });
    }

    /***
     * 保存刷牙数据
     */
    private void sasveBrushData(String mBoothBrushStartTime, int mBoothBrushTimeLength) {
        // Sets the music volume to 8, then saves the session. Either outcome calls finish().
        audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        ToothBrushHistory history = new ToothBrushHistory(getUserId_2(), circleMembersBean.getMemberId(), mBoothBrushStartTime, mBoothBrushTimeLength);
        ShCcRequestUtils.saveToothBrushHis(getApplication(), history, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                finish();
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                finish();
            }
        });
    }


    /***
     * 保存模式
     */
    private void setBrushModel(int model) {
        // Updates the entry whose trimmed address matches this device, or appends a new one, then
        // writes the whole list back under "brushmodel". When a match is found, brushModel refers
        // to that list element, so contains keeps it from being appended twice.
        brushModel = new BrushModel();
        brushModel.address = circleMembersBean.getBluetoothAddress();
        brushModel.model = model;
        List<BrushModel> modelList = JSON.parseArray(ShMrBaseSP.getString(this, "brushmodel"), BrushModel.class);
        if (EmptyUtils.isNotEmpty(modelList)) {
            for (int i = 0; i < modelList.size(); i++) {
                if (EmptyUtils.isNotEmpty(modelList.get(i))) {
                    if (modelList.get(i).address.trim().equals(brushModel.address)) {
                        modelList.get(i).model = model;
                        brushModel = modelList.get(i);
                    }
                }
            }
            if (!modelList.contains(brushModel)) {
                modelList.add(brushModel);
            }
        } else {
            modelList = new ArrayList<>();
            modelList.add(brushModel);
        }
        String datas = JSON.toJSONString(modelList);

        ShMrBaseSP.setString(this, "brushmodel", datas);
    }

    private void showBrushModel(List<BrushModel> list) {
        // Modes 1 to 3 set the highlight, and other values leave it unchanged. If several entries
        // share the address, the last one wins.
        for (BrushModel brushModel : list) {
            if (EmptyUtils.isNotEmpty(brushModel) && brushModel.address.equals(circleMembersBean.getBluetoothAddress())) {
                switch (brushModel.model) {
                    case 1:
                        img1.setVisibility(View.VISIBLE);
                        text1.setTextColor(Color.parseColor("#eb5a28"));
                        img2.setVisibility(View.INVISIBLE);
                        text2.setTextColor(Color.parseColor("#BDBDBD"));
                        img3.setVisibility(View.INVISIBLE);
                        text3.setTextColor(Color.parseColor("#BDBDBD"));
                        break;
                    case 2:
                        img2.setVisibility(View.VISIBLE);
                        text2.setTextColor(Color.parseColor("#eb5a28"));
                        img1.setVisibility(View.INVISIBLE);
                        text1.setTextColor(Color.parseColor("#BDBDBD"));
                        img3.setVisibility(View.INVISIBLE);
                        text3.setTextColor(Color.parseColor("#BDBDBD"));
                        break;
                    case 3:
                        img3.setVisibility(View.VISIBLE);
                        text3.setTextColor(Color.parseColor("#eb5a28"));
                        img1.setVisibility(View.INVISIBLE);
                        text1.setTextColor(Color.parseColor("#BDBDBD"));
                        img2.setVisibility(View.INVISIBLE);
                        text2.setTextColor(Color.parseColor("#BDBDBD"));
                        break;

                }
            }
        }
    }


    /**
     * 领取奖品网络请求
     */
    private void getBrushBean(List<PrizeBtainHis> list, String beginTime) {
        // The claim is posted with the brush id stored in ZqTool. Only a body of exactly "200"
        // counts as success, and that also refreshes the month history.
        BrushBean bb = new BrushBean(getUserId_2(), ZqTool.getZqTool(this).getBrush_id(), list, beginTime);
        ShCcRequestUtils.savePrizeBtainHis(getApplication(), bb, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                if ("200".equals(((ShBaseBean) date).getBody().toString())) {
                    T.showShort(ToothBrushActivity.this, "奖品获取成功。");
                    requestServer(new BrushRequest(circleMembersBean.getMemberId(), begin_time, end_time));
                } else {
                    T.showShort(ToothBrushActivity.this, "获取奖品失败，请重新获取。");
                }
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                T.showShort(ToothBrushActivity.this, "获取奖品失败，请重新获取。");
            }
        });

    }

    /***
     * 视频控件创建后按当前状态播放对应视频
     *
     * @param holder
     */
//  开始播放MediaPlayer，MediaPlayer已经加载完毕，需按照预定的位置重新播放
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs every time the surface is created again, for example when the screen comes back. A
        // playing video resumes 1000 ms later, or during a session at length * 1000 from the last
        // status "13". A paused video is restored by initplay. Otherwise the loop matching the
        // status text plays.
        if (play_pause_flag) {
            position = position + 1000;
            if (isBrush) {
                position = length * 1000;
            }
            play();
        } else {
            if (mApplication.isPause) {
                initplay();
            } else if (statusTv.getText().toString().equals("蓝牙状态：已连接")) {
                playConnect(Environment.getExternalStorageDirectory() + "/connect.mp4", true);
            } else if (statusTv.getText().toString().contains("连接中") || statusTv.getText().toString().equals("蓝牙状态：未连接")) {
                playConnect(Environment.getExternalStorageDirectory() + "/unconnect.mp4", true);
            }
        }
    }

    /***
     * 屏幕发生改变
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }


    /**
     * 根据描述中"日"后面的早晨或晚上返回提示文字
     *
     * @param content
     * @return
     */
    private String getTimeDay(String content) {
        String str = "";
        // Takes the text after the first "日". If there is no "日", indexOf gives -1 and the whole
        // string is used. Only an exact "早晨" or "晚上" picks a message; anything else, or input of
        // two characters or fewer, returns "".
        if (EmptyUtils.isNotEmpty(content) && content.toString().length() > 2) {
            String time_day = content.substring(content.indexOf("日") + 1);
            if (EmptyUtils.isNotEmpty(time_day)) {
                if (time_day.equals("早晨")) {
                    str = "宝贝:\r\n早晨已经刷过牙喽,桃子奖励已经领取,今天晚上刷牙再继续领取奖励吧！";
                } else if (time_day.equals("晚上")) {
                    str = "宝贝:\r\n晚上已经刷过牙喽,桃子奖励已经领取,明天早晨刷牙再继续领取奖励吧！";
                }
            }
        }
        return str;
    }


    /***
     * 手机蓝牙是否已打开
     *
     * @return
     */
    public boolean isBluetoothEnable() {
        // Reads the enabled state from the default Bluetooth adapter. onResume and init use it to
        // choose between showing disconnected, binding and opening the enable prompt.
        boolean flag;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        flag = bluetoothAdapter.isEnabled();
        return flag;
    }

}
