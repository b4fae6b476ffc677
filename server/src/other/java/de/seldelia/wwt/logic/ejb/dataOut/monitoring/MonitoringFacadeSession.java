package de.seldelia.wwt.logic.ejb.dataOut.monitoring;

import javax.ejb.SessionBean;

/**
 * Declares no members. All behaviour is inherited from MonitoringFacadeBean, and this class adds
 * only the SessionBean type.
 */
public class MonitoringFacadeSession extends MonitoringFacadeBean implements SessionBean {

}
