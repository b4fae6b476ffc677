/*
 * Serializable holder of a forwarder string, a destination string and a list of payload strings,
 * exposed as plain get/set properties.
 */
package de.seldelia.wwt.logic.ejb.general.message_hub.messageTypes;

import java.io.Serializable;
import java.util.ArrayList;

public class KeepAliveMessage implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompiles as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    
	private String keepAliveForwarder = null;	
	private String keepAliveDestination = null;
	private ArrayList<String> keepAlivePayload = null;
	
	public KeepAliveMessage() {
		// The payload starts as an empty list, while forwarder and destination stay null until
		// set.
		keepAlivePayload = new ArrayList<String>();	
	}
	
	public String getKeepAliveForwarder() {
		return keepAliveForwarder;
	}
	public void setKeepAliveForwarder(String keepAliveForwarder) {
		this.keepAliveForwarder = keepAliveForwarder;
	}
	public String getKeepAliveDestination() {
		return keepAliveDestination;
	}
	public void setKeepAliveDestination(String keepAliveDestination) {
		this.keepAliveDestination = keepAliveDestination;
	}
	public ArrayList<String> getKeepAlivePayload() {
		// Returns the stored list itself, so adding to it changes this message.
		return keepAlivePayload;
	}
	public void setKeepAlivePayload(ArrayList<String> keepAlivePayload) {
		this.keepAlivePayload = keepAlivePayload;
	}
}
