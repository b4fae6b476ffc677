/*
 * Serializable transfer object that carries all of a user's fields in one call between the entity
 * bean and its clients. Each setter records in a matching flag that its field was assigned. setId
 * also updates the embedded UseUserPK, so the key follows the id. equals and hashCode cover every
 * field including the id, while isIdentical leaves the id out; the flags and primaryKey take part
 * in neither. The read-only inner view reads the enclosing object's fields directly, so it
 * reflects later changes to them.
 */
package de.seldelia.wwt.logic.ejb.general.use.user;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class UseUserValue
	implements Serializable, Cloneable
{
	private long id;
	/**
	 * Each HasBeenSet flag starts false and turns true on the first setter call; no code here
	 * resets any of them.
	 */
	private boolean idHasBeenSet = false;

	private String key;
	private boolean keyHasBeenSet = false;

	private long groupId;
	private boolean groupIdHasBeenSet = false;

	private String name;
	private boolean nameHasBeenSet = false;

	private String personalNumber;
	private boolean personalNumberHasBeenSet = false;

	private String description;
	private boolean descriptionHasBeenSet = false;

	private boolean deleted;
	private boolean deletedHasBeenSet = false;

	/**
	 * Kept in step with id by setId; after setPrimaryKey it is the caller's own instance.
	 */
	private UseUserPK primaryKey;

	
	public UseUserValue()
	{
		// Starts with a key whose id is 0, matching the default id.
		this.primaryKey = new UseUserPK();
	}

	public UseUserValue (
		long id,
		String key,
		long groupId,
		String name,
		String personalNumber,
		String description,
		boolean deleted
	) 
	{
		// this.getId() is still 0 here, so the key starts at 0; setId below then writes the real
		// id into it, so id 7 leaves primaryKey.id at 7.
		this.primaryKey = new UseUserPK( this.getId() );
		
		setId( id );

		setKey( key );

		setGroupId( groupId );

		setName( name );

		setPersonalNumber( personalNumber );

		setDescription( description );

		setDeleted( deleted );

	}

	/**
	 * Copy constructor: it marks every field as set whatever the source's flags are, and gives the
	 * copy its own primary key built from the copied id.
	 */
	public UseUserValue(UseUserValue otherValue)
	{
		this.id = otherValue.id;
		this.idHasBeenSet = true;

		this.key = otherValue.key;
		this.keyHasBeenSet = true;

		this.groupId = otherValue.groupId;
		this.groupIdHasBeenSet = true;

		this.name = otherValue.name;
		this.nameHasBeenSet = true;

		this.personalNumber = otherValue.personalNumber;
		this.personalNumberHasBeenSet = true;

		this.description = otherValue.description;
		this.descriptionHasBeenSet = true;

		this.deleted = otherValue.deleted;
		this.deletedHasBeenSet = true;

		this.primaryKey = new UseUserPK( this.getId() );

	}

	public UseUserPK getPrimaryKey()
	{
		return this.primaryKey;
	}
	
	/**
	 * A null pk throws a NullPointerException when its id is read.
	 */
	public void setPrimaryKey(UseUserPK pk)
	{
		this.primaryKey = pk;
		// Copies pk.id into id, and setId then writes the same value back into pk.
		setId(primaryKey.id);
	}

			
	public long getId()   
	{
		return this.id;
	}

			
	/**
	 * Also writes the id into primaryKey, which may be shared with the caller of setPrimaryKey.
	 */
	public void setId(long id   ) 
	{
		this.id = id;
		this.idHasBeenSet = true;
		// Skips the key update while primaryKey is null.
		if (primaryKey!=null)
		{
			this.primaryKey.setId(id);
		}
	}

	public boolean idHasBeenSet() 
	{
		return this.idHasBeenSet;
	}


			
	public String getKey()   
	{
		return this.key;
	}

			
	public void setKey(String key   ) 
	{
		this.key = key;
		this.keyHasBeenSet = true;
	}

	public boolean keyHasBeenSet() 
	{
		return this.keyHasBeenSet;
	}


			
	public long getGroupId()   
	{
		return this.groupId;
	}

			
	public void setGroupId(long groupId   ) 
	{
		this.groupId = groupId;
		this.groupIdHasBeenSet = true;
	}

	public boolean groupIdHasBeenSet() 
	{
		return this.groupIdHasBeenSet;
	}


			
	public String getName()   
	{
		return this.name;
	}

			
	public void setName(String name   ) 
	{
		this.name = name;
		this.nameHasBeenSet = true;
	}

	public boolean nameHasBeenSet() 
	{
		return this.nameHasBeenSet;
	}


			
	public String getPersonalNumber()   
	{
		return this.personalNumber;
	}

			
	public void setPersonalNumber(String personalNumber   ) 
	{
		this.personalNumber = personalNumber;
		this.personalNumberHasBeenSet = true;
	}

	public boolean personalNumberHasBeenSet() 
	{
		return this.personalNumberHasBeenSet;
	}


			
	public String getDescription()   
	{
		return this.description;
	}

			
	public void setDescription(String description   ) 
	{
		this.description = description;
		this.descriptionHasBeenSet = true;
	}

	public boolean descriptionHasBeenSet() 
	{
		return this.descriptionHasBeenSet;
	}


			
	public boolean getDeleted()   
	{
		return this.deleted;
	}

			
	public void setDeleted(boolean deleted   ) 
	{
		this.deleted = deleted;
		this.deletedHasBeenSet = true;
	}

	public boolean deletedHasBeenSet() 
	{
		return this.deletedHasBeenSet;
	}


	public String toString() 
	{
		StringBuffer str = new StringBuffer("{");

		// For id 3, key "a", groupId 2, null name, personal number and description, and deleted
		// false, this gives "{id=3 key=a groupId=2 name=null personalNumber=null description=null
		// deleted=false}".
		str.append (new StringBuilder().append("id=").append(getId()).append(" ").append("key=").append(getKey()).append(" ").append("groupId=").append(getGroupId()).append(" ").append("name=").append(getName()).append(" ").append("personalNumber=").append(getPersonalNumber()).append(" ").append("description=").append(getDescription()).append(" ").append("deleted=").append(getDeleted()).toString());
		str.append('}');
		return(str.toString());
	} 


	/**
	 * True once the id has been assigned through setId, setPrimaryKey or any constructor except
	 * the no-argument one.
	 */
	protected boolean hasIdentity()
	{
		boolean ret = true;
		
		ret = ret && this.idHasBeenSet;
		
		return ret;
	}


	/**
	* Compares all attributes of two Value Objects except the id.
	*/
	public boolean isIdentical( Object other )
	{
		// A null argument also fails the instanceof test and gives false.
		if( (other instanceof UseUserValue) == false )
		{
			return false;
		}

		final UseUserValue that = (UseUserValue)other;

		// now compare each attribute
		// primitive types, apply == for reference type apply equals()
		boolean lEquals = true;

		// Strings are compared null-safely: two nulls match, and a null on only one side makes the
		// result false.
		if (this.key == null)
		{
			lEquals = lEquals && (that.key == null);
		}
		else
		{
			lEquals = lEquals && this.key.equals( that.key );
		}


		// Primitive fields are compared with ==.
		lEquals = lEquals && (
			this.groupId == that.groupId 
		);


		if (this.name == null)
		{
			lEquals = lEquals && (that.name == null);
		}
		else
		{
			lEquals = lEquals && this.name.equals( that.name );
		}


		if (this.personalNumber == null)
		{
			lEquals = lEquals && (that.personalNumber == null);
		}
		else
		{
			lEquals = lEquals && this.personalNumber.equals( that.personalNumber );
		}


		if (this.description == null)
		{
			lEquals = lEquals && (that.description == null);
		}
		else
		{
			lEquals = lEquals && this.description.equals( that.description );
		}


		lEquals = lEquals && (
			this.deleted == that.deleted 
		);

		// end compare
		return lEquals;
	}

	/**
	 * Compares two objects. Returns true if the ValueObjects
	 * have the same key and the _same_ attributes.
	 *
	 * @return true if this o equals obj, false otherwise.
	 */
	public boolean equals(Object other) {
		// Null and objects of other types give false; a UseUserValue is passed on to the typed
		// overload.
		if (!(other instanceof UseUserValue)) return false;
		return equals((UseUserValue)other);
	}
		
	public boolean equals(UseUserValue that)
	{
		if (this == that) return true;
        if (null == that)     return false;

		// Returns false at the first field that differs.
		if (this.id != that.id)
		{
			return false;
		}



		// The reference check lets the same instance or two nulls pass at once. Otherwise a null
		// on either side means unequal, and two non-null strings fall back to equals. The same
		// pattern is repeated for name, personalNumber and description.
		if (key != that.key) {
			if (this.key == null) 
				return false;
			else if (that.key == null)
				return false;
			else if (!this.key.equals(that.key))
				return false;
		}

		if (this.groupId != that.groupId)
		{
			return false;
		}



		if (name != that.name) {
			if (this.name == null) 
				return false;
			else if (that.name == null)
				return false;
			else if (!this.name.equals(that.name))
				return false;
		}



		if (personalNumber != that.personalNumber) {
			if (this.personalNumber == null) 
				return false;
			else if (that.personalNumber == null)
				return false;
			else if (!this.personalNumber.equals(that.personalNumber))
				return false;
		}



		if (description != that.description) {
			if (this.description == null) 
				return false;
			else if (that.description == null)
				return false;
			else if (!this.description.equals(that.description))
				return false;
		}



		if (this.deleted != that.deleted)
		{
			return false;
		}



		return true;
	}

	
	/**
	 * Shallow copy, except that the clone gets its own primaryKey instance, so setId on one
	 * leaves the key of the other untouched.
	 */
	public Object clone() 
		throws CloneNotSupportedException
	{
		// UseUserValue implements Cloneable, so Object.clone does not throw here.
		final UseUserValue other = (UseUserValue)super.clone();
		other.primaryKey = new UseUserPK( this.getId() );

		return other;
	}
	
	public UseUserValue.ReadOnlyUseUserValue getReadOnlyUseUserValue()
	{
		// Each call returns a new view over this same object, not a snapshot of its fields.
		return new UseUserValue.ReadOnlyUseUserValue();
	}
	
	/**
	 * @return a hash code value for this object.
	 */
	public int hashCode() {
		// Uses the usual 17/37 combining. Each long is folded to an int by XORing its high and low
		// halves, so id 5 contributes 5. deleted adds 0 when true and 1 when false. The same
		// fields as equals are used, so equal values hash alike.
		int result = 17;

		result = 37*result + (int)(id ^ (id >>> 32));
		result = 37*result + (key != null ?  key.hashCode() :  0);
		result = 37*result + (int)(groupId ^ (groupId >>> 32));
		result = 37*result + (name != null ?  name.hashCode() :  0);
		result = 37*result + (personalNumber != null ?  personalNumber.hashCode() :  0);
		result = 37*result + (description != null ?  description.hashCode() :  0);
		result = 37*result + (deleted ? 0 : 1);

		return result;
	}
	
 	/**
 	 * wraps a collection so that it is synchronized
 	 */
 	private static Collection wrapCollection(Collection input)
 	{
 		return Collections.synchronizedCollection(input);
 	}
 
 	/**
 	 * wraps a set so that it is synchronized
 	 */
 	private static Set wrapCollection(Set input)
 	{
 		return Collections.synchronizedSet(input);
	}

 	/**
 	 * wraps a collection so that it is unmodifiable
 	 */
 	private static Collection wrapReadOnly(Collection input)
 	{
 		return Collections.unmodifiableCollection(input);
 	}
 
 	/**
 	 * wraps a set so that it is unmodifiable
 	 */
 	private static Set wrapReadOnly(Set input)
 	{
 		return Collections.unmodifiableSet(input);
	}

	/**
	 * Read-only view of the enclosing UseUserValue.
	 */
	private final class ReadOnlyUseUserValue implements Cloneable, Serializable
	{
		private UseUserValue underlying()
		{
			// Returns the enclosing instance, so every getter sees that object's current field
			// values.
			return UseUserValue.this;
		}

		public long getId()
		{
			return underlying().id;
		}


		public String getKey()
		{
			return underlying().key;
		}


		public long getGroupId()
		{
			return underlying().groupId;
		}


		public String getName()
		{
			return underlying().name;
		}


		public String getPersonalNumber()
		{
			return underlying().personalNumber;
		}


		public String getDescription()
		{
			return underlying().description;
		}


		public boolean getDeleted()
		{
			return underlying().deleted;
		}


		public int hashCode() 
		{
			// Derived from the enclosing value's hash, so views over equal values hash alike.
			return 101 * underlying().hashCode();
		}

		public boolean equals(Object o) 
		{
			if (o instanceof ReadOnlyUseUserValue)
			{
				return equals( (ReadOnlyUseUserValue) o );
			}
			else
			{
				return false;
			}
		}

		public boolean equals(ReadOnlyUseUserValue that) 
		{
			if (null == that)
			{
				return false;
			}
		
			// Two views are equal when their enclosing values are equal by UseUserValue.equals, id
			// included.
			return underlying().equals( that.underlying() );
		}
	}
	
}
