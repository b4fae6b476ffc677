/*
 * Remote factory and finders for area entities. create assigns the next id itself, and getMaxId
 * and guessAreaIdByAreaName are home methods run by the bean class.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface AreaHome extends EJBHome 
{
	public static final String COMP_NAME="java:comp/env/ejb/Area";
	public static final String JNDI_NAME="Area";
	
	/**
	 * Fails with CreateException when the area name is longer than 10 characters. Otherwise the
	 * new id is max id + 1, or 1 when getMaxId yields -1.
	 */
	public Area create(AreaValue areaValue)
		throws javax.ejb.CreateException, java.rmi.RemoteException;

	public java.util.Collection findAll()
	  throws javax.ejb.FinderException, java.rmi.RemoteException;

	public java.util.Collection findByVicinity(int latMsec, int longMsec)
		throws javax.ejb.FinderException, java.rmi.RemoteException;
	
	public java.util.Collection findOrderedByPriority()
		throws javax.ejb.FinderException, java.rmi.RemoteException;

	/**
	 * Ermittlung aller Areas, aber nach Prioritaet geordnet und dadurch, welche fuer einen Airport relevant sind! 
	 * @param airportid Airport ID
	 * @return Collection of Area instances
	 * @throws FinderException, RemoteException
	 */
	public java.util.Collection findOrderedByPriorityByAirport(long airportid)
		throws javax.ejb.FinderException, java.rmi.RemoteException;

	public java.util.Collection findAreasNotAllocatedToUnit()
		throws javax.ejb.FinderException, java.rmi.RemoteException;
	public java.util.Collection findAreasAllocatedToUnit()
		throws javax.ejb.FinderException, java.rmi.RemoteException;

	public Area findByPrimaryKey(AreaPK key)
		throws javax.ejb.FinderException, java.rmi.RemoteException;

	/**
	 * Returns -1 when the max id query throws a finder exception.
	 */
	public int getMaxId()
		throws java.rmi.RemoteException;

	/**
	 * Throws ObjectNotFoundException when no area has that name; with several matches it returns
	 * the id of the first one found.
	 */
	public int guessAreaIdByAreaName(String area)
	    throws FinderException, java.rmi.RemoteException;
}
