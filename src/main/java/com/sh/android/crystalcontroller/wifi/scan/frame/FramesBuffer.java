package com.sh.android.crystalcontroller.wifi.scan.frame;

public class FramesBuffer {

    private final static int BUF_SIZE = 1024;
    /**
     * Per instance, so the lock taken by synchronized dataInput guards these bytes.
     */
    private final byte[] mBuffer = new byte[BUF_SIZE];

    /**
     * Number of valid bytes at the start of mBuffer.
     */
    private int limit;

    private Callback mCallback;

    public interface Callback {
        void onReceiver(Frames frames);
    }


    public FramesBuffer(Callback mCallback) {
        setCallback(mCallback);
    }

    /**
     * @param mCallback 回调对象
     */
    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * @param dat 数据输入
     */
    public synchronized void dataInput(byte[] dat) {
        int length = dat == null ? 0 : dat.length;
        if (length > 0) {
            // Input beyond the free room is dropped.
            if (length > BUF_SIZE - limit) {
                length = BUF_SIZE - limit;
            }
            System.arraycopy(dat, 0, mBuffer, limit, length);
            limit += length;
            doAnalytical();
        }
    }


    private int getHeadIndex() {
        int index = -1;
        // With fewer than 6 bytes buffered this reports no head; doAnalytical returns before
        // calling it then.
        if (limit < Frames.LENGTH_KEYWORD) {
            return index;
        }
        for (int i = 0; i < limit; i++) {
            if (mBuffer[i] == Frames.FRAME_HEAD) {
                index = i;
                break;
            }
        }
        return index;
    }

    private int getEndIndex(int start) {
        int index = -1;
        if (limit < Frames.LENGTH_KEYWORD) {
            return index;
        }
        int end = limit;
        // The first FRAME_END after the head ends the frame.
        for (int i = start; i < end; i++) {
            if (mBuffer[i] == Frames.FRAME_END) {
                index = i;
                break;
            }
        }
        return index;
    }


    private void doAnalytical() {
        if (limit < Frames.LENGTH_KEYWORD) {
            return;
        }
        int pointer = 0;
        boolean waiting = false;
        int start = getHeadIndex();
        // A head whose complete frame has no matching CRC is dropped by moving pointer one past
        // it; an incomplete frame stays at the front until more input arrives or the buffer is full.
        if (start != -1) {
            int index = getEndIndex(start);
            if (index != -1) {
                int length = index - start + 1;
                // The smallest head-to-end span is four bytes: head, command, length and end.
                if (length >= 4) {
                    byte[] full = new byte[length + 2];
                    System.arraycopy(mBuffer, start, full, 0, length);
                    int crc = Command.getCrc(full, 0, length);
                    byte[] crcByte = Command.getFormatDat(crc, 2);
                    // The two bytes after the end byte must equal the CRC computed over the head
                    // through the end byte.
                    if (index + 2 >= limit && limit < BUF_SIZE) {
                        pointer = start;
                        waiting = true;
                    } else if (index + 2 < limit && crcByte[0] == mBuffer[index + 1] && crcByte[1] == mBuffer[index + 2]) {
                        full[length] = crcByte[0];
                        full[length + 1] = crcByte[1];
                        pointer = start + length + 2;
                        if (mCallback != null) {
                            Frames frames = Frames.parserBy(full);
                            if (frames != null) {
                                mCallback.onReceiver(frames);
                            }
                        }
                    } else {
                        pointer = start + 1;
                    }
                } else {
                    pointer = start + 1;
                }
            } else if (limit < BUF_SIZE) {
                pointer = start;
                waiting = true;
            } else {
                pointer = start + 1;
            }
        } else {
            limit = 0;
        }
        // Shifts the unread tail to the front. pointer is 0 when no head was found, and limit
        // is already 0 then, or when an incomplete frame already starts at the front.
        if (pointer > 0) {
            if (pointer < limit) {
                System.arraycopy(mBuffer, pointer, mBuffer, 0, limit - pointer);
                limit = limit - pointer;
            } else {
                limit = 0;
            }
        }
        // Parsing repeats while more than 6 bytes remain and no incomplete frame waits, so exactly
        // 6 bytes wait for more input.
        if (!waiting && limit > Frames.LENGTH_KEYWORD) {
            doAnalytical();
        }

    }

}
