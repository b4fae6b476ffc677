package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.EJBLocalObject;

/**
 * This is an local Interface for ScanmanMsgHistory.
 * <p>This Bean represents a scanmanMsg element.</p>
 * <p>This Bean does either represent an telegram sent to gateway for a unit or scanmanmessages from gateway.</p>
 * <p>It can be distinguished by the type from msgtype enum.</p>
 *
 */
public interface ScanmanMsgHistoryLocal
extends EJBLocalObject {

    public void setScanmanMsgHistoryValue(ScanmanMsgHistoryValue valueHolder);

    public ScanmanMsgHistoryValue getScanmanMsgHistoryValue();

    /**
     * Returns the related group history entity, not a numeric id, despite the name.
     */
    public GrouphistoryLocal getGroupHistoryId();

    public void setGroupHistoryId(GrouphistoryLocal groupHistory);

    public UnitModelLocal getUnitModel();

    /**
     * Relationship setters take local interfaces, so both beans must live in the same container.
     */
    public void setUnitModel(UnitModelLocal _unitModel);

}
