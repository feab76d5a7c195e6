package com.sh.android.crystalcontroller.beans.response;

import java.io.Serializable;

/**
 * A reminder: the reply of a memo save (with the stored memorandum) and the content, GMT time
 * (yyyyMMddHHmmss) and terminal of an alarm that is due.
 */
public class Mark implements Serializable {
    private static final long serialVersionUID = 1L;
    public Memorandum memorandum;
    public String terminalId;
    public String content;
    public String time;
}
