/*
 * Maps server result codes to Chinese user messages, returning the caller's msg unchanged for any
 * code not listed.
 */
package com.sh.android.crystalcontroller.utils;

/**
 * 注册时提示信息
 */
public class Business {

	/**
	 * 将错误代码转换成对应的中文提示
	 * @param result       错误代码
	 * @param msg          未匹配时返回的默认提示
	 * @return
	 */
	public static String getBusiness(int result,String msg) {
		switch (result) {
			case 10001:
				msg = "您的账号不能为空.";
				break;
			case 10003:
				msg = "您的密码不能为空.";
				break;
			case 10005:
				msg = "该账号不存在.";
				break;
			case 10006:
				msg = "您的密码错误.";
				break;
			case 10011:
				msg = "该账号没有绑定邮箱.";
				break;
			case 10019:
				msg = "该邮箱已经被绑定.";
				break;
			default:
				break;
		}
		// For example, 10005 returns the "account does not exist" text, while an unknown code such
		// as 99 returns msg as passed in.
		return msg;
	}
}
