package de.seldelia.event.util.raw.tcp;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The ProgressMonitorOutputStream is used to count bytes write into an {@link OutputStream}.
 * 
 */
public class ProgressMonitorOutputStream extends FilterOutputStream {

    /**
     * number of bytes write into
     */
    volatile int bytesWrite;

    /**
     * Get the number of byte the underlying {@link OutputStream} written.
     * 
     * @return number of write bytes
     */
    public int getBytesWrite() {
        return bytesWrite;
    }

    /**
     * Creates a new <code>ProgressMonitorOutputStream</code> that counts bytes of the provided
     * {@link OutputStream}.
     * 
     * @param out
     *            the underlining {@link OutputStream}
     */
    public ProgressMonitorOutputStream(OutputStream out) {
        // The null check runs after super(out) but still rejects a null stream with
        // NullPointerException.
        super(out);
        if (out == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void write(int b) throws IOException {
        super.write(b);
        // Counted only after the write returns, so a write that throws is not counted.
        bytesWrite++;
    }

    @Override
    public void write(byte[] b) throws IOException {
        out.write(b);
        bytesWrite += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        bytesWrite += len;
    }

}
