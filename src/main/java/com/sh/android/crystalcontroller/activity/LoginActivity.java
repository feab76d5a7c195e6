/*
 * Login screen: checks the phone number and password locally, then logs in through two chained
 * requests in the static load method. The first request fetches this user's server hosts, which
 * are stored in the application. The second sends the credentials with the returned user id. On
 * success the user name, password and LoginRes are saved. Then either
 * PersonalInfoActivity.saveData2 takes over or the video screen opens and login finishes. The
 * "sh_is_exit" preference is set to true when the screen is created and to false after a
 * successful login. The static isAuto flag lets onRestart write the saved user name back into the
 * field.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.RegisterApply;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.utils.Business;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.macgicrubik.beans.GetServerUrl;
import com.sh.android.macgicrubik.beans.ResServerUrl;
import com.sh.android.macgicrubik.beans.UserServerDistributionRes;
import com.sh.android.macgicrubik.utils.ShMrBaseSP;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BasicActivity implements View.OnClickListener {

    private EditText mEtUserName;
    private EditText mEtPassWord;
    private ImageView mShowPass;
    private boolean isShowPass = false;
    private String mUserName;
    private String mPassWord;
    /**
     * Static, so it can be set without an instance. In this class it is only read and cleared, in
     * onRestart.
     */
    public static boolean isAuto = false;
    private LoginRes mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login4);
        mEtUserName = (EditText) findViewById("al_et_user_name");     //找到账号输入框
        mEtPassWord = (EditText) findViewById("al_et_pass_word");     //找到密码输入框
        // One listener handles both fields. It tells them apart by view id in onFocusChange.
        mEtUserName.setOnFocusChangeListener(focusListen);
        mEtPassWord.setOnFocusChangeListener(focusListen);


        mShowPass = (ImageView) findViewById("al_is_show_pass");
        mShowPass.setOnClickListener(this);
        TextView tv = (TextView) findViewById("lg_forgot_pwd");
        // Underlines the forgot-password text so it looks like a link.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById("al_bt_login").setOnClickListener(this);
        findViewById("al_bt_regist").setOnClickListener(this);
        findViewById("lg_forgot_pwd").setOnClickListener(this);
        findViewById(R.id.al_pass_clean).setOnClickListener(this);
        findViewById(R.id.al_user_clean).setOnClickListener(this);
        // isShowPass starts false, so the password begins masked and the show icon is displayed.
        checkShow();

        ((CrystalAppliction) getApplication()).clearCircleMember();
        mTool.setFirst();

        // This flag stays true until load completes a successful login, which sets it back to
        // false.
        ShCcBaseSP.setBoolean(this, "sh_is_exit", true);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both fields are emptied each time the screen becomes visible again, for example after
        // returning from registration.
        mEtPassWord.setText("");
        mEtUserName.setText("");
    }

    View.OnFocusChangeListener focusListen = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Clear icons are visible only while their field has focus. The password field also
            // shows the show/hide toggle. INVISIBLE keeps their layout space so the row does not
            // shift.
            if (v.getId() == R.id.al_et_user_name) {
                if (hasFocus) {
                    (findViewById(R.id.al_user_clean)).setVisibility(View.VISIBLE);
                } else {
                    (findViewById(R.id.al_user_clean)).setVisibility(View.INVISIBLE);
                }
            } else if (v.getId() == R.id.al_et_pass_word) {
                if (hasFocus) {
                    (findViewById(R.id.al_pass_clean)).setVisibility(View.VISIBLE);
                    mShowPass.setVisibility(View.VISIBLE);
                } else {
                    (findViewById(R.id.al_pass_clean)).setVisibility(View.INVISIBLE);
                    mShowPass.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    private void checkShow() {
        // When true, the password is shown as plain text and the hide icon appears. When false, it
        // is masked and the show icon appears.
        if (isShowPass) {
            mShowPass.setImageResource(R.drawable.lg_hide);
            mEtPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mShowPass.setImageResource(R.drawable.lg_show);
            mEtPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        Intent mInent = null;
        switch (v.getId()) {
            case R.id.al_is_show_pass:
                isShowPass = !isShowPass ? true : false;
                checkShow();
                break;
            case R.id.al_bt_login:
                mUserName = mEtUserName.getText().toString();
                mPassWord = mEtPassWord.getText().toString();
                BaseLog.i(TAG, "mUserName = " + mUserName);
                // The user name is checked first. The first error message is shown as a toast, and
                // break leaves the switch without sending any request.
                String lable = checkUserName(mUserName);
                if (lable != null) {
                    showLable(lable);
                    break;
                }
                lable = checkPassWord(mPassWord);
                if (lable != null) {
                    showLable(lable);
                    break;
                }
                showDefaultDialog("正在登入，请稍后。。。");
                // Only the user name is trimmed. The password is sent as typed, and checkPassWord
                // has already rejected any character outside letters, digits and underscore.
                load(mUserName.trim(), mPassWord, this, 0);
                break;
            case R.id.al_user_clean:
                mEtUserName.setText("");
                break;
            case R.id.al_pass_clean:
                mEtPassWord.setText("");
                break;
            case R.id.al_bt_regist:                             //注册
                mInent = new Intent(this, RegistActivity.class);
                startActivity(mInent);
                break;
            case R.id.lg_forgot_pwd:                            //忘记密码
                mInent = new Intent(this, ForgotPWDActivity4.class);
                startActivity(mInent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when the name is acceptable, otherwise the message to show. Empty input is
     * reported before the format check done by BaseUtil.checkPhone.
     */
    public static String checkUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "手机号不能为空.";
        } else if (!BaseUtil.checkPhone(name)) {
            return "请输入正确格式的11位手机号.";
        }
        return null;

    }

    /**
     * Returns null for a valid password, otherwise the first failing rule's message. For example,
     * "abc12" is too short, "abc-123" fails the pattern, and "abc_123" passes.
     */
    public static String checkPassWord(String pass) {
        if (TextUtils.isEmpty(pass)) {
            return "密码不能为空.";
        } else if (pass.length() < 6) {
            return "密码长度不能低于6个字符.";
        } else {
            Pattern pt = Pattern.compile("^[0-9a-zA-Z_]+$");
            Matcher mt = pt.matcher(pass);
            if (!mt.matches()) {
                return "密码不能包括除字母和数字、下划线以外的特殊字符.";
            }
        }
        return null;
    }

    public void showLable(String txt) {
        showToast(txt);
    }

    /**
     * Static so other activities can reuse the same login. The caller shows the default dialog
     * first. Every failure path and the normal success path dismiss it, but the
     * PersonalInfoActivity hand-off with type 0 leaves it open.
     */
    public static void load(final String userName, final String pass, final BasicActivity activity, final int type) {
        ShCcRequestUtils.getRootUrl(activity.getApplication(), new GetServerUrl(userName, 1, "login"), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                String body = ((ShBaseBean) date).getBody().toString();
                ResServerUrl resServier = JSON.parseObject(body, ResServerUrl.class);
                UserServerDistributionRes res = resServier.userServerDistributionRes;

                BaseLog.i("TAG", "res = " + res.toString());
                ((CrystalAppliction) activity.getApplication()).setAllRootUrl(res.serverHost, resServier.solrServerHost
                        , resServier.semanticServerHost);
                ShCcRequestUtils.load(activity.getApplication(), new RegisterApply(userName, res.userId, pass), new ShVolley.IVolleyRequestlistener() {
                    @Override
                    public void okDate(Object date) {
                        // The saved name is the one onRestart writes back into the field when
                        // isAuto is set.
                        ShCcBaseSP.setString(activity, "sh_user_name", userName);
                        ((CrystalAppliction) activity.getApplication()).setmPassWord(pass);
                        LoginRes loginRes = JSON.parseObject(((ShBaseBean) date).getBody().toString(), LoginRes.class);
                        BaseLog.i("TAG", "loginRes = " + loginRes);
                        ((CrystalAppliction) activity.getApplication()).setLoginRes(loginRes);

                        // A PersonalInfoActivity caller passing type 0 only gets saveData2 called.
                        // Any other activity or type takes the normal navigation path.
                        if ((activity instanceof PersonalInfoActivity) && type == 0) {
                            ((PersonalInfoActivity) activity).saveData2();
                        } else {
                            activity.dismissDefaultDialog();
                            activity.showToast("登入成功.");
                            ShCcBaseSP.setBoolean(activity, "sh_is_exit", false);
                            Intent intent = new Intent(activity, VieoPlayActivity.class);
                            // If the stored "firstlogin" flag is true, onvideo.mp4 is played,
                            // otherwise sayhelloviedeo.mp4. The flag is then written false, so
                            // later logins take the second path.
                            boolean isFirshLogin = ShMrBaseSP.getBoolean(activity, "firstlogin");
                            if (isFirshLogin) {
                                Log.i("zk", "首次");
                                intent.putExtra("path_name", Environment.getExternalStorageDirectory() + "/onvideo.mp4");
                            } else {
                                Log.i("zk", "非首次");
                                intent.putExtra("path_name", Environment.getExternalStorageDirectory() + "/sayhelloviedeo.mp4");
                            }
                            ShMrBaseSP.setBoolean(activity, "firstlogin", false);
                            activity.startActivity(intent);
                            // Finishing removes the login screen, so Back from the video screen
                            // does not return here.
                            activity.finish();
                        }
                    }

                    @Override
                    public void errDate(int errCode, String errMessage) {
                        activity.dismissDefaultDialog();
                        // A PersonalInfoActivity caller always gets the registration-failure text,
                        // whatever the type. Others get a message that Business.getBusiness builds
                        // from errCode and the generic login-failure text.
                        if (activity instanceof PersonalInfoActivity) {
                            activity.showToast("注册失败,请重试!");
                        } else {
                            activity.showToast(Business.getBusiness(errCode, "登入失败."));
                        }

                    }
                });
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                // A failure in the first request shows the server's own message. No login request
                // is sent.
                activity.showToast(errMessage);
                activity.dismissDefaultDialog();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared after use, so the stored name is written only once per setting.
        if (isAuto) {
            mEtUserName.setText(ShCcBaseSP.getString(this, "sh_user_name"));
            isAuto = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
