/*
 * Local view of the stands XML parser facade, with the remote methods but no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import de.seldelia.util.observable.stands.StandsDataFactory;

import javax.ejb.EJBLocalObject;

public interface AllStandsXMLParserFacadeLocal extends EJBLocalObject { 
  
  public String readTestDocument();
  
  public StandsDataFactory parseXMLDocument(java.lang.String document);
}
