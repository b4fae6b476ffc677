/*
 * Primary key of InfomanSetupHistory, wrapping a single long id and Serializable so it can be
 * passed as a key; equality and hash code depend only on that id.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.io.Serializable;

/**
 * Primary key class for InfomanSetupHistory.
 */
public class InfomanSetupHistoryPK implements Serializable
{
    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    public long id;

    // Constructors.

    public InfomanSetupHistoryPK()
    {
    }

    public InfomanSetupHistoryPK(long id)
    {
        this.id=id;
    }

    // Getters.

    public long getId()
    {
        return id;
    }

    // Setters.

    public void setId(long id)
    {
        this.id=id;
    }

    // hashCode.

    public int hashCode()
    {
        int _hashCode=0;

        // The cast keeps only the low 32 bits, so ids that differ by a multiple of 2^32 share a
        // hash code, e.g. 1 and 4294967297 both hash to 1; equals still tells them apart.
        _hashCode+=(int)id;

        return _hashCode;
    }

    // equals.

    public boolean equals(Object obj)
    {
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof InfomanSetupHistoryPK))
        {
            return false;
        }

        InfomanSetupHistoryPK pk=(InfomanSetupHistoryPK)obj;

        boolean eq=true;

        if (obj==null)
        {
            eq=false;
        }
        else
        {
            eq=eq&&id==pk.id;
        }

        return eq;
    }

    // toString.

    public String toString()
    {
        // For id 42 this builds the text [.42.].
        StringBuffer toStringValue=new StringBuffer("[.");

        toStringValue.append(id).append('.');

        toStringValue.append(']');

        return toStringValue.toString();
    }
}
