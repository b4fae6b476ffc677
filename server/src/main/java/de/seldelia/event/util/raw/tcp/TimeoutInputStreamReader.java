package de.seldelia.event.util.raw.tcp;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream whose read methods keep reading into the buffer until it is
 * filled, the end of the stream is reached or the timeout has expired.
 */
public class TimeoutInputStreamReader extends FilterInputStream
{
    /**
     * With 0, isWithinTimeout is always false, so each read performs only the single underlying
     * read.
     */
    long timeout;
    
    
    /**
     * @return timeout
     */
    public long getTimeout()
    {
        return timeout;
    }


    /**
     * @param timeout
     */
    public final void setTimeout(final long timeout)
    {
        if(timeout < 0)
        {
            throw new IllegalArgumentException("timeout cannot be less then 0");
        }
        
        this.timeout = timeout;
    }
    

    /**
     * @see java.io.FilterInputStream#FilterInputStream(java.io.InputStream)
     */
    public TimeoutInputStreamReader(final InputStream in)
    {
        super(in);
    }
    

    /**
     * 
     * @param in
     * @param timeout 0 for no timeout
     */
    public TimeoutInputStreamReader(final InputStream in, final long timeout)
    {
        this(in);
        setTimeout(timeout);
    }
    
    
    public int read(final byte[] b) throws IOException
    {
        final long start = System.currentTimeMillis();
        
        // FilterInputStream.read(byte[]) delegates to read(b, 0, b.length), so this call already
        // runs the overridden fill loop with its own start time.
        int totalReadCount = super.read(b);
        if(totalReadCount < 0)
            return totalReadCount;
        
        for(int count = 0
            ; totalReadCount < b.length && isWithinTimeout(start)
            ; totalReadCount += count)
        {
            count = super.read(b, totalReadCount, b.length - totalReadCount);
            // End of stream after partial data returns the bytes read so far; the next call
            // returns -1.
            if(count < 0)
                return totalReadCount;
        }
        
        return totalReadCount;
    }

    /** 
     * @param b
     * @param off
     * @param len
     * @return read count 
     * @throws IOException 
     * 
     * @see java.io.FilterInputStream#read(byte[], int, int)
     */
    public int read(final byte[] b, final int off, final int len) throws IOException
    {
        final long start = System.currentTimeMillis();
        
        // The first read is unconditional, and the timeout is checked only between reads. A call
        // can therefore exceed the timeout by as long as one underlying read blocks.
        int totalReadCount = super.read(b, off, len);
        if(totalReadCount < 0)
            return totalReadCount;
        
        for(int count = 0
            ; totalReadCount < len && isWithinTimeout(start)
            ; totalReadCount += count)
        {
            count = super.read(b, off + totalReadCount, len - totalReadCount);
            if(count < 0)
                return totalReadCount;
        }
        
        return totalReadCount;
    }

	/**
     * @param start start time in ms
     * @return true if the timeout has not expired since start
     */
    private boolean isWithinTimeout(final long start)
    {
        return System.currentTimeMillis() - start < timeout;
    }
}
