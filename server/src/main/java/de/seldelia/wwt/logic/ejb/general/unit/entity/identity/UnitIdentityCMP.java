package de.seldelia.wwt.logic.ejb.general.unit.entity.identity;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * This class implements the container-managed persistence part
 * of the UnitIdentity bean.
 */
public abstract class UnitIdentityCMP extends UnitIdentityBean implements EntityBean {
    /**
     * Overwritten on every read, so it carries no state between calls.
     */
    private UnitIdentityValue UnitIdentityValue = null;

    /**
     * Get the associated Value Object. A new Value Object is created
     * and filled from the persistent fields on every call.
     */
    public UnitIdentityValue getUnitIdentityValue() {
        // A fresh object is made per call, so callers may change the returned value without
        // touching the bean until they pass it back.
        UnitIdentityValue = new UnitIdentityValue();
        try {
            // Fill the composite aggregate attributes
            UnitIdentityValue.setUnitId(getUnitId());
            UnitIdentityValue.setName(getName());
            UnitIdentityValue.setUnitKind(getUnitKind());
            UnitIdentityValue.setPosition(getPosition());
            UnitIdentityValue.setImageName(getImageName());
        } catch (Exception e) {
            throw new EJBException(e);
        }
        return UnitIdentityValue;
    }

    /**
     * Set the associated Value Object.
     */
    public void setUnitIdentityValue(UnitIdentityValue valueHolder) {
        try {
            // unitId is not copied because the key is fixed at creation, so a value object
            // carrying another unitId cannot move the entity.
            setName(valueHolder.getName());
            setUnitKind(valueHolder.getUnitKind());
            setPosition(valueHolder.getPosition());
            setImageName(valueHolder.getImageName());
        } catch (Exception e) {
            // Wrapping in EJBException makes the container roll back the transaction and discard
            // this instance.
            throw new EJBException(e);
        }
    }

    /**
     * Get attribute unitId
     */
    public abstract long getUnitId();

    /**
     * Set attribute unitId
     */
    public abstract void setUnitId(long unitId);

    /**
     * Get attribute name
     */
    public abstract String getName();

    /**
     * Set attribute name
     */
    public abstract void setName(String name);

    /**
     * Get attribute unitKind
     */
    public abstract String getUnitKind();

    /**
     * Set attribute unitKind
     */
    public abstract void setUnitKind(String unitKind);

    /**
     * Get attribute position
     */
    public abstract int getPosition();

    /**
     * Set attribute position
     */
    public abstract void setPosition(int position);

    /**
     * Get attribute imageName
     */
    public abstract String getImageName();

    /**
     * Set attribute imageName
     */
    public abstract void setImageName(String imageName);
}
