/*
 * Holds the settings of one scheduled report (type, name, design, output and page format, locale,
 * creation time, interval, parameters, e-mail text and a deleted mark) together with a long id.
 * Each field has a companion flag that its setter, the full constructor or the copy constructor
 * turns true, so a caller can tell assigned fields from defaults. The id is mirrored into a
 * ScheduledReportPK: setId forwards each id to the held key, and setPrimaryKey copies the key's id
 * back. equals and hashCode cover the id and all data fields, while isIdentical compares the data
 * fields without the id. A read-only inner view exposes getters over the same live instance.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Fields come in pairs of a value and its HasBeenSet flag; no method here resets a flag to false,
 * so a flag only moves from false to true over an instance's life.
 */
public class ScheduledReportValue
   implements Serializable, Cloneable {

   /**
    * Stays 0 until assigned; setId keeps primaryKey in step with it.
    */
   private long id;

   /**
    * Besides its accessor, this is the only flag read inside the class, by hasIdentity.
    */
   private boolean idHasBeenSet = false;

   private String reportType;

   private boolean reportTypeHasBeenSet = false;

   private String reportName;

   private boolean reportNameHasBeenSet = false;

   private String reportDesign;

   private boolean reportDesignHasBeenSet = false;

   private String outputFormat;

   private boolean outputFormatHasBeenSet = false;

   private String pageFormat;

   private boolean pageFormatHasBeenSet = false;

   private String locale;

   private boolean localeHasBeenSet = false;

   /**
    * Compared as a plain long in equals and isIdentical, and folded to 32 bits in hashCode.
    */
   private long createTime;

   private boolean createTimeHasBeenSet = false;

   private String timeInterval;

   private boolean timeIntervalHasBeenSet = false;

   private String reportParameters;

   private boolean reportParametersHasBeenSet = false;

   private String emails;

   private boolean emailsHasBeenSet = false;

   /**
    * In hashCode, true contributes 0 and false contributes 1.
    */
   private boolean deleted;

   private boolean deletedHasBeenSet = false;

   /**
    * Carries the id as a separate key object; clone and the copy constructor give each copy a
    * fresh key instead of sharing the source's.
    */
   private ScheduledReportPK primaryKey;

   /**
    * Leaves every flag false and id at 0; the key's own id is whatever the no-arg
    * ScheduledReportPK constructor gives it.
    */
   public ScheduledReportValue() {
      primaryKey = new ScheduledReportPK();
   }

   public ScheduledReportValue(
      long id,
      String reportType,
      String reportName,
      String reportDesign,
      String outputFormat,
      String pageFormat,
      String locale,
      long createTime,
      String timeInterval,
      String reportParameters,
      String emails,
      boolean deleted) {

      // Built before the setters so that setId finds a non-null key and updates it; at this point
      // getId() still returns 0. For example, with id 42 the key starts at 0 and setId(42) then
      // calls primaryKey.setId(42).
      this.primaryKey = new ScheduledReportPK(getId());

      // Going through the setters marks every flag true, including for arguments passed as null.
      setId(id);
      setReportType(reportType);
      setReportName(reportName);
      setReportDesign(reportDesign);
      setOutputFormat(outputFormat);
      setPageFormat(pageFormat);
      setLocale(locale);
      setCreateTime(createTime);
      setTimeInterval(timeInterval);
      setReportParameters(reportParameters);
      setEmails(emails);
      setDeleted(deleted);
   }

   public ScheduledReportValue(ScheduledReportValue otherValue) {
      // Every flag is set true whatever the source's flags were, so copying a fresh no-arg
      // instance yields a value that reports all fields as set. A null otherValue throws
      // NullPointerException here.
      this.id = otherValue.id;
      this.idHasBeenSet = true;

      this.reportType = otherValue.reportType;
      this.reportTypeHasBeenSet = true;

      this.reportName = otherValue.reportName;
      this.reportNameHasBeenSet = true;

      this.reportDesign = otherValue.reportDesign;
      this.reportDesignHasBeenSet = true;

      this.outputFormat = otherValue.outputFormat;
      this.outputFormatHasBeenSet = true;

      this.pageFormat = otherValue.pageFormat;
      this.pageFormatHasBeenSet = true;

      this.locale = otherValue.locale;
      this.localeHasBeenSet = true;

      this.createTime = otherValue.createTime;
      this.createTimeHasBeenSet = true;

      this.timeInterval = otherValue.timeInterval;
      this.timeIntervalHasBeenSet = true;

      this.reportParameters = otherValue.reportParameters;
      this.reportParametersHasBeenSet = true;

      this.emails = otherValue.emails;
      this.emailsHasBeenSet = true;

      this.deleted = otherValue.deleted;
      this.deletedHasBeenSet = true;

      // Built after id is copied, so the new key carries the source's id.
      this.primaryKey = new ScheduledReportPK(getId());
   }

   /**
    * Returns the held key object itself, so a change made through it does not reach the id field.
    */
   public ScheduledReportPK getPrimaryKey() {
      return primaryKey;
   }

   /**
    * Adopts the given key, then setId copies its id into id, marks idHasBeenSet and writes the
    * same id back into that key. A null key throws NullPointerException when its id is read.
    */
   public void setPrimaryKey(ScheduledReportPK primaryKey) {
      this.primaryKey = primaryKey;
      this.setId(primaryKey.id);
   }

   public long getId() {
      return id;
   }

   /**
    * Sets the value of id
    * @param id The new value of id
    */
   public void setId(long id) {
      this.id = id;
      this.idHasBeenSet = true;
      // With no key held, only the id field and its flag change.
      if (this.primaryKey != null) {
         this.primaryKey.setId(id);
      }
   }

   /**
    * True once setId, setPrimaryKey, the full constructor or the copy constructor has assigned id;
    * clone carries the flag over unchanged.
    */
   public boolean idHasBeenSet() {
      return idHasBeenSet;
   }

   public String getReportType() {
      return reportType;
   }

   /**
    * Sets the value of reportType
    * @param reportType The new value of reportType
    */
   public void setReportType(String reportType) {
      this.reportType = reportType;
      this.reportTypeHasBeenSet = true;
   }

   /**
    * Same pattern for each flag below: true after a setter, the full constructor or the copy
    * constructor has run, even when the value set was null.
    */
   public boolean reportTypeHasBeenSet() {
      return reportTypeHasBeenSet;
   }

   public String getReportName() {
      return reportName;
   }

   /**
    * Sets the value of reportName
    * @param reportName The new value of reportName
    */
   public void setReportName(String reportName) {
      this.reportName = reportName;
      this.reportNameHasBeenSet = true;
   }

   public boolean reportNameHasBeenSet() {
      return reportNameHasBeenSet;
   }

   public String getReportDesign() {
      return reportDesign;
   }

   /**
    * Sets the value of reportDesign
    * @param reportDesign The new value of reportDesign
    */
   public void setReportDesign(String reportDesign) {
      this.reportDesign = reportDesign;
      this.reportDesignHasBeenSet = true;
   }

   public boolean reportDesignHasBeenSet() {
      return reportDesignHasBeenSet;
   }

   public String getOutputFormat() {
      return outputFormat;
   }

   /**
    * Sets the value of outputFormat
    * @param outputFormat The new value of outputFormat
    */
   public void setOutputFormat(String outputFormat) {
      this.outputFormat = outputFormat;
      this.outputFormatHasBeenSet = true;
   }

   public boolean outputFormatHasBeenSet() {
      return outputFormatHasBeenSet;
   }

   public String getPageFormat() {
      return pageFormat;
   }

   /**
    * Sets the value of pageFormat
    * @param pageFormat The new value of pageFormat
    */
   public void setPageFormat(String pageFormat) {
      this.pageFormat = pageFormat;
      this.pageFormatHasBeenSet = true;
   }

   public boolean pageFormatHasBeenSet() {
      return pageFormatHasBeenSet;
   }

   public String getLocale() {
      return locale;
   }

   /**
    * Sets the value of locale
    * @param locale The new value of locale
    */
   public void setLocale(String locale) {
      this.locale = locale;
      this.localeHasBeenSet = true;
   }

   public boolean localeHasBeenSet() {
      return localeHasBeenSet;
   }

   public long getCreateTime() {
      return createTime;
   }

   /**
    * Sets the value of createTime
    * @param createTime The new value of createTime
    */
   public void setCreateTime(long createTime) {
      this.createTime = createTime;
      this.createTimeHasBeenSet = true;
   }

   public boolean createTimeHasBeenSet() {
      return createTimeHasBeenSet;
   }

   public String getTimeInterval() {
      return timeInterval;
   }

   /**
    * Sets the value of timeInterval
    * @param timeInterval The new value of timeInterval
    */
   public void setTimeInterval(String timeInterval) {
      this.timeInterval = timeInterval;
      this.timeIntervalHasBeenSet = true;
   }

   public boolean timeIntervalHasBeenSet() {
      return timeIntervalHasBeenSet;
   }

   public String getReportParameters() {
      return reportParameters;
   }

   /**
    * Sets the value of reportParameters
    * @param reportParameters The new value of reportParameters
    */
   public void setReportParameters(String reportParameters) {
      this.reportParameters = reportParameters;
      this.reportParametersHasBeenSet = true;
   }

   public boolean reportParametersHasBeenSet() {
      return reportParametersHasBeenSet;
   }

   public String getEmails() {
      return emails;
   }

   /**
    * Sets the value of emails
    * @param emails The new value of emails
    */
   public void setEmails(String emails) {
      this.emails = emails;
      this.emailsHasBeenSet = true;
   }

   public boolean emailsHasBeenSet() {
      return emailsHasBeenSet;
   }

   public boolean getDeleted() {
      return deleted;
   }

   /**
    * Sets the value of deleted
    * @param deleted The new value of deleted
    */
   public void setDeleted(boolean deleted) {
      this.deleted = deleted;
      this.deletedHasBeenSet = true;
   }

   public boolean deletedHasBeenSet() {
      return deletedHasBeenSet;
   }

   /**
    * @return this object as a printable string
    */
   @Override
   public String toString() {
      // Produces text such as {id=5 reportType=null reportName=Daily ... deleted=false}; a null
      // String prints as the word null, and fields are separated by single spaces with no space
      // before the closing brace.
      StringBuffer str = new StringBuffer("{");
str.append(
   new StringBuilder()
      .append("id=").append(getId()).append(" ")
      .append("reportType=").append(getReportType()).append(" ")
      .append("reportName=").append(getReportName()).append(" ")
      .append("reportDesign=").append(getReportDesign()).append(" ")
      .append("outputFormat=").append(getOutputFormat()).append(" ")
      .append("pageFormat=").append(getPageFormat()).append(" ")
      .append("locale=").append(getLocale()).append(" ")
      .append("createTime=").append(getCreateTime()).append(" ")
      .append("timeInterval=").append(getTimeInterval()).append(" ")
      .append("reportParameters=").append(getReportParameters()).append(" ")
      .append("emails=").append(getEmails()).append(" ")
      .append("deleted=").append(getDeleted()).toString());
      str.append('}');
      return(str.toString());
   }

   /**
    * Only the id flag decides identity; the other flags play no part.
    */
   protected boolean hasIdentity() {
      boolean ret = true;
      ret = ret && idHasBeenSet;
      return ret;
   }

   /**
    * Compares every data field except id, so two values that differ only in id (say 1 and 2) are
    * identical but not equal. A null or non-ScheduledReportValue argument yields false, since
    * instanceof is false for null.
    */
   public boolean isIdentical(Object other) {

       if (other instanceof ScheduledReportValue) {
           ScheduledReportValue that = (ScheduledReportValue) other;
           boolean lEquals = true;
           
           // Check fields except the id
            if (this.reportType == null) {
               lEquals = lEquals && that.reportType == null;
            } else {
               lEquals = lEquals &&
                         this.reportType.equals(that.reportType);
               
            }
            if (this.reportName == null) {
               lEquals = lEquals && that.reportName == null;
            } else {
               lEquals = lEquals &&
                         this.reportName.equals(that.reportName);
               
            }
            if (this.reportDesign == null) {
               lEquals = lEquals && that.reportDesign == null;
            } else {
               lEquals = lEquals &&
                         this.reportDesign.equals(that.reportDesign);
               
            }
            if (this.outputFormat == null) {
               lEquals = lEquals && that.outputFormat == null;
            } else {
               lEquals = lEquals &&
                         this.outputFormat.equals(that.outputFormat);
               
            }
            if (this.pageFormat == null) {
               lEquals = lEquals && that.pageFormat == null;
            } else {
               lEquals = lEquals &&
                         this.pageFormat.equals(that.pageFormat);
               
            }
            if (this.locale == null) {
               lEquals = lEquals && that.locale == null;
            } else {
               lEquals = lEquals &&
                         this.locale.equals(that.locale);
               
            }
            // The long and boolean fields are compared with ==, needing no null handling.
            lEquals = lEquals && this.createTime == that.createTime;
            if (this.timeInterval == null) {
               lEquals = lEquals && that.timeInterval == null;
            } else {
               lEquals = lEquals &&
                         this.timeInterval.equals(that.timeInterval);
               
            }
            if (this.reportParameters == null) {
               lEquals = lEquals && that.reportParameters == null;
            } else {
               lEquals = lEquals &&
                         this.reportParameters.equals(that.reportParameters);
               
            }
            if (this.emails == null) {
               lEquals = lEquals && that.emails == null;
            } else {
               lEquals = lEquals &&
                         this.emails.equals(that.emails);
               
            }
            lEquals = lEquals && this.deleted == that.deleted;
            

            return lEquals;
        } else {
            return false;
        }

    }

   @Override
   public boolean equals(Object other) {
      // instanceof rejects null and other classes; the cast makes Java pick the typed overload
      // below, whereas without it the call would resolve back to this method and recurse without
      // end.
      if (!(other instanceof ScheduledReportValue)) {
         return false;
      }
      return this.equals((ScheduledReportValue) other);
   }

   /**
    * Compares id and every data field; primaryKey and the HasBeenSet flags are not compared, so
    * two values with the same data but different flags are equal.
    */
   public boolean equals(ScheduledReportValue that) {
      // They're the same instance so must be equal
      if (this == that) {
         return true;
      }
      // The object must not be null
      if (null == that) {
         return false;
      }
      // Check each field, including the id
      boolean lEquals = true;
      // The id is included here, unlike in isIdentical.
      lEquals = lEquals && this.id == that.id;
      if (this.reportType == null) {
         lEquals = lEquals && that.reportType == null;
      } else {
         lEquals = lEquals &&
                   this.reportType.equals(that.reportType);
   
      }
      if (this.reportName == null) {
         lEquals = lEquals && that.reportName == null;
      } else {
         lEquals = lEquals &&
                   this.reportName.equals(that.reportName);
   
      }
      if (this.reportDesign == null) {
         lEquals = lEquals && that.reportDesign == null;
      } else {
         lEquals = lEquals &&
                   this.reportDesign.equals(that.reportDesign);
   
      }
      if (this.outputFormat == null) {
         lEquals = lEquals && that.outputFormat == null;
      } else {
         lEquals = lEquals &&
                   this.outputFormat.equals(that.outputFormat);
   
      }
      if (this.pageFormat == null) {
         lEquals = lEquals && that.pageFormat == null;
      } else {
         lEquals = lEquals &&
                   this.pageFormat.equals(that.pageFormat);
   
      }
      if (this.locale == null) {
         lEquals = lEquals && that.locale == null;
      } else {
         lEquals = lEquals &&
                   this.locale.equals(that.locale);
   
      }
      lEquals = lEquals && this.createTime == that.createTime;
      if (this.timeInterval == null) {
         lEquals = lEquals && that.timeInterval == null;
      } else {
         lEquals = lEquals &&
                   this.timeInterval.equals(that.timeInterval);
   
      }
      if (this.reportParameters == null) {
         lEquals = lEquals && that.reportParameters == null;
      } else {
         lEquals = lEquals &&
                   this.reportParameters.equals(that.reportParameters);
   
      }
      if (this.emails == null) {
         lEquals = lEquals && that.emails == null;
      } else {
         lEquals = lEquals &&
                   this.emails.equals(that.emails);
   
      }
      lEquals = lEquals && this.deleted == that.deleted;

      return lEquals;
   }

   @Override
   public Object clone()
      throws CloneNotSupportedException {
      // Object.clone copies field references, so the copy is given its own ScheduledReportPK
      // instance; a later setId on either object leaves the other's key alone. The set flags are
      // copied as they stand.
      ScheduledReportValue other = (ScheduledReportValue) super.clone();
      // When no key is held, the copy keeps the null that super.clone copied.
      if (this.primaryKey != null) {
         other.primaryKey = new ScheduledReportPK(this.primaryKey.id);
      }
      return other;
   }

   /**
    * Returns a new view on each call; the view reads this instance's fields live, so later setter
    * calls show through it, and it offers no way to change them.
    */
   public ReadOnlyScheduledReportValue getReadOnlyScheduledReportValue() {
      return new ReadOnlyScheduledReportValue();
   }

   /**
    * Hash code combining all fields.
    */
   @Override
    public int hashCode() {
       // Uses the same fields as equals(ScheduledReportValue), so equal values hash alike.
       // Starting at 17, each field is added after multiplying by 37 in wrapping int arithmetic;
       // with id 5 the result after the id step is 37 * 17 + 5 = 634.
       int result = 17;
       // A long is folded by XOR-ing its high 32 bits into its low 32 bits: id 5 gives 5, and id
       // 4294967297 gives 0 because its high and low halves are both 1.
       result = 37 * result + (int) (this.id ^ (this.id >>> 32));
       result = 37 * result + (this.reportType != null ? this.reportType.hashCode() : 0);
       result = 37 * result + (this.reportName != null ? this.reportName.hashCode() : 0);
       result = 37 * result + (this.reportDesign != null ? this.reportDesign.hashCode() : 0);
       result = 37 * result + (this.outputFormat != null ? this.outputFormat.hashCode() : 0);
       result = 37 * result + (this.pageFormat != null ? this.pageFormat.hashCode() : 0);
       result = 37 * result + (this.locale != null ? this.locale.hashCode() : 0);
       result = 37 * result + (int) (this.createTime ^ (this.createTime >>> 32));
       result = 37 * result + (this.timeInterval != null ? this.timeInterval.hashCode() : 0);
       result = 37 * result + (this.reportParameters != null ? this.reportParameters.hashCode() : 0);
       result = 37 * result + (this.emails != null ? this.emails.hashCode() : 0);
       // Null String fields above add 0, so null and a String whose hashCode is 0 weigh the same.
       result = 37 * result + (this.deleted ? 0 : 1);
       return result;
       }

   private static Collection wrapCollection(Collection input) {
      return Collections.synchronizedCollection(input);
   }

   private static Set wrapCollection(Set input) {
      return Collections.synchronizedSet(input);
   }

   private static Collection wrapReadOnly(Collection input) {
      return Collections.unmodifiableCollection(input);
   }

   private static Set wrapReadOnly(Set input) {
      return Collections.unmodifiableSet(input);
   }

   /**
    * Holds no state of its own: being an inner class, each view keeps a reference to its enclosing
    * value and every getter reads straight from it.
    */
   private final class ReadOnlyScheduledReportValue
      implements Cloneable, Serializable {

      /**
       * Gives the enclosing instance, so views of the same value always see the same data.
       */
      private ScheduledReportValue underlying() {
         return ScheduledReportValue.this;
      }

      public long getId() {
         return underlying().id;
      }

      public String getReportType() {
         return underlying().reportType;
      }

      public String getReportName() {
         return underlying().reportName;
      }

      public String getReportDesign() {
         return underlying().reportDesign;
      }

      public String getOutputFormat() {
         return underlying().outputFormat;
      }

      public String getPageFormat() {
         return underlying().pageFormat;
      }

      public String getLocale() {
         return underlying().locale;
      }

      public long getCreateTime() {
         return underlying().createTime;
      }

      public String getTimeInterval() {
         return underlying().timeInterval;
      }

      public String getReportParameters() {
         return underlying().reportParameters;
      }

      public String getEmails() {
         return underlying().emails;
      }

      public boolean getDeleted() {
         return underlying().deleted;
      }

      @Override
      public int hashCode() {
         // Scaling the enclosing value's hash keeps this consistent with equals below: equal views
         // have equal underlying values and so equal hashes.
         return 101 * underlying().hashCode();
      }

      @Override
      public boolean equals(Object o) {
         // The cast selects the typed overload; a ScheduledReportValue itself is never equal to a
         // view, because this check requires another view.
         if (o instanceof ReadOnlyScheduledReportValue) {
            return this.equals((ReadOnlyScheduledReportValue) o);
         }
         return false;
      }

      /**
       * Delegates to the enclosing values' typed equals, so views of two distinct instances with
       * the same id and data are equal.
       */
      public boolean equals(ReadOnlyScheduledReportValue that) {
         // The object must not be null
         if (null == that) {
            return false;
         }
         return this.underlying().equals(that.underlying());
      }
   }
}
