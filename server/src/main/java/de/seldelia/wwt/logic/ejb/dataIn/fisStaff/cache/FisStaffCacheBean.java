package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache;

import de.seldelia.util.ejb.BaseEntityBean;

/**
 * Bean implementation class for Enterprise Bean: FisStaffCache.
 * @ejb:bean  name="FisStaffCache"
 *           jndi-name="ejb/FisStaffCache"
 *           type="CMP"
 *           cmp-version="2.x"
 *           view-type="both"
 *           local-jndi-name="ejb/FisStaffCacheLocal"
 * @ejb:finder signature="java.util.Collection findAll()"
 * @ejb:finder signature="java.util.Collection findByPersonalNumber(java.lang.String personalNumber)"
 * @ejb:finder signature="java.util.Collection findByPersonalNumberAndFlightNumber(java.lang.String personalNumber, java.lang.String uniqueFlightNumber)"
 * @ejb:finder signature="java.util.Collection findByUniqueFlightNumber(java.lang.String uniqueFlightNumber)"
 */
public abstract class FisStaffCacheBean extends BaseEntityBean
   implements javax.ejb.EntityBean
{
   private static final org.apache.commons.logging.Log log = org.apache.commons.logging.LogFactory.getLog(FisStaffCacheBean.class);

   /**
    * Creates new staff cache entry. Values passed will be initialized. 
    */
   public FisStaffCachePK ejbCreate(FisStaffCacheValue value)
      throws javax.ejb.CreateException
   {
      // set values
      this.setPersonalNumber(value.getPersonalNumber());
      // Both key parts are set here because setFisStaffCacheValue copies every field except
      // personalNumber and uniqueFlightNumber; without these two lines the key would stay unset.
      this.setUniqueFlightNumber(value.getUniqueFlightNumber());
      // Fills the other fields, receive time included, from the value. A null value already fails
      // with NullPointerException one line earlier.
      this.setFisStaffCacheValue(value);

      // A CMP ejbCreate returns null; the container builds the FisStaffCachePK from the two key
      // fields set above.
      return null;
   }

   /**
    * Creates new staff cache entry with empty or default values. 
    */
   public FisStaffCachePK ejbCreate(java.lang.String personalNumber, java.lang.String uniqueFlightNumber)
      throws javax.ejb.CreateException
   {
      // set values
      this.setPersonalNumber(personalNumber);
      // A customer create time of 0 marks an entry based on no received staff record, only on the
      // relation between a person and a flight.
      this.setCustomerCreateTime(0);
      // Text fields start as empty strings rather than null, so a placeholder entry returns ""
      // from every name, team and function getter.
      this.setFirstName("");
      this.setLastName("");
      this.setShortName("");
      // Together with personalNumber this forms the key, so a second create with the same pair
      // fails with a CreateException from the container.
      this.setUniqueFlightNumber(uniqueFlightNumber);
      this.setTeamId("");
      this.setStaffFunctionCode("");

      return null;
   }

   /**
    * The EJB specification requires a matching ejbPostCreate for each ejbCreate; nothing is left
    * to do once the entry's identity exists.
    */
   public void ejbPostCreate(FisStaffCacheValue value)
      throws javax.ejb.CreateException
   {
   }

   /**
    * Counterpart of the two-string ejbCreate. Unlike the other ejbPostCreate it declares no
    * CreateException, so it cannot veto creation with one.
    */
   public void ejbPostCreate(java.lang.String personalNumber, java.lang.String uniqueFlightNumber)
   {
   }

   // Public --------------------------------------------------------

    /**
     * Update this object's state from data provided.
     * @param data
     * @ejb:interface-method
     */
   public abstract void setFisStaffCacheValue(FisStaffCacheValue data);

    /**
     * Returns value object with this object's data
     * @ejb:interface-method
     */
   public abstract FisStaffCacheValue getFisStaffCacheValue();

    /**
     * Returns this cache entry's object id.
     * @ejb:interface-method
     * @ejb:pk-field
     * @ejb:persistent-field
     * @ejb:finder signature="java.util.Collection findByPersonalNumber(java.lang.String personalNumber)"
     *             query="SELECT OBJECT(o) FROM FisStaffCache AS o WHERE o.personalNumber = ?1"
     */
   public abstract java.lang.String getPersonalNumber();

    /**
     * This cache implementation has storage available for this value.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract void setPersonalNumber(java.lang.String personalNumber);

    /**
     * Returns customer creation time of the staff record attached to this cache entry.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract long getCustomerCreateTime();

    /**
     * This cache implementation has storage available for this value.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract void setCustomerCreateTime(long createTime);

    /**
     * Returns time this entry's data was received.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract long getReceiveTime();

    /**
     * This cache implementation has storage available for this value.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract void setReceiveTime(long receiveTime);

    /**
     * Returns first name of a staff.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract java.lang.String getFirstName();

    /**
     * This cache implementation has storage available for this value.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract void setFirstName(java.lang.String firstName);

    /**
     * Returns last name of staff.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract java.lang.String getLastName();

    /**
     * This cache implementation has storage available for this value.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract void setLastName(String lastName);

    /** Getter for property shortName.
     * @return Value of property shortName.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract java.lang.String getShortName();

    /** Setter for property shortName.
     * @param shortName New value of property shortName.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract void setShortName(java.lang.String shortName);

    /** Getter for property uniqueFlightNumber.
     * @return Value of property uniqueFlightNumber.
     * @ejb:interface-method
     * @ejb:pk-field
     * @ejb:persistent-field
     * @ejb:finder signature="java.util.Collection findByPersonalNumberAndFlightNumber(java.lang.String personalNumber, java.lang.String uniqueFlightNumber)"
     *             query="SELECT OBJECT(o) FROM FisStaffCache AS o WHERE o.personalNumber = ?1 AND o.uniqueFlightNumber = ?2"
     * @ejb:finder signature="java.util.Collection findByUniqueFlightNumber(java.lang.String uniqueFlightNumber)"
     *             query="SELECT OBJECT(o) FROM FisStaffCache AS o WHERE o.uniqueFlightNumber = ?1 ORDER BY o.personalNumber ASC"
     */
   public abstract java.lang.String getUniqueFlightNumber();

    /** Setter for property uniqueFlightNumber.
     * @param uniqueFlightNumber New value of property uniqueFlightNumber.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract void setUniqueFlightNumber(java.lang.String uniqueFlightNumber);

    /** Getter for property teamId.
     * @return Value of property teamId.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract java.lang.String getTeamId();

    /** Setter for property teamId.
     * @param teamId New value of property teamId.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract void setTeamId(java.lang.String teamId);

    /** Getter for property staffFunctionCode.
     * @return Value of property staffFunctionCode.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract java.lang.String getStaffFunctionCode();

    /** Setter for property staffFunctionCode.
     * @param staffFunctionCode New value of property staffFunctionCode.
     * @ejb:interface-method
     * @ejb:persistent-field
     */
   public abstract void setStaffFunctionCode(java.lang.String staffFunctionCode);

}
