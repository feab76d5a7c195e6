/*
 * Runs the sign-up screen, which collects a user name, a password entered twice and an SMS
 * verification code, then submits them to the server. Focus changes show the clear button and the
 * show-password toggle for the focused field. Clicks clear fields, switch password masking,
 * request a code, or submit. Submitting calls dealData, which reads and checks all four fields;
 * register is called only when dealData returns false. Requesting a code starts a countdown run by
 * mHandler messages 1, 2 and 3, which keeps the code button disabled until it ends; onPause ends
 * it early.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.RegByNew;
import com.sh.android.crystalcontroller.beans.request.ValidateCode;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;

public class RegistActivity extends BasicActivity implements View.OnClickListener {


    private static final String TAG = RegistActivity.class.getSimpleName();
    /**
     * These hold the field text as read at the last submit; mUserName is also refreshed when a
     * code is requested.
     */
    protected String mUserName;
    protected String mPassWord;
    protected String mRePassWord;
    protected String mSecurity;
    protected EditText mEtUserName;
    protected EditText mEtPassWord;
    protected EditText mEtRePassWord;
    protected EditText mEtSecurity;
    private ImageView mShowPass;
    private ImageView mShowPass2;
    /**
     * When true, the matching field shows plain text. Both flags start false, so onCreate's
     * checkShow calls open with both fields masked.
     */
    private boolean isShowPass = false;
    private boolean isShowPass2 = false;
    /**
     * Passed as the second argument of each ValidateCode request built by sendValidateCode.
     */
    protected String sendType = "2";
    /**
     * The get-code button; during the countdown its text shows the seconds left.
     */
    private TextView mYan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist4);
        mEtUserName = (EditText) findViewById("ar_et_user_name");
        mEtPassWord = (EditText) findViewById("ar_et_pass_word");
        mEtRePassWord = (EditText) findViewById("ar_et_re_pass_word");
        mEtSecurity = (EditText) findViewById(R.id.ar_et_security);

        // Only these three fields get the focus listener, so the code field has no clear button to
        // show or hide.
        mEtUserName.setOnFocusChangeListener(focusListen);
        mEtPassWord.setOnFocusChangeListener(focusListen);
        mEtRePassWord.setOnFocusChangeListener(focusListen);

        mShowPass = (ImageView) findViewById(R.id.re_is_show_pass);
        mShowPass2 = (ImageView) findViewById(R.id.re_is_show_pass2);

        mYan = (TextView) findViewById(R.id.ar_regist_yan);
        mYan.setOnClickListener(this);
        findViewById("ar_regist_submit").setOnClickListener(this);
        findViewById(R.id.re_user_clean).setOnClickListener(this);
        findViewById(R.id.re_pass_clean).setOnClickListener(this);
        findViewById(R.id.re_pass_clean2).setOnClickListener(this);
        findViewById(R.id.re_is_show_pass).setOnClickListener(this);
        findViewById(R.id.re_is_show_pass2).setOnClickListener(this);
        setTitle("注册");
        // Applies the starting masked state and icon before any toggle is tapped.
        checkShow(isShowPass, mEtPassWord, mShowPass);
        checkShow(isShowPass2, mEtRePassWord, mShowPass2);
    }

    /**
     * While a field has focus, its clear button and password toggle are shown. On blur, the clear
     * button becomes INVISIBLE and keeps its space, while the toggle becomes GONE and frees its
     * space.
     */
    View.OnFocusChangeListener focusListen = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.ar_et_user_name) {
                if (hasFocus) {
                    findViewById(R.id.re_user_clean).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.re_user_clean).setVisibility(View.INVISIBLE);
                }
            } else if (v.getId() == R.id.ar_et_pass_word) {
                if (hasFocus) {
                    findViewById(R.id.re_pass_clean).setVisibility(View.VISIBLE);
                    mShowPass.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.re_pass_clean).setVisibility(View.INVISIBLE);
                    mShowPass.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.ar_et_re_pass_word) {
                if (hasFocus) {
                    findViewById(R.id.re_pass_clean2).setVisibility(View.VISIBLE);
                    mShowPass2.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.re_pass_clean2).setVisibility(View.INVISIBLE);
                    mShowPass2.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_user_clean:
                mEtUserName.setText("");
                break;
            case R.id.re_pass_clean:
                mEtPassWord.setText("");
                break;
            case R.id.re_pass_clean2:
                mEtRePassWord.setText("");
                break;
            case R.id.re_is_show_pass:
                // Flip the flag, then reapply it through checkShow, so the icon and the text
                // masking always change together.
                isShowPass = isShowPass ? false : true;
                checkShow(isShowPass, mEtPassWord, mShowPass);
                break;
            case R.id.re_is_show_pass2:
                isShowPass2 = isShowPass2 ? false : true;
                checkShow(isShowPass2, mEtRePassWord, mShowPass2);
                break;
            case R.id.ar_regist_submit:
                // dealData returns true on error, so the dialog and request happen only when every
                // check passes; it also fills mUserName, mPassWord and mSecurity, which register
                // then sends.
                if (!dealData()) {
                    showDefaultDialog("正在提交数据，请稍后。。。");
                    register(mUserName, mPassWord, mSecurity);
                }


                break;
            case R.id.ar_regist_yan:
                mUserName = mEtUserName.getText().toString();
                // checkUserName returns null for a valid name, or else the message to show; only a
                // valid name triggers the request.
                String lable = LoginActivity.checkUserName(mUserName);
                if (lable != null) {
                    showLable(lable);
                } else {
                    sendValidateCode(mUserName);
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order: code, user name, password, then whether the two
     * passwords match. Only the first failure is toasted, and the method then returns true. For
     * example, an empty code with a bad name shows only the empty-code message.
     */
    public boolean dealData() {
        boolean isErr = true;
        mUserName = mEtUserName.getText().toString();
        mPassWord = mEtPassWord.getText().toString();
        mRePassWord = mEtRePassWord.getText().toString();
        mSecurity = mEtSecurity.getText().toString();
        String lable = checkSecurity(mSecurity);
        if (lable != null) {
            showLable(lable);
            return isErr;
        }
        lable = LoginActivity.checkUserName(mUserName);
        if (lable != null) {
            showLable(lable);
            return isErr;
        }
        lable = LoginActivity.checkPassWord(mPassWord);
        if (lable != null) {
            showLable(lable);
            return isErr;
        }
        // Exact string comparison, so "abc" and "abc " count as different.
        if (!mPassWord.equals(mRePassWord)) {
            showLable("两次密码输入不一致.");
        } else {
            isErr =false;
        }

        return isErr;
    }

    /**
     * For true, HideReturnsTransformationMethod shows the text plainly and the icon becomes
     * lg_hide; for false, PasswordTransformationMethod masks it and the icon becomes lg_show.
     */
    private void checkShow(boolean isShowPass, EditText edit, ImageView img) {
        if (isShowPass) {
            img.setImageResource(R.drawable.lg_hide);
            edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            img.setImageResource(R.drawable.lg_show);
            edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * sum counts down the seconds left; TIME is the delay in milliseconds between ticks.
     */
    private int sum;
    private final int TIME = 1000;

    /**
     * Message 1 disables the button and sets sum to 60; each message 2 decrements sum and reposts
     * itself after TIME; message 3 restores the button. The label therefore reads 59s, 58s, down
     * to 1s, and the button is enabled once sum reaches 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mYan.setClickable(false);
                    mYan.setBackgroundResource(R.drawable.rg_gray);
                    sum = 60;
                    // The first tick is sent without delay, so "59s" appears at once.
                    mHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    sum--;
                    if (sum > 0) {
                        mYan.setText(sum + "s");
                        mHandler.sendEmptyMessageDelayed(2, TIME);
                    } else {
                        // At zero no further tick is posted, which ends the loop.
                        mHandler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    mYan.setText("");
                    mYan.setClickable(true);
                    mYan.setBackgroundResource(R.drawable.rg_ret);
                    break;


            }
        }
    };

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one gets the error text; any
     * other value returns null.
     */
    public static String checkSecurity(String security) {
        return TextUtils.isEmpty(security) ? "验证码不能为空." : null;
    }

    /**
     * Only a success starts the countdown through message 1; after a failure the button stays
     * clickable so the user can retry.
     */
    private void sendValidateCode(String mobileNo) {
        ShCcRequestUtils.sendValidateCode(getApplication(), new ValidateCode(mobileNo, sendType), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                Log.i(TAG, "sendValidateCode------->" + date);
                dismissDefaultDialog();
                showToast("验证码已发送.");
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void errDate(int code, String msg) {
                Log.i(TAG, "sendValidateCode------->" + code + " " + msg);
                dismissDefaultDialog();
                // Codes 10023 and 10024 get their own toasts; every other code gets the generic
                // retry text.
                if (code == 10023) {
                    showToast("该账号没有注册");
                } else if (code == 10024) {
                    showToast("该手机号已经被注册");
                } else {
                    showToast("验证码获取失败,请重新获取!");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending ticks are removed first, then message 3 resets the button, so after a pause the
        // user can request a new code at once.
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessage(3);
    }

    /**
     * 注册
     *
     * @param userName
     * @param pass
     * @param security
     */
    private void register(String userName, String pass, String security) {
        // Sends the values that dealData has just validated.
        ShCcRequestUtils.register2(getApplication(), new RegByNew(userName, pass, security), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                //注册成功后，跳转到完善个人信息界面
                dismissDefaultDialog();
                // The user name is saved under "sh_user_name" and the password is handed to the
                // application object. finish then closes this screen, so Back from
                // PersonalInfoActivity does not return here.
                ShCcBaseSP.setString(RegistActivity.this, "sh_user_name", userName);
                mApplication.setmPassWord(pass);
                showToast("注册成功.");
                Intent intent = new Intent(RegistActivity.this, PersonalInfoActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void errDate(int code, String msg) {
                dismissDefaultDialog();
                BaseLog.d(TAG, "............code:" + code + " msg:" + msg);
                // For 20002 the server's own message is shown; 10022 means a wrong SMS code; any
                // other code gets a generic failure text.
                if (code == 20002) {
                    showLable(msg);
                } else if (code == 10022) {
                    showLable("手机验证码有误");
                } else {
                    showLable("注册失败,请重试!");
                }
            }
        });
    }

    /**
     * Every validation and server error message on this screen goes through here as a toast.
     */
    public void showLable(String txt) {
        showToast(txt);
    }
}
