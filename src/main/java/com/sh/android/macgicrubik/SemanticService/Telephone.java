/*
 * Handles the "telephone" voice service: a request either dials a spoken number, looks the name up
 * in contacts, or gets a spoken prompt. Every path except VIEW builds a SemanticBean with the
 * request and response text, serializes it with fastjson as the answer of a one-entry chat
 * history, and saves it with ShMrRequest.saveChatHistory. When the save succeeds, the server's
 * first id is set on the bean and the bean is posted on EventBus. activity.mLasetKdUnderstand
 * holds the pending request: it is set when a follow-up is expected (one or several contact
 * matches) and cleared otherwise. The boolean result tells the caller whether it should still
 * answer.
 */
package com.sh.android.macgicrubik.SemanticService;

import com.alibaba.fastjson.JSON;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.beans.HistoryChatHistory;
import com.sh.android.macgicrubik.beans.MoreTelephone;
import com.sh.android.macgicrubik.beans.SaveChatHistory;
import com.sh.android.macgicrubik.beans.SaveHistoryResponse;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.sh.android.macgicrubik.beans.TelephoneOrSMS;
import com.sh.android.macgicrubik.beans.UserRes;
import com.sh.android.macgicrubik.utils.ShMrRequest;
import com.sh.android.macgicrubik.utils.SystemUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseUtil;
import com.dranero.semantic.beans.keda.KdSemantic;
import com.dranero.semantic.beans.keda.KdUnderstand;
import com.dranero.semantic.beans.slots.KdSlotsTelephone;
import com.dranero.semantic.beans.slots.ext.SEPhoneInfo;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Telephone extends BaseSemanticService {
	/**
	 * Only the exact lowercase name matches; a null name gives false because equals is called on
	 * the literal.
	 */
	public static boolean isThisService(String serviceName) {
		if ("telephone".equals(serviceName)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean doSomeThing(SHSemanticResult result, List<String> strList, boolean isCustomerService) {
		boolean shouldAnswer = true;
		if (activity.isSupportTelephone()) {
			shouldAnswer = doSomeThingByTelephone(result.getUnderstand());
		} else {
			// Clears the pending request so no follow-up turn is expected after the "not
			// supported" reply, and the method returns true.
			activity.mLasetKdUnderstand = null;
			activity.speakFo_Kd(result.getUnderstand().getService(), result.getUnderstand().getText(),
					"打电话功能暂不支持", false);
		}
		return shouldAnswer;
	}

	/**
	 * Handles a telephone request by number or contact name and saves it to the chat history.
	 * 
	 * @param understand
	 */
	protected boolean doSomeThingByTelephone(KdUnderstand understand) {
		boolean shouldSpeak = true;
		KdSemantic semantic = understand.getSemantic();
		
		// VIEW operations get a fixed "not recognized" reply and return early, so nothing is saved
		// to history.
		if("VIEW".equals(understand.getOperation())) {
			activity.mLasetKdUnderstand = null;
			activity.speakFo_Kd(understand.getService(), understand.getText(),
					"您说的语音无法识别", false);
			return shouldSpeak;
		}
		
		// This bean gathers the request text, the response text and any candidate list; it becomes
		// the saved history answer and is later posted on EventBus.
		SemanticBean instance = new SemanticBean();
		instance.mTelephoneOrSMS=new TelephoneOrSMS();
		instance.telephone = true;
		instance.curTime = BaseUtil.getCurDate();
		instance.mTelephoneOrSMS.requestText= understand.getText();
		
		UserRes user = ((TwoMonkeyApplication)activity.getApplication()).getUserRes();
		String userId = user.userId;
		String token = user.token;
		
		SaveChatHistory fo = null;
		HistoryChatHistory his = new HistoryChatHistory();
		his.setUserid(userId);
		his.setChattime(BaseUtil.getCurDate1());
		his.setTimezone(BaseUtil.getTimeZone());
		his.setAsk(understand.getText());
		List<HistoryChatHistory> list = new ArrayList<HistoryChatHistory>();

		// With no semantic or no slots, the user is asked for a name or number, the exchange is
		// saved, and the method returns true.
		if (semantic == null || semantic.getSlots() == null) {
			String text = "请指定一个打电话的名字或号码";
			instance.mTelephoneOrSMS.responseText = text;
			activity.mLasetKdUnderstand = null;
			activity.speakFo_Kd(understand.getService(), understand.getText(), text, false);
			String TelephoneJson = JSON.toJSONString(instance);
			his.setAnswer(TelephoneJson);
			list.add(his);
			
			fo = new SaveChatHistory(userId, token, list);

			// The save is asynchronous: okDate sets instance.id before posting, so subscribers get
			// the bean with the server id; errDate only logs, and nothing is posted.
			ShMrRequest.saveChatHistory(activity.getApplication(), fo, new ShVolley.IVolleyRequestlistener() {
				
				@Override
				public void okDate(Object date) {
					BaseLog.i(TAG, "okDate保存Telephone记录: ------>" + ((ShBaseBean) date).getBody().toString());
					SaveHistoryResponse resInfo= JSON.parseObject(
							((ShBaseBean) date).getBody().toString(), SaveHistoryResponse.class);
					// Takes the first id when the response carries one. Only that one is stored on
					// the bean.
					String ids = resInfo.firstId();
					instance.id = ids;
					EventBus.getDefault().post(instance);
				}
				
				@Override
				public void errDate(int errCode, String reason) {
					BaseLog.i(TAG, "errCode保存Telephone记录: ------>" + errCode + "..." + reason);
				}
			});
			
			// shouldSpeak is still true on this path, so this branch always returns true.
			if (shouldSpeak) {
				return true;
			}
			return false;
		}

		KdSlotsTelephone telephoneSlots = (KdSlotsTelephone) semantic.getSlots();
		String code = telephoneSlots.getCode();
		// A number in the slots takes priority over a name: it is dialed directly, the pending
		// request is cleared, and the method ends up returning false.
		if (code != null) {
			shouldSpeak = false;
			activity.mLasetKdUnderstand = null;
			String text = "正在为您打开拨打电话界面...";
			instance.mTelephoneOrSMS.responseText = text;
			SystemUtils.callPhone(activity, code);
			List<SEPhoneInfo> value = new ArrayList<SEPhoneInfo>();
			SEPhoneInfo phoneInfo = new SEPhoneInfo();
			phoneInfo.setNumber(code);
			value.add(phoneInfo);
		} else {
			String name = telephoneSlots.getName();
			if (name != null) {
				// The lookup result is also stored back on the slots; what happens next depends on
				// the count: none, one, or several.
				List<SEPhoneInfo> telecode = activity.getTelephoneByName(name);
				telephoneSlots.setPhoneInfos(telecode);
				if (telecode == null || telecode.size() == 0) {
					String text = "抱歉,在您的通讯录里没有找到\"" + name + "\"。";
					instance.mTelephoneOrSMS.responseText = text;
					String speakMessage = "抱歉,在您的通讯录里没有找到" + name;
					
					shouldSpeak = true;
					// mLasetKdUnderstand is read before it is cleared on the next line, so the
					// request text is passed only when no earlier request was pending; the
					// continuation flag !shouldSpeak is false here.
					activity.speakFo_Kd_digital_not_continuous_read(activity.mLasetKdUnderstand == null ? understand.getText() : null, speakMessage,
							!shouldSpeak, 0, 0);
					activity.mLasetKdUnderstand = null;
				} else if (telecode.size() == 1) {
					String text = "正在为您打开拨打电话界面...";
					instance.mTelephoneOrSMS.responseText = text;
					
					telephoneSlots.setCode(telecode.get(0).getNumber());
					String speakMessage = "请确定是否拨打" + name + "的电话。";
					activity.mLasetKdUnderstand = understand;
					SystemUtils.callPhone(activity, telephoneSlots.getCode());
				} else {
					// With several matches, each contact is copied into a MoreTelephone entry and
					// the bean is marked isMore so a later turn can pick one by position; for
					// example, three matches give three entries.
					String text = "有多个搜索结果,请确定拨打第几个号码，或直接按\"电话\"按钮";
					instance.mTelephoneOrSMS.responseText = text;
					instance.mTelephoneOrSMS.isMore = true;
					instance.mTelephoneOrSMS.mMoreTelephonesOrSMSSet = new ArrayList<MoreTelephone>();
					
					for (int i = 0; i < telecode.size(); i ++) {
						String moreName = telecode.get(i).getName();
						String morePhone = telecode.get(i).getNumber();
						MoreTelephone more = new MoreTelephone();
						more.moreName=moreName;
						more.morePhone=morePhone;
						instance.mTelephoneOrSMS.mMoreTelephonesOrSMSSet.add(more);
					}
					
					String speakMessage = "有多个搜索结果,请确定拨打第几个号码?或直接按电话按钮";
					activity.mLasetKdUnderstand = understand;
					shouldSpeak = false;
					// mLasetKdUnderstand was just set to this request, so the first argument is
					// always null here, and the flag !shouldSpeak is true.
					activity.speakFo_Kd_digital_not_continuous_read(activity.mLasetKdUnderstand == null ? understand.getText() : null, speakMessage, !shouldSpeak, 1, 1);
				}
			} else {
				// With neither number nor name, the bean is still saved below, but without a
				// response text.
				activity.mLasetKdUnderstand = null;
				activity.speakFo_Kd(understand.getService(), understand.getText(),
						"请指定一个打电话的名字或号码", false);
			}
		}

		// Every path that did not return early reaches this point, so each such request saves one
		// history entry.
		String TelephoneJson = JSON.toJSONString(instance);
		his.setAnswer(TelephoneJson);
		list.add(his);
		
		fo = new SaveChatHistory(userId, token, list);

		ShMrRequest.saveChatHistory(activity.getApplication(), fo, new ShVolley.IVolleyRequestlistener() {
			
			@Override
			public void okDate(Object date) {
				BaseLog.i(TAG, "okDate保存Telephone记录: ------>" + ((ShBaseBean) date).getBody().toString());
				SaveHistoryResponse resInfo= JSON.parseObject(
						((ShBaseBean) date).getBody().toString(), SaveHistoryResponse.class);
				String ids = resInfo.firstId();
				instance.id = ids;
				EventBus.getDefault().post(instance);
			}
			
			@Override
			public void errDate(int errCode, String reason) {
				BaseLog.i(TAG, "errCode保存Telephone记录: ------>" + errCode + "..." + reason);
			}
		});
		
		// Returns false after direct dialing or a multiple-match prompt; it returns true for the
		// not-found, single-match and no-name cases.
		if (shouldSpeak) {
			return true;
		}
		return false;
	}
}
