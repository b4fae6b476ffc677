package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * <p>AuditdataValue is a value object. This class is intended to be used
 * for transfering attribute information among the EJB tier, web tier (such as
 * servlets or JSP/JSF beans), and application clients (standalone client
 * applications, applets, etc.)</p>
 */
public class AuditdataValue implements java.io.Serializable, java.lang.Cloneable 
{
   /**
    * The primary key fields of the Auditdata as a single object.
    */
   private AuditdataPK primaryKey;

   /**
    * The audit id.  - Primary key
    */
   private long auditId;

   /** Determines if the auditId was ever set */
   private boolean auditIdHasBeenSet = false;

   /**
    * The name of the user who made the change
    */
   private String username;

   /** Determines if the username was ever set */
   private boolean usernameHasBeenSet = false;

   /**
    * The timestamp of the change
    */
   private long timestamp;

   /** Determines if the timestamp was ever set */
   private boolean timestampHasBeenSet = false;

   /**
    * The kind of change
    */
   private String action;

   /** Determines if the action was ever set */
   private boolean actionHasBeenSet = false;

   /**
    * the name of the modified entity
    */
   private String modifiedEntity;

   /** Determines if the modifiedEntity was ever set */
   private boolean modifiedEntityHasBeenSet = false;

   /**
    * the primary key of the modified record
    */
   private String pkModifiedRecord;

   /** Determines if the pkModifiedRecord was ever set */
   private boolean pkModifiedRecordHasBeenSet = false;

   /**
    * The state of the entity before the change
    */
   private byte[] oldValue;

   /** Determines if the oldValue was ever set */
   private boolean oldValueHasBeenSet = false;

   /**
    * The state of the entity after the change
    */
   private byte[] newValue;

   /** Determines if the newValue was ever set */
   private boolean newValueHasBeenSet = false;

   /**
    * Name of the application, which created or modified the record.
    */
   private String applicationName;

   /** Determines if the applicationName was ever set */
   private boolean applicationNameHasBeenSet = false;



   /**
    * Creates a value object with an empty primary key.
    */
   public AuditdataValue() 
   {
      // The key starts with whatever AuditdataPK's no-arg constructor gives, and setAuditId keeps
      // it in step from then on.
      this.primaryKey = new AuditdataPK();
   }

   /**
    * Creates a value object with all attributes set.
    */
   public AuditdataValue (
		long auditId
		,String username
		,long timestamp
		,String action
		,String modifiedEntity
		,String pkModifiedRecord
		,byte[] oldValue
		,byte[] newValue
		,String applicationName
		)
   {
      // The key must exist before setAuditId runs, because setAuditId only updates a key that is
      // already there. It is built from the still-default auditId of 0, and the real id is written
      // into it on the next line.
      this.primaryKey = new AuditdataPK( getAuditId() );
      setAuditId( auditId );
      setUsername( username );
      setTimestamp( timestamp );
      setAction( action );
      setModifiedEntity( modifiedEntity );
      setPkModifiedRecord( pkModifiedRecord );
      setOldValue( oldValue );
      setNewValue( newValue );
      setApplicationName( applicationName );
   }

   /**
    * Copy constructor. This will create a new AuditdataValue based on the other
    * AuditdataValue. The byte arrays are shared with the other value.
    *
    */
   public AuditdataValue(AuditdataValue otherValue) 
   {
      // Every HasBeenSet flag becomes true even where otherValue never set that field, so
      // set-tracking is not carried over.
      this.auditId = otherValue.auditId;
      this.auditIdHasBeenSet = true;
      this.username = otherValue.username;
      this.usernameHasBeenSet = true;
      this.timestamp = otherValue.timestamp;
      this.timestampHasBeenSet = true;
      this.action = otherValue.action;
      this.actionHasBeenSet = true;
      this.modifiedEntity = otherValue.modifiedEntity;
      this.modifiedEntityHasBeenSet = true;
      this.pkModifiedRecord = otherValue.pkModifiedRecord;
      this.pkModifiedRecordHasBeenSet = true;
      this.oldValue = otherValue.oldValue;
      this.oldValueHasBeenSet = true;
      this.newValue = otherValue.newValue;
      this.newValueHasBeenSet = true;
      this.applicationName = otherValue.applicationName;
      this.applicationNameHasBeenSet = true;

      // This is built after auditId is copied so the key holds the copied id. It is a new key
      // object, not otherValue's.
      this.primaryKey = new AuditdataPK( getAuditId() );
   }

