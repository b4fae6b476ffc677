package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for CurrentStateCache.
 */
public interface CurrentStateCacheLocal extends EJBLocalObject {

	// DATA INTERFACE

	//	 Setter method for the wrapped value object.

	public void setCurrentStateCacheValue(CurrentStateCacheValue currentStateCacheValue);

	/**
	 * Returns a new value object holding both key fields.
	 */
	public CurrentStateCacheValue getCurrentStateCacheValue();

	public long getState();

	public long getStateIdPrevious();

	// Expose access to the pk_state_previous attribute on the entity.
	public long getPkStatePrevious();

	/**
	 * The only single-field setter offered locally; state and times change only through the value
	 * object.
	 */
	public void setRemark(String remark);

	// relationship methods

	public GrouphistoryLocal getGroupHistoryId();

	/**
	 * Relationship setters accept local interfaces only.
	 */
	public void setGroupHistoryId(GrouphistoryLocal groupHistoryId);

	public UnitModelLocal getUnitModel();

	public void setUnitModel(UnitModelLocal arg1);

	public AreaLocal getArea();

	public void setArea(AreaLocal area);

	public UseUserLocal getUseUser();

	public void setUseUser(UseUserLocal useUser);

	// Expose access to the area_trusted attribute on the entity.

	public boolean getAreaTrusted();

	/**
	 * Plain flag with no rules in the bean.
	 */
	public void setAreaTrusted(boolean areaTrusted);

}
