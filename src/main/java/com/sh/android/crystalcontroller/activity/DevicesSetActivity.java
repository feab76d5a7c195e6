/*
 * Shows the devices in the user's circles as a grid and lets the user open, unbind or add them. On
 * creation it loads the user's circles, then loads the members of those circles into the
 * application-wide mMembersArr. The grid adapter, the tap and long-press handlers and the unbind
 * handler all read that list by position. A tap opens a screen chosen by member type, a long press
 * confirms and sends an unbind request whose result comes back through mHandler, and the add
 * button shows a popup of add options. It also starts background services and schedules the
 * weather update and the periodic task.
 */
package com.sh.android.crystalcontroller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.beans.request.CircleInfoArr;
import com.sh.android.crystalcontroller.beans.request.DeleteCircleInfoBean;
import com.sh.android.crystalcontroller.beans.request.MemberInfo;
import com.sh.android.crystalcontroller.beans.request.SearchMemberInfoMutilRes;
import com.sh.android.crystalcontroller.beans.request.SearchMemberInfoSingleRes;
import com.sh.android.crystalcontroller.beans.response.CircleInfo;
import com.sh.android.crystalcontroller.beans.response.CircleMember;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.beans.response.SaveToothBrushRes;
import com.sh.android.crystalcontroller.beans.response.SearchCircleInfoByMemberIdRes;
import com.sh.android.crystalcontroller.beans.response.ToothBrushHistory;
import com.sh.android.crystalcontroller.dialog.ConnectBleDialog;
import com.sh.android.crystalcontroller.dialog.MyDialog;
import com.sh.android.crystalcontroller.services.HttpSocketPush;
import com.sh.android.crystalcontroller.services.RublikSemanticService;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.ShContinueRun;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseToast;
import com.dranero.general.utils.UpdateWeatherUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevicesSetActivity extends SemanticTwoActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    private Button mButton;
    private GridView mGridView;
    /**
     * Reads the shared member list on every redraw, so each change to that list must be followed
     * by notifyDataSetChanged.
     */
    private MyGridAdapter mAdapter;
    /**
     * Owns mMembersArr, the list behind the grid; indices in it are the grid positions used by
     * every click handler here.
     */
    private CrystalAppliction mApplication;
    private LoginRes mLoginRes;
    /**
     * One wait dialog reused for the initial load and for each unbind, so its title is reset
     * before each show.
     */
    private ConnectBleDialog mConnBleDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 解绑成功
                    // getInt returns an int, so remove(int) removes by index, using the position
                    // captured when the long press happened.
                    mApplication.mMembersArr.remove(msg.getData().getInt("position"));
                    mAdapter.notifyDataSetChanged();
                // Reached directly on failure and, since case 1 has no break, also after a
                // successful removal, so both outcomes close the dialog and show the toast.
                case 2:// 关闭等待框并提示
                    mConnBleDialog.dismiss();
                    BaseToast.toast(DevicesSetActivity.this, msg.getData().getString("toastMsg"));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_set_main);

        mApplication = (CrystalAppliction) getApplication();
        // mLoginRes must be set before initData and getUserId_2 run, as both read its fields.
        mLoginRes = mApplication.getLoginRes();

        // Starts the push service; the item tap handler starts it again, which reaches the already
        // running service.
        Intent intent = new Intent(this, HttpSocketPush.class);
        startService(intent);

        // initView must come first, because the callbacks started by initData call mAdapter, which
        // initView creates.
        initView();
        initData();

        UpdateWeatherUtil.setNextUpdateAlarmToSystem(this);
        // Signs the current user id in to the analytics profile.
        MobclickAgent.onProfileSignIn(getUserId_2());

        //启动命令服务
        startService(new Intent(DevicesSetActivity.this, RublikSemanticService.class));
        //绑定命令服务
        bindSemanticService();
        //启动周期任务
        ShContinueRun.setNextRunToSystem(this);
    }

    @Override
    public void updateUnity3d(int action, String msg) {

    }

    /**
     * @title 控件初始化
     */
    private void initView() {
        mGridView = (GridView) findViewById(R.id.adsm_grid);
        mAdapter = new MyGridAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new MyItemClickListener());
        mGridView.setOnItemLongClickListener(this);

        mButton = (Button) findViewById(R.id.adsm_bt_add_devices);
        mButton.setOnClickListener(this);

        findViewById(R.id.adsm_bt_microphone_menu).setOnClickListener(this);
        findViewById(R.id.adsm_bt_other).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A stored sh_is_exit flag sends the user back to the login screen and closes this one;
        // otherwise the grid is redrawn from the current shared list.
        if (ShCcBaseSP.getBoolean(this, "sh_is_exit")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @title 初始化数据
     */
    private void initData() {

        // 更新等待对话框
        mConnBleDialog = new ConnectBleDialog(this);
        // The dialog stays open across both requests and is dismissed either on this request's
        // failure or in the callbacks of requestUserInfoByCircle.
        mConnBleDialog.createConfirmDialog();
        mConnBleDialog.setTitle("正在加载数据，请稍后。。。");
        mConnBleDialog.show();

        MemberInfo memberInfo = new MemberInfo(mLoginRes.userId, mLoginRes.token, mLoginRes.userId);

        ShCcRequestUtils.searchCircleInfoByMemberId(getApplication(), memberInfo, new ShVolley.IVolleyRequestlistener() {

            @Override
            public void okDate(Object date) {

                SearchCircleInfoByMemberIdRes sciRes = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SearchCircleInfoByMemberIdRes.class);

                // 获取自己作为创建者的圈子信息
                for (CircleInfo info : sciRes.circleInfos) {
                    if (info.creator.equals(mLoginRes.userId)) {
                        mApplication.mySelfMemberInfo = info;
                        break;
                    }
                }

                // 获取圈子信息 ,圈子信息用于请求圈子里面的成员信息
                requestUserInfoByCircle(sciRes.circleInfos);
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                // On failure the second request is never made and the grid keeps its previous
                // contents.
                Toast.makeText(DevicesSetActivity.this, "请求失败，请重新请求！", Toast.LENGTH_SHORT).show();
                mConnBleDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param cinfoArr 获取圈子信息
     * @title 根据圈子信息获取成员信息
     */
    private void requestUserInfoByCircle(List<CircleInfo> cinfoArr) {

        // 构建圈子ID集合
        List<String> idArr = new ArrayList<>();
        // Collects only the ids, in the order the server returned the circles; an empty circle
        // list gives an empty id list.
        for (CircleInfo info : cinfoArr) {
            idArr.add(info.id);
        }
        CircleInfoArr citcleInfoArr = new CircleInfoArr();
        citcleInfoArr.operatorId = mLoginRes.userId;
        citcleInfoArr.token = mLoginRes.token;
        citcleInfoArr.circleIds = idArr;

        // 请求成员信息
        ShCcRequestUtils.searchCircleInfoArr(getApplication(), citcleInfoArr, new ShVolley.IVolleyRequestlistener() {

            @Override
            public void okDate(Object date) {
                // 显示成员集合
                mApplication.mMembersArr.clear();

                SearchMemberInfoMutilRes smimRes = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SearchMemberInfoMutilRes.class);
                // If parsing yields null, the list stays empty after the clear.
                if (smimRes != null) {
                    List<SearchMemberInfoSingleRes> searchMemberInfoSingleRes = smimRes.searchMemberInfoSingleRes;
                    for (SearchMemberInfoSingleRes res : searchMemberInfoSingleRes) {
                        List<CircleMember> circleMembers = res.circleMembers;
                        for (CircleMember member : circleMembers) {
                            // Skips members of type USER and any member equal, by
                            // CircleMember.equals, to one already added, so a device found in two
                            // circles appears once.
                            if (!"USER".equals(member.type) && !mApplication.mMembersArr.contains(member)) {// 不显示家庭成员,并且不重复显示已直接显示出来的成员
                                mApplication.mMembersArr.add(member);
                            }
                        }
                    }
                }

                // 排序
                Collections.sort(mApplication.mMembersArr);

                mAdapter.notifyDataSetChanged();
                // Closes the wait dialog opened in initData only after the grid has the new data.
                mConnBleDialog.dismiss();
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                mConnBleDialog.dismiss();
                BaseLog.i(TAG, errMessage);
                Toast.makeText(DevicesSetActivity.this, errMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // mButton and the two other buttons set up in initView share this listener and are told
        // apart by id.
        switch (v.getId()) {

            case R.id.adsm_bt_microphone_menu:// 语音控制界面调起
                doSomeThingBywakeUp();
                break;

            case R.id.adsm_bt_other:// 跳转到主页
                startActivity(new Intent(this, HomeActivity.class));
                break;

            // 添加设备
            case R.id.adsm_bt_add_devices:
                showPopu();
                break;

            default:
                Toast.makeText(DevicesSetActivity.this, "功能暂未开放", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Created on the first call to showPopu and reused afterwards.
     */
    private PopupWindow popupWindow;
    /**
     * Holds the most recently parsed response from the toothbrush history save in the popup.
     */
    SaveToothBrushRes stbr;
    /**
     * Content view of the popup, inflated once together with it.
     */
    View view;

    @Override
    public void onInit() {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        // The member and position are captured now; the confirm and request callbacks use these
        // values, not the list as it stands when they run.
        final CircleMember circleMember = mApplication.mMembersArr.get(position);
        MyDialog myDialog = new MyDialog(DevicesSetActivity.this, 1) {
            @Override
            public void ok() {

                mConnBleDialog.setTitle("正在解绑操作，请稍后。。。");
                mConnBleDialog.show();

                // DeleteCircleInfoBean.auto builds the request from the chosen member and the
                // login data.
                ShCcRequestUtils.deleteCircleInfoArr(DevicesSetActivity.this.getApplication(), new DeleteCircleInfoBean().auto(circleMember, mLoginRes), new ShVolley.IVolleyRequestlistener() {

                    @Override
                    public void okDate(Object date) {
                        // Both outcomes are posted to mHandler, which owns the list change, the
                        // dialog and the toast.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("toastMsg", "水晶解绑成功");
                        bundle.putInt("position", position);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void errDate(int errCode, String errMessage) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("toastMsg", "水晶解绑失败");
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                });
            }

            @Override
            public void no() {

            }
        };
        // The confirmation names the member by its nikeName, the same text the grid shows.
        myDialog.setBody("您确定要将" + circleMember.nikeName + "解绑吗？");
        myDialog.show();
        // Returning true consumes the long press so the grid does not also treat it as a normal
        // item tap.
        return true;
    }

    private void showPopu() {
        // The popup and its three option listeners are built only on the first call.
        if (popupWindow == null) {
            view = LayoutInflater.from(this).inflate(R.layout.popu_window_select_page, null);
            // 扫码
            view.findViewById(R.id.pp_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DevicesSetActivity.this, MipcaActivityCapture.class));
                    popupWindow.dismiss();
                }
            });

            // 2维码
            view.findViewById(R.id.pp_erweima).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves a toothbrush history record for the current user using fixed values;
                    // this option does not close the popup.
                    ToothBrushHistory bcb = new ToothBrushHistory(getUserId_2(), "CN_000006_YASHUA_19219fbb32364de8a5c3c894748e4a3a",
                            "20160804092845", 120);
                    ShCcRequestUtils.saveToothBrushHis(getApplication(), bcb, new ShVolley.IVolleyRequestlistener() {
                        @Override
                        public void okDate(Object date) {
                            // A null body leaves stbr unchanged; the error callback does nothing.
                            if (((ShBaseBean) date).getBody() != null) {
                                stbr = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveToothBrushRes.class);
                                Log.i(TAG, "-------------------------->" + stbr.toString());
                            }

                        }

                        @Override
                        public void errDate(int errCode, String errMessage) {

                        }
                    });
                }
            });
            // 雷达
            view.findViewById(R.id.pp_radar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳到蓝牙设备搜索界面
                    Intent intent = new Intent(DevicesSetActivity.this, SearchThirdBleDeviceActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            // The background drawable together with outside-touchable and focusable lets a touch
            // outside the popup close it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popu_bg));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        int[] location = new int[2];
        // location receives the button's screen x and y; the popup is then drawn 30 px left of and
        // 510 px above that point, so a button at (400, 1600) puts it at (370, 1090).
        mButton.getLocationOnScreen(location);
        popupWindow.showAtLocation(mButton, Gravity.NO_GRAVITY, location[0] - 30, location[1] - 510);
    }

    /**
     * Returns the logged-in user id, used for the analytics sign-in and for the toothbrush history
     * record.
     */
    protected String getUserId_2() {
        return mLoginRes.userId;
    }

    private class MyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            startService(new Intent(DevicesSetActivity.this, HttpSocketPush.class));

            CircleMember circleMember = mApplication.mMembersArr.get(position);
            Intent intent = null;
            // SHUIJING opens MainActivity with the member id as numberId, YASHUA stores the id as
            // the current brush and opens the BLE test screen with its address, and any other type
            // leaves intent null so nothing opens.
            if ("SHUIJING".equals(circleMember.type)) {
                intent = new Intent(DevicesSetActivity.this, MainActivity.class);
                intent.putExtra("numberId", circleMember.memberId);
            } else if ("YASHUA".equals(circleMember.type)) {
                ZqTool.getZqTool(DevicesSetActivity.this).setBrush_id(circleMember.memberId);
                intent = new Intent(DevicesSetActivity.this, ToothbrushBleTestActivity.class);
                intent.putExtra("bluetoothAddress", circleMember.bluetoothAddress);
            }
            if (intent != null) {
                startActivity(intent);
            }
        }

    }

    class MyGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The null check guards only the count; getView reads the list directly.
            return mApplication.mMembersArr != null ? mApplication.mMembersArr.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mApplication.mMembersArr != null ? mApplication.mMembersArr.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so nothing here relies on item ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses a row view and its holder when the grid passes one back; otherwise it
            // inflates item_devices and stores the holder in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(DevicesSetActivity.this, R.layout.item_devices, null);
                holder.mTvicon = ((TextView) convertView.findViewById(R.id.id_iv_icon));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CircleMember circleMember = mApplication.mMembersArr.get(position);
            // Each cell shows only the member's nikeName.
            holder.mTvicon.setText(circleMember.nikeName);
            return convertView;
        }
    }

    /**
     * Caches the row's text view so recycled rows skip the lookup by id.
     */
    class ViewHolder {
        TextView mTvicon;
    }

}
