package com.dranero.general.net.voley;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A JSON object request: POSTs the given object, or GETs when it is null.
 */
public class AllJsonObjectRequest extends JsonObjectRequest {

    public AllJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }
}
