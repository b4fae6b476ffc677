package de.seldelia.event.util.raw.tcp;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream that remembers the timestamp of the last read that returned data.
 * 
 */
public class LastUsedInputStream extends FilterInputStream implements LastUsedStream {
    /**
     * Stays 0 until the first successful read. volatile so a reader on another thread sees the
     * latest value.
     */
    private volatile long lastUsedTimestamp;

    /**
     * @param in
     *            the underlying input stream
     * @throws NullPointerException
     *             if the argument is null.
     */
    public LastUsedInputStream(InputStream in) {
        super(in);
        if (in == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public long getLastUsedTimestamp() {
        return lastUsedTimestamp;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            updateLastUsedTimestamp();
        }
        return b;
    }

    /**
     * read(byte[]) of FilterInputStream ends here too.
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int count = super.read(b, off, len);
        if (count > 0) {
            updateLastUsedTimestamp();
        }
        return count;
    }

    protected void updateLastUsedTimestamp() {
        lastUsedTimestamp = System.currentTimeMillis();
    }

}
