package de.seldelia.wwt.logic.ejb.general.unit.entity.group;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * This class represents the mapping from basic unit to view group.
 */
public interface UnitBasicGroupRelHome extends EJBHome {

    /** JNDI component name of the remote access */
    public final static String COMP_NAME = "java:comp/env/ejb/UnitBasicGroupRel";

    /** JNDI remote access name */
    public final static String JNDI_NAME = "UnitBasicGroupRel";

    /** Create function for the home class */
    public UnitBasicGroupRel create(long idGroup, long idBasic)
            throws CreateException, RemoteException;

    /**
     * Finds all objects of this type. This method corresponds to a standard
     * EJB. The return is an empty collection if no object can be found.
     * 
     * @return collection of objects of the entity
     * @throws FinderException
     *             when an error occurs
     * @throws RemoteException
     *             when the remote call fails
     */
    public Collection findAll() throws FinderException, RemoteException;

	/**
	 * Finds all objects with the given group id. The return is an empty
	 * collection if no object can be found.
	 * 
	 * @param idGroup
	 *            the id of the group
	 * @return collection with objects of the entity
	 * @throws FinderException
	 *             when an error occurs
	 * @throws RemoteException
	 *             when the remote call fails
	 */
	public Collection findByGroupId(long idGroup) throws FinderException,
			RemoteException;

	/**
	 * Finds all objects with the given basic id. The return is an empty
	 * collection if no object can be found.
	 * 
	 * @param idService
	 *            the id of the basic unit
	 * @return collection with objects of the entity
	 * @throws FinderException
	 *             when an error occurs
	 * @throws RemoteException
	 *             when the remote call fails
	 */
	public Collection findByBasicId(long idService) throws FinderException,
			RemoteException;
	
	/** Find all entities by given unit id
	 * 
	 * @param unitId
	 *            the id of the unit
	 * @return collection with objects of the entity
	 * @throws FinderException
	 *             when an error occurs
	 * @throws RemoteException
	 *             when the remote call fails
	 */
	public Collection findByUnitId(long unitId) throws FinderException, RemoteException;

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
     * @throws RemoteException
     *             when the remote call fails
     */
    public UnitBasicGroupRel findByPrimaryKey(UnitBasicGroupRelPK key)
            throws FinderException, RemoteException;

}
