package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for the unit entity; GeofUnitModelUtil.getLocalHome looks it up under the same name
 * as COMP_NAME.
 */
public interface GeofUnitModelLocalHome extends EJBLocalHome {

	/** JNDI name used in the local ejb reference defined in the &lt;ejb-local-ref>
	 * tag of deploy descriptor.
	 */
	String COMP_NAME="java:comp/env/ejb/GeofUnitModelLocal";

	/** JNDI name of the EJBLocalHome for the associated EJB.
	 */
	String JNDI_NAME="GeofUnitModelLocal";

	/**
	 * The key is taken from the dto's unitId.
	 */
	GeofUnitModelLocal create(GeofUnitModelValue dto)
			 throws CreateException;

	GeofUnitModelLocal findByPrimaryKey(GeofUnitModelPK pk)
			 throws FinderException;

	Collection findAll()
			 throws FinderException;

	/**
	 * Returns the units whose refresh flag equals the given value, or an empty collection when
	 * none match.
	 */
	Collection findByUnitGeofAreasRefresh(boolean unitGeofAreasRefresh)
			 throws FinderException;

}
