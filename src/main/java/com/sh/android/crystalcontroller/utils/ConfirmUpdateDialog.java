/*
 * Builds a top-anchored update prompt that shows the version and description from an Update bean.
 * The confirm button either installs an APK already on disk (isStartApp) or starts a
 * DownloadManager download. The cancel button may close the home activity when the update is
 * forced. createConfirmDialog must be called before show, because it sets the layout and wires
 * every button; it returns this for chaining. Install completion and failure go through a Handler
 * that notifies the optional OnChangeActivity listener and dismisses the dialog.
 */
package com.sh.android.crystalcontroller.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.Unity3dOperation;
import com.dranero.general.beans.Update;
import com.dranero.general.net.http.SdkAutomaticUpdates;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseUtil;

public class ConfirmUpdateDialog extends Dialog {

    private static final int WHAT_PROGRESS= 0x00000004;
    private static final int WHAT_END = 0x00000008;
    private static final int WHAT_FAIL = 0x00000010;
    private Context mContext;
    private boolean isFrist=false;
    public ConfirmUpdateDialog(Context context) {
        // The style id is looked up by name and type at runtime through Unity3dOperation.unityId,
        // not through R.
        super(context,Unity3dOperation.unityId(context,"CustomProgressDialog","style"));
        mContext=context;
    }

    //显示弹出框
    @SuppressLint("HandlerLeak")
    public ConfirmUpdateDialog createConfirmDialog(Context context, String title, String confirmText,String cancleText, final boolean isStartApp, final String finalApkPath, final Update update) {

        setContentView(getLa("check_version_new"));
        Window wm = getWindow();
        // Gravity TOP places the dialog at the top of the window instead of the center.
        wm.setGravity(Gravity.TOP);// 设置为顶部显示，默认是为中间位置显示
        // 根据比例设置dialog的长宽
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        // The ratio 0.8 is passed with the window attributes and context to size the dialog.
        BaseUtil.getInstance().setDialogParams(lay,mContext,0.8);

        setCanceledOnTouchOutside(true);
        setOnKeyListener(mOnKeyListener);

        String vertionName =update.getVersionName();
        int end = vertionName.lastIndexOf("_");
        // start is the second underscore and end the last one, so "app_ch_1.2.3_x" gives
        // substring(7, 12) = "1.2.3", shown as "V1.2.3". Names with fewer underscores yield an
        // empty or wrong range.
        int start = vertionName.indexOf("_",vertionName.indexOf("_")+1);

        ((TextView)findViewById(R.id.cv_version)).setText("V"+vertionName.substring(start + 1,end));
        LinearLayout des_content = (LinearLayout) findViewById(R.id.cv_discribe_content);
        TextView describe = new TextView(context);
        describe.setTextSize(12f);
        // The text holds literal backslash-r backslash-n sequences, which are turned into real
        // line breaks here.
        describe.setText(update.getDescription().replace("\\r\\n","\r\n"));
        describe.setGravity(Gravity.CENTER_HORIZONTAL);
        des_content.addView(describe);

        final TextView btnOk = (TextView) findViewById(getId("cv_btn_ok"));
        final ShCcFileUtils fileUtils = new ShCcFileUtils(mContext);
        final String filepath = fileUtils.getApkFilePath();
        String patchPath = fileUtils.getApkFilePath("app.patch");

        // The Handler is created on the thread calling createConfirmDialog, so the install and
        // dismiss in WHAT_END run on that thread's looper.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case WHAT_END:
                        if (listener!=null) {
                            listener.OnUpdateCancel();
                        }
                        Log.i("tag","开始安装");
                        dismiss();
                        SdkAutomaticUpdates.goToInstallFile(mContext, filepath);
                        break;
                    case WHAT_FAIL:
                        if (listener!=null) {
                            listener.OnUpdateCancel();
                        }
                        dismiss();
                        break;
                }
            }
        };

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStartApp) {
                    // isFrist makes repeated taps post WHAT_END only once for the life of this
                    // dialog.
                    if (!isFrist) {
                        isFrist = true;
                        boolean isHasSourceApk = false;
                        if (isHasSourceApk) {

                        } else {
                            String sourceFileUrl = update.getUrl().replace("http://storage.example/", "");
                        }
                        // Posting WHAT_END leads the handler to notify the listener, dismiss, then
                        // install the APK at filepath.
                        handler.obtainMessage(WHAT_END).sendToTarget();
                    }
                } else {
                    // 进行升级
                    SdkAutomaticUpdates.updataFileByDownloadManager(mContext, mContext.getResources().getString(R.string.app_name),update.getUrl(),"ShCrystal.apk");
                    dismiss();
                }
            }
        });

        TextView btnCancle = (TextView) findViewById(getId("cv_btn_cancel"));
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a forced update (force == 1) shown over HomeActivity closes that activity;
                // every other case notifies the listener and dismisses.
                if (update.getForce()==1 && mContext instanceof HomeActivity) {
                    BaseLog.i("force","强制更新--->");
                    dismiss();
                    ((HomeActivity) mContext).finish();
                } else {
                    if (listener!=null) {
                        listener.OnUpdateCancel();
                    }
                    dismiss();
                }
            }
        });

        // This is called after setCanceledOnTouchOutside, so the dialog can't be cancelled by
        // touch or back; only the buttons and key handlers close it.
        setCancelable(false);

        return ConfirmUpdateDialog.this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key dismisses directly, without calling the listener.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    DialogInterface.OnKeyListener mOnKeyListener=new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Returning true consumes the first back press (repeat count 0), so only repeated back
            // events fall through to onKeyDown.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    /**
     * 设置监听
     * @param listener
     */
    private OnChangeActivity listener;
    public void setOnChangeActivityListner(OnChangeActivity listener){
        this.listener = listener;
    }

    public interface OnChangeActivity{
        void OnUpdateCancel();
    }

    /**
     * 获取Id
     * @param name
     * @return
     */
    public int getId(String name){
        int id = getUnityId(name,"id");
        return id;
    }

    /**
     * 获取布局Id
     * @param name
     * @return
     */
    public int getLa(String name){
        int La = getUnityId(name,"layout");
        return La;
    }
    /**
     * 获取Sytle，Drawable,color
     * @return
     */
    public int getUnityId(String idName,String idType){
        // Resource ids are resolved by name and type with this dialog's stored context, the same
        // way the constructor resolves its style.
        return Unity3dOperation.unityId(mContext,idName,idType);

    }

}
