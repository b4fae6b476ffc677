/*
 * Remote home for the generated report entity: it creates entities from a value object, finds one
 * by key or all of them, and exposes the sequence-reset and max-id home methods of
 * GeneratedReportBean.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface for GeneratedReport.
 */
public interface GeneratedReportHome
   extends EJBHome {

   /**
    * GeneratedReportUtil.getHome() looks the remote home up under this name; getHome(environment)
    * uses JNDI_NAME.
    */
   public static final String COMP_NAME = "java:comp/env/ejb/GeneratedReport";

   /**
    * The global name, used when a caller passes its own JNDI environment.
    */
   public static final String JNDI_NAME = "GeneratedReport";

   public GeneratedReport create(GeneratedReportValue generatedReportValue)
      throws CreateException, RemoteException;

   public GeneratedReport findByPrimaryKey(GeneratedReportPK generatedReportPK)
      throws FinderException, RemoteException;

   /**
    * Fails with an unchecked exception if the select or the sequence update fails.
    */
   public void reorganizeSequence()
      throws RemoteException;

   /**
    * Returns -1 when the max-id select fails.
    */
   public long getMaxId()
      throws RemoteException;

   public Collection findAll()
      throws FinderException, RemoteException;

}
