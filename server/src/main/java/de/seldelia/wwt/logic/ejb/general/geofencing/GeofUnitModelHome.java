package de.seldelia.wwt.logic.ejb.general.geofencing;

/**
 * The Home Interface for the GeofUnitModel Entity Bean. 
 */
public interface GeofUnitModelHome extends javax.ejb.EJBHome {
    // Portable JNDI names
    public static final String COMP_NAME= "java:comp/env/ejb/GeofUnitModel";
    public static final String JNDI_NAME= "GeofUnitModel";
	/* Create Methods */
	public GeofUnitModel create(GeofUnitModelValue GeofUnitModelValue) throws javax.ejb.CreateException, java.rmi.RemoteException;

	
	/* Find Methods */
	public GeofUnitModel findByPrimaryKey(GeofUnitModelPK pk) throws javax.ejb.FinderException, java.rmi.RemoteException;
	/**
	 * Both finders return an empty collection when nothing matches; the one below selects by the
	 * refresh flag.
	 */
	public java.util.Collection findAll() throws javax.ejb.FinderException, java.rmi.RemoteException;

	/* Query Methods */
	public java.util.Collection findByUnitGeofAreasRefresh(boolean refresh) throws javax.ejb.FinderException, java.rmi.RemoteException;
	
	}
