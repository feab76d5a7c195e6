/*
 * Holds only constants and has no methods. Most are string keys, grouped by comment into user
 * profile, account state, targets, circle, debug roots, version, memo and wifi entries. Four int
 * constants are login error codes. Any lookup by these keys matches on the string value, not the
 * field name.
 */
package com.sh.android.macgicrubik.utils;

public class ShMrSP {
	/**用户名*/
	public final static String KEY_USER_NAME = "sh_user_name";
	/**用户id*/
	public final static String KEY_USER_ID = "sh_user_id";
	/**请求唯一码*/
	public final static String KEY_TERMINAL_SERIAL_NUMBER = "terminalSerialNumber";
	/**终端id*/
	public final static String KEY_TERMINAL_ID = "terminalId";
	/**token*/
	public final static String KEY_TOKEN = "sh_token";
	/**密码*/
	public final static String KEY_PASS_WORD = "sh_pass_word";
	/**昵称*/
	public final static String KEY_NIKENAME = "sh_nikeName";
	/**昵称*/
	public final static String KEY_NICK_NAME = "sh_nickname";
	/**头像*/
	public final static String KEY_HEAD_ICON = "sh_head_icon";
	/**性别*/
	public final static String KEY_GENDER = "sh_gender";
	/**生日*/
	public final static String KEY_BIRTHDAY = "sh_birthday";
	/**邮箱*/
	public final static String KEY_EMAIL = "sh_email";
	/**qq*/
	public final static String KEY_QQ = "sh_qq";
	/**微信*/
	public final static String KEY_WEBCHAT = "sh_webchat";
	/**助手手机号*/
	public final static String KEY_MOBILE = "sh_mobile";
	
	
	/**
	 * KEY_HEADICON (sh_headicon) and KEY_HEAD_ICON (sh_head_icon) differ by one underscore and are
	 * separate keys, as are KEY_NIKENAME and KEY_NICK_NAME.
	 */
	public final static String KEY_PICTUREURL = "sh_pictureUrl";
	public final static String KEY_HEADICON = "sh_headicon";
	/** 终端类型*/
	public final static String KEY_TERMINAL_TYPE = "terminalType";
	
	/**是否判断退出*/
	public final static String KEY_IS_EXIT = "sh_is_exit";
	
	/**实时账户状态表*/
	public final static String KEY_MI_MEMBERID = "mi_memberId";
	/**
	 * Uses the mi_ prefix of the account group although its name says circle; the other circle
	 * keys use cm_.
	 */
	public final static String KEY_CIRCLE_OPERATORID = "mi_operatorId";
	public final static String KEY_BEAD_ID = "sh_bead_id";
	public final static String KEY_BEAD_SN = "sh_beadserialnumber";
	public final static String KEY_USERBEADS = "sh_userbeads";
	/**
	 * KEY_WEIGHT (sh_weight) is distinct from both KEY_WEIGHT_TARGET and the wifi key
	 * KEY_WH_WEIGHT (wh_weight).
	 */
	public final static String KEY_HIGHT = "sh_hight";
	public final static String KEY_WEIGHT = "sh_weight";
	/**
	 * 目标和提醒时间SP
	 */
	/**睡眠目标*/
	public final static String KEY_SLEEP_TARGET = "sh_sleep_target";
	/**跑步目标*/
	public final static String KEY_RUN_TARGET = "sh_run_target";
	/**体重目标*/
	public final static String KEY_WEIGHT_TARGET = "sh_weight_target";

	/**
	 * Belongs with the sleep, run and weight target keys and shares their sh_ prefix.
	 */
	public final static String KEY_USERACTIVITYTARGET = "sh_useractivitytarget";//活动目标
	
