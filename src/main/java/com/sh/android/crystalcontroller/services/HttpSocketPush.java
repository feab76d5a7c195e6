/*
 * Runs a long-lived push connection in a background service. onCreate takes the user id from the
 * application's login result and starts a thread that runs SocketMain.loop. onStartCommand creates
 * a new SocketMain and thread if the old loop has ended. onDestroy stops the socket and interrupts
 * the thread.
 */
package com.sh.android.crystalcontroller.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.longSocket.SocketMain;

/**
 * 基于http长连接消息推送服务
 */
public class HttpSocketPush extends Service {
    public String mySelfId;
    private SocketMain sav;
    private LoginRes loginRes;
    public  Thread mThread;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("tag", "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        Log.i("tag", "HttpSocketPush --->onCreate");
        super.onCreate();
        // The login result must already be set on the application, because its userId is read
        // without a null check.
        loginRes = ((CrystalAppliction) getApplication()).getLoginRes();
        mySelfId = loginRes.userId;
        createThread();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("tag", "HttpSocketPush --->onStartCommand");
       if(!mThread.isAlive()){
           createThread();
       }
        return super.onStartCommand(intent, flags, startId);
    }

    public void authConected(int ret) {
        // A value of 0 passes an empty string to onConnected; any other value disconnects and
        // stops the service, which leads to onDestroy.
        if (ret == 0) {
            sav.onConnected("");
        } else {
            sav.onDisconnected();
            this.stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (sav != null) {
            try {
                sav.stop();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sav = null;
        }

        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        super.onDestroy();
    }
    private void createThread(){
        sav = new SocketMain(this);
        // The thread captures this local copy, so it keeps running the SocketMain it was created
        // with even after sav is replaced or set to null.
        final SocketMain socketMain = sav;
        Log.e("tag", "开始创建http长连接线程");
        mThread = new Thread() {

            @Override
            public void run() {
                super.run();
                socketMain.loop();
            }
        };
        mThread.start();
    }
}
