/*
 * Sets up the app and holds its shared settings. onCreate starts the file, speech and data SDKs
 * and creates a shared Handler. It then loads the semantic engine on a background thread, which
 * reads its resources from assets. Server root URLs and the terminal IP are cached in fields that
 * fill from shared preferences on first read. setAllRootUrl is the only public way to change them
 * and writes both the field and the stored value. The wake-up flag lives only in preferences, the
 * exit flag only in memory, and the user record is loaded from preferences once.
 */
package com.sh.android.macgicrubik.app;

import android.app.Application;
import android.os.Handler;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.sh.android.macgicrubik.beans.ServerHost;
import com.sh.android.macgicrubik.beans.UserRes;
import com.sh.android.macgicrubik.utils.ShMrBaseSP;
import com.dranero.general.ndk.SdkSecret;
import com.dranero.general.net.aliyun.SdkAliyunFile;
import com.dranero.semantic.SdkSemanticParser;
import com.thinkland.sdk.android.JuheSDKInitializer;

import java.io.InputStream;

import org.wltea.analyzer.cfg.Configuration;

public class TwoMonkeyApplication extends Application {
    protected static final String TAG = TwoMonkeyApplication.class.getSimpleName();

    /**
     * Created in onCreate on the main thread, so its posts run on the main looper; getHandler
     * returns null until onCreate has run.
     */
    private static Handler mHandler;
    protected String mRequestRootUrl;
    protected String mRequestIp;

    protected String mSolorRootUrl;
    protected String mSemanticRootUrl;

    private boolean mAwakenSetup;

    private boolean mIsExistApp;


    @Override
    public void onCreate() {
        super.onCreate();
        SdkAliyunFile.initApplation(this);
        SpeechUtility.createUtility(TwoMonkeyApplication.this, "appid="+ SdkSecret.stringForsKedaId());
        Setting.setShowLog(false);

        //初始化聚合数据SDK
        JuheSDKInitializer.initialize(this);

        mHandler = new Handler();


        //初始化语义解析模块
        new Thread() {
            @Override
            public void run() {
                // onCreate returns without waiting for this thread, so the engine may still be
                // loading after startup.
                SdkSemanticParser.initSemanticEngine(new Configuration() {

                    @Override
                    public InputStream getInputStream(String resource) {
                        InputStream stream = null;
                        // If the asset can't be opened, the stack trace is printed and null is
                        // handed back to the engine for that resource.
                        try {
                            stream = getResources().getAssets().open(resource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return stream;
                    }
                });
            }
        }.start();
    }


    public String getmRequestRootUrl() {
        // The preference "sh_url" is read only while the field is null; if nothing is stored the
        // field stays null and the next call reads again.
        if (mRequestRootUrl == null) {
            mRequestRootUrl = ShMrBaseSP.getString(this, "sh_url", null);
        }
        return mRequestRootUrl;
    }


    /**
     * Private, and called only by setAllRootUrl; it updates the cache and the stored value
     * together so later lazy reads agree.
     */
    private void setmRequestRootUrl(String mRequestUrl) {
        this.mRequestRootUrl = mRequestUrl;
        ShMrBaseSP.setString(this, "sh_url", mRequestUrl);

    }

    public String getmRequestRootIp() {
        if (mRequestIp == null) {
            mRequestIp = ShMrBaseSP.getString(this, "sh_ip", null);
        }
        return mRequestIp;
    }

    private void setmRequestRootIp(String mRequestIp) {
        this.mRequestIp = mRequestIp;
        ShMrBaseSP.setString(this, "sh_ip", mRequestIp);
    }

    public String getmSolorRootUrl() {
        if (mSolorRootUrl == null) {
            mSolorRootUrl = ShMrBaseSP.getString(this, "sh_solor_url", null);
        }
        return mSolorRootUrl;
    }

    private void setmSolorRootUrl(String mSolorUrl) {
        this.mSolorRootUrl = mSolorUrl;
        ShMrBaseSP.setString(this, "sh_solor_url", mSolorUrl);
    }


    public String getmSemanticRootUrl() {
        if (mSemanticRootUrl== null) {
            mSemanticRootUrl = ShMrBaseSP.getString(this, "sh_semantic_url", null);
        }
        return mSemanticRootUrl;
    }

    private void setmSemanticRootUrl(String mSemanticRootUrl) {
        this.mSemanticRootUrl = mSemanticRootUrl;
        ShMrBaseSP.setString(this, "sh_semantic_url", mSemanticRootUrl);
    }


    public void setAllRootUrl(ServerHost terminalHost, ServerHost solorHost, ServerHost semanticHost) {
        if(terminalHost!=null){
            setmRequestRootUrl(String.format("http://%s:%d", terminalHost.externalIp, terminalHost.externalPort));
            // Only the terminal host also stores its bare IP.
            setmRequestRootIp(terminalHost.externalIp);
        }
        if(solorHost!=null){
            setmSolorRootUrl(String.format("http://%s:%d", solorHost.externalIp, solorHost.externalPort));
        }
        if(semanticHost!=null){
            setmSemanticRootUrl(String.format("http://%s:%d", semanticHost.externalIp, semanticHost.externalPort));
        }
    }



    public void setAwakenSetup(boolean mAwakenSetup) {
        // Writes the preference only; the field is refreshed by the getter.
        ShMrBaseSP.setBoolean(this, "is_awakensetup", mAwakenSetup);
    }

    public boolean getAwakenSetup() {
        // Reads the preference on every call and returns true when it was never set.
        mAwakenSetup = ShMrBaseSP.getBoolean(this, "is_awakensetup", true);
        return mAwakenSetup;
    }

    public boolean getIsExitApp() {
        // Kept only in memory, so a new process starts with false.
        return mIsExistApp;
    }

    public void setIsExitApp(boolean mIsExitApp) {
        this.mIsExistApp = mIsExitApp;
    }

    protected UserRes mUserRes;

    /**
     * Double-checked locking loads the user from preferences once; if none is stored the field
     * stays null and later calls try again.
     */
    public UserRes getUserRes() {
        if (mUserRes == null) {
            synchronized (this) {
                if (mUserRes == null) {
                    mUserRes = ShMrBaseSP.getUserRes(this);
                }
            }
        }
        return mUserRes;
    }



    public static Handler getHandler() {
        return mHandler;
    }

}
