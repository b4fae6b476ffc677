/*
 * Builds a successful server maintenance response that reports engine hours for one unit. The
 * hours come from the EngineUsage, along with its start and end times as strings. The unit ID and
 * unit name are added only when their configuration flags are on. The filled EngineHourField is
 * then placed on the root that the superclass constructor created, and the message is marked
 * successful.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.EngineUsage;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.MaintServerMsg;

import javax.xml.bind.JAXBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EngineHoursResponseWrapper extends ServerMsgWrapper {

    private static final Log log = LogFactory.getLog(EngineHoursResponseWrapper.class);

    private MIConfiguration config = MIConfiguration.getInstance();

    public EngineHoursResponseWrapper(EngineUsage engineUsage,long unitId,String unitName) throws JAXBException {

        MaintServerMsg.EngineHourField engineHourField = objectFactory.createMaintServerMsgEngineHourField();
        engineHourField.setEngineHours(engineUsage.getHours());

        engineHourField.setStartTime(engineUsage.getFrom().toString());

        engineHourField.setEndTime(engineUsage.getUntil().toString());

        // Each unit field is written only when its configuration flag reads true; otherwise the
        // field stays unset in the output.
        if(config.getBoolean("units.unitId.active")) {
            engineHourField.setSeldeliaUnitId(unitId);
        }

        if(config.getBoolean("units.unitName.active")) {
            engineHourField.setUnitName(unitName);
        }
        serverMsg.setEngineHourField(engineHourField);
        serverMsg.setSuccessful(true);
    }

}
