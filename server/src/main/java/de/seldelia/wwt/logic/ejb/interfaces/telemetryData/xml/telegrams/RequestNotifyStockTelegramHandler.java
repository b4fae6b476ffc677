/*
 * Reads the range request of a requestNotifyStock telegram. Each element or attribute name handed
 * in is matched against the configured from, until, whichData and errNotifyStock error names, and
 * on a match the content is stored unchanged in the inherited result.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * methods for information retrieval from a requestNotifyStock telegram
 * are implemented here
 * 
 *
 */
public class RequestNotifyStockTelegramHandler extends AbstractTelegramHandler {
	private final static Log log = LogFactory.getLog(RequestNotifyStockTelegramHandler.class);

	@Override
	public void checkElementOrAttribute(String name, String content) {
		log.debug("check elem./attr. "+name+" with value "+content);
		// When notify.active is false, every call returns without storing anything. The checks are
		// separate ifs, so a name shared by two settings sets both keys.
		if(config.getBoolean("notify.active")){
			if(config.getString("xml.requestNotifyStock.from.xmlName").equals(name)){
				log.debug("put from:"+content);
				result.put("from", content);
			}
			if(config.getString("xml.requestNotifyStock.until.xmlName").equals(name)){
				log.debug("put until:"+content);
				result.put("until", content);
			}
			if(config.getString("xml.requestNotifyStock.whichData.xmlName").equals(name)){
				log.debug("put whichData:"+content);
				result.put("whichData", content);
			}
			if(config.getString("xml.errNotifyStock.errorMessage.xmlName").equals(name)){
				log.debug("put errorMessage:"+content);
				result.put("errorMessage", content);
			}
		}
	}

}
