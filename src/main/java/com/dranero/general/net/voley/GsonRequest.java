/*
 * A Volley request that always POSTs. The constructor serialises the bean with fastjson once, and
 * getBody sends that text as UTF-8. The reply is decoded with the charset in its headers and
 * parsed into mClazz. It is then handed to the listener through deliverResponse.
 */
package com.dranero.general.net.voley;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;

/**
 * POSTs the request bean as JSON and parses the reply text into the class given.
 */
public class GsonRequest<T> extends Request<T> {

    private static final String CHARSET = "utf-8";

    private final Class<T> mClazz;
    private final String mJsonRequest;
    private final Response.Listener<T> mListener;

    public GsonRequest(String url, Class<T> clazz, Object requestDate, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mClazz = clazz;
        // Serialised once at construction, so later changes to the bean do not reach the body. A
        // null bean sends no body.
        mJsonRequest = requestDate == null ? null : JSON.toJSONString(requestDate);
        mListener = listener;
    }

    /** The JSON text the request sends, or null for a request without a bean. */
    public String getmJsonRequest() {
        return mJsonRequest;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + CHARSET;
    }

    @Override
    public byte[] getBody() {
        return mJsonRequest == null ? null : mJsonRequest.getBytes(Charset.forName(CHARSET));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Takes the charset from the reply's Content-Type header and falls back to utf-8 when
            // none is given.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
            return Response.success(JSON.parseObject(text, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, such as an unknown charset or JSON that does not fit mClazz, goes to
            // the error listener as a ParseError instead of being thrown.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on the main thread by default, so the listener can touch views.
        mListener.onResponse(response);
    }
}
