/*
 * Application subclass that holds the signed-in session state for the controller screens: login,
 * registration, user, circle, server-address and knowledge-server results, plus credentials and an
 * exit flag. Most getters load lazily: while the cached field is null they read the value from
 * ShCcBaseSP and keep it. The matching setters update the field and persist it through ShCcBaseSP
 * together, so memory and storage agree. onCreate fills the static context, handler and
 * main-thread id, records the package version in ShCcBaseSP and initialises the Ximalaya
 * CommonRequest client.
 */
package com.sh.android.crystalcontroller.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.WindowManager;

import com.sh.android.crystalcontroller.beans.response.CircleInfo;
import com.sh.android.crystalcontroller.beans.response.CircleMember;
import com.sh.android.crystalcontroller.beans.response.KbsServerDistributionRes;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.beans.response.RegRes;
import com.sh.android.crystalcontroller.beans.response.SearchTerminalRes;
import com.sh.android.crystalcontroller.beans.response.UserMessage;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.dranero.general.utils.BaseLog;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 扩展自MACGICRUBIKapplication 服务于crystalcontroller
 */
public class CrystalAppliction extends TwoMonkeyApplication {

	/**
	 * Cached copies of values persisted in ShCcBaseSP. Null means not yet loaded, so the getter
	 * falls back to storage on its next call.
	 */
	private LoginRes loginRes;
	private RegRes regRes;
	private UserMessage useMessage;
	private List<KbsServerDistributionRes> kbsMessage;
	private CircleInfo circleInfo;
	private boolean isExit;
	/** 当前用户 */
	private String mUserName;
	/** 存储密码,再次进入无需再次输入密码 */
	private String mPassWord;
	private SearchTerminalRes mSearchTerminalRes;// 服务器IP和端口的返回值
	/**
	 * Members of the current circle, held only in memory and not persisted. getCircleMemberById
	 * searches this list and clearCircleMember empties it.
	 */
	public ArrayList<CircleMember> mMembersArr = new ArrayList<CircleMember>();

	/**
	 * 自己在圈子里的成员信息
	 */
	public CircleInfo mySelfMemberInfo;

	/**
	 * 当前音量
	 */
	public int currVolum;

	/**
	 * 当前音量 支持进度条修改 1~3=0；4~6=1；7~9=2；9~11=3；12~15=4 -1=(进度条增大);-2=(进度条减小);
	 */
	public int volume;

	/**
	 * 当前拖地机
	 */
	public String brushname;

	/**
	 * 听写获取保存临时变量
	 */
	public ArrayList<SemanticBean> dictate_list = new ArrayList<SemanticBean>();

	/**
	 * 听写获取保存临时变量
	 */
	public boolean flag = false;
	public HashMap<String, String> name_datas = new HashMap<String, String>();
	/**
	 * 设备id号
	 */
	private String TerminalSerialNumber;
	public boolean isPause = false;

	/**
	 * Reads the user message from storage only while the cached field is null. getmToken and
	 * getmUserId both read through this, so they depend on a message being stored.
	 */
	public UserMessage getUseMessage() {
		if (useMessage == null) {
			useMessage = ShCcBaseSP.getUserMessage(this);
		}
		return useMessage;
	}

	public String getmToken() {
		return getUseMessage().getToken();
	}

	public String getmUserId() {
		return getUseMessage().getUser_id();
	}

	public List<KbsServerDistributionRes> getKbsMessage() {
		if (kbsMessage == null) {
			kbsMessage = ShCcBaseSP.getKbsServerDistributionRes(this);
		}
		return kbsMessage;
	}

	public void setKbsMessage(List<KbsServerDistributionRes> kbsMessage) {
		this.kbsMessage = kbsMessage;
		ShCcBaseSP.setKbsServerDistributionRes(this, kbsMessage);
	}

	/**
	 * Returns the first distribution entry whose kbsname is exactly "bead", or null when none
	 * matches. It loads the list from storage first if nothing is cached.
	 */
	public KbsServerDistributionRes getKbsKnowledgeMessage() {
		KbsServerDistributionRes temp = null;
		if (kbsMessage == null) {
			kbsMessage = ShCcBaseSP.getKbsServerDistributionRes(this);
		}
		for (KbsServerDistributionRes kbs : kbsMessage) {
			if ("bead".equals(kbs.kbsname)) {
				temp = kbs;
				break;
			}
		}
		return temp;
	}

	public boolean isExit() {
		// Only a false value triggers a storage read. Once true is cached it is returned without
		// checking storage, while false is re-read from sh_is_exit on every call.
		if (!isExit) {
			isExit = ShCcBaseSP.getBoolean(this, "sh_is_exit");
		}
		return isExit;
	}

	public void setExit(boolean isAutoLogin) {
		this.isExit = isAutoLogin;
		ShCcBaseSP.setBoolean(this, "sh_is_exit", isAutoLogin);
	}

	/**
	 * @return the tERMINAL_SERIAL_NUMBER
	 */
	public String getTerminalSerialNumber() {
		return TerminalSerialNumber;
	}

	/**
	 * 设置设备序列号
	 * 
	 * @param terminalSerialNumber
	 */
	public void setTerminalSerialNumber(String terminalSerialNumber) {
		TerminalSerialNumber = terminalSerialNumber;
	}

	private static Context mContext;
	private static Handler mHandler;
	/**
	 * Set once in onCreate and read through static getters, so they hold values only after the
	 * application has been created.
	 */
	private static int mMainThreadId;

