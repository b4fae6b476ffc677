package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.ErrorMessage;

import javax.ejb.Local;

/**
 * local interface of the seldelia telemetry data error enterprise java beans (with local or remote access).
 * 
 * implementations have JNDI_NAMEs, which enable the communication between the beans.
 * 
 */
@Local
public interface TelemetryDataErrorLocal {

  /** the unique name of the implementation of this service. */
  public static final String JNDI_NAME = "rts/TelemetryDataError/local";

  /** method to send error messages to the log-tables. */
  public void sendErrorMessage(ErrorMessage pErrorMessage);

  /** method to return the stock of state event errors. */
  public int errStateStock(String pBeginId, String pEndID);

  /** method to return the stock of geo struct errors. */
  public int errGeoStock(String pBeginId, String pEndID);

  /** method to return the stock of notify message errors. */
  public int errNotifyStock(String pBeginId, String pEndID);

  /** method to return the state event errors of a transport unit in timespan. */
  public int errStatesForUnit(String pTuId, TDITimestamp pFrom, TDITimestamp pTo, String pDomain);

  /** method to return the geo struct errors of a transport unit in timespan. */
  public int errGeosForUnit(String pTuId, TDITimestamp pFrom, TDITimestamp pTo, String pDomain);

  /** method to return the notify message errors of a transport unit in timespan. */
  public int errNotifiesForUnit(String pTuId, TDITimestamp pFrom, TDITimestamp pTo, String pDomain);
}
