/*
 * Holds a question's ID and name as two Strings with plain accessors; both stay null until their
 * setters run.
 */
package com.sh.android.crystalcontroller.beans.response;

public class QuestionBean {
    private String questionsId;

    private String questionsName;

    public String getQuestionsName() {
        return questionsName;
    }

    public void setQuestionsName(String questionsName) {
        this.questionsName = questionsName;
    }

    public String getQuestionsId() {
        return questionsId;
    }

    public void setQuestionsId(String questionsId) {
        this.questionsId = questionsId;
    }
}
