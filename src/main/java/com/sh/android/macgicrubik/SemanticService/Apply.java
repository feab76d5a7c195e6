/*
 * Handles recognized app intents by opening, querying or closing an app or phone feature, or by
 * speaking a fallback reply, and then records the exchange. doSomeThing first checks whether the
 * inherited activity supports this. If it does, doSomeThingByApp maps the operation and an
 * ApplyTable code to an action, filling responseText on a SemanticBean along the way. Every path
 * through doSomeThingByApp then serializes that bean into a HistoryChatHistory and saves it
 * through ShMrRequest. The bean is posted on the EventBus only from the save success callback.
 */
package com.sh.android.macgicrubik.SemanticService;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.beans.AppControlData;
import com.sh.android.macgicrubik.beans.HistoryChatHistory;
import com.sh.android.macgicrubik.beans.SaveChatHistory;
import com.sh.android.macgicrubik.beans.SaveHistoryResponse;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.sh.android.macgicrubik.beans.UserRes;
import com.sh.android.macgicrubik.utils.ShMrRequest;
import com.sh.android.macgicrubik.utils.SystemUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseUtil;
import com.dranero.semantic.beans.slots.KdSlotsApp;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Apply extends BaseSemanticService {

	/**
	 * 判断是否是当前的service类型<br>
	 */
	public static boolean isThisService(String SERVICE_TYPE) {
		// Calling equals on the literal means a null service type returns false instead of
		// throwing; the match is case-sensitive, so "App" is not routed here.
		return "app".equals(SERVICE_TYPE);
	}

	@Override
	public boolean doSomeThing(SHSemanticResult quantumcoreresult,
			List<String> startKeys, boolean wakeup) {
		// When apps are unsupported, the last understanding is cleared and a fixed unrecognized
		// reply is spoken, with no history saved; both paths return true.
		if (activity.isSupportApply()) {
			doSomeThingByApp(quantumcoreresult);
		} else {
			activity.mLasetKdUnderstand = null;
			activity.speakFo_Kd("app",quantumcoreresult.getUnderstand().getText(),"您说的语音无法识别",false);
		}
		return true;
	}
	private void doSomeThingByApp(SHSemanticResult quantumcoreresult) {
		// Final because the anonymous save callback below reads this bean to set its id and post
		// it.
		final SemanticBean semanticBeanApp=new SemanticBean();
		semanticBeanApp.appControl=true;
		semanticBeanApp.curTime = BaseUtil.getCurDate();
		semanticBeanApp.mappControlData=new AppControlData();
		semanticBeanApp.mappControlData.requestText=quantumcoreresult.getUnderstand().getText();
		
		// The user id and token from the application's user record go into both the history row
		// and the save request.
		UserRes mUserRes = ((TwoMonkeyApplication)activity.getApplication()).getUserRes();
		final String userId=mUserRes.userId;
		final String token = mUserRes.token;
		HistoryChatHistory his=new HistoryChatHistory();
		his.setUserid(userId);
		his.setChattime(BaseUtil.getCurDate1());
		his.setTimezone(BaseUtil.getTimeZone());
		his.setAsk(quantumcoreresult.getUnderstand().getText());
		List<HistoryChatHistory> list=new ArrayList<HistoryChatHistory>();
		// This is a substring test against "LAUNCH|QUERY", so "LAUNCH" or "QUERY" takes this
		// branch while "EXIT" falls through to the next check.
		if("LAUNCH|QUERY".contains(quantumcoreresult.getUnderstand().getOperation())){
			ApplyTable kdApplytable=new ApplyTable(quantumcoreresult);
			// dealData yields a code: negative, 0 to 99 as an index into ApplyTable.appPackage, or
			// above 100 for a built-in feature; exactly 100 matches none of the branches, so
			// responseText stays unset before the save.
			int erroType=kdApplytable.dealData();
			if(erroType<0){
				semanticBeanApp.mappControlData.responseText="啊哦，您的手机没有安装备忘录应用";
				activity.speakFo_Kd("app",quantumcoreresult.getUnderstand().getText(),"啊哦，您的手机没有安装备忘录应用",false);
			}else if(erroType<100){
				// For example, a code of 3 opens the package at appPackage[3], but only after the
				// installed check succeeds.
				String appPackage = ApplyTable.appPackage[erroType];
				if(SystemUtils.isInstallByread(activity, appPackage)){
					int result=SystemUtils.openApplication(activity, appPackage);
					// A zero from openApplication counts as success; any other value is answered
					// with the unrecognized reply.
					if(result!=0){	// 打开应用出错
						activity.speakFo_Kd("app",quantumcoreresult.getUnderstand().getText(),"您说的语音无法识别",false);
						semanticBeanApp.mappControlData.responseText="您说的语音无法识别";
					}else{
							// On success the reply names the app from the slots, cast to
							// KdSlotsApp; nothing is spoken and only the Unity toast is shown.
							String appName=((KdSlotsApp) quantumcoreresult.getUnderstand().getSemantic().getSlots()).getName();
							semanticBeanApp.mappControlData.responseText="正在为您打开"+appName;
							activity.showUnityToast(quantumcoreresult.getUnderstand().getText(), null, 1,0);
					}
				}else{
					String aName=((KdSlotsApp) quantumcoreresult.getUnderstand().getSemantic().getSlots()).getName();
					semanticBeanApp.mappControlData.responseText="没有检测到您安装的"+aName;
					activity.speakFo_Kd("app",quantumcoreresult.getUnderstand().getText(),"没有检测到您安装的"+aName,false);
				}
			}else if(erroType>100){
				int result=0;
				String toast="";
				// Each case sets the reply text and a failure toast, and result stays 0 unless the
				// feature call reports otherwise. Case 102 only starts the camera, so it always
				// ends in the success toast. A code above 106 leaves result at 0 and responseText
				// unset.
				switch (erroType) {
				case 101:
					semanticBeanApp.mappControlData.responseText="正在为您打开手电筒...";
					result = SystemUtils.openFlashlight(activity);
					toast = "打开手电筒失败";
					break;
				case 102:
					// Text containing the selfie word selects camera mode 1, and anything else
					// selects mode 2; the reply text is the same either way.
					if(quantumcoreresult.getUnderstand().getText().contains("自拍")){
						semanticBeanApp.mappControlData.responseText="正在为您打开照相机...";
						activity.autoCamera(1);
					}else {
						semanticBeanApp.mappControlData.responseText="正在为您打开照相机...";
						activity.autoCamera(2);
					}
					break;
				case 103:
					semanticBeanApp.mappControlData.responseText="正在为您打开图库...";
					result =  SystemUtils.openPhoto(activity);
					toast = "打开图库失败";
					break;

				case 104:
					semanticBeanApp.mappControlData.responseText="正在为您打开计算器...";
					result = SystemUtils.openCalculator(activity);
					toast = "打开计算器失败";
					break;
				case 105:
					toast = "打开导航应用失败";
					// Four navigation packages are tried in a fixed order and the first installed
					// one is opened; with none installed, result is forced to -1 and the toast
					// switches to the not-installed message.
					if(SystemUtils.isInstallByread(activity, "com.autonavi.xmgd.navigator")){
						semanticBeanApp.mappControlData.responseText="正在为您打开高德导航...";
						result = SystemUtils.openApplication(activity,
								"com.autonavi.xmgd.navigator");
					}else if(SystemUtils.isInstallByread(activity, "com.baidu.navi")){
						semanticBeanApp.mappControlData.responseText="正在为您打开百度导航...";

						result = SystemUtils.openApplication(activity,
								"com.baidu.navi");
					}else if (SystemUtils.isInstallByread(activity, "com.autonavi.minimap")){
						semanticBeanApp.mappControlData.responseText="正在为您打开高德导航...";
						result = SystemUtils.openApplication(activity,
								"com.autonavi.minimap");
					}else if (SystemUtils.isInstallByread(activity, "com.baidu.BaiduMap")){
						semanticBeanApp.mappControlData.responseText="正在为您打开百度导航...";
						result = SystemUtils.openApplication(activity,
								"com.baidu.BaiduMap");
					}else {
						result=-1;
						toast = "没有检测到您安装的导航应用";
					}
					break;

				case 106:
					toast = "打开地图应用失败";
					// Map requests try the same four packages, but with the two map apps ahead of
					// the two navigation apps.
					if (SystemUtils.isInstallByread(activity, "com.autonavi.minimap")){
						semanticBeanApp.mappControlData.responseText="正在为您打开高德地图...";
						result = SystemUtils.openApplication(activity,
								"com.autonavi.minimap");
					}else if (SystemUtils.isInstallByread(activity, "com.baidu.BaiduMap")){
						semanticBeanApp.mappControlData.responseText="正在为您打开百度地图...";
						result = SystemUtils.openApplication(activity,
								"com.baidu.BaiduMap");
					}else if(SystemUtils.isInstallByread(activity, "com.autonavi.xmgd.navigator")){
						semanticBeanApp.mappControlData.responseText="正在为您打开高德地图...";
						result = SystemUtils.openApplication(activity,
								"com.autonavi.xmgd.navigator");
					}else if(SystemUtils.isInstallByread(activity, "com.baidu.navi")){
						semanticBeanApp.mappControlData.responseText="正在为您打开百度地图...";
						result = SystemUtils.openApplication(activity,
								"com.baidu.navi");
					}else{
						result=-1;
						toast = "没有检测到您安装的地图应用";
					}
					break;

				}

				
				// On failure the toast is spoken and stored with a trailing ellipsis; on success
				// only the Unity toast with the request text is shown.
				if(result!=0){	// 打开应用出错
					semanticBeanApp.mappControlData.responseText=toast+"...";
					activity.speakFo_Kd("app",quantumcoreresult.getUnderstand().getText(),toast,false);
				}else{
					activity.showUnityToast(quantumcoreresult.getUnderstand().getText(), null, 1,0);
				}
			}
		}else if("EXIT".equals(quantumcoreresult.getUnderstand().getOperation())){
			// EXIT reuses the same code lookup, but only 101, the flashlight, can be closed; any
			// other code gets the unrecognized reply.
			ApplyTable kdApplytable=new ApplyTable(quantumcoreresult);
			int erroType=kdApplytable.dealData();
			if(erroType==101){
				if(SystemUtils.closeFlashlight(activity)!=0){
					semanticBeanApp.mappControlData.responseText="关闭手电筒失败...";
					activity.speakFo_Kd("app",quantumcoreresult.getUnderstand().getText(),"关闭手电筒失败",false);
				}else{
					semanticBeanApp.mappControlData.responseText="正在关闭手电筒...";
					activity.showUnityToast(quantumcoreresult.getUnderstand().getText(), null, 1,0);
				}
			}else{
				semanticBeanApp.mappControlData.responseText="您说的语音无法识别...";
				activity.speakFo_Kd("app",quantumcoreresult.getUnderstand().getText(),"您说的语音无法识别",false);
			}
		}else{
			semanticBeanApp.mappControlData.responseText="您说的语音无法识别...";
			activity.speakFo_Kd("app",quantumcoreresult.getUnderstand().getText(),"您说的语音无法识别",false);
		}
		
		// Serialized only after every branch has set its reply, so the stored answer reflects this
		// request's outcome.
		final String json1=JSON.toJSONString(semanticBeanApp);
		his.setAnswer(json1);
		list.add(his);
		SaveChatHistory mSaveChatHistory=new SaveChatHistory(userId,token,list);
		// This callback is the only place the bean reaches the EventBus; errDate only logs, so a
		// failed save posts nothing.
		ShMrRequest.saveChatHistory(activity.getApplication(),mSaveChatHistory,new ShVolley.IVolleyRequestlistener() {
			
			@Override
			public void okDate(Object date) {
				BaseLog.i(TAG, "okDate保存APP记录: ------>"+((ShBaseBean)date).getBody().toString());
				// The bean is posted only after the server answers. When ids holds one, the first
				// id becomes the bean's id; otherwise the bean is posted without one.
				SaveHistoryResponse mSaveHistoryResponse = JSON.parseObject(((ShBaseBean)date).getBody().toString(), SaveHistoryResponse.class);
				Log.d("ids", "okDate: --->"+mSaveHistoryResponse.getIds());
				if(mSaveHistoryResponse.getIds()!=null && !mSaveHistoryResponse.getIds().isEmpty()){
					String ids = mSaveHistoryResponse.getIds().get(0);
					Log.d("ids", "okDate: --->"+ids);
					semanticBeanApp.id=ids;
				}
				EventBus.getDefault().post(semanticBeanApp);
			}
			
			@Override
			public void errDate(int errCode, String errMessage) {
				BaseLog.i(TAG, "errCode保存APP记录: ------>"+errCode+"..."+errMessage);
			}
		});
		
	}

}
