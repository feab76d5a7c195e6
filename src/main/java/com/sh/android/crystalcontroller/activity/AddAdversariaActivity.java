/*
 * Builds a reminder from typed text, a day, an hour, a minute and a repeat rule, then submits it
 * to the server. The day wheel shows a 61-day window of parallel arrays centred on index 30.
 * DateALG, dealDate1 and dealDate2 rebuild the window in that order, because each reads what the
 * one before it filled. The fields h and s hold the chosen hour and minute indexes, and the
 * display text, the commit string and getDateCommit all read them. Results from the server are
 * shown through mHandler, and a registered broadcast receiver can also submit a Memorandum carried
 * by an intent.
 */
package com.sh.android.crystalcontroller.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.SaveMemo;
import com.sh.android.crystalcontroller.beans.response.Mark;
import com.sh.android.crystalcontroller.beans.response.Memorandum;
import com.sh.android.crystalcontroller.weiget.wheelview.OnWheelChangedListener;
import com.sh.android.crystalcontroller.weiget.wheelview.OnWheelScrollListener;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.weiget.wheelview.StrericWheelAdapter;
import com.sh.android.crystalcontroller.weiget.wheelview.WheelView;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseToast;
import com.dranero.general.utils.ShTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 类描述：备忘录添加页面
 */
@SuppressLint("SimpleDateFormat")
public class AddAdversariaActivity extends BasicActivity implements OnWheelScrollListener, OnWheelChangedListener {
	
