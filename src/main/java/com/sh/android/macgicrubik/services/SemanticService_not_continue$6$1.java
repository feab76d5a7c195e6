/*
 * Same save-and-post flow as the sibling callback, but it writes the first returned id into the
 * outer service's mSemanticBean field and posts that field's object. Whichever bean the field
 * holds when the response arrives is the one that gets updated and posted.
 */
package com.sh.android.macgicrubik.services;

import com.alibaba.fastjson.JSON;
import com.sh.android.macgicrubik.beans.SaveHistoryResponse;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;

import org.greenrobot.eventbus.EventBus;

class SemanticService_not_continue$6$1
  implements ShVolley.IVolleyRequestlistener
{
  final SemanticService_not_continue$6 parent;

  SemanticService_not_continue$6$1(SemanticService_not_continue$6 parent)
  {
    this.parent = parent;
  }

  @Override
  public void okDate(Object date)
  {
    BaseLog.i(this.parent.this$0.TAG, "okDate保存语音天气记录: ------>" + ((ShBaseBean)date).getBody().toString());
    SaveHistoryResponse response = JSON.parseObject(((ShBaseBean)date).getBody().toString(), SaveHistoryResponse.class);
    String ids = (String)response.getIds().get(0);
    this.parent.this$0.mSemanticBean.id = ids;
    EventBus.getDefault().post(this.parent.this$0.mSemanticBean);
  }

  @Override
  public void errDate(int errCode, String errMessage)
  {
    BaseLog.i(this.parent.this$0.TAG, "errDate保存语音天气记录: ------>" + errCode + "..." + errMessage);
  }
}
