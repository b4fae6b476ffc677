/*
 * Remote factory and finder interface for the entity. create stores a new unit/state-model pair,
 * findByPrimaryKey locates one row by both ids, and findByUnitId and findAll return groups of
 * rows.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.state;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface UnitStateModelHome extends EJBHome {

	/**
	 * UnitStateModelUtil.getHome() looks up COMP_NAME; getHome(environment) uses JNDI_NAME.
	 */
	String COMP_NAME = "java:comp/env/ejb/UnitStateModel";
	String JNDI_NAME = "UnitStateModel";

	public UnitStateModel create(long unitId, long stateModelId)
		throws CreateException, RemoteException;

	public UnitStateModel findByPrimaryKey(UnitStateModelPK pk)
		throws FinderException, RemoteException;

	/**
	 * Raw Collection. Under EJB rules its elements are remote references, so narrow them before
	 * casting.
	 */
	public Collection findByUnitId(long unitId)
		throws FinderException, RemoteException;
	
	public Collection findAll() throws FinderException, RemoteException;

}
