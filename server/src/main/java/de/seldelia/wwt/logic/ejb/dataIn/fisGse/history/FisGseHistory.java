package de.seldelia.wwt.logic.ejb.dataIn.fisGse.history;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote component interface of the entity. Every call may fail with RemoteException, and values
 * pass to the caller by serialization.
 */
public interface FisGseHistory extends EJBObject
{

    /**
	 * This method sets the FisGseHistoryValue object belonging to the identity of this object
	 * without the need to get the FisGseHistoryValue object first by using getFisGseHistoryValue.
	 */
	public void setFisGseHistoryValue(FisGseHistoryValue otherValue) throws RemoteException;
	
	/**
	 * This method gets a copy of the FisGseHistoryValue object belonging to the identity of this object.
	 * It is important to remember that this object is just a copy. To change the database values you must
	 * use setFisGseHistoryValue.
	 */
	public FisGseHistoryValue getFisGseHistoryValue() throws RemoteException;

	/**
	 * Primary key value, assigned from the sequence when the entity is created.
	 */
	public long getGseHistoryId() throws RemoteException;
	
	public String getCustomerGseCode() throws RemoteException;
	
	public long getCustomerCreateTime() throws RemoteException;
	
	public long getReceiveTime() throws RemoteException;
	
	public String getGseDescription() throws RemoteException;
	
	public String getUniqueFlightNumber() throws RemoteException;
	


}