	public static Context getContext() {
		return mContext;
	}

	public static Handler getHandler() {
		return mHandler;
	}

	/**
	 * Widens the int thread id taken from Process.myTid to long.
	 */
	public static long getMainThreadId() {
		return mMainThreadId;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mContext = getApplicationContext();
		// Handler() binds to the looper of the thread running onCreate, so posts to it run on that
		// thread. The id recorded next is that same thread's id.
		mHandler = new Handler();
		mMainThreadId = android.os.Process.myTid();

		String versionName;
		int versionCode;
		try {
			// 获取包管理者
			PackageManager pm = getPackageManager();
			PackageInfo applicationInfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionName = applicationInfo.versionName;
			versionCode = applicationInfo.versionCode;

			ShCcBaseSP.setString(this, "versionName", versionName);
			ShCcBaseSP.setInt(this, "versionCode", versionCode);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		/**
		 * 喜马拉雅初始化
		 */
		 CommonRequest mXimalaya = CommonRequest.getInstanse();
		// 设置APP内容key
		 mXimalaya.init(this, "YOUR_XIMALAYA_APP_SECRET");

		BaseLog.i(TAG,
				"-----------------------------------------------------------------------------------------");

	}

	public CircleInfo getCircleInfo() {

		if (circleInfo == null) {
			// Double-checked lazy load locked on CircleInfo.class. The second null check inside
			// the lock skips the storage read if another thread loaded the value meanwhile.
			// getLoginRes and getRegRes follow the same pattern, each with its own class lock.
			synchronized (CircleInfo.class) {
				if (circleInfo == null) {
					circleInfo = ShCcBaseSP.getCircleInfo(this);
				}
			}
		}
		return circleInfo;
	}

	public void setCircleInfo(CircleInfo circleInfo) {
		this.circleInfo = circleInfo;
		ShCcBaseSP.setCircleInfo(this, circleInfo);
	}

	public LoginRes getLoginRes() {
		if (loginRes == null) {
			synchronized (LoginRes.class) {
				if (loginRes == null) {
					loginRes = ShCcBaseSP.getLoginRes(this);
				}
			}
		}
		return loginRes;
	}

	public void setLoginRes(LoginRes loginRes) {
		this.loginRes = loginRes;
		// Besides storing the new login result, this resets the inherited mUserRes field to null.
		mUserRes = null;
		ShCcBaseSP.setLoginRes(this, loginRes);
	}

	public RegRes getRegRes() {
		if (regRes == null) {
			synchronized (RegRes.class) {
				if (regRes == null) {
					regRes = ShCcBaseSP.getRegRes(this);
				}
			}
		}
		return regRes;
	}

	public void setRegRes(RegRes regRes) {
		this.regRes = regRes;
		ShCcBaseSP.setRegRes(this, regRes);
	}

	public String getmUserName() {
		if (mUserName == null) {
			// getmUserName, getmPassWord and getSearchTerminalRes all lock on String.class, so
			// their first loads are serialized against one another. A value stored as null is read
			// from storage again on every call.
			synchronized (String.class) {
				if (mUserName == null)
					mUserName = ShCcBaseSP.getString(this,
							"sh_user_name", null);
			}
		}
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
		ShCcBaseSP
				.setString(this, "sh_user_name", this.mUserName);
	}

	public String getmPassWord() {
		if (mPassWord == null) {
			synchronized (String.class) {
				if (mPassWord == null)
					mPassWord = ShCcBaseSP.getString(this,
							"sh_pass_word", null);
			}
		}
		return mPassWord;
	}

	public void setmPassWord(String mPassWord) {
		this.mPassWord = mPassWord;
		ShCcBaseSP
				.setString(this, "sh_pass_word", this.mPassWord);
	}

	public void setSearchTerminalRes(SearchTerminalRes searchTerminalRes) {
		this.mSearchTerminalRes = searchTerminalRes;
		ShCcBaseSP.setSearchTerminalRes(this, searchTerminalRes);
	}

	public SearchTerminalRes getSearchTerminalRes() {
		if (mSearchTerminalRes == null) {
			synchronized (String.class) {
				if (mSearchTerminalRes == null)
					mSearchTerminalRes = ShCcBaseSP.getSearchTerminalRes(this);
			}
		}
		return mSearchTerminalRes;
	}

	/**
	 * 通过Id从mMembersArr里获得CircleMember实例
	 * */
	public CircleMember getCircleMemberById(String Id) {
		CircleMember cm = null;
		// Compares each member's memberId with Id and does not stop at a match, so with duplicate
		// ids the last match is returned. Returns null when nothing matches or the list is empty.
		for (CircleMember circleMember : mMembersArr) {
			if (circleMember.memberId.equals(Id)) {
				cm = circleMember;
			}
		}
		return cm;
	}

	/**
	 * 清楚当前群成员信息缓存
	 * */
	public void clearCircleMember() {
		if (mMembersArr != null) {
			// Empties the list in place, so any other reference to the same list also sees it
			// empty.
			mMembersArr.clear();
		}
	}
	
	
	/**用于 记录窗口位置和存放窗口参数的对象*/
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
	//设置全局唯一资源
	public WindowManager.LayoutParams getMywmParams(){
		// Returns the same LayoutParams instance on every call, so a change made by one caller is
		// seen by all.
		return wmParams;
	}

}
