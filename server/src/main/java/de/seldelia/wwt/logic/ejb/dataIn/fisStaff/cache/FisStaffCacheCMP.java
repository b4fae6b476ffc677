/*
 * Turns the persistent fields of a staff cache entry into a FisStaffCacheValue and back, leaving
 * the field storage itself to the container through the abstract accessors declared below. Reading
 * builds a fresh value object from all nine fields, while writing copies only the seven non-key
 * fields, so the key pair of personal number and flight number stays fixed once the entry exists.
 * Any exception raised while copying in either direction is rethrown as an EJBException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache;

import javax.ejb.EJBException;

/** This is a container managed persistence version of the FisStaffCache cache entities.
* @ejb:bean  name="FisStaffCache"
*           jndi-name="ejb/FisStaffCache"
*           type="CMP"
*           cmp-version="2.x"
*           view-type="both"
*           local-jndi-name="ejb/FisStaffCacheLocal"
*/
public abstract class FisStaffCacheCMP extends FisStaffCacheBean
   implements javax.ejb.EntityBean
{

   /**
    * Holds the value object built by the latest getFisStaffCacheValue call; each call replaces it
    * with a new instance, so an object returned earlier is not altered by later reads.
    */
   private FisStaffCacheValue FisStaffCacheValue = null;

// public ----------------------------------------------------------------------

   public FisStaffCacheValue getFisStaffCacheValue() {
       this.FisStaffCacheValue = new FisStaffCacheValue();

      try {
          this.FisStaffCacheValue.setPersonalNumber(getPersonalNumber());
          this.FisStaffCacheValue.setCustomerCreateTime(getCustomerCreateTime());
          this.FisStaffCacheValue.setReceiveTime(getReceiveTime());
          this.FisStaffCacheValue.setFirstName(getFirstName());
          this.FisStaffCacheValue.setLastName(getLastName());
          this.FisStaffCacheValue.setShortName(getShortName());
          this.FisStaffCacheValue.setUniqueFlightNumber(getUniqueFlightNumber());
          this.FisStaffCacheValue.setTeamId(getTeamId());
          this.FisStaffCacheValue.setStaffFunctionCode(getStaffFunctionCode());
      } catch (Exception e) {
         // EJBException is unchecked, so a failure in any getter reaches the caller without a
         // throws clause on this method.
         throw new EJBException(e);
      }

      return this.FisStaffCacheValue;
	}

   /**
    * The key fields are not copied: ejbCreate in FisStaffCacheBean sets personal number and flight
    * number before calling this, and later updates cannot move an entry to another key; a null
    * valueHolder fails on the first getter and surfaces as an EJBException.
    */
   public void setFisStaffCacheValue(FisStaffCacheValue valueHolder) {

      try {
          this.setCustomerCreateTime(valueHolder.getCustomerCreateTime());
          this.setReceiveTime(valueHolder.getReceiveTime());
          this.setFirstName(valueHolder.getFirstName());
          this.setLastName(valueHolder.getLastName());
          this.setShortName(valueHolder.getShortName());
          this.setTeamId(valueHolder.getTeamId());
          this.setStaffFunctionCode(valueHolder.getStaffFunctionCode());
      } catch (Exception e) {
         throw new EJBException(e);
      }
   }

   // CMP Fields

   /**
    * @ejb:interface-method
    * @ejb:pk-field
    * @ejb:persistent-field
    * @ejb:finder signature="java.util.Collection findByPersonalNumber(java.lang.String personalNumber)"
    */
   public abstract String getPersonalNumber();
   public abstract void setPersonalNumber(String arg);

   /**
    * @ejb:interface-method
    * @ejb:persistent-field
    */
   public abstract long getCustomerCreateTime();
   /**
    * The key-only ejbCreate in FisStaffCacheBean stores 0 here, while the value-based create takes
    * whatever the value object carries.
    */
   public abstract void setCustomerCreateTime(long arg);

    /**
    * @ejb:interface-method
    * @ejb:persistent-field
    */
   public abstract long getReceiveTime();
   public abstract void setReceiveTime(long arg);

   /**
    * @ejb:interface-method
    * @ejb:persistent-field
    */
   public abstract java.lang.String getFirstName();
   public abstract void setFirstName(java.lang.String arg);

   /**
    * @ejb:interface-method
    * @ejb:persistent-field
    */
   public abstract java.lang.String getLastName();
   public abstract void setLastName(java.lang.String arg);

    /**
     * @ejb:interface-method
     * @ejb:persistent-field
     */
    public abstract java.lang.String getShortName();
    public abstract void setShortName(java.lang.String arg);

   /**
    * @ejb:interface-method
    * @ejb:pk-field
    * @ejb:persistent-field
    * @ejb:finder signature="java.util.Collection findByPersonalNumberAndFlightNumber(java.lang.String personalNumber, java.lang.String uniqueFlightNumber)"
    */
   public abstract java.lang.String getUniqueFlightNumber();
   public abstract void setUniqueFlightNumber(java.lang.String arg);

   /**
    * @ejb:interface-method
    * @ejb:persistent-field
    */
   public abstract java.lang.String getTeamId();
   public abstract void setTeamId(java.lang.String arg);

    /**
    * @ejb:interface-method
    * @ejb:persistent-field
    */
    public abstract java.lang.String getStaffFunctionCode();
    public abstract void setStaffFunctionCode(java.lang.String arg);


}
