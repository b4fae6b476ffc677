/*
 * Implements ACIMessageProcessor with no real behaviour: init and processXML each only log a
 * warning, and processXML returns null whatever message text it receives.
 */
package de.seldelia.wwt.logic.ejb.interfaces.accessControl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DummyACIMessageProcessor implements ACIMessageProcessor
{
	/**
	 * the logger instance
	 */
	private static final Log log = LogFactory.getLog(DummyACIMessageProcessor.class);
	
	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.interfaces.accessControl.ACIMessageProcessor#init()
	 */
	@Override
	public void init()
	{
		log.warn("DummyACIMessageProcessor no implementation!");
	}

	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.interfaces.accessControl.ACIMessageProcessor#processXML(java.lang.String)
	 */
	@Override
	public String processXML(String messageText)
	{
		log.warn("DummyACIMessageProcessor no implementation!");		
		// The caller gets null rather than reply text, for empty, null or any other input.
		return null;
	}
}
