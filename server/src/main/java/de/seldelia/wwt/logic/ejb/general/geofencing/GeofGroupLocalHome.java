package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * The Local Home Interface for the GeofGroup Entity Bean.
 */
public interface GeofGroupLocalHome extends EJBLocalHome {
    // Portable JNDI names
    public static final String COMP_NAME= "java:comp/env/ejb/GeofGroupLocal";
    /**
     * GeofGroupUtil.getLocalHome looks up COMP_NAME, which differs from the remote home's name.
     */
    public static final String JNDI_NAME= "GeofGroupLocal";
	/* Create Methods */
	public GeofGroupLocal create(GeofGroupValue GeofGroupValue) throws CreateException;


	/* Find Methods */
	public GeofGroupLocal findByPrimaryKey(GeofGroupPK geofPK) throws FinderException;
	/**
	 * No match gives an empty collection rather than an exception.
	 */
	public Collection findByGeofGroupId(long id) throws FinderException;
	public Collection findAll() throws FinderException;
 
 }
