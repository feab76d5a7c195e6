/*
 * Routes a semantic result to the handler for its service. doSomeThingByService switches on the
 * result's rc. For rc 0 it picks the first class whose isThisService accepts the service string
 * and calls its doSomeThing. Codes 1 to 4 speak a fixed not-understood reply, and other codes do
 * nothing. Music has no handler; instead it saves a not-yet-available record and posts it on the
 * EventBus once the save succeeds.
 */
package com.sh.android.macgicrubik.SemanticService;

import com.alibaba.fastjson.JSON;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.beans.HistoryChatHistory;
import com.sh.android.macgicrubik.beans.SaveChatHistory;
import com.sh.android.macgicrubik.beans.SaveHistoryResponse;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.sh.android.macgicrubik.beans.UnknownData;
import com.sh.android.macgicrubik.beans.UserRes;
import com.sh.android.macgicrubik.services.SemanticService_not_continue;
import com.sh.android.macgicrubik.utils.ShMrRequest;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseUtil;
import com.dranero.semantic.beans.keda.KdUnderstand;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseService {


	/**
	 * Values compared against getRc(); only 0 leads to dispatch, while 1 to 4 share a single
	 * spoken reply.
	 */
	private static final int SEMANTIC_SUCCESS = 0;//成功
	private static final int SEMANTIC_ERROR_ONE = 1;
	private static final int SEMANTIC_ERROR_TWO = 2;
	private static final int SEMANTIC_ERROR_THREE = 3;
	private static final int SEMANTIC_NOSUPPORT = 4;	// 不支持的语义
	/**
	 * Returns the handler's result when one runs; otherwise it returns true, including for unknown
	 * rc values and unmatched services.
	 */
	public static boolean doSomeThingByService(SemanticService_not_continue activity,SHSemanticResult quantumcoreresult,List<String> startKeys, boolean wakeup) {
		BaseSemanticService mBaseSemanticService = null;
		KdUnderstand resultUnderstand = quantumcoreresult.getUnderstand();



		boolean result = true;
		switch (resultUnderstand.getRc()) {
		case SEMANTIC_SUCCESS:
			String service = resultUnderstand.getService();
			// The chain stops at the first match, so a service string accepted by two checks goes
			// to the earlier handler.
			if (KeDaAnswer.isThisService(service)) { // 问答
				mBaseSemanticService = new KeDaAnswer();
			} else 
			if (Weather.isThisService(service)) { // 天气
				mBaseSemanticService = new Weather();
			} else if (Datetime.isThisService(service)) { // 日期
				mBaseSemanticService = new Datetime();
			}
			else if (Telephone.isThisService(service)) {// 打电话
				mBaseSemanticService = new Telephone();
			} else if (Message.isThisService(service)) {// 发短信
				mBaseSemanticService = new Message();
			} else if (Cookbook.isThisService(service)) {// 菜谱
				mBaseSemanticService = new Cookbook();
			} else if (Schedule.isThisService(service)) {// 日程
				mBaseSemanticService = new Schedule();
			} else if (SmartHome.isThisService(service)) {// 智能家居
				mBaseSemanticService = new SmartHome();
			} else if (TvControl.isThisService(service)) {// 电视控制
				mBaseSemanticService = new TvControl();
			} else if (Video.isThisService(service)) {// 视频
				mBaseSemanticService = new Video();
			}else if (Music.isThisService(service)){
				// Music leaves mBaseSemanticService null, so after this record is saved the shared
				// fallback below also speaks the not-yet-open reply; music therefore both saves
				// history and speaks.
				final SemanticBean semanticBean=new SemanticBean();
				semanticBean.unknown=true;
				semanticBean.curTime = BaseUtil.getCurDate();
				semanticBean.mUnknownData=new UnknownData();
				semanticBean.mUnknownData.requestText=resultUnderstand.getText();
				semanticBean.mUnknownData.responseText="该功能暂未开放";

				UserRes mUserRes = ((TwoMonkeyApplication)activity.getApplication()).getUserRes();
				final String userId=mUserRes.userId;
				final String token = mUserRes.token;
				HistoryChatHistory his=new HistoryChatHistory();
				his.setUserid(userId);
				his.setChattime(BaseUtil.getCurDate1());
				his.setTimezone(BaseUtil.getTimeZone());
				his.setAsk(quantumcoreresult.getUnderstand().getText());

				final String json=JSON.toJSONString(semanticBean);
				his.setAnswer(json);
				List<HistoryChatHistory> list=new ArrayList<HistoryChatHistory>();
				list.add(his);
				SaveChatHistory mSaveChatHistory=new SaveChatHistory(userId,token,list);
				ShMrRequest.saveChatHistory(activity.getApplication(),mSaveChatHistory,new ShVolley.IVolleyRequestlistener() {

					@Override
					public void okDate(Object date) {
						BaseLog.i("okDate", "okDate 音乐数据："+((ShBaseBean)date).getBody().toString());
						SaveHistoryResponse mSaveHistoryResponse = JSON.parseObject(((ShBaseBean)date).getBody().toString(), SaveHistoryResponse.class);
						// Takes the first id when the response carries one. The bean is posted only
						// after a successful save.
						String ids = mSaveHistoryResponse.firstId();

						semanticBean.id=ids;
						EventBus.getDefault().post(semanticBean);
					}

					@Override
					public void errDate(int errCode, String errMessage) {
						// A failed save is only logged, and the music bean is never posted.
						BaseLog.i("okDate", "okDate 音乐数据：");

					}
				});

			}else if (Apply.isThisService(service)) {// APP相关
				mBaseSemanticService = new Apply();
			} else if (Navigation.isThisService(service)) { // 导航
				mBaseSemanticService = new Navigation();
			}

			// A service string matching none of the checks also reaches the else branch and hears
			// the not-yet-open reply, with no history saved.
			if (mBaseSemanticService != null) {
				result = mBaseSemanticService.doSomeThing(activity,
						quantumcoreresult, startKeys, wakeup);
			} else {
				activity.speakFo_Kd(resultUnderstand.getService(),
								resultUnderstand.getText(),
								"该功能暂未开放",false);
			}
			break;

		// All four error codes produce the same spoken reply and leave result true.
		case SEMANTIC_ERROR_ONE:
		case SEMANTIC_ERROR_TWO:
		case SEMANTIC_ERROR_THREE:
		case SEMANTIC_NOSUPPORT:
			activity.speakFo_Kd(resultUnderstand.getService(),resultUnderstand.getText(),"您说的内容模块无法理解",false);
			break;
		default:
			break;
		}
		return result;
	}


}
