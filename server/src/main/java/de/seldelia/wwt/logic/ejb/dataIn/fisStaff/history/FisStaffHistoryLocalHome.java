package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Home interface/view for FisStaffHistory Bean.<br>
 * Lists all available finder methods.<br>
 * @ejb.interface 
 *    extends="javax.ejb.EJBLocalHome"
 *    generate="local"
 *    local-class="de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history.FisStaffHistoryLocalHome"
 * @ejb.bean
 *    name="dataIn/fisStaff/HistoryEJBLocal"
 *    jndi-name="FisStaffHistoryLocal"
 *    type="CMP"
 * @ejb.finder
 *    signature="java.util.Collection findByPersonalNumber(java.lang.String personalNumber)"
 * @ejb.finder
 *    signature="java.util.Collection findAll()"
 * @ejb.finder
 *    signature="java.util.Collection findByPersonalNumberAndFlightNumber(java.lang.String personalNumber, java.lang.String UniqueFlightNumber)"
 * @generated
 */
public interface FisStaffHistoryLocalHome
   extends EJBLocalHome
 {
   public static final String COMP_NAME="java:comp/env/ejb/FisStaffHistoryLocal";
   public static final String JNDI_NAME="FisStaffHistoryLocal";

   /**
    * @throws CreateException
    * @return FisStaffHistoryLocal
    * @generated
    */
   public FisStaffHistoryLocal create(FisStaffHistoryValue FisStaffHistoryValue)
      throws CreateException;

   
   /**
    * @throws FinderException
    * @generated
    */
   public Collection findAll()
      throws FinderException;

   /**
    * @throws FinderException
    * @generated
    */
   public Collection findByPersonalNumber(java.lang.String personalNumber)
      throws FinderException;

   /**
    * @throws FinderException
    * @generated
    */
   public Collection findByPersonalNumberAndFlightNumber(java.lang.String personalNumber, java.lang.String UniqueFlightNumber)  
      throws FinderException;

   
   
   /**
    * @throws FinderException
    * @generated
    */
   public FisStaffHistoryLocal findByPrimaryKey(FisStaffHistoryPK key)
      throws FinderException;
   
  }
