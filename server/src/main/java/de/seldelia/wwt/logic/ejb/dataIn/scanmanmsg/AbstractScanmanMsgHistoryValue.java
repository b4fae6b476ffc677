package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

/**
 * Base of the ScanmanMsgHistory value object, the place for its hand-written members. The
 * generated ScanmanMsgHistoryValue needs none so far.
 */
public abstract class AbstractScanmanMsgHistoryValue {
}
