/*
 * Top-level help screen: on start it requests the help categories and shows the first three
 * returned texts in three labels. Each of three clickable rows is tied to one label and one target
 * screen. A click finds the downloaded entry whose details match that label's text and passes its
 * id to the target as "parentid". The response list is kept in data for these clicks and is also
 * sent through mHandler to fill the labels. Until data arrives, or when no entry matches, a click
 * shows a toast instead.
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

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.HelpBean;
import com.sh.android.crystalcontroller.beans.response.ContactUsBean;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.List;

public class HelpExplainActivity extends BasicActivity {
    @Bind(R.id.volum_tv)
    TextView mVolumTv;
    @Bind(R.id.problem_tv)
    TextView mProblemTv;
    @Bind(R.id.use_tv)
    TextView mUseTv;
    /**
     * Set in the network callback and read by onClick; it stays null until the first successful
     * response.
     */
    private List<ContactUsBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpexplain);
        ButterKnife.bind(this);
        setTitle("帮助说明");
        initView();
        initData();
    }


    private void initView() {
        // The activity is registered as the listener, so taps on these rows arrive in onClick
        // below.
        findViewById(R.id.hle_yuyin).setOnClickListener(this);
        findViewById(R.id.hle_wenti).setOnClickListener(this);
        findViewById(R.id.hle_shuoming).setOnClickListener(this);
    }

    private void initData() {
        showDefaultDialog("正在获取数据，请稍后。。。");
        requestData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        ContactUsBean contactUsBean = null;
        String str = null;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.hle_yuyin:
                str = mVolumTv.getText().toString();
                intent = new Intent(HelpExplainActivity.this, VoiceOrderActivity.class);
                break;
            case R.id.hle_wenti:
                str = mProblemTv.getText().toString();
                intent = new Intent(HelpExplainActivity.this, FaqActivity.class);
                break;
            case R.id.hle_shuoming:
                str = mUseTv.getText().toString();
                intent = new Intent(HelpExplainActivity.this, InstructionsActivity.class);
                break;
        }
        // Matching is by exact text, so a label still holding its layout text finds nothing; if
        // several entries match, the last one wins.
        if (data != null) {
            for (ContactUsBean cub : data) {
                if (str.equals(cub.details))
                    contactUsBean = cub;
            }
        }
        if (contactUsBean != null) {
            intent.putExtra("parentid", contactUsBean.id);
            startActivity(intent);
        } else {
            showToast("数据未获取.");
        }
    }
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This local shadows the field but is the same list that okDate stored and sent.
            List<ContactUsBean> data = (List<ContactUsBean>) msg.obj;
            // The mapping is by position: entry 0 is voice, 1 is problems and 2 is usage. Missing
            // ones are left unset.
            if (data.size() > 0) mVolumTv.setText(data.get(0).details);
            if (data.size() > 1) mProblemTv.setText(data.get(1).details);
            if (data.size() > 2) mUseTv.setText(data.get(2).details);
        }
    };

    private void requestData() {
        // Uses HelpBean's no-argument form, whereas HelpDetailActivity passes an id.
        ShCcRequestUtils.helpDetails(getApplication(), new HelpBean(), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                Log.i("zk", ((ShBaseBean) date).getBody().toString());
                // The body's string form is parsed as a JSON array of ContactUsBean, and the
                // result is kept for onClick before it is posted to the handler.
                data = JSON.parseArray(((ShBaseBean) date).getBody().toString(), ContactUsBean.class);
                Message message = Message.obtain();
                message.obj = data;
                mHandler.sendMessage(message);

            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                showToast("数据获取失败,请重试.");
                finish();
            }
        });
    }
}
