package de.seldelia.wwt.logic.ejb.general.config.notify;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Notice of a changed configuration parameter, sent on the topic with TypeOfInterest
 * 'ConfigurationParameterNotifyMessage'. oldValue is null when the parameter was new.
 */
@XmlRootElement
public class ConfigurationParameterChangedMessage implements Serializable {

	private String key;
	private String oldValue;
	private String newValue;

	public ConfigurationParameterChangedMessage() {

	}

	public ConfigurationParameterChangedMessage(String key, String oldValue, String newValue) {
		this.key = key;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public String getKey() {
		return key;
	}

	public String getOldValue() {
		return oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

}
