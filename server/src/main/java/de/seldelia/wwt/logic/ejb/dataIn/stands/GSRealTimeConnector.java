package de.seldelia.wwt.logic.ejb.dataIn.stands;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.util.messages.MessageUtil;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantFacadeUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The GSRealTimeConnector class reads, writes and transfers information to the Messsage-Gateway for the XPLORE Ground Handling Ressource Manager (FIS).
 * All provided methods deal only with in- and outcoming information of the socket. Therefore this class represents only a bridge/connector 
 * to the FIS.
 * 
 * XPLORE FIS needs a connection by sockets. This class contains methods to write, read and transfer data over the socket to/from the server.
 * It calculates the header of an outgoing message (because XPLORE FIS needs the size of the message before the content of the message can be sent).
 * The header size is 4 bytes.
 * 
 * For simplicity, the information type of the returned answer is not checked. Therefore, it is assumed by this class, that the requested information
 * is always available and returned by the server.
 */
public abstract class GSRealTimeConnector extends BaseSessionBean {

	/**
	 * Relative path, so the backup lands in the process's working directory. Each read replaces
	 * the previous file's content because FileWriter is opened without append.
	 */
	private static final String	OUTPUT_FILE = "fromServer.xml";

	protected String	fisHost						= "";

	/**
	 * Static, so all subclasses share this one port. Each facade assigns its own port right before
	 * calling establishSocketConnection, and that assignment has to stay ahead of the connect.
	 */
	protected static int		PORT			= 0;

	Socket						socket			= null;
	PrintWriter					printWriter		= null;
	protected BufferedReader	bufferedReader	= null;
	
	/**
	 * Set only after both streams exist. establishSocketConnection closes the old streams only
	 * while this is true, and readSocketData clears it after closing them.
	 */
	protected boolean connectionEstablished = false;
	
	protected ConfigurationLocal			configurationBean = null;
	protected InformantFacadeLocal			informantFacadeLocal = null;
	
	protected static final Log log = LogFactory.getLog(GSRealTimeConnector.class);

	/**
	 * Lookup failures are only logged, so configurationBean, informantFacadeLocal and fisHost can
	 * stay unset after construction.
	 */
	public GSRealTimeConnector() {
		try {
			configurationBean = ConfigurationUtil.getLocalHome().create();
			informantFacadeLocal = InformantFacadeUtil.getLocalHome().create();
			this.fisHost = configurationBean.getParameter("observable.stands.fis.ip");
		} catch (CreateException ce) {
			log.error("GSRealTimeConnector() runs into CreateException: ", ce);
		} catch (NamingException ne) {
			log.error("GSRealTimeConnector() runs into NamingException: ", ne);
		} catch (ConfigurationParameterNotFoundException cpnfe) {
			log.error("GSRealTimeConnector() runs into ConfigurationParameterNotFoundException: ", cpnfe);
		}
	}

	/**
	 * Connects with the XPLORE FIS by a socket. An already established connection is closed first.
	 * On an IOException the exception is passed on to the caller.
	 * @throws IOException
	 *             , if closing the previous connection or connecting runs in problems
	 * @throws UnknownHostException
	 *             , if IP is unknown
	 */
	protected void establishSocketConnection() throws UnknownHostException, IOException {
		// Closes writer, reader and socket before opening a new socket, so a reconnect does not
		// keep the previous connection open.
		if (connectionEstablished) {
			log.debug("Closing all connections...");
			printWriter.close();
			bufferedReader.close();
			socket.close();
		}
		try {
			log.debug("Connecting with GSRealTimeSystem socket...");
			socket = new Socket(this.fisHost, PORT);
			// Read timeout of 1,800,000 ms, i.e. 30 minutes; a read waiting longer throws an
			// IOException.
			socket.setSoTimeout(1800000);
			// Autoflush only acts on println, printf and format, so writeSocketData calls flush
			// itself after print.
			printWriter = new PrintWriter(this.socket.getOutputStream(), true);
			bufferedReader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
			connectionEstablished = true;
			log.debug("Connected with GSRealTimeSystem socket!");
		} catch (UnknownHostException e) {
			log.error("ejbCreate() runs into UnknownHostException: ", e);
			informantFacadeLocal.notify("run() runs into UnknownHostException: " + e, "StandErrorEvent");
			throw e;
		} catch (IOException e) {
			log.error("ejbCreate() runs into IOException! No connection possible to server!");
			informantFacadeLocal.notify("ejbCreate() runs into IOException! No connection possible to server!", "StandErrorEvent");
			throw e;
		}
	}

