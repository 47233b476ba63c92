/*
 * Counts the bytes that pass through a wrapped stream and raises an IOException if the stream ends
 * before the length given at construction. Each read path hands its result to onBytesRead, which
 * either adds to the count or, on -1, compares the count with the expected length.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream and fails when it ends before the expected number of bytes was read.
 */
public final class LimitedInputStream extends FilterInputStream {

    public final long expectedLength;

    public int bytesRead;

    public static InputStream wrap(InputStream in, long expectedLength) {
        return new LimitedInputStream(in, expectedLength);
    }

    public LimitedInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream offers. For
        // example, expecting 100 with 40 read and 10 available gives 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int currentData = super.read();
        // A single byte counts as 1, while -1 passes through so that end of stream triggers the
        // length check.
        onBytesRead(currentData >= 0 ? 1 : -1);
        return currentData;
    }

    public final int onBytesRead(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException("Failed to read all expected data"
                    + ", expected: " + expectedLength
                    + ", but read: " + bytesRead);
        }
        return read;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read = super.read(buffer, byteOffset, byteCount);
        onBytesRead(read);
        return read;
    }
}
