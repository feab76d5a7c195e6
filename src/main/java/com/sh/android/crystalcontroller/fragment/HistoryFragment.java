/*
 * Shows the dictation history that the application already holds in dictate_list, through a
 * HistoryAdapter scrolled to the newest entry. While the view is built, it also requests the
 * history list from the server behind a progress dialog. The parsed server response is not stored,
 * so the rows shown always come from mApplication.dictate_list.
 */
package com.sh.android.crystalcontroller.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.adapter.HistoryAdapter;
import com.sh.android.crystalcontroller.beans.HistoryReq;
import com.sh.android.crystalcontroller.beans.response.HistoryResoponse;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.sh.android.crystalcontroller.weiget.recycler.CommonAdapter;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment {


    private RecyclerView recycler_view;
    private ArrayList<SemanticBean> list;
    private HistoryAdapter mHistoryAdapter;
    private SemanticBean bean;

    private CommonAdapter<SemanticBean> commonAdapter;

    public HistoryFragment() {
        super(R.layout.fragment_history);

    }

    @Override
    protected void doOnCreateView(Bundle savedInstanceState) {
        // Runs before any view lookup; the dialog it shows stays up until either callback fires.
        getHistoryData();
        recycler_view = (RecyclerView) findView(R.id.recycler);
        bean = HomeActivity.bean;//语义
        list = mApplication.dictate_list;//听写集合
        // A null list leaves the RecyclerView with no adapter or layout manager, so nothing is
        // drawn.
        if (list != null) {
            // The head-icon path from the login result is prefixed with the request root URL by
            // getURL.
            mHistoryAdapter = new HistoryAdapter(list, context, mApplication, getURL(mApplication.getLoginRes().headIcon));
            recycler_view.setLayoutManager(new LinearLayoutManager(context));
            mHistoryAdapter.setUserid(getUserId());
            // User id and token are handed to the adapter so it can make its own authenticated
            // calls.
            mHistoryAdapter.setToken(getToken());
            recycler_view.setAdapter(mHistoryAdapter);
            //使列表始终为最新一条
            recycler_view.scrollToPosition(list.size() - 1);
        }
    }

    private void getHistoryData() {
        showDefaultDialog("正在获取网络数据，请稍后。。。");
        ShCcRequestUtils.getHistoryList(getActivity().getApplication(), new HistoryReq(getUserId(), getToken(), 2), new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                ShBaseBean shBaseBean = (ShBaseBean) date;
                // fastjson parses the body as an array of HistoryResoponse; the resulting list is
                // not kept.
                JSON.parseArray(shBaseBean.getBody().toString(), HistoryResoponse.class);
            }

            @Override
            public void errDate(int errCode, String message) {
                dismissDefaultDialog();
                // Failure only shows a toast; the list already built from dictate_list stays as it
                // is.
                T.showShort(context, "网络数据获取失败。");
            }
        });
    }


}
