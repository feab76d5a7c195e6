/*
 * Shows the circle members bound to the logged-in user in a RecyclerView, with an empty-state view
 * when there are none. onResume fetches the list only while HomeActivity.isDeviceLoad is true. A
 * successful fetch clears that flag and onDestroyView sets it again, so the list reloads once for
 * each new view and again after a failed fetch. Results fill the static mDatas list, which the
 * adapter displays and which also rebuilds mApplication.name_datas. A delete asks the server first
 * and removes the row locally only when the server reports success.
 */
package com.sh.android.crystalcontroller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.adapter.SlideItemAdapter;
import com.sh.android.crystalcontroller.beans.request.DeleteCircleInfoBean;
import com.sh.android.crystalcontroller.beans.request.DeviceRequst;
import com.sh.android.crystalcontroller.beans.response.BindDeviceRep;
import com.sh.android.crystalcontroller.beans.response.CircleMembersBean;
import com.sh.android.crystalcontroller.beans.response.SearchMemberInfoSingleResBean;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.remote.intefaces.OnRecyclerViewClickListener;
import com.sh.android.crystalcontroller.services.HttpSocketPush;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.ArrayList;
import java.util.List;

public class DeviceFragment extends BaseFragment {
    /**
     * Static and replaced by a fresh list on every init; the adapter holds that same instance, so
     * clear, add and remove on it change what the list shows.
     */
    public static ArrayList<CircleMembersBean> mDatas;
    private View view;
    private RecyclerView recycler;
    private SlideItemAdapter mSlideItemAdapter;
    private View empty_view;

    public DeviceFragment() {
        super(R.layout.device_fragment);
    }

    @Override
    protected void doOnCreateView(Bundle savedInstanceState) {
        init();
    }

    @Override
    public void onDestroyView() {
        // Set after super has dismissed the dialog; the next view this fragment creates will fetch
        // again in onResume.
        super.onDestroyView();
        HomeActivity.isDeviceLoad=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // okDate clears the flag, so returning to a still-existing view does not refetch; errDate
        // leaves it set, so a failed load is retried on the next resume.
        if (HomeActivity.isDeviceLoad) {
            getDeviceData(new DeviceRequst(getUserId(), getToken(), getUserId(), "binding"));
        }
    }

    private void init() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        empty_view = findView(R.id.empty_device_view);
        mDatas = new ArrayList<>();
        // Starts HttpSocketPush each time the view is built; if the service is already running,
        // Android delivers another start request to it.
        context.startService(new Intent(context, HttpSocketPush.class));
        recycler.setLayoutManager(new LinearLayoutManager(context));
        mSlideItemAdapter = new SlideItemAdapter(context, mDatas, img_ip);
        mSlideItemAdapter.setOnRecyclerViewClickListener(new OnRecyclerViewClickListener() {

            @Override
            public void onClickDelete(View view, final int position) {
                mApplication.getLoginRes();
                showDefaultDialog("正在获取网络数据，请稍后。。。");
                // The delete request is built from the row's bean and the login result; mDatas
                // stays untouched until the server answers.
                ShCcRequestUtils.deleteCircleInfoArr(mApplication, new DeleteCircleInfoBean().auto(mDatas.get(position), mApplication.getLoginRes()), new ShVolley.IVolleyRequestlistener() {
                    @Override
                    public void okDate(Object date) {
                        // Removes by the index captured at click time, so it depends on mDatas not
                        // changing between the click and the response.
                        mDatas.remove(position);
                        if (EmptyUtils.isNotEmpty(mDatas) && mDatas.size() != 0) {
                            recycler.setVisibility(View.VISIBLE);
                            empty_view.setVisibility(View.GONE);
                        } else {
                            recycler.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);
                        }
                        // A full refresh, since the removal may shift every later row.
                        mSlideItemAdapter.notifyDataSetChanged();
                        dismissDefaultDialog();
                    }

                    @Override
                    public void errDate(int errCode, String message) {
                        // On failure the list keeps its rows; only the dialog and the
                        // recycler/empty-view visibility are updated.
                        dismissDefaultDialog();
                        if (EmptyUtils.isNotEmpty(mDatas) && mDatas.size() != 0) {
                            recycler.setVisibility(View.VISIBLE);
                            empty_view.setVisibility(View.GONE);
                        } else {
                            recycler.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        recycler.setAdapter(mSlideItemAdapter);
    }

    private void getDeviceData(DeviceRequst deviceRequst) {
        // Both callbacks dismiss this dialog, so it stays up for exactly one request.
        showDefaultDialog("正在获取网络数据，请稍后。。。");
        ShCcRequestUtils.getDeviceList(getActivity().getApplication(), deviceRequst, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                // Cleared only on success, which stops later onResume calls from fetching again
                // until onDestroyView sets the flag.
                HomeActivity.isDeviceLoad=false;
                ShBaseBean shBaseBean = (ShBaseBean) date;
                // fastjson maps the response body onto BindDeviceRep; a null result leaves the
                // list and the views as they were.
                BindDeviceRep bindDeviceRep = JSON.parseObject(shBaseBean.getBody().toString(), BindDeviceRep.class);
                if (bindDeviceRep != null) {
                    List<SearchMemberInfoSingleResBean> searchMemberInfoSingleRes = bindDeviceRep.getSearchMemberInfoSingleRes();
                    // mDatas is cleared once, then each entry with non-null circleMembers adds its
                    // members. For example, entries of 2 and then 3 members leave 5 items.
                    mDatas.clear();
                    for (SearchMemberInfoSingleResBean searchMemberInfoSingleResBean : searchMemberInfoSingleRes) {
                        List<CircleMembersBean> circleMembersBeanList = searchMemberInfoSingleResBean.getCircleMembers();
                        if (circleMembersBeanList != null) {
                            for (CircleMembersBean bean : circleMembersBeanList) {
                                mDatas.add(bean);
                            }
                        }
                    }
                    if (EmptyUtils.isNotEmpty(mDatas) && mDatas.size() != 0) {
                        recycler.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                    } else {
                        recycler.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    }
                    // Rebuilt, keyed by Bluetooth address, whenever the map exists.
                    if (mApplication.name_datas != null) {
                        mApplication.name_datas.clear();
                        for (CircleMembersBean bean : mDatas) {
                            mApplication.name_datas.put(bean.getBluetoothAddress(), bean.getName());
                        }
                    }
                    // Called after mDatas has been refilled in place, so the adapter redraws from
                    // the same list instance.
                    mSlideItemAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void errDate(int errCode, String message) {
                dismissDefaultDialog();
                // The flag stays true after this toast, so the next onResume retries the fetch.
                T.showShort(context, "网络数据获取失败。");
                if (EmptyUtils.isNotEmpty(mDatas) && mDatas.size() != 0) {
                    recycler.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                } else {
                    recycler.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
