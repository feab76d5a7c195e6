/*
 * Shows a repeating alarm reminder from a background service. Each start posts message 0 to the
 * handler after one second, and the handler calls showDialog, which plays a beep from assets and
 * opens a system-alert dialog. The snooze button posts message 0 again five minutes later, so the
 * cycle repeats until the user confirms. Both buttons stop and release the player made by that
 * call.
 */
package com.sh.android.crystalcontroller.services;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.dialog.DeviceFirmDialog;

/**
 * @see 闹钟服务
 */
public class AlarmClockService extends Service{

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("zk","onStartCommand");
        // Each start queues its own delayed message, so repeated starts each open a dialog.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.i("zk", "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("zk","onBind");
        return null;
    }

    private void showDialog(){
        try {
            // A new descriptor and player are made on every call, because the button handlers
            // release the previous player.
            AssetFileDescriptor afd = this.getAssets().openFd("beep.mp3");
            final MediaPlayer player = new MediaPlayer();
            if(!player.isPlaying()){
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.setLooping(false);
                player.prepare();
                player.start();
            }

            View dialogView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
            final DeviceFirmDialog dialog = new DeviceFirmDialog(this);
            // The window type is set before createDialog and show so the dialog can appear from a
            // service context; show needs overlay permission, and a failure ends in the catch
            // below.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            ((TextView)dialogView.findViewById(R.id.title_tv)).setText("闹钟提醒");
            ((Button)dialogView.findViewById(R.id.cancel_btn)).setText("五分钟提醒");
            ((Button)dialogView.findViewById(R.id.confirm_btn)).setText("知道了");
            dialogView.findViewById(R.id.tv_dialog_text).setVisibility(View.GONE);
            dialogView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 5*60*1000 = 300000 ms, five minutes, after which the handler shows a new
                    // dialog with a new player.
                    mHandler.sendEmptyMessageDelayed(0, 5*60*1000);
                    player.stop();
                    player.release();
                    dialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    player.stop();
                    player.release();
                    dialog.dismiss();
                }
            });
            dialog.createDialog(dialogView);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showDialog();
                    break;
                default:
                    break;
            }
        }
    };
}
