package de.seldelia.wwt.logic.ejb.dataIn.stands;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

import javax.ejb.SessionBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GSRealTimeObjectServerConnectorFacadeBean extends GSRealTimeConnector implements SessionBean
{
	private static final long	serialVersionUID	= -3242927788408992728L;

	private static final String GETTER_XML = "getAllPublishedAllocations.xml";
	
	/**
	 * Hides the superclass log for this class's own messages.
	 */
	private static final Log log = LogFactory.getLog(GSRealTimeObjectServerConnectorFacadeBean.class);

	private String _fileData;

	@Override
	public void ejbCreate()
	{
		// The getter XML is loaded once per bean instance and reused for every request.
		this._fileData = readFile();
	}

	/**
	 * Requests all current published allocations from the xplore FIS object server and returns the answer.
	 * @return the answer of the server
	 * @throws IOException
	 *             , if the socket connection runs in problems
	 * @throws UnknownHostException
	 *             , if IP is unknown
	 */
	public String readDataFromGSRealTimeSystem() throws UnknownHostException, IOException
	{
		try
		{
			// Writes the shared static PORT; on a missing parameter the previous value is used.
			PORT = configurationBean.getInteger("observable.stands.fis.objectServer.port");
		}
		catch (ConfigurationParameterNotFoundException cpnfe)
		{
			log.error("startEventManager() runs into ConfigurationParameterNotFoundException: ", cpnfe);
			informantFacadeLocal.notify("startEventManager() runs into ConfigurationParameterNotFoundException: " + cpnfe, "StandErrorEvent");
		}
		if (log.isDebugEnabled()) log.debug("FIS (ObjectServer): " + this.fisHost + "(IP) : " + PORT + " (Port)");
		
		establishSocketConnection();

		// establishSocketConnection throws when it cannot connect, so the flag is set here.
		if (connectionEstablished)
		{
			// Write the header including the data size of the getter XML file
			boolean isErrorOccurredPart1 = writeSocketData(this.getLengthOfText(_fileData));
			// then write the getter XML file itself
			boolean isErrorOccurredPart2 = writeSocketData(_fileData);
			
			//if there was an error while writing, we have to reconnect and try writing once again
			if(isErrorOccurredPart1 || isErrorOccurredPart2)
			{
				establishSocketConnection();
				isErrorOccurredPart1 = writeSocketData(this.getLengthOfText(_fileData));
				isErrorOccurredPart2 = writeSocketData(_fileData);
			}

			// now read the returned answer of the FIS server
			return readSocketData(true);
		}
		else
		{
			log.error("No connection established! Can't read data from GSRealTimeSystem!");
			informantFacadeLocal.notify("No connection established! Can't read data from GSRealTimeSystem!", "StandErrorEvent");
			return null;
		}
	}

	private String readFile()
	{
		log.debug("Reading getter-XML file...");
		String file = "";
		String getterXMLPath = "/de/seldelia/util/stands/ressource/getter/";
		// getResourceAsStream returns null for a missing resource, and wrapping that null then
		// throws a NullPointerException.
		InputStream inputStream =  GSRealTimeObjectServerConnectorFacadeBean.class.getResourceAsStream( getterXMLPath + GETTER_XML);
		
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String line = "";
		try
		{
			while ((line = bufferedReader.readLine()) != null)
			{
				// readLine drops line breaks, so the request is sent as one line and its header
				// counts no newline chars.
				file += line;
			}
		}
		catch (IOException e)
		{
			log.error("readFile runs into IOException: ", e);
			informantFacadeLocal.notify("readFile runs into IOException: " + e, "StandErrorEvent");
		}
		finally
		{
			try
			{
				bufferedReader.close();
			}
			catch (IOException e)
			{
				log.error("readFile runs into IOException: ", e);
			}
		}
		log.debug("File read!");
		return file;
	}
}
