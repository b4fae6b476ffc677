package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.io.Serializable;

/**
 * This is an PK for ScanmanMsgHistory.
 * <p>This bean represents a scanmanMsg</p>.
 * <p>This Bean does either represent an telegram sent to gateway for a unit or scanmanmessages from gateway.</p>
 * <p>It can be distinguished by the type from msgtype enum.</p>
 *
 */
public class ScanmanMsgHistoryPK
implements Serializable
{
    public long scanmanMsgHistoryId;
    public ScanmanMsgHistoryPK() {}

    public ScanmanMsgHistoryPK(long _scanmanMsgHistoryId) {
        this.scanmanMsgHistoryId = _scanmanMsgHistoryId;
    }

    public long getScanmanMsgHistoryId() {
        return this.scanmanMsgHistoryId;
    }

    public void setScanmanMsgHistoryId(long _scanmanMsgHistoryId) {
        this.scanmanMsgHistoryId = _scanmanMsgHistoryId;
    }

  /**
   * Only the low 32 bits of the id count, so ids that differ only above bit 31 share a hash.
   * equals still tells them apart.
   */
  public int hashCode()
  {
    int _hashCode = 0;
    _hashCode += (int) this.scanmanMsgHistoryId;
    return _hashCode;
    }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof ScanmanMsgHistoryPK))
        return false;

    ScanmanMsgHistoryPK pk = (ScanmanMsgHistoryPK) obj;

    boolean eq = true;
    if (obj == null) eq = false; else
    {
        eq = eq && (this.scanmanMsgHistoryId == pk.scanmanMsgHistoryId);
     }

    return eq;
  }

  /**
   * An id of 42 gives "[.42.]".
   */
  public String toString()
  {
    StringBuffer toStringValue = new StringBuffer("[");
    toStringValue.append(".");
    toStringValue.append(this.scanmanMsgHistoryId).append('.');
    toStringValue.append(']');
    return toStringValue.toString();
    }
}
