/*
 * Builds a successful answer to a service status request. The unit ID and unit name go into the
 * ServiceStatusResponse only when their configuration flags are on. The availability flag and the
 * message ID are always set.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.MaintServerMsg;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceStatusRespWrapper extends ServerMsgWrapper {

    private static final Log log = LogFactory.getLog(ServiceStatusRespWrapper.class);

    private MIConfiguration config = MIConfiguration.getInstance();

    /**
     * A null unitId or unitName is passed through unchanged; each one matters only when its flag
     * is active.
     */
    public ServiceStatusRespWrapper(Long msgId, Long unitId, String unitName, boolean available) {

        MaintServerMsg.ServiceStatusResponse serviceStatusResp = objectFactory.createMaintServerMsgServiceStatusResponse();

        if(config.getBoolean("units.unitId.active")) {
            serviceStatusResp.setUnitId(unitId);
        }
        if(config.getBoolean("units.unitName.active")) {
            serviceStatusResp.setUnitName(unitName);
        }
        serviceStatusResp.setAvailable(available);
        serverMsg.setId(msgId);
        serverMsg.setServiceStatusResponse(serviceStatusResp);
        serverMsg.setSuccessful(true);
    }


}
