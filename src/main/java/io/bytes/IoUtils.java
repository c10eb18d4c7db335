/*
 * Stream helpers. toByteArray drains an InputStream into a ChunkedByteArrayOutputStream through
 * copy, which delegates to the 4096-byte read loop in copyLarge. closeQuietly closes an input
 * stream while swallowing IOException. None of the copy methods close the streams they are given.
 */
package io.bytes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import io.bytes.buffer.ChunkedByteArrayOutputStream;

public class IoUtils {

    static {
        String s = File.separator.equals("/") ? "\n" : "\r\n";
        StringWriter sw = new StringWriter(4);
        new PrintWriter(sw).println();
        s = sw.toString();
    }

    /**
     * A null stream is ignored, and a failing close is silently dropped.
     */
    public static void closeQuietly(InputStream closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch(IOException ignored) {
            }
        }

    }

    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        ChunkedByteArrayOutputStream output = new ChunkedByteArrayOutputStream();
        copy(inputStream, output);
        return output.toByteArray();
    }

    public static int copy(InputStream inputStream, OutputStream output) throws IOException {
        long count = copyLarge(inputStream, output);
        // Byte counts above Integer.MAX_VALUE are reported as -1 instead of wrapping, for example
        // for a 3 GB stream; use copyLarge for the exact count.
        return count > Integer.MAX_VALUE ? -1 : (int)count;
    }

    public static long copyLarge(InputStream inputStream, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0L;

        int n;
        // Loops until read returns -1 at end of stream, adding each chunk's size to the running
        // total after writing it.
        for(; -1 != (n = inputStream.read(buffer)); count += (long)n) {
            output.write(buffer, 0, n);
        }

        return count;
    }

}
