/*
 * Shows the kinds of device that can be added, fetched from the server, and sends a tap to the
 * matching setup screen. onCreate inflates the layout and binds the views, then init builds the
 * list and starts the request. The request's callback replaces the contents of mDatas and notifies
 * deviceAdapter. The adapter and the callbacks share the one mDatas list, so the position in a
 * click indexes the row that is currently shown.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.response.CanAddDeviceBean;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.sh.android.crystalcontroller.weiget.recycler.CommonAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.MultiItemTypeAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.ViewHolder;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备
 */
public class AddDeviceActivity extends BaseActivity {

    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.head_view)
    HeaderView headView;
    private ArrayList<CanAddDeviceBean> mDatas;
    private CommonAdapter<CanAddDeviceBean> deviceAdapter;
    private WifiManager mWifiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
        init();
        initWifi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the inherited headerView at this screen's header on every resume, as init does at
        // creation.
        this.headerView = headView;
    }

    private void init() {
        headerView = headView;
        mDatas = new ArrayList<>();
        // Both callbacks clear mDatas, so the bean of empty strings added below shows only until
        // the server answers or fails.
        getCanAddDevice();
        for (int i = 0; i < 1; i++) {
            CanAddDeviceBean bean = new CanAddDeviceBean("","","","","");
            mDatas.add(bean);
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the device name and hides both the online and the offline marker. The
        // icon is loaded with Glide from img_ip + "/" + the image path, so path "a.png" gives
        // img_ip/a.png; the load is skipped when the path is null or blank.
        deviceAdapter = new CommonAdapter<CanAddDeviceBean>(this, R.layout.device_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, CanAddDeviceBean deviceBean, int position) {
                holder.setText(R.id.device_name, deviceBean.getDeviceName())
                        .setVisible(R.id.device_online, false)
                        .setVisible(R.id.device_offline, false);
                ImageView ico_img = holder.getView(R.id.img_logo);
                if(deviceBean.getDeviceImgUrl()!=null && deviceBean.getDeviceImgUrl().trim().length()>0){
                    Glide.with(AddDeviceActivity.this).load(img_ip+"/"+deviceBean.getDeviceImgUrl()).into(ico_img);
                }

            }
        };
        deviceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Routing reads the device type at the tapped position. The smart-toothbrush type
                // string opens SearchDeviceActivity with the row's name as extra "device_name".
                // The smart-speaker type only shows a not-yet-available toast, and any other type
                // does nothing.
                BaseLog.i(TAG,"deviceType-->"+mDatas.get(position).getDeviceType());
                //根据设备类型跳转对应页面
                    if (mDatas.get(position).getDeviceType().equals("智能牙刷")) {
                        startActivity(new Intent(AddDeviceActivity.this, SearchDeviceActivity.class)
                        .putExtra("device_name",mDatas.get(position).getDeviceName()));
                    } else if(mDatas.get(position).getDeviceType().equals("智能音箱")){
                       T.showToast(AddDeviceActivity.this,"暂未上线，敬请期待");
                    }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns false, so a long press is not marked as handled and does nothing here.
                return false;
            }
        });
        recycler.setAdapter(deviceAdapter);

    }

    private void initWifi() {
        mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
    }

    /**
     * 查询可添加设备
     */
    private void getCanAddDevice() {
    	// The progress dialog stays up until one of the two callbacks dismisses it.
    	showDefaultDialog("正在获取网络数据，请稍后。。。");
        ShCcRequestUtils.getCanAddDeviceList(getApplication(),new ShVolley.IVolleyRequestlistener(){
            @Override
            public void okDate(Object date) {
            	dismissDefaultDialog();
                ShBaseBean shb = (ShBaseBean) date;
                // The reply body is parsed as a JSON array of CanAddDeviceBean; a null or empty
                // result leaves the list empty after the clear below.
                List<CanAddDeviceBean> datas = JSON.parseArray(shb.getBody().toString(), CanAddDeviceBean.class);
            	mDatas.clear();
            	if(datas!=null && datas.size()>0){
            		for (CanAddDeviceBean canAddDeviceBean : datas) {
            			mDatas.add(canAddDeviceBean);
            		}
            	}
            	// This call is needed because mDatas is changed in place and the adapter holds
            	// that same list.
            	deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void errDate(int errCode, String errMessage) {
            	dismissDefaultDialog();
            	// On failure the list is emptied, which also removes the initial empty row, and a
            	// short failure toast is shown.
            	mDatas.clear();
            	deviceAdapter.notifyDataSetChanged();
                T.showShort(AddDeviceActivity.this,"网络数据获取失败。");
            }
        });
    }

}
