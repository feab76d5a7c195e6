package com.sh.android.crystalcontroller.beans.response;

/**
 * One help text (agreement or rules): its title and its content.
 */
public class AgreementBean {
    private String description;
    private String content;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
