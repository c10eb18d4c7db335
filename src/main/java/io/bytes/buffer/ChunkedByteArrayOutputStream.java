/*
 * In-memory byte sink that keeps written data in a list of separate arrays instead of one array
 * that is regrown and copied. toByteArray joins them into a single array of exactly count bytes.
 * The write methods and toByteArray are synchronized. Writes always fill currentBuffer before
 * needNewBuffer appends a new one, so every buffer before the last is full.
 */
package io.bytes.buffer;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ChunkedByteArrayOutputStream extends OutputStream{

    private static final byte[] EMPTY_BUFFER = new byte[0];
    private int currentIndex;
    /**
     * Total bytes held in all buffers before currentBuffer, so count - bufferStart is the next
     * write position inside currentBuffer.
     */
    private int bufferStart;
    private byte[] currentBuffer;
    private List<byte[]> buffers;
    private int count;

    public ChunkedByteArrayOutputStream() {
        this(1024);
    }

    private byte[] getBuffer(int index) {
        return this.buffers.get(index);
    }

    private void needNewBuffer(int newCount) {
        if(this.currentIndex < this.buffers.size() - 1) {
            this.bufferStart += this.currentBuffer.length;
            ++this.currentIndex;
            this.currentBuffer = this.getBuffer(this.currentIndex);
        } else {
            int aNewCount;
            if(this.currentBuffer == null) {
                aNewCount = newCount;
                this.bufferStart = 0;
            } else {
                // Growth at least doubles. For example, with the default 1024 and a 3000-byte
                // first write, 1024 bytes fill the first buffer. Then max(2048, 3000 - 0) = 3000
                // is allocated and bufferStart becomes 1024, leaving room for the other 1976.
                aNewCount = Math.max(this.currentBuffer.length << 1, newCount - this.bufferStart);
                this.bufferStart += this.currentBuffer.length;
            }

            ++this.currentIndex;
            this.currentBuffer = new byte[aNewCount];
            this.buffers.add(this.currentBuffer);
        }

    }

    public String toString() {
        // Decodes with the platform default charset.
        return new String(this.toByteArray());
    }

    public void write(byte[] buff, int offset, int count) {
        // offset + count < 0 catches int overflow of the sum, which would otherwise slip past the
        // length check.
        if(offset < 0 || offset > buff.length || count < 0 || offset + count > buff.length || offset + count < 0) {
            throw new IndexOutOfBoundsException();
        } else if(count != 0) {
            synchronized(this) {
                int newCount = this.count + count;
                int remaining = count;
                int inBufferPos = this.count - this.bufferStart;

                while(remaining > 0) {
                    int part = Math.min(remaining, this.currentBuffer.length - inBufferPos);
                    System.arraycopy(buff, offset + count - remaining, this.currentBuffer, inBufferPos, part);
                    remaining -= part;
                    if(remaining > 0) {
                        this.needNewBuffer(newCount);
                        inBufferPos = 0;
                    }
                }

                this.count = newCount;
            }
        }

    }

    public ChunkedByteArrayOutputStream(int size) {
        this.buffers = new ArrayList<>();
        if(size < 0) {
            throw new IllegalArgumentException("Negative initial size: " + size);
        } else {
            this.needNewBuffer(size);
        }
    }

    public synchronized byte[] toByteArray() {
        int remaining = this.count;
        // Returns the shared zero-length array rather than allocating a new one.
        if(remaining == 0) {
            return EMPTY_BUFFER;
        } else {
            byte[] newBuf = new byte[remaining];
            int pos = 0;

            for(int i = 0; i < this.buffers.size(); ++i) {
                byte[] buf = this.getBuffer(i);
                // Taking the minimum trims the last buffer to its used bytes, because earlier
                // buffers are always full.
                int c = Math.min(buf.length, remaining);
                System.arraycopy(buf, 0, newBuf, pos, c);
                pos += c;
                remaining -= c;
                if(remaining == 0) {
                    break;
                }
            }

            return newBuf;
        }
    }

    public synchronized void write(int b) {
        int inBufferPos = this.count - this.bufferStart;
        if(inBufferPos == this.currentBuffer.length) {
            this.needNewBuffer(this.count + 1);
            inBufferPos = 0;
        }

        this.currentBuffer[inBufferPos] = (byte)b;
        ++this.count;
    }

    public void close() {
    }

}
