package de.seldelia.wwt.logic.web.currentData;

import javax.ejb.SessionBean;

/**
 * Concrete bean class combining CurrentDataFacadeBean with the SessionBean contract.
 */
public class CurrentDataFacadeSession extends CurrentDataFacadeBean implements
		SessionBean {

}
