/*
 * Remote view of one area entity, used to read and write its fields, its boundary points and its
 * zones.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import java.util.ArrayList;

import javax.ejb.EJBObject;

public interface Area extends EJBObject 
{
	public void setDescription(java.lang.String description)
		throws java.rmi.RemoteException;

	/**
	 * Returns AreaPointsValue objects found for this area id, or an empty list.
	 */
	public ArrayList getPoints() throws java.rmi.RemoteException;

	public AreaValue getAreaValue() throws java.rmi.RemoteException;
	/**
	 * The area id is not changed by this call.
	 */
	public void setAreaValue(AreaValue areaValue)
		throws java.rmi.RemoteException;

	public java.util.Collection getZones() throws java.rmi.RemoteException;
}
