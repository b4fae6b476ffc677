package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * Entity Beans comprise the implementation methods for the EJB container.<br>
 * This class handles the database-core.<br>
 * Changes for db-changes should be performed in this file only.<br>
 * @jboss.container-configuration
 *      name = "Instance Per Transaction CMP 2.x EntityBean"
 * @jboss.entity-command name="hsqldb-fetch-key"
 * @ejb.transaction type="Required" 
 * @ejb.persistence table-name = "AIE_FIS_STAFF_HISTORY" 
 */
public abstract class FisStaffHistoryCMP
   extends FisStaffHistoryBean
   implements EntityBean
{
   private FisStaffHistoryValue FisStaffHistoryValue = null;

   
   /* -------------------------------------------------------------------------
    *  Standard Methods
    * -------------------------------------------------------------------------
    */
   
   
   /**
    * Gets the associated value-object for this entity.<br>
    * @return staff a value-object representing this entity.
    * @generated 
    */
   public FisStaffHistoryValue getFisStaffHistoryValue()
   {
      FisStaffHistoryValue = new FisStaffHistoryValue();
      try {
         
         FisStaffHistoryValue.setStaffHistoryId(getStaffHistoryId());
         FisStaffHistoryValue.setPersonalNumber(getPersonalNumber());
         FisStaffHistoryValue.setCustomerCreateTime(getCustomerCreateTime());
         FisStaffHistoryValue.setReceiveTime(getReceiveTime());
         FisStaffHistoryValue.setFirstName(getFirstName());
         FisStaffHistoryValue.setLastName(getLastName());
         FisStaffHistoryValue.setShortName(getShortName());
         FisStaffHistoryValue.setUniqueFlightNumber(getUniqueFlightNumber());
         FisStaffHistoryValue.setTeamId(getTeamId());
         FisStaffHistoryValue.setStaffFunctionCode(getStaffFunctionCode());

      }
      catch (Exception e) {
         throw new EJBException(e);
      }
      return FisStaffHistoryValue;
   }

   /**
    * Sets the associated value-object.<br>
    * Possible update-collision to be catch by the caller.
    * @param valueHolder a value-object representing this entity.
    * @generated 
    */
   public void setFisStaffHistoryValue(FisStaffHistoryValue valueHolder)
   {
      try {
         setPersonalNumber(valueHolder.getPersonalNumber());
         setCustomerCreateTime(valueHolder.getCustomerCreateTime());
         setReceiveTime(valueHolder.getReceiveTime());
         setFirstName(valueHolder.getFirstName());
         setLastName(valueHolder.getLastName());
         setShortName(valueHolder.getShortName());
         setUniqueFlightNumber(valueHolder.getUniqueFlightNumber());
         setTeamId(valueHolder.getTeamId());
         setStaffFunctionCode(valueHolder.getStaffFunctionCode());

      }
      catch (Exception e) {
         throw new EJBException(e);
      }
   }


   /* -------------------------------------------------------------------------
    *  Setter/Getter
    * -------------------------------------------------------------------------
    */

   
   
   /**
    * CMP-Property staffHistoryId
    * @ejb.fget column-name = "STAFF_HISTORY_ID" jdbc-type="DECIMAL" sql-type="DECIMAL(16)" primkey-field="true"
    * @ejb.fset column-name = "STAFF_HISTORY_ID" jdbc-type="DECIMAL" sql-type="DECIMAL(16)" primkey-field="true"
    * @generated
    */
   public abstract long getStaffHistoryId();
   public abstract void setStaffHistoryId(long newValue);

   
   /**
    * CMP-Property personalNumber
    * @ejb.fget column-name = "PERSONAL_NUMBER" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @ejb.fset column-name = "PERSONAL_NUMBER" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @generated
    */
   public abstract String getPersonalNumber();
   public abstract void setPersonalNumber(String newValue);

   
   /**
    * CMP-Property customerCreateTime
    * @ejb.fget column-name = "CUSTOMER_CREATE_TIME" jdbc-type="DECIMAL" sql-type="DECIMAL(20)"
    * @ejb.fset column-name = "CUSTOMER_CREATE_TIME" jdbc-type="DECIMAL" sql-type="DECIMAL(20)"
    * @generated
    */
   public abstract long getCustomerCreateTime();
   public abstract void setCustomerCreateTime(long newValue);

   
   /**
    * CMP-Property receiveTime
    * @ejb.fget column-name = "RECEIVE_TIME" jdbc-type="DECIMAL" sql-type="DECIMAL(20)" insert-readonly="true"
    * @ejb.fset column-name = "RECEIVE_TIME" jdbc-type="DECIMAL" sql-type="DECIMAL(20)" update-readonly="true"
    * @generated
    */
   public abstract long getReceiveTime();
   public abstract void setReceiveTime(long newValue);

   
   /**
    * CMP-Property firstName
    * @ejb.fget column-name = "FIRST_NAME" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @ejb.fset column-name = "FIRST_NAME" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @generated
    */
   public abstract String getFirstName();
   public abstract void setFirstName(String newValue);

   
   /**
    * CMP-Property lastName
    * @ejb.fget column-name = "LAST_NAME" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @ejb.fset column-name = "LAST_NAME" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @generated
    */
   public abstract String getLastName();
   public abstract void setLastName(String newValue);

   
   /**
    * CMP-Property shortName
    * @ejb.fget column-name = "SHORT_NAME" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @ejb.fset column-name = "SHORT_NAME" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @generated
    */
   public abstract String getShortName();
   public abstract void setShortName(String newValue);

   
   /**
    * CMP-Property uniqueFlightNumber
    * @ejb.fget column-name = "UNIQUE_FLIGHT_NUMBER" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @ejb.fset column-name = "UNIQUE_FLIGHT_NUMBER" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @generated
    */
   public abstract String getUniqueFlightNumber();
   public abstract void setUniqueFlightNumber(String newValue);

   
   /**
    * CMP-Property teamId
    * @ejb.fget column-name = "TEAM_ID" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @ejb.fset column-name = "TEAM_ID" jdbc-type="VARCHAR" sql-type="VARCHAR(50)"
    * @generated
    */
   public abstract String getTeamId();
   public abstract void setTeamId(String newValue);

   
   /**
    * CMP-Property staffFunctionCode
    * @ejb.fget column-name = "STAFF_FUNCTION_CODE" jdbc-type="VARCHAR" sql-type="VARCHAR(20)"
    * @ejb.fset column-name = "STAFF_FUNCTION_CODE" jdbc-type="VARCHAR" sql-type="VARCHAR(20)"
    * @generated
    */
   public abstract String getStaffFunctionCode();
   public abstract void setStaffFunctionCode(String newValue);

}
