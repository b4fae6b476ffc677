package de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence;

/**
 * Value object for TagPositionMapping.
 */
public class TagPositionMappingValue
   extends de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.AbstractTagPositionMappingValue
   implements java.io.Serializable, java.lang.Cloneable
{
	/**
    * Member variable tagId
    */
   private long tagId;
   /**
    * Each HasBeenSet flag is false after the no-argument constructor, becomes true in the matching
    * setter and is never reset.
    */
   private boolean tagIdHasBeenSet = false;

   /**
    * Member variable description
    */
   private java.lang.String description;
   private boolean descriptionHasBeenSet = false;

   /**
    * Member variable longMSEC
    */
   private int longMSEC;
   private boolean longMSECHasBeenSet = false;

   /**
    * Member variable latMSEC
    */
   private int latMSEC;
   private boolean latMSECHasBeenSet = false;

   /**
    * Kept in step with tagId: setTagId writes the new id into this key object whenever it is
    * non-null.
    */
   private TagPositionMappingPK primaryKey;


   public TagPositionMappingValue()
   {
		this.primaryKey = new TagPositionMappingPK();
   }


   public TagPositionMappingValue(long tagId, java.lang.String description, int longMSEC, int latMSEC)
   {
		this.primaryKey = new TagPositionMappingPK(getTagId());
      // setTagId also writes tagId into the key created just above, so the key ends up matching
      // the argument.
      setTagId(tagId);
      setDescription(description);
      setLongMSEC(longMSEC);
      setLatMSEC(latMSEC);
   }


   /**
    * This constructor clones the passed in TagPositionMappingValue.
    */
   public TagPositionMappingValue(de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue otherValue)
   {
      // All four flags become true here, whatever the flags of otherValue were.
      this.tagId = otherValue.tagId;
      this.tagIdHasBeenSet = true;
      this.description = otherValue.description;
      this.descriptionHasBeenSet = true;
      this.longMSEC = otherValue.longMSEC;
      this.longMSECHasBeenSet = true;
      this.latMSEC = otherValue.latMSEC;
      this.latMSECHasBeenSet = true;

		// The key is built after tagId is copied, so it carries the copied id.
		this.primaryKey = new TagPositionMappingPK(getTagId());
   }


   public TagPositionMappingPK getPrimaryKey()
   {
       return primaryKey;
   }

	/**
	 * The caller's key object is stored, not copied, and later setTagId calls modify it. A null
	 * key is assigned first, and only then does reading its tagId throw NullPointerException.
	 */
	public void setPrimaryKey(TagPositionMappingPK primaryKey)
	{
		this.primaryKey = primaryKey;
		
		//set attributes from pk
		setTagId(primaryKey.tagId);
	}

   /**
    * Get the tagId field.
    */
   public long getTagId()
   {
      return this.tagId;
   }

   /**
    * Set the tagId field.
    */
   public void setTagId(long tagId)
   {
      this.tagId = tagId;
      this.tagIdHasBeenSet = true;
	  // primaryKey can only be null here after setPrimaryKey(null).
	  if (primaryKey != null) {
			primaryKey.setTagId(tagId);
   		};
   }


   /**
    * Returns true if tagId has been set.
    */
   public boolean tagIdHasBeenSet()
   {
      return tagIdHasBeenSet;
   }


   /**
    * Get the description field.
    */
   public java.lang.String getDescription()
   {
      return this.description;
   }

   /**
    * Set the description field.
    */
   public void setDescription(java.lang.String description)
   {
      this.description = description;
      this.descriptionHasBeenSet = true;
   }


   /**
    * Returns true if description has been set.
    */
   public boolean descriptionHasBeenSet()
   {
      return descriptionHasBeenSet;
   }


   /**
    * Get the longMSEC field.
    */
   public int getLongMSEC()
   {
      return this.longMSEC;
   }

   /**
    * Set the longMSEC field.
    */
   public void setLongMSEC(int longMSEC)
   {
      this.longMSEC = longMSEC;
      this.longMSECHasBeenSet = true;
   }


   /**
    * Returns true if longMSEC has been set.
    */
   public boolean longMSECHasBeenSet()
   {
      return longMSECHasBeenSet;
   }


   /**
    * Get the latMSEC field.
    */
   public int getLatMSEC()
   {
      return this.latMSEC;
   }

   /**
    * Set the latMSEC field.
    */
   public void setLatMSEC(int latMSEC)
   {
      this.latMSEC = latMSEC;
      this.latMSECHasBeenSet = true;
   }


   /**
    * Returns true if latMSEC has been set.
    */
   public boolean latMSECHasBeenSet()
   {
      return latMSECHasBeenSet;
   }


   /**
    * Return a String representation of this object.
    */
   public java.lang.String toString()
   {
      StringBuffer buffer = new StringBuffer("{");

      buffer.append(
           "tagId=" + getTagId() + " "
           + "description=" + getDescription() + " "
           + "longMSEC=" + getLongMSEC() + " "
           + "latMSEC=" + getLatMSEC()
       );
      buffer.append('}');

      return buffer.toString();
   }


   /**
    * Returns true if every primary key field is set.
    */
    protected boolean hasIdentity()
	{
		boolean ret = true;

		// Identity depends only on whether tagId was set, not on its value. A value from the
		// no-argument constructor whose tagId was never set has no identity, even though its key
		// holds 0.
		ret = ret && this.tagIdHasBeenSet;

		return ret;
	}


   /**
    * Compares content only: tagId is ignored, so two rows with different keys but the same data
    * are identical.
    */
   public boolean isIdentical(Object other)
   {
      if (other instanceof de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue) {
         de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue that = (de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue) other;
         boolean lEquals = true;

         if ( this.description== null ) {
            lEquals = lEquals && ( that.description== null );
         } else {
            lEquals = lEquals && this.description.equals( that.description );
         }
         lEquals = lEquals && this.longMSEC== that.longMSEC;
         lEquals = lEquals && this.latMSEC== that.latMSEC;

         return lEquals;
      }

      return false;
   }


   public boolean equals(Object other)
   {
      if (! (other instanceof de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue)) {
         return false;
      }
      return this.equals((de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue) other);
   }

   /**
    * Unlike isIdentical, this also requires equal tagId. The HasBeenSet flags are not compared.
    */
   public boolean equals(de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue that)
   {
      if (this == that) {
         return true;
      }
      if (null == that) {
         return false;
      }

      if( this.tagId != that.tagId )
      {
         return false;
      }
      // The reference check first covers the same object and both null, so equals is only reached
      // with two non-null strings.
      if( this.description != that.description )
      {
         if( this.description == null || that.description == null )
         {
            return false;
         }
         if( !this.description.equals( that.description ) )
         {
            return false;
         }
      }
      if( this.longMSEC != that.longMSEC )
      {
         return false;
      }
      if( this.latMSEC != that.latMSEC )
      {
         return false;
      }

      return true;
   }

	/**
	 * super.clone is shallow, except that the clone gets its own primaryKey, so setTagId on either
	 * object leaves the other's key untouched.
	 */
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException
	{
		TagPositionMappingValue other = (TagPositionMappingValue) super.clone();
		other.primaryKey = new TagPositionMappingPK(getTagId());

		return other;
	}


   /**
    * Returns a read only version of this value object.
    */
   public de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue.ReadOnlyTagPositionMappingValue getReadOnlyTagPositionMappingValue()
   {
      // Returns a new view on each call. It reads this object live, so later setter calls show
      // through it.
      return new ReadOnlyTagPositionMappingValue();
   }


   /**
    * The hash code for this value object.
    */
   public int hashCode()
   {
      int result = 17;
      // The long is folded to int by XOR of its halves. For example, tagId 1 with description null
      // and both coordinates 0 gives 17*37+1=630, then 23310, 862470 and finally 31911390.
      result = 37 * result + (int) (this.tagId ^ (this.tagId >>> 32));
      result = 37 * result + ((this.description != null) ? this.description.hashCode() : 0);
      result = 37 * result + this.longMSEC;
      result = 37 * result + this.latMSEC;
      return result;
   }


   /**
    * Helper method to wrap a Collection in a synchronized collection.  Wrapping
    * a Collection with a synchronized wrapper ensures that all access
    * to underlying collection is synchronized.
    */
   private static java.util.Collection wrapCollection(java.util.Collection input)
   {
      return java.util.Collections.synchronizedCollection(input);
   }

   /**
    * Helper method to wrap a Set in a synchronized set.  Wrapping a Set
    * with a synchronized wrapper ensures that all access to underlying Set
    * is synchronized.
    */
   private static java.util.Set wrapCollection(java.util.Set input)
   {
      return java.util.Collections.synchronizedSet(input);
   }

   /**
    * Helper method to wrap a Collection in a read-only wrapper.  Wrapping
    * a Collection with a read-only wrapper ensures that all update attempts
    * to underlying collection will throw an exception.
    */
   private static java.util.Collection wrapReadOnly(java.util.Collection input)
   {
      return java.util.Collections.unmodifiableCollection(input);
   }

   /**
    * Helper method to wrap a Set in a read-only set.  Wrapping a Set with
    * a read-only wrapper ensures that all attempts to update underlying Set
    * will throw an exception.
    */
   private static java.util.Set wrapReadOnly(java.util.Set input)
   {
      return java.util.Collections.unmodifiableSet(input);
   }

   /**
    * A read only version of TagPositionMappingValue java.lang.Object.
    */
   private final class ReadOnlyTagPositionMappingValue
      implements java.lang.Cloneable, java.io.Serializable
   {

      private de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue underlying()
      {
         return TagPositionMappingValue.this;
      }


      public long getTagId()
      {
         return underlying().tagId;
      }


      public java.lang.String getDescription()
      {
         return underlying().description;
      }


      public int getLongMSEC()
      {
         return underlying().longMSEC;
      }


      public int getLatMSEC()
      {
         return underlying().latMSEC;
      }


      public int hashCode()
      {
         // Multiplying by 101 keeps the view's hash distinct from the underlying value's hash.
         // Views of equal values still hash alike.
         return 101 * underlying().hashCode();
      }


      public boolean equals(java.lang.Object o)
      {
         if (o instanceof de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue.ReadOnlyTagPositionMappingValue) {
            return this.equals((de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue.ReadOnlyTagPositionMappingValue) o);
         }
         return false;
      }

      public boolean equals(de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue.ReadOnlyTagPositionMappingValue that)
      {
         if (null == that) {
            return false;
         }
         // Two views are equal when their underlying values are equal by equals, which includes
         // tagId.
         return this.underlying().equals(that.underlying());
      }

   }
}
