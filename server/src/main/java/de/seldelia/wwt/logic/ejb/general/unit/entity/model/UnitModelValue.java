/*
 * Holds one unit's data as a mutable, serializable value object in which every data field is
 * paired with a HasBeenSet flag that its setter raises, so a caller can tell which fields were
 * given values. A UnitModelPK key is held beside the data, and setUnitId and setPrimaryKey keep
 * its id in step with the unitId field. Two comparisons exist: equals and hashCode cover every
 * data field, while isIdentical covers every data field except unitId. Neither comparison looks at
 * the flags or the key. Copies made by the copy constructor mark every flag as set, while clone
 * keeps the original's flags. ReadOnlyUnitModelValue gives getter-only access to the live fields
 * of the instance that created it.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Serializable lets an instance be serialized with its fields, flags and key, provided UnitModelPK
 * serializes too. Cloneable is what allows the super.clone call in clone() to succeed.
 */
public class UnitModelValue
   implements Serializable, Cloneable
{

   /**
    * Leaves every data field at its Java default (false, 0 or null) and every flag false, so
    * hasIdentity returns false until a unit id is set. The key comes from UnitModelPK's
    * no-argument constructor.
    */
   public UnitModelValue()
   {
      primaryKey = new UnitModelPK();
   }

   /**
    * Each argument goes through its setter, so every HasBeenSet flag ends up true, including for
    * String arguments passed as null.
    */
   public UnitModelValue(
      boolean pUnitUserRefresh,
      long pUnitUserSyncStartTime,
      long pUnitUserSyncEndTime,
      boolean pUnitUserSyncDone,
      boolean pUnitUserSyncSuccessful,
      String pUnitUserSyncError,
      long pUnitId,
      long pOperativeTimeOffset,
      boolean pBasic,
      boolean pSendData,
      String pCustomerUnitID,
      String pIpAddress,
      int pNextMaintenance,
      boolean pAirportMapVisible,
      boolean pCallback,
      String pSerialNumber,
      String pSimNumber,
      String pTelephoneNumber,
      String pRegistrationNumber,
      String pBodyNumber,
      boolean pUnitUserRefreshTmp,
      String pBrand,
      String pModelType,
      boolean pDeleted,
      long pDeletedTime,
      String pDeletedByUsername)
   {
      // unitId has not been assigned yet, so getUnitId returns 0 and the key starts with id 0. The
      // setUnitId call below then pushes the real id into this key object. For example, with
      // pUnitId 42 the key is built with 0 and then receives 42 through primaryKey.setUnitId(42).
      primaryKey = new UnitModelPK(getUnitId());
      setUnitUserRefresh( pUnitUserRefresh );
      setUnitUserSyncStartTime( pUnitUserSyncStartTime );
      setUnitUserSyncEndTime( pUnitUserSyncEndTime );
      setUnitUserSyncDone( pUnitUserSyncDone );
      setUnitUserSyncSuccessful( pUnitUserSyncSuccessful );
      setUnitUserSyncError( pUnitUserSyncError );
      setUnitId( pUnitId );
      setOperativeTimeOffset( pOperativeTimeOffset );
      setBasic( pBasic );
      setSendData( pSendData );
      setCustomerUnitID( pCustomerUnitID );
      setIpAddress( pIpAddress );
      setNextMaintenance( pNextMaintenance );
      setAirportMapVisible( pAirportMapVisible );
      setCallback( pCallback );
      setSerialNumber( pSerialNumber );
      setSimNumber( pSimNumber );
      setTelephoneNumber( pTelephoneNumber );
      setRegistrationNumber( pRegistrationNumber );
      setBodyNumber( pBodyNumber );
      setUnitUserRefreshTmp( pUnitUserRefreshTmp );
      setBrand( pBrand );
      setModelType( pModelType );
      setDeleted( pDeleted );
      setDeletedTime( pDeletedTime );
      setDeletedByUsername( pDeletedByUsername );
   }

   /**
    * Every flag is forced to true, whatever the flags of otherValue are, so a copy of a
    * default-constructed value reports all fields as set. A null otherValue throws
    * NullPointerException at the first field read. String fields share their references with
    * otherValue.
    */
   public UnitModelValue(UnitModelValue otherValue)
   {
      this.unitUserRefresh = otherValue.unitUserRefresh;
      this.unitUserRefreshHasBeenSet = true;
      this.unitUserSyncStartTime = otherValue.unitUserSyncStartTime;
      this.unitUserSyncStartTimeHasBeenSet = true;
      this.unitUserSyncEndTime = otherValue.unitUserSyncEndTime;
      this.unitUserSyncEndTimeHasBeenSet = true;
      this.unitUserSyncDone = otherValue.unitUserSyncDone;
      this.unitUserSyncDoneHasBeenSet = true;
      this.unitUserSyncSuccessful = otherValue.unitUserSyncSuccessful;
      this.unitUserSyncSuccessfulHasBeenSet = true;
      this.unitUserSyncError = otherValue.unitUserSyncError;
      this.unitUserSyncErrorHasBeenSet = true;
      this.unitId = otherValue.unitId;
      this.unitIdHasBeenSet = true;
      this.operativeTimeOffset = otherValue.operativeTimeOffset;
      this.operativeTimeOffsetHasBeenSet = true;
      this.basic = otherValue.basic;
      this.basicHasBeenSet = true;
      this.sendData = otherValue.sendData;
      this.sendDataHasBeenSet = true;
      this.customerUnitID = otherValue.customerUnitID;
      this.customerUnitIDHasBeenSet = true;
      this.ipAddress = otherValue.ipAddress;
      this.ipAddressHasBeenSet = true;
      this.nextMaintenance = otherValue.nextMaintenance;
      this.nextMaintenanceHasBeenSet = true;
      this.airportMapVisible = otherValue.airportMapVisible;
      this.airportMapVisibleHasBeenSet = true;
      this.callback = otherValue.callback;
      this.callbackHasBeenSet = true;
      this.serialNumber = otherValue.serialNumber;
      this.serialNumberHasBeenSet = true;
      this.simNumber = otherValue.simNumber;
      this.simNumberHasBeenSet = true;
      this.telephoneNumber = otherValue.telephoneNumber;
      this.telephoneNumberHasBeenSet = true;
      this.registrationNumber = otherValue.registrationNumber;
      this.registrationNumberHasBeenSet = true;
      this.bodyNumber = otherValue.bodyNumber;
      this.bodyNumberHasBeenSet = true;
      this.unitUserRefreshTmp = otherValue.unitUserRefreshTmp;
      this.unitUserRefreshTmpHasBeenSet = true;
      this.brand = otherValue.brand;
      this.brandHasBeenSet = true;
      this.modelType = otherValue.modelType;
      this.modelTypeHasBeenSet = true;
      this.deleted = otherValue.deleted;
      this.deletedHasBeenSet = true;
      this.deletedTime = otherValue.deletedTime;
      this.deletedTimeHasBeenSet = true;
      this.deletedByUsername = otherValue.deletedByUsername;
      this.deletedByUsernameHasBeenSet = true;
      // The key is built only after unitId has been copied, so it carries otherValue's id. It is a
      // new object, so setUnitId on the copy leaves otherValue's key untouched.
      primaryKey = new UnitModelPK(getUnitId());
   }

   /**
    * Returns the held key object itself, so later setUnitId calls on this value are visible
    * through the returned reference.
    */
   public UnitModelPK getPrimaryKey()
   {
      return primaryKey;
   }

   /**
    * The given key object is stored without copying, so later setUnitId calls on this value change
    * the caller's key as well. A null pk throws NullPointerException at the field read below,
    * after primaryKey has already been set to null. The id is read straight from the key's unitId
    * field, and setUnitId then writes the same value back into it and raises unitIdHasBeenSet.
    */
   public void setPrimaryKey(UnitModelPK pk)
   {
      primaryKey = pk;
      setUnitId( primaryKey.unitId );
   }

   public boolean getUnitUserRefresh()
   {
      return this.unitUserRefresh;
   }

   /**
    * Every setter in this class follows the same pattern: it stores the value and raises the
    * matching flag. No shown code ever sets a flag back to false, and storing a default value such
    * as false still counts as set.
    */
   public void setUnitUserRefresh(boolean v)
   {
      this.unitUserRefresh = v;
      this.unitUserRefreshHasBeenSet = true;

   }

   /**
    * Each HasBeenSet query reports whether the field's setter, the full constructor or the copy
    * constructor has run on this instance. clone copies the flags unchanged.
    */
   public boolean unitUserRefreshHasBeenSet()
   {
      return this.unitUserRefreshHasBeenSet;
   }



   public long getUnitUserSyncStartTime()
   {
      return this.unitUserSyncStartTime;
   }

   public void setUnitUserSyncStartTime(long v)
   {
      this.unitUserSyncStartTime = v;
      this.unitUserSyncStartTimeHasBeenSet = true;

   }

   public boolean unitUserSyncStartTimeHasBeenSet()
   {
      return this.unitUserSyncStartTimeHasBeenSet;
   }



   public long getUnitUserSyncEndTime()
   {
      return this.unitUserSyncEndTime;
   }

   public void setUnitUserSyncEndTime(long v)
   {
      this.unitUserSyncEndTime = v;
      this.unitUserSyncEndTimeHasBeenSet = true;

   }

   public boolean unitUserSyncEndTimeHasBeenSet()
   {
      return this.unitUserSyncEndTimeHasBeenSet;
   }



   public boolean getUnitUserSyncDone()
   {
      return this.unitUserSyncDone;
   }

   public void setUnitUserSyncDone(boolean v)
   {
      this.unitUserSyncDone = v;
      this.unitUserSyncDoneHasBeenSet = true;

   }

   public boolean unitUserSyncDoneHasBeenSet()
   {
      return this.unitUserSyncDoneHasBeenSet;
   }



   public boolean getUnitUserSyncSuccessful()
   {
      return this.unitUserSyncSuccessful;
   }

   public void setUnitUserSyncSuccessful(boolean v)
   {
      this.unitUserSyncSuccessful = v;
      this.unitUserSyncSuccessfulHasBeenSet = true;

   }

   public boolean unitUserSyncSuccessfulHasBeenSet()
   {
      return this.unitUserSyncSuccessfulHasBeenSet;
   }



   public String getUnitUserSyncError()
   {
      return this.unitUserSyncError;
   }

   /**
    * The String setters accept null and still raise the flag, so a field can report as set while
    * its getter returns null.
    */
   public void setUnitUserSyncError(String v)
   {
      this.unitUserSyncError = v;
      this.unitUserSyncErrorHasBeenSet = true;

   }

   public boolean unitUserSyncErrorHasBeenSet()
   {
      return this.unitUserSyncErrorHasBeenSet;
   }



   public long getUnitId()
   {
      return this.unitId;
   }

   /**
    * This is the only setter with a side effect, because it also copies the id into the held key.
    */
   public void setUnitId(long v)
   {
      this.unitId = v;
      this.unitIdHasBeenSet = true;

      // The key is skipped only when none is held. Every constructor creates the key before any
      // setUnitId call, so the mirror normally applies.
      if (primaryKey != null)
      {
         primaryKey.setUnitId( v );
      }
   }

   /**
    * hasIdentity decides whether an identity exists from this flag alone.
    */
   public boolean unitIdHasBeenSet()
   {
      return this.unitIdHasBeenSet;
   }



   public long getOperativeTimeOffset()
   {
      return this.operativeTimeOffset;
   }

   public void setOperativeTimeOffset(long v)
   {
      this.operativeTimeOffset = v;
      this.operativeTimeOffsetHasBeenSet = true;

   }

   public boolean operativeTimeOffsetHasBeenSet()
   {
      return this.operativeTimeOffsetHasBeenSet;
   }



   public boolean getBasic()
   {
      return this.basic;
   }

   public void setBasic(boolean v)
   {
      this.basic = v;
      this.basicHasBeenSet = true;

   }

   public boolean basicHasBeenSet()
   {
      return this.basicHasBeenSet;
   }



   public boolean getSendData()
   {
      return this.sendData;
   }

   public void setSendData(boolean v)
   {
      this.sendData = v;
      this.sendDataHasBeenSet = true;

   }

   public boolean sendDataHasBeenSet()
   {
      return this.sendDataHasBeenSet;
   }



   public String getCustomerUnitID()
   {
      return this.customerUnitID;
   }

   public void setCustomerUnitID(String v)
   {
      this.customerUnitID = v;
      this.customerUnitIDHasBeenSet = true;

   }

   public boolean customerUnitIDHasBeenSet()
   {
      return this.customerUnitIDHasBeenSet;
   }



   public String getIpAddress()
   {
      return this.ipAddress;
   }

   public void setIpAddress(String v)
   {
      this.ipAddress = v;
      this.ipAddressHasBeenSet = true;

   }

   public boolean ipAddressHasBeenSet()
   {
      return this.ipAddressHasBeenSet;
   }



   public int getNextMaintenance()
   {
      return this.nextMaintenance;
   }

   public void setNextMaintenance(int v)
   {
      this.nextMaintenance = v;
      this.nextMaintenanceHasBeenSet = true;

   }

   public boolean nextMaintenanceHasBeenSet()
   {
      return this.nextMaintenanceHasBeenSet;
   }



   public boolean getAirportMapVisible()
   {
      return this.airportMapVisible;
   }

   public void setAirportMapVisible(boolean v)
   {
      this.airportMapVisible = v;
      this.airportMapVisibleHasBeenSet = true;

   }

   public boolean airportMapVisibleHasBeenSet()
   {
      return this.airportMapVisibleHasBeenSet;
   }



   public boolean getCallback()
   {
      return this.callback;
   }

   public void setCallback(boolean v)
   {
      this.callback = v;
      this.callbackHasBeenSet = true;

   }

   public boolean callbackHasBeenSet()
   {
      return this.callbackHasBeenSet;
   }



   public String getSerialNumber()
   {
      return this.serialNumber;
   }

   public void setSerialNumber(String v)
   {
      this.serialNumber = v;
      this.serialNumberHasBeenSet = true;

   }

   public boolean serialNumberHasBeenSet()
   {
      return this.serialNumberHasBeenSet;
   }



   public String getSimNumber()
   {
      return this.simNumber;
   }

   public void setSimNumber(String v)
   {
      this.simNumber = v;
      this.simNumberHasBeenSet = true;

   }

   public boolean simNumberHasBeenSet()
   {
      return this.simNumberHasBeenSet;
   }



   public String getTelephoneNumber()
   {
      return this.telephoneNumber;
   }

   public void setTelephoneNumber(String v)
   {
      this.telephoneNumber = v;
      this.telephoneNumberHasBeenSet = true;

   }

   public boolean telephoneNumberHasBeenSet()
   {
      return this.telephoneNumberHasBeenSet;
   }



   public String getRegistrationNumber()
   {
      return this.registrationNumber;
   }

   public void setRegistrationNumber(String v)
   {
      this.registrationNumber = v;
      this.registrationNumberHasBeenSet = true;

   }

   public boolean registrationNumberHasBeenSet()
   {
      return this.registrationNumberHasBeenSet;
   }



   public String getBodyNumber()
   {
      return this.bodyNumber;
   }

   public void setBodyNumber(String v)
   {
      this.bodyNumber = v;
      this.bodyNumberHasBeenSet = true;

   }

   public boolean bodyNumberHasBeenSet()
   {
      return this.bodyNumberHasBeenSet;
   }



   public boolean getUnitUserRefreshTmp()
   {
      return this.unitUserRefreshTmp;
   }

   public void setUnitUserRefreshTmp(boolean v)
   {
      this.unitUserRefreshTmp = v;
      this.unitUserRefreshTmpHasBeenSet = true;

   }

   public boolean unitUserRefreshTmpHasBeenSet()
   {
      return this.unitUserRefreshTmpHasBeenSet;
   }



   public String getBrand()
   {
      return this.brand;
   }

   public void setBrand(String v)
   {
      this.brand = v;
      this.brandHasBeenSet = true;

   }

   public boolean brandHasBeenSet()
   {
      return this.brandHasBeenSet;
   }



   public String getModelType()
   {
      return this.modelType;
   }

   public void setModelType(String v)
   {
      this.modelType = v;
      this.modelTypeHasBeenSet = true;

   }

   public boolean modelTypeHasBeenSet()
   {
      return this.modelTypeHasBeenSet;
   }



   public boolean getDeleted()
   {
      return this.deleted;
   }

   /**
    * setDeleted and setDeletedTime are independent. Marking a value deleted does not stamp a time,
    * and clearing the mark does not reset deletedTime.
    */
   public void setDeleted(boolean v)
   {
      this.deleted = v;
      this.deletedHasBeenSet = true;

   }

   public boolean deletedHasBeenSet()
   {
      return this.deletedHasBeenSet;
   }



   public long getDeletedTime()
   {
      return this.deletedTime;
   }

   public void setDeletedTime(long v)
   {
      this.deletedTime = v;
      this.deletedTimeHasBeenSet = true;

   }

   public boolean deletedTimeHasBeenSet()
   {
      return this.deletedTimeHasBeenSet;
   }



   public String getDeletedByUsername()
   {
      return this.deletedByUsername;
   }

   public void setDeletedByUsername(String v)
   {
      this.deletedByUsername = v;
      this.deletedByUsernameHasBeenSet = true;

   }

   public boolean deletedByUsernameHasBeenSet()
   {
      return this.deletedByUsernameHasBeenSet;
   }





   /**
    * Produces space-separated name=value pairs inside braces, in field declaration order. Null
    * Strings print as "null", and neither the flags nor the key appear. A default-constructed
    * value starts as {unitUserRefresh=false unitUserSyncStartTime=0 ...} and ends with
    * deletedByUsername=null}.
    */
   public String toString()
   {
      StringBuffer str = new StringBuffer( "{" );
      str.append(
         "unitUserRefresh=" + getUnitUserRefresh() + " " +
         "unitUserSyncStartTime=" + getUnitUserSyncStartTime() + " " +
         "unitUserSyncEndTime=" + getUnitUserSyncEndTime() + " " +
         "unitUserSyncDone=" + getUnitUserSyncDone() + " " +
         "unitUserSyncSuccessful=" + getUnitUserSyncSuccessful() + " " +
         "unitUserSyncError=" + getUnitUserSyncError() + " " +
         "unitId=" + getUnitId() + " " +
         "operativeTimeOffset=" + getOperativeTimeOffset() + " " +
         "basic=" + getBasic() + " " +
         "sendData=" + getSendData() + " " +
         "customerUnitID=" + getCustomerUnitID() + " " +
         "ipAddress=" + getIpAddress() + " " +
         "nextMaintenance=" + getNextMaintenance() + " " +
         "airportMapVisible=" + getAirportMapVisible() + " " +
         "callback=" + getCallback() + " " +
         "serialNumber=" + getSerialNumber() + " " +
         "simNumber=" + getSimNumber() + " " +
         "telephoneNumber=" + getTelephoneNumber() + " " +
         "registrationNumber=" + getRegistrationNumber() + " " +
         "bodyNumber=" + getBodyNumber() + " " +
         "unitUserRefreshTmp=" + getUnitUserRefreshTmp() + " " +
         "brand=" + getBrand() + " " +
         "modelType=" + getModelType() + " " +
         "deleted=" + getDeleted() + " " +
         "deletedTime=" + getDeletedTime() + " " +
         "deletedByUsername=" + getDeletedByUsername()
      );
      str.append( '}' );

      return( str.toString() );
   }

   /**
    * Reduces to unitIdHasBeenSet, because the starting true is ANDed with that one flag. The flag
    * is checked rather than the value, so a default-constructed value gives false, but after
    * setUnitId(0) the result is true even though the id is still 0.
    */
   protected boolean hasIdentity()
   {
      boolean ret = true;
      
      ret = ret && this.unitIdHasBeenSet;

      return( ret );
   }

   /**
    * Compares every data field except unitId. It ignores the flags and the key, so two values for
    * units 1 and 2 that carry the same data are identical but not equal. A null other fails the
    * instanceof test and gives false. Each step is ANDed, so after the first mismatch the
    * remaining String.equals calls are not made.
    */
   public boolean isIdentical( Object other )
   {
      if (other instanceof UnitModelValue == false)
      {
         return false;
      }
      UnitModelValue that = (UnitModelValue)other;

      boolean lEquals = true;

      lEquals = lEquals && this.unitUserRefresh == that.unitUserRefresh;
      lEquals = lEquals && this.unitUserSyncStartTime == that.unitUserSyncStartTime;
      lEquals = lEquals && this.unitUserSyncEndTime == that.unitUserSyncEndTime;
      lEquals = lEquals && this.unitUserSyncDone == that.unitUserSyncDone;
      lEquals = lEquals && this.unitUserSyncSuccessful == that.unitUserSyncSuccessful;
      // For each String field, a null here matches only a null there. Otherwise String.equals
      // decides, and it returns false when that side is null.
      if( this.unitUserSyncError == null )
      {
         lEquals = lEquals && ( that.unitUserSyncError == null );
      }
      else
      {
         lEquals = lEquals && ( this.unitUserSyncError.equals( that.unitUserSyncError ) );
      }


      lEquals = lEquals && this.operativeTimeOffset == that.operativeTimeOffset;
      lEquals = lEquals && this.basic == that.basic;
      lEquals = lEquals && this.sendData == that.sendData;
      if( this.customerUnitID == null )
      {
         lEquals = lEquals && ( that.customerUnitID == null );
      }
      else
      {
         lEquals = lEquals && ( this.customerUnitID.equals( that.customerUnitID ) );
      }


      if( this.ipAddress == null )
      {
         lEquals = lEquals && ( that.ipAddress == null );
      }
      else
      {
         lEquals = lEquals && ( this.ipAddress.equals( that.ipAddress ) );
      }


      lEquals = lEquals && this.nextMaintenance == that.nextMaintenance;
      lEquals = lEquals && this.airportMapVisible == that.airportMapVisible;
      lEquals = lEquals && this.callback == that.callback;
      if( this.serialNumber == null )
      {
         lEquals = lEquals && ( that.serialNumber == null );
      }
      else
      {
         lEquals = lEquals && ( this.serialNumber.equals( that.serialNumber ) );
      }


      if( this.simNumber == null )
      {
         lEquals = lEquals && ( that.simNumber == null );
      }
      else
      {
         lEquals = lEquals && ( this.simNumber.equals( that.simNumber ) );
      }


      if( this.telephoneNumber == null )
      {
         lEquals = lEquals && ( that.telephoneNumber == null );
      }
      else
      {
         lEquals = lEquals && ( this.telephoneNumber.equals( that.telephoneNumber ) );
      }


      if( this.registrationNumber == null )
      {
         lEquals = lEquals && ( that.registrationNumber == null );
      }
      else
      {
         lEquals = lEquals && ( this.registrationNumber.equals( that.registrationNumber ) );
      }


      if( this.bodyNumber == null )
      {
         lEquals = lEquals && ( that.bodyNumber == null );
      }
      else
      {
         lEquals = lEquals && ( this.bodyNumber.equals( that.bodyNumber ) );
      }


      lEquals = lEquals && this.unitUserRefreshTmp == that.unitUserRefreshTmp;
      if( this.brand == null )
      {
         lEquals = lEquals && ( that.brand == null );
      }
      else
      {
         lEquals = lEquals && ( this.brand.equals( that.brand ) );
      }


      if( this.modelType == null )
      {
         lEquals = lEquals && ( that.modelType == null );
      }
      else
      {
         lEquals = lEquals && ( this.modelType.equals( that.modelType ) );
      }


      lEquals = lEquals && this.deleted == that.deleted;
      lEquals = lEquals && this.deletedTime == that.deletedTime;
      if( this.deletedByUsername == null )
      {
         lEquals = lEquals && ( that.deletedByUsername == null );
      }
      else
      {
         lEquals = lEquals && ( this.deletedByUsername.equals( that.deletedByUsername ) );
      }


      return lEquals;
   }

   /**
    * instanceof is false for null, so null gives false. The cast makes the static type
    * UnitModelValue, which selects the typed equals overload below instead of calling this method
    * again.
    */
   public boolean equals( Object other )
   {
      if( other instanceof UnitModelValue == false)
      {
         return false;
      }
      return this.equals( (UnitModelValue)other );
   }

   /**
    * Compares all data fields, including unitId, in declaration order and returns at the first
    * difference. Flags and key are ignored. For example, new UnitModelValue() equals a second
    * default value on which setUnitId(0) was called, even though their unitIdHasBeenSet flags
    * differ. The same object passed as that returns true at once.
    */
   public boolean equals( UnitModelValue that )
   {
      if( this == that )
      {
         return true;
      }
      if( null == that )
      {
         return false;
      }

      // Compare primitive fields
      if (this.unitUserRefresh != that.unitUserRefresh)
      {
         return false;
      }
      if (this.unitUserSyncStartTime != that.unitUserSyncStartTime)
      {
         return false;
      }
      if (this.unitUserSyncEndTime != that.unitUserSyncEndTime)
      {
         return false;
      }
      if (this.unitUserSyncDone != that.unitUserSyncDone)
      {
         return false;
      }
      if (this.unitUserSyncSuccessful != that.unitUserSyncSuccessful)
      {
         return false;
      }
      // now compare complex fields
      if (this.unitUserSyncError != that.unitUserSyncError)
      {
         if ((this.unitUserSyncError == null) || (that.unitUserSyncError == null))
         {
            return false;
         }
         else if (this.unitUserSyncError.equals( that.unitUserSyncError ) == false)
         {
            return false;
         }
      }
      // Compare primitive fields
      if (this.unitId != that.unitId)
      {
         return false;
      }
      if (this.operativeTimeOffset != that.operativeTimeOffset)
      {
         return false;
      }
      if (this.basic != that.basic)
      {
         return false;
      }
      if (this.sendData != that.sendData)
      {
         return false;
      }
      // now compare complex fields
      if (this.customerUnitID != that.customerUnitID)
      {
         if ((this.customerUnitID == null) || (that.customerUnitID == null))
         {
            return false;
         }
         else if (this.customerUnitID.equals( that.customerUnitID ) == false)
         {
            return false;
         }
      }
      // now compare complex fields
      if (this.ipAddress != that.ipAddress)
      {
         if ((this.ipAddress == null) || (that.ipAddress == null))
         {
            return false;
         }
         else if (this.ipAddress.equals( that.ipAddress ) == false)
         {
            return false;
         }
      }
      // Compare primitive fields
      if (this.nextMaintenance != that.nextMaintenance)
      {
         return false;
      }
      if (this.airportMapVisible != that.airportMapVisible)
      {
         return false;
      }
      if (this.callback != that.callback)
      {
         return false;
      }
      // now compare complex fields
      if (this.serialNumber != that.serialNumber)
      {
         if ((this.serialNumber == null) || (that.serialNumber == null))
         {
            return false;
         }
         else if (this.serialNumber.equals( that.serialNumber ) == false)
         {
            return false;
         }
      }
      // now compare complex fields
      if (this.simNumber != that.simNumber)
      {
         if ((this.simNumber == null) || (that.simNumber == null))
         {
            return false;
         }
         else if (this.simNumber.equals( that.simNumber ) == false)
         {
            return false;
         }
      }
      // now compare complex fields
      if (this.telephoneNumber != that.telephoneNumber)
      {
         if ((this.telephoneNumber == null) || (that.telephoneNumber == null))
         {
            return false;
         }
         else if (this.telephoneNumber.equals( that.telephoneNumber ) == false)
         {
            return false;
         }
      }
      // now compare complex fields
      if (this.registrationNumber != that.registrationNumber)
      {
         if ((this.registrationNumber == null) || (that.registrationNumber == null))
         {
            return false;
         }
         else if (this.registrationNumber.equals( that.registrationNumber ) == false)
         {
            return false;
         }
      }
      // now compare complex fields
      if (this.bodyNumber != that.bodyNumber)
      {
         if ((this.bodyNumber == null) || (that.bodyNumber == null))
         {
            return false;
         }
         else if (this.bodyNumber.equals( that.bodyNumber ) == false)
         {
            return false;
         }
      }
      // Compare primitive fields
      if (this.unitUserRefreshTmp != that.unitUserRefreshTmp)
      {
         return false;
      }
      // now compare complex fields
      if (this.brand != that.brand)
      {
         if ((this.brand == null) || (that.brand == null))
         {
            return false;
         }
         else if (this.brand.equals( that.brand ) == false)
         {
            return false;
         }
      }
      // now compare complex fields
      if (this.modelType != that.modelType)
      {
         if ((this.modelType == null) || (that.modelType == null))
         {
            return false;
         }
         else if (this.modelType.equals( that.modelType ) == false)
         {
            return false;
         }
      }
      // Compare primitive fields
      if (this.deleted != that.deleted)
      {
         return false;
      }
      if (this.deletedTime != that.deletedTime)
      {
         return false;
      }
      // now compare complex fields
      if (this.deletedByUsername != that.deletedByUsername)
      {
         if ((this.deletedByUsername == null) || (that.deletedByUsername == null))
         {
            return false;
         }
         else if (this.deletedByUsername.equals( that.deletedByUsername ) == false)
         {
            return false;
         }
      }

      return true;
   }

   /**
    * This is a shallow copy. The HasBeenSet flags match the original, unlike with the copy
    * constructor. The clone gets its own UnitModelPK, so setUnitId on either passes its id only
    * to its own key.
    */
   public Object clone() throws CloneNotSupportedException
   {
      UnitModelValue other =
         (UnitModelValue)super.clone();
      other.primaryKey = new UnitModelPK(getUnitId());
      return( other );
   }
   /**
    * Each call builds a new view bound to this instance. The view reads the live fields, so setter
    * calls made afterwards show through it, and it has no setters of its own. Because the view's
    * type is private, code outside this class can use the result only through Object's members,
    * such as equals and hashCode.
    */
   public ReadOnlyUnitModelValue getReadOnlyUnitModelValue()
   {
      return( new ReadOnlyUnitModelValue() );
   }

   /**
    * Mixes exactly the fields that the typed equals compares, so equal values hash equally. The
    * flags and key are left out, matching equals. It uses the multiply-by-37-and-add scheme
    * starting from 17, and int overflow wraps silently.
    */
   public int hashCode()
   {
      int result = 17;
      // Booleans map true to 0 and false to 1. For example, with unitUserRefresh true the first
      // step gives 37*17+0 = 629, and with it false the step gives 630.
      result = 37*result + (unitUserRefresh ? 0 : 1);
      // Longs are folded to an int by XOR-ing the high 32 bits onto the low 32 bits. For example,
      // 5 folds to 5 because 5>>>32 is 0. For -1, the XOR with 0x00000000FFFFFFFF leaves only the
      // high half set, and the cast to int yields 0.
      result = 37*result + (int)(unitUserSyncStartTime^(unitUserSyncStartTime>>>32));
      result = 37*result + (int)(unitUserSyncEndTime^(unitUserSyncEndTime>>>32));
      result = 37*result + (unitUserSyncDone ? 0 : 1);
      result = 37*result + (unitUserSyncSuccessful ? 0 : 1);
      // A null String contributes 0, and otherwise String.hashCode is added. The same rule applies
      // to every String field below.
      result = 37*result + ((this.unitUserSyncError != null) ? this.unitUserSyncError.hashCode() : 0);
      result = 37*result + (int)(unitId^(unitId>>>32));
      result = 37*result + (int)(operativeTimeOffset^(operativeTimeOffset>>>32));
      result = 37*result + (basic ? 0 : 1);
      result = 37*result + (sendData ? 0 : 1);
      result = 37*result + ((this.customerUnitID != null) ? this.customerUnitID.hashCode() : 0);
      result = 37*result + ((this.ipAddress != null) ? this.ipAddress.hashCode() : 0);
      // An int needs no folding.
      result = 37*result + nextMaintenance;
      result = 37*result + (airportMapVisible ? 0 : 1);
      result = 37*result + (callback ? 0 : 1);
      result = 37*result + ((this.serialNumber != null) ? this.serialNumber.hashCode() : 0);
      result = 37*result + ((this.simNumber != null) ? this.simNumber.hashCode() : 0);
      result = 37*result + ((this.telephoneNumber != null) ? this.telephoneNumber.hashCode() : 0);
      result = 37*result + ((this.registrationNumber != null) ? this.registrationNumber.hashCode() : 0);
      result = 37*result + ((this.bodyNumber != null) ? this.bodyNumber.hashCode() : 0);
      result = 37*result + (unitUserRefreshTmp ? 0 : 1);
      result = 37*result + ((this.brand != null) ? this.brand.hashCode() : 0);
      result = 37*result + ((this.modelType != null) ? this.modelType.hashCode() : 0);
      result = 37*result + (deleted ? 0 : 1);
      result = 37*result + (int)(deletedTime^(deletedTime>>>32));
      result = 37*result + ((this.deletedByUsername != null) ? this.deletedByUsername.hashCode() : 0);
      return result;
   }

   /**
    * The class is non-static, so each view holds an implicit reference to the value that created
    * it. Serializing a view therefore also serializes that enclosing UnitModelValue.
    */
   private final class ReadOnlyUnitModelValue
      implements Cloneable, Serializable
   {
      /**
       * Returns the enclosing instance. The getters below read its private fields directly instead
       * of calling its getters, which is allowed because this class is nested in it.
       */
      private UnitModelValue underlying()
      {
         return( UnitModelValue.this );
      }

      public boolean getUnitUserRefresh()
      {
         return this.underlying().unitUserRefresh;
      }

      public long getUnitUserSyncStartTime()
      {
         return this.underlying().unitUserSyncStartTime;
      }

      public long getUnitUserSyncEndTime()
      {
         return this.underlying().unitUserSyncEndTime;
      }

      public boolean getUnitUserSyncDone()
      {
         return this.underlying().unitUserSyncDone;
      }

      public boolean getUnitUserSyncSuccessful()
      {
         return this.underlying().unitUserSyncSuccessful;
      }

      public String getUnitUserSyncError()
      {
         return this.underlying().unitUserSyncError;
      }

      public long getUnitId()
      {
         return this.underlying().unitId;
      }

      public long getOperativeTimeOffset()
      {
         return this.underlying().operativeTimeOffset;
      }

      public boolean getBasic()
      {
         return this.underlying().basic;
      }

      public boolean getSendData()
      {
         return this.underlying().sendData;
      }

      public String getCustomerUnitID()
      {
         return this.underlying().customerUnitID;
      }

      public String getIpAddress()
      {
         return this.underlying().ipAddress;
      }

      public int getNextMaintenance()
      {
         return this.underlying().nextMaintenance;
      }

      public boolean getAirportMapVisible()
      {
         return this.underlying().airportMapVisible;
      }

      public boolean getCallback()
      {
         return this.underlying().callback;
      }

      public String getSerialNumber()
      {
         return this.underlying().serialNumber;
      }

      public String getSimNumber()
      {
         return this.underlying().simNumber;
      }

      public String getTelephoneNumber()
      {
         return this.underlying().telephoneNumber;
      }

      public String getRegistrationNumber()
      {
         return this.underlying().registrationNumber;
      }

      public String getBodyNumber()
      {
         return this.underlying().bodyNumber;
      }

      public boolean getUnitUserRefreshTmp()
      {
         return this.underlying().unitUserRefreshTmp;
      }

      public String getBrand()
      {
         return this.underlying().brand;
      }

      public String getModelType()
      {
         return this.underlying().modelType;
      }

      public boolean getDeleted()
      {
         return this.underlying().deleted;
      }

      public long getDeletedTime()
      {
         return this.underlying().deletedTime;
      }

      public String getDeletedByUsername()
      {
         return this.underlying().deletedByUsername;
      }

      /**
       * Scales the enclosing value's hash by 101, with int wraparound, so views of equal values
       * hash equally. For example, an underlying hash of 3 gives 303.
       */
      public int hashCode()
      {
         int result = 101;
         UnitModelValue t = this.underlying();
         result = result * t.hashCode();
         return result;
      }
      /**
       * A view never equals a UnitModelValue itself, because that fails this instanceof check. The
       * cast selects the typed overload below, so this method is not called again.
       */
      public boolean equals( Object other )
      {
         if( other instanceof ReadOnlyUnitModelValue == false )
         {
            return false;
         }
         ReadOnlyUnitModelValue that = (ReadOnlyUnitModelValue)other;
         return this.equals( that );
      }
      /**
       * Views of two distinct UnitModelValue objects are equal whenever the typed equals of those
       * values holds.
       */
      public boolean equals( ReadOnlyUnitModelValue that )
      {
         if( null == that )
         {
            return false;
         }
         return( this.underlying().equals( that.underlying() ) );
      }
   }

   /**
    * Each data field is declared with a flag initialized to false. The data field keeps its Java
    * default until a setter or constructor assigns it.
    */
   private boolean unitUserRefresh;
   private boolean unitUserRefreshHasBeenSet = false;

   private long unitUserSyncStartTime;
   private boolean unitUserSyncStartTimeHasBeenSet = false;

   private long unitUserSyncEndTime;
   private boolean unitUserSyncEndTimeHasBeenSet = false;

   private boolean unitUserSyncDone;
   private boolean unitUserSyncDoneHasBeenSet = false;

   private boolean unitUserSyncSuccessful;
   private boolean unitUserSyncSuccessfulHasBeenSet = false;

   private String unitUserSyncError;
   private boolean unitUserSyncErrorHasBeenSet = false;

   /**
    * This value is also mirrored into primaryKey by setUnitId.
    */
   private long unitId;
   private boolean unitIdHasBeenSet = false;

   private long operativeTimeOffset;
   private boolean operativeTimeOffsetHasBeenSet = false;

   private boolean basic;
   private boolean basicHasBeenSet = false;

   private boolean sendData;
   private boolean sendDataHasBeenSet = false;

   private String customerUnitID;
   private boolean customerUnitIDHasBeenSet = false;

   private String ipAddress;
   private boolean ipAddressHasBeenSet = false;

   private int nextMaintenance;
   private boolean nextMaintenanceHasBeenSet = false;

   private boolean airportMapVisible;
   private boolean airportMapVisibleHasBeenSet = false;

   private boolean callback;
   private boolean callbackHasBeenSet = false;

   private String serialNumber;
   private boolean serialNumberHasBeenSet = false;

   private String simNumber;
   private boolean simNumberHasBeenSet = false;

   private String telephoneNumber;
   private boolean telephoneNumberHasBeenSet = false;

   private String registrationNumber;
   private boolean registrationNumberHasBeenSet = false;

   private String bodyNumber;
   private boolean bodyNumberHasBeenSet = false;

   private boolean unitUserRefreshTmp;
   private boolean unitUserRefreshTmpHasBeenSet = false;

   private String brand;
   private boolean brandHasBeenSet = false;

   private String modelType;
   private boolean modelTypeHasBeenSet = false;

   private boolean deleted;
   private boolean deletedHasBeenSet = false;

   private long deletedTime;
   private boolean deletedTimeHasBeenSet = false;

   private String deletedByUsername;
   private boolean deletedByUsernameHasBeenSet = false;

   /**
    * setUnitId and setPrimaryKey keep this in step with unitId. Clone gives the copy its own
    * object.
    */
   private UnitModelPK primaryKey;

   /**
    * Returns a synchronized view backed by input, so changes made through either reference show in
    * both. When the argument's static type is Set, the Set overload below is chosen instead of
    * this one.
    */
   private static Collection wrapCollection(Collection input)
   {
      return( Collections.synchronizedCollection( input ) );
   }

   private static Set wrapCollection(Set input)
   {
      return( Collections.synchronizedSet( input ) );
   }

   /**
    * Returns an unmodifiable view of input. Mutating calls on the view throw
    * UnsupportedOperationException, but later changes made through input still show through it.
    */
   private static Collection wrapReadOnly(Collection input)
   {
      return( Collections.unmodifiableCollection( input ) );
   }

   private static Set wrapReadOnly(Set input)
   {
      return( Collections.unmodifiableSet( input ) );
   }

}

// EOF
