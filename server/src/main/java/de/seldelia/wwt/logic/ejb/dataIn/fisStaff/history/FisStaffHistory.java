package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for FisStaffHistory.
 * @see de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history.FisStaffHistoryBean
 */
public interface FisStaffHistory
   extends EJBObject
{
   /**
    * Sets the associated value-object.<br>
    * Possible update-collision to be catch by the caller.
    * @param FisStaffHistoryValue a value-object representing this entity.
    * @throws RemoteException
    */   
   public void setFisStaffHistoryValue(FisStaffHistoryValue FisStaffHistoryValue)
      throws RemoteException;


   /**
    * Gets the associated value-object for this entity.<br>
    * @return FisStaffHistoryValue a value-object representing this entity.
    * @throws RemoteException   
    */
   public FisStaffHistoryValue getFisStaffHistoryValue()
      throws RemoteException;


   /**
    * Gets the attribute value staffHistoryId.
    * @return staffHistoryId
    */
   public long getStaffHistoryId()
      throws RemoteException;


   /**
    * Gets the attribute value personalNumber.
    * @return personalNumber
    */
   public String getPersonalNumber()
      throws RemoteException;


   /**
    * Gets the attribute value customerCreateTime.
    * @return customerCreateTime
    */
   public long getCustomerCreateTime()
      throws RemoteException;


   /**
    * Gets the attribute value receiveTime.
    * @return receiveTime
    */
   public long getReceiveTime()
      throws RemoteException;


   /**
    * Gets the attribute value firstName.
    * @return firstName
    */
   public String getFirstName()
      throws RemoteException;


   /**
    * Gets the attribute value lastName.
    * @return lastName
    */
   public String getLastName()
      throws RemoteException;


   /**
    * Gets the attribute value shortName.
    * @return shortName
    */
   public String getShortName()
      throws RemoteException;


   /**
    * Gets the attribute value uniqueFlightNumber.
    * @return uniqueFlightNumber
    */
   public String getUniqueFlightNumber()
      throws RemoteException;


   /**
    * Gets the attribute value teamId.
    * @return teamId
    */
   public String getTeamId()
      throws RemoteException;


   /**
    * Gets the attribute value staffFunctionCode.
    * @return staffFunctionCode
    */
   public String getStaffFunctionCode()
      throws RemoteException;

}
