package de.seldelia.wwt.logic.ejb.general.use.group;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class UseGroupValue
    implements Serializable, Cloneable
{

    private long id;
    private boolean idHasBeenSet = false;

    private String name;
    private boolean nameHasBeenSet = false;

    private String description;
    private boolean descriptionHasBeenSet = false;

    private boolean superUser;
    private boolean superUserHasBeenSet = false;

    private boolean deleted;
    private boolean deletedHasBeenSet = false;
    /**
     * Kept in step with id by setId, so the key always carries the current id once it exists.
     */
    private UseGroupPK primaryKey;


    /**
     * Constructor to create an "empty" Value Object. The primary key
     * will not be set.
     */
    public UseGroupValue()
    {
       // The key starts at id 0 while idHasBeenSet stays false, so hasIdentity() is false.
       this.primaryKey = new UseGroupPK();
    }

    /**
     * Constructor to create a "full" Value Object, setting all attributes.
     */
    public UseGroupValue(


            long id, String name, String description, boolean superUser, boolean deleted

    )
    {
       // The key must exist before setId runs, so that setId copies the given id into it. If this
       // order is swapped, primaryKey stays null.
       this.primaryKey = new UseGroupPK( getId() );

       setId( id );


       setName( name );


       setDescription( description );


       setSuperUser( superUser );


       setDeleted( deleted );


    }

    /**
     * Copy constructor. Will set the attributes and the primary key.
     */
    public UseGroupValue(UseGroupValue otherValue)
    {
        // Every flag is marked set, even where the source's flag was false. A null source throws
        // NullPointerException.
        this.id = otherValue.id;
        idHasBeenSet = true;

        this.name = otherValue.name;
        nameHasBeenSet = true;

        this.description = otherValue.description;
        descriptionHasBeenSet = true;

        this.superUser = otherValue.superUser;
        superUserHasBeenSet = true;

        this.deleted = otherValue.deleted;
        deletedHasBeenSet = true;

            // A new key instance, so this copy does not share a key with otherValue.
            this.primaryKey = new UseGroupPK(getId());
    }

    public UseGroupPK getPrimaryKey()
    {
        return primaryKey;
    }

    /**
     * The given instance is kept, not copied. A null argument throws NullPointerException after
     * the field has already been assigned.
     */
    public void setPrimaryKey( UseGroupPK primaryKey )
    {
        this.primaryKey = primaryKey;
        setId( primaryKey.id );
    }

    public long getId()
    {
        return id;
    }

    public void setId( long id )
    {
        this.id = id;
        this.idHasBeenSet = true;
        if (this.primaryKey != null) {
            this.primaryKey.setId( id );
        }

    }

    /**
     * Test if id has been set. This is useful when needing to determine
     * if a primitive type has been set to some value or if it has 
     * just been defaulted.
     */
    public boolean idHasBeenSet()
    {
        return idHasBeenSet;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
        this.nameHasBeenSet = true;
    }

    /**
     * Test if name has been set. This is useful when needing to determine
     * if a primitive type has been set to some value or if it has 
     * just been defaulted.
     */
    public boolean nameHasBeenSet()
    {
        return nameHasBeenSet;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description = description;
        this.descriptionHasBeenSet = true;
    }

    /**
     * Test if description has been set. This is useful when needing to determine
     * if a primitive type has been set to some value or if it has 
     * just been defaulted.
     */
    public boolean descriptionHasBeenSet()
    {
        return descriptionHasBeenSet;
    }

    public boolean getSuperUser()
    {
        return superUser;
    }

    public void setSuperUser( boolean superUser )
    {
        this.superUser = superUser;
        this.superUserHasBeenSet = true;
    }

    /**
     * Test if superUser has been set. This is useful when needing to determine
     * if a primitive type has been set to some value or if it has 
     * just been defaulted.
     */
    public boolean superUserHasBeenSet()
    {
        return superUserHasBeenSet;
    }

    public boolean getDeleted()
    {
        return deleted;
    }

    public void setDeleted( boolean deleted )
    {
        this.deleted = deleted;
        this.deletedHasBeenSet = true;
    }

    /**
     * Test if deleted has been set. This is useful when needing to determine
     * if a primitive type has been set to some value or if it has 
     * just been defaulted.
     */
    public boolean deletedHasBeenSet()
    {
        return deletedHasBeenSet;
    }



    @Override
    public String toString()
    {   StringBuffer str = new StringBuffer("{");
        // Example output: {id=3 name=g description=null superUser=false deleted=false}
        str.append( new StringBuilder().append("id=").append(getId()).append(" ")
            .append("name=").append(getName()).append(" ")
            .append("description=").append(getDescription()).append(" ")
            .append("superUser=").append(getSuperUser()).append(" ")
            .append("deleted=").append(getDeleted()).toString());

        str.append( '}' );
        return( str.toString() );
    }

    /**
     * Identity depends only on whether an id has been assigned, not on its value.
     */
    protected boolean hasIdentity() {
        boolean ret = true;

        ret = ret && this.idHasBeenSet;

        return ret;
    }

    /**
     * Test if just the business identity attributes in the other value object
     * are (deep) equal to the  corresponding values in this value object.
     * <p>
     * @param other the other UseGroupValue instance to be compared
     * @return boolean true if just the business identity are equal
     * @see #equals
     */
    public boolean isIdentical(Object other)
    {
        if( other instanceof UseGroupValue ) {
            UseGroupValue that = (UseGroupValue) other;
            boolean lEquals = true;

            if( this.name == null )
            {
                lEquals = lEquals && ( that.name == null );
            } else
            {
                lEquals = lEquals && this.name.equals( that.name );
            }

            if( this.description == null )
            {
                lEquals = lEquals && ( that.description == null );
            } else
            {
                lEquals = lEquals && this.description.equals( that.description );
            }

            lEquals = lEquals && ( this.superUser == that.superUser );

            lEquals = lEquals && ( this.deleted == that.deleted );

            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Test if other <code>Object</code> is deeply equal to this value object.
     * The other Object shall be an instance of <code>UseGroupValue</code>. All attributes
     * are tested and all attributes must be equal.
     * @return boolean true if objects are deeply equal
     */
    public boolean equals(Object other)
    {
        if( !(other instanceof UseGroupValue) )
        {
            return false;
        }

        // The cast selects the equals(UseGroupValue) overload. Without it, this call would recurse
        // into itself forever.
        return this.equals( (UseGroupValue) other );
    }

    /**
     * Test if other UseGroupValue is deeply equal to this value object.
     * All attributes are tested and all attributes must be equal.
     * @return boolean true if objects are deeply equal.
     */
    public boolean equals(UseGroupValue that)
    {
        if( this == that )
        {
            return true;
        }
        if( null == that )
        {
            return false;
        }


        if( this.id != that.id )
        {
            return false;
        }
        // The reference check covers both-null and same-instance cases before the null and equals
        // checks.
        if( this.name != that.name )
        {
            if( ( this.name == null ) || ( that.name == null ) )
            {
                return false;
            }
            if( this.name.equals( that.name ) == false )
            {
                return false;
            }
        }
        if( this.description != that.description )
        {
            if( ( this.description == null ) || ( that.description == null ) )
            {
                return false;
            }
            if( this.description.equals( that.description ) == false )
            {
                return false;
            }
        }
        if( this.superUser != that.superUser )
        {
            return false;
        }
        if( this.deleted != that.deleted )
        {
            return false;
        }

        return true;
    }


    /**
     * Field-by-field copy, so the hasBeenSet flags carry over unchanged.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        UseGroupValue other = (UseGroupValue)super.clone();
        other.primaryKey = new UseGroupPK( getId() );
        return other;
    }


    /**
     * Returns a read only version of this class.
     * @return The ReadOnly version of UseGroupValue.
     */
    public ReadOnlyUseGroupValue getReadOnlyUseGroupValue()
    {
       // Every call returns a new view. Two views over the same value compare equal.
       return new ReadOnlyUseGroupValue();
    }


    public int hashCode() {
       int result = 17;
       
       // Folds the high half of the id into the low half. For example, id 4294967297 contributes
       // 0.
       result = 37*result + ((int) (this.id ^ (this.id >>> 32)));

       result = 37*result + ((this.name != null) ? this.name.hashCode() : 0);

       result = 37*result + ((this.description != null) ? this.description.hashCode() : 0);

       // true adds 0 and false adds 1. This is consistent with equals, which compares the same
       // five fields.
       result = 37*result + (this.superUser ? 0 : 1);

       result = 37*result + (this.deleted ? 0 : 1);

       return result;
    }


    private static Collection wrapCollection(Collection input)
    { 
       return Collections.synchronizedCollection(input);
    }

    private static Set wrapCollection(Set input)
    {
       return Collections.synchronizedSet(input);
    }

    private static Collection wrapReadOnly(Collection input)
    {
       return Collections.unmodifiableCollection(input);
    }

    private static Set wrapReadOnly(Set input)
    {
       return Collections.unmodifiableSet(input);
    }


    /**
     * Read Only version of value object.
     */
    private final class ReadOnlyUseGroupValue
        implements Cloneable, Serializable
    {



        /**
         * The getters read the enclosing object live, so later changes to the value show through
         * the view.
         */
        private UseGroupValue underlying()
        {
            return UseGroupValue.this;
        }


        public long getId()
        {
    		return UseGroupValue.this.id;
        }

        public String getName()
        {
    		return underlying().name;
        }

        public String getDescription()
        {
    		return underlying().description;
        }

        public boolean getSuperUser()
        {
    		return underlying().superUser;
        }

        public boolean getDeleted()
        {
    		return underlying().deleted;
        }



       /**
        * @return UseGroupValue#hashCode
        */
       public int hashCode()
       {
           // Multiplying by 101 keeps a view's hash different from its value's hash. Equal views
           // still get equal hashes.
           return 101*underlying().hashCode();
       }

       /**
        * @return UseGroupValue#equals
        */
        public boolean equals(Object o)
        {
            if (o instanceof ReadOnlyUseGroupValue) {
                 return equals((ReadOnlyUseGroupValue) o);
            } else {
                 return false;
            }
        }

       /**
        * @return UseGroupValue#equals
        */
       public boolean equals(ReadOnlyUseGroupValue that)
       {
           if (null == that) return false;
           return underlying().equals(that.underlying());
       }
    }
}