	/**
	 * This method returns a byte-array holding the size of an outgoing socket-message.
	 * This is required, because the XPLORE FIS needs the size of the message as a four byte header.<br>
	 * Therefore this method writes the length of the message into a byte-array (big endian).
	 *
	 * @param file
	 *            the content for transfering to the server.
	 * @return the byte-array representing the length of the message
	 */
	@Deprecated
	protected byte[] getLengthOfText(String file) {

		// Big-endian length of the text in chars. Example: 300 = 0x0000012C gives bytes 0, 0, 1,
		// 44. A byte above 127 is logged as negative, e.g. 0xC8 as -56.
		byte[] length = new byte[4];

		length[0] = (byte)((file.length() & 0xff000000) >> 24);
		length[1] = (byte)((file.length() & 0x00ff0000) >> 16);
		length[2] = (byte)((file.length() & 0x0000ff00) >> 8);
		length[3] = (byte)((file.length() & 0x000000ff));

		if (log.isDebugEnabled()) log.debug("Byte array of sending message is: " + length[0] + "/" + length[1] + "/" + length[2] + "/" + length[3]);
		return length;
	}

	/**
	 * This method reads the incoming data on the socket from the server.
	 */
	protected String readSocketData(final boolean terminateConnection) {
		log.debug("Incoming socket data reading...");
		String fromServer = "";
		try {
			char[] charBuffer = new char[4];
			// The four header chars go through the reader before they are turned into a size.
			bufferedReader.read(charBuffer, 0, 4);
			//the read information of the header represents the length of the incoming message
			int messageSize = MessageUtil.getSizeOfIncomingMessage(charBuffer);
			if(log.isDebugEnabled()) log.debug("Size of reveiving message: " + messageSize);
			// Only a zero size is acted on: reconnect, then read again.
			if(messageSize == 0){
				log.error("Message size was null! Establishing new connection!");
				establishSocketConnection();
				return readSocketData(terminateConnection);
			}
				
			//read the message itself
			while ((fromServer.indexOf("</MbOs>")) == -1) {
				String line = bufferedReader.readLine();
				if (line == null)
					throw new IOException("Stream ended before end of message");
				fromServer = fromServer + line + "\n";
			}

			//now write the information to a file
			writeToFile(fromServer);
			
			// Closing a socket's stream also closes the socket. Clearing the flag keeps the next
			// establishSocketConnection from closing the streams again.
			if (terminateConnection) {
				bufferedReader.close();
				printWriter.close();
				
				connectionEstablished = false;
			}			
		} catch (IOException e) {
			log.error("readSocketData() runs into IOException: ", e);
			// On IOException, whatever was read so far is returned.
			informantFacadeLocal.notify("ejbCreate() runs into IOException! " + e, "StandErrorEvent");
		}
		log.debug("All incoming socket data read!");
		return fromServer;
	}

	/**
	 * If the client logs in to the XPLORE FIS (EventServer) the server waits for incoming events on the socket.
	 * These event has to be read according to the XPLORE specification.
	 * If a event is incoming, the correct event is returned (e.g. flight event).
	 * 
	 * @return the incoming event as a string
	 */
	protected String readEvent() {
		log.debug("Wating for next event...");
		String fromServer = "";
		try {
			char[] charBuffer = new char[4];
			bufferedReader.read(charBuffer, 0, 4);
			//the read information of the header represents the length of the incoming message
			int messageSize = MessageUtil.getSizeOfIncomingMessage(charBuffer);
			if(log.isDebugEnabled()) log.debug("Size of reveiving message: " + messageSize);
			// A zero size is also reported to the informant, then the method reconnects and reads
			// again.
			if(messageSize == 0){
				log.error("Message size was null! Establishing new connection!");	
				informantFacadeLocal.notify("Message size was null! Establishing new connection!", "StandErrorEvent");
				establishSocketConnection();
				return readEvent();
			}

			//read the message itself
			while ((fromServer.indexOf("</MbOs>")) == -1) {
				String line = bufferedReader.readLine();
				if (line == null)
					throw new IOException("Stream ended before end of message");
				fromServer = fromServer + line + "\n";
			}
			log.debug(fromServer);
		} catch (IOException e) {
			log.error("readEvent() runs into IOException: ", e);
			informantFacadeLocal.notify("readEvent() runs into IOException: " + e, "StandErrorEvent");
			try {
				log.debug("Establishing new connection and retrying to get next event!");	
				establishSocketConnection();
				return readEvent();
			} catch (UnknownHostException e1) {
				log.error("readEvent() runs into UnknownHostException: ", e);
				informantFacadeLocal.notify("readEvent() runs into IOException: " + e, "StandErrorEvent");
			} catch (IOException e1) {
				log.error("readEvent() runs into IOException: ", e);
				informantFacadeLocal.notify("readEvent() runs into IOException: " + e, "StandErrorEvent");
			}
			return fromServer;
		}
		log.debug("Incoming event read!");
		return fromServer;
	}
	
