/*
 * Shows one help entry: it reads an id and a title from the launching intent, requests that
 * entry's details, puts the first returned item in the header text and lists the rest below it.
 * Tapping a listed item opens VolumHelpActivity with that item's id and text under the same extra
 * keys this screen reads, so nested help can be walked level by level. An empty response or a
 * failed request shows a toast and closes the screen. The data field backs the adapter, so it is
 * changed in place and the adapter is notified afterwards.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.request.HelpBean;
import com.sh.android.crystalcontroller.beans.response.HelpDetailResp;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.weiget.recycler.CommonAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.MultiItemTypeAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.ViewHolder;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.ArrayList;
import java.util.List;

public class HelpDetailActivity extends BaseActivity {

    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    private String name;
    private String id;
    private CommonAdapter<HelpDetailResp> mCommonAdapter;
    /**
     * Shared with mCommonAdapter as its item list; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<HelpDetailResp> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        // Binding has to happen before init, which uses recycler at once.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        name = getIntent().getStringExtra("device_name");
        id = getIntent().getStringExtra("menberid");
        setTitle(name);
        data = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mCommonAdapter = new CommonAdapter<HelpDetailResp>(this, R.layout.text_item, data) {
            @Override
            protected void convert(ViewHolder holder, final HelpDetailResp contactUsBean, int position) {
                holder.setText(R.id.content_tv, contactUsBean.getDetails());
            }
        };
        recycler.setAdapter(mCommonAdapter);

        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(HelpDetailActivity.this, VolumHelpActivity.class);
                // position indexes data, which omits the header item, so list position 0 is the
                // server's second entry.
                intent.putExtra("menberid", data.get(position).getId());
                intent.putExtra("device_name", data.get(position).getDetails());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        requestData(id);
    }

    private void requestData(String parentid) {
        showDefaultDialog("正在获取数据，请稍后。。。");
        ShCcRequestUtils.helpDetails(getApplication(), new HelpBean(parentid), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                Object body = ((ShBaseBean) date).getBody();
                // A null body is treated like an empty list, and both cases go to errDate, which
                // closes the screen.
                List<HelpDetailResp> helpDetails = body == null ? null : JSON.parseArray(body.toString(), HelpDetailResp.class);
                if (helpDetails == null || helpDetails.isEmpty()) {
                    errDate(0, null);
                    return;
                }
                // Example: with three returned items, item 0 fills contentTv and items 1 and 2
                // become the two list rows.
                contentTv.setText(helpDetails.get(0).getDetails());
                if (helpDetails.size() > 1) {
                    data.clear();
                    for (int i = 1; i < helpDetails.size(); i++) {
                        data.add(helpDetails.get(i));
                    }
                }
                mCommonAdapter.notifyDataSetChanged();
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
