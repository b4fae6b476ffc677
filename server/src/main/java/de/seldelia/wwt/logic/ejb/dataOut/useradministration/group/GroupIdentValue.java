/*
 * Serializable transfer object for a group's name and ID, filled and read by the entity's value
 * accessors. Each field has a flag recording whether its setter ran, and setID keeps an embedded
 * GroupIdentPK in step with the ID. equals covers name and ID, isIdentical only the name, and an
 * inner view exposes the fields read-only.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.group;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class GroupIdentValue
   implements Serializable, Cloneable
{


  private String groupname;

  /**
   * Set by setGroupname and the copy constructor and never cleared, so it is false on a
   * default-constructed value.
   */
  private boolean groupnameHasBeenSet = false ;


  private long ID;

  private boolean IDHasBeenSet = false ;


 private GroupIdentPK primaryKey;



  public GroupIdentValue() {
    // The key starts with iD 0 and the ID flag stays false, so hasIdentity is false until setID
    // runs.
    this.primaryKey=new  GroupIdentPK();
  }


public GroupIdentValue(  String groupname, long ID
)
{

    // The key is built while the ID is still 0, and setID then writes the given ID into it; for
    // example, new GroupIdentValue("admins", 7) ends with key iD 7.
    this.primaryKey =  new GroupIdentPK(this.getID());
    this.setGroupname(  groupname
);
    this.setID(  ID
);

}


   /**
    * Copies all attributes of the given value.
    */
 public GroupIdentValue(GroupIdentValue otherValue) {

    this.groupname=otherValue.groupname;
    // Both flags become true regardless of otherValue's flags, and the key is a fresh object that
    // is not shared with otherValue.
    this.groupnameHasBeenSet=true;
    this.ID=otherValue.ID;
    this.IDHasBeenSet=true;
    this.primaryKey =  new GroupIdentPK(this.getID());
  }


  public  GroupIdentPK getPrimaryKey() {
    return primaryKey;
  }

  public void setPrimaryKey(GroupIdentPK primaryKey) {
    // The passed key object itself is kept, so later setID calls write into the caller's key; a
    // null key throws NullPointerException on the next line.
    this.primaryKey=primaryKey;
    this.setID(primaryKey.iD);
  }


  public String getGroupname()
  {
    return this.groupname;
  }

  public void setGroupname(String groupname) {
    this.groupname = groupname;
  
    this.groupnameHasBeenSet = true;
}     



  public boolean groupnameHasBeenSet ()
  {
    return this.groupnameHasBeenSet;
  }



  public long getID()
  {
    return this.ID;
  }

  public void setID(long ID) {
    this.ID = ID;
  
    this.IDHasBeenSet = true;
      if (this.primaryKey != null) {
        this.primaryKey.setID(ID);
      }
}     



  public boolean IDHasBeenSet ()
  {
    return this.IDHasBeenSet;
  }


  public String toString()
  {
    StringBuffer str = new StringBuffer("{");
    str.append("groupname=" + getGroupname() + " ");
    str.append("ID=" + getID());
    str.append('}');
    return str.toString();
  }

  protected boolean hasIdentity() {
    boolean ret = true;
    // Identity depends only on the ID having been set, not on the name.
    ret = ret && this.IDHasBeenSet;
    return ret;
  }



  public boolean isIdentical(Object other)
  {
    // Only names are compared, so values with equal names and different IDs are identical but not
    // equal.
    if (other instanceof GroupIdentValue) {
      GroupIdentValue that = (GroupIdentValue)other;
      boolean lEquals = true;
      if( this.groupname == null)
      {
        lEquals = lEquals && that.groupname == null;
      }
      else
      {
        lEquals = lEquals && this.groupname.equals( that.groupname );
      }
      return lEquals;
    }
    return false;
  }

  public boolean equals(Object other)
  {
    if( !(other instanceof GroupIdentValue) )
      return false;
    return this.equals( (GroupIdentValue) other );
  }

  public boolean equals(GroupIdentValue that)
  {
    if (this == that) {
      return true;
    }
    if (null == that) {
      return false;
    }
    boolean lEquals = true;
    // The same reference or both null counts as matching names, while exactly one null makes the
    // values unequal.
    if( this.groupname == that.groupname)
    {
      lEquals = lEquals && true;
    }
    else if( this.groupname == null || that.groupname == null )
    {
      return false;
    }
    else
    {
      lEquals = lEquals && this.groupname.equals( that.groupname );
    }
    // The ID is compared here, but the key object and the set flags are not.
    lEquals = lEquals && this.ID == that.ID;
    return lEquals;
  }



  /**
   * Shallow copy, except that the clone gets its own key object, so setID on one does not change
   * the key of the other.
   */
  public Object clone() throws CloneNotSupportedException {
       GroupIdentValue other = (GroupIdentValue)super.clone();
       other.primaryKey = new GroupIdentPK(other.getID());
       return other;
   }



  public ReadOnlyGroupIdentValue getReadOnlyGroupIdentValue() {
    // Each call returns a new view over this same object, so later changes to this value show
    // through the view.
    return new ReadOnlyGroupIdentValue();
  }

  public int hashCode(){
    int result = 17;
    result = 37*result + ((this.groupname != null) ? this.groupname.hashCode() : 0);
    // Folds the 64-bit ID into 32 bits; for example, a null name with ID 1 gives 37*17 = 629, then
    // 37*629 + 1 = 23274.
    result = 37*result + ((int)(this.ID ^ (this.ID >>> 32)));

    return result;
  }


  private static Collection wrapCollection(Collection input){
     return Collections.synchronizedCollection(input);
  }

  private static Set wrapCollection(Set input){
     return Collections.synchronizedSet(input);
  }

  private static Collection wrapReadOnly(Collection input){
    return Collections.unmodifiableCollection(input);
  }

  private static Set wrapReadOnly(Set input){
    return Collections.unmodifiableSet(input);
  }

  /** Read-only view on the enclosing value. */
  private final class ReadOnlyGroupIdentValue
     implements Cloneable, Serializable
  {

     private GroupIdentValue underlying() {
        return GroupIdentValue.this;
    }

    public String getGroupname(){
      return underlying().groupname;
    }


    public long getID(){
      return underlying().ID;
    }


    public int hashCode() {
        // Views over equal values get equal hashes, which matches equals below.
        return 101 * underlying().hashCode();
    }
    public boolean equals(Object o){
        if (o instanceof ReadOnlyGroupIdentValue ) {
            return this.equals( (ReadOnlyGroupIdentValue)o);
        }
        else {
            return false;
        }
    }
    public boolean equals(ReadOnlyGroupIdentValue that) {
        if (null == that) {
            return false;
        }

        // Two views are equal when their underlying values match on name and ID, even if they wrap
        // different objects.
        return this.underlying().equals(that.underlying());
    }
  }
}
