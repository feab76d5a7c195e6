/*
 * Handles the message service, which sends an SMS. If the activity supports messaging, it reads
 * the recipient from the recognized slots, either as a number given directly or as a name looked
 * up in the contacts. It then opens the SMS editor or asks the user to choose a number, and it
 * records the exchange as one chat-history entry on the server. The SemanticBean card is posted on
 * EventBus only once the save returns an id. activity.mLasetKdUnderstand is set while a follow-up
 * choice is expected and cleared otherwise.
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
import com.dranero.semantic.beans.slots.KdSlotsMessage;
import com.dranero.semantic.beans.slots.ext.SEPhoneInfo;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Message extends BaseSemanticService {

	/**
	 * 发短信
	 */
	public static boolean isThisService(String service) {
		return "message".equals(service);
	}
	
	@Override
	public  boolean doSomeThing(SHSemanticResult bean, List<String> examples, boolean isCustomerService) {
		// When messaging is unsupported, the pending understanding is cleared and a fixed notice
		// is spoken. No history is saved in that case, and true is returned.
		boolean isWakeUp = true;
		if (activity.isSupportMessage()) {
			isWakeUp = doSomeThingByMessage(bean.getUnderstand());
		} else {
			activity.mLasetKdUnderstand = null;
			activity.speakFo_Kd(bean.getUnderstand().getService(),
					bean.getUnderstand().getText(), "发短信功能暂不支持", false);
		}
		return isWakeUp;
	}
	
	/**
	 * Returns true unless the number came directly in the slots or the name matched several
	 * contacts. In those two cases it returns false.
	 */
	protected  boolean doSomeThingByMessage(KdUnderstand understand) {		
		boolean isWakeUp = true;
		
		KdSemantic mKdSemantic = understand.getSemantic();
		// Every operation except VIEW and SYNTH is handled here. Those two are cleared and spoken
		// as unrecognized speech.
		if (!"VIEW".equals(understand.getOperation())&&!"SYNTH".equals(understand.getOperation())) {
			
			final SemanticBean mSemanticBean = new SemanticBean();
			mSemanticBean.mTelephoneOrSMS = new TelephoneOrSMS();
			mSemanticBean.sms = true;
			mSemanticBean.curTime = BaseUtil.getCurDate();
			mSemanticBean.mTelephoneOrSMS.requestText = understand.getText();
			UserRes user = ((TwoMonkeyApplication)activity.getApplication()).getUserRes();
			String userId = user.userId;
			String token = user.token;
			// The history entry is built before the branches. Its answer is filled with the bean's
			// JSON only at save time, after the chosen branch has set the response text.
			HistoryChatHistory history = new HistoryChatHistory();
			history.setUserid(userId);
			history.setChattime(BaseUtil.getCurDate1());
			history.setTimezone(BaseUtil.getTimeZone());
			history.setAsk(understand.getText());
			
			List<HistoryChatHistory> list = new ArrayList<HistoryChatHistory>();
			
			if (null != mKdSemantic && null != mKdSemantic.getSlots()) {
				// The slots must be a KdSlotsMessage, otherwise this cast throws
				// ClassCastException.
				KdSlotsMessage mKdSlotsMessage = (KdSlotsMessage) mKdSemantic.getSlots();
				// 取出电话号码
				String sPhoneNumber = mKdSlotsMessage.getCode();
				// A direct number opens the SMS editor at once, with no confirmation turn, so
				// nothing is left pending.
				if (sPhoneNumber != null) {// 已给出电话号码
					isWakeUp = false;
					activity.mLasetKdUnderstand = null;
					String smsContent = "";
					// A missing content becomes an empty string, so the editor opens with a blank
					// body.
					if (mKdSlotsMessage.getContent() == null) {
						smsContent = "";
					} else {
						smsContent = mKdSlotsMessage.getContent();
					}
					
					mSemanticBean.mTelephoneOrSMS.responseText = "正在为您打开短信编辑界面...";
					mSemanticBean.mTelephoneOrSMS.content = smsContent;
						
					SystemUtils.openSMS(activity, sPhoneNumber, smsContent);
					List<SEPhoneInfo> listPhoneInfo = new ArrayList<SEPhoneInfo>();
					SEPhoneInfo temp = new SEPhoneInfo();
					temp.setNumber(sPhoneNumber);
					listPhoneInfo.add(temp);
				} else {
					String sPeopleName = mKdSlotsMessage.getName();
					if (sPeopleName != null) {
						// The lookup result selects one of three cases: no number, exactly one
						// number, or several numbers.
						List<SEPhoneInfo> listPhoneInfo = activity.getTelephoneByName(sPeopleName);
						mKdSlotsMessage.setPhoneInfos(listPhoneInfo);// 这里保存这次查询到的号码，用于下次选择用
						if (listPhoneInfo == null || listPhoneInfo.size() == 0) {
							mSemanticBean.mTelephoneOrSMS.responseText = "抱歉，在您通讯录里没有找到\""
									+ sPeopleName + "\"对应的电话号码";
							// 找不到
							activity.mLasetKdUnderstand = null;
							String tip = "抱歉，在您通讯录里没找到" + sPeopleName
									+ "对应的电话号码.";
							String inputTip = "抱歉，在您通讯录里没找到" + sPeopleName
									+ "对应的电话号码";
							
								activity.speakFo_Kd(
										understand.getService(),
										understand.getText(),
										inputTip, false);
							
						} else if (listPhoneInfo.size() == 1) {// 通讯录找到唯一一个
							// The single match is written back into the slots and the SMS editor
							// opens with it. The understanding stays stored in
							// activity.mLasetKdUnderstand even though the editor is already open.
							mKdSlotsMessage.setCode(listPhoneInfo.get(0)
									.getNumber());
							
							String tip = "";
							String smsContent = "";
							if (mKdSlotsMessage.getContent() == null) {
								smsContent = "";
							} else {
								smsContent = mKdSlotsMessage.getContent();
							}
							String phoneNumber = "";
							if (mKdSlotsMessage.getCode() == null) {
								phoneNumber = "";
							} else {
								phoneNumber = mKdSlotsMessage.getCode();
							}

							tip = "请确定是否给" + sPeopleName
									+ "的号码,发送短信:" + smsContent;
							
							activity.mLasetKdUnderstand = understand;
							
							mSemanticBean.mTelephoneOrSMS.responseText = "正在为您打开短信编辑界面...";
							mSemanticBean.mTelephoneOrSMS.content = smsContent;
							 
							SystemUtils.openSMS(activity, phoneNumber, smsContent);
						} else {
							// 在通讯录找到多条
							mSemanticBean.mTelephoneOrSMS.responseText = "有多条搜索结果，请确认给第几个号码发送短信?选择后可进入查看短信内容或手动发送：";
							// isMore marks the card as a choice list. The list entries keep the
							// order of listPhoneInfo, which is the same list stored in the slots
							// for the next turn.
							mSemanticBean.mTelephoneOrSMS.isMore = true;
							mSemanticBean.mTelephoneOrSMS.mMoreTelephonesOrSMSSet = new ArrayList<MoreTelephone>();
							String smsContent = "";
							if (mKdSlotsMessage.getContent() == null) {
								smsContent = "";
							} else {
								smsContent = mKdSlotsMessage.getContent();
							}
							mSemanticBean.mTelephoneOrSMS.content = smsContent;
							for (int i = 0; i < listPhoneInfo.size(); i++) {
								String name = listPhoneInfo.get(i).getName();
								String number = listPhoneInfo.get(i).getNumber();
								MoreTelephone temp = new MoreTelephone();
								temp.moreName = name;
								temp.morePhone = number;
								mSemanticBean.mTelephoneOrSMS.mMoreTelephonesOrSMSSet.add(temp);
							}
							String tip = sPeopleName
									+ "有多条搜索结果，请确认给第几个号码发送短信，"
									+ "选择后可进入查看短信内容后手动发送";
							
							activity.mLasetKdUnderstand = understand;
							// Returning false here also makes the speak call below receive true as
							// its third argument.
							isWakeUp = false;
							int cleanUi = 1;
							int animation = 1;
							activity.speakFo_Kd_digital_not_continuous_read(
									activity.mLasetKdUnderstand == null ? understand
											.getText() : null, tip,  !isWakeUp,
									cleanUi, animation);
						}
					} else {
						// With neither a number nor a name, the user is asked for one. This path
						// still falls through to the shared save below, and the card then carries
						// only the request text.
						activity.mLasetKdUnderstand = null;
						activity.speakFo_Kd(understand.getService(),
								understand.getText(), "请指定一个发短息的名字或号码", false);
					}
				}
			} else {
				// Without slots, the record is saved and the prompt is spoken here. The early
				// return keeps the shared save below from running for the same request.
				mSemanticBean.mTelephoneOrSMS.responseText = "请指定一个人名和短信内容，如：给张三发短信\"我明天下午去吃饭\"";
				String json = JSON.toJSONString(mSemanticBean);
				history.setAnswer(json);
				list.add(history);
				SaveChatHistory params = new SaveChatHistory(userId, token, list);
				ShMrRequest.saveChatHistory(activity.getApplication(), params, new ShVolley.IVolleyRequestlistener() {

					@Override
					public void okDate(Object date) {
						BaseLog.i(TAG, "okDate保存SMS记录: ------>"+((ShBaseBean) date).getBody().toString());
						SaveHistoryResponse temp = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveHistoryResponse.class);
						String id = temp.firstId();
						mSemanticBean.id = id;
						EventBus.getDefault().post(mSemanticBean);
					}

					@Override
					public void errDate(int ShError, String retMsg) {
						BaseLog.i(TAG, "errCode保存SMS记录: ------>"+ShError+"..."+retMsg);
					}
				});
				
				activity.mLasetKdUnderstand = null;
				activity.speakFo_Kd(understand.getService(),
						understand.getText(), "请指定一个人名和短信内容，如：给张三发短信我明天下午去吃饭", false);
				return isWakeUp;
			}
			// The shared save runs once for every slots case: direct number, none found, one
			// match, several matches, or no name. Each card is posted only from okDate, after the
			// server id is set.
			String json = JSON.toJSONString(mSemanticBean);
			history.setAnswer(json);
			list.add(history);
			SaveChatHistory params = new SaveChatHistory(userId, token, list);
			ShMrRequest.saveChatHistory(activity.getApplication(), params, new ShVolley.IVolleyRequestlistener() {

				@Override
				public void okDate(Object date) {
					BaseLog.i(TAG, "okDate保存SMS记录: ------>"+((ShBaseBean) date).getBody().toString());
					SaveHistoryResponse temp = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveHistoryResponse.class);
					String id = temp.firstId();
					mSemanticBean.id = id;
					EventBus.getDefault().post(mSemanticBean);
				}

				@Override
				public void errDate(int ShError, String retMsg) {
					BaseLog.i(TAG, "errCode保存SMS记录: ------>"+ShError+"..."+retMsg);
				}
			});
		} else {
			// A VIEW or SYNTH operation saves no history.
			activity.mLasetKdUnderstand = null;
			activity.speakFo_Kd(understand.getService(), understand.getText(),
					"您说的语音无法识别", false);
		}
		return isWakeUp;
	}
	

}
