/*
 * Frames commands on a byte stream and turns incoming frames back into typed command objects. A
 * frame is the title "SHS", a 4-byte little-endian length of the JSON text, a 4-byte little-endian
 * length of the binary payload, then the JSON and the payload. encode writes one frame while
 * holding the stream's lock. decode reads the 11-byte header and both bodies, picks the object
 * registered for the JSON's cmd in StaticPacketFiles.PACKET_FACTORY, copies the envelope fields
 * into it, and lets decodeArgs parse the body. Subclasses override encodeArgs, decodeArgs and
 * respond.
 */
package com.sh.android.crystalcontroller.packets;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.sh.android.crystalcontroller.packets.bean.BasePacketBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Packet {
    protected static final String TITLE = "SHS";
    protected static final byte[] NULL_BUF = new byte[]{};
    protected String from;
    protected String to;
    protected Integer ret;
    protected String msg;
    protected byte[] payload;
    /**
     * Static, so a context set through any packet's setmContext is shared by all packets.
     */
    private static Context mContext;

    public void setmContext(Context mContext) {
        Packet.mContext = mContext;
    }

    public Packet() {
        this.payload = NULL_BUF;
    }

    public Packet(byte[] payload) {
        this.payload = payload;
    }

    /**
     * Synchronizing on the stream keeps frames from concurrent callers from interleaving. For
     * example, 300 UTF-8 bytes of args and no payload give the header SHS, 2C 01 00 00, 00 00 00
     * 00.
     */
    public void encode(OutputStream os) throws IOException {
        synchronized (os) {
            os.write(TITLE.getBytes("utf-8"));

            String args = encodeArgs();
            int lengthJosn = args.getBytes("utf-8").length;
            // Length bytes go out lowest first, matching StaticPacketFiles.getCount on the reading
            // side.
            int length0 = StaticPacketFiles.int0(lengthJosn);
            int length1 = StaticPacketFiles.int1(lengthJosn);
            int length2 = StaticPacketFiles.int2(lengthJosn);
            int length3 = StaticPacketFiles.int3(lengthJosn);
            os.write(length0);
            os.write(length1);
            os.write(length2);
            os.write(length3);


            int lengthBin = payload.length;
            int length0Bin = StaticPacketFiles.int0(lengthBin);
            int length1Bin = StaticPacketFiles.int1(lengthBin);
            int length2Bin = StaticPacketFiles.int2(lengthBin);
            int length3Bin = StaticPacketFiles.int3(lengthBin);
            os.write(length0Bin);
            os.write(length1Bin);
            os.write(length2Bin);
            os.write(length3Bin);

            Log.e("tag", "发送的命令：" + TITLE + length0 + length1 + length2 + length3 + length0Bin + length1Bin + length2Bin + length3Bin + args + (payload.length == 0 ? "" : payload.length + "个语音字节"));
            // The JSON body is skipped when empty, so a base Packet with no payload is written as
            // just the 11-byte header.
            if (args != null && !"".equals(args)) os.write(args.getBytes());
            if (payload.length > 0) os.write(payload);
            os.flush();
        }
    }

    public static final Packet decode(InputStream is) throws IOException {
        if (is == null) throw new NullPointerException("InputStream can not be null");
        // 11 bytes: 3 for the title, 4 for the JSON length and 4 for the payload length. End of
        // stream before the eleventh byte throws below.
        byte[] buf = new byte[11];
        boolean find = false;
        int b = 0;
        int index = 0;
        while (-1 != (b = is.read())) {
            Log.e("b", index + "<-->" + b);
            buf[index++] = (byte) b;
            if (index == buf.length) {
                find = true;
                break;
            }
        }
        if (!find) {
            throw new IOException("header too long or reset by peer, length=" + index);
        }
        // The length fields start at offset 3, after the title bytes.
        int lengthJson = StaticPacketFiles.getCount(buf[3], buf[4], buf[5], buf[6]);
        int lengthBin = StaticPacketFiles.getCount(buf[7], buf[8], buf[9], buf[10]);
        Log.e("tag", "json命令的长度：" + lengthJson + ";bin命令长度：" + lengthBin);
        // getCount gives a negative value when a top length byte is 0x80 or higher, so such
        // headers are rejected here.
        if (lengthJson < 0 || lengthBin < 0) {
            throw new IOException("invalid length, json=" + lengthJson + ", bin=" + lengthBin);
        }
        Packet p = null;
        // A frame with no JSON yields null without reading any payload bytes.
        if (lengthJson == 0) return p;

        byte[] tempJson = readBody(is, lengthJson);
        Log.i("tag", "result:" + tempJson.length);
        byte[] tempBin = NULL_BUF;
        if (lengthBin > 0) {
            tempBin = readBody(is, lengthBin);
        }
        String json = new String(tempJson, 0, tempJson.length);
        Log.e("tag", "命令的文本：" + json);
        BasePacketBean bean = JSON.parseObject(json, BasePacketBean.class);
        // The factory holds one instance per command, so each decode of a command fills and
        // returns that same object, replacing the fields set by the previous decode of it.
        p = StaticPacketFiles.PACKET_FACTORY.get(bean.getCmd());
        if (p != null) {
            p.from = bean.getFrom();
            p.to = bean.getTo();
            p.ret = bean.getRet();
            p.msg = bean.getMsg();
            try {
                p.decodeArgs(bean.getBody());
            } catch (IllegalStateException | JSONException e) {
                e.printStackTrace();
                Log.e("tag", "json参数解析失败，不处理此命令");
                // A body that fails to parse drops the whole command with null instead of an
                // exception.
                return null;
            }
            p.payload = tempBin;
        } else {
            // Unknown cmd values also yield null, after both bodies have been read from the
            // stream.
            Log.e("tag", bean.getCmd() + ",命令不存在，不处理此命令...");
            p = null;
        }
        return p;
    }

    /**
     * Reads exactly length bytes in chunks of at most 8192, because one read may return fewer
     * bytes. For example, length 20000 takes at least three reads (8192, 8192, 3616). End of
     * stream before that throws with the count already read.
     */
    private static byte[] readBody(InputStream is, int length) throws IOException {
        byte[] chunk = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0) {
            int r = is.read(chunk, 0, Math.min(chunk.length, remaining));
            if (r == -1) {
                throw new IOException("reset by peer, expected=" + length + ", read=" + (length - remaining));
            }
            out.write(chunk, 0, r);
            remaining -= r;
        }
        return out.toByteArray();
    }

    protected String encodeArgs() {
        return "";
    }

    protected void decodeArgs(Object object) {

    }

    /**
     * The default gives no reply packet; subclasses override it to act on a decoded command.
     */
    public Packet respond(Context sav) {
        return null;
    }

}
