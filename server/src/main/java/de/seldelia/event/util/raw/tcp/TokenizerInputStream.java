package de.seldelia.event.util.raw.tcp;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Input stream that can read data up to a delimiter byte.
 */
public class TokenizerInputStream extends FilterInputStream
{
    /**
     * @param in
     */
    public TokenizerInputStream(final InputStream in)
    {
        super(in);
        if(in == null)
            throw new NullPointerException();
    }

    /**
     * 
     * read until delimiter found or buffer is filled.
     * 
     * @param b buffer 
     * @param off off
     * @param delimiter delimiter 
     * @return real read count 
     * @throws IOException
     */
    public int readUntil(byte[] b, int off, final int delimiter) throws IOException
    {
        // off must be below b.length, because one byte is stored before the space check. The
        // returned count includes the delimiter and is 0 only when the stream ended before any
        // byte.
        int c;
        int index = off;

        do 
        {
            c = super.read();
            if ( c > -1) 
            {
                b[index] = (byte) c;
                index++;
            }
        } 
        // c is an unsigned value from 0 to 255, so a delimiter outside that range never matches.
        while ( c != delimiter 
                && c > -1
                && b.length - index > 0);

        
        return index-off;
    }
}
