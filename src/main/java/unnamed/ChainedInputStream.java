/*
 * Joins streams taken from an iterator into one stream: the constructor opens the first, and each
 * end of stream closes the current one and opens the next, until the iterator runs out and in
 * stays null.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

@GwtIncompatible
public final class ChainedInputStream extends InputStream {
	private Iterator<? extends y31> sources;

	private InputStream in;

	public ChainedInputStream(Iterator<? extends y31> sources) throws IOException {
		this.sources = un0.E(sources);
		advance();
	}

	private void advance() throws IOException {
		close();
		if (sources.hasNext()) {
			in = sources.next().m();
		}
	}

	@Override
	public int available() throws IOException {
		return (in == null) ? 0 : in.available();
	}

	@Override
	public void close() throws IOException {
		// in is cleared even if close throws, so later reads return -1; only the current stream is
		// closed, not the sources still pending.
		if (in != null) {
			try {
				in.close();
			} finally {
				in = null;
			}
		}
	}

	@Override
	public int read() throws IOException {
		while (in != null) {
			int result = in.read();
			if (result != -1) {
				return result;
			}
			advance();
		}
		return -1;
	}

	@Override
	public long skip(long n) throws IOException {
		if (in == null || n <= 0) {
			return 0;
		}
		// If the current stream skips nothing, one byte is read, possibly from the next stream;
		// e.g. skip(10) at a stream's end returns 1 plus what the next stream skips of the
		// remaining 9.
		long result = in.skip(n);
		if (result != 0) {
			return result;
		}
		if (read() == -1) {//尝试读一个字节，然后再试着往下跳
			return 0;
		}
		return 1 + in.skip(n - 1);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		while (in != null) {
			int result = in.read(b, off, len);
			if (result != -1) {
				return result;
			}
			advance();
		}
		return -1;
	}

	@Override
	public boolean markSupported() {
		return false;
	}
}
