/*
 * Container-managed entity base pairing a unit id with a state model id. ejbCreate stores both
 * through abstract accessors that the container implements. It returns null, as CMP requires, so
 * the container builds the primary key from those two fields.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.state;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

public abstract class UnitStateModelBean extends BaseEntityBean implements EntityBean {

	public UnitStateModelPK ejbCreate(long unitId, long stateModelId)
		throws CreateException {

		setUnitId(unitId);
		setStateModelId(stateModelId);

		return null;
	}

	public void ejbPostCreate(long unitId, long stateModelId)
		throws CreateException {
	}

	public abstract long getUnitId();

	public abstract long getStateModelId();

	public abstract void setStateModelId(long stateModelId);

	public abstract void setUnitId(long unitId);
}
