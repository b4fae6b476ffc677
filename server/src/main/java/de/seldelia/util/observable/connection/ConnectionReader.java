package de.seldelia.util.observable.connection;

import de.seldelia.util.connection.ServletConnectionException;
import de.seldelia.util.observable.interfaces.ClientListener;
import de.seldelia.util.observable.interfaces.ClientWatchdog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.zip.GZIPInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Thread that listens for objects sent by the servlet. Each received object
 * is forwarded to the observable object in clientListener.
 * 
 */
public class ConnectionReader extends Thread {

	/** Log-Object for Logging-Framework. */
	private static final Log log = LogFactory.getLog(ConnectionReader.class);

	/** Watchdog that checks the connection. */
	private ClientWatchdog clientWatchdog = null;

	/** Listener-Object to forward the object received to. */
	private ClientListener clientListener = null;

	/** objekt received by servlet. */
	private Object object = null;

	/** inputStream of object from servlet. */
	private ObjectInputStream objectInputStream = null;

	/** boolean, if compression or not. */
	private boolean compression = true;

	/** boolean, if thread is running or not. */
	private volatile boolean isRunning = true;

	/**
	 * Constructor of object.
	 * 
	 * @param ois
	 *            objectInputStream from servlet
	 */
	public ConnectionReader(ObjectInputStream ois) {
		objectInputStream = ois;
		setName("ConnectionReader");
	}

	/** Sets listener of object. @param cl ClientListener */
	public void setListener(ClientListener cl) {
		clientListener = cl;
	}

	public void setWatchdog(ClientWatchdog cw) {
		clientWatchdog = cw;
	}

	/** Closes object. */
	public void closeThread() {
		final String method = "closeThread(): ";

		isRunning = false;

		clientListener = null;

		log.debug(method + toString() + ": ConnectionReader-Object will be deleted by garbage collector!");
	}

	@Override
	public void run() {
		final String method = "run(): ";

		while (isRunning) {
			try {
				try {
					object = objectInputStream.readObject();

					// uncompress object
					if (compression) {
						object = uncompressObj(object);
					}

					if (object != null && isRunning) {
						forwardObject(object);
					}
				} catch (IOException ioe) {
					if (!isRunning) {
						log.debug(method + "Connection closed");
					} else {
						log.debug(method + "lost connection to ObjectInputStream");

						try {
							ClientListener listener = clientListener;
							if (isRunning && listener != null) {
								log.warn(method + "try to re-connect to ObjectInputStream because of: IOException: " + ioe.getMessage(), ioe);
								if (clientWatchdog != null){
									clientWatchdog.setIdle(true);
								}
								listener.reconnect(this);
							} else {
								log.debug(method + "thread finished");
							}
						} catch (ServletConnectionException sce) {
							log.error(method + "Can not connect to servlet! (" + sce.getMessage() + ")");
						} finally {
							if (clientWatchdog != null){
								clientWatchdog.setIdle(false);
							}
						}
					}
				} catch (ClassNotFoundException cnfe) {
					log.error(method + "runs into ClassNotFoundException:", cnfe);
				}
			} finally {
				if (clientWatchdog != null){
					if (isRunning && clientWatchdog.isIdle()){
						clientWatchdog.setIdle(false);
					} else if (!isRunning && !clientWatchdog.isIdle()){
						log.debug(method + "ConnectionReader was stopped normally. No one will check the connection (WatchDog will sleep)!");
						clientWatchdog.setIdle(true);
					}
				}
			}
		}
	}

	@Override
	protected void finalize() {
		log.debug("finalize(): Object " + toString() + " deleted by garbage collector!");
	}

	/** uncompresses the received object. @param obj object @return object */
	private Object uncompressObj(Object obj) {
		Object uncompressedObj = null;
		try {
			ByteArrayInputStream arrayInputStream = new ByteArrayInputStream((byte[]) (byte[]) obj);
			GZIPInputStream gZIPinputStream = new GZIPInputStream(arrayInputStream);
			ObjectInputStream ois = new ObjectInputStream(gZIPinputStream);
			uncompressedObj = ois.readObject();
			gZIPinputStream.close();
			ois.close();
		} catch (Throwable e) {
			// if parsing the received object causes problems, just disable
			// compression
			compression = false;

			// use the object as received
			return obj;
		}
		return uncompressedObj;
	}

	/**
	 * forwards the received object to its listener (e.g. DisplayObject).
	 */
	private void forwardObject(Object object) {
		try {
			clientListener.setObject(object);
		} catch (Throwable e) {
			log.error("forwardObject() - " + toString() + ": Error while working with clientListener object!", e);
		}
	}

}
