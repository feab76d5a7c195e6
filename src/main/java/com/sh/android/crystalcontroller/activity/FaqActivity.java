/*
 * Shows up to four help texts for the parent id passed in the intent and opens a detail screen for
 * one of them. requestData shows a wait dialog, fetches the help entries, parses them into mData
 * and hands the list to mHandler, which fills the four text views. A tap on one of three rows
 * looks up the entry in mData whose details equal that row's shown text and passes it to
 * InstructionDetailActivity. Until data arrives the lookup finds nothing and a toast is shown.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.HelpBean;
import com.sh.android.crystalcontroller.beans.response.ContactUsBean;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.List;

public class FaqActivity extends BasicActivity {


    @Bind(R.id.faq_title)
    TextView mFaqTitle;
    @Bind(R.id.faq_app)
    TextView mFaqApp;
    @Bind(R.id.faq_order)
    TextView mFaqOrder;
    @Bind(R.id.faq_robot)
    TextView mFaqRobot;

    /**
     * Null until the request succeeds; onClick uses it to map shown text back to an entry.
     */
    private List<ContactUsBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Binding must follow setContentView so the views to bind already exist.
        ButterKnife.bind(this);
        setTitle("常见问题");
        initData();
    }

    private void initData() {
        // The parent id comes only from the parentid intent extra.
        String parentid = getIntent().getStringExtra("parentid");
        requestData(parentid);
    }

    private void requestData(String parentid) {

        showDefaultDialog("正在获取数据，请稍后。。。");

        ShCcRequestUtils.helpDetails(getApplication(), new HelpBean(parentid), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                Log.d("zk", "okDate: --->" + ((ShBaseBean) date).getBody().toString());
                // The body is parsed as a JSON array of ContactUsBean entries.
                mData = JSON.parseArray(((ShBaseBean) date).getBody().toString(), ContactUsBean.class);
                Message message = Message.obtain();
                message.obj = mData;

                // The parsed list travels in obj; the handler applies it on the thread that
                // created the activity.
                mHandler.sendMessage(message);
            }

            @Override
            public void errDate(int errCode, String errMessage) {

                dismissDefaultDialog();
                showToast("数据获取失败,请重试.");
                // On failure the screen closes after the toast.
                finish();
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Entries come in this order: title, app, order, robot. Missing ones are left unset.
            List<ContactUsBean> data = (List<ContactUsBean>) msg.obj;
            // Each index is checked against the size, so a two-entry list sets only the title and
            // app texts.
            if (data.size() > 0) mFaqTitle.setText(data.get(0).details);
            if (data.size() > 1) mFaqApp.setText(data.get(1).details);
            if (data.size() > 2) mFaqOrder.setText(data.get(2).details);
            if (data.size() > 3) mFaqRobot.setText(data.get(3).details);
        }
    };

    @Override
    @OnClick({R.id.app_problem_tv, R.id.volum_tv, R.id.robot_tv})
    public void onClick(View view) {
        Intent intent = null;
        ContactUsBean bean = null;
        String text = null;
        // Each row reads one text view: app_problem_tv reads mFaqApp, volum_tv reads mFaqOrder and
        // robot_tv reads mFaqRobot; mFaqTitle has no row.
        switch (view.getId()) {
            case R.id.app_problem_tv:
                text = mFaqApp.getText().toString();
                intent = new Intent(this, InstructionDetailActivity.class);
                break;
            case R.id.volum_tv:
                text = mFaqOrder.getText().toString();
                intent = new Intent(this, InstructionDetailActivity.class);
                break;
            case R.id.robot_tv:
                text = mFaqRobot.getText().toString();
                intent = new Intent(this, InstructionDetailActivity.class);
                break;
        }
        if (mData != null) {
            // The loop does not stop at a match, so if several entries share the same details the
            // last one is used.
            for (ContactUsBean cub : mData) {
                if (text.equals(cub.details)) {
                    bean = cub;
                }
            }
        }


        // bean stays null when data has not loaded or no entry matches the shown text.
        if (bean != null) {
            Log.d("zk", "id: --->" + bean.id);
            intent.putExtra("data", bean);
            startActivity(intent);
        } else {
            showToast("数据未获取.");
        }
    }
}
