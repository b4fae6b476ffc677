package de.seldelia.wwt.logic.ejb.general.area;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * Adds column mapping tags and the copy between bean fields and AreaValue on top of AreaBean.
 */
public abstract class AreaCMP extends AreaBean implements EntityBean
{
    /**
     * Holds the value built by the last getAreaValue call; each call replaces it with a new
     * object.
     */
    private AreaValue AreaValue = null;

    //****************************************************************
    // CMP Fields
    //****************************************************************

    //Get-/Set-Methoden für die einzelnen Felder der Beans
    /**
     * @jonas/column description
     * @jonas/jdbc-type VARCHAR
     */
    public abstract java.lang.String getDescription();
    public abstract void setDescription(java.lang.String description);

    /**
     * Primary key
     * @jonas/column areaId
     * @jonas/jdbc-type INTEGER
     */
    public abstract int getAreaId();
    public abstract void setAreaId(int aid);

    /**
     * @jonas/column area
     * @jonas/jdbc-type VARCHAR
     */
    public abstract java.lang.String getArea();
    public abstract void setArea(java.lang.String area);

    public abstract boolean getDeleted();
    public abstract void setDeleted(final boolean isDeleted);

    /**
      * @jonas/column priority
      * @jonas/jdbc-type INTEGER
      */
    public abstract int getPriority();
    public abstract void setPriority(int areaPriority);

    /**
     * @jonas/column maxLatMsec
     * @jonas/jdbc-type INTEGER
     */
    public abstract int getMaxLatMsec();
    public abstract void setMaxLatMsec(int maxLatMsec);

    /**
     * @jonas/column minLatMsec
     * @jonas/jdbc-type INTEGER
     */
    public abstract int getMinLatMsec();
    public abstract void setMinLatMsec(int minLatMsec);

    /**
     * @jonas/column maxLongMsec
     * @jonas/jdbc-type INTEGER
     */
    public abstract int getMaxLongMsec();
    public abstract void setMaxLongMsec(int maxLongMsec);

    /**
     * @jonas/column minLongMsec
     * @jonas/jdbc-type INTEGER
     */
    public abstract int getMinLongMsec();
    public abstract void setMinLongMsec(int minLongMsec);

    /**
     * Flag, ob gefenced werden soll
     * @return boolean
     * @jonas/column isgeofencing
     * @jonas/jdbc-type BOOLEAN
     */
    public abstract boolean getIsGeofencing();
    public abstract void setIsGeofencing(boolean isGeofencing);

    /**
     * Liefert ein AreaValue mit allen Werten des Beans
     * 
     * @return AreaValue
     */
    public AreaValue getAreaValue()
    {
        // Each call returns a new object, so a caller changing it does not change the bean.
        AreaValue = new AreaValue();
        try
        {
            AreaValue.setDescription(this.getDescription());
            AreaValue.setAreaId(this.getAreaId());
            AreaValue.setArea(this.getArea());
            AreaValue.setDeleted(this.getDeleted());
            AreaValue.setPriority(this.getPriority());
            AreaValue.setMaxLatMsec(this.getMaxLatMsec());
            AreaValue.setMinLatMsec(this.getMinLatMsec());
            AreaValue.setMaxLongMsec(this.getMaxLongMsec());
            AreaValue.setMinLongMsec(this.getMinLongMsec());
            AreaValue.setIsGeofencing(this.getIsGeofencing());
        }
        catch (Exception e)
        {
            // Any getter failure is wrapped as EJBException, a system exception that makes the
            // container roll back.
            throw new EJBException(e);
        }
        return AreaValue;
    }

    //Zuweisen der Attributwerte des ValueObjects zu den Bean-Attributen
    public void setAreaValue(AreaValue valueHolder)
    {
        try
        {
            // Copies every field except AreaId. A null valueHolder ends in an EJBException that
            // wraps a NullPointerException.
            this.setDescription(valueHolder.getDescription());
            //AreaId wird nicht gesetzt, da sie nur bei INSERT vergeben werden darf
            this.setArea(valueHolder.getArea());
            this.setDeleted(valueHolder.getDeleted());
            this.setPriority(valueHolder.getPriority());
            this.setMaxLatMsec(valueHolder.getMaxLatMsec());
            this.setMinLatMsec(valueHolder.getMinLatMsec());
            this.setMaxLongMsec(valueHolder.getMaxLongMsec());
            this.setMinLongMsec(valueHolder.getMinLongMsec());
            this.setIsGeofencing(valueHolder.getIsGeofencing());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
    }

}
