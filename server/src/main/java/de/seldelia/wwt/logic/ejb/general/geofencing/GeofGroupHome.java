package de.seldelia.wwt.logic.ejb.general.geofencing;

/**
 * The Home Interface for the GeofGroup Entity Bean.
 */
public interface GeofGroupHome extends javax.ejb.EJBHome {
    // Portable JNDI names
    public static final String COMP_NAME= "java:comp/env/ejb/GeofGroup";
    /**
     * GeofGroupUtil looks up COMP_NAME; JNDI_NAME is the bare global name.
     */
    public static final String JNDI_NAME= "GeofGroup";
	/* Create Methods */
	public GeofGroup create(GeofGroupValue GeofGroupValue) throws javax.ejb.CreateException, java.rmi.RemoteException;

	/* Find Methods */
	public GeofGroup findByPrimaryKey(GeofGroupPK geofPK) throws javax.ejb.FinderException, java.rmi.RemoteException;
	/**
	 * A finder that returns many gives an empty collection, not a FinderException, when nothing
	 * matches.
	 */
	public java.util.Collection findByGeofGroupId(long id) throws javax.ejb.FinderException, java.rmi.RemoteException;
	public java.util.Collection findAll() throws javax.ejb.FinderException, java.rmi.RemoteException;
	
	}
