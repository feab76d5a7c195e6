/*
 * Request holding a single int count, given at construction.
 */
package com.sh.android.crystalcontroller.beans.request;

public class QuestionReq {
	public int count;
	public QuestionReq(int count){
		this.count = count;
	}
}
