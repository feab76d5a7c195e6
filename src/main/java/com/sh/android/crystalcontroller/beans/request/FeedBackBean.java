/*
 * Feedback submission: user id, contact details, contact type and the message contents. The empty
 * constructor leaves all four null for filling field by field.
 */
package com.sh.android.crystalcontroller.beans.request;

public class FeedBackBean {
	public String userId;
	public String contactDetails;
	public String contactType;
	public String contents;

	public FeedBackBean() {

	}

	public FeedBackBean(String userId,String contactDetails,String contactType,String contents){
		this.userId = userId;
		this.contactDetails = contactDetails;
		this.contactType = contactType;
		this.contents = contents;
	}
}
