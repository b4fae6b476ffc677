package de.seldelia.event.util.raw.tcp;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream that remembers the timestamp of the last write.
 * 
 */
public class LastUsedOutputStream extends FilterOutputStream implements LastUsedStream {
    /**
     * Stays 0 until the first successful write. volatile so a reader on another thread sees the
     * latest value.
     */
    private volatile long lastUsedTimestamp;

    /**
     * 
     * Constructor: create a new filter output stream by assigning the argument <code>out</code> to the field
     * <code>this.out</code>
     * so as to remember it for later use.
     * 
     * @param out
     *            the underlying output stream, to be saved for later use.
     * @throws NullPointerException
     *             if the argument is null.
     */
    public LastUsedOutputStream(OutputStream out) {
        super(out);
        if (out == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public long getLastUsedTimestamp() {
        return lastUsedTimestamp;
    }

    @Override
    public void write(int b) throws IOException {
        super.write(b);
        // Updated after the write, so a failed write leaves the timestamp unchanged.
        updateLastUsedTimestamp();
    }

    @Override
    public void write(byte[] b) throws IOException {
        super.write(b);
        updateLastUsedTimestamp();
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
        updateLastUsedTimestamp();
    }

    protected void updateLastUsedTimestamp() {
        lastUsedTimestamp = System.currentTimeMillis();
    }

}
