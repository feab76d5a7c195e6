/*
 * Builds the parts in call order into one in-memory buffer. Each part starts with a boundary line
 * and its headers, and text is written as UTF-8. getBody copies the buffer and adds the closing
 * boundary to that copy. It can therefore be called more than once, and parts added later still
 * appear.
 */
package com.dranero.general.net.voley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Builds a multipart/form-data body from text parts and binary file parts.
 */
public class MultipartEntity {

    private static final Charset UTF8 = Charset.forName("utf-8");
    private static final String CRLF = "\r\n";

    /**
     * The boundary is the current time in hex, fixed for each instance; no part's content may
     * contain it.
     */
    private final String mBoundary = "----ShFormBoundary" + Long.toHexString(System.currentTimeMillis());
    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

    public void addStringPart(String name, String value) {
        write("--" + mBoundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF
                + "Content-Type: text/plain; charset=utf-8" + CRLF + CRLF
                + value + CRLF);
    }

    public void addBinaryPart(String name, byte[] data) {
        write("--" + mBoundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + "\"" + CRLF
                + "Content-Type: application/octet-stream" + CRLF + CRLF);
        mOut.write(data, 0, data.length);
        // The CRLF ends the data before the next boundary line.
        write(CRLF);
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    /** The whole body, closed by the final boundary. */
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            mOut.writeTo(body);
            // The closing boundary ends with "--" and is added to the copy only, so mOut stays
            // open for more parts.
            body.write(("--" + mBoundary + "--" + CRLF).getBytes(UTF8));
        } catch (IOException e) {
            // ByteArrayOutputStream does no real I/O, so this exception only satisfies the
            // declared IOException.
            throw new IllegalStateException(e);
        }
        return body.toByteArray();
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(UTF8);
        mOut.write(bytes, 0, bytes.length);
    }
}
