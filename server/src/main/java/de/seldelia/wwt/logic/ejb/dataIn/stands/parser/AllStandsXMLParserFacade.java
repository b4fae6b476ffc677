/*
 * Remote business interface of the stands XML parser: reads a bundled test document and parses a
 * stands XML string.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import de.seldelia.util.observable.stands.StandsDataFactory;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface AllStandsXMLParserFacade extends EJBObject { 
 
	 public String readTestDocument() throws RemoteException;
	 
	public StandsDataFactory parseXMLDocument(String document) throws RemoteException; 
}
