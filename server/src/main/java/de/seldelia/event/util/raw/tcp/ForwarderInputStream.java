/*
 * Copies every byte a caller reads to a second output stream, at the same offsets. In non-strict
 * mode, failures on the copy target are only logged at debug level and reading goes on. In strict
 * mode those failures are thrown to the reader. An end-of-stream result of -1 writes nothing.
 */
package de.seldelia.event.util.raw.tcp;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ForwarderInputStream extends FilterInputStream {

    private static final Log log = LogFactory.getLog(ForwarderInputStream.class);

    private final OutputStream out;

    private final boolean strict;

    public ForwarderInputStream(InputStream in, OutputStream out) {
        this(in, out, false);
    }

    public ForwarderInputStream(InputStream in, OutputStream out, boolean strict) {
        super(in);
        if (out == null) {
            throw new IllegalArgumentException("parameter out cannot be null");
        }
        this.out = out;
        this.strict = strict;
    }

    private void handleExceptions(String message, IOException ex) throws IOException {
        if (strict) {
            throw ex;
        }
        log.debug(message, ex);
    }

    @Override
    public void close() throws IOException {
        // The source is closed first; if that throws, out is not closed.
        super.close();
        try {
            out.close();
        } catch (IOException ex) {
            handleExceptions("close()", ex);
        }
    }

    @Override
    public int read() throws IOException {
        int c = super.read();
        if (c >= 0) {
            try {
                out.write(c);
            } catch (IOException ex) {
                handleExceptions("read()", ex);
            }
        }
        return c;
    }

    @Override
    public int read(byte[] b) throws IOException {
        // Calls in.read directly, because FilterInputStream.read(byte[]) delegates to this read(b,
        // 0, len), which would forward the same bytes twice.
        int c = in.read(b);
        if (c >= 0) {
            try {
                out.write(b, 0, c);
            } catch (IOException ex) {
                handleExceptions("read(byte[])", ex);
            }
        }
        return c;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int c = super.read(b, off, len);
        if (c >= 0) {
            try {
                out.write(b, off, c);
            } catch (IOException ex) {
                handleExceptions("read(byte[])", ex);
            }
        }
        return c;
    }
}
