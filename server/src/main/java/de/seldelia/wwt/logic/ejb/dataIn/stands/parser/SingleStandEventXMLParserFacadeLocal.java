/*
 * Local view of the parser; SingleStandEventXMLParserFacadeBean.parseXMLDocument returns null when
 * the document contains MErrL="Error".
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import de.seldelia.util.observable.stands.StandsDataFactory;

import javax.ejb.EJBLocalObject;

public interface SingleStandEventXMLParserFacadeLocal extends EJBLocalObject {
	
	public StandsDataFactory parseXMLDocument(String xmlDocument);

}
