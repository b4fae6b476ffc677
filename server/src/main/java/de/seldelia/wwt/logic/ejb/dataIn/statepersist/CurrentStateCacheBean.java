package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import java.util.Iterator;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * The persistence class for the CurrentStateCache entity bean.
 */
public abstract class CurrentStateCacheBean extends BaseEntityBean implements
		EntityBean {

	// CONSTRUCTOR

	/**
	 * Creates a new CurrentStateCache entry from the given value object.
	 */
	public CurrentStateCachePK ejbCreate(CurrentStateCacheValue val) throws CreateException {

		// Both key fields must be set here, since setCurrentStateCacheValue never touches them.
		this.setUnitId(val.getUnitId());

		this.setStateModelId(val.getStateModelId());

		// A begin receive time of zero takes the begin time; this also changes the caller's value
		// object.
		if (val.getBeginReceiveTime() == 0) {
			val.setBeginReceiveTime(val.getBeginTime());
		}

		// Copies the non-key fields; runs after the key fields are set.
		this.setCurrentStateCacheValue(val);

		// With container-managed persistence the container builds the key from the key fields, so
		// null is returned.
		return null;
	}

	/**
	 * Invoked by the container after ejbCreate() is invoked on the instance.
	 */
	public void ejbPostCreate(CurrentStateCacheValue val) throws CreateException {

	}

	// BUSINESS / SERVICE METHODS

	/**
	 * Sets the attribute values from the given CurrentStateCacheValue.
	 */

	public abstract void setCurrentStateCacheValue(CurrentStateCacheValue val);

	/**
	 * Returns the attribute values as new instance of the
	 * CurrentStateCacheValue.
	 */

	public abstract CurrentStateCacheValue getCurrentStateCacheValue();

	/**
	 * Delete all elements, which are related to the given unitId.
	 */

	public void ejbHomeRemoveAll(long unitId) throws FinderException, RemoveException {

		// Get all elements, which are related to the unitId

		Set leftToRemove = ejbSelectUnit(unitId);

		// iterate over the set and remove all persistent objects.

		EJBLocalObject ejb = null;
		// Unit ids without entries give an empty set, and nothing is removed.
		Iterator it = leftToRemove.iterator();
		while (it.hasNext()) {
			ejb = (EJBLocalObject) it.next();
			// Each removal goes through the container, so relationships and removal callbacks are
			// handled as for a single remove.
			ejb.remove();
		}
	}

	// DATA INTERFACE

	/**
	 * @ejb.select signature="java.util.Set
	 *             ejbSelectUnit(java.lang.long unitId)"
	 *             result-type-mapping="Local" query="SELECT OBJECT(o) FROM
	 *             CurrentStateCache o WHERE o.unitId = ?1" transaction-type =
	 *             "Supports"
	 */

	public abstract Set ejbSelectUnit(long unitId) throws FinderException;

	/**
	 * @ejb.persistence column-name="pk_unit"
	 * @ejb.interface-method
	 */

	public abstract long getUnitId();

	// Expose the unitId key setter method without exposing setter method
	// for attribute.

	/**
	 * @ejb.interface-method
	 * @ejb.pk-field
	 */

	public abstract void setUnitId(long value);

	/**
	 * @ejb.persistence column-name="pk_state_model"
	 * @ejb.interface-method
	 */

	public abstract long getStateModelId();

	// Expose the stateModelId key setter method without exposing setter method
	// for attribute.

	/**
	 * @ejb.interface-method
	 * @ejb.pk-field
	 */

	public abstract void setStateModelId(long value);

	/**
	 * Getter/setter for the state being persisted.
	 * 
	 * @ejb.persistence column-name="state"
	 * @ejb.interface-method
	 */

	public abstract long getState();

	/**
	 * @ejb.interface-method
	 */

	public abstract void setState(long value);

	/**
	 * Getter/setter for the previous state being persisted.
	 * 
	 * @ejb.persistence column-name="state_id_previous"
	 * @ejb.interface-method
	 */

	public abstract long getStateIdPrevious();

	/**
	 * @ejb.interface-method
	 */

	public abstract void setStateIdPrevious(long value);

	// Expose access to the pk_state_previous attribute on the entity.

	/**
	 * @ejb.persistence column-name="pk_state_previous"
	 * @ejb.interface-method
	 */

	public abstract long getPkStatePrevious();

	/**
	 * @ejb.interface-method
	 */

	public abstract void setPkStatePrevious(long pkStatePrevious);

	/**
	 * Getter/setter for the begin_receive_time being persisted.
	 * 
	 * @ejb.persistence column-name="begin_receive_time"
	 * @ejb.interface-method
	 */

	public abstract long getBeginReceiveTime();

	/**
	 * @ejb.interface-method
	 */

	public abstract void setBeginReceiveTime(long value);

	/**
	 * Getter/setter for the begin_time being persisted.
	 * 
	 * @ejb.persistence column-name="begin_time"
	 * @ejb.interface-method
	 */

	public abstract long getBeginTime();

	/**
	 * @ejb.interface-method
	 */

	public abstract void setBeginTime(long value);

	/**
	 * Getter/setter for the don't-validate-next flag.
	 * 
	 * @ejb.persistence column-name="dont_validate_next"
	 * @ejb.interface-method
	 */

	public abstract boolean getDontValidateNext();

	/**
	 * @ejb.interface-method
	 */

	public abstract void setDontValidateNext(boolean value);

	/**
	 * Getter/setter for the remark being persisted.
	 * 
	 * @ejb.persistence column-name="remark"
	 * @ejb.interface-method
	 */

	public abstract String getRemark();


	/**
	 * Plain field setter with no extra logic.
	 */
	public abstract void setRemark(String remark);

	// relationship getter methods

	public abstract GrouphistoryLocal getGroupHistoryId();


	/**
	 * Relationship fields take and return local interfaces only.
	 */
	public abstract void setGroupHistoryId(
			GrouphistoryLocal groupHistoryId);


	public abstract UnitModelLocal getUnitModel();


	public abstract void setUnitModel(UnitModelLocal unitModel);


	/**
	 * Relationship to the area, held by the container like the others.
	 */
	public abstract AreaLocal getArea();


	public abstract void setArea(AreaLocal area);


	public abstract UseUserLocal getUseUser();


	public abstract void setUseUser(UseUserLocal useUser);

	// Expose access to the area_trusted attribute on the entity.


	public abstract boolean getAreaTrusted();


	/**
	 * Copied by the value object methods along with the other non-key fields.
	 */
	public abstract void setAreaTrusted(boolean areaTrusted);

}
