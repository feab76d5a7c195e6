/*
 * Loads images by URL into bitmaps through one shared instance, checking a size-bounded memory
 * cache first, then a local file, and only then the network. A network fetch runs on a pool of
 * three threads; the result is passed back through a Handler to the caller's listener, written to
 * the given file path and, when asked, put into the memory cache. A static list of URLs being
 * fetched stops the same URL from being downloaded twice at once. The show methods set the cached
 * bitmap or a default resource image right away and replace it when the download finishes.
 */
package com.dranero.general.net.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.dranero.general.utils.BaseFileUtils;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownLoader {

    /**
     * Suffixes appended straight onto the image URL to pick a server-side variant; FORMAT_SRC is
     * null, so the URL is used unchanged.
     */
    public static final String FORMAT_MINI = "@!mini";
    public static final String FORMAT_SMALL = "@!small";
    public static final String FORMAT_W200 = "@!w200";
    public static final String FORMAT_SRC = null;


    /**
     * Called on the thread that started the load, with a null bitmap when the download failed.
     */
    public interface onImageLoaderListener {
        void onImageLoader(Bitmap bitmap, String url);
    }

    private LruCache<String, Bitmap> mMemoryCache;
    private BaseFileUtils fileUtils;

    /**
     * URLs with a fetch in flight; a URL is added before its task is queued and removed when the
     * task ends, and every access is guarded by locking the list itself.
     */
    private static final List<String> mDownLoadKeylist = new ArrayList<String>();
    private static ImageDownLoader loader;
    private ExecutorService mImageThreadPool = null;


    private ImageDownLoader(Context context) {
        // init memory cache
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The cache budget is one eighth of the heap limit in bytes, e.g. a 256 MB limit gives 32
        // MB.
        int mCacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(mCacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts each entry in bytes to match the budget: a 1000×1000 ARGB_8888 bitmap has
                // 4000 row bytes × 1000 rows = 4,000,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
        fileUtils = new BaseFileUtils(context);
        mDownLoadKeylist.clear();
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the same
     * object whatever context they pass.
     */
    public static ImageDownLoader getInstance(Context context) {
        if (loader == null) {
            synchronized (ImageDownLoader.class) {
                if (loader == null) {
                    loader = new ImageDownLoader(context);
                }
            }
        }
        return loader;
    }

    private ExecutorService getThreadPool() {
        // This is the only place the pool is created, so after cancelTask the next download builds
        // a fresh pool of three threads.
        if (mImageThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (mImageThreadPool == null) {
                    // 用3个线程来下载图片
                    mImageThreadPool = Executors.newFixedThreadPool(3);
                }
            }
        }

        return mImageThreadPool;
    }

    /**
     * 添加Bitmap到内存缓存
     *
     * @param key
     * @param bitmap
     */
    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * 从内存缓存中获取一个Bitmap
     *
     * @param key
     * @return
     */
    private Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    @SuppressLint("HandlerLeak")
    private Bitmap downloadImageForSelectFormat(final String url, String format, final String imageFilePath, final boolean isCache, final onImageLoaderListener listener) {
        Bitmap bitmap = null;

        // Null or empty URL returns null, and the listener is never called.
        if (url == null || "".equals(url)) return bitmap;

        final String finalUrl = format == null ? url : (url + format);
        final String subUrl = BaseUtil.getInstance().getLocalFileNameAliyunFileByUrl(finalUrl);

        // A memory or disk hit is returned at once and no listener callback follows.
        bitmap = showCacheBitmap(subUrl, imageFilePath);
        if (bitmap == null) {
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread with a Looper, and the listener then runs there.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (listener != null) {
                        listener.onImageLoader((Bitmap) msg.obj, finalUrl);
                    }
                }
            };
            // If the same final URL is already downloading, this call returns null and its
            // listener gets no callback.
            synchronized (mDownLoadKeylist) {
                if (mDownLoadKeylist.contains(finalUrl)) {
                    return bitmap;
                } else {
                    mDownLoadKeylist.add(finalUrl);
                }
            }
            getThreadPool().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = getBitmapFormUrl(finalUrl);
                            Message msg = handler.obtainMessage();
                            msg.obj = bitmap;
                            // The listener is notified before the file is written and the cache
                            // updated, so it can see the bitmap before a later cache lookup does.
                            handler.sendMessage(msg);
                            try {
                                fileUtils.savaBitmap(imageFilePath, bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Disk is written for every download, but memory only when isCache is
                            // true.
                            if (isCache) {
                                addBitmapToMemoryCache(subUrl, bitmap);
                            }
                            // Removing the key lets a later request for the same URL start a new
                            // download.
                            synchronized (mDownLoadKeylist) {
                                mDownLoadKeylist.remove(finalUrl);
                            }
                        }
                    });
        }

        return bitmap;
    }

    /**
     * Builds the key the same way as a download, so a bitmap stored here is found by a later load
     * of the same URL and format.
     */
    public void addBitmapToMemoryCache(String url, String format, Bitmap bitmap) {
        String finalUrl = format == null ? url : (url + format);
        BaseLog.i("tag", "addBitmapToMemoryCache:finalUrl:" + finalUrl);
        String subUrl = BaseUtil.getInstance().getLocalFileNameAliyunFileByUrl(finalUrl);
        BaseLog.i("tag", "addBitmapToMemoryCache:subUrl:" + subUrl);
        addBitmapToMemoryCache(subUrl, bitmap);
    }

    @SuppressLint("HandlerLeak")
    private Bitmap downloadImageForMini(final String url, final String imageFilePath, final boolean isCache, final onImageLoaderListener listener) {
        return downloadImageForSelectFormat(url, FORMAT_MINI, imageFilePath, isCache, listener);
    }

    private Bitmap showCacheBitmap(String subUrl, String imageFilePath) {
        Bitmap bitmap = null;


        // Memory wins over disk; a file of zero bytes counts as missing.
        if (getBitmapFromMemCache(subUrl) != null) {
            BaseLog.i("image", "从缓存中加载图片:" + subUrl);
            bitmap = getBitmapFromMemCache(subUrl);
        } else if (fileUtils.isFileExists(imageFilePath) && fileUtils.getFileSize(imageFilePath) != 0) {
            BaseLog.i("image", "从本地加载图片:" + imageFilePath);
            bitmap = fileUtils.getBitmap(imageFilePath);
            // A disk hit goes into memory whatever the caller's isCache flag.
            addBitmapToMemoryCache(subUrl, bitmap);
        }
        return bitmap;
    }

    private Bitmap getBitmapFormUrl(String url) {
        BaseLog.i("TAG", "从网络获取图片：" + url);
        Bitmap bitmap = null;
        URL mImageUrl = null;

        HttpURLConnection con = null;
        try {
            mImageUrl = new URL(url);
            con = (HttpURLConnection) mImageUrl.openConnection();
            // Connect and read each give up after 10 seconds.
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            con.setDoInput(true);
            con.setDoOutput(false);

            bitmap = BitmapFactory.decodeStream(con.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * 销毁所有的线程
     */
    public synchronized void cancelTask() {
        if (mImageThreadPool != null) {
            // shutdownNow interrupts running downloads and drops queued ones.
            mImageThreadPool.shutdownNow();
            mImageThreadPool = null;
            synchronized (mDownLoadKeylist) {
                // Clearing the keys lets cancelled URLs be requested again.
                mDownLoadKeylist.clear();
            }
        }
    }

    public synchronized void showImageForFormat(Context context, String format, final ImageView image, int defaultReouseId, String imageUrl, String imageFilePath, final boolean isCache) {
        Bitmap bitmap = downloadImageForSelectFormat(imageUrl, format, imageFilePath, isCache, new onImageLoaderListener() {
            @Override
            public void onImageLoader(Bitmap bitmap, String url) {
                if (image != null && bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
            }
        });
        // The default image stays until the download callback sets the real one; a failed download
        // leaves the default in place.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageBitmap(getDefault(context, defaultReouseId));
        }
    }

    public Bitmap getImageBitmap(Context context, String imageUrl, String imageFilePath, int defaultReouseId, onImageLoaderListener listener) {

        // The URL is used unchanged, and the result is always kept in memory.
        Bitmap bitmap = downloadImageForSelectFormat(imageUrl, FORMAT_SRC, imageFilePath, true, listener);
        if (bitmap == null) {
            bitmap = getDefault(context, defaultReouseId);
        }
        return bitmap;
    }

    public synchronized void showImageForMini(Context context, final ImageView image, int defaultResource, String imageUrl, String imageFilePath, final boolean isCache) {
        Bitmap bitmap = downloadImageForMini(imageUrl, imageFilePath, isCache, new onImageLoaderListener() {

            @Override
            public void onImageLoader(Bitmap bitmap, String url) {
                if (image != null && bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
            }
        });
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageBitmap(getDefault(context, defaultResource));
        }
    }

    private Bitmap getDefault(Context mContext, int defaultResource) {
        // Defaults share the bitmap cache under "default" plus the resource id, e.g. id 42 becomes
        // "default42", and they compete with downloaded images for space.
        Bitmap defaultMap = getBitmapFromMemCache("default" + defaultResource);
        if (defaultMap == null) {
            defaultMap = BitmapFactory.decodeResource(mContext.getResources(),
                    defaultResource);
            addBitmapToMemoryCache("default" + defaultResource, defaultMap);
        }
        return defaultMap;
    }

    public synchronized Bitmap getImageByImageUrl(Context context, String imageUrl, int defaultResource, String imageFilePath, boolean isCache, onImageLoaderListener listener) {
        Bitmap bitmap = downloadImageForMini(imageUrl, imageFilePath, isCache, listener);
        if (bitmap == null) {
            // This fallback is decoded on each call and is not cached, unlike getDefault.
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    defaultResource);
        }

        return bitmap;
    }
}
