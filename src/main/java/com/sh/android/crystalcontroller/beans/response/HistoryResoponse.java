package com.sh.android.crystalcontroller.beans.response;

import com.sh.android.macgicrubik.beans.HistoryChatHistory;

/**
 * One entry of the chat-history search reply; it has the fields of HistoryChatHistory.
 */
public class HistoryResoponse extends HistoryChatHistory {
}
