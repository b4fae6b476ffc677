/*
 * Handler contract: init once, then turn each XML message into a result string.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

public interface FISMessageProcessor {
	void init();
	String processXML(String xml);
}
