/*
 * Local home of the stands XML parser facade; create() returns a new local reference to callers in
 * the same container.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AllStandsXMLParserFacadeLocalHome extends EJBLocalHome {    
	 
	 /**
	  * Read by the Util's getLocalHome() for its cached lookup.
	  */
	 public final static String COMP_NAME="java:comp/env/ejb/AllStandsXMLParserFacadeLocal";
	 
	 public final static String JNDI_NAME="AllStandsXMLParserFacadeLocal";

	 /**
	 * @return de.seldelia.wwt.logic.ejb.dataIn.stands.parser.AllStandsXMLParserFacadeLocal
	 * @throws javax.ejb.CreateException
	 */
	public AllStandsXMLParserFacadeLocal create( )
	throws CreateException;
}
