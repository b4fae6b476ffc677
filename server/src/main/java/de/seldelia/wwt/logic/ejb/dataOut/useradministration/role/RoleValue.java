/*
 * Serializable transfer object for a role's id, rolename, notEditable and adminRole, plus a RolePK
 * whose id is kept equal to the id. Each setter raises a has-been-set flag, so callers can tell an
 * explicit value from a default. equals and hashCode cover all four fields, while isIdentical
 * ignores the id and compares content only. getReadOnlyRoleValue hands out an inner view that
 * reads this object's fields live.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.role;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class RoleValue implements java.io.Serializable, Cloneable
{
   private long id;
   /**
    * Each HasBeenSet flag becomes true on the first matching setter call, and nothing here sets it
    * back to false. A new object from the no-argument constructor starts with all flags false.
    */
   private boolean idHasBeenSet = false;
   private String rolename;
   private boolean rolenameHasBeenSet = false;
   private boolean notEditable;
   private boolean notEditableHasBeenSet = false;
   private boolean adminRole;
   private boolean adminRoleHasBeenSet = false;
   /**
    * setId keeps this key's id equal to the id field; setPrimaryKey replaces the key and then
    * copies its id back.
    */
   private RolePK primaryKey;

   public RoleValue()
   {
      primaryKey = new RolePK();
   }

   public RoleValue(
      long id
      , String rolename
      , boolean notEditable
      , boolean adminRole
      )
   {
      // getId() is still 0 here, so the key starts at 0 until setId on the next line overwrites it
      // with the given id.
      this.primaryKey = new RolePK(getId());
      setId(id);
      setRolename(rolename);
      setNotEditable(notEditable);
      setAdminRole(adminRole);
   }
   /**
    * Marks every field as set even when the source had not set it, and gives the copy its own
    * RolePK so the two never share a key.
    */
   public RoleValue(
         RoleValue otherValue)
      {
         this.id = otherValue.id;
         idHasBeenSet = true;
         this.rolename = otherValue.rolename;
         rolenameHasBeenSet = true;
         this.notEditable = otherValue.notEditable;
         notEditableHasBeenSet = true;
         this.adminRole = otherValue.adminRole;
         adminRoleHasBeenSet = true;
         this.primaryKey = new RolePK(getId());
      }

   public RolePK getPrimaryKey()
   {
      return primaryKey;
   }

   /**
    * A null key throws NullPointerException when primaryKey.id is read.
    */
   public void setPrimaryKey(RolePK primaryKey)
   {
      this.primaryKey = primaryKey;
      setId(primaryKey.id);
   }

   public long getId()
   {
      return id;
   }

   public void setId(long id)
   {
      this.id = id;
      idHasBeenSet = true;
      if (primaryKey != null) {
         primaryKey.setId(id);
      }
   }

   public boolean idHasBeenSet()
   {
      return idHasBeenSet;
   }

   public String getRolename()
   {
      return rolename;
   }

   public void setRolename(String rolename)
   {
      this.rolename = rolename;
      rolenameHasBeenSet = true;
   }

   public boolean rolenameHasBeenSet()
   {
      return rolenameHasBeenSet;
   }

   public boolean getNotEditable()
   {
      return notEditable;
   }

   public void setNotEditable(boolean notEditable)
   {
      this.notEditable = notEditable;
      notEditableHasBeenSet = true;
   }

   public boolean notEditableHasBeenSet()
   {
      return notEditableHasBeenSet;
   }

   public boolean getAdminRole()
   {
      return this.adminRole;
   }

   public void setAdminRole(boolean adminRole)
   {
      this.adminRole = adminRole;
      this.adminRoleHasBeenSet = true;
   }

   public boolean adminRoleHasBeenSet()
   {
      return this.adminRoleHasBeenSet;
   }

   public String toString()
   {
      StringBuffer str = new StringBuffer("{");
      str.append(
            new StringBuilder().append("id=").append(getId()).append(" ").
                  append("rolename=").append(getRolename()).append(" ")
                  .append("notEditable=").append(getNotEditable()).append(" ")
                  .append("adminRole=").append(getAdminRole()).toString());
      str.append('}');
      return(str.toString());
   }

   // this is the implementation of the identity
   protected boolean hasIdentity()
   {
      boolean ret = true;
      ret = ret && idHasBeenSet;
      return ret;
   }

   /**
    * The id is not compared, so two values with different ids but the same rolename (null-safe),
    * notEditable and adminRole count as identical.
    */
   public boolean isIdentical(Object other)
   {
      if (other instanceof RoleValue) {
         RoleValue that = (RoleValue) other;
         boolean lEquals = true;
          if( this.rolename == null )
         {
            lEquals = lEquals && ( that.rolename == null );
         }
         else
         {
            lEquals = lEquals && ( this.rolename.equals( that.rolename ) );
         }

         lEquals = lEquals && ( this.notEditable == that.notEditable );
         lEquals = lEquals && ( this.adminRole == that.adminRole );

         return lEquals;
      }
      return false;
   }

   /**
    * Other types and null give false; a RoleValue goes on to the typed overload below.
    */
   public boolean equals(Object other)
   {
      if (!(other instanceof RoleValue))
      {
         return false;
      }
      RoleValue that = (RoleValue) other;
      return equals(that);
   }

   public boolean equals(RoleValue that)
   {
      if (this == that)
      {
         return true;
      }
      if (null == that)
      {
         return false;
      }

            if (this.id != that.id)
            {
               return false;
            }
            // The reference check lets two null names, or the same String object, pass without
            // calling equals; exactly one null makes them unequal.
            if (this.rolename != that.rolename)
            {
               if ((this.rolename == null) || (that.rolename == null))
               {
                  return false;
               }
               if(!this.rolename.equals(that.rolename))
               {
                  return false;
               }
            }
            if (this.notEditable != that.notEditable)
            {
               return false;
            }
            if (this.adminRole != that.adminRole)
            {
               return false;
            }

      return true;
   }

   public Object clone()
      throws CloneNotSupportedException
   {
      // Shallow copy, except that the clone gets its own key object, so setId on one does not
      // change the key of the other.
      RoleValue other = (RoleValue) super.clone();
      // The clone keeps the copied flags and id, and its new key starts with that same id.
      other.primaryKey = new RolePK(other.getId());
      return other;
   }

   /**
    * The view has getters only and reads this object's fields on each call, so later setter calls
    * on this object show through it.
    */
   public ReadOnlyRoleValue getReadOnlyRoleValue()
   {
      return new ReadOnlyRoleValue();
   }

   /**
    * Uses every field that equals compares, so equal values hash alike. The long id is folded by
    * XORing its high and low halves, and each boolean adds 0 for true and 1 for false.
    */
   public int hashCode()
   {
      int result = 17;
      {
         result = 37 * result + ( int )( this.id ^ ( this.id >>> 32 ) );
      }
      result = 37 * result + (this.rolename != null ? this.rolename.hashCode() : 0 );
      {
         result = 37 * result + (this.notEditable ? 0 : 1 );
      }
      result = 37 * result + (this.adminRole ? 0 : 1 );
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

   private final class ReadOnlyRoleValue
      implements Cloneable
      ,java.io.Serializable
   {
      private RoleValue underlying()
      {
         return RoleValue.this;
      }

      private ReadOnlyRoleValue()
      {
      }

      public long getId()
      {
         return underlying().id;
      }

      public String getRolename()
      {
         return underlying().rolename;
      }

      public boolean getNotEditable()
      {
         return underlying().notEditable;
      }

      public boolean getAdminRole()
      {
         return underlying().adminRole;
      }

      public int hashCode()
      {
         // Scaling by 101 gives a view a different hash from its owner, while views of equal
         // owners still hash alike.
         return(101 * underlying().hashCode());
      }

      public boolean equals(Object o)
      {
         if (o instanceof ReadOnlyRoleValue)
         {
            return equals((ReadOnlyRoleValue) o);
         }
         else
         {
            return false;
         }
      }

      /**
       * Two views are equal exactly when their owners are equal under RoleValue.equals.
       */
      public boolean equals(ReadOnlyRoleValue that)
      {
         if (null == that)
         {
            return false;
         }
         return underlying().equals(that.underlying());
      }
   }
}
