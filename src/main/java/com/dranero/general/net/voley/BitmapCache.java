/*
 * A bitmap memory cache for Volley's ImageLoader, keyed by url. Entries are weighed in bytes, so
 * the least recently used bitmaps are evicted once their total passes the byte budget.
 */
package com.dranero.general.net.voley;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of the ImageLoader: an LRU of bitmaps sized to an eighth of the app's memory class.
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> mCache;

    public BitmapCache(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The budget is in bytes. For example, a memory class of 64 gives 64*1024*1024/8 = 8388608
        // bytes, or 8 MB.
        mCache = new LruCache<String, Bitmap>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts the bitmap's pixel memory in bytes, the same unit as the maximum above.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}
