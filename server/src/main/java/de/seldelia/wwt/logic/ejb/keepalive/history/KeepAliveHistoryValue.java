/*
 * Serializable transfer object that carries a keep-alive history row's unit id, receive and create
 * timestamps and id between the entity and its callers. Each field has a flag that its setter
 * raises, so a reader can tell a deliberately set zero from an untouched default. The id is
 * mirrored into an embedded KeepAliveHistoryPK whenever setId runs. equals and hashCode use all
 * four values, isIdentical leaves out the id, and an inner read-only view exposes only getters.
 */
package de.seldelia.wwt.logic.ejb.keepalive.history;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class KeepAliveHistoryValue 
    implements Serializable, Cloneable 
{
  
  private long unitId;
  private boolean unitIdHasBeenSet = false;
  private long receiveTimeStamp;
  private boolean receiveTimeStampHasBeenSet = false;
  private long createTimeStamp;
	private boolean createTimeStampHasBeenSet = false; 
  private long id;
  private boolean idHasBeenSet = false;
  /**
   * Kept in step with id by setId and setPrimaryKey; a key made by the no-argument constructor
   * starts with id 0.
   */
  private KeepAliveHistoryPK primaryKey;

  public KeepAliveHistoryValue() 
  {
  	// The key is created here so that later setId calls have a key to update.
  	primaryKey = new KeepAliveHistoryPK();
  }
  
  public KeepAliveHistoryValue(
      long unitId
      , long receiveTimeStamp
      , long createTimeStamp
      , long id)
  {
  	// The key is built while getId() is still 0, and the setId call at the end then moves it to
  	// the given id; passing id 7 leaves both id and the key at 7.
  	primaryKey = new KeepAliveHistoryPK(
		  getId());
  	
    setUnitId(unitId);
    setReceiveTimeStamp(receiveTimeStamp);
    setCreateTimeStamp(createTimeStamp);
    setId(id);
  }

  public KeepAliveHistoryValue(
      KeepAliveHistoryValue otherValue) 
  {

    // Fields are copied directly rather than through the setters, and every flag is marked set
    // whether or not it was set on otherValue.
    this.unitId = otherValue.unitId;
		unitIdHasBeenSet = true;
    this.receiveTimeStamp = otherValue.receiveTimeStamp;
		receiveTimeStampHasBeenSet = true;
    this.createTimeStamp = otherValue.createTimeStamp;
		createTimeStampHasBeenSet = true;    
    this.id = otherValue.id;
		idHasBeenSet = true;
  	// A new key object, so the copy and the original never share one.
  	primaryKey = new KeepAliveHistoryPK(
		  getId());
  }

  public KeepAliveHistoryPK getPrimaryKey() 
  {
  	return primaryKey;
  }
  
  /**
   * The given key is stored as is, not copied, and setId then writes its id back into it; a null
   * key throws NullPointerException when its id is read.
   */
  public void setPrimaryKey(KeepAliveHistoryPK primaryKey) 
  {
  	this.primaryKey = primaryKey;
  	setId(primaryKey.id);
  }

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

  public long getReceiveTimeStamp()
  {
    return receiveTimeStamp;
  }
  public void setReceiveTimeStamp(long receiveTimeStamp)
  {
    this.receiveTimeStamp = receiveTimeStamp;
    this.receiveTimeStampHasBeenSet = true;
  }
  
  public boolean receiveTimeStampHasBeenSet()
  {
  	return receiveTimeStampHasBeenSet;
  }

  public long getCreateTimeStamp()
  {
    return createTimeStamp;
  }
  public void setCreateTimeStamp(long createTimeStamp)
  {
    this.createTimeStamp = createTimeStamp;
    this.createTimeStampHasBeenSet = true;
  }
  
  public boolean createTimeStampHasBeenSet()
  {
  	return createTimeStampHasBeenSet;
  }  
  
  public long getId()
  {
    return id;
  }
  public void setId(long id)
  {
    this.id = id;
    this.idHasBeenSet = true;
	// Keeps the key's id equal to this id whenever a key is present.
	if ( primaryKey != null ) {
		primaryKey.setId( id );
	}
  }
  
  public boolean idHasBeenSet()
  {
  	return idHasBeenSet;
  }

  public String toString()
  {
  	StringBuffer str = new StringBuffer("{");
  	// Produces, for example, {unitId=3 receiveTimeStamp=100 createTimeStamp=90 id=7}.
  	str.append(new StringBuilder().append("unitId=").append(getUnitId()).append(" ").append("receiveTimeStamp=").append(getReceiveTimeStamp()).append(" ").append("createTimeStamp=").append(getCreateTimeStamp()).append(" ").append("id=").append(getId()).toString());
  	str.append('}');

    return(str.toString());
  }

  /**
   * True once an id has been given, through setId, setPrimaryKey, the four-value constructor or
   * the copy constructor.
   */
  protected boolean hasIdentity()
  {
  	boolean ret = true;
  	ret = ret && idHasBeenSet;
  	return ret;
  }

  /**
   * Compares the unit id and both timestamps only, so two rows that differ only in id count as
   * identical.
   */
  public boolean isIdentical(Object other) 
  {
    if(other instanceof KeepAliveHistoryValue) 
    {
      KeepAliveHistoryValue that = (KeepAliveHistoryValue) other;
      boolean lEquals = true;
      lEquals = lEquals && this.unitId == that.unitId;
      lEquals = lEquals && this.receiveTimeStamp == that.receiveTimeStamp;
      lEquals = lEquals && this.createTimeStamp == that.createTimeStamp;
      return lEquals;
    }
    else 
    {
      return false;
    }
  }

  /**
   * Routes to the typed overload; null or any other type fails instanceof and gives false.
   */
  public boolean equals(Object other) 
  {
    if ( !(other instanceof KeepAliveHistoryValue) ) return false;
    return this.equals( (KeepAliveHistoryValue) other );
  }
  
  /**
   * Compares all four field values, not the set flags or the key object.
   */
  public boolean equals(KeepAliveHistoryValue that) {
  	if ( this == that ) return true;
	if ( null == that ) return false;
    if ( this.unitId != that.unitId) return false;
    if ( this.receiveTimeStamp != that.receiveTimeStamp) return false;
    if ( this.createTimeStamp != that.createTimeStamp) return false;
    if ( this.id != that.id) return false;
    return true;
  }


  
  public Object clone()
    throws CloneNotSupportedException 
    {    
      // super.clone copies fields shallowly, so the key is replaced with a new one built from the
      // id to keep the clone from sharing it.
      KeepAliveHistoryValue other = (KeepAliveHistoryValue) super.clone();      
      if ( primaryKey != null ) {
        other.primaryKey = new KeepAliveHistoryPK(
          getId());
      }
      return other;
  }
    
    /**
     * Each call returns a new view over this same object, so later changes made here show through
     * it.
     */
    public ReadOnlyKeepAliveHistoryValue getReadOnlyKeepAliveHistoryValue()
    {
     return new ReadOnlyKeepAliveHistoryValue();
    }

  /**
   * Bound to its outer value: the getters read the outer fields directly, and there are no
   * setters.
   */
  final private class ReadOnlyKeepAliveHistoryValue 
    implements Cloneable, Serializable
  {
    private  KeepAliveHistoryValue underlying() 
    {
      return KeepAliveHistoryValue.this;
    }
    
    public long getUnitId()
    {
      return underlying().unitId;
    }
    
    public long getReceiveTimeStamp()
    {
      return underlying().receiveTimeStamp;
    }
    
    public long getCreateTimeStamp()
    {
      return underlying().createTimeStamp;
    }
    
    public long getId()
    {
      return underlying().id;
    }
    
    public int hashCode() 
    {
      // Derived from the outer hash so that views of equal values hash alike; the product may
      // overflow and wrap, as int arithmetic allows.
      return 101 * underlying().hashCode();
    }
    
    public boolean equals(Object o) 
    {
      if (o instanceof ReadOnlyKeepAliveHistoryValue) 
      {
        return this.equals( (ReadOnlyKeepAliveHistoryValue) o );
      }
      else 
      {
        return false;
      }
    }
    
    public boolean equals(ReadOnlyKeepAliveHistoryValue that) {
      if (null == that) return false;
      // Two views are equal when their underlying values are equal under the typed equals.
      return this.underlying().equals(that.underlying());
    }
  }

  public int hashCode() 
  {
    // Uses the 17 and 37 combining pattern, where each long folds its high 32 bits into its low
    // ones; 4294967297 folds to 0 because both halves are 1.
    int result = 17;
    result = 37 * result + ( (int) (this.unitId ^ (this.unitId >>> 32)) );
    result = 37 * result + ( (int) (this.receiveTimeStamp ^ (this.receiveTimeStamp >>> 32)) );
    result = 37 * result + ( (int) (this.createTimeStamp ^ (this.createTimeStamp >>> 32)) );
    result = 37 * result + ( (int) (this.id ^ (this.id >>> 32)) );
    return result;
  }
  
  /**
   * The helpers below wrap a collection in a synchronized or unmodifiable view, and the Set
   * overloads are chosen when the argument's static type is Set.
   */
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
  
}
