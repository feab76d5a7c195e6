/*
 * Lists the current user's memo reminders and keeps the local database in line with the server.
 * initData registers a receiver for memo add and change broadcasts, then pulls the server changes
 * made since the last stored update time. Each server memo replaces its local row, and a memo
 * flagged as deleted is only removed. A long press sends a delete to the server and drops the
 * local row once the reply confirms it. Network and broadcast results reach the list through
 * mHandler messages 0, 1 and 2, and toastMsg carries the text to show.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.adapter.Adversaria_LV_Adapter;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.SaveMemo;
import com.sh.android.crystalcontroller.beans.request.SearchMemo;
import com.sh.android.crystalcontroller.beans.response.Mark;
import com.sh.android.crystalcontroller.beans.response.Memorandum;
import com.sh.android.crystalcontroller.beans.response.SearchMemorandumRes;
import com.sh.android.crystalcontroller.db.CrystalcontorllerDao;
import com.sh.android.crystalcontroller.dialog.MyDialog;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

import java.util.List;

public class AdversariaActivity extends BasicActivity {

	private ListView mListView;
	private TextView mTitle;
	private Adversaria_LV_Adapter mAdapter;

	/**
	 * For the memo change action, the memo in the intent replaces any local row with the same user
	 * id, remindInnerId and id. It is added back, stamped with the current user id, only when it
	 * is not flagged as deleted. Message 2 then refreshes the list.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ZQ.SONG.BROADCAST.MMC.ADD.CHANGE_INSERT".equals(action)) {
				CrystalcontorllerDao db = CrystalcontorllerDao.getInstance(context);
				Memorandum mem = (Memorandum) intent.getSerializableExtra("memorandum");
				db.deleteMemId(ZqTool.getZqTool(context).getUserId(),mem.remindInnerId,mem.id);
				if(!mem.getDel()){
					//添加事件提醒
					mem.aid = ZqTool.getZqTool(context).getUserId();
					db.addMem(mem);
				}
				mHandler.sendEmptyMessage(2);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLa("adversaria_home_page"));
		initView();
		initData();
	}

	private void initView() {
		mListView = (ListView) findViewById("adv_list_view");
		mTitle = (TextView) findViewById("home_title_txt");
		findViewById("home_title_back").setOnClickListener(this);
		findViewById("home_title_add").setOnClickListener(this);
		findViewById("home_title_add").setBackgroundResource(getDr("select_tianjia_adversaria"));
		findViewById("home_line_view").setVisibility(View.VISIBLE);
	}

	private void initData() {
		mAdapter = new Adversaria_LV_Adapter(this);
		mListView.setAdapter(mAdapter);
		mTitle.setText("记事提醒");
		IntentFilter filter = new IntentFilter();
		filter.addAction("ZQ.SONG.BROADCAST.MMC.ADD.CHANGE_INSERT");
		// From API 33 the receiver is registered as not exported. Older versions instead require
		// the sender to hold the permission named after the package.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		showDefaultDialog("正在获取数据，请稍后。。。");
		/*
		 拉取上次更新时间之后服务器上的记事提醒，以服务器数据为准更新本地数据库。
		 */

		SearchMemo seem = new SearchMemo().auto(this,mDb.queryLastTimeMem(mTool.getUserId(),mTool.getMachineId()));
		// The request carries the last update time stored in the local database for this user and
		// machine, so it asks only for newer server changes.
		ShCcRequestUtils.searchMemo(getApplication(), seem, new ShVolley.IVolleyRequestlistener() {
			@Override
			public void okDate(Object date) {
				ShBaseBean shb = (ShBaseBean) date;
				SearchMemorandumRes smr = JSON.parseObject(shb.getBody().toString(), SearchMemorandumRes.class);
				List<Memorandum> beans = smr.memorandums;
				if(beans!=null && beans.size()>0){
					// Each memo's local row is deleted before the insert, so a memo already stored
					// is replaced by the server copy.
					for (Memorandum bean : beans) {
						//1，删除数据库中指定的记事提醒数据
						mDb.deleteMemId(mTool.getUserId(),mTool.getMachineId(),bean.id);
						//2，如果该数据不是删除状态，就添加至数据库中
						if(!bean.getDel()){
							bean.aid = mTool.getUserId();
							int result = mDb.addMem(bean);
							// When addMem returns zero or less, the failure is only logged and the
							// loop goes on with the next memo.
							if(result<=0){
								Log.i("zq",result+"\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001插入记事提醒失败："+bean.toString());
							}
						}
					}
				}
				toastMsg = "数据获取完成。";
				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void errDate(int errCode, String errMessage) {
				Log.i("zq",errCode+"\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001\u3001获取数据失败："+errMessage);
				// On failure the server's message becomes the toast through message 0, and the
				// list is left as it was.
				toastMsg = errMessage;
				mHandler.sendEmptyMessage(0);
			}
		});


		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The item is cloned, so setting isDeleted on the copy sent to the server does
					// not change the row held by the adapter.
					final Memorandum mem = (Memorandum) ((Memorandum)mAdapter.getItem(position)).clone();

					MyDialog myDialog = new MyDialog(AdversariaActivity.this,1) {
						@Override
						public void ok() {
							//删除提醒后弹框提示，成功或者失败通知。
							showDefaultDialog("正在移除该条记事，请稍后。。。");
							mem.isDeleted = 1;
							SaveMemo saveMemo = new SaveMemo().auto(AdversariaActivity.this,mem);
							ShCcRequestUtils.saveMemo(getApplication(), saveMemo, new ShVolley.IVolleyRequestlistener() {
								@Override
								public void okDate(Object date) {
									ShBaseBean shb = (ShBaseBean) date;
									Mark mak = JSON.parseObject(shb.getBody().toString(), Mark.class);
									// The local row is removed only when the reply carries the
									// memo and marks it as deleted; the success toast is shown in
									// either case.
									if(mak.memorandum!=null){
										if(mak.memorandum.getDel()){
											mak.memorandum.aid = mTool.getUserId();
											boolean bo = mDb.deleteMemId(mak.memorandum.aid,mak.memorandum.remindInnerId,mak.memorandum.id);
											Log.i("zq","------------------="+bo);
										}
									}
									toastMsg = "移除成功。";
									mHandler.sendEmptyMessage(1);
								}

								@Override
								public void errDate(int errCode, String errMessage) {
									Log.i("zq","=====================errMessage="+errMessage);
									// On failure the local row stays and the removal-failed toast
									// is shown.
									toastMsg = "移除失败。";
									mHandler.sendEmptyMessage(0);
								}
							});
						}

						@Override
						public void no() {

						}
					};
					// The confirmation text includes the current user's nickname from mTool.
					myDialog.setBody("确定将"+mTool.getNikeName()+"的该条提醒删除吗？");
					myDialog.show();
				} catch (CloneNotSupportedException e) {
					// A CloneNotSupportedException is only printed, so no dialog appears in that
					// case.
					e.printStackTrace();
				}

				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	/**
	 * The handler is created with the activity on the main thread, so its messages run there.
	 * Message 0 shows toastMsg and closes the progress dialog. Message 1 also refreshes the
	 * adapter and resets the memo close state to 1 for this user and machine. Message 2 only
	 * refreshes the list.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					showToast(toastMsg);
					dismissDefaultDialog();
					break;
				case 1:
					mAdapter.refresh();
					//将记事提醒的关闭状态重置为1
					mDb.updateMemClose(mTool.getUserId(),mTool.getMachineId(),1);
					showToast(toastMsg);
					dismissDefaultDialog();
					break;
				case 2://接收记事提醒的添加修改后的广播
					mAdapter.refresh();
					break;
				default:
					break;
			}
		};
	};

	/**
	 * 【重写销毁方法】销毁时，释放广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mReceiver!=null){
			// Unregisters the receiver that initData registered, so it does not outlive the
			// activity.
			unregisterReceiver(mReceiver);
		}
	}

	/**
	 * 【重写重新启动方法】启动时，刷新列表
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// When the user comes back from another screen, such as the add screen, this refreshes the
		// adapter and resets the close state as message 1 does.
		if(mAdapter!=null){
			mAdapter.refresh();
		}
		//将记事提醒的关闭状态重置为1
		mDb.updateMemClose(mTool.getUserId(),mTool.getMachineId(),1);
	}


	public void showTitle(int num) {
		// For example, num 3 gives the title "记事提醒(3条)".
		mTitle.setText("记事提醒(" + num + "条)");
	}

	private int[] arrayClick;

	/**
	 * Maps a clicked view to its index in arrayClick, which is built on first use from the ids
	 * named home_title_back and home_title_add. Any other view gives -1.
	 */
	private int dealClick(View v) {
		if (arrayClick == null) {
			arrayClick = new int[] { getId("home_title_back"),
					getId("home_title_add") };
		}
		int result = -1;
		int id = v.getId();
		for (int i = 0; i < arrayClick.length; i++) {
			if (id == arrayClick[i]) {
				result = i;
				break;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Index 0 (back) finishes the screen and index 1 (add) opens AddAdversariaActivity; any
		// other view does nothing.
		switch (dealClick(v)) {
			case 0 :
			case R.id.home_title_back : {
				finish();
				break;
			}
			case 1 :
            case R.id.home_title_add: {
				startActivity(new Intent(this,AddAdversariaActivity.class));
				break;
			}
		}
	}
}
