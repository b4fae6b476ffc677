/*
 * Extracts the unit name, start time, end time and error message from a requestNotifiesForUnit
 * telegram. For each name and content pair it receives, it checks the name against configured XML
 * names and puts the matching content into the inherited result under a fixed key. The values are
 * stored as raw strings; no time parsing happens here.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * methods for information retrieval from a requestNotifiesForUnit telegram
 * are implemented here
 * 
 *
 */
public class RequestNotifiesForUnitTelegramHandler extends AbstractTelegramHandler {
	private final static Log log = LogFactory.getLog(RequestNotifiesForUnitTelegramHandler.class);

	@Override
	public void checkElementOrAttribute(String name, String content) {
		log.debug("check elem./attr. "+name+" with value "+content);
		// Everything depends on notify.active. The checks run one after another without else, so
		// one name can fill several keys if the configuration repeats it.
		if(config.getBoolean("notify.active")){
			if(config.getString("xml.requestNotifiesForUnit.unitName.xmlName").equals(name)){
				log.debug("put unitName:"+content);
				result.put("unitName", content);
			}
			if(config.getString("xml.requestNotifiesForUnit.startTime.xmlName").equals(name)){
				log.debug("put startTime:"+content);
				result.put("startTime", content);
			}
			if(config.getString("xml.requestNotifiesForUnit.endTime.xmlName").equals(name)){
				log.debug("put endTime:"+content);
				result.put("endTime", content);
			}
			// The error message name comes from the errNotifyStock settings.
			if(config.getString("xml.errNotifyStock.errorMessage.xmlName").equals(name)){
				log.debug("put errorMessage:"+content);
				result.put("errorMessage", content);
			}
		}
	}

}
