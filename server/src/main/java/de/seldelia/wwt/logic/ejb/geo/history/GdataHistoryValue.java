/*
 * Carries one history record of a unit between callers as a serializable, cloneable value object.
 * The record holds an id, a unit id, begin and end times, stamps and receive times, a previous
 * key, an area id, two record strings, a trusted flag with a reason, and two int values. Each
 * public setter also raises a matching per-field flag, so callers can tell assigned fields from
 * defaults. The id is mirrored into a GdataHistoryPK held in primaryKey. equals and hashCode cover
 * the same fields, isIdentical compares all of them except the id, and an inner read-only view
 * exposes getters backed by the live instance.
 */
package de.seldelia.wwt.logic.ejb.geo.history;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Diese Klasse repräsentiert ein Value Object
 * für das EJB GdataHistory
 */
public class GdataHistoryValue implements Serializable, Cloneable 
{
	/**
	 * Record id; setGDataHistoryId copies it into primaryKey whenever a key object exists, so the
	 * two stay in step.
	 */
	private long GDataHistoryId;
    /**
     * Each HasBeenSet flag starts false and only becomes true through the matching setter or the
     * copy constructor; hasIdentity reads this one.
     */
    private boolean GDataHistoryIdHasBeenSet = false;

	private long unitId;
    private boolean unitIdHasBeenSet = false;

	private long beginTime;
    private boolean beginTimeHasBeenSet = false;

	private long endTime;
    private boolean endTimeHasBeenSet = false;

	private long beginStamp;
    private boolean beginStampHasBeenSet = false;

	private long endStamp;
    private boolean endStampHasBeenSet = false;

	private long beginReceiveTime;
    private boolean beginReceiveTimeHasBeenSet = false;

	private long endReceiveTime;
    private boolean endReceiveTimeHasBeenSet = false;

	private long pkGdataPrevious;
    private boolean pkGdataPreviousHasBeenSet = false;

	private Integer areaId;
    private boolean areaIdHasBeenSet = false;

	private String rmcRec;
    private boolean rmcRecHasBeenSet = false;

	private String ggaRec;
    private boolean ggaRecHasBeenSet = false;

	private boolean trusted;
    private boolean trustedHasBeenSet = false;

	private String reason;
    private boolean reasonHasBeenSet = false;

	private int longMSEC;
    private boolean longMSECHasBeenSet = false;

	private int latMSEC;
    private boolean latMSECHasBeenSet = false;

	/**
	 * PrimaryKey
	 */
	private GdataHistoryPK primaryKey;

	/**
	 * Empty Constructor
	 */
	public GdataHistoryValue()
	{
		// The key starts from its no-argument constructor, and every flag stays false until a
		// setter runs.
		this.primaryKey = new GdataHistoryPK();
	}

	/**
	 * Full Constructor
	 */
	public GdataHistoryValue(
		long GDataHistoryId, 
		long unitId, 
		long beginTime, 
		long endTime, 
		long beginStamp, 
		long endStamp, 
		long beginReceiveTime, 
		long endReceiveTime, 
		long pkGdataPrevious, 
		Integer areaId, 
		String rmcRec, 
		String ggaRec, 
		boolean trusted, 
		String reason, 
		int longMSEC, 
		int latMSEC
	)
	{
		// The key is built before the id is assigned, from the still-default id, so that the
		// setGDataHistoryId call below finds a non-null primaryKey and writes the real id into it;
		// moving this line after the setters would leave the key unsynced.
		this.primaryKey = new GdataHistoryPK(getGDataHistoryId());

		this.setGDataHistoryId(GDataHistoryId);
		this.setUnitId(unitId);
		this.setBeginTime(beginTime);
		this.setEndTime(endTime);
		this.setBeginStamp(beginStamp);
		this.setEndStamp(endStamp);
		this.setBeginReceiveTime(beginReceiveTime);
		this.setEndReceiveTime(endReceiveTime);
		this.setPkGdataPrevious(pkGdataPrevious);
		// setAreaId is private, so areaId can only arrive through this constructor or the copy
		// constructor.
		this.setAreaId(areaId);
		this.setRmcRec(rmcRec);
		this.setGgaRec(ggaRec);
		this.setTrusted(trusted);
		this.setReason(reason);
		this.setLongMSEC(longMSEC);
		this.setLatMSEC(latMSEC);
	}

