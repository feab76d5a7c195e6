/*
 * Shows help text for a device: the "device_name" extra becomes the title, and the "menberid"
 * extra is the parent id sent in the help request. The first entry of the response fills
 * contentTv, and the rest are shown in a RecyclerView through a CommonAdapter that binds each
 * entry's details. A decoration adds a top gap to every row except the first. A failed request
 * shows a toast and closes the screen.
 */
package com.sh.android.crystalcontroller.activity;

import android.graphics.Rect;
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
import com.sh.android.crystalcontroller.weiget.recycler.ViewHolder;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.ArrayList;
import java.util.List;

public class VolumHelpActivity extends BaseActivity {


    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    /**
     * The same list object is given to the adapter, so it is changed in place and never replaced,
     * and the adapter is then told to redraw.
     */
    private List<HelpDetailResp> data;
    private CommonAdapter<HelpDetailResp> mCommonAdapter;
    private String name;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volum_aty);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        name = getIntent().getStringExtra("device_name");
        id = getIntent().getStringExtra("menberid");
        setTitle(name);
        data = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // convert fills each row's content_tv with that entry's details text.
        mCommonAdapter = new CommonAdapter<HelpDetailResp>(this, R.layout.volum_text_item, data) {
            @Override
            protected void convert(ViewHolder holder, HelpDetailResp helpDetailsResp, int position) {
                holder.setText(R.id.content_tv, helpDetailsResp.getDetails());
            }
        };
        // The gap size comes from a dimension resource and is converted to pixels, because item
        // offsets are given in pixels.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.regist_yan);
        recycler.addItemDecoration(new VolumHelpActivity.SpaceItemDecoration(spacingInPixels));
        recycler.setAdapter(mCommonAdapter);
        requestData(id);
    }

    private void requestData(String parentid) {
        showDefaultDialog("正在获取数据，请稍后。。。");
        ShCcRequestUtils.helpDetails(getApplication(), new HelpBean(parentid), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                List<HelpDetailResp> helpDetails = JSON.
                        parseArray(((ShBaseBean) date).getBody().toString(), HelpDetailResp.class);

                // The first entry is shown above the list as the main text, not as a row.
                if (!helpDetails.isEmpty()) {
                    contentTv.setText(helpDetails.get(0).getDetails());
                }
                // The rows are replaced only when there is more than one entry. For 3 entries,
                // rows hold entries 1 and 2. With 0 or 1 entries, the rows already in data stay.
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

    /**
     * Sets the spacing between rows: each row except the one at adapter position 0 gets a top
     * offset of space pixels, so gaps appear only between rows.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 不是第一个的格子都设一个上间距
            if (parent.getChildPosition(view) != 0)
                outRect.top = space;
        }
    }

}
