package de.seldelia.wwt.logic.ejb.general.unit.entity.group;

import javax.ejb.EJBLocalObject;

/**
 * This class represents the mapping from basic unit to view group.
 */
public interface UnitBasicGroupRelLocal extends EJBLocalObject {


    /**
     * No setters are exposed, so the link ids are read-only through this local view.
     */
    public long getIdGroup();
    public long getIdBasic();

}
