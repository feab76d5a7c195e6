/*
 * Shows one day's brushing record, passed in as a ToothBrushCalendar extra. It displays the
 * morning and night durations in seconds and a sun and a moon icon, one per session. An overall
 * tooth image and a hint are chosen from both durations.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.ToothBrushCalendar;

public class BrushDateInfoActivity extends BasicActivity {

	private ImageView state, sun, moon;
	private TextView am, pm, hint;
	private ToothBrushCalendar tbc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(this.getLa("activity_brushdateinfo"));
		String dateTitle = getIntent().getStringExtra("date");

		TextView title = (TextView) this.findViewById("home_title_txt");
		title.setText(dateTitle);

		this.findViewById("home_title_back").setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BrushDateInfoActivity.this.finish();
					}
				});

		am = (TextView) this.findViewById("abdi_am_time");
		pm = (TextView) this.findViewById("abdi_pm_time");
		hint = (TextView) this.findViewById("abdi_hint");
		sun = (ImageView) this.findViewById("abdi_sun");
		moon = (ImageView) this.findViewById("abdi_moon");
		state = (ImageView) this.findViewById("abdi_state");

		// The launching intent must carry this extra, since its fields are read right away.
		tbc = (ToothBrushCalendar) getIntent().getSerializableExtra(
				"ToothBrushCalendar");
		am.setText(tbc.morningTime + "s");
		pm.setText(tbc.nightTime + "s");

		// Each session scores 1 when zero, 2 when under 120 seconds and 3 at 120 or more, so tag
		// ranges from 2 to 6.
		int tag = 0;
		if (tbc.morningTime == 0) {
			sun.setVisibility(View.INVISIBLE);
			tag++;
		}else if (tbc.morningTime < 120) {
			sun.setImageResource(this.getDr("brush_sunny_g"));
			tag+=2;
		}else{
			sun.setImageResource(getDr("brush_sunny"));
			tag+=3;
		}
		if (tbc.nightTime == 0) {
			moon.setVisibility(View.INVISIBLE);
			tag++;
		}else if (tbc.nightTime < 120) {
			moon.setImageResource(this.getDr("brush_moon_g"));
			tag+=2;
		}else{
			moon.setImageResource(getDr("brush_moon"));
			tag+=3;
		}
		
		// 2 means no brushing at all and 6 means both sessions reached two minutes. For example,
		// 90 s in the morning and 150 s at night give 2+3=5, which shows the middle image.
		switch(tag){
			case 2:
				state.setImageResource(getDr("brush_tooth3"));
				hint.setText("没有有效的刷牙记录哦");
				break;
			case 3:
			case 4:
			case 5:
				state.setImageResource(getDr("brush_tooth2"));
				hint.setText("每次刷满2分钟才会有太阳或月亮奖励哦");
				break;
			case 6:
				state.setImageResource(getDr("brush_tooth1"));
				hint.setText("");
				break;
		}
	}
}
