/*
 * Placeholder FIS message processor: init and processXML only log a warning, and processXML always
 * returns null, so callers get no reply text.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DummyFISMessageProcessor implements FISMessageProcessor {
	private static final Log log = LogFactory.getLog(DummyFISMessageProcessor.class);

	@Override
	public void init() {
		log.warn("DummyFISMessageProcessor no implementation!");
	}

	@Override
	public String processXML(String xml) {
		log.warn("DummyFISMessageProcessor no implementation!");
		return null;
	}
	
}