	/**
	 * 圈子
	 */
	/**圈子ID*/
	public final static String KEY_CIRCLE_ID = "cm_id";
	/**圈子name*/
	public final static String KEY_CIRCLE_NAME = "cm_name";
	/**圈子类型*/
	public final static String KEY_CIRCLE_TYPE = "cm_type";
	/**圈子管理员*/
	public final static String KEY_CIRCLE_CREATOR = "cm_creator";
	/**圈子创建时间*/
	public final static String KEY_CIRCLE_CREATE_TIME = "cm_createTime";
	/**圈子等级*/
	public final static String KEY_CIRCLE_LEVEL = "cm_level";
	/**圈子等级规则*/
	public final static String KEY_CIRCLE_GRADE_RULE = "cm_gradeRule";
	/**用户圈子的id*/
	public final static String KEY_CIRCLE_MEMBERID = "cm_memberId";
	/**用户圈子的别名*/
	public final static String KEY_CIRCLE_NIKE_NAME = "cm_nikeName";
	/**用户圈子的HEAD*/
	public final static String KEY_CIRCLE_IMAGE_URL = "cm_imageUrl";
	/**用户圈子的加入时间*/
	public final static String KEY_CIRCLE_JOIN_TIME = "cm_joinTime";
	/**用户圈子的角色*/
	public final static String KEY_CIRCLE_ROLE = "cm_role";
	/**
	 * 调试
	 */
	public final static String KEY_ROOT_URL = "sh_url";
	/**
	 * Alongside KEY_ROOT_URL, separate keys hold the solr root, the semantic root and a bare IP
	 * for debugging.
	 */
	public final static String KEY_SOLOR_ROOT_URL = "sh_solor_url";
	public final static String KEY_SEMANTIC_ROOT_URL = "sh_semantic_url";
	public final static String KEY_ROOT_IP = "sh_ip";
	/**
	 * 登录异常判断
	 */
	public final static int EXCEPTION_NULL_USERNAME = 10001;// 用户账号为空。
	/**
	 * The codes skip 10002 and 10004, which have no constant here, so checks should compare
	 * against these exact values.
	 */
	public final static int EXCEPTION_NULL_PASSWORD = 10003;// 用户密码为空。
	public final static int EXCEPTION_LOGIN_NOT_USERNAME = 10005;// 无此用户名的账号。
	public final static int EXCEPTION_ERROR_PASSWORD = 10006;// 账号密码错误。
	/**
	 * 升级系统参数
	 */
	public final static String KEY_VERSION_NAME = "versionName";
	/**
	 * The version keys, like the terminal keys and the is_ keys, have no sh_ prefix.
	 */
	public final static String KEY_VERSION_CODE = "versionCode";

	
	/**
	 * 数据是否下载
	 */
	public final static String IS_DOWNLOAD = "is_download";
	public final static String KEY_IS_AWAKENSETUP = "is_awakensetup";
	
	/**
	 * The memo keys mirror the parameters of RemindUtils.setAlarmToSystem: serial number, date,
	 * remind time, cycle and content. They add id, count, creation time, expiry, inner id and time
	 * type.
	 */
	public final static String KEY_MEMO_ID = "memo_id";
	public final static String KEY_MEMO_REMINDSERIALNUMBER = "memo_remindSerialnumber";
	
	public final static String KEY_MEMO_CONTENT = "memo_content";
	public final static String KEY_MEMO_TIME = "memo_time";
	public final static String KEY_MEMO_REMINDTIME = "memo_remindTime";
	public final static String KEY_MEMO_CYCLE = "memo_cycle";
	public final static String KEY_MEMO_NUMBERS = "memo_numbers";
	public final static String KEY_MEMO_CREATETIME = "memo_createTime";
	public final static String KEY_MEMO_IS_EXPIRED = "memo_isExpired";
	
	public final static String KEY_MEMO_REMINDINNERID = "memo_remindInnerId";
	public final static String KEY_MEMO_TIME_TYPE = "memo_timeType";
	
	//wifi保存的键
	public final static String KEY_WH_KBSID = "wh_kbsid";
	/**
	 * Wifi entries pair an external and an inner address, each with its own IP and port key, next
	 * to server id, weight and name.
	 */
	public final static String KEY_WH_SERVERID = "wh_serverid";
	public final static String KEY_WH_EXTERNALIP = "wh_externalip";
	public final static String KEY_WH_EXTERNALPORT = "wh_externalport";
	public final static String KEY_WH_INNERIP = "wh_innerip";
	public final static String KEY_WH_INNERPORT = "wh_innerport";
	public final static String KEY_WH_WEIGHT = "wh_weight";
	public final static String KEY_WH_KBSNAME = "wh_kbsname";
	
}
