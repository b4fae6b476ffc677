/*
 * Local home for creating, finding by key and listing helper entities in the same JVM, with no
 * remote exceptions.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.helper;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UseHistoryHelperLocalHome extends EJBLocalHome
{
	/**
	 * JNDI_NAME is the global name that UseHistoryHelperUtil.getLocalHome looks up.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/UseHistoryHelperLocal";
    public static final String JNDI_NAME = "UseHistoryHelperLocal";

    public Collection findAll()
        throws FinderException;
        
    public UseHistoryHelperLocal create(
    		long argId, long argDayStamp, long argUnitId, long argGroupHistoryId)
        throws CreateException;

    public UseHistoryHelperLocal findByPrimaryKey(UseHistoryHelperPK argPrimaryKey)
        throws FinderException;
}
