/*
 * Holds process-wide constants: a mutable static flag, an app secret constant, and the action
 * strings that the senders and receivers of in-app broadcasts must share exactly.
 */
package com.sh.android.crystalcontroller.remote.goalble;

public class ZQGlobal {

    /**
     * Not final, so any class may change it; the value lasts only as long as the process and
     * starts as false again after a restart.
     */
    public static boolean isBoolean = false;
    public static final String APPSECRET = "YOUR_APP_SECRET";
    //取消订阅-推荐成功广播
    public static final String BROADCAST_RAR_SUCCEED = "ZQ.SONG.BROADCAST.RAR.ADD.SUCCEED";
    //取消订阅成功广播
    public static final String BROADCAST_RDR_SUCCEED = "ZQ.SONG.BROADCAST.RDR.DLE.SUCCEED";
    //取消订阅--删除订阅-UI-RDR
    public static final String BROADCAST_RDMAT_SUCCEED = "ZQ.SONG.BROADCAST.RDMAT.ADD.SUCCEED";
    //取消订阅--删除推荐-UI-RAR
    public static final String BROADCAST_RAW_SUCCEED =  "ZQ.SONG.BROADCAST.RAW.ADD.SUCCEED";
    //推荐成功-UI-RMAT
    public static final String BROADCAST_RMAT_SUCCEED =  "ZQ.SONG.BROADCAST.RMAT.ADD.SUCCEED";
    //用户取消订阅-主题或者圈子-广播-RSW
    public static final String BROADCAST_RSW_INSERT = "ZQ.SONG.BROADCAST.RSW.ADD.INSERT";
    //聊天室
    public static final String BROADCAST_MMC_CHANGE_INSERT = "ZQ.SONG.BROADCAST.MMC.ADD.CHANGE_INSERT";
    
    /**
     * Action for the CCC change broadcast, paired with the CCC succeed action below.
     */
    public static final String BROADCAST_CCC_CHANGE_INSERT = "ZQ.SONG.BROADCAST.CCC.ADD.CHANGE_INSERT";
    //订阅圈子成功
    public static final String BROADCAST_CCC_SUCCEED_INSERT = "ZQ.SONG.BROADCAST.CCC.ADD.SUCCEED.INSERT";


    /**
     * The next five actions are grouped under the main screen; each is a plain string, so a
     * receiver matches only if its filter uses the identical text.
     */
    public static final String BROADCAST_MAIN_BASE_START = "ZQ.SONG.BROADCAST.MAIN.BASE.START.INIT";
    public static final String BROADCAST_MAIN_WAKE_STATE = "ZQ.SONG.BROADCAST.XUNFEI.WAKE.STATE";
    public static final String BROADCAST_MAIN_VICOE_STOP = "ZQ.SONG.BROADCAST.XUNFEI.VICOE.STOP";
    public static final String BROADCAST_MAIN_CUSTOMER_SERVICE = "ZQ.SONG.BROADCAST.CUSTOMER.SERVICE.RESPOND";
    public static final String BROADCAST_MAIN_BASE_FINISH = "ZQ.SONG.BROADCAST.MAIN.BASE.FINISH.INIT";

}
