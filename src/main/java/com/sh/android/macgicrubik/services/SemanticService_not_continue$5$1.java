/*
 * Volley callback for a save-history request. On success it parses the response body with
 * fastjson, writes the first returned id into the SemanticBean it was built with, and posts that
 * bean on the default EventBus. On error it only logs.
 */
package com.sh.android.macgicrubik.services;

import com.alibaba.fastjson.JSON;
import com.sh.android.macgicrubik.beans.SaveHistoryResponse;
import com.sh.android.macgicrubik.beans.SemanticBean;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;

import org.greenrobot.eventbus.EventBus;

class SemanticService_not_continue$5$1 implements ShVolley.IVolleyRequestlistener {
    final SemanticService_not_continue$5 parent;
    /**
     * Bean captured at construction; it is changed in place and then posted, so subscribers get it
     * with its saved id.
     */
    final SemanticBean semanticBean;

    SemanticService_not_continue$5$1(SemanticService_not_continue$5 parent, SemanticBean semanticBean) {
        this.parent = parent;
        this.semanticBean = semanticBean;
    }

    @Override
    public void okDate(Object date) {
        BaseLog.i(this.parent.this$0.TAG, "okDate保存事故历史：------>" + ((ShBaseBean) date).getBody().toString());
        SaveHistoryResponse response = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveHistoryResponse.class);
        // Only the first id is used, and the body must hold at least one.
        String ids = (String) response.getIds().get(0);
        this.semanticBean.id = ids;
        EventBus.getDefault().post(this.semanticBean);
    }

    @Override
    public void errDate(int errCode, String errMessage) {
        BaseLog.i(this.parent.this$0.TAG, "errDate保存事故历史：------>" + errCode + "..." + errMessage);
    }
}
