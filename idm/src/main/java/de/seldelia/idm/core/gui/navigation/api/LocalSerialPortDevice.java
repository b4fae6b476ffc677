/*
 * Local device reached over a serial port, giving the port identifier and its input and output
 * streams.
 */
package de.seldelia.idm.core.gui.navigation.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface LocalSerialPortDevice extends LocalDevice {

    String getSerialPortIdentifier();

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

}
