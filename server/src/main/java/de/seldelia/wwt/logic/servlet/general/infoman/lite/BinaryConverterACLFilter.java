/*
 * Turns a text response of one ID per line into a binary stream of fixed-size IDs. The ID size
 * comes from configuration once in init. doFilter buffers the downstream output, adds the size
 * header and binary content type, and writes only the converted bytes. Each line is skipped,
 * decoded from hex, or packed as decimal BCD, and every written ID is exactly length bytes.
 */
package de.seldelia.wwt.logic.servlet.general.infoman.lite;

import de.seldelia.util.servlet.ByteArrayServletResponseWrapper;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationRemote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;

import javax.naming.InitialContext;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BinaryConverterACLFilter implements Filter
{
    private static final Log log = LogFactory.getLog(BinaryConverterACLFilter.class);

    private static final String CONTENT_TYPE = "application/vnd.seldelia.acl.binary";
    private static final String ID_SIZE_HEADER_NAME = "prv-acl-id-size";

    /**
     * Byte count per ID, read once in init and used by every request. It sets both the expected
     * hex line length (2 × length) and the output size of each ID.
     */
    protected int length;

    @Override
    public void init(FilterConfig fc) throws ServletException
    {
        ConfigurationRemote configRemote;
        try
        {
            InitialContext context = new InitialContext();
            configRemote = (ConfigurationRemote) context.lookup("rts/Configuration/remote");
        }
        catch (Exception ex)
        {
            throw new ServletException("Cannot connect to ConfigurationFacade", ex);
        }

        // A missing or non-numeric property throws NumberFormatException here, so the filter fails
        // to initialise.
        this.length = Integer.parseInt(configRemote.getProperties().getProperty("infoman.event.infomanLite.acl.idLength"));
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException
    {

        ByteArrayServletResponseWrapper wrappedResponse = new ByteArrayServletResponseWrapper((HttpServletResponse) response);

        chain.doFilter(request, wrappedResponse);

        // The header and content type go on the original response after the chain has run; the
        // buffered body itself is never sent as is.
        HttpServletResponse httpResponse = (HttpServletResponse) response;

        // send the id size in the header
        httpResponse.addHeader(ID_SIZE_HEADER_NAME, Integer.toString(length));
        // and write out binary content type
        httpResponse.setContentType(CONTENT_TYPE);

        // The bytes are decoded with the platform default charset before they are split into
        // lines.
        BufferedReader br = new BufferedReader(new StringReader(new String(wrappedResponse.toByteArray())));
        parseAndWrite(br, this.length, httpResponse.getOutputStream());
    }

    /**
     * Reads until readLine returns null. An exception while reading stops the loop, so later lines
     * are dropped and the output ends after the last converted ID. Only the comparison uses the
     * length parameter; the two writers use the field.
     */
    public void parseAndWrite(BufferedReader br, int length, OutputStream out)
    {
        String line;
        try
        {
            do
            {
                line = br.readLine();
                if (line != null)
                {
                    // Lines equal to this fixed literal are dropped without output.
                    if (line.equals("0000000000000000"))
                    {
                        if (log.isDebugEnabled())
                        {
                            log.debug("Filter out unknown user ('" + line + "') for InfomanEFM");
                        }
                    }
                    else if (line.trim().isEmpty())
                    {
                        if (log.isDebugEnabled())
                        {
                            log.debug("Filter users without a key");
                        }
                    }
                    else if (line.length() == length * 2)
                    {
                        splitLineWrite(out, line);
                    }
                    else
                    {
                        // Any other length, longer or shorter, is treated as decimal digits.
                        addNonStandardUserId(out, line);
                    }
                }
            } while (line != null);
        }
        catch (Exception ex)
        {
            log.warn("parseAndWrite() runs into", ex);
        }
    }

    /**
     * All bytes are parsed before any is written, so a line with a non-hex character writes
     * nothing. A failed write of one byte is logged and the remaining bytes are still attempted.
     */
    public void splitLineWrite(OutputStream out, String line)
    {
        int[] userId = new int[length];

        try
        {
            int startIndex = 0;
            int endIndex = 2;
            for (int x = 0; x < length; x++)
            {
                userId[x] = convertByte(line, startIndex, endIndex);
                startIndex += 2;
                endIndex += 2;
            }
        }
        catch (Exception ex)
        {
            if (log.isWarnEnabled())
            {
                log.warn(line + " parsing line runs into:", ex);
            }
            return;
        }

        for (int i = 0; i < userId.length; i++)
        {
            try
            {
                // OutputStream.write(int) emits the low 8 bits, which holds the whole 0–255 value
                // from convertByte.
                out.write(userId[i]);
            }
            catch (Exception ex2)
            {
                if (log.isErrorEnabled())
                {
                    log.error("splitLineWrite runs into", ex2);
                }
            }
        }
    }

    /**
     * Parses the characters from startIndex up to endIndex as base 16, e.g. "ff" gives 255; a
     * non-hex character throws NumberFormatException.
     */
    public int convertByte(String line, int startIndex, int endIndex)
    {
        return Integer.parseInt(line.substring(startIndex, endIndex), 16);
    }

    @Override
    public void destroy()
    {
        // do nothing
    }

    /**
     * Packs digits two per byte from the right end of the line into a zero-filled array, so short
     * IDs are left-padded with zero bytes. For length 3, "12345" gives 0x01 0x23 0x45. A
     * non-digit, or more than 2 × length digits (the index goes below zero and throws), writes
     * nothing for that line.
     */
    protected void addNonStandardUserId(OutputStream out, String line)
    {
        byte[] userId = new byte[length];
        int userIdIndex = length - 1;

        // pack the decimal digits from the end of the line into bcd bytes
        try
        {
            for (int index = line.length() - 1; index >= 0; index -= 2)
            {
                char digit = line.charAt(index);
                if (!Character.isDigit(digit))
                {
                    if (log.isWarnEnabled())
                    {
                        log.warn("none standard userId ignored '" + line + "'");
                    }

                    return;
                }

                // Subtracting 48, the code of '0', turns the digit character into its value; it
                // forms the low nibble.
                int bcdValue = digit - 48;

                // if there is another digit
                if (index - 1 >= 0)
                {
                    digit = line.charAt(index - 1);
                    if (!Character.isDigit(digit))
                    {
                        if (log.isWarnEnabled())
                        {
                            log.warn("none standard userId ignored '" + line + "'");
                        }
                        return;
                    }
                    // then add the following digit by shifting it.
                    bcdValue |= (digit - 48) << 4;
                }

                // Fills the array from the last position toward the first.
                userId[userIdIndex] = ((byte) bcdValue);
                userIdIndex--;
            }

            // The whole ID is written only after every digit has been checked.
            out.write(userId);
        }
        catch (Exception ex)
        {
            if (log.isWarnEnabled())
            {
                log.warn("none standard userId ignored '" + line + "'", ex);
            }
        }
    }

}
