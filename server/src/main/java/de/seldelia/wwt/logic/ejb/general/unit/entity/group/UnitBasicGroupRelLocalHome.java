package de.seldelia.wwt.logic.ejb.general.unit.entity.group;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * This class represents the mapping from basic unit to view group.
 */
public interface UnitBasicGroupRelLocalHome extends EJBLocalHome {

    /** JNDI component name of the local access */
    public final static String COMP_NAME = "java:comp/env/ejb/UnitBasicGroupRelLocal";

    /** JNDI local access name */
    public final static String JNDI_NAME = "UnitBasicGroupRelLocal";

    /** Create function for the local home class */
    public UnitBasicGroupRelLocal create(long idGroup, long idBasic)
            throws CreateException;

    /**
     * Finds all objects of this type. This method corresponds to a standard
     * EJB. The return is an empty collection if no object can be found.
     * 
     * @return collection of objects of the entity
     * @throws FinderException
     *             when an error occurs
     */
    public Collection findAll() throws FinderException;

	/**
	 * Finds all objects with the given group id. The return is an empty
	 * collection if no object can be found.
	 * 
	 * @param idGroup
	 *            the id of the group
	 * @return collection of objects of the entity
	 * @throws FinderException
	 *             when an error occurs
	 */
	public Collection findByGroupId(long idGroup) throws FinderException;

	/**
	 * Finds all objects with the given basic id. The return is an empty
	 * collection if no object can be found.
	 * 
	 * @param idService
	 *            the id of the basic unit
	 * @return collection of objects of the entity
	 * @throws FinderException
	 *             when an error occurs
	 */
	public Collection findByBasicId(long idService) throws FinderException;

	/** Find all entities by given unit id
	 * 
	 * @param unitId
	 *            the id of the unit
	 * @return collection of objects of the entity
	 * @throws FinderException
	 *             when an error occurs
	 */
	public Collection findByUnitId(long unitId) throws FinderException;
	
    /**
     * Finds the object of this type by its primary key. This method
     * corresponds to a standard EJB. If no object can be found, a
     * FinderException is thrown.
     * 
     * @param key
     *            the primary key object, which qualifies this entity
     * @return single object of the entity
     * @throws FinderException
     *             when an error occurs including the case, where the entity was
     *             not found
     */
    public UnitBasicGroupRelLocal findByPrimaryKey(UnitBasicGroupRelPK key) throws FinderException;

}
