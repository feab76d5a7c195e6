/*
 * Collects a nickname, a birth date and a sex, checks them and saves them to the user's profile.
 * onCreate wires up the views, and onClick dispatches by view id: the date and sex rows open
 * SelectDialog pickers, the clear button empties the name, and submit validates the input before
 * calling saveData. saveData and the title's right button both call LoginActivity.load with the
 * user name and password stored in ShCcBaseSP, using mode 0 and mode 1 respectively. saveData2
 * copies the checked fields onto the application's LoginRes, sends it with ShCcRequestUtils.update
 * and opens HomeActivity on success.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.dialog.SelectDialog;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息页面
 */
public class PersonalInfoActivity extends BasicActivity {

    private EditText mEtName;
    private EditText mEtDate;
    private TextView mEtSex;
    /**
     * Captured when submit is pressed. saveData2 reads these, so they hold whatever was last
     * submitted.
     */
    private String mName;
    private String mDate;
    private String mSex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);

        mEtName = (EditText) findViewById(R.id.if_et_user_name);
        mEtDate = (EditText) findViewById(R.id.if_et_user_date);
        mEtSex = (TextView) findViewById(R.id.if_et_user_sex);

        // Only the name field gets this focus listener, so only it toggles the clear button.
        mEtName.setOnFocusChangeListener(focusListen);

        findViewById(R.id.if_et_layout_date).setOnClickListener(this);
        findViewById(R.id.if_et_layout_sex).setOnClickListener(this);
        findViewById(R.id.if_regist_submit).setOnClickListener(this);
        findViewById(R.id.if_user_clean).setOnClickListener(this);
        findViewById(R.id.home_title_right).setOnClickListener(this);
        findViewById(R.id.home_title_right).setVisibility(View.VISIBLE);
        setTitle("注册");
    }

    View.OnFocusChangeListener focusListen = new View.OnFocusChangeListener() {//清除按钮显隐监听
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.if_et_user_name:
                    // The clear button is visible only while the name field has focus.
                    if (hasFocus) {
                        findViewById(R.id.if_user_clean).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.if_user_clean).setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.if_user_clean:
                mEtName.setText("");
                break;
            case R.id.if_et_layout_date:
                SelectDialog ageDialog = new SelectDialog(this);
                // The picker is given mEtDate to write into; the callback only shows the message
                // it receives as a toast.
                ageDialog.ageSelect(mEtDate, new SelectDialog.CallBack() {
                    @Override
                    public void callBack(int code, String msg) {
                        showToast(msg);
                    }
                });
                ageDialog.show();

                break;
            case R.id.if_et_layout_sex:
                SelectDialog sexDialog = new SelectDialog(this);
                sexDialog.sexSelect(mEtSex);
                sexDialog.show();
                break;

            case R.id.if_regist_submit:

                mName = mEtName.getText().toString();
                mDate = mEtDate.getText().toString();
                mSex = mEtSex.getText().toString();

                // Checks run in order: name, then date, then sex. The first failure shows a toast
                // and breaks, so no request is sent.
                String lable = checkName(mName);
                if (lable != null) {
                    showLable(lable);
                    break;
                }

                if (TextUtils.isEmpty(mDate)) {
                    showLable("年龄不能为空.");
                    break;
                }

                if (TextUtils.isEmpty(mSex)) {
                    showLable("请选择性别.");
                    break;
                }
                // The progress dialog is shown here and dismissed in both callbacks of saveData2.
                showDefaultDialog("正在提交数据，请稍后。。。");
                saveData();

                break;
            case R.id.home_title_right:
                showDefaultDialog("正在登入，请稍后。。。");
                // Uses the same stored credentials as saveData, but with mode 1 instead of 0.
                LoginActivity.load(ShCcBaseSP.getString(this, "sh_user_name"), ShCcBaseSP.getString(this, "sh_pass_word"), this,1);// 自动登陆
                break;
        }
    }

    private void saveData() {
        LoginActivity.load(ShCcBaseSP.getString(this, "sh_user_name"), ShCcBaseSP.getString(this, "sh_pass_word"), this,0);// 自动登陆
    }
    /**** 保存数据 */
    public void saveData2() {

        // Fields are set on the LoginRes returned by the application before the request, and the
        // same object is set back on the application after success.
        final LoginRes bean = ((CrystalAppliction) getApplication()).getLoginRes();
        bean.nickname = mName;
        // Dashes are removed; for example, "1990-05-12" becomes "19900512".
        bean.birthday = mDate.replaceAll("-", "");
        // Only the exact text "男" maps to 1; any other text maps to -1.
        bean.gender = "男".equals(mSex) ? 1 : -1;

        ShCcRequestUtils.update(getApplication(), bean, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                showToast("登入成功.");
                // Clears the sh_is_exit flag before HomeActivity starts.
                ShCcBaseSP.setBoolean(PersonalInfoActivity.this, "sh_is_exit", false);
                ((CrystalAppliction) getApplication()).setLoginRes(bean);
                startActivity(new Intent(PersonalInfoActivity.this, HomeActivity.class));
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                showToast("用户信息保存失败,请重试!");

            }
        });


    }


    /**
     * 校验昵称，合法时返回 null，否则返回提示文字
     */
    private String checkName(String name) {
        String lable = null;
        if (TextUtils.isEmpty(name)) {
            lable = "昵称不能为空.";
        } else {
            String regExp = "^[a-zA-Z0-9\u4e00-\u9fa5]+$";
            Pattern pt = Pattern.compile(regExp);
            Matcher mt = pt.matcher(name);
            if (!mt.matches()) {
                lable = "昵称只能为汉字、字母或数字，不能包含特殊符号.";
            } else {
                try {
                    // GBK uses two bytes for each character in that range and one byte for each
                    // letter or digit, so the 16-byte limit allows 8 Chinese characters or 16
                    // letters. For example, 5 Chinese characters plus 7 letters make 17 bytes and
                    // fail.
                    if (name.getBytes("GBK").length > 16) {
                        lable = "昵称不能超过8个汉字或16个字符.";
                    }
                } catch (UnsupportedEncodingException e) {
                    // A missing GBK charset is reported with the same text as an invalid
                    // character.
                    lable = "昵称只能为汉字、字母或数字，不能包含特殊符号.";
                    e.printStackTrace();
                }
            }
        }

        return lable;

    }

    private void showLable(String txt) {
        showToast(txt);
    }

}
