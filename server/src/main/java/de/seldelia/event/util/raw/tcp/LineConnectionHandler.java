package de.seldelia.event.util.raw.tcp;

import de.seldelia.event.util.RawEventResponse;
import de.seldelia.event.util.efm.groovy.EventParser;
import de.seldelia.wwt.logic.ejb.general.custom.ScriptLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Connection handler of a raw TCP endpoint whose device sends its messages as text lines. Each line
 * (without its line end) is one raw event: it goes through the endpoint's parse scripts
 * (entry point {@link #getParseEntryPoint()}) and, with the unit ids they find, to EventMapping.
 * A parse script may put the text to send back to the device into the meta info under
 * {@link #META_RESPONSE}; it is written followed by a line end. A device the scripts name no unit for
 * is looked up by its serial number (meta info "hwsn").
 */
public class LineConnectionHandler extends AbstractTCPConnectionHandler {

    private static final Log log = LogFactory.getLog(LineConnectionHandler.class);

    /** meta info key of the reply a parse script wants sent to the device */
    public static final String META_RESPONSE = "efm.response";

    private static final int LINE_END = '\n';

    private static final int MAX_LINE_LENGTH = 8192;

    private final String parseEntryPoint;

    private final ScriptLoader<EventParser> parseEntryPointLoader;

    public LineConnectionHandler(String parseEntryPoint, ScriptLoader<EventParser> parseEntryPointLoader) {
        super(null, log);
        this.parseEntryPoint = parseEntryPoint;
        this.parseEntryPointLoader = parseEntryPointLoader;
    }

    @Override
    protected String getParseEntryPoint() {
        return parseEntryPoint;
    }

    @Override
    protected ScriptLoader<EventParser> getParseEntryPointLoader() {
        return parseEntryPointLoader;
    }

    @Override
    protected void processData() throws IOException {
        String line;
        while ((line = readLine()) != null) {
            if (line.length() == 0) {
                continue;
            }
            long receiveTime = System.currentTimeMillis();
            RawEventResponse response = handleRawEvent(line, receiveTime, null);
            Object reply = response.getMetaInfo().get(META_RESPONSE);
            if (reply != null) {
                out.write(reply.toString().getBytes(StandardCharsets.ISO_8859_1));
                out.write(LINE_END);
                out.flush();
            }
            trafficCounterAddPacket();
        }
    }

    /**
     * Units of a device its parse scripts did not name: those whose serial number is the device's
     * serial number (meta info "hwsn"), from the unit serial number cache.
     */
    @Override
    protected void lookupUnitId(Object event, Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo) {
        Object serialNumber = metaInfo.get("hwsn");
        if (serialNumber != null && getUnitSerialNumberCache() != null) {
            List<Long> unitIds = getUnitSerialNumberCache().getUnitIds(serialNumber.toString());
            if (unitIds != null && !unitIds.isEmpty()) {
                metaInfo.put(META_EFM_UNITIDS, unitIds);
            }
        }
    }

    /**
     * @return the next line without its line end (and a carriage return before it), null at the
     *         end of the stream
     */
    protected String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != LINE_END) {
            if (line.size() >= MAX_LINE_LENGTH) {
                throw new IOException(getLogIdentification() + " line longer than " + MAX_LINE_LENGTH + " bytes");
            }
            line.write(c);
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        String str = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
        if (str.endsWith("\r")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
}