	/**
	 * Copy Constructor
	 * initialize itself from another GdataHistoryValue
	 */
	public GdataHistoryValue(GdataHistoryValue otherValue)
	{
		// Fields are assigned directly rather than through setters, so primaryKey stays null until
		// the last line and no key sync happens along the way.
		super();

		this.GDataHistoryId = otherValue.GDataHistoryId;
		// Every flag is forced to true, whatever the flags of otherValue were, so a copy always
		// reports all fields as set and hasIdentity returns true.
		this.GDataHistoryIdHasBeenSet = true;
		this.unitId = otherValue.unitId;
		this.unitIdHasBeenSet = true;
		this.beginTime = otherValue.beginTime;
		this.beginTimeHasBeenSet = true;
		this.endTime = otherValue.endTime;
		this.endTimeHasBeenSet = true;
		this.beginStamp = otherValue.beginStamp;
		this.beginStampHasBeenSet = true;
		this.endStamp = otherValue.endStamp;
		this.endStampHasBeenSet = true;
		this.beginReceiveTime = otherValue.beginReceiveTime;
		this.beginReceiveTimeHasBeenSet = true;
		this.endReceiveTime = otherValue.endReceiveTime;
		this.endReceiveTimeHasBeenSet = true;
		this.pkGdataPrevious = otherValue.pkGdataPrevious;
		this.pkGdataPreviousHasBeenSet = true;
		this.areaId = otherValue.areaId;
		this.areaIdHasBeenSet = true;
		this.rmcRec = otherValue.rmcRec;
		this.rmcRecHasBeenSet = true;
		this.ggaRec = otherValue.ggaRec;
		this.ggaRecHasBeenSet = true;
		this.trusted = otherValue.trusted;
		this.trustedHasBeenSet = true;
		this.reason = otherValue.reason;
		this.reasonHasBeenSet = true;
		this.longMSEC = otherValue.longMSEC;
		this.longMSECHasBeenSet = true;
		this.latMSEC = otherValue.latMSEC;
		this.latMSECHasBeenSet = true;

		// A fresh key is built from the copied id, so the copy never shares its key object with
		// otherValue.
		this.primaryKey = new GdataHistoryPK(getGDataHistoryId());
	}

	/**
	 * Primary Key Getter/Setter
	 */
	public GdataHistoryPK getPrimaryKey()
	{
		return primaryKey;
	}

	public void setPrimaryKey(GdataHistoryPK primaryKey)
	{
		// A null argument throws NullPointerException on the next line, after the field has
		// already been replaced.
		this.primaryKey = primaryKey;
		// Reads the id straight from the key's field, then writes it back into that same key
		// through setGDataHistoryId and marks the id as set.
		setGDataHistoryId(primaryKey.gDataHistoryId);
	}

	/**
	 * Setter/Getter
	 * field = GDataHistoryId
	 */
   public long getGDataHistoryId()
   {
      return GDataHistoryId;
   }
   public void setGDataHistoryId(long GDataHistoryId)
   {
      this.GDataHistoryId = GDataHistoryId;
      this.GDataHistoryIdHasBeenSet = true;
      // The null check matters only during the copy constructor, which assigns fields before
      // creating primaryKey.
      if(primaryKey != null)
      {
         primaryKey.setGDataHistoryId(GDataHistoryId);
      }
   }
   
