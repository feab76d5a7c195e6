/*
 * Sends Volley requests through one shared request queue and loads images through an ImageLoader
 * built on that queue. The context and the single instance are static and set by the first
 * getInstance call; the queue and loader are made lazily on first use. Each JSON or Gson request
 * gets a time-based tag, has response caching turned off, is queued, and returns its tag, which
 * cancelPendingRequests can use. Results reach callers through IVolleyRequestlistener or
 * IImageLoad.
 */
package com.dranero.general.net.voley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Singleton ShVolley Request Management and image loading
 */
public class ShVolley {

    public static final String TAG = "VolleyPatterns";

    private static Context mContext;

    private static ShVolley mInstance;

    /**
     * to get loading image frame
     */
    ImageLoader mImageLoader;

    /**
     * ShVolly request queue
     */
    private RequestQueue mRequestQueue;
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat REQUEST_TAG = new SimpleDateFormat("mmssSSS");

    /**
     * Only the first context is kept; later calls ignore the context they pass.
     */
    public static synchronized ShVolley getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ShVolley();
            mContext = context;

        }
        return mInstance;
    }

    /**
     * ImageLoader initialized
     * 
     * @return mImageLoader
     */
    protected ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // ImageLoader takes an ImageCache, so BitmapCache serves as its cache.
            mImageLoader = new ImageLoader(getRequestQueue(), new BitmapCache(mContext));
        }
        return mImageLoader;
    }

    /**
     * A singleton instance of RequestQueue objects.
     * Created using synchronization.  They are created at demand
     */
    protected RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            synchronized (ShVolley.class) {
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(mContext);
                }
            }
        }
        return mRequestQueue;
    }

    /**
     * Cancels the pending requests with the given tag
     */
    protected void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            // Does nothing if no request has ever been queued, since the queue is made lazily.
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * request html or json with the json post way
     * 
     * @param url
     * @param request
     * @return String as request tag 
     */
    protected String loadPostJson(final String url, final JSONObject request, IVolleyRequestlistener listener) {
        String requestTag = getRequestTag();

        AllJsonObjectRequest srReq = new AllJsonObjectRequest(url, request, new JsonOkListener<JSONObject>(mContext, listener, requestTag),
                new JsonErrListener(requestTag, listener));

        srReq.setTag(requestTag);
        Log.e("tag", "request(" + requestTag + ")url:" + url
                + (request == null ? "\r\n get request" : "\r\n post data:" + request.toString()));
        // Responses are not cached, so each call goes to the server.
        srReq.setShouldCache(false);
        getRequestQueue().add(srReq);

        return requestTag;
    }

    /**
     * Request with a Gson-serialized body
     * 
     * @param url
     * @param cla
     * @param requestDate
     * @param <T>
     * @return String as request tag 
     */
    protected <T> String loadPostGson(final String url, Class<T> cla, Object requestDate, IVolleyRequestlistener listener) {

        String requestTag = getRequestTag();
        GsonRequest<T> request = new GsonRequest<T>(url, cla, requestDate, new JsonOkListener<T>(mContext, listener, requestTag), new JsonErrListener(requestTag, listener));

        request.setTag(requestTag);
        Log.e("tag", "request(" + requestTag + ")url:" + url + (request == null ? "\r\n get request" : "\r\n post data:" + request.getmJsonRequest()));
        request.setShouldCache(false);
        getRequestQueue().add(request);
        return requestTag;
    }

    /**
    * Upload Image file as JPEG
    * @param url
    * @param path
    * @param <T>
    * @return
    */
    protected <T> String loadPostImage(final String url, final String path, final String userId, final IVolleyRequestlistener listener) {

        String requestTag = getRequestTag();
        // The raw response string is handed to okDate unparsed.
        MultipartRequest multipartRequest = new MultipartRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("", "### response : " + response);
                listener.okDate(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every network error is reported as code 0 with the same fixed message.
                listener.errDate(0, "网络异常，请重试");
            }
        });

        MultipartEntity multi = multipartRequest.getMultiPartEntity();

        multi.addStringPart("userId", userId);
        multi.addStringPart("effect", "1");

        // The file is decoded into a bitmap and re-encoded; if decoding fails, errDate is called
        // at once, nothing is queued, and the tag is still returned.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            listener.errDate(0, "图片读取失败");
            return requestTag;
        }
        byte[] data = bitmapToBytes(bitmap);
        multi.addBinaryPart("file", data);
        getRequestQueue().add(multipartRequest);
        return requestTag;
    }

    public byte[] bitmapToBytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole encoded image is held in memory
        // before it is sent.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        return byteArray;
    }

    public interface IVolleyRequestlistener {
        void okDate(Object obj);

        void errDate(int eror, String mewErr);
    }

    /**
     * Load the Bitmap
     * 
     * @param imageUrl
     * @param listener
     * @param defaultBitmap
     */
    protected void loadImageRequest(String imageUrl, final IImageLoad listener, final Bitmap defaultBitmap) {
        // Max width and height of 0 mean Volley does not scale the image, and RGB_565 uses 2 bytes
        // per pixel.
        ImageRequest imageRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(Bitmap response) {
                listener.loadBitmap(response);

            }
        }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the caller receives the given default bitmap, which may be null.
                listener.loadBitmap(defaultBitmap);
            }
        });

        // Unlike the POST requests, image responses may be served from Volley's cache.
        imageRequest.setShouldCache(true);

        getRequestQueue().add(imageRequest);
    }

    /**
     * Using the ImageLoader Load
     * 
     * @param url
     * @param listener
     */
    protected void loadImageLoader(final String url, final ImageLoader.ImageListener listener) {

        getImageLoader().get(url, listener);
    }

    public interface IImageLoad {
        public void loadBitmap(Bitmap response);
    }

    private String getRequestTag() {
        // Tags repeat once an hour, and two requests in the same millisecond share one.
        return REQUEST_TAG.format(new Date());
    }
}
