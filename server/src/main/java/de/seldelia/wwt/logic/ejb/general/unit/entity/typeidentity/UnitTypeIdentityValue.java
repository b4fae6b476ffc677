/*
 * Serializable data holder that carries a unit type identity's id, name, imageName and
 * airportMapType between the entity bean and its clients. It keeps an embedded primary key in step
 * with the id. Each setter records that its field was set, and hasIdentity reads that record for
 * the id. equals and hashCode cover all four fields, while isIdentical compares only the three
 * strings. An inner read-only view exposes the same live data through getters alone.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class UnitTypeIdentityValue
    implements Serializable, Cloneable
{
    /**
     * Each HasBeenSet flag starts false and becomes true on any setter call, even when the new
     * value is null or unchanged.
     */
    private long id;
    private boolean idHasBeenSet = false;
    private String name;
    private boolean nameHasBeenSet = false;
    private String imageName;
    private boolean imageNameHasBeenSet = false;
    private String airportMapType;
    private boolean airportMapTypeHasBeenSet = false;
    /**
     * setId keeps this key's id equal to the id field. Because the key is a mutable object, a
     * caller holding it sees later id changes.
     */
    private UnitTypeIdentityPK primaryKey;

    public UnitTypeIdentityValue()
    {
        // The key starts with id 0, which matches the default id, while idHasBeenSet stays false.
        primaryKey = new UnitTypeIdentityPK();
    }

    public UnitTypeIdentityValue(
        long id,
        String name,
        String imageName,
        String airportMapType)
    {
        // getId() is still 0 at this point, so the key starts at 0. setId on the next line then
        // writes the real id into both the field and the key, so id 7 leaves primaryKey.id at 7.
        primaryKey = new UnitTypeIdentityPK( getId() );
        setId( id );
        setName( name );
        setImageName( imageName );
        setAirportMapType( airportMapType );
    }

    public UnitTypeIdentityValue(
        UnitTypeIdentityValue otherValue)
    {
        // Copies the fields directly and sets every flag to true, whatever the other object's
        // flags were.
        this.id = otherValue.id;
        this.idHasBeenSet = true;
        this.name = otherValue.name;
        this.nameHasBeenSet = true;
        this.imageName = otherValue.imageName;
        this.imageNameHasBeenSet = true;
        this.airportMapType = otherValue.airportMapType;
        this.airportMapTypeHasBeenSet = true;

        // Builds a new key from the copied id instead of sharing the other value's key, so a later
        // setId on either object leaves the other unchanged.
        this.primaryKey = new UnitTypeIdentityPK( getId() );
    }

    /**
    *  Returns the primary key.
    */
    public UnitTypeIdentityPK getPrimaryKey()
    {
        return primaryKey;
    }

    public void setPrimaryKey( UnitTypeIdentityPK primaryKey )
    {
        // Adopts the given key object itself and takes the id from it; setId then writes the same
        // id back into that key. A null key throws NullPointerException here.
        this.primaryKey = primaryKey;
        setId( primaryKey.id );
    }

    /**
    *  Get the Id attribute
    *
    * @return         a long value
    */
    public long getId()
    {
        return id;
    }

    /**
    *  Set the Id attribute
    *
    * @param          newId
    */
    public void setId( long newId )
    {
        this.id = newId;
        this.idHasBeenSet = true;
        // Keeps the embedded key in step with the id, so getPrimaryKey reflects each setId.
        if( primaryKey != null )
        {
            primaryKey.setId( newId );
        }
    }

    public boolean idHasBeenSet()
    {
        return idHasBeenSet;
    }
/**
*  Get the Name attribute
*
* @return         a String value
*/
public String getName()
{
    return name;
}

/**
*  Set the Name attribute
*
* @param          newName
*/
public void setName( String newName )
{
    this.name = newName;
    this.nameHasBeenSet = true;
}

public boolean nameHasBeenSet()
{
    return nameHasBeenSet;
}
/**
*  Get the ImageName attribute
*
* @return         a String value
*/
public String getImageName()
{
    return imageName;
}

/**
*  Set the ImageName attribute
*
* @param          newImageName
*/
public void setImageName( String newImageName )
{
    this.imageName = newImageName;
    this.imageNameHasBeenSet = true;
}

public boolean imageNameHasBeenSet()
{
    return imageNameHasBeenSet;
}
/**
*  Get the AirportMapType attribute
*
* @return         a String value
*/
public String getAirportMapType()
{
    return airportMapType;
}

/**
*  Set the AirportMapType attribute
*
* @param          newAirportMapType
*/
public void setAirportMapType( String newAirportMapType )
{
    this.airportMapType = newAirportMapType;
    this.airportMapTypeHasBeenSet = true;
}