   public boolean GDataHistoryIdHasBeenSet()
   {
      return GDataHistoryIdHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = unitId
	 */
   public long getUnitId()
   {
      return unitId;
   }
   public void setUnitId(long unitId)
   {
      this.unitId = unitId;
      this.unitIdHasBeenSet = true;
   }
   
   public boolean unitIdHasBeenSet()
   {
      return unitIdHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = beginTime
	 */
   public long getBeginTime()
   {
      return beginTime;
   }
   public void setBeginTime(long beginTime)
   {
      this.beginTime = beginTime;
      this.beginTimeHasBeenSet = true;
   }
   
   public boolean beginTimeHasBeenSet()
   {
      return beginTimeHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = endTime
	 */
   public long getEndTime()
   {
      return endTime;
   }
   public void setEndTime(long endTime)
   {
      this.endTime = endTime;
      this.endTimeHasBeenSet = true;
   }
   
   public boolean endTimeHasBeenSet()
   {
      return endTimeHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = beginStamp
	 */
   public long getBeginStamp()
   {
      return beginStamp;
   }
   public void setBeginStamp(long beginStamp)
   {
      this.beginStamp = beginStamp;
      this.beginStampHasBeenSet = true;
   }
   
   public boolean beginStampHasBeenSet()
   {
      return beginStampHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = endStamp
	 */
   public long getEndStamp()
   {
      return endStamp;
   }
   public void setEndStamp(long endStamp)
   {
      this.endStamp = endStamp;
      this.endStampHasBeenSet = true;
   }
   
   public boolean endStampHasBeenSet()
   {
      return endStampHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = beginReceiveTime
	 */
   public long getBeginReceiveTime()
   {
      return beginReceiveTime;
   }
   public void setBeginReceiveTime(long beginReceiveTime)
   {
      this.beginReceiveTime = beginReceiveTime;
      this.beginReceiveTimeHasBeenSet = true;
   }
   
   public boolean beginReceiveTimeHasBeenSet()
   {
      return beginReceiveTimeHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = endReceiveTime
	 */
   public long getEndReceiveTime()
   {
      return endReceiveTime;
   }
   public void setEndReceiveTime(long endReceiveTime)
   {
      this.endReceiveTime = endReceiveTime;
      this.endReceiveTimeHasBeenSet = true;
   }
   
   public boolean endReceiveTimeHasBeenSet()
   {
      return endReceiveTimeHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = pkGdataPrevious
	 */
   public long getPkGdataPrevious()
   {
      return pkGdataPrevious;
   }
   public void setPkGdataPrevious(long pkGdataPrevious)
   {
      this.pkGdataPrevious = pkGdataPrevious;
      this.pkGdataPreviousHasBeenSet = true;
   }
   
   public boolean pkGdataPreviousHasBeenSet()
   {
      return pkGdataPreviousHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = areaId
	 */
   public Integer getAreaId()
   {
      return areaId;
   }
   /**
    * Private and without a public HasBeenSet query, unlike the other fields.
    */
   private void setAreaId(Integer areaId)
   {
      this.areaId = areaId;
      this.areaIdHasBeenSet = true;
   }

	/**
	 * Setter/Getter
	 * field = rmcRec
	 */
   public String getRmcRec()
   {
      return rmcRec;
   }
   public void setRmcRec(String rmcRec)
   {
      this.rmcRec = rmcRec;
      this.rmcRecHasBeenSet = true;
   }
   
   public boolean rmcRecHasBeenSet()
   {
      return rmcRecHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = ggaRec
	 */
   public String getGgaRec()
   {
      return ggaRec;
   }
   public void setGgaRec(String ggaRec)
   {
      this.ggaRec = ggaRec;
      this.ggaRecHasBeenSet = true;
   }
   
   public boolean ggaRecHasBeenSet()
   {
      return ggaRecHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = trusted
	 */
   public boolean getTrusted()
   {
      return trusted;
   }
   public void setTrusted(boolean trusted)
   {
      this.trusted = trusted;
      this.trustedHasBeenSet = true;
   }
   
   public boolean trustedHasBeenSet()
   {
      return trustedHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = reason
	 */
   public String getReason()
   {
      return reason;
   }
   public void setReason(String reason)
   {
      this.reason = reason;
      this.reasonHasBeenSet = true;
   }
   
   public boolean reasonHasBeenSet()
   {
      return reasonHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = longMSEC
	 */
   public int getLongMSEC()
   {
      return longMSEC;
   }
   public void setLongMSEC(int longMSEC)
   {
      this.longMSEC = longMSEC;
      this.longMSECHasBeenSet = true;
   }
   
   public boolean longMSECHasBeenSet()
   {
      return longMSECHasBeenSet;
   }

	/**
	 * Setter/Getter
	 * field = latMSEC
	 */
   public int getLatMSEC()
   {
      return latMSEC;
   }
   public void setLatMSEC(int latMSEC)
   {
      this.latMSEC = latMSEC;
      this.latMSECHasBeenSet = true;
   }
   
   public boolean latMSECHasBeenSet()
   {
      return latMSECHasBeenSet;
   }

	/**
	 * Area description, as kept by the older history bean (dataIn.geo.history).
	 */
   public String getArea()
   {
      return area;
   }

   public void setArea(String area)
   {
      this.area = area;
   }

   /**
    * Plain field with no flag; it is not copied by the copy constructor and takes no part in
    * toString, isIdentical, equals or hashCode.
    */
   private String area;

	public String toString()
	{
		// Renders the fields as space-separated name=value pairs in braces, with null objects
		// printed as "null" and no trailing space before the closing brace.
		StringBuffer str = new StringBuffer("{");
		str.append("GDataHistoryId=" + getGDataHistoryId() + " ");	
		str.append("unitId=" + getUnitId() + " ");	
		str.append("beginTime=" + getBeginTime() + " ");	
		str.append("endTime=" + getEndTime() + " ");	
		str.append("beginStamp=" + getBeginStamp() + " ");	
		str.append("endStamp=" + getEndStamp() + " ");	
		str.append("beginReceiveTime=" + getBeginReceiveTime() + " ");	
		str.append("endReceiveTime=" + getEndReceiveTime() + " ");	
		str.append("pkGdataPrevious=" + getPkGdataPrevious() + " ");	
		str.append("areaId=" + getAreaId() + " ");	
		str.append("rmcRec=" + getRmcRec() + " ");	
		str.append("ggaRec=" + getGgaRec() + " ");	
		str.append("trusted=" + getTrusted() + " ");	
		str.append("reason=" + getReason() + " ");	
		str.append("longMSEC=" + getLongMSEC() + " ");	
		str.append("latMSEC=" + getLatMSEC());	
		str.append('}');

		return(str.toString());
	}

   /**
    * True only when the id was set through a setter, setPrimaryKey, the full constructor or the
    * copy constructor; a value from the empty constructor has no identity until then.
    */
   protected boolean hasIdentity() {
      boolean ret = true;
      ret = ret && GDataHistoryIdHasBeenSet;
      return ret;
   }
   
   /**
    * Compares every field except GDataHistoryId. Two records that differ only in id are identical
    * here but not equal under equals.
    */
   public boolean isIdentical(Object other)
   {
      if (!(other instanceof GdataHistoryValue)) return false;
      GdataHistoryValue that = (GdataHistoryValue) other;
      boolean lEquals = true;
      // Once lEquals turns false, the && short-circuits, so later comparisons are skipped.
      lEquals = lEquals && this.unitId == that.unitId;
      lEquals = lEquals && this.beginTime == that.beginTime;
      lEquals = lEquals && this.endTime == that.endTime;
      lEquals = lEquals && this.beginStamp == that.beginStamp;
      lEquals = lEquals && this.endStamp == that.endStamp;
      lEquals = lEquals && this.beginReceiveTime == that.beginReceiveTime;
      lEquals = lEquals && this.endReceiveTime == that.endReceiveTime;
      lEquals = lEquals && this.pkGdataPrevious == that.pkGdataPrevious;
      // Null-safe comparison: both null counts as a match, and one null with the other set counts
      // as a mismatch.
      if(this.areaId == null)
      {
         lEquals = lEquals && (that.areaId == null);
      }
      else
      {
         lEquals = lEquals && this.areaId.equals(that.areaId);
      }
      if(this.rmcRec == null)
      {
         lEquals = lEquals && (that.rmcRec == null);
      }
      else
      {
         lEquals = lEquals && this.rmcRec.equals(that.rmcRec);
      }
      if(this.ggaRec == null)
      {
         lEquals = lEquals && (that.ggaRec == null);
      }
      else
      {
         lEquals = lEquals && this.ggaRec.equals(that.ggaRec);
      }
      lEquals = lEquals && this.trusted == that.trusted;
      if(this.reason == null)
      {
         lEquals = lEquals && (that.reason == null);
      }
      else
      {
         lEquals = lEquals && this.reason.equals(that.reason);
      }
      lEquals = lEquals && this.longMSEC == that.longMSEC;
      lEquals = lEquals && this.latMSEC == that.latMSEC;

      return lEquals;
   }
   
	public boolean equals(Object other) 
	{
        if (!(other instanceof GdataHistoryValue))
        {
            return false;
        }
		GdataHistoryValue that = (GdataHistoryValue) other;
		// The static type of that is GdataHistoryValue, so overload resolution picks
		// equals(GdataHistoryValue) instead of recursing into this method.
		return this.equals(that);
	}

	/**
	 * Checks fields in declaration order and returns at the first mismatch. Primitives are
	 * compared with !=, and object fields with a reference test followed by equals.
	 */
	public boolean equals(GdataHistoryValue that)
	{
        if(this == that)
        {
            return true;
        }
        if(null == that)
        {
            return false;
        }

		if (this.GDataHistoryId != that.GDataHistoryId)
		{
				return false;
		}
		if (this.unitId != that.unitId)
		{
				return false;
		}
		if (this.beginTime != that.beginTime)
		{
				return false;
		}
		if (this.endTime != that.endTime)
		{
				return false;
		}
		if (this.beginStamp != that.beginStamp)
		{
				return false;
		}
		if (this.endStamp != that.endStamp)
		{
				return false;
		}
		if (this.beginReceiveTime != that.beginReceiveTime)
		{
				return false;
		}
		if (this.endReceiveTime != that.endReceiveTime)
		{
				return false;
		}
		if (this.pkGdataPrevious != that.pkGdataPrevious)
		{
				return false;
		}
		// The reference test covers the case where both are null or both are the same object; past
		// it, a single null means a mismatch. Integer values are then compared with equals, not by
		// reference.
		if (this.areaId != that.areaId)
		{
        if (	(this.areaId == null) || (that.areaId == null) ) {
            return false;
        }
        if (	!this.areaId.equals(that.areaId)	) {
            return false;
        }
		}
		if (this.rmcRec != that.rmcRec)
		{
        if (	(this.rmcRec == null) || (that.rmcRec == null) ) {
            return false;
        }
        if (	!this.rmcRec.equals(that.rmcRec)	) {
            return false;
        }
		}
		if (this.ggaRec != that.ggaRec)
		{
        if (	(this.ggaRec == null) || (that.ggaRec == null) ) {
            return false;
        }
        if (	!this.ggaRec.equals(that.ggaRec)	) {
            return false;
        }
		}
		if (this.trusted != that.trusted)
		{
				return false;
		}
		if (this.reason != that.reason)
		{
        if (	(this.reason == null) || (that.reason == null) ) {
            return false;
        }
        if (	!this.reason.equals(that.reason)	) {
            return false;
        }
		}
		if (this.longMSEC != that.longMSEC)
		{
				return false;
		}
		if (this.latMSEC != that.latMSEC)
		{
				return false;
		}

		return true;
	}

    /**
     * Object.clone copies fields shallowly; the copy then gets its own primaryKey object, so
     * setting the id on either one leaves the other's key untouched.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The String and Integer fields of the clone refer to the same objects as this one; only
        // primaryKey is replaced below.
        GdataHistoryValue other = (GdataHistoryValue) super.clone();
        other.primaryKey = new GdataHistoryPK(getGDataHistoryId());
        return other;
    }

	/**
	 * Each call returns a new view. The view copies nothing and reads the outer instance's fields
	 * at call time, so later setter calls on this object show through it.
	 */
	public GdataHistoryValue.ReadOnlyGdataHistoryValue getReadOnlyGdataHistoryValue()
	{
    return new ReadOnlyGdataHistoryValue();
  }
  
	/**
	 * As a non-static inner class it holds a reference to the outer value, and serializing a view
	 * therefore also serializes that value.
	 */
	private final class ReadOnlyGdataHistoryValue implements Cloneable, Serializable
	{
		private GdataHistoryValue underlying() {
      return GdataHistoryValue.this;
    }
      
    public long getGDataHistoryId()
    {
      return underlying().GDataHistoryId;
    }
    public long getUnitId()
    {
      return underlying().unitId;
    }
    public long getBeginTime()
    {
      return underlying().beginTime;
    }
    public long getEndTime()
    {
      return underlying().endTime;
    }
    public long getBeginStamp()
    {
      return underlying().beginStamp;
    }
    public long getEndStamp()
    {
      return underlying().endStamp;
    }
    public long getBeginReceiveTime()
    {
      return underlying().beginReceiveTime;
    }
    public long getEndReceiveTime()
    {
      return underlying().endReceiveTime;
    }
    public long getPkGdataPrevious()
    {
      return underlying().pkGdataPrevious;
    }
    public Integer getAreaId()
    {
      return underlying().areaId;
    }
    public String getRmcRec()
    {
      return underlying().rmcRec;
    }
    public String getGgaRec()
    {
      return underlying().ggaRec;
    }
    public boolean getTrusted()
    {
      return underlying().trusted;
    }
    public String getReason()
    {
      return underlying().reason;
    }
    public int getLongMSEC()
    {
      return underlying().longMSEC;
    }
    public int getLatMSEC()
    {
      return underlying().latMSEC;
    }

    /**
     * Scales the outer hash by 101, so a view and its underlying value normally hash differently.
     * Two views of equal values still hash alike, which keeps this consistent with equals below.
     */
    public int hashCode() 
    {
      return 101 * underlying().hashCode();
    }
    
    /**
     * A view is never equal to a bare GdataHistoryValue, only to another view.
     */
    public boolean equals(Object o)
    {
      if(o instanceof ReadOnlyGdataHistoryValue)
      {
        return equals((ReadOnlyGdataHistoryValue) o);
      }
      return false;
    }
  
    public boolean equals(ReadOnlyGdataHistoryValue that) 
  	{
      if(null == that)
      {
        return false;
      }
  		// Delegates to the outer equals(GdataHistoryValue), so two views are equal exactly when
  		// their underlying values are.
  		return underlying().equals(that.underlying());
  	}
	}

    /**
     * Uses the 17/37 accumulation over the same fields equals compares, so equal values always
     * hash alike. Because isIdentical ignores the id, identical values with different ids usually
     * hash differently.
     */
    public int hashCode() 
    {
        int result = 17;

        // Folds a long into an int by XOR-ing its high half into its low half. For example, an id
        // of 1L<<32 gives (1<<32)^1, which casts to 1, and an id of 5 casts to 5.
        result = 37*result + ((int)(this.GDataHistoryId ^ (this.GDataHistoryId >>> 32)));
        result = 37*result + ((int)(this.unitId ^ (this.unitId >>> 32)));
        result = 37*result + ((int)(this.beginTime ^ (this.beginTime >>> 32)));
        result = 37*result + ((int)(this.endTime ^ (this.endTime >>> 32)));
        result = 37*result + ((int)(this.beginStamp ^ (this.beginStamp >>> 32)));
        result = 37*result + ((int)(this.endStamp ^ (this.endStamp >>> 32)));
        result = 37*result + ((int)(this.beginReceiveTime ^ (this.beginReceiveTime >>> 32)));
        result = 37*result + ((int)(this.endReceiveTime ^ (this.endReceiveTime >>> 32)));
        result = 37*result + ((int)(this.pkGdataPrevious ^ (this.pkGdataPrevious >>> 32)));
        result = 37*result + ((this.areaId != null) ? this.areaId.hashCode() : 0);
        result = 37*result + ((this.rmcRec != null) ? this.rmcRec.hashCode() : 0);
        result = 37*result + ((this.ggaRec != null) ? this.ggaRec.hashCode() : 0);
        // true contributes 0 and false contributes 1.
        result = 37*result + (this.trusted ? 0 : 1);
        result = 37*result + ((this.reason != null) ? this.reason.hashCode() : 0);
        result = 37*result + ((int)this.longMSEC);
        result = 37*result + ((int)this.latMSEC);

        return result;
    }
    
    /**
     * Overloads are chosen at compile time by the argument's static type, so a Set held in a
     * Collection variable goes to this Collection version and comes back typed as a plain
     * Collection.
     */
    private static Collection wrapCollection(Collection input)
    {
      return Collections.synchronizedCollection(input);
    }
    
    private static Set wrapCollection(Set input)
    {
      return Collections.synchronizedSet(input);
    }
    
    /**
     * Returns an unmodifiable view of input: writes through the wrapper throw
     * UnsupportedOperationException, while changes made directly to input still show through it.
     */
    private static Collection wrapReadOnly(Collection input)
    {
      return Collections.unmodifiableCollection(input);
    }
    
    private static Set wrapReadOnly(Set input)
    {
      return Collections.unmodifiableSet(input);
    }
   }
