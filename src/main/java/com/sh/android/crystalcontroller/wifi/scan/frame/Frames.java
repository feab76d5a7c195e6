/*
 * Builds and parses one wire frame: head byte, command byte, length byte, escaped data, end byte,
 * then two CRC bytes. getBytes escapes the data with checkData, lays out the frame and appends a
 * CRC from Command. parserBy checks the size and head, then copies the data out and undoes the
 * escaping with getOriginalData. Escaping writes any head, end or flag byte in the data as the
 * flag followed by 0xFF minus that byte, so no marker appears inside the data.
 */
package com.sh.android.crystalcontroller.wifi.scan.frame;

public class Frames {

    // 帧头标识
    public final static byte FRAME_HEAD = -15;
    public final static byte FRAME_COMPT = -1;
    // 帧结束标识
    public final static byte FRAME_END = -14;

    // 转义标识
    public final static byte FRAME_FLAG = 125;

    /** 索引帧头所在的标志位 */
    public final static int INDEX_HEAD = 0;

    /** 索引标志位（功能码）所在的位置 */
    public final static int INDEX_CODE = 1;

    /** 索引标志位（数据长度）所在的位置 */
    public final static int INDEX_LENGTH = 2;

    /** 索引数据区段所在的起始位置 */
    public final static int INDEX_DATA = 3;


    /** 标识字所占用的总长度 */
    public final static int LENGTH_KEYWORD = 6;

    /**
     * Set only as a side effect of getBytes or by setCrc; parserBy never fills it.
     */
    private int crc;
    private int frameEnd = FRAME_END;
    private int frameHead = FRAME_HEAD;
    private int command;
    private int length;

    private byte[] data;

    /**
     * @param command 功能码
     * @param data    数据区域
     */
    public Frames(int command, byte[] data) {
        this.command = command;
        // Null and empty data both give length 0 and leave data null; otherwise the frame keeps
        // its own copy.
        this.length = data == null ? 0 : data.length;
        if (length > 0) {
            this.data = new byte[length];
            System.arraycopy(data, 0, this.data, 0, length);
        }
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getFrameEnd() {
        return frameEnd;
    }

    public void setFrameEnd(int frameEnd) {
        this.frameEnd = frameEnd;
    }

    public int getFrameHead() {
        return frameHead;
    }

    public void setFrameHead(int frameHead) {
        this.frameHead = frameHead;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }


    /**
     * Example: command 0x01 with data {0x7D} escapes to {0x7D, 0x82}, giving F1 01 02 7D 82 F2 and
     * then two CRC bytes.
     */
    public byte[] getBytes() {
        byte[] newData = checkData(data);
        int len = newData == null ? 0 : newData.length;
        int index_length = INDEX_HEAD;
        byte[] dst = new byte[LENGTH_KEYWORD + len];
        dst[index_length++] = FRAME_HEAD;
        dst[index_length++] = (byte) command;
        // Counts escaped bytes, so it can exceed the raw data length; the cast keeps only the low
        // 8 bits.
        dst[index_length++] = (byte) len;
        if (len > 0) {
            for (byte b : newData) {
                dst[index_length++] = b;
            }
        }
        dst[index_length++] = FRAME_END;
        // 校验和
        crc = Command.getCrc(dst, INDEX_HEAD, index_length);
        // The CRC above spans head through end marker; its two bytes follow the end marker.
        byte[] crcByte = Command.getFormatDat(crc, 2);
        dst[index_length++] = crcByte[0];
        dst[index_length] = crcByte[1];
        return dst;
    }


    /**
     * Returns null for input under six bytes, a wrong head byte, or a total size other than six
     * plus the length byte. The end marker and CRC are not checked here.
     */
    public static Frames parserBy(byte[] dst) {
        int len = dst == null ? 0 : dst.length;
        if (len < LENGTH_KEYWORD) {
            return null;
        }
        // The mask makes the length 0 to 255.
        int length = dst[INDEX_LENGTH] & 0xFF;
        if (len != LENGTH_KEYWORD + length || dst[INDEX_HEAD] != FRAME_HEAD) {
            return null;
        }
        byte[] data = null;
        if (length > 0) {
            data = new byte[length];
            System.arraycopy(dst, INDEX_DATA, data, 0, length);
            data = getOriginalData(data);
        }
        // The mask gives 0 to 255, so a command such as 0x5140 comes back as 0x40.
        int command = dst[INDEX_CODE] & 0xFF;
        Frames result = new Frames(command, data);
        return result;
    }

    /**
     * 还原数据区中被转义的字节
     *
     * @param dat 转义后的数据
     *
     * @return 原始数据
     */

    private static byte[] getOriginalData(byte[] dat) {
        // Each flag is dropped and the next byte b becomes 0xFF minus b; for example, 7D 0E
        // decodes to F1. A trailing flag writes nothing. If there is no flag, the same array is
        // returned.
        int length = dat == null ? 0 : dat.length;
        int cmpt = 0;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (dat[i] == FRAME_FLAG) {
                    cmpt++;
                }
            }
        }
        byte[] result = dat;
        if (cmpt > 0) {
            result = new byte[length - cmpt];
            int index = 0;
            for (int i = 0; i < length; i++) {
                if (dat[i] == FRAME_FLAG) {
                    i++;
                    if (i < length) {
                        int temp = 0xFF - (dat[i] & 0xFF);
                        result[index++] = (byte) (temp & 0xFF);
                    }
                } else {
                    result[index++] = dat[i];
                }
            }
        }
        return result;

    }


    /**
     * 对数据区中的帧头、帧尾和转义标识进行转义
     */
    private byte[] checkData(byte[] dat) {
        // Output grows by one byte per head, end or flag byte; for example, F2 becomes 7D 0D.
        // Returns the input array itself when nothing matches.
        int length = dat == null ? 0 : dat.length;
        int cmpt = 0;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (dat[i] == FRAME_END || dat[i] == FRAME_HEAD || dat[i] == FRAME_FLAG) {
                    cmpt++;
                }
            }
        }
        byte[] result = dat;
        if (cmpt > 0) {
            result = new byte[length + cmpt];
            int index = 0;
            for (int i = 0; i < length; i++) {
                if (dat[i] == FRAME_END || dat[i] == FRAME_HEAD || dat[i] == FRAME_FLAG) {
                    result[index++] = FRAME_FLAG;
                    int temp = 0xFF - (dat[i] & 0xFF);
                    result[index++] = (byte) (temp & 0xFF);
                } else {
                    result[index++] = dat[i];
                }
            }
        }
        return result;

    }

}
