/*
 * A POST whose body and content type both come from its own MultipartEntity. Callers add parts
 * through getMultiPartEntity before the request is queued. The reply bytes are decoded into text
 * and passed to the listener.
 */
package com.dranero.general.net.voley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A multipart/form-data POST whose reply is handed on as text.
 */
public class MultipartRequest extends Request<String> {

    /**
     * One entity is made with each request, so the header and body always share its single
     * boundary.
     */
    private final MultipartEntity mMultiPartEntity = new MultipartEntity();
    private final Response.Listener<String> mListener;

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
    }

    public MultipartEntity getMultiPartEntity() {
        return mMultiPartEntity;
    }

    @Override
    public String getBodyContentType() {
        // This boundary must match the one in getBody; both come from the same entity.
        return mMultiPartEntity.getContentType();
    }

    @Override
    public byte[] getBody() {
        return mMultiPartEntity.getBody();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        // The reply text is always passed on as a success; it is not parsed or checked.
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
