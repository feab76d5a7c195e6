/*
 * Downloads an apk with the system DownloadManager and opens the package installer once that
 * download reports success. updataFileByDownloadManager enqueues the download and registers a
 * receiver for completed downloads on the application context. That receiver checks the id and
 * status, then calls goToInstallFile, which builds the install intent.
 */
package com.dranero.general.net.http;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * App update: downloads the apk and hands it to the package installer.
 */
public class SdkAutomaticUpdates {

    /**
     * Opens the package installer on the apk at apkPath.
     */
    public static void goToInstallFile(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The apk MIME type makes the package installer the handler for this file Uri.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may not be an activity, as in the receiver's call
        // with the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Downloads url into the public Download folder as fileName with the system DownloadManager,
     * and installs the file when that download completes.
     */
    public static void updataFileByDownloadManager(Context context, String title, String url, String fileName) {
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        // Removes any earlier file with that name before the download writes to this exact path.
        file.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDestinationUri(Uri.fromFile(file));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = manager.enqueue(request);

        // The receiver is registered on the application context so it outlives the calling
        // activity.
        final Context appContext = context.getApplicationContext();
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The broadcast fires for every finished download on the device, so only the id
                // returned by enqueue is handled.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                    // Unregisters on the first matching broadcast, so the check and install run at
                    // most once.
                    appContext.unregisterReceiver(this);
                    boolean ok = false;
                    Cursor c = ((DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE))
                            .query(new DownloadManager.Query().setFilterById(downloadId));
                    if (c != null) {
                        try {
                            // The completion broadcast also comes for failed downloads, so the
                            // status is read; an empty cursor leaves ok false.
                            ok = c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                                    == DownloadManager.STATUS_SUCCESSFUL;
                        } finally {
                            c.close();
                        }
                    }
                    if (ok) {
                        goToInstallFile(appContext, file.getAbsolutePath());
                    }
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
