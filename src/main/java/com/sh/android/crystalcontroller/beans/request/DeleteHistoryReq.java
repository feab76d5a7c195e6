/*
 * Request for deleting chat history entries. The constructor sets the user id, the token and the
 * list of HistoryChatHistory records to remove.
 */
package com.sh.android.crystalcontroller.beans.request;

import com.sh.android.macgicrubik.beans.HistoryChatHistory;

import java.util.List;

public class DeleteHistoryReq {
	public String userId;
	public String token;
	public List<HistoryChatHistory> chatHistorys;

	public DeleteHistoryReq(String userId, String token,
			List<HistoryChatHistory> chatHistorys) {
		super();
		this.userId = userId;
		this.token = token;
		this.chatHistorys = chatHistorys;
	}
}