   /**
    * Returns the primary key object is represents.
    */
   public AuditdataPK getPrimaryKey() 
   {
      return primaryKey;
   }

   /**
    * Sets the primary key object in the appropriate fields. This method will
    * not accept a NULL argument as the primary key fields are primitives and
    * cannot be unset.
    */
   public void setPrimaryKey(AuditdataPK primaryKey) 
   {
         // The caller's key object is kept as-is, so later setAuditId calls on this value also
         // change that object.
         this.primaryKey = primaryKey;
         setAuditId( primaryKey.auditId );
   }

   /**
    * Get the auditId
    *
    * @return long
    */
   public long getAuditId() 
   {
      return auditId;
   }
   
   /**
    * Set the auditId
    *
    */
   public void setAuditId(long auditId)
    {
        this.auditId = auditId;
        this.auditIdHasBeenSet = true;
      
      // Check to see if the primary key exists before attempting to
      // access it.
      if( primaryKey != null )
      {
         primaryKey.setAuditId( auditId );
      }
    }

   /**
    * Has the auditId been set?
    *
    * @return boolean
    */
   public boolean auditIdHasBeenSet() 
   {
      return auditIdHasBeenSet; 
   }
   /**
    * Get the username
    *
    * @return String
    */
   public String getUsername() 
   {
      return username;
   }
   
   /**
    * Set the username
    *
    */
   public void setUsername(String username)
    {
        this.username = username;
        this.usernameHasBeenSet = true;
    }

   /**
    * Has the username been set?
    *
    * @return boolean
    */
   public boolean usernameHasBeenSet() 
   {
      return usernameHasBeenSet; 
   }
   /**
    * Get the timestamp
    *
    * @return long
    */
   public long getTimestamp() 
   {
      return timestamp;
   }
   
