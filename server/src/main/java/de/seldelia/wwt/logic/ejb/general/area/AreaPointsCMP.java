/*
 * Maps between the container-managed fields of an area point and its AreaPointsValue.
 * getAreaPointsValue builds a new value from all four fields on every call. setAreaPointsValue
 * writes back only latitude and longitude and leaves the key fields areaId and point unchanged,
 * which is why AreaPointsBean.ejbCreate sets those two itself before calling it. A failure in
 * either direction is rethrown as EJBException.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

public abstract class AreaPointsCMP
extends AreaPointsBean
implements EntityBean
{
	/**
	 * Holds the value last built by getAreaPointsValue; each call replaces it, and nothing reads
	 * it back.
	 */
	private AreaPointsValue AreaPointsValue = null;

    /**
    * Beim Aufruf dieser Methode wird eine
    * Instanz der CMPValueObject-Klasse
    * erzeugt und befuellt.
    */
    public AreaPointsValue getAreaPointsValue()
    {
        AreaPointsValue = new AreaPointsValue ();

        try
        {
            AreaPointsValue.setAreaId( getAreaId() );
            AreaPointsValue.setLatMsec( getLatMsec() );
            AreaPointsValue.setLongMsec( getLongMsec() );
            AreaPointsValue.setPoint( getPoint() );
        }
        catch( Exception e )
        {
            throw new EJBException( e );
        }

        return AreaPointsValue;
    }

    public void setAreaPointsValue( final AreaPointsValue valueHolder )
    {
        try
        {
            setLatMsec( valueHolder.getLatMsec() );
            setLongMsec( valueHolder.getLongMsec() );

        }
        catch( Exception e )
        {
            throw new EJBException( e );
        }
    }

    public abstract int getAreaId();
    public abstract void setAreaId(int xareaId);

    public abstract int getLatMsec();
    public abstract void setLatMsec(int xlatMsec);

    public abstract int getLongMsec();
    public abstract void setLongMsec(int xlongMsec);

    public abstract int getPoint();
    public abstract void setPoint(int xpoint);
}
