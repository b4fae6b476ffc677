package de.seldelia.wwt.logic.ejb.dataIn.use.cache;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object holding the data of the UseCache entity bean.  In addition to the fields of the entity bean,
 * this value class has accompanying &lt;fieldName&gt;HasBeenSet methods that tell which fields have been set.
 * <UL>
 * <LI>CMP attribute: beginReceiveTime, type=long</LI>
 * <LI>CMP attribute: userId, type=long</LI>
 * <LI>CMP attribute: groupId, type=long</LI>
 * <LI>CMP attribute: unitId, type=long</LI>
 * <LI>CMP attribute: beginTime, type=long</LI>
 * </UL>
 */
public class UseCacheValue implements Serializable, Cloneable
{

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // Fields. 
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    
    /**
     *   Field beginReceiveTime
     **/
    private long beginReceiveTime;
    private boolean beginReceiveTimeHasBeenSet = false;

    /**
     *   Field userId
     **/
    private long userId;
    private boolean userIdHasBeenSet = false;

    /**
     *   Field groupId
     **/
    private long groupId;
    private boolean groupIdHasBeenSet = false;

    /**
     *   Field unitId
     **/
    private long unitId;
    private boolean unitIdHasBeenSet = false;

    /**
     *   Field beginTime
     **/
    private long beginTime;
    private boolean beginTimeHasBeenSet = false;

    private UseCachePK primaryKey;

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 

    public UseCacheValue()
    {
        // All HasBeenSet flags stay false here, so hasIdentity() reports false until setUnitId,
        // setPrimaryKey or another constructor sets unitId.
        this.primaryKey = new UseCachePK();
    }

    public UseCacheValue(long beginReceiveTime, long userId, long groupId, long unitId, long beginTime)
    {
        // The key must exist before setUnitId below, because setUnitId writes the passed unitId
        // into it. At this point getUnitId() still returns 0.
        this.primaryKey = new UseCachePK(this.getUnitId());
        this.setBeginReceiveTime(beginReceiveTime);
        this.setUserId(userId);
        this.setGroupId(groupId);
        this.setUnitId(unitId);
        this.setBeginTime(beginTime);
    }

    /**
     * This copy constructor provides a fast means copy all the data from another value object.
     **/
    public UseCacheValue(UseCacheValue otherValue)
    {
        // Every flag is marked set, whatever the flags of otherValue were. A null otherValue
        // throws NullPointerException.
        this.beginReceiveTime = otherValue.beginReceiveTime;
        this.beginReceiveTimeHasBeenSet = true;
        this.userId = otherValue.userId;
        this.userIdHasBeenSet = true;
        this.groupId = otherValue.groupId;
        this.groupIdHasBeenSet = true;
        this.unitId = otherValue.unitId;
        this.unitIdHasBeenSet = true;
        this.beginTime = otherValue.beginTime;
        this.beginTimeHasBeenSet = true;
        // Built after unitId is copied, so the key holds the source's unitId.
        this.primaryKey = new UseCachePK(this.getUnitId());
    }
    
    
    public UseCachePK getPrimaryKey()
    {
        return this.primaryKey;
    }
    
