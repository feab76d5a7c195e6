/*
 * Blocking HTTP helpers for a device on the local network. post sends a GET to port 8000 and, on a
 * 200 reply, keeps decoding Packets from the response body and calling respond on each one.
 * closeReader ends this from another thread by setting IS_STOP and closing the input stream. Both
 * share the static mInput and IS_STOP, so only one streaming post can be tracked at a time.
 * postRelease writes one encoded packet as a POST body and reports either the body text or the
 * failure code through IHttpRespond.
 */
package com.sh.android.crystalcontroller.http;

import android.content.Context;
import android.util.Log;

import com.sh.android.crystalcontroller.packets.Packet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SdkHttpRequest {


    /**
     * Static and shared by post and closeReader, so closeReader can close the stream that post is
     * reading from.
     */
    private static InputStream mInput;

    private static final String TAG = SdkHttpRequest.class.getSimpleName();

    /**
     * Volatile so that a stop set by another thread is seen by post's read loop.
     */
    public volatile static boolean IS_STOP = false;

    public interface IHttpRespond {
        void httpFail(int responseCode);

        void httpSuccessed(String responseStr);
    }

    /**
     * Sets the flag checked before each decode and closes the shared stream. Because the field is
     * nulled, a second call only sets the flag.
     */
    public static void closeReader() {
        IS_STOP = true;
        if (null != mInput) {
            try {
                mInput.close();
                mInput = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void post(String ipAddress, String requestId, Context connect) {

        String requestURL = String.format("http://%s:8000/sub/%s", ipAddress, requestId);
        String charset = "utf-8";
        Log.e("zq", "================================requestURL：" + requestURL);

        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        try {
            URL url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Charset", charset);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // getResponseCode sends the request and blocks until the response headers arrive.
            int res = conn.getResponseCode();
            Log.e("zq", "===============================response code:" + res);
            if (HttpURLConnection.HTTP_OK == res) {
                // Reset here because an earlier closeReader leaves the flag true.
                IS_STOP = false;
                mInput = conn.getInputStream();
                // The loop ends only when IS_STOP becomes true or decode throws. A null packet is
                // skipped and reading goes on.
                while (!IS_STOP) {
                    Packet pack = null;
                    try {
                        pack = Packet.decode(mInput);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The return still runs the finally block below, which closes the stream
                        // and disconnects.
                        return;
                    }
                    if (pack != null) {
                        pack.respond(connect);
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != mInput) {
                    mInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (null != dos) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != conn) {
                conn.disconnect();
            }
        }
    }


    public static void postRelease(String host, String requestId, Packet packet, IHttpRespond httpEnd) {
        String requestURL = String.format("%s/app-restful-api/util/pushMessager.do", host);
        String charset = "utf-8";
        Log.e(TAG, "requestURL：" + requestURL);

        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        // Starts at 0, so an exception thrown before a response code is read reports httpFail(0).
        int res = 0;
        try {
            URL url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Charset", charset);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");

            OutputStream cos = conn.getOutputStream();
            packet.encode(cos);

            // The response code is read only after the packet has been encoded into the request
            // body.
            res = conn.getResponseCode();
            Log.e(TAG, "response code:" + res);

            if (HttpURLConnection.HTTP_OK == res) {
                is = conn.getInputStream();

                // The body is read one char at a time through a UTF-8 reader. read returns -1 at
                // end of stream.
                int test;
                StringBuffer sb = new StringBuffer();
                InputStreamReader reader = new InputStreamReader(is, charset);
                while ((test = reader.read()) != -1) {
                    sb.append((char) test);
                }
                Log.i("tag", "-->" + sb.toString());
                httpEnd.httpSuccessed(sb.toString());

            } else {
                httpEnd.httpFail(res);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Passes the response code if one was read before the exception, otherwise 0.
            httpEnd.httpFail(res);
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != dos) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != conn) {
                conn.disconnect();
            }
        }
    }
}
