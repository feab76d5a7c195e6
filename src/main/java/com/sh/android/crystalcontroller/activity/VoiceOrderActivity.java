/*
 * Shows a list of voice commands fetched from the server for the parent id passed in the
 * "parentid" extra. A loading dialog covers the request. On success the first entry's text becomes
 * the header, and the entries that have an id fill the list. Tapping a row opens
 * VoiceOrderDetailActivity with that entry. A failed request closes the screen.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class VoiceOrderActivity extends BasicActivity {

    List<ContactUsBean> mData;
    @Bind(R.id.list_order)
    ListView mListOrder;
    @Bind(R.id.order_title)
    TextView mOrderTitle;
    /**
     * Runs on the main thread that created it, so the header text is set from the message's list
     * there. An empty response leaves the header unchanged.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<ContactUsBean> data = (List<ContactUsBean>) msg.obj;
            if (!data.isEmpty()) {
                mOrderTitle.setText(data.get(0).details);
            }
        }
    };
    /**
     * Backs the list with mData; getCount returns 0 while mData is null. getItem and getItemId are
     * not used by this screen, so they return placeholders.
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
            // A recycled row view is reused, and the layout is inflated only when there is none to
            // reuse.
            if (convertView == null) {
                convertView = View.inflate(VoiceOrderActivity.this, R.layout.item_vedio_order, null);
            }
            TextView text = (TextView) convertView.findViewById(R.id.item_text);
            ContactUsBean contactUsBean = mData.get(position);
            text.setText(contactUsBean.details);
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voiceorder);
        ButterKnife.bind(this);
        setTitle("语音指令库");
        initData();
        initListener();
    }

    private void initListener() {
        mListOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VoiceOrderActivity.this, VoiceOrderDetailActivity.class);
                // The tapped ContactUsBean is passed whole as an extra; the detail screen reads it
                // back with getSerializableExtra.
                intent.putExtra("data", mData.get(position));
                startActivity(intent);
            }
        });
    }

    private void initData() {
        mData = new ArrayList<>();
        // The adapter is attached before the request starts, so the notifyDataSetChanged call in
        // the callback refreshes a list that is already shown.
        mListOrder.setAdapter(mBaseAdapter);
        String parentid = getIntent().getStringExtra("parentid");
        showDefaultDialog("正在获取数据，请稍后。。。");
        requestData(parentid);
    }

    private void requestData(String parentid) {
        ShCcRequestUtils.helpDetails(getApplication(), new HelpBean(parentid), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                BaseLog.i("zk", "okdate" + ((ShBaseBean) date).getBody().toString());
                List<ContactUsBean> data = JSON.parseArray(((ShBaseBean) date).getBody().toString(), ContactUsBean.class);
                Message message = Message.obtain();
                message.obj = data;
                // The whole parsed list, including entries without an id, goes to the handler;
                // only the header uses it.
                mHandler.sendMessage(message);
                // Only entries with a non-null id are listed, because the detail screen uses the
                // id as its parent id. For example, 4 entries with one null id show 3 rows.
                for (ContactUsBean cub:data) {
                    if (cub.id != null) {
                        mData.add(cub);
                    }
                }
                mBaseAdapter.notifyDataSetChanged();
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                showToast("数据获取失败,请重试.");
                // On failure the screen closes instead of showing an empty list.
                finish();
            }
        });
    }
}
