package de.seldelia.wwt.logic.ejb.general.adminData;

/**
 * Facade for admin data.
 */
public interface AdminDataFacade extends javax.ejb.EJBObject
{

	/**
	 * Delete of a GData of an Area.
	 * @param areaId - the key of the Area
	 * @param gdataId - the key of the Gdata
	 * @throws java.rmi.RemoteException
	 */
	public int deleteGdata(Long areaId, Long gdataId)
		throws java.rmi.RemoteException;
}
