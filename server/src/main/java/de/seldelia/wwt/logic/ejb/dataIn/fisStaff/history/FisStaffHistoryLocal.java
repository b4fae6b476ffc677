package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history;

import javax.ejb.EJBLocalObject;

/**
 * Local Interface for FisStaffHistory Bean.<br>
 * Limits access to local clients only.<br>
 * Is implemented by the bean-instances and can be used to access their 
 * properties.<br>
 * @ejb.interface extends="javax.ejb.EJBLocalObject"
                  generate="local"
                  local-class="de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history.FisStaffHistoryLocal"
 * @generated
 */
public interface FisStaffHistoryLocal
   extends EJBLocalObject
{
   /**
    * Sets the associated value-object.<br>
    * Possible update-collision to be catch by the caller.
    * @param FisStaffHistoryValue a value-object representing this entity.
    * @generated
    */   
   public void setFisStaffHistoryValue(FisStaffHistoryValue FisStaffHistoryValue);


   /**
    * Gets the associated value-object for this entity.<br>
    * @return FisStaffHistoryValue a value-object representing this entity.
    * @generated   
    */
   public FisStaffHistoryValue getFisStaffHistoryValue();


   /**
    * Gets the attribute value staffHistoryId.
    * @return staffHistoryId
    * @generated
    */
   public long getStaffHistoryId();


   /**
    * Gets the attribute value personalNumber.
    * @return personalNumber
    * @generated
    */
   public String getPersonalNumber();


   /**
    * Gets the attribute value customerCreateTime.
    * @return customerCreateTime
    * @generated
    */
   public long getCustomerCreateTime();


   /**
    * Gets the attribute value receiveTime.
    * @return receiveTime
    * @generated
    */
   public long getReceiveTime();


   /**
    * Gets the attribute value firstName.
    * @return firstName
    * @generated
    */
   public String getFirstName();


   /**
    * Gets the attribute value lastName.
    * @return lastName
    * @generated
    */
   public String getLastName();


   /**
    * Gets the attribute value shortName.
    * @return shortName
    * @generated
    */
   public String getShortName();


   /**
    * Gets the attribute value uniqueFlightNumber.
    * @return uniqueFlightNumber
    * @generated
    */
   public String getUniqueFlightNumber();


   /**
    * Gets the attribute value teamId.
    * @return teamId
    * @generated
    */
   public String getTeamId();


   /**
    * Gets the attribute value staffFunctionCode.
    * @return staffFunctionCode
    * @generated
    */
   public String getStaffFunctionCode();

}
