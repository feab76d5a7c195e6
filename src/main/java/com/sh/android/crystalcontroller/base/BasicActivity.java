/*
 * Activity base, alongside BaseActivity, for screens built on the plain Activity class. On
 * creation it registers with the default EventBus, obtains the ZqTool and CrystalcontorllerDao
 * instances and creates a HistoryPoupopWindow from the login's head icon. It routes name-based
 * resource lookups through Unity3dOperation, wires the title bar's back and right views, and
 * manages one confirmation dialog. Posted SemanticBean results are shown in the popup while
 * headerView is set.
 */
package com.sh.android.crystalcontroller.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.HomeActivity;
import com.sh.android.crystalcontroller.activity.Unity3dOperation;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.db.CrystalcontorllerDao;
import com.sh.android.crystalcontroller.dialog.ConnectBleDialog;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.sh.android.crystalcontroller.weiget.HistoryPoupopWindow;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.dranero.general.utils.BaseToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主要
 * 
 * 接触其他Activity跳转 设置标题内容 封装返回事件
 * 对popwindow封装
 * */
public class BasicActivity extends Activity implements View.OnClickListener {
	/**
	 * A fixed string, unlike BaseActivity's tag, so subclasses share this tag unless they reassign
	 * it.
	 */
	public String TAG = "BasicActivity";
	public String toastMsg;
	public ZqTool mTool;
	public ConnectBleDialog mConnBleDialog;
	/***
	 * 标题头父类
	 */
	protected View headerView;

	/**
	 * 数据库
	 */
	public CrystalcontorllerDao mDb;
	private EventBus mEventBus;
	protected CrystalAppliction mApplication;
	private HistoryPoupopWindow historyPoupopWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEventBus = EventBus.getDefault();
		mEventBus.register(this);
		mTool = ZqTool.getZqTool(this);
		mDb = CrystalcontorllerDao.getInstance(this);
		mApplication = (CrystalAppliction) getApplication();
		// Requires a stored login result, because headIcon is read during creation.
		historyPoupopWindow = new HistoryPoupopWindow(this, mApplication, getURL1(mApplication
				.getLoginRes().headIcon));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onEvent needs a non-empty headerView, so clearing it stops the popup from opening until
		// a subclass sets a header again.
		headerView = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		HomeActivity.isCurrent = false;
	}

	/**
	 * 拼接服务器根地址与相对路径
	 * 
	 * @param name
	 * @return
	 */
	protected String getURL1(String name) {
		// Plain concatenation with the root URL; no separator is inserted.
		return ((CrystalAppliction) getApplication()).getmRequestRootUrl() + name;
	}

	public View findViewById(String name) {
		return findViewById(getUnityId(name, "id"));
	}

	/**
	 * 获得字符
	 * */
	public int getSt(String name) {
		return getUnityId(name, "string");
	}

	/**
	 * 获得drawable
	 */
	public int getDr(String name) {
		return getUnityId(name, "drawable");
	}

	/**
	 * 获得ID
	 * 
	 */
	public int getId(String name) {
		return getUnityId(name, "id");
	}

	/**
	 * 获得layout
	 */
	public int getLa(String name) {
		return getUnityId(name, "layout");
	}

	/**
	 * 获得 color
	 * 
	 * @param name
	 * @return
	 */
	public int getCo(String name) {
		return getUnityId(name, "color");
	}

	/** 显示Toast */
	public void showToast(String txt) {
		BaseToast.toast(this, txt);
	}

	/**
	 * Empty by default. setRight registers this activity as the right button's listener, so
	 * subclasses override this method to handle that click.
	 */
	@Override
	public void onClick(View v) {
	}

	/***
	 * 设置标题栏右侧按钮
	 * 
	 * @param txt
	 */
	public void setRight(String txt) {
		// Requires home_title_right in the layout, and makes the button visible on each call.
		TextView right = (TextView) findViewById(R.id.home_title_right);
		right.setVisibility(View.VISIBLE);
		right.setText(txt);
		right.setOnClickListener(this);
	}

	/***
	 * 为标题赋值
	 */
	public void setTitle(String txt) {
		TextView title = (TextView) findViewById(R.id.home_title_txt);
		title.setText(txt);
		addBack();
	}

	/***
	 * 在 Activity添加返回函数
	 */
	private void addBack() {
		findViewById(R.id.home_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 弹出默认提示框
	 */
	public void showDefaultDialog(String title) {
		dismissDefaultDialog();
		mConnBleDialog = new ConnectBleDialog(this);
		mConnBleDialog.createConfirmDialog();
		if (title != null) {
			mConnBleDialog.setTitle(title);
		}
		mConnBleDialog.show();
	}

	/**
	 * 关闭默认提示框
	 */
	public void dismissDefaultDialog() {
		// The dialog reference is kept after dismissing, so onDestroy may dismiss the same dialog
		// again.
		if (mConnBleDialog != null) {
			mConnBleDialog.dismiss();
		}
	}

	/**
	 * 获得Unity中xml文件中资源的id
	 * 
	 * @param name
	 *            xml文件名
	 * @param type
	 *            资源类型
	 * @return
	 */
	public int getUnityId(String name, String type) {
		return Unity3dOperation.unityId(this, name, type);
	}

	/**
	 * 获得Image
	 */
	public Drawable getImage(String name) {
		Drawable drawable = getResources().getDrawable(getUnityId(name, "drawable"));
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * 获得用户ID
	 * */
	public String getUserId_2() {
		return ((CrystalAppliction) getApplication()).getLoginRes().userId;
	}

	/***
	 * 获得用户token;
	 * 
	 * */
	public String getToken() {
		return ((CrystalAppliction) getApplication()).getLoginRes().token;
	}

	/**
	 * 得到语音识别返回结果，显示在屏幕上
	 * 
	 * @param bean
	 */
	@Subscribe
	public void onEvent(SemanticBean bean) {
		if (EmptyUtils.isNotEmpty(bean) && EmptyUtils.isNotEmpty(headerView)) {
			// Keeps at most 50 entries in the application's dictate_list: at 50 the oldest is
			// dropped before the new bean is appended.
			if (mApplication.dictate_list.size() > 49) {
				mApplication.dictate_list.remove(0);
				mApplication.dictate_list.add(bean);
			} else {
				mApplication.dictate_list.add(bean);
			}
			historyPoupopWindow.setBean(bean);
			historyPoupopWindow.openPopWindow(headerView);
		}
	}

	@Override
	protected void onDestroy() {
		dismissDefaultDialog();
		super.onDestroy();
		mEventBus.unregister(this);
	}
}
