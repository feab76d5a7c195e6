/*
 * Lets the user change the birthday stored in the logged-in LoginRes. The bean is read from the
 * application object, and its eight-char birthday is shown as year-month-day. A date picker fills
 * the text view. Saving strips the dashes, writes the value into the bean and sends the whole bean
 * through ShCcRequestUtils.update. Success stores the bean back in the application and closes the
 * screen; failure restores the old value.
 */
package com.sh.android.crystalcontroller.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.dialog.datepicker.DatePicker;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.net.voley.ShVolley;

public class ModifyBirthdayActivity extends BasicActivity{
    /**
     * Login record used for display and sent whole in the update request. Its birthday holds year,
     * month and day as eight chars with no separators.
     */
    private LoginRes bean;
    private TextView mSetBirthday;
    private TextView mSave;
    private ImageView mClean;
    /**
     * Birthday from before the pending save, kept so the error callback can put it back into bean.
     */
    private String mPreBirthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifybirthday);
        setTitle("修改生日");
        // initView must run first, because initData and initListener both use the views it looks
        // up.
        initView();
        initData();
        initListener();
    }
    private void initView() {
        mSetBirthday = (TextView) findViewById(R.id.tv_setbirthday);
        mClean=(ImageView)findViewById(R.id.iv_clean);
        mSave = ((TextView) findViewById(R.id.home_title_save));
    }

    private void initData() {
        bean = ((CrystalAppliction)getApplication()).getLoginRes();
        if(bean.birthday!=null){
            mSetBirthday.setText(getPreBirthday());

        }
    }

    /**
     * Reformats bean.birthday from yyyyMMdd to yyyy-MM-dd by fixed slices, so 19881010 becomes
     * 1988-10-10. A value shorter than eight chars throws StringIndexOutOfBoundsException.
     */
    private String getPreBirthday() {
        String birthday=bean.birthday;
        String year = birthday.substring(0, 4);
        String month = birthday.substring(4, 6);
        String day = birthday.substring(6, 8);
        return year+"-"+month+"-"+day;

    }

    private void initListener() {
        mSave.setOnClickListener(this);
        mClean.setOnClickListener(this);
        mSetBirthday.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clean:
                // An empty field makes the save branch refuse with a toast instead of sending.
                mSetBirthday.setText("");
                break;
            case R.id.tv_setbirthday:
                selectDialog();
                break;
            case R.id.home_title_save:
                String birthday=mSetBirthday.getText().toString().trim();
                if (birthday.equals("")){
                    showToast("请选择生日");
                }else{
                    showDefaultDialog("正在提交数据，请稍后。。。");
                    // Turns the displayed 1988-10-10 back into the stored form 19881010.
                    String newBirthday=birthday.replaceAll("-","");
                    // The old value is saved first because bean itself is changed before the
                    // request: update sends the bean, not the string.
                    mPreBirthday = bean.birthday;
                    bean.birthday=newBirthday;
                    ShCcRequestUtils.update(getApplication(), bean, new ShVolley.IVolleyRequestlistener() {
                        @Override
                        public void okDate(Object date) {
                            dismissDefaultDialog();
                            toastMsg="保存成功。";
                            showToast(toastMsg);
                            ((CrystalAppliction)getApplication()).setLoginRes(bean);
                            finish();
                        }
                        @Override
                        public void errDate(int errCode, String errMessage) {
                            dismissDefaultDialog();;
                            showToast(errMessage);
                            // Puts the previous birthday back so bean does not keep a value that
                            // was not saved.
                            bean.birthday = mPreBirthday;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
    /**
     * Builds a picker limited to 1970-01-01 through 2030-01-01, preselected on the stored birthday
     * or on 1988-10-10 when there is none. Picking only updates the text view; nothing is sent
     * until save.
     */
    private void selectDialog() {
        DatePicker picker = new DatePicker(this, 0);
        picker.setTitleText("选择生日");
        picker.setTitleTextColor(Color.GRAY);
        picker.setCancelTextColor(getResources().getColor(R.color.single_info_dialog));
        picker.setSubmitText("保存");
        picker.setSubmitTextColor(getResources().getColor(R.color.single_info_dialog));
        picker.setTextColor(getResources().getColor(R.color.single_info_dialog));
        picker.setLineColor(getResources().getColor(R.color.line_gray_dialog));
        picker.setOffset(1);
        picker.setRangeStart(1970,1,1);
        picker.setRangeEnd(2030,1,1);
        // Same fixed slicing as getPreBirthday, parsed to ints; non-digit slices make
        // Integer.valueOf throw NumberFormatException.
        if (bean.birthday !=null){
            String birthday=bean.birthday;
            String year = birthday.substring(0, 4);
            String month = birthday.substring(4, 6);
            String day = birthday.substring(6, 8);
            picker.setSelectedItem(Integer.valueOf(year).intValue(), Integer.valueOf(month).intValue(), Integer.valueOf(day).intValue());
        }else {
            picker.setSelectedItem(1988, 10, 10);
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                mSetBirthday.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }
}
