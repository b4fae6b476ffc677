/*
 * Remote home of the entity. JNDI_NAME is the global name NotifyHistoryHelperUtil looks up, and
 * COMP_NAME the component-environment reference. create takes the four field values, and
 * findByPrimaryKey takes a key built from dayStamp and id.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.helper;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface NotifyHistoryHelperHome extends EJBHome
{
	String COMP_NAME="java:comp/env/ejb/NotifyHistoryHelper";
	String JNDI_NAME="NotifyHistoryHelper";

	Collection findAll() throws FinderException, RemoteException;

	NotifyHistoryHelper findByPrimaryKey(NotifyHistoryHelperPK primKey)
	    throws FinderException, RemoteException
	    ;
    
	NotifyHistoryHelper create
	(
			long id,
			long dayStamp,
			long unitId,
			long groupHistoryId
		)
        throws
            CreateException,
            RemoteException
            ;
}
