package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache;

/** Local interface for Enterprise Bean: FisStaffCache
* Use getFisStaffCacheValue() to get a fully populated "Value Object" of this components entity properties.
*/
public interface FisStaffCacheLocal extends javax.ejb.EJBLocalObject
{
   /**
    * Update cache entry with data provided. Data provided is set into the object if supported (CMP).
    */
   public void setFisStaffCacheValue(FisStaffCacheValue data);

   /**
    * Returns a value object containing entity's current field state.
    */
   public FisStaffCacheValue getFisStaffCacheValue();

   /**
    * Returns the object id for this cache entry.
    */
   public java.lang.String getPersonalNumber();


   /**
    * Returns the customer creation time of the external record upon which this cached value
    * is based. If the value is 0 this cached value is not based on a record but only a relation
    * exists. 
    */
   public long getCustomerCreateTime();


   /**
    * Returns  time when this data was received.
    */
   public long getReceiveTime();


   /**
    * Returns first name of staff this cached value represents.
    */
   public java.lang.String getFirstName();


   /**
    * Returns last name of staff cached.
    */
   public java.lang.String getLastName();


   /**
    * Getter for property shortName.
    * @return Value of property shortName.
    */
   public java.lang.String getShortName();


    /** Getter for property uniqueFlightNumber.
     * @return Value of property uniqueFlightNumber.
     */
    public java.lang.String getUniqueFlightNumber();

    /** Getter for property teamId.
     * @return Value of property teamId.
     */
    public java.lang.String getTeamId();

    /** Getter for property staffFunctionCode.
     * @return Value of property staffFunctionCode.
     */
    public java.lang.String getStaffFunctionCode();

}
