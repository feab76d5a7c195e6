/*
 * Shows a splash screen for at least three seconds while it copies raw media resources to external
 * storage, queries for an app update and, on launches after the first, logs in silently with
 * stored credentials. The delayed handler message and the network callbacks each set one readiness
 * flag (okTimeOver, okVersion, okLoginStep) and then call enterNext, which navigates only once
 * every flag it needs is true. A first launch waits only for the timer and the version query and
 * then opens the guidance screen. Later launches also wait for the login step and use hasLogined
 * to pick the video screen or the login screen. Login is two chained requests: a server address
 * lookup by user name, then the login call itself.
 */
package com.sh.android.crystalcontroller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.RegisterApply;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.utils.ConfirmUpdateDialog;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.crystalcontroller.utils.ShCcFileUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.sh.android.macgicrubik.beans.GetServerUrl;
import com.sh.android.macgicrubik.beans.ResServerUrl;
import com.sh.android.macgicrubik.beans.UserServerDistributionRes;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.beans.Update;
import com.dranero.general.net.aliyun.IAliyunFileEnd;
import com.dranero.general.net.aliyun.SdkAliyunFile;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BasicActivity {

    /**
     * MSG_TIME_OVER is the message code for the splash timer, and ENTER_TIME is the minimum splash
     * duration in milliseconds (3000 means 3 seconds).
     */
    private static final int MSG_TIME_OVER = 0x01;
    private static final int ENTER_TIME = 3000;

    /**
     * These flags start false in onCreate and are only ever set to true. hasLogined is 1 only
     * after a successful background login and 0 otherwise, and enterNext uses it to choose the
     * next screen.
     */
    private boolean okTimeOver;
    private boolean okLoginStep;
    private boolean okVersion;
    private int hasLogined;

    /**
     * The handler is a non-static inner class, so pending messages keep a reference to this
     * activity; onDestroy removes the timer message for that reason.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // When the delay ends, the timer is marked done and navigation is retried. If the
                // version and login steps finished earlier, this is the call that leaves the
                // splash.
                case MSG_TIME_OVER:
                    okTimeOver = true;
                    enterNext();
                    break;
            }
        };
    };

    /**
     * 进入下一页，前提是欢迎页加载时长已经完成
     */
    private synchronized void enterNext() {
        /**
         * 第一次进入时直接去引导页面
         */
        if (mTool.getFirst()) {
            // On a first launch no login is attempted, so okLoginStep is not checked here.
            if (okTimeOver && okVersion) {
                startActivity(new Intent(this,GuidanceActivity.class));
                finish();
            }
        } else {
            // On a later launch, hasLogined 1 opens VieoPlayActivity and 0 opens LoginActivity.
            // The path_name extra points at sayhelloviedeo.mp4, which onCreate copies to the
            // storage root.
            if (okLoginStep && okTimeOver && okVersion) {
                startActivity(new Intent(this,hasLogined==1?VieoPlayActivity.class:LoginActivity.class).putExtra("path_name", Environment.getExternalStorageDirectory() + "/"+"sayhelloviedeo.mp4"));
        		// finish removes the splash from the back stack, so Back from the next screen does
        		// not return here.
        		finish();
            }
        }
    }

    /**
     * 把raw资源写到SD卡，文件已存在则跳过
     *
     * @param name
     * @param resourseid
     * @throws Throwable
     */
    private void writeMediaToSdCard(String name, int resourseid) throws Throwable {
        // A failure is logged here, so the files after this one are still written.
        try {
            // The raw resource is opened and closed first. An unknown id throws
            // Resources.NotFoundException before any file is created, and the catch below handles
            // it.
            getResources().openRawResource(resourseid).close();
            File f = new File(Environment.getExternalStorageDirectory(), name);
            // Only existence is checked, so a file already present is kept whatever its content.
            if (!f.exists()) {
                copyBigDataToSD(name, resourseid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * copy大文件方法
     * 
     * @param strOutFileName
     * @param id
     * @throws IOException
     */
    private void copyBigDataToSD(String strOutFileName, int id) throws IOException {
        // The output stream is opened before the try block. If it cannot be created, the
        // IOException reaches writeMediaToSdCard with nothing left open.
        String path = Environment.getExternalStorageDirectory() + "/"+strOutFileName;
        OutputStream myOutput = new FileOutputStream(path);
        InputStream myInput = null;
        try {
            myInput = getResources().openRawResource(id);
            byte[] buffer = new byte[1024];
            // The file is copied in 1024-byte chunks. read returns -1 at end of stream, which ends
            // the loop.
            int length = myInput.read(buffer);
            while (length > 0) {
                myOutput.write(buffer, 0, length);
                length = myInput.read(buffer);
            }

            myOutput.flush();
        } finally {
            // The nested finally closes the output even if closing the input throws.
            try {
                if (myInput != null) {
                    myInput.close();
                }
            } finally {
                myOutput.close();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        try {
            // The copies run on the main thread before the timer is posted, so the three-second
            // wait counts from after copying.
            writeMediaToSdCard("movebrush.mp4", R.raw.movebrush);
            writeMediaToSdCard("onvideo.mp4", R.raw.onvideo);
            writeMediaToSdCard("sayhelloviedeo.mp4", R.raw.sayhelloviedeo);
            writeMediaToSdCard("unconnect.mp4", R.raw.unconnect);
            writeMediaToSdCard("connect.mp4", R.raw.connect);
        } catch (Throwable e) {
            // Each writeMediaToSdCard call already catches Exception. This catch only sees Errors,
            // and such an Error skips the remaining copies.
            e.printStackTrace();
        }
        // The flags are reset before any asynchronous step starts. The timer, the version query
        // and the login can then finish in any order.
        okTimeOver = false;
        okLoginStep = false;
        okVersion = false;
        hasLogined = 0;
        // The timer is posted before the network requests, so a fast or failed response still
        // waits the full three seconds.
        mHander.sendEmptyMessageDelayed(MSG_TIME_OVER, ENTER_TIME);
        // 检查版本更新
        checkVersion();
        // On a first launch okLoginStep stays false, which the first-launch branch of enterNext
        // ignores.
        if (!mTool.getFirst()) {
            loginInBackground();
        }
        ZqTool.getPid(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending timer message keeps enterNext from running after the activity is
        // destroyed, for example when the user leaves the splash early.
        mHander.removeMessages(MSG_TIME_OVER);
        super.onDestroy();
    }

    /**
     * 后台登录，不提示用户
     */
    public void loginInBackground() {
        // After an explicit sign-out, the stored credentials are ignored and the login step ends
        // as not logged in.
        boolean is_exit = ShCcBaseSP.getBoolean(this, "sh_is_exit");
        if (is_exit) {
            okLoginStep = true;
            hasLogined = 0;
            enterNext();// 已退出登录，跳到登录页
            return;
        }
        String user = ShCcBaseSP.getString(this, "sh_user_name");
        String pass = ShCcBaseSP.getString(this, "sh_pass_word");
        // Both a stored user name and a stored password are needed to try automatic login;
        // otherwise the step ends with hasLogined 0.
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass)) {
            load(user, pass);// 自动登录
        } else {
            okLoginStep = true;
            hasLogined = 0;
            enterNext();
        }
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        int currentVersion;
        // 原始的apk路径
        String finalApkPath;
        try {
            // If the package lookup fails, the version step is marked done so the splash is not
            // left waiting.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            finalApkPath = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.sourceDir;
            BaseLog.i(TAG, "原始apk路径---->" + finalApkPath);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            okVersion = true;
            enterNext();
            return;
        }
        final int finalCurrentVersion = currentVersion;
        final String finalApkPath1 = finalApkPath;
        // Both the success and the error callback mark the version step done. On success the
        // parsed Update is only logged.
        ShCcRequestUtils.queryUpdate(getApplication(), finalCurrentVersion, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                Update update = null;
                // A null body leaves update as null, and the log then prints "null".
                if (((ShBaseBean) date).getBody() != null) {
                    update = JSON.parseObject(((ShBaseBean) date).getBody().toString(), Update.class);
                }
                BaseLog.i(TAG, "cv update--->" + update);
                BaseLog.i(TAG, "没有版本更新....");
                okVersion = true;
                enterNext();
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                okVersion = true;
                enterNext();
            }

        });
    }

    /**
     * If the update has not been downloaded yet, a background download is started and the splash
     * goes on without waiting for it. Otherwise a confirmation dialog is shown, and the listener
     * set here completes the version step only on cancel.
     */
    private void updateProgram(Update update,final String finalApkPath,boolean isFirst){
        boolean cv_isDownload = ShCcBaseSP.getIsDownload(this);
        BaseLog.i(TAG, "cv_isDownload--->" + cv_isDownload);
        if (!cv_isDownload) {// 判断是否已下载，false为未下载
            // 从服务器拿到apk文件，保存到sd卡指定目录下
            String objectKey = update.getUrl().replace("http://update-bucket.example/", "");
            ShCcFileUtils mShCcFileUtils = new ShCcFileUtils(WelcomeActivity.this);
            final String filepath = mShCcFileUtils.getApkFilePath();
            new SdkAliyunFile().downFile(filepath, objectKey, new IAliyunFileEnd() {
                @Override
                public void httpFileSucceed(String objectkey) {
                    BaseLog.i(TAG, "cv_isDownload--->下载成功" + objectkey);
                    // Only a successful download sets the persisted flag, so a later launch
                    // reaches the dialog branch.
                    ShCcBaseSP.setIsDownload(WelcomeActivity.this, true);// 下载成功以后设置为已下载
                }

                @Override
                public void httpFilePropress(String objectKey, int byteCount, int totalSize) {
                    BaseLog.i(TAG, "cv_isDownload--->下载过程" + "byteCount:" + byteCount + "totalSize:" + totalSize);
                }

                @Override
                public void httpFileFail(int errCode, String errMsg) {
                }
            });
            // The version step is marked done right after the download starts, not in its
            // callbacks.
            okVersion = true;
            enterNext();
        } else {
            // 提示有新版本,弹出一个对话框
            ConfirmUpdateDialog mConfirmUpdateDialog = new ConfirmUpdateDialog(WelcomeActivity.this);
            ConfirmUpdateDialog dialog = mConfirmUpdateDialog.createConfirmDialog(WelcomeActivity.this,
                    getString(getSt("download_title")), getString(getSt("confirm")),
                    getString(getSt("cancel")),isFirst, finalApkPath,update);
            dialog.setOnChangeActivityListner(new ConfirmUpdateDialog.OnChangeActivity() {

                @Override
                public void OnUpdateCancel() {
                    okVersion = true;
                    enterNext();
                }
            });
            dialog.show();
        }
    }
    /**
     * The server lookup sends the user name with type 1 and "login". Its response supplies the
     * host addresses, which are stored in the application before the login request is sent.
     */
    private void load(final String userName, final String pass) {
        GetServerUrl mIn = new GetServerUrl(userName, 1, "login");
        ShCcRequestUtils.getRootUrl(getApplication(), mIn, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                ResServerUrl resServier = JSON.parseObject(((ShBaseBean) date).getBody().toString(),
                        ResServerUrl.class);
                UserServerDistributionRes res = resServier.userServerDistributionRes;
                BaseLog.i(TAG, "res = " + res);
                ((CrystalAppliction) getApplication()).setAllRootUrl(res.serverHost, resServier.solrServerHost,
                        resServier.semanticServerHost);
                // The login request uses the userId returned by the server lookup together with
                // the stored password.
                RegisterApply mRegisterApply = new RegisterApply(userName, res.userId, pass);
                ShCcRequestUtils.load(getApplication(), mRegisterApply, new ShVolley.IVolleyRequestlistener() {
                    @Override
                    public void okDate(Object date) {
                        // On success the user name is saved, the sign-out flag is cleared so the
                        // next launch logs in again, and the login response is kept in the
                        // application.
                        ShCcBaseSP.setString(WelcomeActivity.this, "sh_user_name", userName);
                        mApplication.setmPassWord(pass);
                        BaseLog.i(TAG, "tostring = " + ((ShBaseBean) date).getBody().toString());
                        LoginRes loginRes = JSON
                                .parseObject(((ShBaseBean) date).getBody().toString(), LoginRes.class);
                        BaseLog.i(TAG, "loginRes = " + loginRes);
                        ShCcBaseSP.setBoolean(WelcomeActivity.this, "sh_is_exit", false);
                        ((CrystalAppliction) getApplication()).setLoginRes(loginRes);
                        okLoginStep = true;
                        hasLogined = 1;
                        enterNext();
                    }
                    @Override
                    public void errDate(int errCode, String errMessage) {
                        // A failed login still completes the step, with hasLogined 0, so the user
                        // is sent to LoginActivity.
                        okLoginStep = true;
                        hasLogined = 0;
                        enterNext();
                    }
                });
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                // A failed server lookup ends the login step the same way as a failed login.
                okLoginStep = true;
                hasLogined = 0;
                enterNext();
            }
        });

    }


}
