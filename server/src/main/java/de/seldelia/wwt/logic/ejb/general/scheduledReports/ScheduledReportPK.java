package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.io.Serializable;

/**
 * 
 * PrimaryKey class for Entity Bean: ScheduledReport
 * 
 */
public class ScheduledReportPK implements Serializable
{
    public long id;

    public ScheduledReportPK()
    {
    }

    public ScheduledReportPK(long id)
    {
        this.id = id;
    }

    public long getId()
    {
        return this.id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

	      
    /**
     * hashCode implementation based on the id
     */
    public int hashCode()
    {
        int _hashCode = 0;
        
        _hashCode += (int) id;
        return _hashCode;
    }

    /**
     * Compares this PK to another based on equality of the id
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ScheduledReportPK))
        {
            return false;
        }
        ScheduledReportPK pk = (ScheduledReportPK) obj;
        boolean eq = true;
        
        if(obj == null)
        {
            eq = false;
        }
        else
        {
            eq = eq && (this.id == pk.id);
        }
        return eq;
    }

    /**
     * toString implementation returning the string value of this PK
     */
    public String toString()
    {
        StringBuffer toStringValue = new StringBuffer("[.");
        
        toStringValue.append(id).append('.');
        toStringValue.append(']');
        return toStringValue.toString();
    }

}
