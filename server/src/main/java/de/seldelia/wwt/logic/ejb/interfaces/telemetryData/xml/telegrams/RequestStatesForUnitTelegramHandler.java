/*
 * Extracts unit name, start time, end time and error message from a requestStatesForUnit telegram.
 * For each name and content pair it is given, it tests the name against configured XML names and
 * writes the matching content, unconverted, into the inherited result.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * methods for information retrieval from a requestStatesForUnit telegram
 * are implemented here
 * 
 *
 */
public class RequestStatesForUnitTelegramHandler extends AbstractTelegramHandler {
	private final static Log log = LogFactory.getLog(RequestStatesForUnitTelegramHandler.class);

	@Override
	public void checkElementOrAttribute(String name, String content) {
		log.debug("check elem./attr. "+name+" with value "+content);
		// Only state.active enables the lookup, and it is rechecked on every call. The four ifs
		// are not chained, so a name configured twice sets two keys.
		if(config.getBoolean("state.active")){
			if(config.getString("xml.requestStatesForUnit.unitName.xmlName").equals(name)){
				log.debug("put unitName:"+content);
				result.put("unitName", content);
			}
			if(config.getString("xml.requestStatesForUnit.startTime.xmlName").equals(name)){
				log.debug("put startTime:"+content);
				result.put("startTime", content);
			}
			if(config.getString("xml.requestStatesForUnit.endTime.xmlName").equals(name)){
				log.debug("put endTime:"+content);
				result.put("endTime", content);
			}
			// The error message name is read from the errStateStock settings, the same ones the
			// requestStateStock handler uses.
			if(config.getString("xml.errStateStock.errorMessage.xmlName").equals(name)){
				log.debug("put errorMessage:"+content);
				result.put("errorMessage", content);
			}
		}
	}

}
