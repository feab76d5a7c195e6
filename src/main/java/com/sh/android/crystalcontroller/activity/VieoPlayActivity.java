/*
 * Plays a video full screen and, on creation, reloads the signed-in user's history into a shared
 * list held by the application. onCreate reads the file path from the "path_name" extra, registers
 * this activity as the surface callback and creates the MediaPlayer. Playback starts only in
 * surfaceCreated, because the player needs a ready surface to draw on. The field position carries
 * the playback point across pause, instance-state restore and the next play() call. When playback
 * completes, or setup fails, the activity opens HomeActivity and finishes.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.HistoryReq;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.macgicrubik.beans.HistoryChatHistory;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;

import java.util.List;

public class VieoPlayActivity extends BaseActivity implements
        SurfaceHolder.Callback {
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private String path;
    private int position;
    private SurfaceHolder surfaceHolder;

    /**
     * Only the Back key is handled: playback stops and the activity finishes before the superclass
     * sees the key. Every other key returns false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mediaPlayer.stop();
            finish();
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vieo_play);

        // Starts the history request before the video is set up; the request's result is delivered
        // to callbacks later and does not affect playback.
        initData();
        path = getIntent().getStringExtra("path_name");
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // 获得SurfaceHolder对象
        surfaceHolder = surfaceView.getHolder();
        // 注册回调接口
        surfaceHolder.addCallback(this);
        // 设置SurfaceHolder对象的类型
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        // 创建MediaPlayer对象
        mediaPlayer = new MediaPlayer();
        // When the video reaches its end the app returns to HomeActivity, and this screen is
        // closed so Back does not come back to it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startActivity(new Intent(VieoPlayActivity.this, HomeActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The player is released here and nowhere else, so it must not be used after onDestroy.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Surface创建后开始播放
        play();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Runs on every surfaceCreated, so it also restarts the video after the surface is rebuilt.
     * reset() returns the player to its idle state, so the source can be set again on a player
     * that has already played. seekTo(position) resumes from the saved point; for example, pausing
     * at 12000 ms and returning seeks to 12000. Then position is cleared so a later fresh start
     * begins at 0.
     */
    private void play() {
        try {
            mediaPlayer.reset();
            // 设置视频源
            mediaPlayer.setDataSource(path);
            // 设置显示视频的SurfaceHolder
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
            position = 0;

        } catch (Exception e) {
            // Any failure while setting up is logged, and the screen moves on to the home screen.
            Log.e(getClass().getName(), e.toString());
            startActivity(new Intent(VieoPlayActivity.this, HomeActivity.class));
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The playback point is saved before pausing so that the next play() can seek back to it.
        position = mediaPlayer.getCurrentPosition();
        mediaPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the point saved by onSaveInstanceState; play() uses it when the new surface is
        // created.
        position = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", mediaPlayer.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    /**
     * Asks the server for the current user's history, using the userId and token from the
     * application's login result. Each history answer is parsed as JSON into a SemanticBean.
     */
    private void initData() {
        LoginRes loginRes = ((CrystalAppliction) getApplication()).getLoginRes();
        String userId = loginRes.userId;
        String token = loginRes.token;
        HistoryReq historyReq = new HistoryReq(userId, token, 2);
        ShCcRequestUtils.getHistoryList(getApplication(), historyReq, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                String dateJson = ((ShBaseBean) date).getBody().toString();
                List<HistoryChatHistory> history = JSON.parseArray(dateJson, HistoryChatHistory.class);
                // The list is cleared before it is filled, so repeated loads replace the entries
                // instead of adding them again.
                mApplication.dictate_list.clear();
                for (HistoryChatHistory his : history) {
                    // Each parsed bean is written to the static HomeActivity.bean, so when the
                    // loop ends that field holds the bean from the last history entry.
                    HomeActivity.bean = JSON.parseObject(his.getAnswer(), SemanticBean.class);
                    if (HomeActivity.bean != null) {
                        HomeActivity.bean.id = his.id;
                    }

                    // An entry goes into dictate_list only if it parsed and has a non-empty
                    // curTime. For example, 5 history rows with 2 missing curTime leave 3 entries,
                    // as the log line below shows.
                    if (EmptyUtils.isNotEmpty(HomeActivity.bean) && EmptyUtils.isNotEmpty(HomeActivity.bean.curTime) ) {
                        mApplication.dictate_list.add(HomeActivity.bean);
                    }
                    if (HomeActivity.bean != null) {
                        BaseLog.i(TAG, "okDate: ---->" + HomeActivity.bean.curTime + "id:" + HomeActivity.bean.id);
                    } else {
                        BaseLog.i(TAG, "okDate: -->null");
                    }
                }
                BaseLog.i("zk", "history" + history.size() + "----" + mApplication.dictate_list.size());
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                Log.e(TAG, "history errDate: ------>" + errCode + "..." + errMessage);
                // A failed request only shows a toast; dictate_list was not cleared, so it keeps
                // its earlier contents.
                showToast("获取网络数据失败");

            }
        });
    }

}
