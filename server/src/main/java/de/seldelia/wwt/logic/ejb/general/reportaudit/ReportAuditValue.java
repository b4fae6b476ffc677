package de.seldelia.wwt.logic.ejb.general.reportaudit;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object for one report audit record. Each field has a HasBeenSet flag that records whether
 * its setter, or a constructor that sets it, has run. The primaryKey field mirrors id.
 */
public class ReportAuditValue implements Serializable, Cloneable {
    private long id;
    private boolean idHasBeenSet = false;
    private String reportName;
    private boolean reportNameHasBeenSet = false;
    private String userName;
    private boolean userNameHasBeenSet = false;
    private long execTime;
    private boolean execTimeHasBeenSet = false;
    private Long execDuration;
    private boolean execDurationHasBeenSet = false;
    private int dataSize;
    private boolean dataSizeHasBeenSet = false;
    private long beginTime;
    private boolean beginTimeHasBeenSet = false;
    private Long endTime;
    private boolean endTimeHasBeenSet = false;
    private Long unitId;
    private boolean unitIdHasBeenSet = false;
    private Long stateId;
    private boolean stateIdHasBeenSet = false;
    private String remark;
    private boolean remarkHasBeenSet = false;
    private String selection;
    private boolean selectionHasBeenSet = false;
    private ReportAuditPK primaryKey;

   /**
    * Default constructor. Creates a new instance with null values.
    */
    public ReportAuditValue() {
        // All flags start false. The key is created here so that a later setId() can keep its id
        // in step.
        primaryKey = new ReportAuditPK();
    }

   /**
    * Create an instance that copies its data from the passed in ReportAuditValue.
    * A new primary key is built from the copied id.
    * @param otherValue the ReportAuditValue to copy.
    */
    public ReportAuditValue(ReportAuditValue otherValue) {
         this.id = otherValue.id;
         // Every flag is marked set, whatever the flags of otherValue were.
         this.idHasBeenSet = true;
         this.reportName = otherValue.reportName;
         this.reportNameHasBeenSet = true;
         this.userName = otherValue.userName;
         this.userNameHasBeenSet = true;
         this.execTime = otherValue.execTime;
         this.execTimeHasBeenSet = true;
         this.execDuration = otherValue.execDuration;
         this.execDurationHasBeenSet = true;
         this.dataSize = otherValue.dataSize;
         this.dataSizeHasBeenSet = true;
         this.beginTime = otherValue.beginTime;
         this.beginTimeHasBeenSet = true;
         this.endTime = otherValue.endTime;
         this.endTimeHasBeenSet = true;
         this.unitId = otherValue.unitId;
         this.unitIdHasBeenSet = true;
         this.stateId = otherValue.stateId;
         this.stateIdHasBeenSet = true;
         this.remark = otherValue.remark;
         this.remarkHasBeenSet = true;
         this.selection = otherValue.selection;
         this.selectionHasBeenSet = true;
         // A new key is built from the copied id, so this copy does not share otherValue's key
         // instance.
         primaryKey = new ReportAuditPK(getId());

    }

   /**
    * Creates an instance of the value object with all field values set.
    */
    public ReportAuditValue(long id, String reportName_, String userName_, long execTime_, Long execDuration_, int dataSize_, long beginTime_, Long endTime_, Long unitId_, Long stateId_, String remark_, String selection_) {
        // The key must exist before setId() runs. setId() only updates the key when it is
        // non-null, so the key built here from id 0 ends up holding the given id.
        primaryKey = new ReportAuditPK(getId());
        this.setId(id);
        this.setReportName(reportName_);
        this.setUserName(userName_);
        this.setExecTime(execTime_);
        this.setExecDuration(execDuration_);
        this.setDataSize(dataSize_);
        this.setBeginTime(beginTime_);
        this.setEndTime(endTime_);
        this.setUnitId(unitId_);
        this.setStateId(stateId_);
        this.setRemark(remark_);
        this.setSelection(selection_);

    }

   /**
    * Returns the primary key object.
    * @return the primaryKey for this object.
    */
    public ReportAuditPK getPrimaryKey() {
         return primaryKey;
    }

