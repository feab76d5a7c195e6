/*
 * Lets the user create or edit one alarm with hour and minute wheels plus label and repeat rows,
 * then saves or deletes it on the server. onCreate binds the views and calls inti, which fills the
 * wheels. If the intent carries a ClockRemindResp, inti loads that alarm's time, label and repeat;
 * otherwise it starts from the current time. The wheel listener and onActivityResult keep
 * hour_str, miniute_str, repeat_str and the label text current. The header's right text builds the
 * save request from these fields, and a successful save or delete returns result code 202 and
 * finishes.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.request.AlarmClockDelete;
import com.sh.android.crystalcontroller.beans.request.Alarmclock;
import com.sh.android.crystalcontroller.beans.request.AlarmclockReq;
import com.sh.android.crystalcontroller.beans.response.ClockRemindResp;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.sh.android.crystalcontroller.weiget.wheelview.OnWheelChangedListener;
import com.sh.android.crystalcontroller.weiget.wheelview.WheelView;
import com.sh.android.crystalcontroller.weiget.wheelview.adapter.ArrayWheelAdapter;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.ShTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The activity is its own wheel listener, so one onChanged call serves both the hour and the
 * minute wheel.
 */
public class ClockActivity extends BaseActivity implements OnWheelChangedListener {

    @Bind(R.id.lable_tv)
    TextView lableTv;
    @Bind(R.id.repeat_tv)
    TextView repeatTv;
    @Bind(R.id.ring_tv)
    TextView ringTv;
    @Bind(R.id.dele_btn)
    Button deleBtn;
    @Bind(R.id.hour_whell)
    WheelView hourWhell;
    @Bind(R.id.miniute_whell)
    WheelView miniuteWhell;
    @Bind(R.id.head_view)
    HeaderView headView;

    /**
     * The arrays hold two-digit labels "00".."23" and "00".."59", so a picked label can be joined
     * straight into the time string; hour_str and miniute_str hold the labels currently picked.
     */
    private String[] hour_data, miniute_data;
    private String hour_str, miniute_str;
    /**
     * An empty repeat_str means a one-off alarm; getTime, getRepeatContent and the save request
     * all branch on that.
     */
    String repeat_str = "";
    /**
     * A non-null value means edit mode, and its id goes into both the save request and the delete
     * request.
     */
    private ClockRemindResp clockRemindResp;

    @Override
    protected void onResume() {
        super.onResume();
        // Hands the bound header to the base class's headerView field on every resume.
        headerView = headView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        // Binding must come before inti, because inti uses the bound wheels, text views and header
        // at once.
        ButterKnife.bind(this);
        inti();
    }

