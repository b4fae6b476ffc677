package de.seldelia.event.util.raw.tcp;

import java.io.IOException;
import java.net.Socket;
import java.util.List;

/**
 * The StreamConnectionHandler is responsible for establish a raw TCP
 * connection.
 * 
 */
public interface StreamConnectionHandler extends LastUsedStream {

    /**
     * get number of bytes read since connection was processed.
     *
     * @return Number of bytes read
     */
    public int getBytesRX();

    /**
     * get number of bytes write since connection was processed.
     *
     * @return number of bytes write
     */
    public int getBytesTX();

    /**
     * the identification of the device.
     * 
     * @return the identification of the device.
     */
    public String getIdentification();

    /**
     * the list of UnitIDs for internal tracking code.
     * 
     * @return list of Unit IDs connected with the current event.
     */
    public List<Long> getUnitIDs();

    /**
     * process the connection.
     * 
     * @param socket
     *            The socket
     * @throws IOException
     *             in general, {@link IOException} will be thrown if something is
     *             wrong
     */
    public void processConnection(Socket socket) throws IOException;

    /**
     * Outputs the application level status of the currently used handler.
     *
     * @return the application layer status, may be null
     */
    public String getApplicationLayerStatus();

    /**
     * In AbstractTCPConnectionHandler, this is the later of the last read and last write on the
     * current connection. It is 0 when no connection is active; getBytesRX and getBytesTX return
     * -1 in that state.
     */
    @Override
    public long getLastUsedTimestamp();

}
