/*
 * Lets the user edit the nickname held in the logged-in LoginRes. The field starts with the
 * current nickname, and checkInfo validates the input on save. A passing value is written into the
 * bean and sent through ShCcRequestUtils.update. Success stores the bean back in the application
 * and closes the screen; failure logs the error, shows the server message and restores the
 * previous nickname.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;

/**
 * 修改昵称界面
 */
public class ModifyNickNameActivity extends BasicActivity {
    private static final String TAG = ModifyNickNameActivity.class.getSimpleName();
    private LoginRes bean;

    private EditText mNickName;
    private ImageView mClean;

    private TextView mSave;
    private String mPreNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        setTitle("修改姓名");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mNickName =(EditText)findViewById(R.id.et_change_nickname);
        mClean=(ImageView)findViewById(R.id.iv_clean);
        mSave = ((TextView) findViewById(R.id.home_title_save));
    }

    private void initData() {
        bean = ((CrystalAppliction)getApplication()).getLoginRes();
        if(bean.nickname!=null){
            mNickName.setText(bean.nickname);
            // Places the cursor after the prefilled text.
            mNickName.setSelection(mNickName.length());
        }
    }

    private void initListener() {
        mSave.setOnClickListener(this);
        mClean.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clean:
                mNickName.setText("");
                break;
            case R.id.home_title_save:
                boolean checkResult = checkInfo();
                if (!checkResult) {
                    showDefaultDialog("正在提交数据，请稍后。。。");
                    String changeNickName = mNickName.getText().toString();
                    // Remember the old nickname before changing bean, since update sends the bean
                    // itself and errDate must undo the change.
                    mPreNickname = bean.nickname;
                    bean.nickname = changeNickName;
                    ShCcRequestUtils.update(getApplication(), bean, new ShVolley.IVolleyRequestlistener() {
                        @Override
                        public void okDate(Object date) {
                            dismissDefaultDialog();
                            toastMsg = "保存成功。";
                            showToast(toastMsg);
                            ((CrystalAppliction)getApplication()).setLoginRes(bean);
                            finish();
                        }

                        @Override
                        public void errDate(int errCode, String errMessage) {
                            dismissDefaultDialog();
                            BaseLog.d(TAG, "--------------->" + errMessage + "...." + errCode);
                            showToast(errMessage);
                            bean.nickname = mPreNickname;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
    @Nullable
    private boolean checkInfo() {
        boolean result = true;
        String changeNickName = mNickName.getText().toString();
        if (changeNickName.equals("")) {
            toastMsg = "请输入修改后的名称";
            showToast(toastMsg);
        } else if (changeNickName.length() - getChineseNum(changeNickName) + getChineseNum(changeNickName) * 2 > 16) {
            toastMsg = "长度应小于8个汉字或者16个字符";
            showToast(toastMsg);
        } else if ((changeNickName.replaceAll("[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*\\s*", "").length()) == 0 && !changeNickName.contains(" ")) {
            result = false;
        } else {
            toastMsg = "昵称不能含有特殊字符或者空格";
            showToast(toastMsg);
        }
        return result;
    }

    /**
     * Counts chars that change when cast to byte and back. ASCII 0-127 round-trips and is not
     * counted, while a CJK char like U+4E00 loses its high byte and is counted.
     */
    public static int getChineseNum(String s) {
        int num = 0;
        char[] myChar = s.toCharArray();
        for (int i = 0; i < myChar.length; i++) {
            if ((char) (byte) myChar[i] != myChar[i]) {
                num++;
            }
        }
        return num;
    }
}