    private void inti() {
        hourWhell.setBackgroundColor(Color.BLUE);
        hour_data = new String[24];
        // Single digits get a leading zero, so 7 becomes "07" while 15 stays "15".
        for (int i = 0; i < hour_data.length; i++) {
            if (i < 10) {
                hour_data[i] = "0" + String.valueOf(i);
            } else {
                hour_data[i] = String.valueOf(i);
            }
        }
        miniute_data = new String[60];
        for (int i = 0; i < miniute_data.length; i++) {
            if (i < 10) {
                miniute_data[i] = "0" + String.valueOf(i);
            } else {
                miniute_data[i] = String.valueOf(i);
            }
        }
        // Both branches below overwrite these defaults, from either the stored alarm or the
        // current time.
        hour_str = hour_data[0];
        miniute_str = miniute_data[0];
        hourWhell.addChangingListener(this);
        miniuteWhell.addChangingListener(this);
        hourWhell.setViewAdapter(new ArrayWheelAdapter<String>(this, hour_data));
        miniuteWhell.setViewAdapter(new ArrayWheelAdapter<String>(this, miniute_data));
        hourWhell.setVisibleItems(7);
        miniuteWhell.setVisibleItems(7);
        // The extra named "device" decides the mode: if present the screen edits that alarm and
        // shows the delete button, if absent it creates a new one.
        clockRemindResp = (ClockRemindResp) getIntent().getSerializableExtra("device");
        if (EmptyUtils.isNotEmpty(clockRemindResp)) {
            headView.setMidText("修改闹钟");
            deleBtn.setVisibility(View.VISIBLE);
            if (EmptyUtils.isNotEmpty(clockRemindResp.getActime())) {
                String actime_h = clockRemindResp.getActime();
                String actime_m = clockRemindResp.getActime();
                // Both substrings come from the same actime: characters 8–9 are the hour and 10–11
                // the minute. If characters 8 to 11 are "0730", the wheels show 07 and 30. A
                // string shorter than 12 characters makes substring throw.
                hour_str = actime_h.substring(8, 10);
                miniute_str = actime_m.substring(10, 12);
                // This loop only finds the index of the matching label; a value outside "00".."23"
                // leaves the wheel where it was.
                for (int i = 0; i < hour_data.length; i++) {
                    if (hour_str.equals(hour_data[i])) {
                        hourWhell.setCurrentItem(i);
                    }
                }
                for (int i = 0; i < miniute_data.length; i++) {
                    if (miniute_str.equals(miniute_data[i])) {
                        miniuteWhell.setCurrentItem(i);
                    }
                }
            }
            lableTv.setText(clockRemindResp.getContent());
            // A null repeat is treated as empty, meaning a one-off alarm.
            repeat_str = clockRemindResp.getRepeat() == null ? "" : clockRemindResp.getRepeat();
            repeatTv.setText(getRepeatContent(repeat_str));
        } else {
            String actime_h = getTimeHMS();
            String actime_m = getTimeHMS();
            // This uses the same slicing as the edit branch, taking the hour from characters 8–9
            // of getTimeHMS() and the minute from 10–11.
            hour_str = actime_h.substring(8, 10);
            miniute_str = actime_m.substring(10, 12);
            for (int i = 0; i < hour_data.length; i++) {
                if (hour_str.equals(hour_data[i])) {
                    hourWhell.setCurrentItem(i);
                }
            }
            for (int i = 0; i < miniute_data.length; i++) {
                if (miniute_str.equals(miniute_data[i])) {
                    miniuteWhell.setCurrentItem(i);
                }
            }
        }
        // The save action reads the picked hour and minute, repeat_str and the label text at the
        // moment of the tap.
        headView.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmclockReq alarmclockReq = new AlarmclockReq();
                alarmclockReq.operatorids = getUserId_2();
                alarmclockReq.token = getToken();
                List<Alarmclock> alarmclocks = new ArrayList<Alarmclock>();
                Alarmclock alarmclock = new Alarmclock();
                if (EmptyUtils.isNotEmpty(clockRemindResp)) {
                    // Only an edit carries an id; for a new alarm the id is left unset.
                    alarmclock.id = clockRemindResp.getId();
                }
                alarmclock.isopen = 1;
                String s = getDate() + hour_str + miniute_str + "00";
                // getTime builds a local date plus HH, mm and "00" seconds.
                // ShTimeUtils.localTimeToGreenwich then converts it, and the device's time zone ID
                // is sent in the next field.
                alarmclock.actime = ShTimeUtils.localTimeToGreenwich(getTime(hour_str, miniute_str, repeat_str));
                alarmclock.timezone = TimeZone.getDefault().getID();
                alarmclock.repeat = repeat_str.toString().length() > 0 ? repeat_str : "";
                alarmclock.content = lableTv.getText().toString();
                alarmclock.ringtones = "默认铃声.mp3";
                alarmclock.acinnerid = getUserId_2();
                alarmclocks.add(alarmclock);
                alarmclockReq.alarmclocks = alarmclocks;
                saveClockData(alarmclockReq);
            }
        });
    }

    /**
     * getTime returns a date string followed by hour, minute and "00". It picks the date part
     * according to whether the alarm repeats and whether the chosen time has already passed today.
     */
    private String getTime(String hour, String minute, String repeat) {
        String time_str;
        if (repeat.toString().length() == 0) {
            int h = Integer.parseInt(hour);
            int m = Integer.parseInt(minute);
            Calendar time = Calendar.getInstance();
            int currentHour = time.get(Calendar.HOUR_OF_DAY);
            int miniuteHour = time.get(Calendar.MINUTE);
            // Example at 14:30: choosing 09:15 or 14:10 takes getSpecifiedDayAfter(), while
            // choosing 14:30 or later takes getDate(). Only one-off alarms get this check;
            // repeating ones always use getDate().
            if (h < currentHour || (h == currentHour && m < miniuteHour)) {
                time_str = getSpecifiedDayAfter() + hour + minute + "00";
            } else {
                time_str = getDate() + hour + minute + "00";
            }
        } else {
            time_str = getDate() + hour + minute + "00";
        }
        return time_str;
    }

    /**
     * One handler serves four views. The label and repeat screens are both started with request
     * code 200, and onActivityResult tells their results apart by result code. The ring screen is
     * started without expecting a result.
     */
    @OnClick({R.id.lable_tv, R.id.repeat_tv, R.id.ring_tv, R.id.dele_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lable_tv:
                Intent intent = new Intent(this, LableSetActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.repeat_tv:
                Intent intent2 = new Intent(this, RepeatASetActivity.class);
                // The current repeat code is passed along so the repeat screen can open with it
                // preselected.
                intent2.putExtra("repeat_name", repeat_str);
                startActivityForResult(intent2, 200);
                break;
            case R.id.ring_tv:
                Intent intent3 = new Intent(this, RingSetActivity.class);
                startActivity(intent3);
                break;
            case R.id.dele_btn:
                AlarmClockDelete alarmClockDelete = new AlarmClockDelete();
                alarmClockDelete.operatorids = getUserId_2();
                alarmClockDelete.token = getToken();
                List<String> list = new ArrayList<String>();
                // This reads the id from clockRemindResp, which inti loads only in edit mode, the
                // same case in which it makes this button visible.
                list.add(clockRemindResp.getId());
                alarmClockDelete.acids = list;
                deleteClockData(alarmClockDelete);
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The identity check picks which field to update. The value is read back from the wheel's
        // current item rather than from newValue.
        if (wheel == hourWhell) {
            hour_str = (hour_data[hourWhell.getCurrentItem()]);
        } else if (wheel == miniuteWhell) {
            miniute_str = (miniute_data[miniuteWhell.getCurrentItem()]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code decides the case: 202 comes with a new label and 201 with a repeat code.
        // Both read the extra "lable_name", and requestCode is not checked.
        switch (resultCode) {
            case 202:
                String lable_name = data.getStringExtra("lable_name");
                if (EmptyUtils.isNotEmpty(lable_name)) {
                    lableTv.setText(lable_name);
                }
                break;
            case 201:
                String repeat_name = data.getStringExtra("lable_name");
                if (EmptyUtils.isNotEmpty(repeat_name)) {
                    // A non-empty code is stored raw for the request, while the row shows its
                    // readable form from getRepeatContent.
                    repeat_str = repeat_name;
                    repeatTv.setText(getRepeatContent(repeat_str));
                } else {
                    // An empty or missing code turns the alarm back into a one-off, showing "一次性"
                    // in the row.
                    repeat_str = "";
                    repeatTv.setText("一次性");
                }
                break;
        }
    }

    /**
     * Maps a repeat code to display text. Empty gives "一次性", "EVERYDAY" gives "每天", and exactly
     * "W1,W2,W3,W4,W5" gives "工作日". Any other value is turned into weekday names.
     */
    private String getRepeatContent(String repeat_str) {
        String repeat = "";
        if (EmptyUtils.isNotEmpty(repeat_str)) {
            if (repeat_str.equals("EVERYDAY")) {
                repeat = "每天";
            } else if (repeat_str.equals("W1,W2,W3,W4,W5")) {
                repeat = "工作日";
            } else if (repeat_str.length() > 0) {
                StringBuilder sb = new StringBuilder("");
                // Each check looks for the digit anywhere in the code, so "W2,W4" gives "周二,周四,"
                // and the trailing comma is removed afterwards.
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
                // If no digit matched, the builder is empty and the result is an empty string.
                if (sb.lastIndexOf(",") != -1) {
                    sb.deleteCharAt(sb.lastIndexOf(","));
                }
                repeat = sb.toString();
            }
        } else {
            repeat = "一次性";
        }
        return repeat;
    }

    /**
     * 保存闹钟数据
     */
    private void saveClockData(AlarmclockReq alarmclockReq) {
        // The dialog stays up until one of the two callbacks dismisses it.
        showDefaultDialog("正在获取数据，请稍后。。。");
        ShCcRequestUtils.saveClockNotes(ClockActivity.this.getApplication(), alarmclockReq, new ShVolley.IVolleyRequestlistener() {

            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                Intent mIntent = new Intent();
                mIntent.putExtra("result", true);
                // Result code 202 and the extra "result"=true tell the calling screen that the
                // alarm list changed.
                ClockActivity.this.setResult(202, mIntent);
                ClockActivity.this.finish();
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                showToast("数据获取失败,请重试.");
            }
        });
    }

    /**
     * 删除闹钟数据
     */
    private void deleteClockData(AlarmClockDelete alarmclockReq) {
        showDefaultDialog("正在获取数据，请稍后。。。");
        ShCcRequestUtils.deleteClockNotes(ClockActivity.this.getApplication(), alarmclockReq, new ShVolley.IVolleyRequestlistener() {

            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                // Deletion counts as successful only when the body's text is exactly {"status":1}.
                // A missing body or any other text shows a failure toast, and the screen stays
                // open.
                if (EmptyUtils.isNotEmpty(((ShBaseBean) date).getBody()) && EmptyUtils.isNotEmpty(((ShBaseBean) date).getBody().toString())) {
                    if (((ShBaseBean) date).getBody().toString().equals("{\"status\":1}")) {
                        T.showShort(ClockActivity.this, "删除成功");
                        Intent mIntent = new Intent();
                        mIntent.putExtra("result", true);
                        ClockActivity.this.setResult(202, mIntent);
                        ClockActivity.this.finish();
                    } else {
                        T.showShort(ClockActivity.this, "删除失败");
                    }
                } else {
                    T.showShort(ClockActivity.this, "删除失败");
                }
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                // A request error only dismisses the dialog and shows a retry toast; the screen
                // stays open so the user can try again.
                dismissDefaultDialog();
                showToast("数据获取失败,请重试.");
            }
        });
    }
}
