/*
 * Remote EJB interface through which clients fetch all areas, a map of Long keys to lists of
 * Longs, and the admin start page data, each call able to throw RemoteException.
 */
package de.seldelia.wwt.logic.web.commonData;

import de.seldelia.wwt.logic.ejb.general.area.AreaValue;
import de.seldelia.wwt.logic.web.admin.AdminStartpageDTO;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJBObject;

public interface CommonDataFacade extends EJBObject
{
	public List<AreaValue> getAllAreas() throws RemoteException;

	public HashMap<Long, List<Long>> getAllStates() throws RemoteException;
	
	public AdminStartpageDTO getAdminStartpageDTO() throws RemoteException;
	
}
