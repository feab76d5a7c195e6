/*
 * Handles spoken map requests. It first copies the user id and token from the application into
 * fields, then looks for an installed map app, preferring Gaode over Baidu. With no map app
 * installed, it speaks an install prompt and saves that exchange as chat history. A ROUTE or
 * POSITION operation is handed to CommonModel. Its callback code goes to autoOpen, which picks and
 * speaks a message and saves a history record. After a successful save, a SemanticBean carrying
 * the returned record id is posted on the EventBus. The user fields must be set before either save
 * path runs, because both read them.
 */
package com.sh.android.macgicrubik.SemanticService;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sh.android.macgicrubik.app.TwoMonkeyApplication;
import com.sh.android.macgicrubik.beans.HistoryChatHistory;
import com.sh.android.macgicrubik.beans.RouteOrPosition;
import com.sh.android.macgicrubik.beans.SaveChatHistory;
import com.sh.android.macgicrubik.beans.SaveHistoryResponse;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.sh.android.macgicrubik.beans.UserRes;
import com.sh.android.macgicrubik.map.BaiduMap2;
import com.sh.android.macgicrubik.map.BaseMap;
import com.sh.android.macgicrubik.map.CommonModel;
import com.sh.android.macgicrubik.map.GaodeMap;
import com.sh.android.macgicrubik.utils.ShMrRequest;
import com.sh.android.macgicrubik.utils.SystemUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseUtil;
import com.dranero.semantic.beans.slots.KdSlotsMap;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 导航
 *
 */
public class Navigation extends BaseSemanticService {
    /**
     * Operation names compared against the understand's operation to choose route or position
     * handling.
     */
    private final String ROUTE = "ROUTE";
    private final String POSITION = "POSITION";

    /**
     * Matches only the exact lowercase string "map".
     */
    public static boolean isThisService(String service) {
        return "map".equals(service);
    }

    @Override
    public boolean doSomeThing(SHSemanticResult semResult, List<String> toastList, boolean isCustomerService) {
        // These fields must be filled before doSomeThingByMap, because both history-saving paths,
        // including the asynchronous autoOpen, read them.
        UserRes user = ((TwoMonkeyApplication)activity.getApplication()).getUserRes();
        mUserId = user.userId;
        mToken = user.token;
        doSomeThingByMap(semResult);
        return true;
    }

    private void doSomeThingByMap(SHSemanticResult semResult) {
        // The slots are read before the map check so they can be passed to CommonModel in both the
        // ROUTE and POSITION branches.
        KdSlotsMap slots = (KdSlotsMap)semResult.getUnderstand().getSemantic().getSlots();
        BaseMap map = null;
        //判断手机上是否安装了地图
        if (SystemUtils.isInstallByread(activity, "com.autonavi.minimap") || SystemUtils.isInstallByread(activity, "com.autonavi.xmgd.navigator")) {//安装了高德地图
            map = new GaodeMap(activity);
        } else if (SystemUtils.isInstallByread(activity, "com.baidu.BaiduMap") || SystemUtils.isInstallByread(activity, "com.baidu.navi")) {//安装百度地图并且没有安装高德地图
            map = new BaiduMap2(activity);
        }

        // This history record is built for every request but is saved only in the no-map branch.
        final HistoryChatHistory his = new HistoryChatHistory();
        his.setUserid(mUserId);
        his.setChattime(BaseUtil.getCurDate1());
        his.setTimezone(BaseUtil.getTimeZone());
        // With no map app there is no operation handling at all; even ROUTE and POSITION get only
        // the install prompt.
        if (map == null) {//高德和百度地图都没有安装
            final SemanticBean routeOrPositionBean = new SemanticBean();
            routeOrPositionBean.routeOrPosition = true;
            routeOrPositionBean.curTime = BaseUtil.getCurDate();
            routeOrPositionBean.mRouteOrPosition = new RouteOrPosition();
            routeOrPositionBean.mRouteOrPosition.requestText = semResult.getUnderstand().getText();
            routeOrPositionBean.mRouteOrPosition.responseText = "请您先安装一个高德地图或百度地图";
            activity.speakFo_Kd(semResult.getUnderstand().getService(), semResult.getUnderstand().getText(), "请您先安装一个高德地图或百度地图", false);

            // The bean is serialized before the server id is known, so the saved answer contains
            // no id. The id is attached only to the in-memory bean.
            String answer = JSON.toJSONString(routeOrPositionBean);
            his.setAsk(semResult.getUnderstand().getText());
            his.setAnswer(answer);
            List<HistoryChatHistory> list = new ArrayList<>();
            list.add(his);
            SaveChatHistory saveChatHistory = new SaveChatHistory(mUserId, mToken, list);
            ShMrRequest.saveChatHistory(activity.getApplication(), saveChatHistory, new ShVolley.IVolleyRequestlistener() {
                @Override
                public void okDate(Object date) {
                    SaveHistoryResponse response = JSON.parseObject(((ShBaseBean)date).getBody().toString(), SaveHistoryResponse.class);
                    // firstId takes the id assigned to the saved record, so subscribers receive
                    // the bean linked to the stored history entry.
                    String id = response.firstId();
                    routeOrPositionBean.id = id;
                    EventBus.getDefault().post(routeOrPositionBean);
                }

                // On a save failure nothing is posted, so subscribers never see this reply.
                @Override
                public void errDate(int i, String s) {
                }
            });
        } else if (ROUTE.equals(semResult.getUnderstand().getOperation())) {//如果路线请求
            String text = semResult.getUnderstand().getText();
            CommonModel c = new CommonModel(activity, slots, map, text);
            // CommonModel reports a status code and a message; both are passed on to autoOpen,
            // which handles speech and saving.
            c.autoRoute(new CommonModel.MapCallBack() {
                @Override
                public void getResult(int code, String msg) {
                    autoOpen(code, msg);
                    Log.e(TAG, "getResult: ---->" + msg + "..." + code);
                }
            });
        } else if (POSITION.equals(semResult.getUnderstand().getOperation())) {//如果是位置请求
            String text = semResult.getUnderstand().getText();
            CommonModel c = new CommonModel(activity, slots, map, text);
            c.autoPosition(new CommonModel.MapCallBack() {
                @Override
                public void getResult(int code, String msg) {
                    autoOpen(code, msg);
                }
            });
        } else {
            // Any other operation gets the "not recognized" reply without saving history.
            activity.speakFo_Kd(semResult.getUnderstand().getService(), semResult.getUnderstand().getText(), "您说的语音无法识别", false);
        }
    }

