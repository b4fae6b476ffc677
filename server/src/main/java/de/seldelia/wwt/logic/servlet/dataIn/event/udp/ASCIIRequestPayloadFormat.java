/*
 * Decodes one received datagram into an event id, a unit id and a list of key/value events. parse
 * reads two 8-byte big-endian numbers and then a type byte whose lowest bit selects gzip
 * decompression of the rest. readEvents then splits the text at newline bytes into Properties
 * through readEvent and readProperties, and lifts length-prefixed binary blocks into the event
 * before them. Results are kept in instance fields, so an instance handles one parse at a time and
 * its getters report the latest parse.
 */
package de.seldelia.wwt.logic.servlet.dataIn.event.udp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ASCIIRequestPayloadFormat implements RequestPayloadFormat {
    private static final Log log = LogFactory.getLog(ASCIIRequestPayloadFormat.class);
    /**
     * Bit in the type byte (offset 16) that marks everything after it as gzip-compressed.
     */
    private static final int EVENT_TYPE_GZIP_COMPRESSION = 0x1;
    /**
     * Single newline byte, passed to readEvents as the line separator.
     */
    private static final byte[] eolPattern = { '\n' };
    private long eventId;
    private long unitId;
    /**
     * Replaced by each parse and never empty afterwards, because parse always puts at least one
     * Properties in it.
     */
    private List<Properties> events;

    @Override
    public long getEventId() {
        return eventId;
    }

    @Override
    public long getUnitId() {
        return unitId;
    }

    @Override
    public List<Properties> getEvents() {
        return events;
    }

    /**
     * Layout: bytes 0–7 are the event id, 8–15 the unit id, 16 the type byte, and the body starts
     * at 17. Only the first length bytes count, because the packet buffer can be longer than the
     * datagram.
     */
    @Override
    public void parse(byte[] payload, int length) throws IOException {
        byte[] rawData;
        int index = 0;

        index = parseEventId(payload, length, index);
        index = parseUnitId(payload, length, index);
        int eventType = payload[index];

        // The pre-increment steps past the type byte. With length 17 there is no body, so one
        // empty event is created and events.get(0) below still works.
        if (length > ++index) {
            if ((eventType & EVENT_TYPE_GZIP_COMPRESSION) > 0) {
                // Only the bytes from index up to length are decompressed; the buffer's trailing
                // bytes are ignored.
                GZIPInputStream gzip =
                        new GZIPInputStream(new ByteArrayInputStream(payload, index, length - index));
                try {
                    rawData = IOUtils.toByteArray(gzip);
                } finally {
                    gzip.close();
                }
            } else {
                rawData = new byte[length - index];
                System.arraycopy(payload, index, rawData, 0, length - index);
            }

            events = readEvents(rawData, eolPattern);
        } else {
            events = new ArrayList<>();
            events.add(new Properties());
        }

        // Only the first event receives the header ids.
        addBorrowedKeys(events.get(0));
    }

    /**
     * Add event id and unit id to first event
     *
     */
    protected void addBorrowedKeys(Properties event) {
        // Overwrites any "t" that came from the text.
        event.setProperty("t", Long.toString(eventId));
        // When the first event carries "u2", the unit id goes under "u1" instead of "u".
        if (event.containsKey("u2"))
            event.setProperty("u1", Long.toString(unitId));
        else
            event.setProperty("u", Long.toString(unitId));
    }

    /**
     * Fields are separated by ';'. For example "a=1;b=x=y;c" gives a=1 and b="x=y", and c is
     * dropped.
     */
    public Properties readEvent(String eventStr) {
        StringTokenizer tokenizer;

        tokenizer = new StringTokenizer(eventStr, ";");
        return readProperties(tokenizer);
    }

    /**
     * Splits each token at its first '='. Tokens without '=' are skipped, and a repeated key keeps
     * its last value.
     */
    public Properties readProperties(StringTokenizer tokenizer) {
        Properties event;

        event = new Properties();

        while (tokenizer.hasMoreTokens()) {
            String key;
            String value;

            String keyValue = tokenizer.nextToken();

            int index = keyValue.indexOf('=');
            if (index < 0) continue;
            key = keyValue.substring(0, index);
            value = keyValue.substring(index + 1);
            event.put(key, value);
        }

        return event;
    }

    /**
     * Returns the offset of the first match of pattern at or after from, or -1. j counts the
     * pattern bytes matched so far; on a mismatch it restarts at 1 if the byte equals the
     * pattern's first byte, else at 0.
     */
    public static int indexOf(byte[] src, byte[] pattern, int from) {

        if (src == null || pattern == null) {
            throw new IllegalArgumentException("byte array and pattern can't be null");
        }
        // from must lie in 0..src.length-1, so callers must not search from the end of the array.
        if (from > src.length - 1 || from < 0) {
            throw new IllegalArgumentException(
                    "search index must be less than byte array size and greater than 0");
        }
        if (pattern.length == 0) {
            throw new IllegalArgumentException("pattern can't be empty");
        }
        int j = 0;

        for (int i = from; i < src.length; i++) {
            if (src[i] == pattern[j]) {

                if (j >= pattern.length - 1) {
                    return i - j;
                }
                j++;
            } else if (src[i] == pattern[0]) {
                j = 1;
            } else {
                j = 0;
            }
        }
        return -1;
    }

    /**
     * Each line becomes one Properties. A line followed by two more newlines starts a binary
     * block: the next line is a whitespace-separated header containing length=N, and the N raw
     * bytes after it are stored under "binary". Example: "a=1\n\n\nlength=3\nXYZb=2" gives {a=1,
     * binary=XYZ} and {b=2}.
     */
    public List<Properties> readEvents(byte[] content, byte[] lineBreak) throws IOException {
        List<Properties> events;

        events = null;
        if (log.isTraceEnabled()) {
            // Decodes the content with the platform default charset, for logging only.
            log.trace("content:\n" + new String(content));
        }

        int start = 0;
        int index;
        do {
            index = indexOf(content, lineBreak, start);
            String eventStr;
            // The last line runs to the end of the content even without a closing newline.
            if (index == -1)
                eventStr = new String(content, start, content.length - start);
            else
                eventStr = new String(content, start, index - start);
            if (events == null)
                events = new ArrayList<>();
            Properties event = readEvent(eventStr);

            // Checks for three newlines in a row, and that at least one byte follows them, before
            // treating the next line as a block header.
            if (index > -1 && index < content.length - 3 && content[index + 1] == '\n' &&
                    content[index + 2] == '\n') {
                int endOfHeaderIndex = indexOf(content, lineBreak, index + 3);
                if (endOfHeaderIndex > -1) {
                    // The default StringTokenizer delimiters are whitespace, not ';'.
                    StringTokenizer headerTokenizer =
                            new StringTokenizer(new String(content, index + 3,
                                    endOfHeaderIndex - (index + 3)));
                    Properties payloadHeaderProperties = readProperties(headerTokenizer);
                    // A header without a numeric "length" raises NumberFormatException.
                    int payloadLength =
                            Integer.parseInt(payloadHeaderProperties.getProperty("length"));
                    // Keeps the copied block inside content. For example, with 6 bytes left after
                    // the header, length=7 is rejected.
                    if (payloadLength < 0 || payloadLength > content.length - (endOfHeaderIndex + 1)) {
                        throw new IOException("invalid payload length: " + payloadLength);
                    }
                    byte[] payload = new byte[payloadLength];
                    System.arraycopy(content, endOfHeaderIndex + 1, payload, 0, payloadLength);
                    event.put("binary", payload);
                    // Points index at the block's last byte, so the next start is the byte right
                    // after it.
                    index = endOfHeaderIndex + payloadLength;
                } else {
                    // Without a header line end, the event keeps no binary, and the two extra
                    // newlines then produce two empty events.
                    log.error("payload start found but no payload header line found");
                }
            }
            events.add(event);

            start = index + 1;
            // Stops once start passes the end. This means a trailing newline adds no empty event,
            // and indexOf is never called with an out-of-range start.
            if (start > content.length - 1)
                index = -1;
        } while (index > -1);

        return events;
    }

    /**
     * Reads 8 bytes at index into eventId and returns the offset just past them.
     */
    protected int parseEventId(byte[] payload, int length, int index) {
        eventId = parseLong(payload, length, index);
        return index + 8;
    }

    protected int parseUnitId(byte[] payload, int length, int index) {
        unitId = parseLong(payload, length, index);
        return index + 8;
    }

    /**
     * Big-endian. Throws when fewer than 8 bytes remain before length. Bytes 00 00 00 00 00 00 01
     * 02 give 258, and the first byte keeps its sign, so a leading 0xFF yields a negative value.
     */
    protected long parseLong(byte[] payload, int length, int index) {
        if (length - index - 8 < 0) {
            throw new IllegalArgumentException("unexpected length");
        }
        long value;

        value = ((long) payload[index + 0] << 56);
        value += ((long) (payload[index + 1] & 255) << 48);
        value += ((long) (payload[index + 2] & 255) << 40);
        value += ((long) (payload[index + 3] & 255) << 32);
        value += ((long) (payload[index + 4] & 255) << 24);
        value += ((payload[index + 5] & 255) << 16);
        value += ((payload[index + 6] & 255) << 8);
        value += ((payload[index + 7] & 255));

        return value;
    }
}