   /**
    * Set the timestamp
    *
    */
   public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
        this.timestampHasBeenSet = true;
    }

   /**
    * Has the timestamp been set?
    *
    * @return boolean
    */
   public boolean timestampHasBeenSet() 
   {
      return timestampHasBeenSet; 
   }
   /**
    * Get the action
    *
    * @return String
    */
   public String getAction() 
   {
      return action;
   }
   
   /**
    * Set the action
    *
    */
   public void setAction(String action)
    {
        this.action = action;
        this.actionHasBeenSet = true;
    }

   /**
    * Has the action been set?
    *
    * @return boolean
    */
   public boolean actionHasBeenSet() 
   {
      return actionHasBeenSet; 
   }
   /**
    * Get the modifiedEntity
    *
    * @return String
    */
   public String getModifiedEntity() 
   {
      return modifiedEntity;
   }
   
   /**
    * Set the modifiedEntity
    *
    */
   public void setModifiedEntity(String modifiedEntity)
    {
        this.modifiedEntity = modifiedEntity;
        this.modifiedEntityHasBeenSet = true;
    }

   /**
    * Has the modifiedEntity been set?
    *
    * @return boolean
    */
   public boolean modifiedEntityHasBeenSet() 
   {
      return modifiedEntityHasBeenSet; 
   }
   /**
    * Get the pkModifiedRecord
    *
    * @return String
    */
   public String getPkModifiedRecord() 
   {
      return pkModifiedRecord;
   }
   
   /**
    * Set the pkModifiedRecord
    *
    */
   public void setPkModifiedRecord(String pkModifiedRecord)
    {
        this.pkModifiedRecord = pkModifiedRecord;
        this.pkModifiedRecordHasBeenSet = true;
    }

   /**
    * Has the pkModifiedRecord been set?
    *
    * @return boolean
    */
   public boolean pkModifiedRecordHasBeenSet() 
   {
      return pkModifiedRecordHasBeenSet; 
   }
   /**
    * Get the oldValue
    *
    * @return byte[]
    */
   public byte[] getOldValue() 
   {
      return oldValue;
   }
   
   /**
    * Set the oldValue
    *
    */
   public void setOldValue(byte[] oldValue)
    {
        this.oldValue = oldValue;
        this.oldValueHasBeenSet = true;
    }

   /**
    * Has the oldValue been set?
    *
    * @return boolean
    */
   public boolean oldValueHasBeenSet() 
   {
      return oldValueHasBeenSet; 
   }
   /**
    * Get the newValue
    *
    * @return byte[]
    */
   public byte[] getNewValue() 
   {
      return newValue;
   }
   
   /**
    * Set the newValue
    *
    */
   public void setNewValue(byte[] newValue)
    {
        this.newValue = newValue;
        this.newValueHasBeenSet = true;
    }

   /**
    * Has the newValue been set?
    *
    * @return boolean
    */
   public boolean newValueHasBeenSet() 
   {
      return newValueHasBeenSet; 
   }
   /**
    * Get the applicationName
    *
    * @return String
    */
   public String getApplicationName() 
   {
      return applicationName;
   }
   
   /**
    * Set the applicationName
    *
    */
   public void setApplicationName(String applicationName)
    {
        this.applicationName = applicationName;
        this.applicationNameHasBeenSet = true;
    }

   /**
    * Has the applicationName been set?
    *
    * @return boolean
    */
   public boolean applicationNameHasBeenSet() 
   {
      return applicationNameHasBeenSet; 
   }

   /**
    * Generates a human readable display of this bean. It dumps
    * the names and values of all non-Collection attributes.
    */
   public String toString() 
   {
      // The byte arrays are appended as array object text, not as their contents.
      StringBuffer str = new StringBuffer( "{" );
      str.append( "auditId=" )
	 .append(getAuditId())
	 .append( " " )
	 .append( "username=" )
	 .append(getUsername())
	 .append( " " )
	 .append( "timestamp=" )
	 .append(getTimestamp())
	 .append( " " )
	 .append( "action=" )
	 .append(getAction())
	 .append( " " )
	 .append( "modifiedEntity=" )
	 .append(getModifiedEntity())
	 .append( " " )
	 .append( "pkModifiedRecord=" )
	 .append(getPkModifiedRecord())
	 .append( " " )
	 .append( "oldValue=" )
	 .append(getOldValue())
	 .append( " " )
	 .append( "newValue=" )
	 .append(getNewValue())
	 .append( " " )
	 .append( "applicationName=" )
	 .append(getApplicationName())
	 ;
      str.append( '}' );
      return( str.toString() );
   }

   /**
    * Returns true if the primary key field has been set.
    *
    * @return True if the auditId has been set.
    */
   protected boolean hasIdentity() 
   {
      // Only the auditId flag decides identity; the other HasBeenSet flags are not consulted.
      boolean ret = true;
      ret &= auditIdHasBeenSet;
      return ret;
   }

   /**
    * Returns true if both AuditdataValue objects are of the same type and
    * have the same values.
    * The primary key field is not included in the comparison.
    *
    * @param other The AuditdataValue which is being compared to this object.
    * @return True if both AuditdataValue objects are of the same type and
    *   have the same values.
    */
   public boolean isIdentical(Object other) 
   {
      if( other instanceof AuditdataValue == false ) {
	 return false;
      }
      AuditdataValue that = (AuditdataValue)other;
      boolean lEquals = true;
      if( this.username == null ) {
	 lEquals = lEquals && ( that.username == null );
      }
      else {
	 lEquals = lEquals && this.username.equals( that.username );
      }
      lEquals = lEquals && this.timestamp == that.timestamp;
      if( this.action == null ) {
	 lEquals = lEquals && ( that.action == null );
      }
      else {
	 lEquals = lEquals && this.action.equals( that.action );
      }
      if( this.modifiedEntity == null ) {
	 lEquals = lEquals && ( that.modifiedEntity == null );
      }
      else {
	 lEquals = lEquals && this.modifiedEntity.equals( that.modifiedEntity );
      }
      if( this.pkModifiedRecord == null ) {
	 lEquals = lEquals && ( that.pkModifiedRecord == null );
      }
      else {
	 lEquals = lEquals && this.pkModifiedRecord.equals( that.pkModifiedRecord );
      }
      lEquals = lEquals && java.util.Arrays.equals( this.oldValue, that.oldValue );
      lEquals = lEquals && java.util.Arrays.equals( this.newValue, that.newValue );
      if( this.applicationName == null ) {
	 lEquals = lEquals && ( that.applicationName == null );
      }
      else {
	 lEquals = lEquals && this.applicationName.equals( that.applicationName );
      }
      return lEquals;
   }

   /**
    * Returns true if both AuditdataValue objects are of the same type and
    * have the same values.
    *
    * @param other The AuditdataValue which is being compared to this object.
    * @return True if both AuditdataValue objects are of the same type and
    *   have the same values.
    */
   public boolean equals(Object other) 
   {
      if( other instanceof AuditdataValue == false ) {
	 return false;
      }
      AuditdataValue that = (AuditdataValue)other;
      // Here that has static type AuditdataValue, so this calls the equals(AuditdataValue)
      // overload below rather than recursing into itself.
      return this.equals( that );
   }

   /**
    * Returns true if both AuditdataValue objects are of the same type and
    * have the same values.
    *
    * @param that The AuditdataValue which is being compared to this object.
    * @return True if both AuditdataValue objects are of the same type and
    *   have the same values.
    */
   public boolean equals(AuditdataValue that) 
   {
      // Comparing a value with itself returns at once without checking the fields.
      if (this == that) {
         return true;
      }
      if( null == that ) {
	 return false;
      }

      if( this.auditId != that.auditId ) {
	 return false;
      }
      // For each String field, the same reference (including both null) passes, exactly one null
      // fails, and otherwise equals decides.
      if( this.username != that.username ) {
	 if( this.username == null || that.username == null )
	  return false;
	 if( !this.username.equals( that.username ) ) {
	  return false;
	 }
      }
      if( this.timestamp != that.timestamp ) {
	 return false;
      }
      if( this.action != that.action ) {
	 if( this.action == null || that.action == null )
	  return false;
	 if( !this.action.equals( that.action ) ) {
	  return false;
	 }
      }
      if( this.modifiedEntity != that.modifiedEntity ) {
	 if( this.modifiedEntity == null || that.modifiedEntity == null )
	  return false;
	 if( !this.modifiedEntity.equals( that.modifiedEntity ) ) {
	  return false;
	 }
      }
      if( this.pkModifiedRecord != that.pkModifiedRecord ) {
	 if( this.pkModifiedRecord == null || that.pkModifiedRecord == null )
	  return false;
	 if( !this.pkModifiedRecord.equals( that.pkModifiedRecord ) ) {
	  return false;
	 }
      }
      // Arrays.equals compares the arrays by content and counts two null arrays as equal. This
      // matches hashCode, which hashes the bytes by content.
      if( !java.util.Arrays.equals( this.oldValue, that.oldValue ) ) 
      {
	  return false;
      }
      if( !java.util.Arrays.equals( this.newValue, that.newValue ) ) 
      {
	  return false;
      }
      if( this.applicationName != that.applicationName ) {
	 if( this.applicationName == null || that.applicationName == null )
	  return false;
	 if( !this.applicationName.equals( that.applicationName ) ) {
	  return false;
	 }
      }

      return true;
   }

   /**
    * Makes a shallow copy of AuditdataValue.
    *
    * @return a clone of the original AuditdataValue object.
    */
   public Object clone() throws java.lang.CloneNotSupportedException 
   {
      // The copy is shallow, so the clone shares both byte arrays with this object. It gets a
      // primaryKey of its own, so setAuditId on the clone leaves this object's key unchanged.
      AuditdataValue other = (AuditdataValue)super.clone();
      other.primaryKey = new AuditdataPK( other.getAuditId() );
      return other;
   }

   /**
    * Returns a read-only view of this AuditdataValue.
    */
   public ReadOnlyAuditdataValue getReadOnlyAuditdataValue() 
   {
      // The view reads through to this object, so later setter calls show up in it.
      return new ReadOnlyAuditdataValue();
   }

   /**
    * Returns a hash code for this object. This implementation
    * uses a standard hash algorithm which considers the hash codes
    * of all fields of the value object.
    */
   public int hashCode() 
   {
      int result = 17;
      // A long is folded into an int by XOR-ing its high and low 32 bits. For example, auditId
      // 0x100000002 contributes 1 ^ 2 = 3.
      result = 37*result + (int)(auditId^(auditId>>>32));
      result = 37*result + ((username != null) ? username.hashCode() : 0);
      result = 37*result + (int)(timestamp^(timestamp>>>32));
      result = 37*result + ((action != null) ? action.hashCode() : 0);
      result = 37*result + ((modifiedEntity != null) ? modifiedEntity.hashCode() : 0);
      result = 37*result + ((pkModifiedRecord != null) ? pkModifiedRecord.hashCode() : 0);
      // A null array and an empty array both add nothing here, so they hash alike even though
      // equals tells them apart.
      if( oldValue != null )
      {
	 for( int i = 0; i < oldValue.length; i++ ) {
	    // Each byte is sign-extended to a long, so a byte from 0 to 127 adds itself and a negative
	    // byte b adds -b-1. For example, -1 adds 0 and -2 adds 1. Arrays with equal contents
	    // always give equal hashes.
	    long l = oldValue[i];
	    result = 37*result + (int)(l^(l>>>32));
	 }
      }
      if( newValue != null )
      {
	 for( int i = 0; i < newValue.length; i++ ) {
	    long l = newValue[i];
	    result = 37*result + (int)(l^(l>>>32));
	 }
      }
      result = 37*result + ((applicationName != null) ? applicationName.hashCode() : 0);
      return result;
   }

   private static Collection wrapCollection( Collection input ) {
      return Collections.synchronizedCollection(input);
   }

   private static Set wrapCollection( Set input ) {
      return Collections.synchronizedSet(input);
   }

   private static Collection wrapReadOnly( Collection input ) {
      return Collections.unmodifiableCollection(input);
   }

   private static Set wrapReadOnly( Set input ) {
      return Collections.unmodifiableSet(input);
   }

   /**
    * Provides a read-only view of an AuditdataValue.
    */
   private final class ReadOnlyAuditdataValue implements Cloneable, java.io.Serializable 
   {
      private AuditdataValue underlying() 
      {
	 return AuditdataValue.this;
      }

      public long getAuditId() 
      {
	 return underlying().auditId;
      }

      public String getUsername() 
      {
	 return underlying().username;
      }

      public long getTimestamp() 
      {
	 return underlying().timestamp;
      }

      public String getAction() 
      {
	 return underlying().action;
      }

      public String getModifiedEntity() 
      {
	 return underlying().modifiedEntity;
      }

      public String getPkModifiedRecord() 
      {
	 return underlying().pkModifiedRecord;
      }

      public byte[] getOldValue() 
      {
	 return underlying().oldValue;
      }

      public byte[] getNewValue() 
      {
	 return underlying().newValue;
      }

      public String getApplicationName() 
      {
	 return underlying().applicationName;
      }

      public int hashCode() 
      {
	 // Scaling by 101 makes a view's hash differ from the hash of the value it wraps. This is
	 // consistent because a view only ever equals another view.
	 return 101*underlying().hashCode();
      }

      public boolean equals( Object other ) 
      {
	 // Only another view can be equal; a plain AuditdataValue is never equal to a view, even one
	 // wrapping it.
	 if( other instanceof ReadOnlyAuditdataValue ) {
	    ReadOnlyAuditdataValue that = (ReadOnlyAuditdataValue)other;
	    return this.equals( that );
	 }
	 return false;
      }        

      public boolean equals( ReadOnlyAuditdataValue that )
      {
	 if( null == that ) {
	    return false;
	 }
	 // Two views are equal when their underlying values are equal by content, not only when they
	 // wrap the same object.
	 return this.underlying().equals( that.underlying() );
      }
   }
}
