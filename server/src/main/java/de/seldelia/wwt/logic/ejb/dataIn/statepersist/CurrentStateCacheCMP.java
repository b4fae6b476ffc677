package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * This is the CMP implementation for the CurrentStateCache local entity bean.
 */
public abstract class CurrentStateCacheCMP extends CurrentStateCacheBean
		implements EntityBean {

	// INSTANCE ATTRIBUTES

	private CurrentStateCacheValue CurrentStateCacheValue = null;

	// BUSINESS / SERVICE METHODS

	/**
	 * Returns the attribute values as new instance of the
	 * CurrentStateCacheValue.
	 */
	@Override
	public CurrentStateCacheValue getCurrentStateCacheValue() {

		// Overwrites the instance field each time, so an earlier returned object is no longer held
		// here.
		this.CurrentStateCacheValue = new CurrentStateCacheValue();

		try {

			// Unlike the setter, the key fields are copied too.
			this.CurrentStateCacheValue.setUnitId(getUnitId());

			this.CurrentStateCacheValue.setStateModelId(getStateModelId());

			this.CurrentStateCacheValue.setState(getState());

			this.CurrentStateCacheValue.setStateIdPrevious(getStateIdPrevious());

			this.CurrentStateCacheValue
					.setPkStatePrevious(getPkStatePrevious());

			this.CurrentStateCacheValue.setBeginReceiveTime(getBeginReceiveTime());

			this.CurrentStateCacheValue.setBeginTime(getBeginTime());

			this.CurrentStateCacheValue.setDontValidateNext(getDontValidateNext());

			this.CurrentStateCacheValue.setRemark(getRemark());

			this.CurrentStateCacheValue.setAreaTrusted(getAreaTrusted());

		} catch (Exception e) {
			// Wrapping as EJBException makes this a system exception, so the container rolls the
			// transaction back.
			throw new EJBException(e);
		}

		return this.CurrentStateCacheValue;
	}

	/**
	 * Sets the attribute values relying on a given CurrentStateCacheValue.
	 * The key attributes are not changed.
	 */
	@Override
	public void setCurrentStateCacheValue(
			CurrentStateCacheValue valueHolder) {

		try {
			// A null valueHolder fails here and is wrapped like any other exception.
			setState(valueHolder.getState());

			setStateIdPrevious(valueHolder.getStateIdPrevious());

			setPkStatePrevious(valueHolder.getPkStatePrevious());

			setBeginReceiveTime(valueHolder.getBeginReceiveTime());

			setBeginTime(valueHolder.getBeginTime());

			setDontValidateNext(valueHolder.getDontValidateNext());

			setRemark(valueHolder.getRemark());

			setAreaTrusted(valueHolder.getAreaTrusted());

		} catch (Exception e) {
			// Fields set before the failure stay set until the transaction is rolled back.
			throw new EJBException(e);
		}

	}

	// DATA INTERFACE

	/**
	 * @ejb.pk-field
	 * @ejb.persistence column-name="pk_unit"
	 * @ejb.interface-method
	 */
	@Override
	public abstract long getUnitId();

	/**
	 * @ejb.interface-method
	 * @ejb.pk-field
	 */
	@Override
	public abstract void setUnitId(long unitId);

	/**
	 * @ejb.pk-field
	 * @ejb.persistence column-name="pk_state_model"
	 * @ejb.interface-method
	 */
	@Override
	public abstract long getStateModelId();

	/**
	 * @ejb.interface-method
	 */
	@Override
	public abstract void setStateModelId(long stateModelId);

	/**
	 * @ejb.persistence column-name="state"
	 * @ejb.interface-method
	 */
	@Override
	public abstract long getState();

	/**
	 * @ejb.interface-method
	 */
	@Override
	public abstract void setState(long state);

	/**
	 * @ejb.persistence column-name="state_id_previous"
	 * @ejb.interface-method
	 */
	@Override
	public abstract long getStateIdPrevious();

	/**
	 * @ejb.interface-method
	 */
	@Override
	public abstract void setStateIdPrevious(long stateIdPrevious);

	/**
	 * @ejb.persistence column-name="pk_state_previous"
	 * @ejb.interface-method
	 */
	@Override
	public abstract long getPkStatePrevious();

	/**
	 * @ejb.interface-method
	 */
	@Override
	public abstract void setPkStatePrevious(long pkStatePrevious);

	/**
	 * @ejb.persistence column-name="begin_receive_time"
	 * @ejb.interface-method
	 */
	@Override
	public abstract long getBeginReceiveTime();

	/**
	 * @ejb.interface-method
	 */
	@Override
	public abstract void setBeginReceiveTime(long beginReceiveTime);

	/**
	 * @ejb.persistence column-name="begin_time"
	 * @ejb.interface-method
	 */
	@Override
	public abstract long getBeginTime();

	/**
	 * @ejb.interface-method
	 */
	@Override
	public abstract void setBeginTime(long beginTime);

	/**
	 * @ejb.persistence column-name="dont_validate_next"
	 * @ejb.interface-method
	 */
	@Override
	public abstract boolean getDontValidateNext();

	/**
	 * @ejb.interface-method
	 */
	@Override
	public abstract void setDontValidateNext(boolean dontValidateNext);

	/**
	 * @ejb.persistence column-name="remark"
	 * @ejb.interface-method
	 */
	@Override
	public abstract String getRemark();

	/**
	 * @ejb.interface-method
	 */
	@Override
	public abstract void setRemark(String remark);

	/**
	 * @ejb.persistence column-name="area_trusted"
	 * @ejb.interface-method
	 */
	@Override
	public abstract boolean getAreaTrusted();

	/**
	 * @ejb.interface-method
	 */
	@Override
	public abstract void setAreaTrusted(boolean areaTrusted);
}
