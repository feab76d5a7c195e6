/*
 * Keeps a long-lived TCP link to the application's root host on port 8000. loop reconnects, with
 * attempts spaced at least 15 s apart, and sends a login packet built from stored credentials.
 * processPackets then decodes incoming packets on the calling thread and queues their replies on
 * outQ. onConnected starts two helper threads: Writer drains outQ to the socket and sends a
 * PingPacket whenever nothing is queued within currentKeepAliveTime. Delay runs each DelayTimeBean
 * once its delay expires. NULL_PACKET and a bean with id STOP end those threads, and stop tears
 * everything down. The queues, socket, output stream and flags are static, so they are shared
 * across instances.
 */
package com.sh.android.crystalcontroller.longSocket;

import android.content.Context;

import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.packets.ConnectSocketPacket;
import com.sh.android.crystalcontroller.packets.Packet;
import com.sh.android.crystalcontroller.packets.PingPacket;
import com.sh.android.crystalcontroller.packets.bean.AuthSocket;
import com.sh.android.crystalcontroller.utils.ShCcBaseSP;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocketMain {

    private static final String TAG = SocketMain.class.getSimpleName();

    /**
     * Normal idle interval in ms before Writer sends a ping.
     */
    public static final int KEEP_ALIVE = 60000;
    /**
     * Shorter ping interval in ms, used after a read timeout.
     */
    public static final int KEEP_ALIVE_ERR = 10000;

    /**
     * Writer's poll timeout. A read timeout drops it to KEEP_ALIVE_ERR, and the next successful
     * decode restores KEEP_ALIVE.
     */
    public static int currentKeepAliveTime = KEEP_ALIVE;


    public static boolean isActivityPager;


    /**
     * Sentinel compared by identity. stop puts it on outQ to end Writer, and a respond() result
     * equal to it is not queued.
     */
    private static final Packet NULL_PACKET = new Packet() {
    };

    private static final int CONNECT_TIMEOUT = 120000;
    /**
     * A read that waits 120 s with no data throws SocketTimeoutException, which processPackets
     * counts as a timeout.
     */
    private static final int SO_TIMEOUT = 120000;

    protected static final BlockingQueue<Packet> outQ = new LinkedBlockingQueue<Packet>();

    /**
     * DelayQueue hands out a bean only after its delay has expired.
     */
    protected static final DelayQueue<DelayTimeBean> DELAY_QUEUE = new DelayQueue<DelayTimeBean>();

    public static final AtomicBoolean isRunning = new AtomicBoolean(true);

    public static final AtomicBoolean isConnected = new AtomicBoolean(false);

    public static final Map<String, String> mblStatusMap = new HashMap<>();

    private final String host; // host
    private final int port; // port
    private static volatile Socket socket;
    private volatile InputStream is;
    private static volatile OutputStream os;
    /**
     * Time of the last connect attempt or receive failure. Starting at 0 lets the first reconnect
     * proceed without waiting.
     */
    private volatile long lastReconnect;
    private static volatile Thread writeThread;
    private static volatile Thread delayThread;

    public Context context;

    public SocketMain(Context context) {
        this.context = context;


        NULL_PACKET.setmContext(context);
        this.host = ((CrystalAppliction) context.getApplicationContext()).getmRequestRootIp(); // host
        this.port = 8000; // port

        // isRunning is static, so building a new instance re-arms the loop after an earlier stop.
        isRunning.set(true);

        this.lastReconnect = 0L;

    }

    /**
     * Loop until {@link #isRunning} flag was set to false.
     * reconnect if error occurred
     */
    public void loop() {
        BaseLog.e(TAG, "SocketMain loop start");

        while (isRunning.get()) {

            try {
                // Losing the network ends the loop entirely instead of retrying.
                if (!SocketUtils.hasNetwork(context)) {
                    BaseLog.e(TAG, "has no network, stop");
                    isRunning.set(false);
                    break;
                }
                reconnect();
            } catch (InterruptedException e) {
                isRunning.set(false);
                break;
            } catch (IOException e) {
                BaseLog.e(TAG, String.format("connect error: %s, retry...", e.toString()));
                // Stamping the failure time makes the next reconnect wait out the 15 s window.
                lastReconnect = System.currentTimeMillis();
                continue;
            }

            SocketUtils.unlock(context);

            // Returns after a receive error or two straight timeouts; the outer loop then
            // reconnects.
            processPackets();

        }

        try {
            stop();
        } catch (InterruptedException ignored) {
        }
        BaseLog.e(TAG, "SocketMain loop end");
    }

    private void processPackets() {
        // Counts consecutive read timeouts. The first and second each queue a ping and raise the
        // count to 1 and then 2. The next pass skips reading and breaks, so about 240 s without
        // data forces a reconnect.
        int timeoutRetry = 0;
        while (isRunning.get()) {
            try {
                if (timeoutRetry <= 1) {
                    Packet req;
                    try {
                        BaseLog.e(TAG, "阻塞准备读服务器数据");
                        req = Packet.decode(is);
                        timeoutRetry = 0;

                        if (currentKeepAliveTime != KEEP_ALIVE) {
                            currentKeepAliveTime = KEEP_ALIVE;
                        }

                        if (req == null) {
                            // A null decode result is ignored and does not count as a timeout.
                            continue;
                        }
                    } catch (SocketTimeoutException e) {
                        e.printStackTrace();
                        BaseLog.e(TAG, String.format("SocketMain.java processPackets() read packet timeout in retry #%s", timeoutRetry));
                        currentKeepAliveTime = KEEP_ALIVE_ERR;
                        final Packet ping = new PingPacket();
                        outQ.put(ping);
                        timeoutRetry++;
                        continue;
                    }

                    // respond runs on the loop thread, and any reply is handed to Writer through
                    // outQ.
                    final Packet res = req.respond(context);

                    if (NULL_PACKET != res && null != res) {
                        BaseLog.e(TAG, "添加进包队列");
                        outQ.put(res);
                    }
                    continue;
                }
                BaseLog.e(TAG, String.format("retry over times, reconnecting", timeoutRetry));
            } catch (InterruptedException e) {
                isRunning.set(false);
            } catch (Throwable e) {
                e.printStackTrace();
                BaseLog.e(TAG, String.format("receiving error: %s, isRunning=%b ", e.toString(), isRunning.get()));
                // Stamped so the reconnect that follows waits 15 s.
                lastReconnect = System.currentTimeMillis();
            }
            // Every path that does not continue ends up here, so one failure or the retry limit
            // leaves processPackets.
            break;
        }

    }

    /**
     * Clears isRunning first through onDisconnected. It then stops each helper thread with its
     * sentinel and an interrupt, and closes the shared socket.
     */
    public void stop() throws InterruptedException {
        onDisconnected();
        if (null != writeThread) {
            outQ.put(NULL_PACKET);
            if (null != writeThread) {
                writeThread.interrupt();
            }
            writeThread = null;
        }
        if (null != delayThread) {
            DELAY_QUEUE.put(new DelayTimeBean("STOP"));
            if (null != delayThread) {
                delayThread.interrupt();
            }
            delayThread = null;
        }
        if (null != socket) {
            try {
                socket.close();
                BaseLog.e(TAG, "SocketMain socket.close()");
            } catch (IOException ignored) {
            }

            socket = null;
        }
        BaseLog.e(TAG, "SocketMain stopped");
    }

    /**
     * Waits up to currentKeepAliveTime for a packet, and an empty wait sends a ping. That gives a
     * ping every 60 s when idle, or every 10 s after a timeout. It returns false on the sentinel,
     * a write error or an interrupt, which ends Writer.
     */
    protected boolean sending() {
        try {
            Packet p = outQ.poll(currentKeepAliveTime, TimeUnit.MILLISECONDS);
            if (NULL_PACKET == p) { // stop
                return false;
            }
            if (p == null) {
                p = new PingPacket();
            }
            p.encode(os);
            return true;
        } catch (IOException | InterruptedException e) {
            return false;
        }

    }

    /**
     * Blocks until a bean expires. A bean with id STOP or an interrupt ends the Delay thread; any
     * other bean runs start(context) on that thread.
     */
    protected boolean delaying() {
        try {
            DelayTimeBean s = DELAY_QUEUE.take();
            if (null != s) {
                if (s.getId().equals("STOP")) { // stop
                    return false;
                } else {
                    s.start(context);
                }
            }
            return true;
        } catch (InterruptedException e) {
            return false;
        }

    }

    private static final class Writer implements Runnable {
        private final SocketMain socketMain;

        public Writer(final SocketMain socketMain) {
            this.socketMain = socketMain;
        }

        @Override
        public void run() {
            while (socketMain.sending()) {
            }
        }
    }

    private static final class Delay implements Runnable {
        private final SocketMain socketMain;

        public Delay(final SocketMain socketMain) {
            this.socketMain = socketMain;
        }

        @Override
        public void run() {
            while (socketMain.delaying()) {
            }
        }
    }

    /**
     * Spaces attempts at least 15 s apart by sleeping in 5 s steps. With a failure at t=0 and a
     * call at t=1, it sleeps at 1, 6 and 11 and proceeds at 16.
     */
    private void reconnect() throws InterruptedException, IOException {
        long now = System.currentTimeMillis();

        while (isRunning.get() && now - lastReconnect < 1000 * 15) {
            BaseLog.e(TAG, "wait 15s and retry");
            Thread.sleep(1000 * 5);
            now = System.currentTimeMillis();
        }

        if (isRunning.get()) {

            lastReconnect = now;

            // Drops packets left over from the previous link so they are not written to the new
            // socket.
            outQ.clear();

            // The old helper threads are stopped here; new ones are started only by onConnected.
            if (null != writeThread) { //should markToRemove thread when re connect
                writeThread.interrupt();
                writeThread = null;
            }
            if (null != delayThread) { //should markToRemove thread when re connect
                delayThread.interrupt();
                delayThread = null;
            }

            if (null != socket) {

                socket.close();
            }
            BaseLog.e(TAG, String.format("connecting to %s:%d", host, port));
            socket = new Socket();
            socket.setSoTimeout(SO_TIMEOUT);
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            BaseLog.e(TAG, String.format("connected to %s:%d", host, port));

            is = socket.getInputStream();
            os = socket.getOutputStream();

            final String name = ShCcBaseSP.getString(context, "sh_user_name");
            final String pass = ShCcBaseSP.getString(context, "sh_pass_word");

            // The login packet is written and flushed directly, since no Writer thread is running
            // at this point.
            final Packet p = new ConnectSocketPacket(new AuthSocket(name, pass));
            p.encode(os);
            os.flush();

        }

    }


    /**
     * Any thread may queue a packet. LinkedBlockingQueue is unbounded here, so put does not block,
     * and the packet is sent only once a Writer is running.
     */
    public static void addOutQ(Packet p) {
        if (null != outQ) {
            BaseLog.d("Packet", "添加进发送包队列:cmd=");
            try {
                outQ.put(p);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void addDelayQ(DelayTimeBean d) {
        if (null != DELAY_QUEUE) {
            BaseLog.d("Packet", "添加一个延时处理包队列:Id=" + d.getId());
            DELAY_QUEUE.put(d);
        }
    }

    /**
     * Removes and returns the first queued bean whose id matches, or null if there is none, so it
     * never runs.
     */
    public static DelayTimeBean removeDelayQ(String id) {
        Iterator<DelayTimeBean> iterator = DELAY_QUEUE.iterator();
        while (iterator.hasNext()) {
            DelayTimeBean timeBean = iterator.next();
            if (timeBean.getId().equals(id)) {
                DELAY_QUEUE.remove(timeBean);
                return timeBean;
            }
        }
        return null;
    }

    interface IConnect {
        void success(Object... objects);

    }

    public void onKot(String messageJson) {

    }

    public boolean isruning() {

        return isRunning.get();
    }

    /**
     * Restores the normal ping interval, marks the link as connected and starts Writer and Delay
     * bound to this instance if they are not already running.
     */
    public void onConnected(String messageJson) {
        currentKeepAliveTime = KEEP_ALIVE;

        isConnected.set(true);
        BaseUtil.mThreadState = true;
        if (writeThread == null) {
            writeThread = new Thread(new Writer(this));
            writeThread.start();
        }
        if (delayThread == null) {
            delayThread = new Thread(new Delay(this));
            delayThread.start();
        }

    }

    /**
     * Clearing isRunning makes loop and processPackets exit at their next check; the socket itself
     * is closed by stop.
     */
    public void onDisconnected() {
        isRunning.set(false);
        isConnected.set(false);
        BaseUtil.mThreadState = false;

    }

    public void onDisconnected(String messageJson) {

    }


}
