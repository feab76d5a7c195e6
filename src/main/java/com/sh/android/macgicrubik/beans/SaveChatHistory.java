/*
 * Request body that pairs a user id and token with the chat records to save.
 */
package com.sh.android.macgicrubik.beans;

import java.util.List;

/**
 * 保存聊天记录的请求参数
 */
public class SaveChatHistory {

    // token	用户的唯一标识。
    // userid	用户的ID。
    // chatHistorys	List<HistoryChatHistory>	聊天记录列表

    public String userid;
    public String token;
    public List<HistoryChatHistory> chatHistorys;

    public SaveChatHistory(String userid, String token, List<HistoryChatHistory> chatHistorys) {
        this.userid = userid;
        this.token = token;
        this.chatHistorys = chatHistorys;
    }

    @Override
    public String toString() {
        // Prints every field, the list through each element's toString; a null list prints as
        // "null".
        return "SaveChatHistory{" +
                "userid='" + userid + '\'' +
                ", token='" + token + '\'' +
                ", chatHistorys=" + chatHistorys +
                '}';
    }
}