   /**
    * initialize the entity with its primary key.
    * @param primaryKey The primary key object for the entity we are working with.
    */
    public void setPrimaryKey(ReportAuditPK primaryKey) {
         // The given key becomes this object's key; it is not copied. A null key fails on the next
         // line.
         this.primaryKey = primaryKey;
         // the fields become part of the primary key, so these
         // now are "set".
         this.setId(primaryKey.id);

    }

   /**
    * Returns true if the other object is a ReportAuditValue with equal field values.
    */
    public boolean equals(Object other) {
         // The typed overload below only runs when the argument's static type is ReportAuditValue.
         // This method routes every other call to it.
         if (other instanceof ReportAuditValue) {
              return equals((ReportAuditValue) other);
         }

         return false;
    }

   /**
    * Returns true if this and other are the same instance or all their
    * field values are equal.
    * @param other The object to compare this one with.
    */
    public boolean equals(ReportAuditValue other) {
           // Compares id and all data fields. The HasBeenSet flags and primaryKey are not
           // compared.
           if(this == other) {
                return true;
           }
           if(null == other) {
                return false;
           }
          if(this.id != other.id) {
                return false;
          }
          // The reference check handles both-null and same-instance. After it, a null on exactly
          // one side means the objects are unequal.
          if(this.reportName != other.reportName) {
               if(this.reportName == null || other.reportName == null) {
                    return false;
               } else if(!this.reportName.equals(other.reportName)) {
                    return false;
               }
          }
          if(this.userName != other.userName) {
               if(this.userName == null || other.userName == null) {
                    return false;
               } else if(!this.userName.equals(other.userName)) {
                    return false;
               }
          }
          if(this.execTime != other.execTime) {
                return false;
          }
          // For Long fields, != compares references, so equal values in different objects fall
          // through to equals().
          if(this.execDuration != other.execDuration) {
               if(this.execDuration == null || other.execDuration == null) {
                    return false;
               } else if(!this.execDuration.equals(other.execDuration)) {
                    return false;
               }
          }
          if(this.dataSize != other.dataSize) {
                return false;
          }
          if(this.beginTime != other.beginTime) {
                return false;
          }
          if(this.endTime != other.endTime) {
               if(this.endTime == null || other.endTime == null) {
                    return false;
               } else if(!this.endTime.equals(other.endTime)) {
                    return false;
               }
          }
          if(this.unitId != other.unitId) {
               if(this.unitId == null || other.unitId == null) {
                    return false;
               } else if(!this.unitId.equals(other.unitId)) {
                    return false;
               }
          }
          if(this.stateId != other.stateId) {
               if(this.stateId == null || other.stateId == null) {
                    return false;
               } else if(!this.stateId.equals(other.stateId)) {
                    return false;
               }
          }
          if(this.remark != other.remark) {
               if(this.remark == null || other.remark == null) {
                    return false;
               } else if(!this.remark.equals(other.remark)) {
                    return false;
               }
          }
          if(this.selection != other.selection) {
               if(this.selection == null || other.selection == null) {
                    return false;
               } else if(!this.selection.equals(other.selection)) {
                    return false;
               }
          }

          return true;
    }

   /**
    * Creates a clone of this object. Note that if a deep clone is required this method
    * will need to be modified.
    */
    public Object clone() throws CloneNotSupportedException {
         // Shallow copy, except that the clone gets its own primaryKey instance. Calling setId()
         // on either object leaves the key the other one holds untouched.
         ReportAuditValue copy = (ReportAuditValue) super.clone();
         copy.primaryKey = new ReportAuditPK(getId());

         return copy;
    }

   /**
    * Creates an return a read only value object.
    */
    public ReadOnlyReportAuditValue getReadOnlyReportAuditValue() {
         // Returns a live view, not a snapshot: later setter calls on this object show through the
         // view's getters.
         return new ReadOnlyReportAuditValue();
    }

    //
    // attributes
    //
   /**
    * Returns the id
    */
    public long getId() {
          return id;
    }

   /**
    * Sets the value of id
    */
    public void setId( long id ) {
          this.id = id;
          idHasBeenSet = true;
          // Keeps the key's id equal to this field whenever a key object is present.
          if( this.primaryKey != null ) {
               primaryKey.setId( id );
          }
    }

