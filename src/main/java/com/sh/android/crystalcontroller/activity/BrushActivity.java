/*
 * Sets and cancels a repeating wake-up alarm that broadcasts to AlamrReceiver. Tapping the set
 * button opens a 24-hour time picker seeded with the current time, and the picked time becomes the
 * first trigger. Tapping cancel rebuilds a PendingIntent with the same receiver and request code
 * 0, which AlarmManager matches to the one used when setting, so cancel removes that alarm.
 */
package com.sh.android.crystalcontroller.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.receiver.AlamrReceiver;

import java.util.Calendar;

public class BrushActivity extends Activity {
	private TextView tv=null;
	private Button btn_set=null;
	private Button btn_cel=null;
	/**
	 * One Calendar serves both as the picker seed and as the alarm time; each use resets it to the
	 * current time first.
	 */
	private Calendar c=null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush);
        tv=(TextView) this.findViewById(R.id.TextView);
        btn_set=(Button) this.findViewById(R.id.Button01);
        btn_cel=(Button) this.findViewById(R.id.Button02);
        c=Calendar.getInstance();
        btn_set.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				c.setTimeInMillis(System.currentTimeMillis());
				int hour=c.get(Calendar.HOUR_OF_DAY);
				int minute=c.get(Calendar.MINUTE);
				new TimePickerDialog(BrushActivity.this,new TimePickerDialog.OnTimeSetListener(){

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						// Starts from today and replaces only hour and minute, with seconds and
						// milliseconds zeroed. A time earlier than now is moved to the same time
						// on the next day.
						c.setTimeInMillis(System.currentTimeMillis());
						c.set(Calendar.HOUR_OF_DAY,hourOfDay);
						c.set(Calendar.MINUTE, minute);
						c.set(Calendar.SECOND, 0);
						c.set(Calendar.MILLISECOND, 0);
						if (c.getTimeInMillis() < System.currentTimeMillis()) {
							// Example: at 21:30, picking 07:00 gives today 07:00, which is already
							// past, so the first trigger becomes tomorrow at 07:00.
							c.add(Calendar.DAY_OF_MONTH, 1);
						}
						Intent intent=new Intent(BrushActivity.this,AlamrReceiver.class);
						//创建PendingIntent对象，Intent为刚才创建的Intent
						PendingIntent pi=PendingIntent.getBroadcast(BrushActivity.this, 0, intent, 0);
						//获取AlarmManager系统服务
						AlarmManager am=(AlarmManager) getSystemService(Context.ALARM_SERVICE);
						//设置AlarmManager将在Calendar对应的时间启动Intent
						am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
						//每10秒重复执行
						am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), 10000, pi);
						// The label prints the minute without padding, so 7:05 shows as 7:5.
						tv.setText("设置的闹钟时间为："+hourOfDay+":"+minute);
					}
				},hour,minute,true).show();
			}
        	
        });
        btn_cel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(BrushActivity.this,AlamrReceiver.class);
				// Must match the Intent and request code used when setting, or cancel finds no
				// alarm to remove.
				PendingIntent pi=PendingIntent.getBroadcast(BrushActivity.this, 0, intent, 0);
				AlarmManager am=(AlarmManager) getSystemService(Context.ALARM_SERVICE);
				am.cancel(pi);
				tv.setText("闹钟取消");
			}			
        });
        
    }
}