    public void setPrimaryKey(UseCachePK primaryKey)
    {
        this.primaryKey = primaryKey;
        // unitId is taken from the new key. A null key throws NullPointerException here, after
        // primaryKey has already been replaced.
        this.setUnitId(primaryKey.unitId);
        
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // beginReceiveTime attribute. 
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 

    /**
     *   Get the beginReceiveTime field for the UseCache entity.
     *   @return long
     **/
    public long getBeginReceiveTime()
    {
        return this.beginReceiveTime;
    }

    /**
     *   Set the beginReceiveTime field for the UseCache entity.
     *   @param beginReceiveTime 
     **/
    public void setBeginReceiveTime(long beginReceiveTime)
    {
        this.beginReceiveTime = beginReceiveTime;
        this.beginReceiveTimeHasBeenSet = true;
    }

    /**
     *   Identifies when the beginReceiveTime attribute has been modified.
     *   @return true if the beginReceiveTime attribute has been modified.
     **/
    public boolean beginReceiveTimeHasBeenSet()
    {
        return this.beginReceiveTimeHasBeenSet;
    }


    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // userId attribute. 
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 

    /**
     *   Get the userId field for the UseCache entity.
     *   @return long
     **/
    public long getUserId()
    {
        return this.userId;
    }

    /**
     *   Set the userId field for the UseCache entity.
     *   @param userId 
     **/
    public void setUserId(long userId)
    {
        this.userId = userId;
        this.userIdHasBeenSet = true;
    }

    /**
     *   Identifies when the userId attribute has been modified.
     *   @return true if the userId attribute has been modified.
     **/
    public boolean userIdHasBeenSet()
    {
        return this.userIdHasBeenSet;
    }


    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // groupId attribute. 
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 

    /**
     *   Get the groupId field for the UseCache entity.
     *   @return long
     **/
    public long getGroupId()
    {
        return this.groupId;
    }

    /**
     *   Set the groupId field for the UseCache entity.
     *   @param groupId 
     **/
    public void setGroupId(long groupId)
    {
        this.groupId = groupId;
        this.groupIdHasBeenSet = true;
    }

    /**
     *   Identifies when the groupId attribute has been modified.
     *   @return true if the groupId attribute has been modified.
     **/
    public boolean groupIdHasBeenSet()
    {
        return this.groupIdHasBeenSet;
    }


    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // unitId attribute. 
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 

    /**
     *   Get the unitId field for the UseCache entity.
     *   @return long
     **/
    public long getUnitId()
    {
        return this.unitId;
    }

    /**
     *   Set the unitId field for the UseCache entity.
     *   @param unitId 
     **/
    public void setUnitId(long unitId)
    {
        this.unitId = unitId;
        this.unitIdHasBeenSet = true;
		// Keeps the key's unitId equal to this field. Skipped while no key is held.
		if(this.primaryKey != null) primaryKey.setUnitId(unitId);
    }

    /**
     *   Identifies when the unitId attribute has been modified.
     *   @return true if the unitId attribute has been modified.
     **/
    public boolean unitIdHasBeenSet()
    {
        return this.unitIdHasBeenSet;
    }


    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // beginTime attribute. 
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 

    /**
     *   Get the beginTime field for the UseCache entity.
     *   @return long
     **/
    public long getBeginTime()
    {
        return this.beginTime;
    }

    /**
     *   Set the beginTime field for the UseCache entity.
     *   @param beginTime 
     **/
    public void setBeginTime(long beginTime)
    {
        this.beginTime = beginTime;
        this.beginTimeHasBeenSet = true;
    }

    /**
     *   Identifies when the beginTime attribute has been modified.
     *   @return true if the beginTime attribute has been modified.
     **/
    public boolean beginTimeHasBeenSet()
    {
        return this.beginTimeHasBeenSet;
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 

    public String toString()
    {
        // For fields 1 to 5 in order the text is "{beginReceiveTime=1 userId=2 groupId=3 unitId=4
        // beginTime=5}".
        StringBuffer buffer = new StringBuffer("{");
        buffer.append
        (
           new StringBuilder()
           .append("beginReceiveTime=").append(this.getBeginReceiveTime()).append(" ")
           .append("userId=").append(this.getUserId()).append(" ")
           .append("groupId=").append(this.getGroupId()).append(" ")
           .append("unitId=").append(this.getUnitId()).append(" ")
           .append("beginTime=").append(this.getBeginTime())
           .toString()
        );
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Identity rests on unitId alone, the key field. It is true only after setUnitId,
     * setPrimaryKey or the full or copy constructor.
     */
    protected boolean hasIdentity()
    {
        // No need to look at the object fields because they are all primitives.
        boolean ret = true;
        ret = ret && this.unitIdHasBeenSet;
        return ret;
    }

    /**
     * Compares every field except unitId, so values for different keys with equal data count as
     * identical. Anything that is not a UseCacheValue, null included, gives false.
     */
    public boolean isIdentical(Object other)
    {
        if(other instanceof UseCacheValue)
        {
            UseCacheValue that = (UseCacheValue)other;

            boolean lEquals = true;
            lEquals = lEquals && this.beginReceiveTime == that.beginReceiveTime;
            lEquals = lEquals && this.userId == that.userId;
            lEquals = lEquals && this.groupId == that.groupId;
            lEquals = lEquals && this.beginTime == that.beginTime;
            return lEquals;
        }
        else return false;
    }

    /**
     * Delegates to the typed overload. Null fails the instanceof test and returns false.
     */
    public boolean equals(Object other)
    {
        if(!(other instanceof UseCacheValue)) return false;
        return this.equals((UseCacheValue)other);
    }

    /**
     * Compares the five data fields only. HasBeenSet flags and the key object are ignored.
     */
    public boolean equals(UseCacheValue that)
    {
        if ( this == that ) return true;
      if ( null == that ) return false;

        boolean lEquals = true;
        lEquals = lEquals && this.beginReceiveTime == that.beginReceiveTime;
        lEquals = lEquals && this.userId == that.userId;
        lEquals = lEquals && this.groupId == that.groupId;
        lEquals = lEquals && this.unitId == that.unitId;
        lEquals = lEquals && this.beginTime == that.beginTime;
        return lEquals;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy, except that the clone gets its own UseCachePK, so setUnitId on either one
        // changes only its own key.
        UseCacheValue other = (UseCacheValue)super.clone();
        other.primaryKey = new UseCachePK(getUnitId());
        return other;
    }

    /**
     * The returned view reads this object's fields live, so later setter calls show through it.
     */
    public ReadOnlyUseCacheValue getReadOnlyUseCacheValue()
    {
        return new ReadOnlyUseCacheValue();
    }

    /**
     * Uses the same five fields as equals, so equal values get equal hashes. Each long is folded
     * to 32 bits by xor of its halves. With all fields 0 the result is 17 * 37^5 = 1178847269.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + (int) (this.beginReceiveTime ^ (this.beginReceiveTime >>> 32));
        result = 37 * result + (int) (this.userId ^ (this.userId >>> 32));
        result = 37 * result + (int) (this.groupId ^ (this.groupId >>> 32));
        result = 37 * result + (int) (this.unitId ^ (this.unitId >>> 32));
        result = 37 * result + (int) (this.beginTime ^ (this.beginTime >>> 32));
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

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 

    private final class ReadOnlyUseCacheValue implements Cloneable, Serializable
    {
        /**
         * Every getter reads through the enclosing instance, so the view holds no copy of its own.
         */
        private UseCacheValue underlying()
        {
            return UseCacheValue.this;
        }

        public long getBeginReceiveTime()
        {
            return this.underlying().beginReceiveTime;
        }

        public long getUserId()
        {
            return this.underlying().userId;
        }

        public long getGroupId()
        {
            return this.underlying().groupId;
        }

        public long getUnitId()
        {
            return this.underlying().unitId;
        }

        public long getBeginTime()
        {
            return this.underlying().beginTime;
        }

        public int hashCode()
        {
            // Derived from the underlying hash, so views over equal values hash alike, matching
            // equals below.
            return 101 * this.underlying().hashCode();
        }

        public boolean equals(Object o)
        {
            if(o instanceof ReadOnlyUseCacheValue)
            {
                return this.equals((ReadOnlyUseCacheValue)o);
            }
            else return false;
        }

        public boolean equals(ReadOnlyUseCacheValue that)
        {
            if(null == that) return false;
            // Two views are equal when their underlying values are equal by the five data fields.
            return this.underlying().equals(that.underlying());
        }

    }

}
