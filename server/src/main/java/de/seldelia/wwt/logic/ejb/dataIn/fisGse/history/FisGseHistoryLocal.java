package de.seldelia.wwt.logic.ejb.dataIn.fisGse.history;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the same entity. It has the same accessors without RemoteException and is callable
 * only inside the same container.
 */
public interface FisGseHistoryLocal extends EJBLocalObject
{

    /**
	 * This method sets the FisGseHistoryValue object belonging to the local identity of this object
	 * without the need to get the FisGseHistoryValue object first by using getFisGseHistoryValue.
	 */
	public void setFisGseHistoryValue(FisGseHistoryValue otherValue);
	
	/**
	 * This method gets a copy of the FisGseHistoryValue object belonging to the local identity of this object.
	 * It is important to remember that this object is just a copy. To change the database values you must
	 * use setFisGseHistoryValue.
	 */
	public FisGseHistoryValue getFisGseHistoryValue();

	/**
	 * Primary key value, assigned from the sequence when the entity is created.
	 */
	public long getGseHistoryId();

	public String getCustomerGseCode();
	
	public long getCustomerCreateTime();
	
	public long getReceiveTime();
	
	public String getGseDescription();
	
	public String getUniqueFlightNumber();
		
}
