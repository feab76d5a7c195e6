/*
 * Sends the app's server requests. Each static method picks a root URL, appends a fixed endpoint
 * path, and passes the request object and the caller's listener to SdkShVolley. Roots come from
 * three places: a getter on the Application cast to CrystalAppliction, the getter of the same name
 * on the Application cast to TwoMonkeyApplication, or the constant Confing.HTTP_ROOT_URL. The root
 * is read again on every call and the class keeps no state, so a root changed on the Application
 * is used by the next call. Every method returns void, and any result reaches the caller only
 * through the IVolleyRequestlistener it passed in.
 */
package com.sh.android.crystalcontroller.utils;

import android.app.Application;
import com.sh.android.baseconfig.Confing;

import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.beans.HistoryReq;
import com.sh.android.crystalcontroller.beans.request.AlarmClockDelete;
import com.sh.android.crystalcontroller.beans.request.AlarmclockReq;
import com.sh.android.crystalcontroller.beans.request.BrushBean;
import com.sh.android.crystalcontroller.beans.request.BrushDetailReq;
import com.sh.android.crystalcontroller.beans.request.BrushRequest;
import com.sh.android.crystalcontroller.beans.request.CircleInfoArr;
import com.sh.android.crystalcontroller.beans.request.ClockRemindReq;
import com.sh.android.crystalcontroller.beans.request.Commands;
import com.sh.android.crystalcontroller.beans.request.CommandsSearch;
import com.sh.android.crystalcontroller.beans.request.DeleteCircleInfoBean;
import com.sh.android.crystalcontroller.beans.request.DeleteHistoryReq;
import com.sh.android.crystalcontroller.beans.request.DeviceRequst;
import com.sh.android.crystalcontroller.beans.request.FeedBackBean;
import com.sh.android.crystalcontroller.beans.request.ForgotPasswordBean;
import com.sh.android.crystalcontroller.beans.request.HelpBean;
import com.sh.android.crystalcontroller.beans.request.MemberInfo;
import com.sh.android.crystalcontroller.beans.request.MonkeyDeviceReq;
import com.sh.android.crystalcontroller.beans.request.PeanReq;
import com.sh.android.crystalcontroller.beans.request.QuestionReq;
import com.sh.android.crystalcontroller.beans.request.RegByNew;
import com.sh.android.crystalcontroller.beans.request.RegisterApply;
import com.sh.android.crystalcontroller.beans.request.SaveCircleMemberReq;
import com.sh.android.crystalcontroller.beans.request.SaveMemo;
import com.sh.android.crystalcontroller.beans.request.SaveTerminalObject;
import com.sh.android.crystalcontroller.beans.request.SearchMemo;
import com.sh.android.crystalcontroller.beans.request.SearchTerminal;
import com.sh.android.crystalcontroller.beans.request.SearchTerminalobject;
import com.sh.android.crystalcontroller.beans.request.UpdateName;
import com.sh.android.crystalcontroller.beans.request.ValidateCode;
import com.sh.android.crystalcontroller.beans.response.HelpRespon;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.beans.response.SaveToothBrushRes;
import com.sh.android.crystalcontroller.beans.response.SearchTerminalData;
import com.sh.android.crystalcontroller.beans.response.ToothBrushHistory;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.beans.GetServerUrl;
import com.sh.android.macgicrubik.semantic.beans.UploadUnknownSemantic;
import com.sh.android.macgicrubik.utils.ShMrRequest;
import com.dranero.general.beans.GetUpdataMessage;
import com.dranero.general.net.voley.SdkShVolley;
import com.dranero.general.net.voley.ShVolley;

/**
 * The class has no fields and no instances, so callers pass the Application on every call. A
 * method that casts it throws ClassCastException when the Application is not of the cast type.
 */
public class ShCcRequestUtils {

	public static void getRootUrl(Application appContext,GetServerUrl mGetServerUrl,ShVolley.IVolleyRequestlistener l){
		// Delegates unchanged to ShMrRequest.getRootUrl. Nothing in this class stores what it
		// returns, because the other methods read their root only from the Application getters or
		// from Confing.HTTP_ROOT_URL.
		ShMrRequest.getRootUrl(appContext, mGetServerUrl, l);
	}
	
