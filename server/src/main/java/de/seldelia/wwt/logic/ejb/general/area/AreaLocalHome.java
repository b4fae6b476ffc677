/*
 * Local home of the area entity, which creates an area from an AreaValue and declares finders and
 * helpers that return areas or area ids. AreaUtil.getLocalHome looks it up under the name held in
 * COMP_NAME. AreaPointsBean calls findByPrimaryKey on it with an AreaPK built from a point's area
 * id.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AreaLocalHome
extends EJBLocalHome {

	/**
	 * Resolves to "java:comp/env/ejb/AreaLocal", the same name AreaUtil.getLocalHome uses as a
	 * literal.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/" + "AreaLocal";
	public static final String JNDI_NAME="AreaLocal" ;

	public abstract AreaLocal create(AreaValue value)
	throws CreateException;

	public abstract Collection findAll()
	throws FinderException;

	public abstract Collection findByVicinity(int minLatMsec,
                                                        int maxLatMsec
	) throws FinderException;
	public abstract Collection findOrderedByPriority()
	throws FinderException;

	public abstract Collection findOrderedByPriorityByAirport(long cdfeId)
	throws FinderException;

	public abstract Collection findAreasNotAllocatedToUnit()
	throws FinderException;

	public abstract Collection findAreasAllocatedToUnit()
	throws FinderException;

	public abstract AreaLocal findByPrimaryKey(AreaPK areaPk)
	throws FinderException;
	public abstract int getMaxId();

	public int guessAreaIdByAreaName(String areaName) throws FinderException;
}
