/*
 * Holds app-wide constants on top of Confing: two remote storage root URLs, a customer-service
 * switch fixed at true, and an auto-wake flag that, being non-final, can be changed at runtime.
 */
package com.dranero.general.utils;

import com.sh.android.baseconfig.Confing;

/**
 * 应用程序配置信息
 * 
 */
public class BaseConfig extends Confing {

    public final static String URL_ROOT_ALIYUN = "http://sh13storage.oss-cn-shenzhen.aliyuncs.com/";
    public final static String URL_ROOT_ALIYUN_SERVICE_VOICE = "http://sh15storage.oss-cn-shenzhen.aliyuncs.com/";
    //是否开通客服
    public final static boolean OPEN_CUSTOMER_SERVICE = true;

    // 是否自动唤醒程序
    public static boolean IS_AUTO_SWAKEN_UP = true;
}
