package de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface/view for FisStaffHistory Bean.<br>
 * Lists all available finder methods.<br>
 * @jboss.container-configuration
 *      name = "Instance Per Transaction CMP 2.x EntityBean"
 * @ejb.interface extends="javax.ejb.EJBHome"
 *                generate="remote"
 *                remote-class="de.seldelia.wwt.logic.ejb.dataIn.fisStaff.history.FisStaffHistoryHome"
 * @ejb.bean
 *                name="dataIn/fisStaff/HistoryEJB"
 *                jndi-name="FisStaffHistory"
 *                type="CMP"
 *                local-jndi-name="FisStaffHistoryLocal"
 * @ejb.finder    signature="java.util.Collection findByPersonalNumber(java.lang.String personalNumber)"
 *                local="true"
 * @ejb.finder    signature="java.util.Collection findAll()"
 *                local="true"
 * @ejb.finder    signature="java.util.Collection findByPersonalNumberAndFlightNumber(java.lang.String personalNumber, java.lang.String FlightNumber)"
 *                local="true"
 * @generated
 */
public interface FisStaffHistoryHome
   extends EJBHome
{
   public static final String COMP_NAME="java:comp/env/ejb/FisStaffHistory";
   public static final String JNDI_NAME="FisStaffHistory";

   /**
    * @throws RemoteException
    * @throws CreateException
    * @return FisStaffHistory
    * @generated
    */
   public FisStaffHistory create(FisStaffHistoryValue FisStaffHistoryValue)
      throws CreateException, RemoteException;

   
   /**
    * @throws RemoteException
    * @throws FinderException
    * @generated
    */
   public Collection findAll()
      throws FinderException, RemoteException;

   /**
    * @throws RemoteException
    * @throws FinderException
    * @generated
    */
   public Collection findByPersonalNumber(java.lang.String personalNumber)
      throws FinderException, RemoteException;

   /**
    * @throws RemoteException
    * @throws FinderException
    * @generated
    */
   public Collection findByPersonalNumberAndFlightNumber(java.lang.String personalNumber, java.lang.String FlightNumber)
      throws FinderException, RemoteException;

   
   /**
    * @throws RemoteException
    * @throws FinderException
    * @generated
    */
   public FisStaffHistory findByPrimaryKey(FisStaffHistoryPK key)
      throws FinderException, RemoteException;
}
