/*
 * Compound primary key made of dayStamp and id. Its equality and hash depend only on those two
 * public fields, which the setters can also change.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.helper;

import java.io.Serializable;

public class NotifyHistoryHelperPK implements Serializable
{
    public long dayStamp;

    public long id;

    public NotifyHistoryHelperPK()
    {
    }

    public NotifyHistoryHelperPK
		(long dayStamp, long id)
    {

    	this.dayStamp = dayStamp;
    	this.id = id;
    	
    }

    public long getDayStamp()
	{
    	return dayStamp;
	}

    public long getId()
	{
    	return id;
	}

    public void setDayStamp(long dayStamp)
    {
    	this.dayStamp = dayStamp;
    }
    
    public void setId(long id)
    {
    	this.id = id;
    }
    
    public int hashCode()
    {
        int _hashCode = 0;

        // The hash is the sum of the two truncated values, so dayStamp 3 with id 5 and dayStamp 5
        // with id 3 both hash to 8 while being unequal keys.
        _hashCode += (int) dayStamp;

        _hashCode += (int) id;

        return _hashCode;
    }

    public boolean equals(Object obj)
    {
    	// A null argument also fails this instanceof test, so a null key compares unequal here.
    	if (!(obj instanceof NotifyHistoryHelperPK))
    	           return false;
        
    	final NotifyHistoryHelperPK pk = (NotifyHistoryHelperPK) obj;

        boolean eq = true;
        
        if (obj == null)
            eq = false;
        else {
        	eq = eq && dayStamp == pk.dayStamp;
        	eq = eq && id == pk.id;
        }

        return eq;
    }

    public String toString()
    {
        // dayStamp 3 with id 5 prints as "[.3.5.]".
        StringBuffer toStringValue = new StringBuffer("[");

        toStringValue.append('.');
        toStringValue.append(this.dayStamp).append('.');
        toStringValue.append(this.id).append('.');

        toStringValue.append(']');

    return toStringValue.toString();
    }
}