   /**
    * Returns true if the id field has been set.
    */
    public boolean idHasBeenSet() {
          return idHasBeenSet;
    }

   /**
    * Returns the reportName
    */
    public String getReportName() {
          return reportName;
    }

   /**
    * Sets the value of reportName
    */
    public void setReportName( String reportName ) {
          this.reportName = reportName;
          reportNameHasBeenSet = true;
    }

   /**
    * Returns true if the reportName field has been set.
    */
    public boolean reportNameHasBeenSet() {
          return reportNameHasBeenSet;
    }

   /**
    * Returns the userName
    */
    public String getUserName() {
          return userName;
    }

   /**
    * Sets the value of userName
    */
    public void setUserName( String userName ) {
          this.userName = userName;
          userNameHasBeenSet = true;
    }

   /**
    * Returns true if the userName field has been set.
    */
    public boolean userNameHasBeenSet() {
          return userNameHasBeenSet;
    }

   /**
    * Returns the execTime
    */
    public long getExecTime() {
          return execTime;
    }

   /**
    * Sets the value of execTime
    */
    public void setExecTime( long execTime ) {
          this.execTime = execTime;
          execTimeHasBeenSet = true;
    }

   /**
    * Returns true if the execTime field has been set.
    */
    public boolean execTimeHasBeenSet() {
          return execTimeHasBeenSet;
    }

   /**
    * Returns the execDuration
    */
    public Long getExecDuration() {
          return execDuration;
    }

   /**
    * Sets the value of execDuration
    */
    public void setExecDuration( Long execDuration ) {
          this.execDuration = execDuration;
          execDurationHasBeenSet = true;
    }

   /**
    * Returns true if the execDuration field has been set.
    */
    public boolean execDurationHasBeenSet() {
          return execDurationHasBeenSet;
    }

   /**
    * Returns the dataSize
    */
    public int getDataSize() {
          return dataSize;
    }

   /**
    * Sets the value of dataSize
    */
    public void setDataSize( int dataSize ) {
          this.dataSize = dataSize;
          dataSizeHasBeenSet = true;
    }

   /**
    * Returns true if the dataSize field has been set.
    */
    public boolean dataSizeHasBeenSet() {
          return dataSizeHasBeenSet;
    }

   /**
    * Returns the beginTime
    */
    public long getBeginTime() {
          return beginTime;
    }

   /**
    * Sets the value of beginTime
    */
    public void setBeginTime( long beginTime ) {
          this.beginTime = beginTime;
          beginTimeHasBeenSet = true;
    }

   /**
    * Returns true if the beginTime field has been set.
    */
    public boolean beginTimeHasBeenSet() {
          return beginTimeHasBeenSet;
    }

   /**
    * Returns the endTime
    */
    public Long getEndTime() {
          return endTime;
    }

   /**
    * Sets the value of endTime
    */
    public void setEndTime( Long endTime ) {
          this.endTime = endTime;
          endTimeHasBeenSet = true;
    }

   /**
    * Returns true if the endTime field has been set.
    */
    public boolean endTimeHasBeenSet() {
          return endTimeHasBeenSet;
    }

   /**
    * Returns the unitId
    */
    public Long getUnitId() {
          return unitId;
    }

   /**
    * Sets the value of unitId
    */
    public void setUnitId( Long unitId) {
          this.unitId = unitId;
          unitIdHasBeenSet = true;
    }

   /**
    * Returns true if the unitId field has been set.
    */
    public boolean unitIdHasBeenSet() {
          return unitIdHasBeenSet;
    }

   /**
    * Returns the stateId
    */
    public Long getStateId() {
          return stateId;
    }

   /**
    * Sets the value of stateId
    */
    public void setStateId( Long stateId) {
          this.stateId = stateId;
          stateIdHasBeenSet = true;
    }

   /**
    * Returns true if the stateId field has been set.
    */
    public boolean stateIdHasBeenSet() {
          return stateIdHasBeenSet;
    }

