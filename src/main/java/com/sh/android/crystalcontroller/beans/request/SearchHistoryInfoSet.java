/*
 * Holds a list of HistoryChatHistory records for a history fetch.
 */
package com.sh.android.crystalcontroller.beans.request;

import com.sh.android.macgicrubik.beans.HistoryChatHistory;

import java.util.List;

/**获取历史记录 
 */
public class SearchHistoryInfoSet {
	public List<HistoryChatHistory> chatHistorys;
	
}
