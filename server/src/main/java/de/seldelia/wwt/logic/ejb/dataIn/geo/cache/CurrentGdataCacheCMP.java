package de.seldelia.wwt.logic.ejb.dataIn.geo.cache;

import de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheValue;

/**
 * Bean implementation class for Enterprise Java Bean: CurrentGdataCache
 * 
 */

public abstract class CurrentGdataCacheCMP
        extends CurrentGdataCacheBean
        implements javax.ejb.EntityBean {

    /**
     * Holds only the most recently built value object; every getCurrentGdataCacheValue call
     * replaces it.
     */
    private CurrentGdataCacheValue CurrentGdataCacheValue = null;

    /**
     * Returns a value object containing current model values.
     * 
     * This implementation always creates a new value object.
     * 
     * Warning: the object returned by this method may be
     * a) cached
     * b) shared 
     * Clients must not:
     * a) modify this object
     * b) cache it between transactions.
     * 
     * @return the current model values 
     */
    public CurrentGdataCacheValue getCurrentGdataCacheValue() {
        // A new object on every call, so edits to one returned object do not reach the entity or
        // another caller's copy.
        CurrentGdataCacheValue = new CurrentGdataCacheValue();
        try {
            // The unit id is copied out, but setCurrentGdataCacheValue does not read it back.
            CurrentGdataCacheValue.setUnitId(this.getUnitId());
            CurrentGdataCacheValue.setCreateTime(this.getCreateTime());
            CurrentGdataCacheValue.setBeginReceiveTime(this.getBeginReceiveTime());
            CurrentGdataCacheValue.setPkGdataPrevious(this.getPkGdataPrevious());
            CurrentGdataCacheValue.setArea(this.getArea());
            CurrentGdataCacheValue.setRmcRec(this.getRmcRec());
            CurrentGdataCacheValue.setGgaRec(this.getGgaRec());
            CurrentGdataCacheValue.setTrusted(this.getTrusted());
            CurrentGdataCacheValue.setReason(this.getReason());
            CurrentGdataCacheValue.setLongMSEC(this.getLongMSEC());
            CurrentGdataCacheValue.setLatMSEC(this.getLatMSEC());
        } catch (java.lang.Exception e) {
            // Any failure reading persistent fields surfaces as EJBException, an unchecked system
            // exception.
            throw new javax.ejb.EJBException(e);
        }
        return CurrentGdataCacheValue;
    }

    /**
     * Sets the current model values from the value object passed in.
     * 
     * @param valueHolder the new model values.
     */
    public void setCurrentGdataCacheValue(CurrentGdataCacheValue valueHolder) {
        // The unit id, the primary key, is never written here. The area string and coordinates are
        // written as given without recomputing the area, and the area, unit model and group
        // history relations are left untouched, so they can disagree afterwards. A null value
        // holder causes a NullPointerException, rethrown as EJBException.
        try {
            this.setCreateTime(valueHolder.getCreateTime());
            this.setBeginReceiveTime(valueHolder.getBeginReceiveTime());
            this.setPkGdataPrevious(valueHolder.getPkGdataPrevious());
            this.setArea(valueHolder.getArea());
            this.setRmcRec(valueHolder.getRmcRec());
            this.setGgaRec(valueHolder.getGgaRec());
            this.setTrusted(valueHolder.getTrusted());
            this.setReason(valueHolder.getReason());
            this.setLongMSEC(valueHolder.getLongMSEC());
            this.setLatMSEC(valueHolder.getLatMSEC());
        } catch (java.lang.Exception e) {
            throw new javax.ejb.EJBException(e);
        }
    }

    /**
     * Get accessor for persistent attribute: unitId
     */
    public abstract long getUnitId();

    /**
     * Set accessor for persistent attribute: unitId
     */
    public abstract void setUnitId(long unitId);

    /**
     * Get accessor for persistent attribute: createTime
     */
    public abstract long getCreateTime();

    /**
     * Set accessor for persistent attribute: createTime
     */
    public abstract void setCreateTime(long createTime);

    /**
     * Get accessor for persistent attribute: beginReceiveTime
     */
    public abstract long getBeginReceiveTime();

    /**
     * Set accessor for persistent attribute: beginReceiveTime
     */
    public abstract void setBeginReceiveTime(long beginReceiveTime);

    /**
     * Get accessor for persistent attribute: pkGdataPrevious
     */
    public abstract long getPkGdataPrevious();

    /**
     * Set accessor for persistent attribute: pkGdataPrevious
     */
    public abstract void setPkGdataPrevious(long pkGdataPrevious);

    /**
     * Get accessor for persistent attribute: area
     */
    public abstract String getArea();

    /**
     * Set accessor for persistent attribute: area
     */
    public abstract void setArea(String area);

    /**
     * Get accessor for persistent attribute: rmcRec
     */
    public abstract java.lang.String getRmcRec();

    /**
     * Set accessor for persistent attribute: rmcRec
     */
    public abstract void setRmcRec(java.lang.String rmcRec);

    /**
     * Get accessor for persistent attribute: ggaRec
     */
    public abstract java.lang.String getGgaRec();

    /**
     * Set accessor for persistent attribute: ggaRec
     */
    public abstract void setGgaRec(java.lang.String ggaRec);

    /**
     * Get accessor for persistent attribute: trusted
     */
    public abstract boolean getTrusted();

    /**
     * Set accessor for persistent attribute: trusted
     */
    public abstract void setTrusted(boolean trusted);

    /**
     * Get accessor for persistent attribute: reason
     */
    public abstract java.lang.String getReason();

    /**
     * Set accessor for persistent attribute: reason
     */
    public abstract void setReason(java.lang.String reason);

    /**
     * Get accessor for persistent attribute: longMSEC
     */
    public abstract int getLongMSEC();

    /**
     * Set accessor for persistent attribute: longMSEC
     */
    public abstract void setLongMSEC(int longMSEC);

    /**
     * Get accessor for persistent attribute: latMSEC
     */
    public abstract int getLatMSEC();

    /**
     * Set accessor for persistent attribute: latMSEC
     */
    public abstract void setLatMSEC(int latMSEC);
}
