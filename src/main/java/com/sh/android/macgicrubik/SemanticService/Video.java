/*
 * Handles the "video" service: only PLAY is acted on, and every other operation gets a spoken "not
 * recognized" reply. The keywords and the type "video" go to a Solr query sent asynchronously
 * through ShMrRequest. A response whose answer has type "video" starts playback with the answer as
 * the URL. Any other response is sent to the customer-service fallback with a not-found message,
 * and a network error speaks that message. doSomeThing returns true right away, before the query
 * completes.
 */
package com.sh.android.macgicrubik.SemanticService;

import com.alibaba.fastjson.JSON;
import com.sh.android.macgicrubik.beans.solrsearch.QuerySolr;
import com.sh.android.macgicrubik.beans.solrsearch.RespondSolr;
import com.sh.android.macgicrubik.utils.ShMrRequest;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.semantic.beans.keda.KdUnderstand;
import com.dranero.semantic.beans.slots.KdSlotsVideo;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.List;

public class Video extends BaseSemanticService {
	public static boolean isThisService(String debitCode) {
		if ("video".equals(debitCode)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean doSomeThing(SHSemanticResult result, List<String> strList, boolean isCustomerService) {
		doSomeThingByVideo(result, isCustomerService);
		return true;
	}

	/**
	 * Searches a video by keywords and plays it.
	 * 
	 * @param result
	 * @param isCustomerService
	 */
	public void doSomeThingByVideo(SHSemanticResult result, boolean isCustomerService) {
		
		final KdUnderstand understand = result.getUnderstand();
		String operation = understand.getOperation();
		if ("PLAY".equals(operation)) {
			
			KdSlotsVideo videoSlot = (KdSlotsVideo) understand.getSemantic().getSlots();
			// Without slots, the whole spoken text becomes the keywords and the random flag is 1;
			// otherwise the slot keywords are used with flag 0.
			int israndom = 0;
			String keywords ;
			if (videoSlot == null) {
				keywords = understand.getText();
				israndom = 1;
			} else {
				keywords = videoSlot.getKeywords();
			}
			// A final copy is needed so the anonymous listener can use the keywords in its
			// messages.
			final String keywordsf = keywords;
			ShMrRequest.querySolrResult(activity.getApplication(), new QuerySolr(keywordsf, "video", israndom), new ShVolley.IVolleyRequestlistener() {

				@Override
				public void okDate(Object date) {
					ShBaseBean fo = (ShBaseBean) date;
					RespondSolr res = JSON.parseObject(fo.getBody().toString(), RespondSolr.class);
					// The answer is used only when a solrQA exists and its type is "video"; any
					// other type goes to the fallback branch.
					if (res.solrQA != null && "video".equals(res.solrQA.type)) {
						String url = res.solrQA.answer;
						activity.startPalyVideo(understand.getText(), url);
					} else {
						// The text of a pending earlier request is passed when there is one,
						// otherwise null.
						activity.unknowMessageToCustomerService(activity.mLasetKdUnderstand == null ? null : activity.mLasetKdUnderstand.getText(), "没有找到与" + keywordsf + "相关的视频", understand.getText(), isCustomerService);
					}
				}

				@Override
				public void errDate(int errCode, String reason) {
					activity.speakFo_Kd(understand.getService(), understand.getText(),
							"没有找到与" + keywordsf + "相关的视频", false);
					
				}
			});
		} else {
			activity.speakFo_Kd(understand.getService(), understand.getText(),
					"您说的语音无法识别", false);
		}
	}
}
