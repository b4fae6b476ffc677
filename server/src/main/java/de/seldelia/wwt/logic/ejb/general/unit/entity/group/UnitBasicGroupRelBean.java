package de.seldelia.wwt.logic.ejb.general.unit.entity.group;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

/**
 * Persistent fields are abstract accessors that the container implements.
 */
public abstract class UnitBasicGroupRelBean extends BaseEntityBean implements
        EntityBean {

    /**
     * Constructor for parameters, called by the container.
     *
     * @param idGroup       long
     * @param idBasic       long
     */
    public UnitBasicGroupRelPK ejbCreate(long idGroup, long idBasic)
            throws CreateException {
        // Both ids make up UnitBasicGroupRelPK, so they must be set here in ejbCreate. CMP key
        // fields cannot be assigned in ejbPostCreate or changed later.
        setIdGroup(idGroup);
        setIdBasic(idBasic);
        // return is ignored, but the primary key type is required
        return null;
    }

    /**
     * Post-Constructor, called by the container.
     *
     * @param idGroup       long
     * @param idBasic       long
     */
    public void ejbPostCreate(long idGroup, long idBasic) throws CreateException {
        /* nothing to do here */
    }

    /** Getter for idGroup */
    public abstract long getIdGroup();

    /** Getter for idBasic */
    public abstract long getIdBasic();

    /** Setting a new field value for idGroup */
    public abstract void setIdGroup(long idGroup);

    /** Setting a new field value for idBasic */
    public abstract void setIdBasic(long idBasic);

}
