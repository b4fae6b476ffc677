/*
 * Composite primary key of an area point, made of the area's id and the point number. Equality
 * needs both fields to match, and AreaPointsValue keeps one of these keys in step with its own
 * areaId and point.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import java.io.Serializable;

public class AreaPointsPK
        implements Serializable
{

	public int areaId;

	public int point;

    public AreaPointsPK() {
        super();
    }

    public AreaPointsPK(
        int xareaId,
        int xpoint
    ) {
        super();
        this.areaId = xareaId;
        this.point = xpoint;
    }

	public int getAreaId(){
		return areaId;
	}

	public int getPoint(){
		return point;
	}

	public void setAreaId( int xareaId ){
		this.areaId = xareaId;
	}

	public void setPoint( int xpoint ){
		this.point = xpoint;
	}

    /**
     * The hash is the plain sum of both fields, so keys (3, 4) and (4, 3) share hash 7 while
     * equals still tells them apart.
     */
    public int hashCode()
    {
        int _hashCode = 0;
        _hashCode += areaId;
		_hashCode += point;
        return _hashCode;
    }

    public boolean equals( Object obj )
    {
        if( !( obj instanceof AreaPointsPK ) )
			return false;

		AreaPointsPK pk = (AreaPointsPK) obj;
		boolean eq = true;
		if( obj == null )
		{
			eq = false;
		}
		else
		{
			eq = eq && ( areaId == pk.areaId );
			eq = eq && ( point == pk.point );
		}
		return eq;
    }

	/**
	 * Keys (3, 4) print as "[.3.4.]".
	 */
	public String toString()
    {
        StringBuffer toStringValue = new StringBuffer( "[." );
		toStringValue.append( areaId )
                     .append( '.' );
		toStringValue.append( point )
                     .append( '.' );
        toStringValue.append( ']' );

        return toStringValue.toString();
    }
}
