/*
 * Shows a month grid of toothbrushing records for the current user and brush, and lets the user
 * step by month or year. The title text, in the form yyyy年MM月, is the only record of which month
 * is shown. Each navigation parses the title, and getDate shifts it and rebuilds mCalendarList as
 * 35 or 42 cells padded with days from the neighbouring months. getDate then picks the data
 * source: the first month shown is requested from the server, later months come from the local
 * database when a marker for that month is stored there or from the server otherwise, and months
 * after the first are not loaded. dealData fills each cell's morning and night values from the
 * database, and GridAdapter draws the cells and opens a day's details on tap.
 */
package com.sh.android.crystalcontroller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.ToothBrushCalendar;
import com.sh.android.crystalcontroller.beans.request.BrushBean;
import com.sh.android.crystalcontroller.beans.response.SaveToothBrushRes;
import com.sh.android.crystalcontroller.beans.response.ToothBrushHistory;
import com.sh.android.crystalcontroller.db.CrystalcontorllerDao;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 刷牙日历
 * 
 * 
 */
public class ToothBrushCalendarActivity extends BasicActivity {

	/**
	 * Shared format for the title text; getDate and dealData parse the title with it, so the title
	 * must keep exactly this pattern.
	 */
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat SDF = new SimpleDateFormat("yyyy年MM月");

	/**
	 * Grid cells in display order with Sunday first in each row; getDate rebuilds the list in
	 * place and the adapter reads it, holding 35 or 42 cells after a successful rebuild.
	 */
	private List<ToothBrushCalendar> mCalendarList = new ArrayList<ToothBrushCalendar>();
	/*
	 * 顶部时间Text
	 */
	private TextView mTitle;

