/*
 * Shows the total prize count for the current user and brush. On creation it requests the prize
 * history through searchPrizeBtainHis with the user id and mTool's brush id. It parses the
 * response body as a list of PrizeBtainHis, sums their prizeNumber values into the harvest_sum
 * text and closes the loading dialog on either outcome.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.BrushBean;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.macgicrubik.unity3d.PrizeBtainHis;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.List;

public class HarvestActivity extends BasicActivity {

	private TextView mTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLa("activity_harvest"));
		mTextView = (TextView) findViewById("harvest_sum");
		findViewById("home_title_back").setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		showDefaultDialog("正在获取网络数据，请稍后。。。");
		ShCcRequestUtils.searchPrizeBtainHis(getApplication(), new BrushBean(
				getUserId_2(), mTool.getBrush_id()),
				new ShVolley.IVolleyRequestlistener() {
					@Override
					public void okDate(Object date) {
						// A null body leaves the text unchanged, but the dialog is still dismissed
						// below.
						if (((ShBaseBean) date).getBody() != null) {
							List<PrizeBtainHis> pbhs = JSON.parseArray(
									((ShBaseBean) date).getBody().toString(),
									PrizeBtainHis.class);
							int sum = 0;
							for (PrizeBtainHis pbh : pbhs) {
								// prizeNumber is unboxed with intValue; entries of 3, 5 and 12
								// give 20.
								sum += pbh.prizeNumber.intValue();
							}
							String kong = "";
							// Totals below 1000 get two leading spaces, so 20 shows as "  20"
							// while 1500 shows as "1500".
							if (sum < 1000) {
								kong = "  ";
							}
							mTextView.setText(kong + sum);
						}
						dismissDefaultDialog();
					}

					@Override
					public void errDate(int errCode, String errMessage) {
						dismissDefaultDialog();
						// The total text is left as it was when the request fails.
						showToast("网络数据获取失败。");
					}
				});
	}
}
