/*
 * Lists a user's alarm clocks, lets each be switched on or off, and sends the whole list back to
 * the server when the user leaves with the left header icon. The data list is the adapter's
 * backing list: requestData fills it with server entries whose actime is converted to local time,
 * the row checkboxes write isopen into it, and saveClockList reads it to build an AlarmclockReq
 * whose times are converted back to Greenwich time. Adding or editing a clock opens ClockActivity
 * with request code 201, and a returned 202 result carrying result=true reloads the list.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.request.Alarmclock;
import com.sh.android.crystalcontroller.beans.request.AlarmclockReq;
import com.sh.android.crystalcontroller.beans.request.ClockRemindReq;
import com.sh.android.crystalcontroller.beans.response.ClockRemindResp;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.sh.android.crystalcontroller.weiget.recycler.CommonAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.MultiItemTypeAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.ViewHolder;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.ShTimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ClockRemindActivity extends BaseActivity {

    @Bind(R.id.head_view)
    HeaderView headView;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    private CommonAdapter<ClockRemindResp> mAdapter;
    /**
     * The same list instance is passed to mAdapter and is cleared and refilled in place, never
     * replaced, so the adapter always renders the current contents.
     */
    private List<ClockRemindResp> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_remind);
        // Binding has to happen before init, which uses headView and recycler straight away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        headView.setRightIcoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ClockActivity without a "device" extra, unlike the row click; both use
                // request code 201, so both come back through onActivityResult.
                startActivityForResult(new Intent(ClockRemindActivity.this, ClockActivity.class), 201);

            }
        });
        headView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list finishes at once. Otherwise the activity stays open until the save
                // request answers, because saveClockData calls finish in both of its callbacks.
                if (data.size() > 0) {
                    saveClockList(data);
                } else {
                    finish();
                }
            }
        });
        data = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<ClockRemindResp>(this, R.layout.clock_tip_item, data) {
            @Override
            protected void convert(ViewHolder holder, ClockRemindResp clockRemindResp, final int position) {
                // Rows missing isopen, actime or content are shown blank with no toggle listener.
                if (EmptyUtils.isNotEmpty(clockRemindResp.getIsopen())
                        && EmptyUtils.isNotEmpty(clockRemindResp.getActime())
                        && EmptyUtils.isNotEmpty(clockRemindResp.getContent())
                        ) {
                    String actime_h = clockRemindResp.getActime(); //取下yyyyMMddHHmmss 格式的yyyyMMddHHmmss时间戳
                    String actime_m = clockRemindResp.getActime();//取下yyyyMMddHHmmss 格式的yyyyMMddHHmmss时间戳
                    // Characters 8–9 hold the hour and 10–11 the minute. Parsing the hour drops a
                    // leading zero, so 0830 in those places shows as 8:30, while the minute keeps
                    // both digits.
                    String time = Integer.parseInt(actime_h.substring(8, 10)) + ":" + actime_m.substring(10, 12);
                    holder.setText(R.id.time_tv, time);
                    CheckBox cb = holder.getView(R.id.chat_isshow);
                    // 复用的条目可能还带着上一个位置的监听,先移除再设置状态
                    cb.setOnCheckedChangeListener(null);
                    if (clockRemindResp.getIsopen() == 1) {
                        cb.setChecked(true);
                    } else if (clockRemindResp.getIsopen() == 0) {
                        cb.setChecked(false);
                    }
                    // The listener captures the bound position and writes isopen straight into
                    // data. Toggles are therefore only kept locally until saveClockList sends
                    // them.
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                data.get(position).setIsopen(1);//开启闹钟
                            } else {
                                data.get(position).setIsopen(0);//关闭闹钟
                            }
                        }
                    });
                    // The detail line is the content, a comma, then the label from
                    // getRepeatContent, for example "content,一次性" when repeat is empty.
                    holder.setText(R.id.detail_tv, clockRemindResp.getContent() + "," + getRepeatContent(clockRemindResp.getRepeat()));//重复方式
                } else {
                    // This branch sets no new listener, so toggling a row without complete data
                    // changes nothing in data.
                    CheckBox cb = holder.getView(R.id.chat_isshow);
                    cb.setOnCheckedChangeListener(null);
                    cb.setChecked(false);
                    holder.setText(R.id.time_tv, "");
                    holder.setText(R.id.detail_tv, "");
                }
            }

        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the tapped entry as the "device" extra. The cast needs ClockRemindResp to
                // be Serializable at runtime, or it throws ClassCastException.
                startActivityForResult(new Intent(ClockRemindActivity.this, ClockActivity.class).putExtra("device", (Serializable) data.get(position)), 201);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(mAdapter);
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code. Here the parameter data is the
        // returned Intent and shadows the list field.
        if (resultCode == 202) {
            boolean flag = data.getBooleanExtra("result", false);
            if (flag) {
                requestData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestData() {
        showDefaultDialog("正在获取数据，请稍后。。。");
        ClockRemindReq req = new ClockRemindReq(getUserId_2(), getToken(), getUserId_2());
        ShCcRequestUtils.searchClockNotes(getApplication(), req, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                ShBaseBean bean = (ShBaseBean) date;
                // The body is parsed as a JSON array of ClockRemindResp. A null or empty result
                // leaves data empty after the clear below.
                List<ClockRemindResp> list = JSON.parseArray(bean.getBody().toString(), ClockRemindResp.class);
                // Clearing first makes a reload replace the rows instead of appending to them.
                data.clear();
                if (EmptyUtils.isNotEmpty(list)) {
                    for (ClockRemindResp obj : list) {
                        /**向服务端请求数据时,服务端返回的时间为格林威治时间,需要转本地时间.
                         */
                        obj.setActime(ShTimeUtils.greenwichToLocalTime(obj.getActime()));
                        data.add(obj);
                    }
                }
                // One notify after the whole refill. errDate neither clears nor notifies, so a
                // failed reload keeps the previous rows on screen.
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                showToast("数据获取失败,请重试.");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands this screen's header to the inherited headerView field on every resume.
        headerView = headView;
    }

    /**
     * Maps a repeat code to a label. Null or empty gives 一次性, EVERYDAY gives 每天, and exactly
     * W1,W2,W3,W4,W5 gives 工作日. Any other value is scanned for the digits 1 to 7, and each digit
     * found adds its weekday. For W1,W3,W6 the builder holds 周一,周三,周六, before the trailing comma
     * is dropped. A string with none of those digits yields an empty label.
     */
    private String getRepeatContent(String repeat_str) {
        String repeat = "";
        if (EmptyUtils.isNotEmpty(repeat_str)) {
            if (repeat_str.equals("EVERYDAY")) { //每天
                repeat = "每天";
            } else if (repeat_str.equals("W1,W2,W3,W4,W5")) {
                repeat = "工作日";
            } else {
                if (repeat_str.length() > 0) {
                    StringBuilder sb = new StringBuilder("");
                    if (repeat_str.contains("1")) {
                        sb.append("周一,");
                    }
                    if (repeat_str.contains("2")) {
                        sb.append("周二,");
                    }
                    if (repeat_str.contains("3")) {
                        sb.append("周三,");
                    }
                    if (repeat_str.contains("4")) {
                        sb.append("周四,");
                    }
                    if (repeat_str.contains("5")) {
                        sb.append("周五,");
                    }
                    if (repeat_str.contains("6")) {
                        sb.append("周六,");
                    }
                    if (repeat_str.contains("7")) {
                        sb.append("周日,");
                    }
                    if (sb.lastIndexOf(",") != -1) {
                        sb.deleteCharAt(sb.lastIndexOf(","));
                    }
                    repeat = sb.toString();
                }
            }
        } else {
            repeat = "一次性";
        }
        return repeat;
    }

    /**
     * Turns each entry into an Alarmclock and sends them all in one AlarmclockReq. Seconds are
     * fixed at 00, and the local time from getTime is converted to Greenwich time, the reverse of
     * the conversion in requestData. A null or empty list sends nothing, so nothing finishes the
     * activity on that path.
     */
    private void saveClockList(List<ClockRemindResp> clocks) {
        if (EmptyUtils.isNotEmpty(clocks) && clocks.size() > 0) {
            AlarmclockReq alarmclockReq = new AlarmclockReq();
            alarmclockReq.operatorids = getUserId_2();
            alarmclockReq.token = getToken();
            List<Alarmclock> alarmclocks = new ArrayList<>();
            for (ClockRemindResp clockRemindResp : clocks) {
                Alarmclock alarmclock = new Alarmclock();
                alarmclock.id = clockRemindResp.getId();
                alarmclock.isopen = clockRemindResp.getIsopen();
                String actime_h = clockRemindResp.getActime(); //取下yyyyMMddHHmmss 格式的yyyyMMddHHmmss时间戳
                String actime_m = clockRemindResp.getActime();//取下yyyyMMddHHmmss 格式的yyyyMMddHHmmss时间戳
                String hour_str = actime_h.substring(8, 10);
                String miniute_str = actime_m.substring(10, 12);
                /**
                 * 闹钟有重复周期,判断是否选择了一次性或重复.
                 * 一次性: 若闹铃时间不早于现在的时间,设置当天;
                 * 若闹铃时间早于现在的时间,设置第二天.
                 * 重复: 不判断是否早于当前时间,直接设置当天,秒数为00.
                 */
                String s = getDate() + hour_str + miniute_str + "00";
                alarmclock.actime = ShTimeUtils.localTimeToGreenwich(getTime(hour_str, miniute_str, clockRemindResp.getRepeat()));
                alarmclock.timezone = TimeZone.getDefault().getID();
                // A null repeat is sent as an empty string; getTime treats null and empty alike as
                // a one-shot alarm.
                alarmclock.repeat = clockRemindResp.getRepeat() != null && clockRemindResp.getRepeat().length() > 0 ?
                        clockRemindResp.getRepeat() : "";
                alarmclock.content = clockRemindResp.getContent();
                alarmclock.ringtones = "默认铃声.mp3";
                alarmclock.acinnerid = getUserId_2();
                alarmclocks.add(alarmclock);
            }
            alarmclockReq.alarmclocks = alarmclocks;
            saveClockData(alarmclockReq);
        }
    }

    /**
     * Builds a date prefix followed by hour, minute and "00". A repeating alarm always uses
     * getDate's prefix. A one-shot alarm uses getDate when its hour and minute are not before the
     * current local time, and getSpecifiedDayAfter otherwise. With the clock at 14:20, a one-shot
     * alarm at 14:10 has an equal hour and a smaller minute, so it gets the getSpecifiedDayAfter
     * prefix. Alarms at 14:20 or 15:05 keep getDate's prefix.
     */
    private String getTime(String hour, String minute, String repeat) {
        String time_str;
        if (repeat == null || repeat.length() == 0) { //一次性
            int h = Integer.parseInt(hour);
            int m = Integer.parseInt(minute);
            Calendar time = Calendar.getInstance();//本地时间
            int currentHour = time.get(Calendar.HOUR_OF_DAY);
            int miniuteHour = time.get(Calendar.MINUTE);
            if (h >= currentHour) { //闹铃时间大于现在的时间.设置当天.
                if (h == currentHour) { //若小时重合,判断分
                    if (m >= miniuteHour) { //若分钟大于现在时间
                        time_str = (getDate() + hour + minute + "00"); //设置当天.
                    } else {
                        time_str = (getSpecifiedDayAfter() + hour + minute + "00"); //设置第二天

                    }
                } else {
                    time_str = (getDate() + hour + minute + "00"); //设置当天.
                }
            } else { //闹铃时间小于现在的时间.设置第二天.
                time_str = (getSpecifiedDayAfter() + hour + minute + "00"); //设置第二天
            }

        } else {
            time_str = (getDate() + hour + minute + "00");

        }
        return time_str;
    }

    /**
     * Both callbacks close the dialog and finish the activity, so a failed save shows the toast
     * and still leaves the screen.
     */
    private void saveClockData(AlarmclockReq alarmclockReq) {

        showDefaultDialog("正在获取数据，请稍后。。。");
        ShCcRequestUtils.saveClockNotes(getApplication(), alarmclockReq, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                finish();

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
