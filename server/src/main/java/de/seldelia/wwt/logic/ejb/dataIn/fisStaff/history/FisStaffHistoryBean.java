package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Entity Beans comprise the implementation methods for the EJB container.
 */
public abstract class FisStaffHistoryBean
   extends BaseEntityBean
   implements EntityBean
{
	 private static final Log log = LogFactory.getLog(FisStaffHistoryBean.class);
	 
	 private SequenceProxy pkGenerator;

	/**
    * Lazy init of the key-generator.
    * @throws Exception
    */
   public void initSequenceProxy()
      throws Exception
   {
      if (pkGenerator == null) {
         pkGenerator = new SequenceProxy(103002L, 1);
      }
   }
   


   /**
    * ejbCreate method.
    * @param jcsFisStaffHistoryValue a value-object representing this entities data to initialize with.
    * @return FisStaffHistoryPK
    * @throws javax.ejb.CreateException
    * Create-Method.<br>
    * Sets up the pk-generator if not yet set up.<br>
    * Sets up PK-value plus all properties for this entity.
    * Only attributes related to the entity itself should be set here.<br>
    * Attributes directly related to other entities should be set in ejbPostCreate(...)
    * @generated
    */
   public FisStaffHistoryPK ejbCreate(FisStaffHistoryValue jcsFisStaffHistoryValue)
      throws CreateException
   {
      try {
         initSequenceProxy();
         setStaffHistoryId(pkGenerator.getNext());
      }
      catch (Exception ex) {
         log.error("runs during key gen into", ex);
         throw new CreateException("runs during key gen into " + ex.getMessage());
      }

     
      
      setPersonalNumber(jcsFisStaffHistoryValue.getPersonalNumber());
      setCustomerCreateTime(jcsFisStaffHistoryValue.getCustomerCreateTime());
      setFirstName(jcsFisStaffHistoryValue.getFirstName());
      setLastName(jcsFisStaffHistoryValue.getLastName());
      setShortName(jcsFisStaffHistoryValue.getShortName());
      setUniqueFlightNumber(jcsFisStaffHistoryValue.getUniqueFlightNumber());
      setTeamId(jcsFisStaffHistoryValue.getTeamId());
      setStaffFunctionCode(jcsFisStaffHistoryValue.getStaffFunctionCode());

      setFisStaffHistoryValue(jcsFisStaffHistoryValue);
      return null;
   }


   /**
    * ejbPostCreate method.
    * @param jcsFisStaffHistoryValue a value-object representing this entities data to initialize with.
    * @throws javax.ejb.CreateException
    * Sets up the relation-sets of this entity.<br>
    * Only relationships have to be handled that haven't been handled during ejbCreate(...).
    * @generated
    */
   public void ejbPostCreate(FisStaffHistoryValue jcsFisStaffHistoryValue)
      throws CreateException
   {
   }


   /**
    * Sets the associated value-object.<br>
    * Possible update-collision to be catch by the caller.
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @param FisStaffHistoryValue a value-object representing this entity.
    * @generated
    */
   public abstract void setFisStaffHistoryValue(FisStaffHistoryValue FisStaffHistoryValue);


   /**
    * Gets the associated value-object for this entity.<br>
    * @return staff a value-object representing this entity.
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @generated
    */
   public abstract FisStaffHistoryValue getFisStaffHistoryValue();


   /**
    * CMP-Property staffHistoryId
    * @ejb.fget
    * @ejb.fset
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @return staffHistoryId
    * @generated
    */
   public abstract long getStaffHistoryId();

   /**
    * @generated
    */
   public abstract void setStaffHistoryId(long staffHistoryId);

   /**
    * CMP-Property personalNumber
    * @ejb.fget
    * @ejb.fset
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @return personalNumber
    * @generated
    */
   public abstract String getPersonalNumber();

   /**
    * @generated
    */
   public abstract void setPersonalNumber(String personalNumber);

   /**
    * CMP-Property customerCreateTime
    * @ejb.fget
    * @ejb.fset
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @return customerCreateTime
    * @generated
    */
   public abstract long getCustomerCreateTime();

   /**
    * @generated
    */
   public abstract void setCustomerCreateTime(long customerCreateTime);

   /**
    * CMP-Property receiveTime
    * @ejb.fget
    * @ejb.fset
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @return receiveTime
    * @generated
    */
   public abstract long getReceiveTime();

   /**
    * @generated
    */
   public abstract void setReceiveTime(long receiveTime);

   /**
    * CMP-Property firstName
    * @ejb.fget
    * @ejb.fset
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @return firstName
    * @generated
    */
   public abstract String getFirstName();

   /**
    * @generated
    */
   public abstract void setFirstName(String firstName);

   /**
    * CMP-Property lastName
    * @ejb.fget
    * @ejb.fset
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @return lastName
    * @generated
    */
   public abstract String getLastName();

   /**
    * @generated
    */
   public abstract void setLastName(String lastName);

   /**
    * CMP-Property shortName
    * @ejb.fget
    * @ejb.fset
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @return shortName
    * @generated
    */
   public abstract String getShortName();

   /**
    * @generated
    */
   public abstract void setShortName(String shortName);

   /**
    * CMP-Property uniqueFlightNumber
    * @ejb.fget
    * @ejb.fset
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @return uniqueFlightNumber
    * @generated
    */
   public abstract String getUniqueFlightNumber();

   /**
    * @generated
    */
   public abstract void setUniqueFlightNumber(String uniqueFlightNumber);

   /**
    * CMP-Property teamId
    * @ejb.fget
    * @ejb.fset
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @return teamId
    * @generated
    */
   public abstract String getTeamId();

   /**
    * @generated
    */
   public abstract void setTeamId(String teamId);

   /**
    * CMP-Property staffFunctionCode
    * @ejb.fget
    * @ejb.fset
    * @ejb.interface-method view-type="local"
    * @ejb.permission view-type="local" role-name = "jcsAdmin"
    * @return staffFunctionCode
    * @generated
    */
   public abstract String getStaffFunctionCode();

   /**
    * @generated
    */
   public abstract void setStaffFunctionCode(String staffFunctionCode);
}