public boolean airportMapTypeHasBeenSet()
{
    return airportMapTypeHasBeenSet;
}

    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        // For example, id 3, name Tank, imageName null and airportMapType X give {id=3 name=Tank
        // imageName=null airportMapType=X}.
        str.append(
            "id=" + getId() + " "
            + "name=" + getName() + " "
            + "imageName=" + getImageName() + " "
            + "airportMapType=" + getAirportMapType()
            );
        str.append('}');
        return(str.toString());
    }

    /**
     * True once the id has been set by setId, setPrimaryKey or the copy constructor, whatever the
     * value, including 0.
     */
    protected boolean hasIdentity()
    {
        boolean ret = true;
        ret = ret && idHasBeenSet;
        return ret;
    }

    /** Compares the name, imageName and airportMapType attributes;
     * the id is not taken into account.
     */
    public boolean isIdentical(Object other)
    {
        // Compares each field null-safely: two nulls match, and null against a non-null does not.
        // A null argument or one of another type gives false.
        if (other instanceof UnitTypeIdentityValue)
        {
            UnitTypeIdentityValue that = (UnitTypeIdentityValue) other;
            boolean lEquals = true;
            if (this.name == null)
            {
                lEquals = lEquals && (that.name == null);
            }
            else
            {
                lEquals = lEquals && this.name.equals( that.name );
            }
            if (this.imageName == null)
            {
                lEquals = lEquals && (that.imageName == null);
            }
            else
            {
                lEquals = lEquals && this.imageName.equals( that.imageName );
            }
            if (this.airportMapType == null)
            {
                lEquals = lEquals && (that.airportMapType == null);
            }
            else
            {
                lEquals = lEquals && this.airportMapType.equals( that.airportMapType );
            }
            return lEquals;
        }
        return false;
    }

    public boolean equals( Object other )
    {
        if( !(other instanceof UnitTypeIdentityValue) )
            return( false );
        // Routes to the typed overload, which a caller with a static UnitTypeIdentityValue reaches
        // directly.
        return equals( (UnitTypeIdentityValue) other );
    }

    public boolean equals( UnitTypeIdentityValue that )
    {
        // A null argument reaches this check only through a direct call to this overload, because
        // the instanceof test in equals(Object) already rejects null.
        if( this == that )
            return( true );
        if( null == that )
            return( false );
        // Unlike isIdentical, the id counts here, so two values that differ only in id are
        // unequal.
        if (this.id != that.id)
        {
            return false;
        }
        // The reference check lets two nulls or the same String pass without calling equals.
        // Otherwise a null on one side alone means unequal.
        if (this.name != that.name)
        {
            if (this.name == null || that.name == null)
            {
                return false;
            }
            if (!this.name.equals( that.name ))
            {
                return false;
            }
        }
        if (this.imageName != that.imageName)
        {
            if (this.imageName == null || that.imageName == null)
            {
                return false;
            }
            if (!this.imageName.equals( that.imageName ))
            {
                return false;
            }
        }
        if (this.airportMapType != that.airportMapType)
        {
            if (this.airportMapType == null || that.airportMapType == null)
            {
                return false;
            }
            if (!this.airportMapType.equals( that.airportMapType ))
            {
                return false;
            }
        }

        return( true );
    }

    /**
     * Shallow copy, except that the clone gets its own primaryKey, so setId on either one rewrites
     * only its own key.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        UnitTypeIdentityValue other = (UnitTypeIdentityValue) super.clone();
        // super.clone carries the HasBeenSet flags over unchanged, unlike the copy constructor,
        // which forces them all to true.
        other.primaryKey = new UnitTypeIdentityPK( getId() );
        return other;
    }

    public ReadOnlyUnitTypeIdentityValue getReadOnlyUnitTypeIdentityValue()
    {
        // Each call returns a new view. The view reads this object's current fields rather than a
        // snapshot, and views over equal values are equal to one another.
        return new ReadOnlyUnitTypeIdentityValue();
    }

    public int hashCode()
    {
        int result = 17;
        // XORs the id's high and low 32-bit halves before the cast, then mixes in each string with
        // the 17 and 37 scheme, where a null field adds 0. For example, id 1 with all strings null
        // gives 37*17+1 = 630, then 23310, 862470 and 31911390. Since equals compares the same
        // four fields, equal values hash alike.
        result = 37 * result + ( (int) (id ^ (id >>> 32) ) );
        result = 37 * result + (name != null ? name.hashCode() : 0);
        result = 37 * result + (imageName != null ? imageName.hashCode() : 0);
        result = 37 * result + (airportMapType != null ? airportMapType.hashCode() : 0);
        return result;
    }

    /**
     * Offers only getters over the outer value's fields and holds no copy of them, so later setter
     * calls on the outer object show through.
     */
    private final class ReadOnlyUnitTypeIdentityValue
        implements Cloneable, Serializable
    {
        private UnitTypeIdentityValue underlying()
        {
            return UnitTypeIdentityValue.this;
        }

        public long getId()
        {
            return underlying().id;
        }

        public String getName()
        {
            return underlying().name;
        }

        public String getImageName()
        {
            return underlying().imageName;
        }

        public String getAirportMapType()
        {
            return underlying().airportMapType;
        }

        public int hashCode()
        {
            // Derives the view's hash from the outer value's hash, so views over equal values hash
            // alike, as the equals below requires.
            return 101 * underlying().hashCode();
        }

        public boolean equals( Object o )
        {
            if( o instanceof ReadOnlyUnitTypeIdentityValue )
                return equals( (ReadOnlyUnitTypeIdentityValue) o );
            else
                return false;
        }

        public boolean equals( ReadOnlyUnitTypeIdentityValue that )
        {
            if( null == that )
                return false;
            // Two views are equal when their outer values are equal under the typed equals, so the
            // id and all three strings must match.
            return underlying().equals( that.underlying() );
        }

    }

    /**
     * Wraps a collection or set in a synchronized view. The Set overload is chosen when the
     * argument's static type is Set.
     */
    private static Collection wrapCollection(Collection input)
    {
        return Collections.synchronizedCollection( input );
    }

    private static Set wrapCollection(Set input)
    {
        return Collections.synchronizedSet( input );
    }

    /**
     * Returns unmodifiable views of the given collection or set, with the overload again chosen by
     * static type.
     */
    private static Collection wrapReadOnly(Collection input)
    {
        return Collections.unmodifiableCollection( input );
    }

    private static Set wrapReadOnly(Set input)
    {
        return Collections.unmodifiableSet( input );
    }

}
