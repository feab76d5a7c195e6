/*
 * Request that saves one circle member, sent with a token and operator id.
 */
package com.sh.android.crystalcontroller.beans.request;

/**保存小圈圈 
 */
public class CircleSetReq {
public String token;
public String operatorId;
public CircleMember circleMember;
}
