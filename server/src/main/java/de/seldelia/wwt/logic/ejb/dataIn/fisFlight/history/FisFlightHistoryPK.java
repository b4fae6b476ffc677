/*
 * Primary-key class wrapping the single long flightHistoryId. Its equals and hashCode depend only
 * on that value, so the container can compare and hash keys.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history;

public class FisFlightHistoryPK
        implements java.io.Serializable
{
    /**
     * The field is public and the class has a no-argument constructor, as EJB 2.0 requires for
     * container-managed key classes.
     */
    public long flightHistoryId;

    public FisFlightHistoryPK() {}
    public FisFlightHistoryPK(long flightHistoryId)
    {
        this.flightHistoryId = flightHistoryId;
    }
    
    public long getFlightHistoryId()
    {
        return flightHistoryId;
    }
    
    public void setFlightHistoryId(long flightHistoryId)
    {
        this.flightHistoryId = flightHistoryId;
    }

    /**
     * The compound += narrows the long to int and keeps only the low 32 bits, so ids 5 and
     * 4294967301 both hash to 5. That is allowed because equals still tells them apart.
     */
    public int hashCode ()
    {
        int _hashCode = 0;
        _hashCode += flightHistoryId;

        return _hashCode;
    }
    
    public boolean equals (Object obj)
    {
        if (!(obj instanceof FisFlightHistoryPK))
            return false;

        FisFlightHistoryPK pk = (FisFlightHistoryPK)obj;
        boolean eq = true;

        if (obj == null)
            eq = false;
        else
        {
            eq = eq && flightHistoryId == pk.flightHistoryId;
        }

        return eq;
    }
    
    /**
     * Renders id 42 as [.42.].
     */
    public String toString()
    {
        StringBuffer toStringValue = new StringBuffer("[.");
        toStringValue.append(flightHistoryId).append('.');
        toStringValue.append(']');

        return toStringValue.toString();
    }
}
