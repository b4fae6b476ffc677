package de.seldelia.wwt.logic.ejb.general.unit.entity.identity;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

/**
 * This class represents the basic state management methods and the callback
 * methods for the UnitIdentity bean.
 */
public abstract class UnitIdentityBean extends BaseEntityBean implements EntityBean {
    /**
     * Create a UnitIdentity given a Value Object.
     */
    public UnitIdentityPK ejbCreate(UnitIdentityValue valueHolder) throws CreateException {
        // The key field has to be set before anything else. The container reads it after ejbCreate
        // returns, and a CMP key field may not change after creation, which is why
        // setUnitIdentityValue leaves it alone.
        setUnitId(valueHolder.getUnitId());
        setUnitIdentityValue(valueHolder);
        // Container-managed beans return null here, and the container builds the UnitIdentityPK
        // from the unitId field.
        return null;
    }

    /**
     * Initialize variables not initialized by the container, namely relations.
     */
    public void ejbPostCreate(UnitIdentityValue valueHolder) throws CreateException {
        // Currently nothing to do
    }

    /**
     * Abstract accessor for the value object. That is, getUnitIdentityValue will be
     * implemented by the ContainerManaged child which subclasses this
     * bean.
     */
    public abstract UnitIdentityValue getUnitIdentityValue();

    /**
     * Abstract accessor for the value object. That is, setUnitIdentityValue will be
     * implemented by the ContainerManaged child which subclasses this
     * bean.
     */
    public abstract void setUnitIdentityValue(UnitIdentityValue valueHolder);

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

    // Relations
    // Getter and setter for the "unitModel" relation
    public abstract UnitModelLocal getUnitModel();

    /**
     * This is a container-managed relation. It may be set from ejbPostCreate but not from
     * ejbCreate, where the entity has no identity yet.
     */
    public abstract void setUnitModel(UnitModelLocal unitModelLocal);
}
