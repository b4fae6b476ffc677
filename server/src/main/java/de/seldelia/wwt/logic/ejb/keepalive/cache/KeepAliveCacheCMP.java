/*
 * Concrete CMP layer that converts between the persistent fields and a KeepAliveCacheValue.
 * Reading builds a fresh value from unitId and both timestamps. Writing copies only the two
 * timestamps back and leaves the key unchanged. An exception in either direction is rethrown as
 * EJBException, which the container treats as a system error.
 */
package de.seldelia.wwt.logic.ejb.keepalive.cache;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
* CMP Implementation for the KeepAliveCache Bean
*/

public abstract class KeepAliveCacheCMP
    extends KeepAliveCacheBean
    implements EntityBean
{


    /*********************************************************************
     * postCreate
     *********************************************************************/

     public void ejbPostCreate(KeepAliveCacheValue value)
     {
     }

    /*********************************************************************
     * ValueObject support
     *********************************************************************/
    private KeepAliveCacheValue KeepAliveCacheValue = null;

    public KeepAliveCacheValue getKeepAliveCacheValue()
    {
        // A new object is built on every call and also stored in the field, so a value already
        // returned is not changed by later reads.
        KeepAliveCacheValue = new KeepAliveCacheValue();
    
    	try
    	{
            // setUnitId on the value also updates its embedded primary key, so getPrimaryKey on
            // the result matches this entity.
            KeepAliveCacheValue.setUnitId (getUnitId());
            KeepAliveCacheValue.setReceiveTimeStamp (getReceiveTimeStamp());
            KeepAliveCacheValue.setCreateTimeStamp (getCreateTimeStamp());
        }
        catch (Exception globalException)
        {
        	throw new EJBException(globalException);
        }
    	return KeepAliveCacheValue;
    }

    public void setKeepAliveCacheValue(KeepAliveCacheValue valueHolder)
    {
       try
    	{
    		// The unitId is not copied, so a different unit id in valueHolder has no effect on
    		// this entity.
    		setReceiveTimeStamp (valueHolder.getReceiveTimeStamp());
    		setCreateTimeStamp (valueHolder.getCreateTimeStamp());
    	}
        catch (Exception globalException)
        {
        	throw new EJBException(globalException);
        }
    }



    /*********************************************************************
     * abstract Methods for ValueObject Attributes
     *********************************************************************/

    public abstract long getUnitId();
    public abstract void setUnitId(long param);

    public abstract long getReceiveTimeStamp();
    public abstract void setReceiveTimeStamp(long param);

    public abstract long getCreateTimeStamp();
    public abstract void setCreateTimeStamp(long param);
}