   /**
    * Returns the remark
    */
    public String getRemark() {
          return remark;
    }

   /**
    * Sets the value of remark
    */
    public void setRemark( String remark ) {
          this.remark = remark;
          remarkHasBeenSet = true;
    }

   /**
    * Returns true if the remark field has been set.
    */
    public boolean remarkHasBeenSet() {
          return remarkHasBeenSet;
    }

   /**
    * Returns the selection
    */
    public String getSelection() {
          return selection;
    }

   /**
    * Sets the value of selection
    */
    public void setSelection( String selection ) {
          this.selection = selection;
          selectionHasBeenSet = true;
    }

   /**
    * Returns true if the selection field has been set.
    */
    public boolean selectionHasBeenSet() {
          return selectionHasBeenSet;
    }


   /**
    * Returns all field values as a string enclosed in braces.
    */
    public String toString() {
           // Null fields print as "null", e.g. "{id=5 reportName=null ...}".
           StringBuffer str = new StringBuffer("{");
             str.append
             (
                   new StringBuilder()
                        .append("id=")           .append(getId())           .append(" ")
                        .append("reportName=")   .append(getReportName())   .append(" ")
                        .append("userName=")     .append(getUserName())     .append(" ")
                        .append("execTime=")     .append(getExecTime())     .append(" ")
                        .append("execDuration=") .append(getExecDuration()) .append(" ")
                        .append("dataSize=")     .append(getDataSize())     .append(" ")
                        .append("beginTime=")    .append(getBeginTime())    .append(" ")
                        .append("endTime=")      .append(getEndTime())      .append(" ")
                        .append("unitId=")       .append(getUnitId())       .append(" ")
                        .append("stateId=")      .append(getStateId())      .append(" ")
                        .append("remark=")       .append(getRemark())       .append(" ")
                        .append("selection=")    .append(getSelection())
                        .toString()
             );
             str.append('}');
         return str.toString();
    }

   /**
    * Returns true if all of the pk fields have been set.
    */
    protected boolean hasIdentity() {
         // Identity depends only on id, the sole primary-key field.
         boolean ret = true;
         ret = ret && idHasBeenSet;
         return ret;
    }

   /**
    * Returns true if both items have identical property values.
    * This does not check if the items are the same instance or have the same primary key
    */
    public boolean isIdentical(Object other)
    {
          // Unlike equals(), id is not compared here. Two records with different ids but the same
          // data are identical.
          if(other instanceof ReportAuditValue)
        {
          ReportAuditValue that = (ReportAuditValue) other;
              boolean lEquals = true;
            // If this field is null, the other's must be null too. Otherwise String/Long equals()
            // decides, and it returns false for a null argument.
            if( this.reportName == null ) {
                    lEquals = lEquals && ( that.reportName == null );
             } else {
               lEquals = lEquals && ( this.reportName.equals( that.reportName ) );
             }
            if( this.userName == null ) {
                    lEquals = lEquals && ( that.userName == null );
             } else {
               lEquals = lEquals && ( this.userName.equals( that.userName ) );
             }
               lEquals = lEquals && ( this.execTime == that.execTime );
            if( this.execDuration == null ) {
                    lEquals = lEquals && ( that.execDuration == null );
             } else {
               lEquals = lEquals && ( this.execDuration.equals( that.execDuration ) );
             }
               lEquals = lEquals && ( this.dataSize == that.dataSize );
               lEquals = lEquals && ( this.beginTime == that.beginTime );
            if( this.endTime == null ) {
                    lEquals = lEquals && ( that.endTime == null );
             } else {
               lEquals = lEquals && ( this.endTime.equals( that.endTime ) );
             }
            if( this.unitId == null ) {
                    lEquals = lEquals && ( that.unitId == null );
             } else {
               lEquals = lEquals && ( this.unitId.equals( that.unitId ) );
             }
            if( this.stateId == null ) {
                    lEquals = lEquals && ( that.stateId == null );
             } else {
               lEquals = lEquals && ( this.stateId.equals( that.stateId ) );
             }
            if( this.remark == null ) {
                    lEquals = lEquals && ( that.remark == null );
             } else {
               lEquals = lEquals && ( this.remark.equals( that.remark ) );
             }
            if( this.selection == null ) {
                    lEquals = lEquals && ( that.selection == null );
             } else {
               lEquals = lEquals && ( this.selection.equals( that.selection ) );
             }
           return lEquals;
        } else {
           return false;
       }
    }

