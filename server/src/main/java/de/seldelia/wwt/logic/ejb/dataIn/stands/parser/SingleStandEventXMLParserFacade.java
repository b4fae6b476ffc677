package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import de.seldelia.util.observable.stands.StandsDataFactory;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Facade for parsing a single stand event XML document.
 *
 */
public interface SingleStandEventXMLParserFacade extends EJBObject {

	/**
	 * Parses the incoming XML document into stands data.  
	 * @param xmlDocument The XML document to be parsed.
	 * @return The stands data factory holding the parsed stands data.
	 * @throws RemoteException 
	 */
	public StandsDataFactory parseXMLDocument(String xmlDocument) throws RemoteException;

}
