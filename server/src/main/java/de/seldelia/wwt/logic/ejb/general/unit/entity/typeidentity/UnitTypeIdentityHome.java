/*
 * Remote home for unit type identity entities. It creates an entity from a value object and finds
 * entities either singly by key or as collections, which are sorted by name or unit kind or
 * filtered by unit kind. It also exposes the reorganizeSequence home method.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface UnitTypeIdentityHome extends EJBHome {

	/**
	 * Component environment name that UnitTypeIdentityUtil looks up and caches in its no-argument
	 * getHome.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/UnitTypeIdentity";
	/**
	 * Plain name that UnitTypeIdentityUtil uses when a caller supplies its own naming environment.
	 */
	public static final String JNDI_NAME = "UnitTypeIdentity";

	public UnitTypeIdentity create(UnitTypeIdentityValue unitTypeIdentityValue) throws CreateException, RemoteException;
	public Collection findAll() throws FinderException, RemoteException;
	public Collection findAllSortedByNameAsc() throws FinderException, RemoteException;
	public Collection findAllSortedByNameDsc() throws FinderException, RemoteException;
	public Collection findAllSortedByUnitKindAsc() throws FinderException, RemoteException;
	public Collection findAllSortedByUnitKindDsc() throws FinderException, RemoteException;
	public Collection findByUnitKind(java.lang.String unitKind) throws FinderException, RemoteException;
	public UnitTypeIdentity findByPrimaryKey(UnitTypeIdentityPK pk) throws FinderException, RemoteException;

	/**
	 * The container dispatches this to ejbHomeReorganizeSequence in the bean.
	 */
	public void reorganizeSequence() throws RemoteException;
	
}
