/*
 * Lets the user pick a brushing mode made of two parts, a title choice of 1 or 2 and one of six
 * buttons numbered 1 to 6, and saves it to the server. Both parts live as strings in mark. mark
 * starts from the shared BrushSetActivity.toothBrushSet and is rewritten by onTitle and onClick.
 * The save button in the title bar becomes visible after any choice and sends mark through
 * ToothBrushSetting.autoModel. A successful response replaces the shared setting.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.beans.request.BrushBean;
import com.sh.android.crystalcontroller.beans.response.ToothBrushSetting;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

public class BrushModelActivity extends BrushModelBaseBleActivity {
	private TextView mTextView1, mTextView2, mTextView3, mTextView4,
			mTextView5, mTextView6, mTextView7, mTextView8;
	private ToothBrushSetting tbs;
	private String[] mark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(this.getLa("activity_brushmodel"));
		TextView title = (TextView) this.findViewById("home_title_txt");
		title.setText("刷牙模式");
		this.findViewById("home_title_back").setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BrushModelActivity.this.finish();
					}
				});
		mTextView1 = (TextView) this.findViewById("abm_btn1");
		mTextView2 = (TextView) this.findViewById("abm_btn2");
		mTextView3 = (TextView) this.findViewById("abm_btn3");
		mTextView4 = (TextView) this.findViewById("abm_btn4");
		mTextView5 = (TextView) this.findViewById("abm_btn5");
		mTextView6 = (TextView) this.findViewById("abm_btn6");
		mTextView7 = (TextView) this.findViewById("abm_title_l");
		mTextView8 = (TextView) this.findViewById("abm_title_r");
		// Works on a clone, so choices do not touch the shared setting until the server's answer
		// replaces it.
		tbs = BrushSetActivity.toothBrushSet.clone();
		this.findViewById("home_title_add").setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BrushModelActivity.this.showDefaultDialog("正在提交数据，请稍后。。。");
						BrushBean bb = new BrushBean(
								BrushModelActivity.this.getUserId_2(),
								BrushModelActivity.this.getToken(),
								tbs.autoModel(mark[0] + "," + mark[1]));
						ShCcRequestUtils.saveSetting(getApplication(), bb,
								new ShVolley.IVolleyRequestlistener() {

									@Override
									public void okDate(Object date) {
										ShBaseBean sb = (ShBaseBean) date;
										BrushBean bb = null;
										// The shared setting is replaced only when the response
										// body parses into a BrushBean; the activity stays open in
										// either case.
										if (sb.getBody() != null) {
											bb = JSON.parseObject(sb.getBody()
													.toString(), BrushBean.class);
										}
										if (bb != null) {
											BrushSetActivity.toothBrushSet = bb.toothBrushSetting;
										}
										BrushModelActivity.this
												.showToast("数据设置成功");
										BrushModelActivity.this.dismissDefaultDialog();
									}

									@Override
									public void errDate(int errCode,
											String errMessage) {
										BrushModelActivity.this
												.showToast("提交数据失败，请重新提交");
										BrushModelActivity.this
												.dismissDefaultDialog();
									}
								});
					}
				});
		// mark must be set before dealDefaul runs, since it parses both entries as integers.
		mark = tbs.geiBrushToothModel();
		dealDefaul();
	}

	/**
	 * Highlights the stored choices. A value outside 1–2 or 1–6 leaves that group unselected, and
	 * a non-numeric entry throws NumberFormatException.
	 */
	private void dealDefaul() {
		switch (Integer.parseInt(mark[0])) {
		case 1:
			mTextView7.setSelected(true);
			break;
		case 2:
			mTextView8.setSelected(true);
			break;
		}
		switch (Integer.parseInt(mark[1])) {
		case 1:
			mTextView1.setSelected(true);
			break;
		case 2:
			mTextView2.setSelected(true);
			break;
		case 3:
			mTextView3.setSelected(true);
			break;
		case 4:
			mTextView4.setSelected(true);
			break;
		case 5:
			mTextView5.setSelected(true);
			break;
		case 6:
			mTextView6.setSelected(true);
			break;

		}
	}

	private int[] arrayClick;

	/**
	 * Maps a clicked view to its position 0–5 among the six mode buttons, building the id table on
	 * first use; any other view gives -1.
	 */
	private int dealClick(View v) {
		if (arrayClick == null) {
			arrayClick = new int[] { this.getId("abm_btn1"),
					this.getId("abm_btn2"), this.getId("abm_btn3"),
					this.getId("abm_btn4"), this.getId("abm_btn5"),
					this.getId("abm_btn6") };
		}
		int id = v.getId();
		for (int i = 0; i < arrayClick.length; i++) {
			if (id == arrayClick[i]) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		mTextView1.setSelected(false);
		mTextView2.setSelected(false);
		mTextView3.setSelected(false);
		mTextView4.setSelected(false);
		mTextView5.setSelected(false);
		mTextView6.setSelected(false);
		this.findViewById("home_title_add").setVisibility(View.VISIBLE);
		int a = dealClick(v);
		switch (a) {
		case 0:
			mTextView1.setSelected(true);
			break;
		case 1:
			mTextView2.setSelected(true);
			break;
		case 2:
			mTextView3.setSelected(true);
			break;
		case 3:
			mTextView4.setSelected(true);
			break;
		case 4:
			mTextView5.setSelected(true);
			break;
		case 5:
			mTextView6.setSelected(true);
			break;
		}
		// The button index is stored 1-based, so the third button gives "3". A view outside the
		// six gives -1, which stores "0" with no button selected.
		mark[1] = (a + 1) + "";
	}

	/**
	 * The right title stores 2 and any other view stores 1.
	 */
	public void onTitle(View v) {
		this.findViewById("home_title_add").setVisibility(View.VISIBLE);
		if (v.getId() == this.getId("abm_title_r")) {
			mTextView7.setSelected(false);
			mTextView8.setSelected(true);
			mark[0] = 2 + "";
		} else {
			mTextView7.setSelected(true);
			mTextView8.setSelected(false);
			mark[0] = 1 + "";
		}
	}
}