	public static void bindCircle(Application appContext,SaveCircleMemberReq mSaveCircleMemberReq,ShVolley.IVolleyRequestlistener l){
		// The cast runs while the URL is built, before SdkShVolley is called, so a wrong
		// Application type throws here and the listener is never handed on. For example, a root R
		// gives R + "/app-restful-api/circle/requestMemberJoinCircle.do".
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl() + "/app-restful-api/circle/requestMemberJoinCircle.do", mSaveCircleMemberReq, l);
	}
	
	public static void searchCircleInfoByMemberId(Application appContext,MemberInfo mMemberInfo,ShVolley.IVolleyRequestlistener l){
		// Follows the same pattern as bindCircle, with only the path and the MemberInfo body
		// changed.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl() + "/app-restful-api/circle/searchCircleInfoByMemberId.do", mMemberInfo, l);
	}
	
	public static void searchCircleInfoArr(Application appContext,CircleInfoArr mCircleInfoArr,ShVolley.IVolleyRequestlistener l){
		// A CircleInfoArr body goes to the searchMemberInfo.do path under the circle prefix.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl() + "/app-restful-api/circle/searchMemberInfo.do", mCircleInfoArr, l);
	}
	
	public static void deleteCircleInfoArr(Application appContext,DeleteCircleInfoBean CircleInfoArr,ShVolley.IVolleyRequestlistener l){
		// The parameter named CircleInfoArr is a DeleteCircleInfoBean, and it is posted to
		// deleteMember.do.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl() + "/app-restful-api/circle/deleteMember.do", CircleInfoArr, l);
	}
	
	
	public static void saveMemo(Application appContext,SaveMemo mSaveMemo,ShVolley.IVolleyRequestlistener l){
		// The save and search memo calls share the memorandum prefix and differ in path and body
		// type.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl() + "/app-restful-api/memorandum/save.do", mSaveMemo, l);
	}
	
	public static void searchMemo(Application appContext,SearchMemo SearchMemo,ShVolley.IVolleyRequestlistener l){
		// The parameter shares its type's name, so inside this method SearchMemo refers to the
		// argument.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl() + "/app-restful-api/memorandum/search.do", SearchMemo, l);
	}
	

	public static void searchTerminalInfo(Application appContext,SearchTerminal SearchTerminal,ShVolley.IVolleyRequestlistener l){
		// Posts to terminal/search.do under the CrystalAppliction root. isMonkeyProduct posts to
		// the same path but reads the TwoMonkeyApplication root.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl() + "/app-restful-api/terminal/search.do", SearchTerminal, l);
	}
	
	public static void load(Application appContext,RegisterApply login,ShVolley.IVolleyRequestlistener l){
		// Sends a RegisterApply to user/login.do, and register sends the same bean type to reg.do,
		// so one request type serves both paths.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl()+"/app-restful-api/user/login.do", login, l);
	}
	public static void forgotPWD(Application  appContext,ForgotPasswordBean force,ShVolley.IVolleyRequestlistener l){
		// Reads the Application's root, whereas forgotPWD2 goes to the fixed Confing root with a
		// different body type.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl()+"/app-restful-api/user/reqRetrievePassword.do", force, l);
	}
	public static void forgotPWD2(Application  appContext,RegByNew force,ShVolley.IVolleyRequestlistener l){
		// No cast happens here, so any Application subclass is accepted. The URL is
		// Confing.HTTP_ROOT_URL plus the serverdistribution path.
		SdkShVolley.loadDefaultJsonMessage(appContext, Confing.HTTP_ROOT_URL + "/DDR/serverdistribution/msgRetrievePassword.do", force, l);
	}
	public static void update(Application  appContext,LoginRes bean,ShVolley.IVolleyRequestlistener l){
		// The body is a LoginRes, a type from the response package, posted to user/update.do.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl()+"/app-restful-api/user/update.do", bean, l);
	}
	public static void  register(Application  appContext,RegisterApply rester,ShVolley.IVolleyRequestlistener l){
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl()+"/app-restful-api/user/reg.do", rester, l);
	}
	
	public static void  register2(Application  appContext,RegByNew rester,ShVolley.IVolleyRequestlistener l){
		// Like forgotPWD2, this sends a RegByNew to the Confing root and ignores the Application's
		// own root.
		SdkShVolley.loadDefaultJsonMessage(appContext, Confing.HTTP_ROOT_URL + "/DDR/serverdistribution/regByNew.do", rester, l);
	}
	
	public static void saveTerminalObject(Application appContext,SaveTerminalObject saveTerminalObject,ShVolley.IVolleyRequestlistener l){
		// Saves go to commandObject/save.do, which is a different prefix from the command/save.do
		// used by saveTerminalCommands.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl()+"/app-restful-api/commandObject/save.do", saveTerminalObject, l);
	}
	
	public static void saveTerminalCommands(Application appContext,Commands commands,ShVolley.IVolleyRequestlistener l){
		// Posts Commands to command/save.do, and searchTerminalCommands reads from
		// command/search.do with a CommandsSearch body.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl()+"/app-restful-api/command/save.do", commands, l);
	}
	
	public static void searchTerminalCommands(Application appContext,CommandsSearch commands,ShVolley.IVolleyRequestlistener l){
		SdkShVolley.loadDefaultJsonMessage(appContext, ((CrystalAppliction) appContext).getmRequestRootUrl()+"/app-restful-api/command/search.do", commands, l);
	}
	
	public static void uploadUnknownSemantic(Application appContext,UploadUnknownSemantic uSemantic,ShVolley.IVolleyRequestlistener l){
		// From here on, the Application is cast to TwoMonkeyApplication instead, so these methods
		// need an Application of that type.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/assist/saveUnknownSemantic.do", uSemantic, l);
	}
	
	public static void searchTerminalHistoricalData(Application appContext,SearchTerminalobject SearchTerminalobject,ShVolley.IVolleyRequestlistener l){
		// Terminal history goes to terminal/searchData.do, which is not the terminal/search.do
		// path used by searchTerminalInfo.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/terminal/searchData.do", SearchTerminalobject, l);
	}
	
	public static void searchTerminalControlData(Application appContext,SearchTerminalData SearchTerminalData,ShVolley.IVolleyRequestlistener l){
		// A SearchTerminalData body, from the response package, is posted to
		// commandObject/search.do.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/commandObject/search.do", SearchTerminalData, l);
	}
	
	public static void queryUpdate(Application appContext,int version,ShVolley.IVolleyRequestlistener l){
		// The fixed string is set once per call, and the caller supplies only the version.
		GetUpdataMessage mess=new GetUpdataMessage("CrystalController");
		mess.setVersion(version);
		// The constant 2 goes out on every call, and no parameter lets a caller change it.
		mess.setSpatialDimension(2);
		// The Confing root is used, so this works whatever the Application's type.
		SdkShVolley.loadDefaultJsonMessage(appContext, Confing.HTTP_ROOT_URL+"/DDR/appversion/getNewestAppVersion.do", mess, l);
	}
	
	public static void sendValidateCode(Application appContext,ValidateCode validateCode,ShVolley.IVolleyRequestlistener l){
		// Also goes to the Confing root, so sending a code needs no cast.
		SdkShVolley.loadDefaultJsonMessage(appContext, Confing.HTTP_ROOT_URL +"/DDR/messageHisController/sendValidateCode.do", validateCode, l);
	}
	
    ///////////////////////////////////////////帮助反馈///////////////////////////////////////////
	
	public static void confrimFeedBack(Application appContext,FeedBackBean feedBackBean,ShVolley.IVolleyRequestlistener l){
		// The path begins with /DDR/ but is joined to the TwoMonkeyApplication root, not to
		// Confing.HTTP_ROOT_URL as the earlier /DDR calls are.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/DDR/help/feedback.do", feedBackBean, l);
	}
	
	public static void contactUsList(Application appContext,HelpBean Helpbean,ShVolley.IVolleyRequestlistener l){
		// contactUsList and helpDetails take the same HelpBean type and differ only in the
		// endpoint.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/DDR/help/contactUsList.do", Helpbean, l);
	}
	
	public static void helpDetails(Application appContext,HelpBean Helpbean,ShVolley.IVolleyRequestlistener l){
		// The same HelpBean type goes to helpDetails.do.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/DDR/help/helpDetails.do", Helpbean, l);
	}
	
	///////////////////////////////////////////用户信息///////////////////////////////////////////
	
	public static void uploadImages(Application appContext,String jsonImages,String time,ShVolley.IVolleyRequestlistener l){
		// Uses loadJsonImage rather than loadDefaultJsonMessage. The images arrive as a JSON
		// string that the caller has already built, and the time string is passed beside them, so
		// no request bean is made here.
		SdkShVolley.loadJsonImage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/user/uploadImages.do", jsonImages, time, l);
	}
	
	///////////////////////////////////////////牙刷///////////////////////////////////////////
	public static void searchPrizeBtainHis(Application appContext,BrushBean searchBean,ShVolley.IVolleyRequestlistener l){
		// Posts a BrushBean to prizeBtainHis/searchPrizeSum.do. searchPeach uses the same prefix
		// with a different path and body.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/prizeBtainHis/searchPrizeSum.do", searchBean, l);
	}
	
	public static void searchToothBrushHis(Application appContext,BrushBean searchBean,ShVolley.IVolleyRequestlistener l){
		// searchToothBrushHis and searchBrushHis post to the same searchToothBrushHis.do URL. They
		// differ only in the body type, BrushBean here.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/toothBrushHis/searchToothBrushHis.do", searchBean, l);
	}
	
	public static void searchBrushHis(Application appContext,BrushRequest searchBean,ShVolley.IVolleyRequestlistener l){
		// This is the same endpoint as searchToothBrushHis, with a BrushRequest body instead.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/toothBrushHis/searchToothBrushHis.do", searchBean, l);
	}
	
	public static void saveToothBrushHis(Application appContext,ToothBrushHistory addBean,ShVolley.IVolleyRequestlistener l){
		// The body is a ToothBrushHistory from the response package, used here as the record to
		// save.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/toothBrushHis/saveToothBrushHis.do", addBean, l);
	}
	
	
	public static void savePrizeBtainHis(Application appContext,BrushBean searchBean,ShVolley.IVolleyRequestlistener l){
		// BrushBean serves as the body for searchPrizeBtainHis, searchToothBrushHis,
		// savePrizeBtainHis, searchSetting and saveSetting, so a change to its fields affects all
		// five requests.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/prizeBtainHis/savePrizeBtainHis.do", searchBean, l);
	}
	
	public static void searchSetting(Application appContext,BrushBean searchBean,ShVolley.IVolleyRequestlistener l){
		// The settings read and the settings write share the toothbrush prefix.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/toothbrush/searchSetting.do", searchBean, l);
	}
	
	public static void saveSetting(Application appContext,BrushBean searchBean,ShVolley.IVolleyRequestlistener l){
		// The same BrushBean type is sent for the save, posted to saveSetting.do.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/toothbrush/saveSetting.do", searchBean, l);
	}
	
	public static void setSaveSetting(Application appContext,UpdateName saveSetting,ShVolley.IVolleyRequestlistener l){
		// Despite the name, this posts an UpdateName to circle/updateCircleMemberInfo.do under the
		// circle prefix, not the toothbrush one.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/circle/updateCircleMemberInfo.do", saveSetting, l);
	}
	
	public static void batchAddToothBrushHistory(Application appContext,SaveToothBrushRes saveToothBrushRes,ShVolley.IVolleyRequestlistener l){
		// Many history entries go in one request, carried by a SaveToothBrushRes body posted to
		// batchAddToothBrushHistory.do.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/toothBrushHis/batchAddToothBrushHistory.do", saveToothBrushRes, l);
	}
	
	
	public static void getDeviceList(Application appContext,DeviceRequst deviceRequst,ShVolley.IVolleyRequestlistener l){
		// The device list is read from circle/searchMemberInfoByMemberId.do using a DeviceRequst
		// body.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/circle/searchMemberInfoByMemberId.do", deviceRequst, l);
	}
	
	public static void getCommandList(Application appContext,ShVolley.IVolleyRequestlistener l){
		// null is passed in place of a request object, so this call carries no caller data and
		// needs only the listener.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/DDR/homeCommandController/searchCommandAll.do", null, l);
	}
	
	public static void getCanAddDeviceList(Application appContext,ShVolley.IVolleyRequestlistener l){
		// Like getCommandList, this passes null as the body and takes no request parameter.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/deviceCanAddController/searchAllDevice.do", null, l);
	}
	
	public static void isMonkeyProduct(Application appContext,MonkeyDeviceReq req,ShVolley.IVolleyRequestlistener l){
		// Posts to the same terminal/search.do path as searchTerminalInfo, but with a
		// MonkeyDeviceReq body and the TwoMonkeyApplication root.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl() + "/app-restful-api/terminal/search.do", req, l);
	}
	
	public static void addMonkeyProduct(Application appContext,MonkeyDeviceReq req,ShVolley.IVolleyRequestlistener l){
		// The same MonkeyDeviceReq type is posted to deviceCopyController/checkDevice.do.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl() + "/app-restful-api/deviceCopyController/checkDevice.do", req, l);
	}
	
	
	public static void getAllQuestionData(Application appContext,QuestionReq questionReq,ShVolley.IVolleyRequestlistener l){
		// The /DDR question path is joined to the TwoMonkeyApplication root.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/DDR/homeQuestionsController/searchQuestionsAll.do", questionReq, l);
	}
	
	public static void getHelpData(Application appContext,HelpRespon helpRespon,ShVolley.IVolleyRequestlistener l){
		// A HelpRespon body, from the response package, is posted to helpother/helpOtherInfo.do.
		SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/DDR/helpother/helpOtherInfo.do", helpRespon, l);
	}
    public static void searchPeach(Application appContext,PeanReq mPeanReq,ShVolley.IVolleyRequestlistener l){
    	// Posts a PeanReq to prizeBtainHis/searchPrizeBtainHis.do, a sibling of the
    	// searchPrizeSum.do path.
    	SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/prizeBtainHis/searchPrizeBtainHis.do", mPeanReq, l);
	}
    public static void searchBrushDetail(Application appContext,BrushDetailReq mBrushDetailReq,ShVolley.IVolleyRequestlistener l){
    	// Per-session detail goes to searchToothBrushDetails.do under the toothBrushHis prefix.
    	SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl()+"/app-restful-api/toothBrushHis/searchToothBrushDetails.do", mBrushDetailReq, l);
	}
    public static void getHistoryList(Application appContext,HistoryReq historyReq,ShVolley.IVolleyRequestlistener l){
    	// Chat history searches and deletes share the chathistory prefix.
    	SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl() + "/app-restful-api/chathistory/search.do", historyReq, l);
	}
    public static void deleteHistory(Application appContext,DeleteHistoryReq req,ShVolley.IVolleyRequestlistener l){
    	// The deletion request goes to chathistory/delete.do with a DeleteHistoryReq body.
    	SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl() + "/app-restful-api/chathistory/delete.do", req, l);
	}
    public static void searchClockNotes(Application appContext,ClockRemindReq req,ShVolley.IVolleyRequestlistener l){
    	// The alarm clock search, save and delete calls share one prefix, and each takes its own
    	// body type.
    	SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl() + "/app-restful-api/alarmclock/search.do", req, l);
	}
    public static void saveClockNotes(Application appContext,AlarmclockReq req,ShVolley.IVolleyRequestlistener l){
    	// The save uses an AlarmclockReq body.
    	SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl() + "/app-restful-api/alarmclock/save.do", req, l);
	}
    public static void deleteClockNotes(Application appContext,AlarmClockDelete req,ShVolley.IVolleyRequestlistener l){
    	// The delete uses an AlarmClockDelete body, posted to alarmclock/delete.do.
    	SdkShVolley.loadDefaultJsonMessage(appContext, ((TwoMonkeyApplication) appContext).getmRequestRootUrl() + "/app-restful-api/alarmclock/delete.do", req, l);
	}
}
