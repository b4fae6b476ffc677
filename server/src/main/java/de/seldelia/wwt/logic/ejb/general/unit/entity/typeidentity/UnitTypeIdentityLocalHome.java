/*
 * Local home that mirrors the remote home's create, finder and sequence-reorganizing methods, but
 * returns local interfaces and declares no RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UnitTypeIdentityLocalHome extends EJBLocalHome {

	/**
	 * Component environment name that UnitTypeIdentityUtil.getLocalHome looks up and caches; that
	 * class never reads JNDI_NAME below.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/UnitTypeIdentityLocal";
	public static final String JNDI_NAME = "UnitTypeIdentityLocal";

	public UnitTypeIdentityLocal create(UnitTypeIdentityValue unitTypeIdentityValue) throws CreateException;

	public Collection findAll() throws FinderException;
	public Collection findAllSortedByNameAsc() throws FinderException;
	public Collection findAllSortedByNameDsc() throws FinderException;
	public Collection findAllSortedByUnitKindAsc() throws FinderException;
	public Collection findAllSortedByUnitKindDsc() throws FinderException;
	public Collection findByUnitKind(java.lang.String unitKind) throws FinderException;
	public UnitTypeIdentityLocal findByPrimaryKey(UnitTypeIdentityPK pk) throws FinderException;

	/**
	 * Runs the bean's ejbHomeReorganizeSequence, so a failure there reaches the caller as an
	 * EJBException.
	 */
	public void reorganizeSequence();
	
}