	private LinearLayout mLinearLayout;
	/**
	 * Title of the first month built; that month, and any return to it, goes to the server.
	 */
	private String mFrist;
	private GridAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLa("activity_booth_calendar"));
		((TextView) findViewById("home_title_txt")).setText("刷牙日历");
		findViewById("home_title_back").setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		mTitle = (TextView) findViewById("abc_tv_title");
		mLinearLayout = (LinearLayout) findViewById("abc_layout_fail");
		mButton = (Button) findViewById("abc_again_request");
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retries with the request and title stored by the last failed request.
				requestServer(mBrushBean, mString);
			}
		});
		// Code 0 builds the current month without touching mAdapter, which stays null until it is
		// created below; the first month's data is fetched by requestServer, whose callback fills
		// the grid.
		updateDateAndTitle(0);

		GridView gv = (GridView) findViewById("abc_gv_cal");
		mAdapter = new GridAdapter();
		gv.setAdapter(mAdapter);

		findViewById("abc_year_left").setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						updateDateAndTitle(4);
					}
				});
		findViewById("abc_month_left").setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						updateDateAndTitle(2);
					}
				});

		findViewById("abc_month_right").setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						updateDateAndTitle(1);
					}
				});
		findViewById("abc_year_right").setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						updateDateAndTitle(3);
					}
				});

	}

	private void updateDateAndTitle(int update) {

		String nextTitle;
		if (update == 0) {
			nextTitle = getDate(null, update);
		} else {
			// The title on screen is the base for relative moves, so every navigation code steps
			// from the month currently shown.
			String title = mTitle.getText().toString();

			nextTitle = getDate(title, update);

			// Shows the rebuilt cells at once; their morning and night values are filled later by
			// dealData.
			mAdapter.notifyDataSetChanged();
		}

		mTitle.setText(nextTitle);
	}

	/**
	 * 新建列表数据
	 * @param update 0 当前月，1 下个月，2 上个月，3 下一年，4 上一年
	 * @return 新的标题
	 */
	private String getDate(String date, int update) {
		mCalendarList.clear();

		// The real year, month and day are read before cal is moved, so the cell for today can be
		// marked.
		Calendar cal = Calendar.getInstance();
		int currentYear = cal.get(Calendar.YEAR);
		int currentMonth = cal.get(Calendar.MONTH);
		int currentDay = cal.get(Calendar.DAY_OF_MONTH);
		if (date != null) {
			Date da;
			try {
				// A parsed title carries day 1, so adding months never spills into the following
				// month.
				da = SDF.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
			cal.setTime(da);
		}

		switch (update) {
		case 1:
			cal.add(Calendar.MONTH, 1);
			break;
		case 2:
			cal.add(Calendar.MONTH, -1);
			break;
		case 3:
			cal.add(Calendar.YEAR, 1);
			break;
		case 4:
			cal.add(Calendar.YEAR, -1);
			break;

		default:

			break;
		}
		String nextTitle = SDF.format(cal.getTime());

		int updateYear = cal.get(Calendar.YEAR);
		int monthDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so dayInWeek - 1 leading cells put
		// the 1st in its weekday column; a month starting on Wednesday (4) gets 3 leading cells.
		int dayInWeek = cal.get(Calendar.DAY_OF_WEEK);
		// Stepping back one month gives the previous month's length for the leading cells.
		cal.add(Calendar.MONTH, -1);
		int lastMonthDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		int updateMonth = cal.get(Calendar.MONTH);

		boolean isRealCurrentMonth;
		boolean isRealCurrentDay;

		if (updateYear == currentYear && updateMonth == currentMonth) {
			isRealCurrentMonth = true;
		} else {
			isRealCurrentMonth = false;
		}

		for (int i = dayInWeek - 1; i > 0; i--) {

			ToothBrushCalendar callendar = new ToothBrushCalendar();

			callendar.isCurrentMonth = false;
			// Counts up to the previous month's last day: with 30 days and 3 leading cells the
			// numbers are 28, 29 and 30.
			callendar.number = lastMonthDays - i + 1;
			isRealCurrentDay = isRealCurrentMonth
					&& currentDay == callendar.number;
			callendar.isCurrentDay = isRealCurrentDay;
			mCalendarList.add(callendar);
		}
		// Returns cal to the shown month before its days are added.
		cal.add(Calendar.MONTH, 1);

		int updateMonth1 = cal.get(Calendar.MONTH);
		if (updateYear == currentYear && updateMonth1 == currentMonth) {
			isRealCurrentMonth = true;
		} else {
			isRealCurrentMonth = false;
		}

		for (int i = 1; i <= monthDays; i++) {

			ToothBrushCalendar callendar = new ToothBrushCalendar();

			callendar.isCurrentMonth = true;
			callendar.number = i;
			isRealCurrentDay = isRealCurrentMonth
					&& currentDay == callendar.number;
			callendar.isCurrentDay = isRealCurrentDay;
			mCalendarList.add(callendar);

		}

		// Pads the grid to five rows, or six when leading cells and days exceed 35: a 31-day month
		// starting on Saturday has 6 + 31 = 37 cells, so 5 trailing cells make 42.
		int total = mCalendarList.size() > 35 ? 42 : 35;
		int next = total - mCalendarList.size();
		// Moves to the following month for the trailing cells, which are numbered from 1.
		cal.add(Calendar.MONTH, 1); 
		updateMonth1 = cal.get(Calendar.MONTH);
		if (updateYear == currentYear && updateMonth1 == currentMonth) {
			isRealCurrentMonth = true;
		} else {
			isRealCurrentMonth = false;
		}

		for (int i = 1; i <= next; i++) {
			ToothBrushCalendar callendar = new ToothBrushCalendar();
			callendar.isCurrentMonth = false;
			callendar.number = i;
			isRealCurrentDay = isRealCurrentMonth
					&& currentDay == callendar.number;
			callendar.isCurrentDay = isRealCurrentDay;
			mCalendarList.add(callendar);
		}
		try {
			// The request spans the first cell's day number to the last cell's, padding days
			// included, for the month in the title.
			BrushBean bb = new BrushBean(getUserId_2(),mTool.getBrush_id(),
					mCalendarList.get(0).number,
					mCalendarList.get(mCalendarList.size() - 1).number,
					nextTitle);
			mDb = CrystalcontorllerDao.getInstance(this);
			// Marks the load as good and hides the failure panel up front; only a failed server
			// request turns them back.
			isSucceed = true;
			mLinearLayout.setVisibility(View.GONE);
			
			// The first call records the opening month and fetches it; returning to that month
			// fetches it again instead of reading the cache.
			if(mFrist == null || mFrist.equals(nextTitle)){
				mFrist = nextTitle;
				// Removing 年 and 月 leaves the digits yyyyMM as an integer, so months compare in
				// calendar order.
				today = Integer.parseInt(nextTitle.replace("年", "").replace("月", ""));
				requestServer(bb, nextTitle);
				
			} else {
				int yesterday = Integer.parseInt(nextTitle.replace("年", "").replace("月", ""));
				// Only months up to the opening month are loaded, and a later month keeps its
				// cells without values. A stored marker for the month means its records are
				// already in the database, so no request is sent.
				if(today >= yesterday){
					int history = mDb.queryBrushDate(new ToothBrushHistory(getUserId_2(), mTool.getBrush_id(), nextTitle));
					if(history > 0){
						dealData(nextTitle);
					} else {
						requestServer(bb, nextTitle);
					}
				}
			} 
				
		} catch (ParseException e) {
			 
			e.printStackTrace();
			// Even on failure the opening month is recorded, so later navigation still has a
			// baseline for today.
			if (mFrist == null) {				
				mFrist = nextTitle;
				today = Integer.parseInt(nextTitle.replace("年", "").replace("月", ""));
			}
			showToast("数据初始化失败。");
		}
		return nextTitle; 
	}
	
	private BrushBean mBrushBean;
	private Button mButton;
	private String mString;
	private void requestServer(BrushBean bb, String nextTitle) {

		// The dialog stays up until either callback dismisses it.
		showDefaultDialog("正在获取网络数据，请稍后。。。");
		final String title = nextTitle;
		ShCcRequestUtils.searchToothBrushHis(getApplication(),
				bb, new ShVolley.IVolleyRequestlistener() {

					@Override
					public void okDate(Object date) {
						dismissDefaultDialog();
						SaveToothBrushRes tbhs = JSON.parseObject(
								((ShBaseBean) date).getBody().toString(),
								SaveToothBrushRes.class);

						// A reply without histories still gets a list, so the marker below can be
						// added.
						if (tbhs.brushHistories == null) {
							tbhs.brushHistories = new ArrayList<ToothBrushHistory>();
						}
						// Besides the returned records, a marker entry for this user, brush and
						// month is stored; it has the same shape as the entry getDate checks with
						// queryBrushDate before choosing the database.
						tbhs.brushHistories.add(new ToothBrushHistory(
								getUserId_2(), mTool
										.getBrush_id(), title));
						mDb.addBrushDate(tbhs.brushHistories);
						
						dealData(title);
						// A successful reply also clears an earlier failure, which enables taps on
						// day cells again.
						isSucceed = true;
						mLinearLayout.setVisibility(View.GONE);
					}

					@Override
					public void errDate(int errCode, String errMessage) {
						dismissDefaultDialog();
						showToast("网络数据获取失败。");
						isSucceed = false;
						// Saved for the retry button, which sends exactly this request again.
						mBrushBean = bb;
						mString = nextTitle;
						// After a failure the grid keeps its cells, but day taps are blocked
						// through isSucceed and the retry panel is shown.
						mLinearLayout.setVisibility(View.VISIBLE);
					}
				});

	}

	/**
	 *dealData(String time) 处理列表数据
	 * @param time
	 */
	private void dealData(String time) {

		// Reused as the query template; only st and et change from cell to cell.
		ToothBrushHistory data = new ToothBrushHistory(getUserId_2(), mTool.getBrush_id());
		// Each day's query range runs from the day's yyyyMMdd string followed by 040000 to the
		// same string followed by 120000.
		String sTime = "040000";
		String eTime = "120000";
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat SDFT = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat SDFH = new SimpleDateFormat("yyyy年MM月dd日");


		// A first cell above 15 can only be a previous-month day, because a grid without leading
		// cells starts at 1 and leading days are at least 23 (28 - 6 + 1).
		int frist = mCalendarList.get(0).number;
		try {
			// 第一格属于上个月时，从上个月开始推算
			if (frist > 15) {

				Date bDate = SDF.parse(time);
				cal.setTime(bDate);
				cal.add(Calendar.MONTH, -1);
				time = SDF.format(cal.getTime());
			}
			// Title plus the first cell's day; for example, a first cell of 28 gives the 28th of
			// the month held in time.
			String bs = time + frist + "日";
			Date bDate = SDFH.parse(bs);
			cal.setTime(bDate);
			String str;
			// Cell i is i days after the first cell's date; Calendar carries the walk across month
			// ends into the trailing days.
			for (int i = 0; i < mCalendarList.size(); i++) {
				if (i != 0)
					cal.add(Calendar.DAY_OF_MONTH, +1);
				str = SDFT.format(cal.getTime());
				data.st = str + sTime;
				data.et = str + eTime;
				// Morning comes from the query without a day string and night from the query that
				// is given it; both use the same st and et.
				mCalendarList.get(i).morningTime = mDb.queryBrushDates(data, null);
				mCalendarList.get(i).nightTime = mDb.queryBrushDates(data, str);
			}
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			showToast("数据处理失败。");
		}

	}

	private boolean isSucceed;
	private int today;
	class ViewHolder {
		LinearLayout group;

		TextView num;
		ImageView sunny;
		ImageView moon;

	}

	/**
	 * Draws mCalendarList cell by cell, reusing item views through ViewHolder.
	 */
	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCalendarList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCalendarList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						getLa("item_booth_calendar"), null);
				holder = new ViewHolder();
				holder.group = (LinearLayout) convertView
						.findViewById(getId("ibc_group"));
				holder.num = (TextView) convertView.findViewById(getId("ibc_num"));
				holder.moon = (ImageView) convertView.findViewById(getId("ibc_moon"));
				holder.sunny = (ImageView) convertView
						.findViewById(getId("ibc_sunny"));
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ToothBrushCalendar calendar = mCalendarList.get(position);

			holder.num.setText(calendar.number + "");

			// position % 7 gives the cell's weekday as laid out by getDate, 0 for Sunday to 6 for
			// Saturday; each weekday has its own frame, with a _re variant for today.
			int clou = position % 7;
			int drawId = 0;
			switch (clou) {
			case 0:
				drawId = getDr(calendar.isCurrentDay ? "select_sun_frame_re"
						: "select_sun_frame");
				break;
			case 1:
				drawId = getDr(calendar.isCurrentDay ? "select_mon_frame_re"
						: "select_mon_frame");
				break;
			case 2:
				drawId = getDr(calendar.isCurrentDay ? "select_tue_frame_re"
						: "select_tue_frame");
				break;
			case 3:
				drawId = getDr(calendar.isCurrentDay ? "select_ted_frame_re"
						: "select_ted_frame");
				break;
			case 4:
				drawId = getDr(calendar.isCurrentDay ? "select_thu_frame_re"
						: "select_thu_frame");
				break;
			case 5:
				drawId = getDr(calendar.isCurrentDay ? "select_fri_frame_re"
						: "select_fri_frame");
				break;
			case 6:
				drawId = getDr(calendar.isCurrentDay ? "select_sat_frame_re"
						: "select_sat_frame");
				break;
			default:

				break;
			}
			holder.num.setBackgroundResource(drawId);
			if (calendar.isCurrentDay) {
				holder.num.setTextColor(getResources().getColor(
						getCo("white")));

			} else {
				holder.num.setTextColor(getResources().getColor(
						getCo("words_gray")));
			}
			// Only days of the shown month show their number and icons; padding cells are left
			// blank on a second background.
			if (calendar.isCurrentMonth) {
				holder.num.setVisibility(View.VISIBLE);
				holder.group
						.setBackground(getResources()
								.getDrawable(
										getDr("group_bacground_select")));
				// An icon appears when its value is above 0, using the bright image at 120 or more
				// and the grey image below that.
				holder.moon
						.setVisibility(calendar.nightTime > 0 ? View.VISIBLE
								: View.INVISIBLE);
				holder.sunny
						.setVisibility(calendar.morningTime > 0 ? View.VISIBLE
								: View.INVISIBLE);

				if (calendar.nightTime >= 120) {
					
					holder.moon.setImageResource(getDr("moon"));
				} else {
					holder.moon.setImageResource(getDr("moon_g"));
				}
				
				if (calendar.morningTime >= 120) {

					holder.sunny.setImageResource(getDr("sunny"));
				} else {
					holder.sunny.setImageResource(getDr("sunny_g"));
				}
			} else {
				holder.num.setVisibility(View.INVISIBLE);
				holder.group
						.setBackground(getResources()
								.getDrawable(
										getDr("group_bacground_select2")));
				holder.moon.setVisibility(View.INVISIBLE);
				holder.sunny.setVisibility(View.INVISIBLE);
			}

			final int p = position;
			holder.group.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i(TAG, "----------->" + p);

					ToothBrushCalendar tbcr = mCalendarList.get(p);
					// Details open only for days of the shown month, and only while the last load
					// has not failed.
					if (tbcr.isCurrentMonth == true && isSucceed) {
						Intent intent = new Intent(
								ToothBrushCalendarActivity.this,
								BrushDateInfoActivity.class);

						// Pads the day to two digits, so day 5 gives the title followed by 05日.
						String s = tbcr.number < 10 ? ("0" + tbcr.number)
								: ("" + tbcr.number);
						String dateTitle = mTitle.getText().toString() + s + "日";
						intent.putExtra("date", dateTitle);
						intent.putExtra("ToothBrushCalendar", tbcr);
						startActivity(intent);
					}

				}
			});

			return convertView;
		}
	}
}
