/*
 * Passes every read, skip, mark, reset and close straight to a wrapped stream, but answers
 * available() with a fixed number given at construction. That number is never updated as bytes are
 * consumed, so available() reports the same value throughout, whatever the delegate has left.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class SizedInputStream extends InputStream {
    private final InputStream delegate;
    /**
     * Fixed at construction: after reading 10 bytes from a stream built with 100, available()
     * still returns 100.
     */
    private final int availableBytes;

    public SizedInputStream(InputStream delegate, int availableBytes) {
        this.delegate = delegate;
        this.availableBytes = availableBytes;
    }

    @Override
    public int available() {
        return availableBytes;
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public void mark(int readLimit) {
        delegate.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return delegate.markSupported();
    }

    @Override
    public int read() throws IOException {
        return delegate.read();
    }

    @Override
    public void reset() throws IOException {
        delegate.reset();
    }

    @Override
    public long skip(long count) throws IOException {
        return delegate.skip(count);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return delegate.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return delegate.read(buffer, offset, length);
    }
}
