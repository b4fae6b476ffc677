package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache;

/**
 * Remote interface for FisStaffCache.
 * 
 */
public interface FisStaffCache extends javax.ejb.EJBObject
{
   /**
    * Update cache entry with data provided. Data provided is set into the object if supported (CMP).
    */
   public void setFisStaffCacheValue(FisStaffCacheValue data)
      throws java.rmi.RemoteException;


   /**
    * Returns a value object containing entity's current field state.
    */
   public FisStaffCacheValue getFisStaffCacheValue()
      throws java.rmi.RemoteException;

   /**
    * Returns the object id for this cache entry.
    */
   public String getPersonalNumber()
      throws java.rmi.RemoteException;


   /**
    * Returns the customer creation time of the external record upon which this cached value
    * is based. If the value is 0 this cached value is not based on a record but only a flight
    * relation exists. 
    */
   public long getCustomerCreateTime()
      throws java.rmi.RemoteException;


   /**
    * Returns  time when this data was received.
    */
   public long getReceiveTime()
      throws java.rmi.RemoteException;


   /**
    * Returns first name of staff this cached value represents.
    */
   public String getFirstName()
      throws java.rmi.RemoteException;


   /**
    * Returns last name of staff cached.
    */
   public String getLastName()
      throws java.rmi.RemoteException;


   /**
    * Getter for property shortName.
    * @return Value of property shortName.
    */
   public String getShortName()
      throws java.rmi.RemoteException;


    /** Getter for property uniqueFlightNumber.
     * @return Value of property uniqueFlightNumber.
     */
    public String getUniqueFlightNumber()
      throws java.rmi.RemoteException;

    /** Getter for property teamId.
     * @return Value of property teamId.
     */
    public String getTeamId()
      throws java.rmi.RemoteException;

    /** Getter for property staffFunctionCode.
     * @return Value of property staffFunctionCode.
     */
    public String getStaffFunctionCode()
       throws java.rmi.RemoteException;

}
