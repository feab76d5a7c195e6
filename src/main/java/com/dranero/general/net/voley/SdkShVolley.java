package com.dranero.general.net.voley;

import android.app.Application;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.dranero.general.beans.ShBaseBean;

import org.json.JSONObject;

/**
 * Common convenience functions.
 */
public class SdkShVolley {


    /**
     * Request Message for Json
     *
     * @param application Application
     * @param url         URL
     * @param request     the JSON sent to the server
     */
    public static void postMessage(Application application, String url, JSONObject request, ShVolley.IVolleyRequestlistener listener) {
        // These static helpers forward to the ShVolley singleton and discard the request tag it
        // returns.
        ShVolley.getInstance(application).loadPostJson(url, request, listener);
    }

    /**
     * Request Message for Gson
     *
     * @param url         URL
     * @param resultcla   Returns the data's structural
     * @param requestDate Request the data structures
     */
    public static <T> void loadDefaultJsonMessage(Application application, String url, Class<T> resultcla, Object requestDate, ShVolley.IVolleyRequestlistener listener) {
        // The response is parsed into resultcla.
        ShVolley.getInstance(application).loadPostGson(url, resultcla, requestDate, listener);
    }

    /**
     * Request Message for Gson
     *
     * @param url         URL
     * @param requestDate Request the data structures
     */
    public static <T> void loadDefaultJsonMessage(Application application, String url, Object requestDate, ShVolley.IVolleyRequestlistener listener) {
        // The response is always parsed as ShBaseBean.
        ShVolley.getInstance(application).loadPostGson(url, ShBaseBean.class, requestDate, listener);
    }

    /**
     * Request Message for Gson
     *
     * @param url         URL
     * @param requestDate Request the data structures
     */
    public static <T> void loadJsonMessage(Application application, String url, Object requestDate, ShVolley.IVolleyRequestlistener listener) {
        // This delegates to the overload that takes the result class first.
        loadJsonMessage(application, ShBaseBean.class, url, requestDate, listener);
    }

    /**
     * Upload an image
     *
     * @param url URL
     */
    public static <T> void loadJsonImage(Application application, String url, String path, String userId, ShVolley.IVolleyRequestlistener listener) {
        // This uploads the image file at path together with userId as a multipart POST.
        ShVolley.getInstance(application).loadPostImage(url, path, userId, listener);
    }


    /**
     * Request Message for Gson
     *
     * @param url         URL
     * @param requestclass   Returns the data's structural
     * @param requestDate Request the data structures
     */
    public static <T> void loadJsonMessage(Application application, Class<T> requestclass, String url, Object requestDate, ShVolley.IVolleyRequestlistener Result) {
        ShVolley.getInstance(application).loadPostGson(url, requestclass, requestDate, Result);
    }

    public static void loadImage(Application application, String imageUrl, ImageView ImageView) {
        // The view shows ic_menu_rotate while loading and ic_delete if the request fails.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(ImageView, android.R.drawable.ic_menu_rotate,
                android.R.drawable.ic_delete);
        ShVolley.getInstance(application).loadImageLoader(imageUrl, listener);
    }
}
