/*
 * Adds a snapshot method to the entity base, copying the container-held ids into a fresh value
 * object for callers.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.state;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class UnitStateModelCMP extends UnitStateModelBean implements
		EntityBean {

	private UnitStateModelValue UnitStateModelValue = null;

	/**
	 * Builds a new value on each call and overwrites the field, so snapshots already handed out
	 * are not changed later. Any failure while reading the ids is rethrown as EJBException, which
	 * the container treats as a system error.
	 */
	public UnitStateModelValue getUnitStateModelValue() {
		UnitStateModelValue = new UnitStateModelValue();
		try {
			UnitStateModelValue.setUnitId(getUnitId());
			UnitStateModelValue.setStateModelId(getStateModelId());

		} catch (Exception e) {
			throw new EJBException(e);
		}
		return UnitStateModelValue;
	}

	@Override
	public abstract long getUnitId();

	@Override
	public abstract void setUnitId(long unitId);

	@Override
	public abstract long getStateModelId();

	@Override
	public abstract void setStateModelId(long stateModelId);

}
