/*
 * Local view of the UseHistory bean: the value object plus the container-managed relationships to
 * user, group, unit model, group history and the begin and end areas, which the remote view does
 * not offer.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.history;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import javax.ejb.EJBLocalObject;

public interface UseHistoryLocal extends EJBLocalObject
{

	// Business methods
	public UseHistoryValue getUseHistoryValue();

	// Relationship Methods
    public UseUserLocal getUseUser();
    public void setUseUser(UseUserLocal UseUser);

    public UseGroupLocal getUseGroup();
    public void setUseGroup(UseGroupLocal UseUserGroup);

    public UnitModelLocal getUnitModel();
    public void setUnitModel(UnitModelLocal UnitModel);

    /**
     * Returns the related Grouphistory bean, not a number.
     */
    public GrouphistoryLocal getGroupHistoryId();
    public void setGroupHistoryId(GrouphistoryLocal GroupHistoryId);

    public AreaLocal getBeginArea();
    public void setBeginArea(AreaLocal area);

    public AreaLocal getEndArea();
    public void setEndArea(AreaLocal area);



}
