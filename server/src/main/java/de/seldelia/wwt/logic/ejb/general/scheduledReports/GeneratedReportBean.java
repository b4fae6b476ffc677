/*
 * Container-managed entity bean base for a generated report, whose persistent fields are abstract
 * accessors that the container implements. Creation copies the caller's value object into the
 * fields, then draws a new id from a sequence proxy that is built lazily and kept per bean
 * instance. The home methods read the highest stored id through an abstract select query: one sets
 * the sequence from it, and the other returns it. GeneratedReportCMP supplies the mapping between
 * fields and value object.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: GeneratedReport
 */
public abstract class GeneratedReportBean
   extends BaseEntityBean
   implements EntityBean {

   // --------------------------------------------------------------- pkGenerator

   private SequenceProxy pkGenerator;

   // --------------------------------------------------------------- logger

   private static final Log logger = LogFactory.getLog(GeneratedReportBean.class);

   // --------------------------------------------------------------- ejbCreate

   /**
    * Create an GeneratedReport (entity)
    *
    * @param generatedReportValue
    * @return PrimaryKey
    * @throws CreateException
    */
   public GeneratedReportPK ejbCreate(GeneratedReportValue generatedReportValue)
      throws CreateException {
      // GeneratedReportCMP copies every field but the id here, so an id in the value object is
      // ignored. A null value object ends in EJBException, which is thrown outside the try below.
      setGeneratedReportValue(generatedReportValue);

      try {


         // The proxy must exist before getNext is called; initSequenceProxy builds it only on the
         // first call for this instance.
         initSequenceProxy();
         // The id is drawn after the other fields are copied, so it cannot be overwritten by the
         // value object.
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

         // The largest id now stored is the one the sequence is set from below.
         long maxId = ejbSelectMaxId();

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
         pkGenerator = new SequenceProxy(SequenceConstants.GENERATED_REPORT, 1);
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
    * @param generatedReportValue
    */
   public void ejbPostCreate(GeneratedReportValue generatedReportValue)
      throws CreateException {
   }

   // --------------------------------------------------------------- abstract projection/mapping methods
   public abstract GeneratedReportValue getGeneratedReportValue();

   /**
    * Implemented in GeneratedReportCMP, where it leaves the id untouched.
    */
   public abstract void setGeneratedReportValue(GeneratedReportValue generatedReportValue);

   public abstract long getId();

   public abstract void setId(long id);

   public abstract byte[] getReport();

   public abstract void setReport(byte[] report);

   public abstract long getCreateTime();

   public abstract void setCreateTime(long createTime);

   public abstract int getDataSize();

   public abstract void setDataSize(int dataSize);

   public abstract Short getErrorCode();

   public abstract void setErrorCode(Short errorCode);

   public abstract long getProcessDuration();

   public abstract void setProcessDuration(long processDuration);

   public abstract long getScheduledReportId();

   public abstract void setScheduledReportId(long scheduledReportId);

}
