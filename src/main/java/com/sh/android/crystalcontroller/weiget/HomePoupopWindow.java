/*
 * A drop-down menu of four buttons that switches the content of the hosting HomeActivity.
 * setupViews inflates home_popup, routes each button to onClick, and gives the shared HeaderView's
 * right icon its own click handler; openPopWindow then shows the menu under an anchor view.
 * Choosing a button dismisses the menu, replaces the fragment in main_frame, stops speech output
 * through HomeActivity, retitles the header and stores the choice in flag_index. The right-icon
 * handler reads flag_index, so the icon opens voice input after Home and the add-device screen
 * after Device.
 */
package com.sh.android.crystalcontroller.weiget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.AddDeviceActivity;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.VoiceOrderActivity;
import com.sh.android.crystalcontroller.fragment.DeviceFragment;
import com.sh.android.crystalcontroller.fragment.HomeFragment;
import com.sh.android.crystalcontroller.fragment.ListenFragment;
import com.sh.android.crystalcontroller.fragment.MeFragment;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The context given to the constructor must be a HomeActivity, because onClick casts it both to
 * FragmentActivity and to HomeActivity.
 */
public class HomePoupopWindow extends FrameLayout implements View.OnClickListener {
	
	private Button home_btn, listen_btn, device_btn, me_btn ;
	private Context context;
	private View container;
	/**自定义弹出窗windos*/
	private PopupWindow popupWindow;
	/**音响fragment*/
	private ListenFragment listenFragment;
	/**设备fragment*/
	private DeviceFragment deviceFragment ;
	/**我的fragment*/
	private MeFragment meFragment ;
	
	private HeaderView headerView ;
	//首页和设备语音输入区分
	private int flag_index = 1;
	private Intent intent = new Intent("lable_name");
	

	@SuppressWarnings("deprecation")
	public HomePoupopWindow(Context context,HeaderView headerView){
		super(context);
		this.context = context ;
		this.headerView = headerView;
		setupViews(context);
	}
	@SuppressWarnings("deprecation")
	private void setupViews(Context context) {
		container = LayoutInflater.from(context).inflate(R.layout.home_popup,null) ;
		home_btn = (Button) container.findViewById(R.id.home_btn);
		listen_btn = (Button) container.findViewById(R.id.listen_btn);
		device_btn = (Button) container.findViewById(R.id.device_btn);
		me_btn = (Button) container.findViewById(R.id.me_btn);
		
		home_btn.setOnClickListener(this);
		listen_btn.setOnClickListener(this);
		device_btn.setOnClickListener(this);
		me_btn.setOnClickListener(this);
		
		listenFragment = new ListenFragment();
		deviceFragment = new DeviceFragment();
		meFragment = new MeFragment();
		
		//添加home页右上角按钮点击事件为语音识别
		headerView.setRightIcoOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch(flag_index){
				case 1:
					Intent intent = new Intent(context,VoiceOrderActivity.class);
					intent.putExtra("parentid", "1");
					context.startActivity(intent);
					break;
				case 3:
					context.startActivity(new Intent(context,AddDeviceActivity.class));
					break;
				}
			}
		});
		
		// The window is focusable and has a background drawable, so touches outside it and the
		// back key can dismiss it.
		popupWindow = new PopupWindow(container,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.topPopupAnimation);
	}
	
	/**
	 * Shows the menu below v. The offsets are in pixels.
	 */
	public void openPopWindow(View v){
		//设置X Y轴偏移
		popupWindow.showAsDropDown(v, 30, 5);
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}
	
	public boolean isShowing(){
		return popupWindow.isShowing();
	}
	
	@Override
	public void onClick(View v) {
		
		// The transaction begins before the switch and is committed after it, so the Listen case
		// only shows a toast and commits an empty transaction.
		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		
		//隐藏popupwindow
		dismiss();
		switch(v.getId()){
	
			/**首页按钮*/
		case R.id.home_btn:
			// Only this case catches exceptions and logs their stack trace. If stopTts or a header
			// call throws, the replace is already queued and still goes through at the commit
			// below.
			try {
				// A new HomeFragment is built on every press. Device and Me instead reuse the
				// instances created in setupViews.
				HomeFragment homeFragment1 = new HomeFragment();
				flag_index = 1;
				transaction.replace(R.id.main_frame, homeFragment1);
				((HomeActivity) context).stopTts();
				headerView.setMidText("首页");
				headerView.setRightIcon(R.drawable.img_help_select);
				
			} catch (Exception e) {
				Log.i("zk" , getExceptionMessage(e));
			}
			break;
			/**音响按钮*/
		case R.id.listen_btn:
			com.sh.android.crystalcontroller.utils.T.showShort(context, "暂未上线，敬请期待!");
			
			break;
			/**设备按钮*/
		case R.id.device_btn:
			if (deviceFragment == null) {
				deviceFragment = new DeviceFragment();
			}
			flag_index = 3;
			transaction.replace(R.id.main_frame, deviceFragment);
			((HomeActivity) context).stopTts();
			headerView.setMidText("设备");
			headerView.setRightIcon(R.drawable.add_n);
			break;
			/**我的按钮*/
		case R.id.me_btn:
			if (meFragment == null) {
				meFragment = new MeFragment();
			}
			flag_index = 4;
			transaction.replace(R.id.main_frame, meFragment);
			((HomeActivity) context).stopTts();
			headerView.setMidText("我的");
			headerView.setRightIcon(R.color.black);
			
			break;
		}//--switch
		transaction.commit();
	}

	/**
	 * Prints the full stack trace of e into a StringWriter through a PrintWriter and returns the
	 * text for the log line above.
	 */
	protected String getExceptionMessage(Exception e){
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		
		e.printStackTrace(pw);
		return sw.getBuffer().toString();
	}
	
	/**
	 * Looks up a view inside the inflated menu and casts it to whatever type the caller assigns. A
	 * wrong type fails with ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id){
		return (T)container.findViewById(id);
	}

}//--class
