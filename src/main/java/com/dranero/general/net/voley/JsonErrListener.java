package com.dranero.general.net.voley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dranero.general.utils.BaseLog;

/**
 * Hands a Volley error to the caller's errDate: the HTTP status when there was a reply, else 0.
 */
public class JsonErrListener implements Response.ErrorListener {

    private final String mTag;
    private final ShVolley.IVolleyRequestlistener mListener;

    public JsonErrListener(String tag, ShVolley.IVolleyRequestlistener listener) {
        mTag = tag;
        mListener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BaseLog.e(ShVolley.TAG, "error(" + mTag + "):" + error);
        int code = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        mListener.errDate(code, "网络异常，请重试");
    }
}
