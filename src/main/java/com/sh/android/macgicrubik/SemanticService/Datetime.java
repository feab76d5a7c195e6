/*
 * Answers date and time questions using the answer text that arrives with the understanding.
 * doSomeThing hands the understanding to doSomeThingDateByok. That method sends a Unity command,
 * builds a baike-flagged SemanticBean holding the question and answer, saves it as chat history,
 * and speaks the answer. The bean is posted on the EventBus only from the save success callback,
 * carrying the id taken from the server response.
 */
package com.sh.android.macgicrubik.SemanticService;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.beans.Baike;
import com.sh.android.macgicrubik.beans.HistoryChatHistory;
import com.sh.android.macgicrubik.beans.SaveChatHistory;
import com.sh.android.macgicrubik.beans.SaveHistoryResponse;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.sh.android.macgicrubik.beans.UserRes;
import com.sh.android.macgicrubik.unity3d.UnityCommond;
import com.sh.android.macgicrubik.utils.ShMrRequest;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseUtil;
import com.dranero.semantic.beans.keda.KdAnswer;
import com.dranero.semantic.beans.keda.KdUnderstand;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Datetime extends BaseSemanticService {

	/**
	 * 判断是否是当前的service类型<br>
	 */
	public static boolean isThisService(String SERVICE_TYPE) {
		return "datetime".equals(SERVICE_TYPE);// 日期
	}

	/**
	 * 日期<br>
	 */
	@Override
	public boolean doSomeThing(SHSemanticResult quantumcoreresult,
			List<String> startKeys, boolean wakeup) {

		doSomeThingDateByok(quantumcoreresult.getUnderstand());
		return true;
	}
	/**
	 * 日期操作<br>
	 */
	@SuppressLint("DefaultLocale")
	private void doSomeThingDateByok(KdUnderstand mKdUnderstand) {

		// The reply is the answer text supplied with the understanding; nothing is computed
		// locally.
		KdAnswer quantumcoreanswer = mKdUnderstand.getAnswer();// 获取答案
		String[] answers = new String[1];

		answers[0] = quantumcoreanswer.getText();
		final String date = answers[0];
		// The Unity update passes code 8 both as the call argument and inside the UnityCommond
		// built from the whole understanding.
		activity.updateUnity3d(8, JSON.toJSONString(new UnityCommond(8,mKdUnderstand)));

		final SemanticBean semanticDateBean=new SemanticBean();
		// The date reply is stored under the baike flag, with the question as request and the
		// answer text as answer.
		semanticDateBean.baike=true;
		semanticDateBean.curTime = BaseUtil.getCurDate();
		semanticDateBean.mBaike=new Baike();
		semanticDateBean.mBaike.request=mKdUnderstand.getText();
		semanticDateBean.mBaike.answer =date;
		UserRes mUserRes = ((TwoMonkeyApplication) activity.getApplication()).getUserRes();
		final String userId=mUserRes.userId;
		final String token = mUserRes.token;
		HistoryChatHistory his=new HistoryChatHistory();
		his.setUserid(userId);
		his.setChattime(BaseUtil.getCurDate1());
		his.setTimezone(BaseUtil.getTimeZone());
		his.setAsk(mKdUnderstand.getText());

		final String json=JSON.toJSONString(semanticDateBean);
		his.setAnswer(json);
		List<HistoryChatHistory> list=new ArrayList<HistoryChatHistory>();
		list.add(his);
		SaveChatHistory mSaveChatHistory=new SaveChatHistory(userId,token,list);
		ShMrRequest.saveChatHistory(activity.getApplication(),mSaveChatHistory,new ShVolley.IVolleyRequestlistener() {

			@Override
			public void okDate(Object date) {
				BaseLog.i("okDate", "okDate 日期数据："+((ShBaseBean)date).getBody().toString());
				SaveHistoryResponse mSaveHistoryResponse = JSON.parseObject(((ShBaseBean)date).getBody().toString(), SaveHistoryResponse.class);
				String ids = mSaveHistoryResponse.firstId();
				semanticDateBean.id=ids;
				EventBus.getDefault().post(semanticDateBean);
			}

			@Override
			public void errDate(int errCode, String errMessage) {
				BaseLog.i("errDate", "errDate 日期数据保存失败：" + errCode + " " + errMessage);
			}
		});
		// Speaking does not depend on the save outcome: on errDate the answer is still spoken, but
		// no bean is posted.
		activity.speakFo_Kd(mKdUnderstand.getService(), mKdUnderstand.getText(),
				date,false);

	}
}
