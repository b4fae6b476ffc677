/*
 * Collects the range request of a requestGeoStock telegram. Each name and content pair handed in
 * is compared with the configured XML names for from, until, whichData and the error message, and
 * a match stores the raw content in the inherited result under that key.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * methods for information retrieval from requestGeoStock telegram
 * are implemented here
 * 
 *
 */
public class RequestGeoStockTelegramHandler extends AbstractTelegramHandler {
	private final static Log log = LogFactory.getLog(RequestGeoStockTelegramHandler.class);

	@Override
	public void checkElementOrAttribute(String name, String content) {
		log.debug("check elem./attr. "+name+" with value "+content);
		// With geo.active false, nothing is stored at all. The four checks are not exclusive, so a
		// name configured for two fields fills both keys.
		if(config.getBoolean("geo.active")){			
			if(config.getString("xml.requestGeoStock.from.xmlName").equals(name)){
				log.debug("put from:"+content);
				result.put("from", content);
			}
			if(config.getString("xml.requestGeoStock.until.xmlName").equals(name)){
				log.debug("put until:"+content);
				result.put("until", content);
			}
			if(config.getString("xml.requestGeoStock.whichData.xmlName").equals(name)){
				log.debug("put whichData:"+content);
				result.put("whichData", content);
			}
			// The error message name comes from the errGeoStock settings, not the requestGeoStock
			// ones.
			if(config.getString("xml.errGeoStock.errorMessage.xmlName").equals(name)){
				log.debug("put errorMessage:"+content);
				result.put("errorMessage", content);
			}
		}
	}

}