    /**
     * Turns a CommonModel status code into a reply. Here text is the message from the callback,
     * and it serves as the spoken request text, the saved question and requestText. For example,
     * code -2 speaks the network/permission hint and stores it as responseText, while code 0
     * stores the "opening navigation" message without speaking.
     */
    private void autoOpen(int code, final String text) {
        String msg;
        final SemanticBean routeOrPositionBean = new SemanticBean();
        routeOrPositionBean.routeOrPosition = true;
        routeOrPositionBean.curTime = BaseUtil.getCurDate();
        routeOrPositionBean.mRouteOrPosition = new RouteOrPosition();
        routeOrPositionBean.mRouteOrPosition.requestText = text;
        switch (code) {
            case -4:
                // This is the only case that passes true as the last speakFo_Kd argument.
                activity.speakFo_Kd("map", text, "您说的地址太广泛，请重新说一个精确的地址", true);
                msg = "您说的地址太广泛，请重新说一个精确的地址";
                routeOrPositionBean.mRouteOrPosition.responseText = msg;
                break;
            case -3:
                activity.speakFo_Kd("map", text, "您的语义无法理解", false);
                msg = "您的语义无法理解";
                routeOrPositionBean.mRouteOrPosition.responseText = msg;
                break;
            case -2:
                activity.speakFo_Kd("map", text, "请确保网络畅通和应用获取地理位置授权", false);
                msg = "请确保网络畅通和应用获取地理位置授权";
                routeOrPositionBean.mRouteOrPosition.responseText = msg;
                break;
            case -1:
                activity.speakFo_Kd("map", text, "获取兴趣点失败", false);
                msg = "获取兴趣点失败";
                routeOrPositionBean.mRouteOrPosition.responseText = msg;
                break;
            // Success speaks nothing, presumably because the map app is being opened.
            case 0:
                msg = "正在为您打开导航...";
                routeOrPositionBean.mRouteOrPosition.responseText = msg;
                break;
            // Covers positive codes and any code below -4.
            default:
                msg = "获取地理位置失败";
                activity.speakFo_Kd("map", text, "获取地理位置失败", false);
                routeOrPositionBean.mRouteOrPosition.responseText = msg;
                break;
        }

        HistoryChatHistory his = new HistoryChatHistory();
        his.setUserid(mUserId);
        his.setChattime(BaseUtil.getCurDate1());
        his.setTimezone(BaseUtil.getTimeZone());
        // As in the no-map branch, the answer is serialized before the id exists.
        String answer = JSON.toJSONString(routeOrPositionBean);
        his.setAsk(text);
        his.setAnswer(answer);
        List<HistoryChatHistory> list = new ArrayList<>();
        list.add(his);
        SaveChatHistory saveChatHistory = new SaveChatHistory(mUserId, mToken, list);
        // On success the response id is attached and the bean is posted; on failure the error is
        // only logged and nothing is posted.
        ShMrRequest.saveChatHistory(activity.getApplication(), saveChatHistory, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                BaseLog.i(TAG, "okDate保存Navigation记录: ------>" + ((ShBaseBean)date).getBody().toString());
                SaveHistoryResponse response = JSON.parseObject(((ShBaseBean)date).getBody().toString(), SaveHistoryResponse.class);
                String id = response.firstId();
                routeOrPositionBean.id = id;
                EventBus.getDefault().post(routeOrPositionBean);
            }

            @Override
            public void errDate(int i, String s) {
                BaseLog.i(TAG, "errCode保存Navigation记录: ------>" + i + "..." + s);
            }
        });
    }

    /**
     * Per-request user credentials set in doSomeThing and read by the history-saving requests,
     * including those from asynchronous callbacks.
     */
    private String mToken;
    private String mUserId;
}
