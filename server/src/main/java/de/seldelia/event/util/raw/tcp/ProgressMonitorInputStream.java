package de.seldelia.event.util.raw.tcp;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The ProgressMonitorInputStream is used to count bytes read from an {@link InputStream}.
 * 
 */
public class ProgressMonitorInputStream extends FilterInputStream {

    /**
     * number of bytes read
     */
    volatile int bytesRead;

    /**
     * Get the number of bytes read from the underlying {@link InputStream}.
     * 
     * @return number of read bytes
     */
    public int getBytesRead() {
        return bytesRead;
    }

    /**
     * Creates a new <code>ProgressMonitorInputStream</code> that counts bytes of the provided
     * {@link InputStream}.
     * 
     * @param in
     *            the underlining {@link InputStream}
     */
    public ProgressMonitorInputStream(InputStream in) {
        super(in);
        if (in == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            bytesRead++;
        }
        return b;
    }

    /**
     * read(byte[]) of FilterInputStream ends here too, so it is counted once.
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int count = super.read(b, off, len);
        if (count > 0) {
            bytesRead += count;
        }
        return count;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        bytesRead += skipped;
        return skipped;
    }

}
