/*
 * Local home for the generated report entity, offering the same create, find and home methods as
 * the remote home, but without RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for GeneratedReport.
 */
public interface GeneratedReportLocalHome
   extends EJBLocalHome {

   /**
    * GeneratedReportUtil.getLocalHome looks this name up and caches the result.
    */
   public static final String COMP_NAME = "java:comp/env/ejb/GeneratedReportLocal";

   public static final String JNDI_NAME = "GeneratedReportLocal";

   public GeneratedReportLocal create(GeneratedReportValue generatedReportValue)
      throws CreateException;

   public GeneratedReportLocal findByPrimaryKey(GeneratedReportPK generatedReportPK)
      throws FinderException;

   public void reorganizeSequence();

   /**
    * Returns -1 when the max-id select fails.
    */
   public long getMaxId();

   public Collection findAll()
      throws FinderException;

}
