/*
 * Shows a help section whose entries are loaded from the server for the "parentid" extra of the
 * launching intent. A loading dialog is shown while the request runs. On success the JSON body
 * becomes a ContactUsBean list that is kept in mData and posted to mHandler, which writes the
 * first four entries' details into the title and three row labels. Tapping a row looks up the
 * entry whose details equal that row's current label and opens InstructionDetailActivity with it.
 * On failure the screen closes itself.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.HelpBean;
import com.sh.android.crystalcontroller.beans.response.ContactUsBean;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.List;

public class InstructionsActivity extends BasicActivity {

    private RelativeLayout mInstruApp;
    private RelativeLayout mInstruBox;
    private RelativeLayout mInstruBrush;
    /**
     * Entries from the last successful response. Stays null until okDate runs, and onClick treats
     * null as data not yet fetched.
     */
    private List<ContactUsBean> mData;
    private TextView mTitle;
    private TextView mYinxiang;
    private TextView mBrush;
    private TextView mApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        setTitle("使用说明");
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The id is passed to HelpBean unchanged, even when the extra is absent and the value is
        // null.
        String parentid = getIntent().getStringExtra("parentid");
        Log.d("zk", "initData: --->" + parentid);
        // This dialog is closed by whichever requestData callback runs.
        showDefaultDialog("正在获取数据，请稍后。。。");
        requestData(parentid);


    }

    private void initView() {
        mInstruApp = (RelativeLayout) findViewById(R.id.instruction_app);
        mInstruBox = (RelativeLayout) findViewById(R.id.instruction_box);
        mInstruBrush = (RelativeLayout) findViewById(R.id.instruction_brush);
        mTitle = (TextView) findViewById(R.id.user_instru_title);
        mYinxiang = (TextView) findViewById(R.id.user_instru_yinxiang);
        mBrush = (TextView) findViewById(R.id.user_instru_brush);
        mApp = (TextView) findViewById(R.id.user_instru_app);

    }

    private void initListener() {
        mInstruApp.setOnClickListener(this);
        mInstruBox.setOnClickListener(this);
        mInstruBrush.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        ContactUsBean bean = null;
        String text = null;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.instruction_app:
                text = mApp.getText().toString();
                intent = new Intent(this, InstructionDetailActivity.class);
                break;
            case R.id.instruction_brush:
                text = mBrush.getText().toString();
                intent = new Intent(this, InstructionDetailActivity.class);
                break;
            case R.id.instruction_box:
                text = mYinxiang.getText().toString();
                intent = new Intent(this, InstructionDetailActivity.class);
                break;
        }
        // Finds the tapped row's entry by comparing its label text with each entry's details. The
        // loop never breaks, so if two entries have the same text the last one wins. Before a
        // response arrives, mData is null and the toast is shown.
        if (mData != null) {
            for (ContactUsBean cub : mData) {
                if (text.equals(cub.details)) {
                    bean = cub;
                }
            }
        }
        if (bean != null) {
            Log.d("zk", "id: --->" + bean.id);
            intent.putExtra("data", bean);
            startActivity(intent);
        } else {
            showToast("数据未获取.");
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * the main thread, and the view updates run there.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Fills labels by position: entry 0 goes to the title, 1 to the box row, 2 to the
            // brush row and 3 to the app row. A two-entry list sets only the title and the box
            // label. Entries past index 3 are never shown but still take part in click matching.
            List<ContactUsBean> data = (List<ContactUsBean>) msg.obj;
            if (data.size() > 0) mTitle.setText(data.get(0).details);
            if (data.size() > 1) mYinxiang.setText(data.get(1).details);
            if (data.size() > 2) mBrush.setText(data.get(2).details);
            if (data.size() > 3) mApp.setText(data.get(3).details);
        }
    };


    private void requestData(String parentid) {
        ShCcRequestUtils.helpDetails(getApplication(), new HelpBean(parentid), new ShVolley.IVolleyRequestlistener() {

            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                Log.i("zk", ((ShBaseBean) date).getBody().toString());
                // The body is parsed as a JSON array. The same list is stored for click matching
                // and handed to the handler for display.
                mData = JSON.parseArray(((ShBaseBean) date).getBody().toString(), ContactUsBean.class);
                Message message = Message.obtain();
                message.obj = mData;
                mHandler.sendMessage(message);
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                // After a failure the activity finishes, so the user goes back to the previous
                // screen instead of seeing empty rows.
                dismissDefaultDialog();
                showToast("数据获取失败,请重试.");
                finish();
            }
        });

    }
}