	/**
	 * This method writes a file which is read from the object-server to the hard disk as backup.
	 * 
	 * @param file
	 *            The file containing the content read from the object server
	 */
	private void writeToFile(String file){
		try {
			// Opens without append, so the file holds only the latest answer.
			FileWriter fileWriter = new FileWriter(new File(OUTPUT_FILE));
			try {
				fileWriter.write(file);
				fileWriter.flush();
			} finally {
				fileWriter.close();
			}
		} catch (IOException e) {
			log.error("writeToFile() runs into IOException: ", e);
			informantFacadeLocal.notify("writeToFile() runs into IOException: " + e, "StandErrorEvent");
		}	
	}
	
	/**
	 * This method returns the size of an incoming message. (The XPLORE GSRealTimeSystem transfers the size
	 * of the incoming message first using four bytes.)<br>
	 * 
	 * This implementation converts the four read characters to their byte representation
	 * and calculates the size of the incoming message from them (big endian).
	 * 
	 * @param message
	 *            the incoming message header
	 * @return the size of the incoming mesage
	 */
	@Deprecated
	protected int getSizeOfIncomingMessage(char[] message) {
		// The chars are turned back into bytes with the platform default charset. Masking with
		// 0xFF stops sign extension. Example: bytes 0, 0, 1, 44 give 300, and byte -56 counts as
		// 200.
		String strMessage = "";
		for (char element : message)
			strMessage = strMessage + element;
		byte[] byteMessage = strMessage.getBytes();
		int size = 0;
		size |= byteMessage[3] & 0xFF;
		size |= (byteMessage[2] & 0xFF) << 8;
		size |= (byteMessage[1] & 0xFF) << 16;
		size |= (byteMessage[0] & 0xFF) << 24;
		return size;
	}

	/**
	 * This method writes the given String to the socket.
	 * 
	 * @param transferData
	 *            string which should be send to the GSRealTimeSystem socket
	 * @return A boolean representing whether an error occurred or not.
	 */
	protected boolean writeSocketData(final String transferData) {
		log.debug("Writing socket data...");
		boolean isErrorOccurred = false;
		try {
			printWriter.print(transferData);
			printWriter.flush();

			// PrintWriter does not throw on write errors; checkError is the only signal, and once
			// set it stays set.
			isErrorOccurred = printWriter.checkError();
		} catch (Exception e) {
			log.error("writeSocketData(final String transferData) runs into Exception: ", e);
			informantFacadeLocal.notify("writeSocketData(final String transferData) runs into Exception: " + e, "StandErrorEvent");
			isErrorOccurred = true;
		}
		if(!isErrorOccurred)
			log.debug("Socket data written!");
		else {
			log.error("writeSocketData(final String transferData): Socket data NOT written! An error occurred!");
			informantFacadeLocal.notify("writeSocketData(final String transferData) Socket data NOT written! An error occurred!", "StandErrorEvent");			
		}
		
		// True means an error occurred, not success.
		return isErrorOccurred;
	}
	
	/**
	 * This method writes the given byte array to the socket.
	 * 
	 * @param transferData
	 *            bytes which should be send to the GSRealTimeSystem socket
	 * @return A boolean representing whether an error occurred or not.
	 */
	protected boolean writeSocketData(final byte[] transferData) {
		log.debug("Writing socket data...");
		try {
			// Writes straight to the socket stream, bypassing printWriter. Header and text stay in
			// order because every print is flushed right after it.
			socket.getOutputStream().write(transferData);
			socket.getOutputStream().flush();
		} catch (IOException ioe) {
			log.error("writeSocketData (final byte[] transferData) runs into IOException!");
			informantFacadeLocal.notify("writeSocketData (final byte[] transferData) runs into IOException!", "StandErrorEvent");
			return true;
		}
		log.debug("Socket header written!");
		return false;
	}

	/**
	 * According to the XPLORE FIS specification, the client has to confirm that the message has been received.
	 * This confirmation is called acknowledgment message (ACK).
	 */
	protected void sendACK() {
		// The header write's result is ignored; only the text write decides whether to reconnect.
		this.writeSocketData(MessageUtil.getLengthOfMessage("ACK"));
		if (this.writeSocketData("ACK")) {
			try {
				log.error("Error while sendin ACK! Creating new connection!");
				informantFacadeLocal.notify("Error while sendin ACK! Creating new connection!", "StandErrorEvent");	
				this.establishSocketConnection();
			} catch (UnknownHostException e) {
				log.error("sendACK() runs into UnknownHostException: ", e);
				informantFacadeLocal.notify("sendACK() runs into UnknownHostException: " + e, "StandErrorEvent");	
			} catch (IOException e) {
				log.error("sendACK() runs into IOException: ", e);
				informantFacadeLocal.notify("sendACK() runs into IOException: " + e, "StandErrorEvent");	
			}
		} else
			log.debug("ACK sent");
	}
}
