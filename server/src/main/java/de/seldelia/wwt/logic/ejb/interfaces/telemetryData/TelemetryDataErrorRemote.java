package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.ErrorMessage;

import javax.ejb.Remote;

/**
 * remote interface of the seldelia telemetry data error enterprise java beans (with remote access).
 * 
 * implementations have JNDI_NAMEs, which enable the communication between the beans.
 * 
 */
@Remote
public interface TelemetryDataErrorRemote {

  /** the unique name of the implementation of this service. */
  public static final String JNDI_NAME = "rts/TelemetryDataError/remote";

  /** method to send error messages to the log-tables. */
  public void sendErrorMessage(ErrorMessage pErrorMessage);

}