	private LinearLayout mLinearLayout, mLinearLayout2, mLinearLayout3;
	private RelativeLayout mRelativeLayout2, mRelativeLayout3;
	private ScrollView mScrollView;
	private EditText mContent;
	private TextView mTitle, mRight, mRepeatTxt, mDateTxt;
	private WheelView mRepeat, mYear, mHour, mSecond;
	/**
	 * weak is indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so slot
	 * 0 is an empty placeholder.
	 */
	private String[] rpt, hour, second, weak = {"", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	/**
	 * Same indexing as weak, but gives Monday as "1" and Sunday as "7"; Sunday (DAY_OF_WEEK 1)
	 * maps to "7".
	 */
	private String[] weakMark = {"", "7", "1", "2", "3", "4", "5", "6"};
	/**
	 * View ids in the order that dealClick reports as positions 0 to 4; filled on the first click.
	 */
	private int[] arrayClick;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLa("adversaria_add_page"));
		initView();
		initData();
	}
	/**
	 * Every wheel reports to this activity as its scroll listener, so onScrollingFinished can
	 * update h, s, the repeat text and the date window.
	 */
	private void initView() {
		mTitle = (TextView) findViewById("home_title_txt");
		mRight = (TextView) findViewById("home_title_add");
		findViewById("home_title_back").setOnClickListener(this);
		mRight.setOnClickListener(this);
		mContent = (EditText) findViewById("adv_add_content");
		mScrollView = (ScrollView) findViewById("adv_add_scr");
		mRelativeLayout2 = (RelativeLayout) findViewById("adv_add_rel2");
		mRelativeLayout3 = (RelativeLayout) findViewById("adv_add_rel3");
		mLinearLayout = (LinearLayout) findViewById("adv_add_layout1");
		mLinearLayout2 = (LinearLayout) findViewById("adv_add_layout2");
		mLinearLayout3 = (LinearLayout) findViewById("adv_add_layout3");
		mLinearLayout.setOnClickListener(this);
		mLinearLayout2.setOnClickListener(this);
		mLinearLayout3.setOnClickListener(this);
		mRepeatTxt = (TextView) findViewById("adv_add_txt_repeat");
		mDateTxt = (TextView) findViewById("adv_add_date");
		mRepeat = (WheelView) findViewById("adv_add_wheel_repeat");
		mRepeat.addScrollingListener(this);
		mYear = (WheelView) findViewById("adv_add_wheel_year");
		mYear.addScrollingListener(this);
		mHour = (WheelView) findViewById("adv_add_wheel_hour");
		mHour.addScrollingListener(this);
		mSecond = (WheelView) findViewById("adv_add_wheel_second");
		mSecond.addScrollingListener(this);
	}
	private void initData() {
		mTitle.setText("添加提醒");
		mRight.setText("完成");
		mRight.setVisibility(View.GONE);
		mRepeatTxt.setText("永不");
		rpt = new String[] {"永不", "每天", "每周", "每月"};
		mRepeat.setAdapter(new StrericWheelAdapter(rpt));
		mRepeat.setInterpolator(new AnticipateOvershootInterpolator());
		
		// The window must exist before dealDate1 formats it, and dealDate1 must run before
		// dealDate2, which splits the date1 entries.
		DateALG(getCurrentDate());
		dealDate1();
		dealDate2();
		mYear.setAdapter(new StrericWheelAdapter(date2));
		mYear.setInterpolator(new AnticipateOvershootInterpolator());
		// Only the day wheel gets a changing listener; onChanged uses it to recentre the window
		// while the wheel is still turning.
		mYear.addChangingListener(this);
		mYear.setCurrentItem(30);
		String[] time = getTimeTxt();
		int i;
		hour = new String[24];
		// Builds the labels "00" to "23" and sets h to the index whose label matches the current
		// hour; for example "09" gives h = 9.
		for (i = 0; i < 24; i++) {
			if (i < 10) {
				hour[i] = "0" + i;
			} else {
				hour[i] = "" + i;
			}
			if (time[0].equals(hour[i])) {
				h = i;
			}
		}
		mHour.setAdapter(new StrericWheelAdapter(hour));
		mHour.setInterpolator(new AnticipateOvershootInterpolator());
		mHour.setCurrentItem(h);
		second = new String[60];
		// The labels "00" to "59" are minutes: time[1] is the current minute from getTimeTxt, and
		// s becomes its index.
		for (i = 0; i < 60; i++) {
			if (i < 10) {
				second[i] = "0" + i;
			} else {
				second[i] = "" + i;
			}
			if (time[1].equals(second[i])) {
				s = i;
			}
		}
		mSecond.setAdapter(new StrericWheelAdapter(second));
		mSecond.setInterpolator(new AnticipateOvershootInterpolator());
		mSecond.setCurrentItem(s);
		mDateTxt.setText(getDateTxt(30, h, s));
		// Any edit of the content shows the done button that was hidden above.
		mContent.addTextChangedListener(new TextWatcher() {
			
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable s) {
				mRight.setVisibility(View.VISIBLE);
			}
		});
		IntentFilter filter = new IntentFilter();
		filter.addAction("ZQ.SONG.BROADCAST.RMAT.ADD.SUCCEED");
		// From Android 13 the receiver's export state can be given explicitly; apps targeting
		// Android 14 must give it for a runtime receiver, or registration throws. Below Android 13,
		// the permission that only this app holds keeps other apps from sending to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}
	
	/**
	 * On the add-succeeded broadcast, wraps the intent's Memorandum in a SaveMemo and submits it.
	 * Success is only logged, while failure shows a toast through mHandler.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ZQ.SONG.BROADCAST.RMAT.ADD.SUCCEED".equals(action)) {
				Memorandum bean = (Memorandum) intent.getSerializableExtra("Memorandum");
				SaveMemo data = new SaveMemo().auto(AddAdversariaActivity.this, bean);
				ShCcRequestUtils.saveMemo(getApplication(), data, new ShVolley.IVolleyRequestlistener() {
					
					@Override public void okDate(Object date) {
						Log.i("zq", "=====================date=" + date);
					}
					
					@Override public void errDate(int errCode, String errMessage) {
						Log.i("zq", "=====================errMessage=" + errMessage);
						toastMsg = "提交失败。";
						mHandler.sendEmptyMessage(0);
					}
				});
			}
		}
	};
	
	/**
	 * Undoes the registration made in initData.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	};
	
	/**
	 * 检验选择的时间是否早于当前时间
	 * @param time yyyyMMddHHmmss
	 * @return true:早于当前时间
	 */
	private boolean checkTime(String time) {
		// over starts as true, so a string that cannot be parsed is reported as earlier than now.
		boolean over = true;
		SimpleDateFormat  sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date cDate = new Date();
			Date oDate = sdf.parse(time);
			if (cDate.getTime() < oDate.getTime()) {
				over = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			Log.i("zq", "]]]]]]]]]]]]]]]]时间比较错误="+e.getMessage());
		}
		return over;
	}
	/** 处理点击事件 */
	private int dealClick(View v) {
		if (arrayClick == null) {
			arrayClick = new int[] {
				getId("home_title_back"), getId("adv_add_layout1"),
				getId("adv_add_layout2"),getId("adv_add_layout3"),
				getId("home_title_add")
			};
		}
		// Returns the position of the view's id in arrayClick, or -1 when no entry matches.
		int i = -1, id = v.getId();
		for (i = 0; i < arrayClick.length; i++) {
			if (id == arrayClick[i]) return i;
		}
		return -1;
	}
	/** 点击事件 */
	public void onClick(View v) {
		super.onClick(v);
		switch (dealClick(v)) {
		case 0:
		case R.id.home_title_back:
			finish();
			break;
		case 1:
		case R.id.adv_add_layout1:
			dealLayout(1);
			break;
		case 2:
		case R.id.adv_add_layout2:
			dealLayout(2);
			break;
		case 3:
		case R.id.adv_add_layout3:
			dealLayout(3);
			break;
		case 4:
		case R.id.home_title_add:
			// Before anything is sent, the content must be non-empty and at most 50 characters
			// long.
			String content = mContent.getText().toString();
			if (TextUtils.isEmpty(content)) {
				BaseToast.toastLongTime(this, "提醒事件不能为空。");
				break;
			}
			if (content.length() > 50) {
				BaseToast.toastLongTime(this, "提醒事件内容只能在50个字以内。");
				break;
			}
			// Always uses the centre day, index 30, because the day wheel is recentred after every
			// scroll.
			String time = commitDate(30, h, s);
			// Only a reminder with no repeat rule is refused for a past time; repeating reminders
			// pass even when their first time has already gone.
			if (getRepeat() == null && checkTime(time)) {
				BaseToast.toastLongTime(this, "创建的提醒时间已过期");
				break;
			}
			showDefaultDialog("正在提交记事提醒，请稍后。。。");
			// The GMT form is only logged; the bean receives the local-time string built by
			// commitDate.
			Log.i("zq", "'''''''''''''''''="+getDateCommit());
			Memorandum bean = new Memorandum();
			bean.auto(this, time, getRepeat(), content);
			SaveMemo data = new SaveMemo().auto(this, bean);
			ShCcRequestUtils.saveMemo(getApplication(), data, new ShVolley.IVolleyRequestlistener() {
				
				@Override public void okDate(Object date) {
					// The response body is parsed into a Mark. Any returned memorandum is tagged
					// with the current user id and stored in the local database before the screen
					// closes.
					Mark mark = JSON.parseObject(((ShBaseBean) date).getBody().toString(), Mark.class);
					if (mark.memorandum != null) {
						mark.memorandum.aid = mTool.getUserId();
						int i = mDb.addMem(mark.memorandum);
						Log.i("zq", "************************=" + i);
					}
					toastMsg = "提交成功。";
					mHandler.sendEmptyMessage(0);
					finish();
				}
				
				@Override public void errDate(int errCode, String errMessage) {
					Log.i("zq", "=====================errMessage=" + errMessage);
					toastMsg = "提交失败。";
					mHandler.sendEmptyMessage(0);
				}
			});
			break;
		}
	}
	/**
	 * 提交用的格林尼治时间
	 */
	public String getDateCommit() {
		// Joins the centre day without commas, the hour and the minute, adds "00" for seconds, and
		// converts this local time with ShTimeUtils.localTimeToGreenwich.
		String str = date1[30].replaceAll(",", "");
		str = str + hour[h];
		str = str + second[s];
		return ShTimeUtils.localTimeToGreenwich(str + "00");
	}
	/**
	 * Message 0 shows the text held in toastMsg and closes the progress dialog opened by
	 * showDefaultDialog.
	 */
	private Handler mHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showToast(toastMsg);
				dismissDefaultDialog();
				break;
			}
		}
	};
	/**
	 * Hides all three panels first, so at most one is visible afterwards; a value other than 1, 2
	 * or 3 leaves all of them hidden.
	 */
	private void dealLayout(int i) {
		mScrollView.setVisibility(View.GONE);
		mRelativeLayout2.setVisibility(View.GONE);
		mRelativeLayout3.setVisibility(View.GONE);
		switch (i) {
		case 1:
			mScrollView.setVisibility(View.VISIBLE);
			break;
		case 2:
			mRelativeLayout2.setVisibility(View.VISIBLE);
			break;
		case 3:
			mRelativeLayout3.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * The three arrays run in parallel over the same 61 days: date holds Date objects, date1 holds
	 * "yyyy,MM,dd" strings and date2 holds wheel labels.
	 */
	String[] date1 = new String[61], date2 = new String[61];
	Date[] date = new Date[61];
	/**
	 * Commas let later code split a formatted date into year, month and day.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd");

	@Override
	public void onScrollingStarted(WheelView wheel) {}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		switch (wheel.getId()) {
		case R.id.adv_add_wheel_year:
			// Recentres the window on the day where the wheel stopped, so the chosen day becomes
			// index 30, which getDateTxt, commitDate and getRepeat read.
			DateALG(date[wheel.getCurrentItem()]);
			dealDate1();
			dealDate2();
			mYear.setCurrentItem(30);
			mDateTxt.setText(getDateTxt(30, h, s));
			break;
		case R.id.adv_add_wheel_hour:
			h = wheel.getCurrentItem();
			mDateTxt.setText(getDateTxt(30, h, s));
			break;
		case R.id.adv_add_wheel_second:
			s = wheel.getCurrentItem();
			mDateTxt.setText(getDateTxt(30, h, s));
			break;
		case R.id.adv_add_wheel_repeat:
			mRepeatTxt.setText(rpt[wheel.getCurrentItem()]);
			break;
		}
		// The end of any wheel scroll also shows the done button.
		mRight.setVisibility(View.VISIBLE);
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// When the wheel moves off index 10 or 50, the window is recentred on the newly reached day
		// before the wheel can reach either end of the 61 items. For example, moving from 50 to 51
		// rebuilds around the day 21 days after the old centre.
		if (oldValue == 10 || oldValue == 50) {
			DateALG(date[newValue]);
			dealDate1();
			dealDate2();
			mYear.setCurrentItem(30);
		}
	}
	/**
	 * 首位各30天
	 */
	public void DateALG(Date current) {
		date[30] = current;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(current);
		int i;
		for (i = 0; i < 30; i++) {
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			date[i + 31] = calendar.getTime();
		}
		// Resets to the centre day; otherwise the backward loop would start 30 days ahead.
		calendar.setTime(current);
		for (i = 29; i >= 0; i--) {
			calendar.add(Calendar.DAY_OF_YEAR, -1);
			date[i] = calendar.getTime();
		}
	}
	/**
	 * 获取当前时间
	 */
	public Date getCurrentDate() {
		Date currentDate = new Date();
		return currentDate;
	}
	/**
	 * 时间数组1
	 */
	public void dealDate1() {
		for (int i = 0; i < date.length; i++) {
			date1[i] = sdf.format(date[i]);
		}
	}
	/**
	 * 时间数组2
	 */
	public void dealDate2() {
		// Turns each date1 entry into "yyyy年MM月dd日" followed by two spaces and the weekday name
		// taken from the matching Date.
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < date1.length; i++) {
			String[] str = date1[i].split(",");
			calendar.setTime(date[i]);
			date2[i] = str[0] + "年" + str[1] + "月" + str[2] + "日  " + weak[calendar.get(Calendar.DAY_OF_WEEK)];
		}
	}
	/**
	 * Returns the current hour and minute as two two-digit strings, {HH, mm}.
	 */
	public String[] getTimeTxt() {
		SimpleDateFormat sss = new SimpleDateFormat("HH,mm");
		return sss.format(getCurrentDate()).split(",");
	}
	/**
	 * 获取显示时间
	 * @param yy 时间下标
	 * @param hh 时
	 * @param ss 分
	 */
	public String getDateTxt(int yy, int hh, int ss) {
		String out = "";
		Calendar calendar = Calendar.getInstance();
		String[] str = date1[yy].split(",");
		calendar.setTime(date[yy]);
		out = str[0] + "年" + str[1] + "月" + str[2] + "日" + weak[calendar.get(Calendar.DAY_OF_WEEK)];
		return out += " " + hour[hh] + ":" + second[ss];
	}
	/**
	 * 获取提交时间
	 * @param yy 时间下标
	 * @param hh 时
	 * @param ss 分
	 */
	public String commitDate(int yy, int hh, int ss) {
		// Produces the 14-digit yyyyMMddHHmmss form that checkTime parses, with the seconds always
		// "00".
		String out = date1[yy].replaceAll(",", "");
		return out += hour[hh] + second[ss] + "00";
	}
	/**
	 * 重复记事
	 */
	public String getRepeat() {
		// Maps the repeat wheel to a rule: 0 gives null, 1 gives "EVERYDAY", 2 gives "W" plus the
		// centre day's weakMark (a Wednesday, DAY_OF_WEEK 4, gives "W3"), and 3 gives "M" plus the
		// two-digit day of the month (the 5th gives "M05").
		String s = null;
		int i = mRepeat.getCurrentItem();
		String[] dt = date1[30].split(",");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date[30]);
		switch (i) {
		case 0:
			break;
		case 1:
			s = "EVERYDAY";
			break;
		case 2:
			s = "W" + weakMark[calendar.get(Calendar.DAY_OF_WEEK)];
			break;
		case 3:
			s = "M" + dt[2];
			break;
		}
		return s;
	}
	/**
	 * h is an index into hour, and s is an index into the minute labels held in second.
	 */
	int h;
	int s;
}
