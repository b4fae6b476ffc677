package de.seldelia.wwt.logic.ejb.general.unit.entity.group;

import javax.ejb.EntityBean;

/**
 * This class represents the mapping from basic unit to view group.
 */
public abstract class UnitBasicGroupRelCMP extends UnitBasicGroupRelBean
        implements EntityBean {

    /**
     * The accessors are redeclared abstract so the container supplies persistence for both key
     * fields.
     */
    @Override
    public abstract long getIdGroup();

	@Override
    public abstract void setIdGroup(long idGroup);

	@Override
    public abstract long getIdBasic();

	@Override
    public abstract void setIdBasic(long idBasic);

}
