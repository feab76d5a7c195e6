/*
 * Rename request carrying a token, an operator id and the CircleMembersBean being renamed.
 */
package com.sh.android.crystalcontroller.beans.request;

import com.sh.android.crystalcontroller.beans.response.CircleMembersBean;

/**修改名称 
 */
public class UpdateName {
public String token;
public String operatorId;
public CircleMembersBean circleMember;
}