   /**
    * Return a hash code based on all field values.
    */
    public int hashCode()
    {
         // Uses the same fields as equals(), so equal objects get equal hashes. Overflow wraps
         // silently and is harmless.
         int result = 17;

         // A long is folded into an int by XOR-ing its high and low 32 bits. For example, id =
         // 2^32 + 5 gives (2^32 + 5) ^ 1 = 2^32 + 4, which casts to 4.
         result = 37*result + ((int) (this.id ^ (this.id >>> 32)));
         result = 37*result + (reportName != null ? reportName.hashCode() : 0);
         result = 37*result + (userName != null ? userName.hashCode() : 0);
         result = 37*result + ((int) (this.execTime ^ (this.execTime >>> 32)));
         result = 37*result + (execDuration != null ? execDuration.hashCode() : 0);
         // dataSize is already an int, so it is added directly.
         result = 37*result + this.dataSize;
         result = 37*result + ((int) (this.beginTime ^ (this.beginTime >>> 32)));
         result = 37*result + (endTime != null ? endTime.hashCode() : 0);
         result = 37*result + (unitId != null ? unitId.hashCode() : 0);
         result = 37*result + (stateId != null ? stateId.hashCode() : 0);
         result = 37*result + (remark != null ? remark.hashCode() : 0);
         result = 37*result + (selection != null ? selection.hashCode() : 0);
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

//
// Inner classes
//
   /**
    * This class is a ReadOnly version of the ReportAudit value object.
    * The methods are all accessor methods.
    */
    private final class ReadOnlyReportAuditValue implements Cloneable, Serializable {
        private ReportAuditValue underlying() {
            return ReportAuditValue.this;
          }

        //
        // Use the enclosing valueobjec
        //
        public long getId() {
         return underlying().id;
        }

        //
        // Use the enclosing valueobjec
        //
        public String getReportName() {
         return underlying().reportName;
        }

        //
        // Use the enclosing valueobjec
        //
        public String getUserName() {
         return underlying().userName;
        }

        //
        // Use the enclosing valueobjec
        //
        public long getExecTime() {
         return underlying().execTime;
        }

        //
        // Use the enclosing valueobjec
        //
        public Long getExecDuration() {
         return underlying().execDuration;
        }

        //
        // Use the enclosing valueobjec
        //
        public int getDataSize() {
         return underlying().dataSize;
        }

        //
        // Use the enclosing valueobjec
        //
        public long getBeginTime() {
         return underlying().beginTime;
        }

        //
        // Use the enclosing valueobjec
        //
        public Long getEndTime() {
         return underlying().endTime;
        }

        //
        // Use the enclosing valueobjec
        //
        public Long getUnitId() {
         return underlying().unitId;
        }

        //
        // Use the enclosing valueobjec
        //
        public Long getStateId() {
         return underlying().stateId;
        }

        //
        // Use the enclosing valueobjec
        //
        public String getRemark() {
         return underlying().remark;
        }

        //
        // Use the enclosing valueobjec
        //
        public String getSelection() {
         return underlying().selection;
        }



        public int hashCode()
       {
            // Multiplying by 101 keeps the view's hash different from the value's own hash. Views
            // over equal values still hash the same.
            return 101*(underlying().hashCode());
       }
        public boolean equals(Object o)
       {
        if (o instanceof ReadOnlyReportAuditValue)
        {
            // Dispatches to the typed overload. Any other type, including ReportAuditValue itself,
            // is unequal.
            return equals((ReadOnlyReportAuditValue)o);
        } else
        {
            return false;
        }
        }
        public boolean equals(ReadOnlyReportAuditValue that)
       {
              if(null == that)
             {
                  return false;
             }

            // Two views are equal when their underlying values are equal under
            // ReportAuditValue.equals(), including when both wrap the same object.
            return underlying().equals(that.underlying());
        }
    }

}
