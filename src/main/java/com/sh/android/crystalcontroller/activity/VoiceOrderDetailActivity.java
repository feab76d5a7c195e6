/*
 * Shows one voice command's detail. The ContactUsBean passed in the "data" extra gives the parent
 * id for a help request. The response's first entry becomes the header through the handler, and
 * the remaining entries fill the list. A failed request shows a toast and closes the screen.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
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
import com.dranero.general.utils.BaseLog;

import java.util.ArrayList;
import java.util.List;

public class VoiceOrderDetailActivity extends BasicActivity {

    List<ContactUsBean> mData;

    @Bind(R.id.order_detail_order)
    TextView mOrderDetailOrder;
    @Bind(R.id.list_detail_order)
    ListView mListDetailOrder;
    /**
     * The handler puts the response's first entry into the header on the main thread; an empty
     * response leaves the header unchanged.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<ContactUsBean> data = (List<ContactUsBean>) msg.obj;
            if (!data.isEmpty()) {
                mOrderDetailOrder.setText(data.get(0).details);
            }
        }
    };

    /**
     * getCount falls back to 0 while mData is null; getItem and getItemId return placeholders that
     * this screen does not read.
     */
    BaseAdapter mBaseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(VoiceOrderDetailActivity.this, R.layout.item_vedio_order_detail, null);
            }
            TextView textview = (TextView) convertView.findViewById(R.id.item_detail_order_text);
            ContactUsBean contactUsBean = mData.get(position);
            textview.setText(contactUsBean.details);
            return convertView;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_order_detail);
        ButterKnife.bind(this);
        // Requires the "data" extra, as sent by VoiceOrderActivity; the bean's id becomes the
        // parent id for the request.
        ContactUsBean data = (ContactUsBean) getIntent().getSerializableExtra("data");
        setTitle("语音指令库");
        initData(data.id);

    }


    private void initData(String parentId) {
        mData = new ArrayList<ContactUsBean>();
        // The request is sent before the adapter is attached, but its callback is delivered later,
        // so the list is already showing the adapter when notifyDataSetChanged runs.
        requestData(parentId);
        mListDetailOrder.setAdapter(mBaseAdapter);

    }


    private void requestData(String parentid) {
        showDefaultDialog("正在获取数据，请稍后。。。");
        ShCcRequestUtils.helpDetails(getApplication(), new HelpBean(parentid), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                BaseLog.i("zk", "okdate" + ((ShBaseBean) date).getBody().toString());
                List<ContactUsBean> data = JSON.parseArray(((ShBaseBean) date).getBody().toString(), ContactUsBean.class);
                Message message = Message.obtain();
                message.obj = data;
                mHandler.sendMessage(message);
                // Index 0 is left out because it is already shown as the header. For example, 4
                // entries give a header from entry 0 and list rows from entries 1 to 3.
                for (int i = 0; i < data.size(); i++) {
                    if (i != 0) {
                        mData.add(data.get(i));
                    }
                }
                mBaseAdapter.notifyDataSetChanged();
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
