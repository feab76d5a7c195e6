/*
 * Shows the full text of one help entry. It reads a ContactUsBean from the "data" extra, titles
 * the screen with its details, requests help details for its id, and loads the first returned
 * contents into the WebView as HTML. A progress dialog covers the request. The HTML is passed
 * through mHandler, created on the main thread, so the WebView is configured and loaded there. On
 * a request error the screen shows a message and closes.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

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
import com.dranero.general.utils.BaseLog;

import java.util.List;

public class InstructionDetailActivity extends BasicActivity {
    @Bind(R.id.faq_web)
    WebView mFaqWeb;

    /**
     * Expects msg.obj to be an HTML string; enables JavaScript, file access and zoom, then loads
     * it with no base URL.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String content = (String) msg.obj;
            BaseLog.i("zk", "web content" + content);
            WebSettings webSettings = mFaqWeb.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(true);
            mFaqWeb.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_detail);
        ButterKnife.bind(this);
        // The extra must be present, since its id and details are read without a null check.
        ContactUsBean data = (ContactUsBean) getIntent().getSerializableExtra("data");
        Log.d("zk", "onCreate: ==="+data.id);
        setTitle(data.details);
        initData(data.id);
    }

    private void initData(String parentid) {
        showDefaultDialog("正在获取数据，请稍后。。。");
        requestData(parentid);
    }

    private void requestData(String parentid) {
        ShCcRequestUtils.helpDetails(getApplication(), new HelpBean(parentid), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                Log.i("zk", ((ShBaseBean) date).getBody().toString() + ".." + date);

                List<ContactUsBean> data = JSON.parseArray(((ShBaseBean) date).getBody().toString(), ContactUsBean.class);
                BaseLog.i("zk", "okDate: --->" + (data == null ? 0 : data.size()));
                // An empty or missing list returns with the dialog already dismissed and the page
                // left blank.
                if (data == null || data.size() == 0) return;
                String html = data.get(0).contents;
                Message message = Message.obtain();
                message.obj = html;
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
