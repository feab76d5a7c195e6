package com.dranero.general.net.voley;

import android.content.Context;

import com.android.volley.Response;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.utils.BaseLog;

/**
 * Hands a reply to the caller: an envelope with the success code goes to okDate, any other
 * envelope to errDate with its code and message. Replies that are not envelopes go to okDate.
 */
public class JsonOkListener<T> implements Response.Listener<T> {

    private final ShVolley.IVolleyRequestlistener mListener;
    private final String mTag;

    public JsonOkListener(Context context, ShVolley.IVolleyRequestlistener listener, String tag) {
        mListener = listener;
        mTag = tag;
    }

    @Override
    public void onResponse(T response) {
        BaseLog.i(ShVolley.TAG, "response(" + mTag + "):" + response);
        if (response instanceof ShBaseBean && ((ShBaseBean) response).getCode() != ShBaseBean.CODE_OK) {
            ShBaseBean bean = (ShBaseBean) response;
            mListener.errDate(bean.getCode(), bean.getMessage());
        } else {
            mListener.okDate(response);
        }
    }
}
