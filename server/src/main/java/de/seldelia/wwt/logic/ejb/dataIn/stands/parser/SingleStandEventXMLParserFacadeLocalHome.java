/*
 * Local home that creates the local parser facade;
 * SingleStandEventXMLParserFacadeUtil.getLocalHome() looks it up under the COMP_NAME string and
 * caches it.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SingleStandEventXMLParserFacadeLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/SingleStandEventXMLParserFacadeLocal";
    
    String JNDI_NAME = "SingleStandEventXMLParserFacadeLocal";

    SingleStandEventXMLParserFacadeLocal create() throws CreateException;

}
