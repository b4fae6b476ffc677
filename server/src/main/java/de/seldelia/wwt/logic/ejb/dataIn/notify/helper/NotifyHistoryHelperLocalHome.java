/*
 * Local home of the entity, the in-process counterpart of NotifyHistoryHelperHome. It offers the
 * same finders and four-argument create, but returns local views and throws no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.helper;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface NotifyHistoryHelperLocalHome extends EJBLocalHome
{
	String COMP_NAME="java:comp/env/ejb/NotifyHistoryHelperLocal";
	String JNDI_NAME="NotifyHistoryHelperLocal";

	NotifyHistoryHelperLocal findByPrimaryKey(NotifyHistoryHelperPK primKey)
	    throws FinderException
	    ;
    
	Collection findAll() throws FinderException;
	NotifyHistoryHelperLocal create
	(
			long id,
			long dayStamp,
			long unitId,
			long groupHistoryId
		)
       throws
           CreateException
           ;
}
