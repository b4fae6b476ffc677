/*
 * Local counterpart of the remote home, creating and finding entities inside the same container
 * without RemoteException. UnitStateModelUtil.getLocalHome resolves it through COMP_NAME and
 * caches the result.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.state;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UnitStateModelLocalHome extends EJBLocalHome {

	String COMP_NAME = "java:comp/env/ejb/UnitStateModelLocal";
	String JNDI_NAME = "UnitStateModelLocal";

	public UnitStateModelLocal create(long unitId, long stateModelId)
		throws CreateException;

	public UnitStateModelLocal findByPrimaryKey(UnitStateModelPK pk)
		throws FinderException;
	
	public Collection findByUnitId(long unitId) throws FinderException;

	public Collection findAll() throws FinderException;

}
