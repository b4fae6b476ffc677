/*
 * Container-managed entity bean base for a scheduled report. Its persistent fields, including an
 * accounts collection and a deleted flag, are abstract accessors that the container implements.
 * Creation copies the caller's value object into the fields, stamps the current time as the create
 * time, and then draws a new id from a sequence proxy that is built lazily and kept per bean
 * instance. The home methods read the highest stored id through an abstract select query: one sets
 * the sequence from it, and the other returns it. The mapping between fields and value object is
 * left abstract here.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: ScheduledReport
 */
public abstract class ScheduledReportBean
   extends BaseEntityBean
   implements EntityBean {

   // --------------------------------------------------------------- pkGenerator

   private SequenceProxy pkGenerator;

   // --------------------------------------------------------------- logger

   private static final Log logger = LogFactory.getLog(ScheduledReportBean.class);

   // --------------------------------------------------------------- ejbCreate

   /**
    * Create an ScheduledReport (entity)
    *
    * @param scheduledReportValue
    * @return PrimaryKey
    * @throws CreateException
    */
   public ScheduledReportPK ejbCreate(ScheduledReportValue scheduledReportValue)
      throws CreateException {
      // Copies the caller's fields into the entity; the id is drawn only after this, from the
      // sequence.
      setScheduledReportValue(scheduledReportValue);
      // Runs after the value copy, so the create time is always the current clock in milliseconds,
      // whatever the value object held.
      setCreateTime(System.currentTimeMillis());


      try {


         // The proxy must exist before getNext is called; initSequenceProxy builds it only on the
         // first call for this instance.
         initSequenceProxy();
         // The id is set last, so nothing in the value object can overwrite it.
         setId(pkGenerator.getNext());

         // primary key (and all the other "requested" fields) are set by the container
         return null;

      } catch (Exception ex) {
         // A failure in building the proxy or in drawing the id becomes a CreateException that
         // carries only the message text, not the cause.
         throw new CreateException("Exception during PrimaryKey generation " + ex.getMessage());
      }

   }

   /**
    * reorganize the sequence
    */
   public void ejbHomeReorganizeSequence() {
      logger.debug("ejbHomeReorganizeSequence()");
      try {

         // The proxy is needed here too, because a home method may run on an instance that has
         // never created an entity.
         initSequenceProxy();

         long maxId = ejbSelectMaxId();

         // The sequence is set from the largest stored id.
         pkGenerator.setNextId(maxId);

      } catch (Exception ex) {
         logger.error("ejbHomeReorganizeSequence() runs into", ex);
         // Any failure, including a FinderException from the select, is logged and rethrown
         // unchecked, so home callers see no checked exception.
         throw new EJBException(ex);
      }
      logger.debug("ejbHomeReorganizeSequence() - end");
   }

   private void initSequenceProxy()
      throws Exception {
      // The check keeps one proxy per bean instance instead of one per call.
      if (pkGenerator == null) {
         // Uses the SCHEDULED_REPORT sequence, separate from the one for generated reports.
         pkGenerator = new SequenceProxy(SequenceConstants.SCHEDULED_REPORT, 1);
      }
   }

   /**
    * get the max id of the existing entries
    * @return maxId
    * @throws FinderException
    */
   public abstract long ejbSelectMaxId() throws FinderException;

   /**
    * get the max id of the existing entries
    * @return maxId
    */
   public long ejbHomeGetMaxId() {
      // The select result is returned as is; a FinderException is logged and turned into -1, so
      // callers get -1 instead of an exception.
      long maxId = -1;
      try {
         maxId = ejbSelectMaxId();
      } catch (FinderException e) {
         logger.error("runs into", e);
         return -1;
      }
      return maxId;
   }

   /**
    * @throws CreateException
    * @param scheduledReportValue
    */
   public void ejbPostCreate(ScheduledReportValue scheduledReportValue)
      throws CreateException {
   }

   // --------------------------------------------------------------- abstract projection/mapping methods
   public abstract ScheduledReportValue getScheduledReportValue();

   public abstract void setScheduledReportValue(ScheduledReportValue scheduledReportValue);

   public abstract long getId();

   public abstract void setId(long id);

   public abstract String getReportType();

   public abstract void setReportType(String reportType);

   public abstract String getReportName();

   public abstract void setReportName(String reportName);

   public abstract String getReportDesign();

   public abstract void setReportDesign(String reportDesign);

   public abstract String getOutputFormat();

   public abstract void setOutputFormat(String outputFormat);

   public abstract String getPageFormat();

   public abstract void setPageFormat(String pageFormat);

   public abstract String getLocale();

   public abstract void setLocale(String locale);

   public abstract long getCreateTime();

   public abstract void setCreateTime(long createTime);

   public abstract String getTimeInterval();

   public abstract void setTimeInterval(String timeInterval);

   public abstract String getReportParameters();

   public abstract void setReportParameters(String reportParameters);

   public abstract String getEmails();

   public abstract void setEmails(String emails);

   /**
    * A stored flag; the code here sets it only through the value-object copy, if the mapping does
    * so.
    */
   public abstract boolean getDeleted();

   public abstract void setDeleted(boolean deleted);

   /**
    * Abstract like the other fields; ScheduledReport exposes get and set for it to remote clients.
    */
   public abstract Collection getAccounts();

   public abstract void setAccounts(Collection accounts);

}
