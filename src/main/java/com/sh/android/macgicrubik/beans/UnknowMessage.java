package com.sh.android.macgicrubik.beans;

/**
 * An utterance the assistant could not handle, sent to customer service: the sender, the previous
 * content, the keywords, the recording URL and the message id that the answer refers to.
 */
public class UnknowMessage {
    public String innerId;
    public String lastContent;
    public String messageType;
    public String type;
    public String keywords;
    public String voiceUrl;
    public String msgId;
}
