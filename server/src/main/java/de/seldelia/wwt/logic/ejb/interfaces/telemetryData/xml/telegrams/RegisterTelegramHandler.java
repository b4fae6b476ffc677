/*
 * Picks the last geo, state and notify values out of a register telegram. For each element or
 * attribute name and content it is handed, it compares the name with a configured XML name and
 * stores the content, unparsed, in the inherited result under a fixed key.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.telegrams;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * methods for information retrieval from a register telegram are implemented here
 * 
 *
 */
public class RegisterTelegramHandler extends AbstractTelegramHandler {
	private final static Log log = LogFactory.getLog(RegisterTelegramHandler.class);
	
	/**
	 * The three checks are independent and re-read their feature flag on every call, so a disabled
	 * feature stores nothing even when the name matches.
	 */
	@Override
	public void checkElementOrAttribute(String name, String content) {
		log.debug("check elem./attr. "+name+" with value "+content);
		
		//get gps
		if(config.getBoolean("geo.active")){
			if(config.getString("xml.register.lastGeo.xmlName").equals(name)){
				log.debug("put lastGeo:"+content);
				result.put("lastGeo",  content);
			}
		}
		//get state
		if(config.getBoolean("state.active")){
			if(config.getString("xml.register.lastState.xmlName").equals(name)){
				log.debug("put lastState:"+content);
				result.put("lastState",  content);
			}
		}
		//get notifiy
		if(config.getBoolean("notify.active")){
			if(config.getString("xml.register.lastNotify.xmlName").equals(name)){
				log.debug("put lastNotify:"+content);
				result.put("lastNotify",  content);
			}
		}
		
	}
	
	
}
