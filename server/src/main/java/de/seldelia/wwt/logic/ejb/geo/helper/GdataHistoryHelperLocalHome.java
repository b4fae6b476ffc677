/*
 * Local home that mirrors the remote home's create and finder methods for callers inside the
 * server, registered under its own names.
 */
package de.seldelia.wwt.logic.ejb.geo.helper;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * <p>Gdata Historie Helfer<p>
 */
public interface GdataHistoryHelperLocalHome extends EJBLocalHome { 
	public static final String COMP_NAME = "java:comp/env/ejb/GdataHistoryHelperLocal";

	public static final String JNDI_NAME = "GdataHistoryHelperLocal";

	/**
	 * Takes history id before day stamp, the reverse of the GdataHistoryHelperPK constructor.
	 */
	public GdataHistoryHelperLocal create(
			long gDataHistoryId, 
			long dayStamp, 
			long unitId, 
			long groupHistoryId) throws javax.ejb.CreateException;

	public GdataHistoryHelperLocal findByPrimaryKey(
			de.seldelia.wwt.logic.ejb.geo.helper.GdataHistoryHelperPK primaryKey)
			throws javax.ejb.FinderException;

	public java.util.Collection findAll() throws javax.ejb.FinderException;

}
