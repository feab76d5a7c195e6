/*
 * Handles recognized results for the chat, baike, openQA, calc and faq services. When the result
 * is a text answer, it builds a SemanticBean card, saves the card on the server as one
 * chat-history entry, and speaks the answer. The card is posted on EventBus only after the save
 * succeeds, and it then carries the id the server assigned. A failed save is only logged. A result
 * that is not a text answer is spoken as unrecognized speech.
 */
package com.sh.android.macgicrubik.SemanticService;

import com.alibaba.fastjson.JSON;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.beans.Baike;
import com.sh.android.macgicrubik.beans.HistoryChatHistory;
import com.sh.android.macgicrubik.beans.SaveChatHistory;
import com.sh.android.macgicrubik.beans.SaveHistoryResponse;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.sh.android.macgicrubik.beans.StoryAnswer;
import com.sh.android.macgicrubik.beans.UserRes;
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

public class KeDaAnswer extends BaseSemanticService {

	/**
	 * Matches exactly five service names. The comparison is case-sensitive, and a null service
	 * returns false.
	 */
	public static boolean isThisService(String service) {
		if ("chat".equals(service) || "baike".equals(service)
				|| "openQA".equals(service) || "calc".equals(service)
				|| "faq".equals(service)) {
			return true;
		}
		return false;
	}

	@Override
	public  boolean doSomeThing(final SHSemanticResult bean, List<String> examples, boolean isCustomerService) {
		KdUnderstand understand = bean.getUnderstand();
		KdAnswer answer = understand.getAnswer();
		// A card is built only for an ANSWER operation whose answer is present and of type "T".
		// Every other case goes to the else branch, and that branch also returns true. The
		// understanding itself must be non-null because it is dereferenced before this check.
		if ("ANSWER".equals(understand.getOperation())
				&& answer != null && "T".equals(answer.getType())) {
			//闲聊的保存列表
			if (understand.getService().equals("chat")) {
				final SemanticBean mSemanticBean = new SemanticBean();
				mSemanticBean.storyAnswer = true;
				mSemanticBean.curTime = BaseUtil.getCurDate();
				mSemanticBean.mStoryAnswer = new StoryAnswer();
				mSemanticBean.mStoryAnswer.request = understand.getText();
				mSemanticBean.mStoryAnswer.response = "为您找到以下内容";
				// The title is the answer text up to and including the first "》". For "《小红帽》从前" i
				// is 4, so the title is "《小红帽》". With no "》" i is -1, and substring(0, 0) gives an
				// empty title.
				int i = answer.getText().indexOf("》");
				String storyName = answer.getText().substring(0, i+1);
				mSemanticBean.mStoryAnswer.title = storyName;
				mSemanticBean.mStoryAnswer.answer = answer.getText();
				// The bean is serialized before its id is known. The stored answer holds the card
				// fields, and the id is added only to the posted copy.
				String json = JSON.toJSONString(mSemanticBean);
				UserRes user = ((TwoMonkeyApplication)activity.getApplication()).getUserRes();
				String userId = user.userId;
				String token = user.token;
				HistoryChatHistory history = new HistoryChatHistory();
				history.setUserid(userId);
				history.setChattime(BaseUtil.getCurDate1());
				history.setTimezone(BaseUtil.getTimeZone());
				history.setAsk(understand.getText());
				history.setAnswer(json);
				List<HistoryChatHistory> list = new ArrayList<HistoryChatHistory>();
				list.add(history);
				SaveChatHistory params = new SaveChatHistory(userId, token, list);
				// The save is asynchronous, and the spoken reply below does not wait for it.
				ShMrRequest.saveChatHistory(activity.getApplication(), params, new ShVolley.IVolleyRequestlistener() {

					@Override
					public void okDate(Object date) {
						BaseLog.i(TAG, "okDate保存chat记录: ------>"+((ShBaseBean) date).getBody().toString());
						// The response body's first id becomes the card id before posting, so
						// subscribers receive a card already linked to its stored record.
						SaveHistoryResponse temp = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveHistoryResponse.class);
						String id = temp.firstId();
						mSemanticBean.id = id;
						EventBus.getDefault().post(mSemanticBean);
					}

					@Override
					public void errDate(int ShError, String retMsg) {
						BaseLog.i(TAG, "errCode保存chat记录: ------>"+ShError+"..."+retMsg);
					}
				});
			} else {
				final SemanticBean mSemanticBean = new SemanticBean();
				mSemanticBean.baike = true;
				mSemanticBean.curTime = BaseUtil.getCurDate();
				mSemanticBean.mBaike = new Baike();
				mSemanticBean.mBaike.request = understand.getText();
				mSemanticBean.mBaike.answer = answer.getText();
				String json = JSON.toJSONString(mSemanticBean);
				UserRes user = ((TwoMonkeyApplication)activity.getApplication()).getUserRes();
				String userId = user.userId;
				String token = user.token;
				HistoryChatHistory history = new HistoryChatHistory();
				history.setUserid(userId);
				history.setChattime(BaseUtil.getCurDate1());
				history.setTimezone(BaseUtil.getTimeZone());
				history.setAsk(understand.getText());
				history.setAnswer(json);
				List<HistoryChatHistory> list = new ArrayList<HistoryChatHistory>();
				list.add(history);
				SaveChatHistory params = new SaveChatHistory(userId, token, list);
				ShMrRequest.saveChatHistory(activity.getApplication(), params, new ShVolley.IVolleyRequestlistener() {

					@Override
					public void okDate(Object date) {
						BaseLog.i(TAG, "okDate保存ohter记录: ------>"+((ShBaseBean) date).getBody().toString());
						SaveHistoryResponse temp = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveHistoryResponse.class);
						String id = temp.firstId();
						mSemanticBean.id = id;
						EventBus.getDefault().post(mSemanticBean);
					}

					@Override
					public void errDate(int ShError, String retMsg) {
						BaseLog.i(TAG, "errCode保存ohte记录: ------>"+ShError+"..."+retMsg);
					}
				});
			}
			
			// Both card kinds speak the raw answer text, not the card's display response.
			activity.speakFo_Kd(understand.getService(), understand.getText(),
					answer.getText(), false);
			return true;
		} else {
			activity.speakFo_Kd(understand.getService(), understand.getText(),
					"您说的语音无法识别", false);
			return true;
		}
	}

}
