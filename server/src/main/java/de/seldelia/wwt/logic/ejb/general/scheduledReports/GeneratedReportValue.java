package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value Object for GeneratedReport entity bean
 */
public class GeneratedReportValue
   implements Serializable, Cloneable {

   // --------------------------------------------------------------- id
   private long id;
   /**
    * Each field has a HasBeenSet flag that its setter raises; nothing in this class ever clears
    * the flags again.
    */
   private boolean idHasBeenSet = false;

   // --------------------------------------------------------------- report
   private byte[] report;
   private boolean reportHasBeenSet = false;

   // --------------------------------------------------------------- createTime
   private long createTime;
   private boolean createTimeHasBeenSet = false;

   // --------------------------------------------------------------- dataSize
   private int dataSize;
   private boolean dataSizeHasBeenSet = false;

   // --------------------------------------------------------------- errorCode
   private Short errorCode;
   private boolean errorCodeHasBeenSet = false;

   // --------------------------------------------------------------- processDuration
   private long processDuration;
   private boolean processDurationHasBeenSet = false;

   // --------------------------------------------------------------- scheduledReportId
   private long scheduledReportId;
   private boolean scheduledReportIdHasBeenSet = false;

   // --------------------------------------------------------------- pk
   private GeneratedReportPK primaryKey;

   // --------------------------------------------------------------- constructors
   public GeneratedReportValue() {
      // The key exists from construction so that setId can keep it in step with id.
      primaryKey = new GeneratedReportPK();
   }

   public GeneratedReportValue(
      long id,
      byte[] report,
      long createTime,
      int dataSize,
      Short errorCode,
      long processDuration,
      long scheduledReportId
   ) {

      // getId still returns 0 here, so the key starts at 0 and setId on the next line corrects it.
      this.primaryKey = new GeneratedReportPK(getId());
      setId(id);
      setReport(report);
      setCreateTime(createTime);
      setDataSize(dataSize);
      setErrorCode(errorCode);
      setProcessDuration(processDuration);
      setScheduledReportId(scheduledReportId);
   }

   public GeneratedReportValue(
      GeneratedReportValue otherValue) {
      // Copies every field and marks all of them as set, even ones never set in otherValue; the
      // report array is shared, not copied.
      id = otherValue.id;
      idHasBeenSet = true;
      report = otherValue.report;
      reportHasBeenSet = true;
      createTime = otherValue.createTime;
      createTimeHasBeenSet = true;
      dataSize = otherValue.dataSize;
      dataSizeHasBeenSet = true;
      errorCode = otherValue.errorCode;
      errorCodeHasBeenSet = true;
      processDuration = otherValue.processDuration;
      processDurationHasBeenSet = true;
      scheduledReportId = otherValue.scheduledReportId;
      scheduledReportIdHasBeenSet = true;
      // A new key is built rather than sharing otherValue's, so later id changes on either object
      // do not reach the other.
      primaryKey = new GeneratedReportPK(getId());
   }

   // --------------------------------------------------------------- methods

   /**
    * Get the PrimaryKey
    * @return primaryKey
    */
   public GeneratedReportPK getPrimaryKey() {
      return this.primaryKey;
   }

   /**
    * Set the PrimaryKey
    * @param primaryKey
    */
   public void setPrimaryKey(GeneratedReportPK primaryKey) {
      // The key object is adopted as is and setId writes its id back into it; a null key throws
      // NullPointerException.
      this.primaryKey = primaryKey;
      this.setId(primaryKey.id);
   }

   public long getId() {
      return id;
   }

   /**
    * Set the id
    * @param id
    */
   public void setId(long id) {
      this.id = id;
      idHasBeenSet = true;
      // Keeps primaryKey.id equal to id.
      if (primaryKey != null) {
         primaryKey.setId(id);
      }
   }

   /**
    * return the idHasBeen set
    * @return idHasBeenSet
    */
   public boolean idHasBeenSet() {
      return idHasBeenSet;
   }

   public byte[] getReport() {
      return report;
   }

   /**
    * Set the report
    * @param report
    */
   public void setReport(byte[] report) {
      // Stores the caller's array by reference, so later changes to it show up in this object,
      // equals and hashCode.
      this.report = report;
      reportHasBeenSet = true;
   }

   /**
    * return the reportHasBeen set
    * @return reportHasBeenSet
    */
   public boolean reportHasBeenSet() {
      return reportHasBeenSet;
   }

   public long getCreateTime() {
      return createTime;
   }

   /**
    * Set the createTime
    * @param createTime
    */
   public void setCreateTime(long createTime) {
      this.createTime = createTime;
      createTimeHasBeenSet = true;
   }

   /**
    * return the createTimeHasBeen set
    * @return createTimeHasBeenSet
    */
   public boolean createTimeHasBeenSet() {
      return createTimeHasBeenSet;
   }

   public int getDataSize() {
      return dataSize;
   }

   /**
    * Set the dataSize
    * @param dataSize
    */
   public void setDataSize(int dataSize) {
      this.dataSize = dataSize;
      dataSizeHasBeenSet = true;
   }

   /**
    * return the dataSizeHasBeen set
    * @return dataSizeHasBeenSet
    */
   public boolean dataSizeHasBeenSet() {
      return dataSizeHasBeenSet;
   }

   public Short getErrorCode() {
      return errorCode;
   }

   /**
    * Set the errorCode
    * @param errorCode
    */
   public void setErrorCode(Short errorCode) {
      this.errorCode = errorCode;
      errorCodeHasBeenSet = true;
   }

   /**
    * return the errorCodeHasBeen set
    * @return errorCodeHasBeenSet
    */
   public boolean errorCodeHasBeenSet() {
      return errorCodeHasBeenSet;
   }

   public long getProcessDuration() {
      return processDuration;
   }

   /**
    * Set the processDuration
    * @param processDuration
    */
   public void setProcessDuration(long processDuration) {
      this.processDuration = processDuration;
      processDurationHasBeenSet = true;
   }

   /**
    * return the processDurationHasBeen set
    * @return processDurationHasBeenSet
    */
   public boolean processDurationHasBeenSet() {
      return processDurationHasBeenSet;
   }

   public long getScheduledReportId() {
      return scheduledReportId;
   }

   /**
    * Set the scheduledReportId
    * @param scheduledReportId
    */
   public void setScheduledReportId(long scheduledReportId) {
      this.scheduledReportId = scheduledReportId;
      scheduledReportIdHasBeenSet = true;
   }

   /**
    * return the scheduledReportIdHasBeen set
    * @return scheduledReportIdHasBeenSet
    */
   public boolean scheduledReportIdHasBeenSet() {
      return scheduledReportIdHasBeenSet;
   }

   /**
    *
    * @return instance as a String
    */
   public String toString() {
      StringBuffer str = new StringBuffer("{");
      str.append("id=" + getId() + " " + "report=" + getReport() + " " + "createTime=" + getCreateTime() + " " + "dataSize=" + getDataSize() + " " + "errorCode=" + getErrorCode() + " " + "processDuration=" + getProcessDuration() + " " + "scheduledReportId=" + getScheduledReportId());
      str.append('}');
      return (str.toString());
   }

   /**
    * true if the id has been set
    * @return hasIdentity
    */
   protected boolean hasIdentity() {
      // Identity depends only on whether an id was ever set, directly or through setPrimaryKey or
      // the copy constructor.
      boolean _hasIdentity = true;
      _hasIdentity = _hasIdentity && idHasBeenSet;
      return _hasIdentity;
   }

   /**
    * Compares all fields except the id; the report arrays are compared by content.
    * @param object
    * @return lEquals
    */
   public boolean isIdentical(Object object) {
      // Two objects holding equal but separate report arrays can therefore be identical; any
      // argument that is not a value object, including null, gives false.
      if (object instanceof GeneratedReportValue) {
         GeneratedReportValue that = (GeneratedReportValue)object;
         boolean lEquals = true;
         lEquals = lEquals && Arrays.equals(this.report, that.report);
         lEquals = lEquals && this.createTime == that.createTime;
         lEquals = lEquals && this.dataSize == that.dataSize;
         if (errorCode == null) {
            lEquals = lEquals && (that.errorCode == null);
         } else {
            lEquals = lEquals && this.errorCode.equals(that.errorCode);
         }
         lEquals = lEquals && this.processDuration == that.processDuration;
         lEquals = lEquals && this.scheduledReportId == that.scheduledReportId;
         return lEquals;
      } else {
         return false;
      }
   }

   /**
    * Two instances are equal if all their fields are equal
    * @param other Object
    * @return true if the content is the same
    */
   public boolean equals(Object other) {
      // The cast selects the typed overload, which compares report contents with Arrays.equals.
      if (false == (other instanceof GeneratedReportValue)) return false;
      return equals((GeneratedReportValue)other);
   }

   /**
    * Two instances are equal if all their fields are equal
    * @param that GeneratedReportValue
    * @return true if the content is the same
    */
   public boolean equals(GeneratedReportValue that) {
      if (this == that) return true;
      if (null == that) return false;
      if (this.id != that.id) return false;
      if (!Arrays.equals(this.report, that.report)) return false;
      if (this.createTime != that.createTime) return false;
      if (this.dataSize != that.dataSize) return false;
      // The reference check covers both being null; past it, one null side means unequal.
      if (this.errorCode != that.errorCode) {
         if (this.errorCode == null || that.errorCode == null) return false;
         if (!this.errorCode.equals(that.errorCode)) return false;
      }
      if (this.processDuration != that.processDuration) return false;
      if (this.scheduledReportId != that.scheduledReportId) return false;
      return true;
   }

   /**
    * Make a shallow copy
    * @return other instance
    * @throws CloneNotSupportedException
    */
   public Object clone()
      throws CloneNotSupportedException {
      // The clone shares report with this instance but gets its own primaryKey, so setId on the
      // clone leaves this instance's key object untouched.
      GeneratedReportValue other = (GeneratedReportValue)super.clone();
      other.primaryKey = new GeneratedReportPK(getId());
      return other;
   }

   /**
    * Return a readonly getter instance
    * @return instance
    */
   public ReadOnlyGeneratedReportValue getReadOnlyGeneratedReportValue() {
      // Each call returns a new view that reads this object's current fields rather than a
      // snapshot.
      return new ReadOnlyGeneratedReportValue();
   }

   /**
    * Returns the hash code of this value object.
    * @return result hash
    */
   public int hashCode() {
      // Report bytes are hashed by content to match Arrays.equals in equals; e.g. with id 1 the
      // first step gives 37 * 17 + 1 = 630.
      int result = 17;
      result = 37 * result + ((int)(this.id ^ (this.id >>> 32)));
      if (this.report != null) {
         for (int i = 0; i < this.report.length; i++) {
            // Bytes are sign-extended, so a non-negative byte b adds b, while byte -1 gives l = -1
            // and l ^ (l >>> 32) casts to 0.
            long l = this.report[i];
            result = 37 * result + ((int)(l ^ (l >>> 32)));
         }
      }
      result = 37 * result + ((int)(this.createTime ^ (this.createTime >>> 32)));
      result = 37 * result + this.dataSize;
      // A null errorCode contributes 0.
      result = 37 * result + (this.errorCode != null ? this.errorCode.hashCode() : 0);
      result = 37 * result + ((int)(this.processDuration ^ (this.processDuration >>> 32)));
      result = 37 * result + ((int)(this.scheduledReportId ^ (this.scheduledReportId >>> 32)));
      return result;
   }
   // ----------------------------------------------------------------------------
   // ------------------- Wrapper methods for collecting methods    --------------
   // ----------------------------------------------------------------------------


   /**
    * Return a synchronized wrapper for the input Collection.
    * @param  input the Collection to wrap
    * @return a synchronized wrapper around the input
    */
   static private Collection wrapCollection(Collection input) {
      return Collections.synchronizedCollection(input);
   }

   /**
    * Return a synchronized wrapper for the input Set.
    * @param  input the Set to wrap
    * @return a synchronized wrapper around the input
    */
   static private Set wrapCollection(Set input) {
      return Collections.synchronizedSet(input);
   }

   /**
    * Return an immutable wrapper for the input Collection.
    * @param  input the Collection to wrap
    * @return an immutable wrapper around the input
    */
   static private Collection wrapReadOnly(Collection input) {
      return Collections.unmodifiableCollection(input);
   }

   /**
    * Return an immutable wrapper for the input Set.
    * @param  input the Set to wrap
    * @return an immutable wrapper around the input
    */
   static private Set wrapReadOnly(Set input) {
      return Collections.unmodifiableSet(input);
   }

   /**
    * Getter-only view; it holds no copy of the data.
    */
   final private class ReadOnlyGeneratedReportValue
      implements Cloneable, Serializable {

      private GeneratedReportValue underlying() {
         // Reads through to the enclosing object, so the view reflects later setter calls on it.
         return GeneratedReportValue.this;
      }


      public long getId() {
         return underlying().id;
      }

      public byte[] getReport() {
         // The array itself is returned, so the view does not prevent changes to the report
         // contents.
         return underlying().report;
      }

      public long getCreateTime() {
         return underlying().createTime;
      }

      public int getDataSize() {
         return underlying().dataSize;
      }

      public Short getErrorCode() {
         return underlying().errorCode;
      }

      public long getProcessDuration() {
         return underlying().processDuration;
      }

      public long getScheduledReportId() {
         return underlying().scheduledReportId;
      }


      /**
       * Hash derived from the underlying value object
       * @return hash
       */
      public int hashCode() {
         // Equal underlying values give equal view hashes, which keeps this consistent with equals
         // below.
         return 101 * underlying().hashCode();
      }

      /**
       * Two instances are the same if their underlying value objects are equal
       * @param obj Object
       * @return true if the underlying value objects are equal
       */
      public boolean equals(Object obj) {
         if (false == (obj instanceof ReadOnlyGeneratedReportValue)) return false;
         return equals((ReadOnlyGeneratedReportValue)obj);
      }

      /**
       * Two instances are the same if their underlying value objects are equal
       * @return true if the underlying value objects are equal
       */
      public boolean equals(ReadOnlyGeneratedReportValue obj) {
         if (null == obj) return false;
         return underlying().equals(obj.underlying());
      }

   }

}
