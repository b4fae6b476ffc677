/*
 * Remote home for the stand event parser session bean; create() hands out the remote facade, and
 * SingleStandEventXMLParserFacadeUtil.getHome() looks this home up.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands.parser;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SingleStandEventXMLParserFacadeHome extends EJBHome {

    String COMP_NAME = "java:comp/env/ejb/SingleStandEventXMLParserFacade";
    String JNDI_NAME = "SingleStandEventXMLParserFacade";

    SingleStandEventXMLParserFacade create() throws CreateException,
    RemoteException;

}
