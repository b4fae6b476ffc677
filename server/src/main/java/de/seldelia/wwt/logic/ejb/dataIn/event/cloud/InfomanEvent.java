package de.seldelia.wwt.logic.ejb.dataIn.event.cloud;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A raw Infoman event to be forwarded to the cloud: the endpoint it came in on, meta information
 * about it (e.g. unit, time), and the event text itself. It goes through the raw event queue as
 * JSON and is sent on as {"meta": metaInfo, "payload": payload}.
 */
public class InfomanEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String endpoint;
	private Map<String, String> metaInfo = new HashMap<String, String>();
	private String payload;

	public InfomanEvent() {
	}

	public InfomanEvent(String endpoint, Map<String, String> metaInfo, String payload) {
		this.endpoint = endpoint;
		this.metaInfo = metaInfo;
		this.payload = payload;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public Map<String, String> getMetaInfo() {
		return metaInfo;
	}

	public void setMetaInfo(Map<String, String> metaInfo) {
		this.metaInfo = metaInfo;
	}

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	@Override
	public String toString() {
		return "InfomanEvent[endpoint=" + endpoint + ", metaInfo=" + metaInfo + ", payload=" + payload + "]";
	}
}
