package de.seldelia.wwt.logic.ejb.general.config.notify;

/**
 * Listener interface for configuration changes
 */
public interface ConfigurationParameterListener {

  /**
   * passes the configuration message to the listener
   * 
   * @param msg
   *        the message
   */
  void onConfigurationParameterChanged(ConfigurationParameterChangedMessage msg);

}
