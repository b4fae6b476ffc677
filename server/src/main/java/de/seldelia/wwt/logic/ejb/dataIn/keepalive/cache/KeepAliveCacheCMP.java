/*
 * Implements the bean's value-holder accessors on top of the container-managed fields, which stay
 * abstract for the container to supply. getKeepAliveCacheValue copies the unit id and time stamp
 * into a new value object. setKeepAliveCacheValue writes back only the time stamp, so the unit id
 * that forms the primary key is not changed through a value object.
 */
package de.seldelia.wwt.logic.ejb.dataIn.keepalive.cache;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * 
 * <b>Keep-Alive Cache EJB CMP Base Implementation</b><br/>
 */
abstract public class KeepAliveCacheCMP extends KeepAliveCacheBean implements EntityBean {

    /**
     * Instance of the corresponding value class
     */
    private KeepAliveCacheValue KeepAliveCacheValue = null;


    /**
     * Get the associated entity class
     */
    public KeepAliveCacheValue getKeepAliveCacheValue() {

        // A new holder is created on every call and stored in the field, replacing the previous
        // one, so each caller gets its own object.
        KeepAliveCacheValue = new KeepAliveCacheValue();

        try {
            KeepAliveCacheValue.setUnitId(getUnitId());
            KeepAliveCacheValue.setTimeStamp(getTimeStamp());

        } catch(Exception e) {
            // Any failure reading the fields is rethrown as an unchecked EJBException, which needs
            // no throws clause.
            throw new EJBException(e);
        }

        return KeepAliveCacheValue;
    }


    /**
     * Set the associated entity class
     */
    public void setKeepAliveCacheValue(KeepAliveCacheValue valueHolder) {

        try {
            setTimeStamp(valueHolder.getTimeStamp());


        } catch(Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Persistent fields
     */
    @Override
    public abstract long getUnitId();

    @Override
    public abstract void setUnitId(long unitId);

    @Override
    public abstract long getTimeStamp();
    @Override
    public abstract void setTimeStamp(long timeStamp);

}
