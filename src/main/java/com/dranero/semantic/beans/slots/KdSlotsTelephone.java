package com.dranero.semantic.beans.slots;

import com.dranero.semantic.beans.slots.ext.SEPhoneInfo;
import java.util.List;

/**
 * Slots of the telephone service: the callee's name or number (code), and the numbers found for the name,
 * kept so a follow-up answer can pick one.
 */
public class KdSlotsTelephone {
    private String name;
    private String code;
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

    public List<SEPhoneInfo> getPhoneInfos() {
        return phoneInfos;
    }

    public void setPhoneInfos(List<SEPhoneInfo> phoneInfos) {
        this.phoneInfos = phoneInfos;
    }
}
