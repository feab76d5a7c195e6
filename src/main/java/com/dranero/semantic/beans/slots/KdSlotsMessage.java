package com.dranero.semantic.beans.slots;

import com.dranero.semantic.beans.slots.ext.SEPhoneInfo;
import java.util.List;

/**
 * Slots of the message service: the recipient's name or number (code), the text, and the numbers found for
 * the name, kept so a follow-up answer can pick one.
 */
public class KdSlotsMessage {
    private String name;
    private String code;
    private String content;
    private List<SEPhoneInfo> phoneInfos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<SEPhoneInfo> getPhoneInfos() {
        return phoneInfos;
    }

    public void setPhoneInfos(List<SEPhoneInfo> phoneInfos) {
        this.phoneInfos = phoneInfos;
    }
}
