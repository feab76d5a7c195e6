/*
 * Main screen of the app. On creation it starts an update check and the push and semantic
 * services, and registers for EventBus results and a stop-speech broadcast. It then builds the
 * header, the input bar and two fragment containers. Users either type text or hold the speak
 * button, and both paths end in superclass methods such as doSomeThingByTextInput and
 * stopSpeechUnderstander. While recording, a background thread reads the volume field set by
 * showVoice every 200 ms, and a main-thread handler swaps the indicator image. Semantic results
 * posted through EventBus go into a list capped at 50 entries, then either re-render the home
 * fragment or open a history popup, depending on the header title.
 */
package com.sh.android.crystalcontroller.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.fragment.HomeFragment;
import com.sh.android.crystalcontroller.fragment.MoreFragment;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.remote.intefaces.OnRecyclerViewClickListener;
import com.sh.android.crystalcontroller.services.HttpSocketPush;
import com.sh.android.crystalcontroller.services.RublikSemanticService;
import com.sh.android.crystalcontroller.utils.ConfirmUpdateDialog;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.crystalcontroller.utils.ShCcFileUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.ShContinueRun;
import com.sh.android.crystalcontroller.utils.T;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.sh.android.crystalcontroller.weiget.HistoryPoupopWindow;
import com.sh.android.crystalcontroller.weiget.HomePoupopWindow;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.beans.Update;
import com.dranero.general.net.aliyun.IAliyunFileEnd;
import com.dranero.general.net.aliyun.SdkAliyunFile;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.UpdateWeatherUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends SemanticTwoActivity {


    private static final int MIN_INTERVAL_TIME = 2000;
    private long startTime;
    private int ret = 0;
    private Dialog recordIndicator;
    /**
     * Latest level from showVoice; ObtainDecibelThread reads it to pick one of the five images in
     * res.
     */
    public int volume = 0;
    /**
     * Created with the activity on the main thread, so messages posted from the indicator thread
     * are handled on the UI thread.
     */
    private Handler volumeHandler = new ShowVolumeHandler();
    /**
     * Set to the running instance in onCreate; public and static, so it can be reached from any
     * class without a reference.
     */
    public static HomeActivity mInstance = null;
    public static HomeFragment homeFragment;
    private FragmentManager fm;

    private View main;
    private FrameLayout main_frame;

    private HomePoupopWindow popup;
    private HistoryPoupopWindow historyPoupopWindow;
    private FrameLayout more_frag;
    private EditText edInput;
    public static boolean isDeviceLoad;
    private Button leftBtn;
    private Button moreBtn;
    private Button sendBtn;
    private Button speakBtn;
    private HeaderView headerView;

    private ImageView playerImag;

    /**
     * Indicator image shared with ShowVolumeHandler; it is replaced each time a recording dialog
     * is built.
     */
    private static ImageView view;

    /**
     * Indexed by the message what value 0..4 from ObtainDecibelThread; index 0 is used for the
     * lowest volume.
     */
    private static int res[] = {R.drawable.pic_voice1,
            R.drawable.pic_voice2, R.drawable.pic_voice3,
            R.drawable.pic_voice4, R.drawable.pic_voice5};
    private EventBus mEventBus;
    /**
     * Latest semantic result, set in onEvent before a fresh HomeFragment replaces the main frame.
     */
    public static SemanticBean bean;
    public static boolean isTalk = false;
    /**
     * True only between onResume and onPause; onEvent ignores results while it is false.
     */
    public static boolean isCurrent = false;

    /**
     * 当音调消失后的监听回调
     */
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecording();// 音调消逝后停止录音与动画
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan the window instead of resizing it when the soft keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.home_layout);
        // Starts an asynchronous update query; its result may later start a download or show a
        // dialog.
        checkVersion();
        mInstance = this;
        Intent i = new Intent(this, HttpSocketPush.class);
        startService(i);
        // 创建闹钟定时服务，方便下一次更新天气
        UpdateWeatherUtil.setNextUpdateAlarmToSystem(this);
        // 调用启动语义识别服务服务
        startService(new Intent(this, RublikSemanticService.class));
        // The service is started before binding, so it keeps running after unbinding; a started
        // service lives until it is stopped, not until its binders leave.
        bindSemanticService();

        ShContinueRun.setNextRunToSystem(this);
        mEventBus = EventBus.getDefault();
        // Paired with unregister in onDestroy; from here on onEvent receives SemanticBean posts.
        mEventBus.register(this);
        registerBoradcastReceiver();
        // Views and fm are looked up in init, so headerView and fm used by onEvent stay null until
        // it returns.
        init();
    }


    /**
     * Scrolls main up so that scroll stays above the soft keyboard, re-checking on every global
     * layout pass. Example: root height 1920 and visible bottom 1100 give 820 hidden pixels, over
     * the 100 threshold; with scroll at window y 1500 and 100 pixels tall, main scrolls by 1600 -
     * 1100 = 500.
     */
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        Rect rect = new Rect();
                        // 1、获取main在窗体的可视区域
                        main.getWindowVisibleDisplayFrame(rect);
                        // 2、获取main在窗体的不可视区域高度，在键盘没有弹起时，main.getRootView().getHeight()调节度应该和rect.bottom高度一样
                        int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                        // 3、不可视区域大于100判定为键盘弹起
                        if (mainInvisibleHeight > 100) {
                            int[] location = new int[2];
                            // 4、获取scroll的窗体坐标，算出main需要滚动的高度
                            scroll.getLocationInWindow(location);
                            // Distance by which scroll's bottom edge sits below the visible area.
                            int srollHeight = (location[1] + scroll.getHeight())
                                    - rect.bottom;
                            // 5、让界面整体上移键盘的高度
                            main.scrollTo(0, srollHeight);
                        } else {
                            // 6、不可视区域高度小于等于100判定为键盘关闭，此时把界面滚动到最初始位置
                            main.scrollTo(0, 0);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        isCurrent = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        isCurrent = false;
    }

    /**
     * EventBus handler for semantic results, acting only while this screen is resumed. Each result
     * is appended to the shared dictate_list, capped at 50: at 50 entries the oldest is removed
     * before adding, so the size stays 50. With the header titled 首页 the result goes to a new
     * HomeFragment; otherwise it opens the history popup anchored to the header.
     */
    @Subscribe
    public void onEvent(SemanticBean bean) {
        Log.d("home ids", "onEvent: --->" + bean.id);
        if (bean != null && isCurrent) {
            if (mApplication.dictate_list.size() > 49) {
                mApplication.dictate_list.remove(0);
                mApplication.dictate_list.add(bean);
            } else {
                mApplication.dictate_list.add(bean);
            }
            if (headerView.getMidText().trim().equals("首页")) {
                isTalk = true;
                // Both static fields are set before the replace, so they already hold this result
                // when the new fragment is created.
                HomeActivity.bean = bean;
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.main_frame, new HomeFragment());
                ft.commit();
            } else {
                historyPoupopWindow.setBean(bean);
                historyPoupopWindow.openPopWindow(headerView);
            }

        }
    }

    /**
     * Looks up views, creates both popups, puts a MoreFragment in more_frag and a HomeFragment in
     * main_frame, then wires all input listeners. The history popup takes the head icon from the
     * login result, so getLoginRes must be non-null here.
     */
    private void init() {
        sendBtn = (Button) findView(R.id.send_btn);
        moreBtn = (Button) findViewById(R.id.more_btn);
        leftBtn = (Button) findViewById(R.id.left_btn);
        speakBtn = (Button) findViewById(R.id.speak_btn);
        edInput = (EditText) findViewById(R.id.ed_input);
        headerView = (HeaderView) findView(R.id.head_view);
        playerImag = (ImageView) findView(R.id.player_img);
        more_frag = (FrameLayout) findViewById(R.id.more_frag);

        popup = new HomePoupopWindow(this, headerView);
        historyPoupopWindow = new HistoryPoupopWindow(this,mApplication,getURL(mApplication.getLoginRes().headIcon));
        main_frame = (FrameLayout) findView(R.id.main_frame);
        main = findView(R.id.main);
        edInput.setBackgroundResource(R.mipmap.edit_input_bg);
        fm = getSupportFragmentManager();



        FragmentTransaction transaction1 = fm.beginTransaction();
        MoreFragment moreFragment = new MoreFragment();
        transaction1.replace(R.id.more_frag, moreFragment);
        // Choosing an entry in the more panel closes it and sends the entry's text as if it were
        // typed; empty text only closes the panel.
        moreFragment.setmOnRecyclerViewClickListener(new OnRecyclerViewClickListener() {
            @Override
            public void onClickOrder(View view, int postion, String msg) {
                super.onClickOrder(view, postion, msg);
                more_frag.setVisibility(View.GONE);
                if (EmptyUtils.isNotEmpty(msg)) {
                    doSomeThingByTextInput(msg);
                }
            }
        });
        transaction1.commit();
        headerView.setRightIcon(R.drawable.img_help_select);
        FragmentTransaction transaction2 = fm.beginTransaction();
        homeFragment = new HomeFragment();
        // Uses add rather than replace because main_frame starts empty; the instance is also kept
        // in the static homeFragment.
        transaction2.add(R.id.main_frame, homeFragment);
        transaction2.commit();
        isDeviceLoad = true;
        moreBtn.setBackgroundDrawable(getSelectorDrawable(R.drawable.ico_more_pressed, R.drawable.ico_more, this));
        playerImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.showShort(HomeActivity.this, "暂未上线，敬请期待");
            }
        });

        headerView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.openPopWindow(headerView);
            }
        });

        // Toggles between the send and more buttons: any text, even spaces, shows send, and
        // clearing the field brings back more.
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().length() > 0) {
                    sendBtn.setVisibility(View.VISIBLE);
                    moreBtn.setVisibility(View.GONE);
                } else {
                    sendBtn.setVisibility(View.GONE);
                    moreBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first. Whitespace-only input leaves the field unchanged,
                // while valid input is cleared before it is dispatched.
                hideInputWindow(HomeActivity.this);
                String send_content = edInput.getText().toString();
                if (send_content != null && send_content.trim().length() > 0) {
                    edInput.setText("");
                    doSomeThingByTextInput(send_content);
                } else {
                    T.showShort(HomeActivity.this, "请输入发送内容");
                }
            }
        });
        // 按键监听事件
        speakBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true below consumes DOWN, so UP or CANCEL of the same gesture reaches
                // this listener. DOWN builds the indicator dialog and starts the volume thread
                // before wake-up. UP stops understanding and audio, then closes the dialog. CANCEL
                // only closes the dialog.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        initDialogAndStartRecord();
                        doSomeThingBywakeUp();
                        break;
                    case MotionEvent.ACTION_UP:
                        stopSpeechUnderstander();
                        stopAudio();
                        finishRecord();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        cancelRecord();
                        break;
                }
                return true;
            }
        });


    }

    @Override
    public void showVoice(int vol) {
        super.showVoice(vol);
        volume = vol;
    }

    @Override
    public void sendVoiceContent(String content) {
        super.sendVoiceContent(content);
    }


    @Override
    public void onInit() {

    }

    /**
     * Hides the keyboard, then handles the left (voice/keyboard toggle) and more buttons. Example
     * for left: in keyboard mode speakBtn is GONE, so it switches to voice mode, edInput becomes
     * GONE, and the trailing block shows more and hides send. Back in keyboard mode, send
     * reappears only if the field holds non-blank text.
     */
    public void myClick(View view) {
        hideInputWindow(HomeActivity.this);
        switch (view.getId()) {
            case R.id.left_btn:
                sendBtn.setVisibility(View.GONE);
                if (speakBtn.getVisibility() == View.GONE) {
                    leftBtn.setBackgroundDrawable(getSelectorDrawable(R.drawable.ico_keyboard_pressed, R.drawable.ico_keyboard, this));
                    edInput.setVisibility(View.GONE);
                    speakBtn.setVisibility(View.VISIBLE);
                } else {
                    leftBtn.setBackgroundDrawable(getSelectorDrawable(R.drawable.ico_microphone_pressed, R.drawable.ico_microphone, this));
                    speakBtn.setVisibility(View.GONE);
                    edInput.setVisibility(View.VISIBLE);
                }
                if (edInput.getVisibility() == View.VISIBLE) {
                    if (edInput.getText().toString().trim().length() > 0) {
                        sendBtn.setVisibility(View.VISIBLE);
                        moreBtn.setVisibility(View.GONE);
                    }
                } else {
                    sendBtn.setVisibility(View.GONE);
                    moreBtn.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.more_btn:
                // Toggles the more panel; picking an entry in it also closes it.
                if (more_frag.getVisibility() == View.GONE) {
                    more_frag.setVisibility(View.VISIBLE);
                } else {
                    more_frag.setVisibility(View.GONE);
                }

                break;

        }
    }

    /**
     * 初始化音调与启动录音动画与录音
     */
    private void initDialogAndStartRecord() {

        // startTime stamps the press. A fresh dialog and ImageView are built on every press, and
        // the static view is repointed for the handler.
        startTime = System.currentTimeMillis();
        recordIndicator = new Dialog(this, R.style.like_toast_dialog_style);
        view = new ImageView(this);
        view.setImageResource(R.drawable.pic_voice1);
        recordIndicator.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT));
        recordIndicator.setOnDismissListener(onDismiss);
        recordIndicator.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The thread starts before show, so volume updates may reach view before the dialog is
        // visible.
        startRecording();
        recordIndicator.show();
    }

    /**
     * 完成录音
     */
    private void finishRecord() {
        // stopRecording runs again from onDismiss when the dialog closes; the null check there
        // makes the second call do nothing.
        stopRecording();
        recordIndicator.dismiss();
    }

    /**
     * 取消录音
     */
    private void cancelRecord() {
        // Same steps as finishRecord; speech understanding is not stopped here.
        stopRecording();
        recordIndicator.dismiss();
    }

    private ObtainDecibelThread thread;// 录音指示线程
    private boolean flag = false;


    private void startRecording() {

        // The field is replaced with a new thread on each call.
        thread = new ObtainDecibelThread();
        thread.start();
    }

    /**
     * Sleeps 200 ms, then posts an image index 0..4 to volumeHandler, repeating until exit is
     * called.
     */
    private class ObtainDecibelThread extends Thread {
        /**
         * volatile so the loop sees exit when it is called from the UI thread; the flag is checked
         * only after each sleep, so one more index can be posted after exit.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {// 按当前音量每200毫秒刷新一次音量图片
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Example mapping: volume 0..2 gives index 0, 3..5 gives 1, 6..8 gives 2, 9..12
                // gives 3, and 13 or more gives 4.
                if (volume <= 2) {
                    volumeHandler.sendEmptyMessage(0);
                } else if (volume >= 2 && volume <= 5) {
                    volumeHandler.sendEmptyMessage(1);
                } else if (volume > 5 && volume <= 8) {
                    volumeHandler.sendEmptyMessage(2);
                } else if (volume > 7 && volume <= 12) {
                    volumeHandler.sendEmptyMessage(3);
                } else {
                    volumeHandler.sendEmptyMessage(4);
                }

            }
        }
    }

    /**
     * 停止录音指示线程
     */
    private void stopRecording() {
        // The null check lets finishRecord, cancelRecord and onDismiss each call this; only the
        // first call exits the thread.
        if (thread != null) {
            thread.exit();
            thread = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; the shared lists in mApplication are emptied along
        // with the screen.
        mEventBus.unregister(this);
        mApplication.dictate_list.clear();
        mApplication.name_datas.clear();
    }

    /**
     * Hides the soft keyboard for the given activity. It does nothing when the decor view does not
     * exist yet or has no window token, since the token is needed to hide it.
     */
    public void hideInputWindow(Activity context) {
        if (context != null) {
            View v = context.getWindow().peekDecorView();
            if (v != null && v.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * 监听停止tts广播
     * 注册停止tts广播接收者
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the lable_name action with status exactly "1" calls stopTts; any other status
            // is ignored.
            if (action != null && action.equals("lable_name")) {
                String flag = intent.getStringExtra("status");
                if (EmptyUtils.isNotEmpty(flag) && flag.equals("1")) {
                    Log.i("zk", "停止");
                    stopTts();
                }
            }
        }
    };

    public void registerBoradcastReceiver() {
        // 定义过滤器
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("lable_name");
        // 注册广播,监听停止tts操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }
    /**
     * Reads the installed versionCode and APK path, then queries for an update through
     * ShCcRequestUtils. A newer version goes to updateProgram; otherwise the stored download flag
     * is reset, so a later update downloads afresh. If the package lookup fails nothing is
     * queried, and errDate ignores request errors.
     */
    private void checkVersion() {
        int currentVersion;
        String apkPath;

        try {
            currentVersion = this.getPackageManager().
                    getPackageInfo(this.getPackageName(), 0).versionCode;

            apkPath = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).applicationInfo.sourceDir;
            BaseLog.i(TAG, "原始apk路径---->" + apkPath);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        final int finalCurrentVersion = currentVersion;
        final String finalApkPath = apkPath;
        ShCcRequestUtils.queryUpdate(this.getApplication(), finalCurrentVersion, new ShVolley.IVolleyRequestlistener() {

            @Override
            public void okDate(Object date) {
                Update update = null;
                // A null body leaves update null, which takes the no-update branch.
                if (((ShBaseBean) date).getBody() != null) {
                    update = JSON.parseObject(((ShBaseBean) date).getBody().toString(), Update.class);
                }

                BaseLog.i(TAG, "cv update--->" + update);
                if (update != null && update.getVersion() > finalCurrentVersion) {
                    BaseLog.i(TAG, "版本更新-----update.getVersion() > " + update.toString() +
                            "  versionCode > " + finalCurrentVersion);
                    updateProgram(update, finalApkPath, true);
                } else {
                    BaseLog.i(TAG, "没有版本更新....");
                    if (ShCcBaseSP.getIsDownload(HomeActivity.this)) {
                        ShCcBaseSP.setIsDownload(HomeActivity.this, false);
                    }
                }
            }

            @Override
            public void errDate(int errCode, String errMessage) {

            }
        });
    }

    /**
     * Works across two checks. If no APK is marked as downloaded, it fetches one into the app's
     * APK file path and sets the flag on success, showing nothing. Once the flag is set, a later
     * call shows ConfirmUpdateDialog with the update and the installed APK path. A failed download
     * leaves the flag false, so the next check tries again.
     */
    private void updateProgram(Update update, final String finalApkPath, boolean isFirst) {
        boolean  isDownLoad = ShCcBaseSP.getIsDownload(this);
        BaseLog.i(TAG, "cv_isDownload--->" + isDownLoad);
        if (!isDownLoad) {
            // The object key is the update URL with its fixed storage prefix removed.
            String objectKey = update.getUrl().replace("http://app-storage.example/", "");
            ShCcFileUtils fileUtils = new ShCcFileUtils(this);
            String filepath = fileUtils.getApkFilePath();
            new SdkAliyunFile().downFile(filepath, objectKey, new IAliyunFileEnd() {
                @Override
                public void httpFileFail(int _status, String _msg) {

                }

                @Override
                public void httpFileSucceed(String objectkey) {
                    BaseLog.i(TAG, "cv_isDownload--->下载成功" + objectkey);
                    ShCcBaseSP.setIsDownload(HomeActivity.this,true);
                }

                @Override
                public void httpFilePropress(String objectKey, int byteCount, int totalSize) {
                    BaseLog.i(TAG, "cv_isDownload--->下载过程" + "byteCount:" + byteCount + "totalSize:" + totalSize);
                }
            });
        } else {
            ConfirmUpdateDialog dialog = new ConfirmUpdateDialog(this);
            dialog = dialog.createConfirmDialog(this, null, null, null, isFirst, finalApkPath, update);
            dialog.setOnChangeActivityListner(new ConfirmUpdateDialog.OnChangeActivity() {
                @Override
                public void OnUpdateCancel() {

                }
            });
            dialog.show();
        }

    }


    /**
     * Handled on the main looper. msg.what must be 0..4 to index res, and view must already have
     * been set by initDialogAndStartRecord.
     */
    class ShowVolumeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            view.setImageResource(res[msg.what]);
        }

    }

}
