/*
 * Maps a generated report entity between its container-managed fields and a GeneratedReportValue.
 * Reading builds a fresh value object from every field, including the id; writing copies every
 * field except the id into the entity. Both paths wrap any exception in EJBException. The
 * persistent accessors stay abstract for the container to implement.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class GeneratedReportCMP
   extends GeneratedReportBean
   implements EntityBean {

   // --------------------------------------------------------------- VALUE_OBJECT

   private GeneratedReportValue GeneratedReportValue = null;

   // --------------------------------------------------------------- getGeneratedReportValue

   /**
    * Get an GeneratedReport Value Object
    * @return GeneratedReportValue
    */
   public GeneratedReportValue getGeneratedReportValue() {

      // Each call builds a new object and also stores it in the field, so a value object returned
      // earlier is not changed by later reads.
      GeneratedReportValue = new GeneratedReportValue();

      try {
        
         // setId on the value also updates the value's own primary key object, so getPrimaryKey
         // matches the entity id.
         GeneratedReportValue.setId(getId());
         GeneratedReportValue.setReport(getReport());
         GeneratedReportValue.setCreateTime(getCreateTime());
         GeneratedReportValue.setDataSize(getDataSize());
         GeneratedReportValue.setErrorCode(getErrorCode());
         GeneratedReportValue.setProcessDuration(getProcessDuration());
         GeneratedReportValue.setScheduledReportId(getScheduledReportId());

      } catch (Exception e) {
         // Unchecked wrapping rolls the failure out to the container without a checked exception
         // in the signature.
         throw new EJBException(e);
      }

      return GeneratedReportValue;
   }

   /**
    * Set an GeneratedReport Value Object
    * @param valueHolder
    */
   public void setGeneratedReportValue(GeneratedReportValue valueHolder) {

      // Leaving out the id lets this run on an existing entity without touching its key. A null
      // valueHolder throws NullPointerException, which is wrapped below.
      try {
         // primary key is set by the container
         setReport(valueHolder.getReport());
         setCreateTime(valueHolder.getCreateTime());
         setDataSize(valueHolder.getDataSize());
         setErrorCode(valueHolder.getErrorCode());
         setProcessDuration(valueHolder.getProcessDuration());
         setScheduledReportId(valueHolder.getScheduledReportId());

      } catch (Exception e) {
         throw new EJBException(e);
      }

   }

   // --------------------------------------------------------------- abstract getter and setter methods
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
