package com.sh.android.macgicrubik.beans;

/**
 * One chat-history entry: the user's question (ask) and the answer as SemanticBean JSON, with the
 * chat time and time zone. id is the server's id of the entry.
 */
public class HistoryChatHistory {
    public String id;
    private String userid;
    private String chattime;
    private String timezone;
    private String ask;
    private String answer;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getChattime() {
        return chattime;
    }

    public void setChattime(String chattime) {
        this.chattime = chattime;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
