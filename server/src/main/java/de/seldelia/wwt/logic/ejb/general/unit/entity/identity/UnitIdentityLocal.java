package de.seldelia.wwt.logic.ejb.general.unit.entity.identity;

import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.EJBLocalObject;

/**
 * This class represents the local object view of the UnitIdentity entity bean.
 */
public interface UnitIdentityLocal extends EJBLocalObject {
    /**
     * Retrieve the Value Object from the entity bean.
     */
    public UnitIdentityValue getUnitIdentityValue();

    /**
     * Update the entity bean from the Value Object.
     */
    public void setUnitIdentityValue(UnitIdentityValue valueHolder);

    /**
     * Only reads are exposed here; changes go through setUnitIdentityValue.
     */
    public String getName();
    public String getUnitKind();
    public String getImageName();
    // Relations
    // Getter and setter for the "unitModel" relation
    public UnitModelLocal getUnitModel();
    /**
     * Container-managed relations can only be reached through the local view.
     */
    public void setUnitModel(UnitModelLocal unitModelLocal);

}
