/*
 * Registry that JAXB finds under the name ObjectFactory in this package. It creates MaintServerMsg
 * and all of its nested reply types. Every method returns a new, empty instance, so callers fill
 * in the fields and add notify messages to the lazily created list afterwards.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public MaintServerMsg.ServiceStatusResponse createMaintServerMsgServiceStatusResponse() {
        return new MaintServerMsg.ServiceStatusResponse();
    }

    public MaintServerMsg.Registered createMaintServerMsgRegistered() {
        return new MaintServerMsg.Registered();
    }

    public MaintServerMsg.BeginStockPart createMaintServerMsgBeginStockPart() {
        return new MaintServerMsg.BeginStockPart();
    }

    public MaintServerMsg.Ping createMaintServerMsgPing() {
        return new MaintServerMsg.Ping();
    }

    public MaintServerMsg createMaintServerMsg() {
        return new MaintServerMsg();
    }

    public MaintServerMsg.EngineHourField createMaintServerMsgEngineHourField() {
        return new MaintServerMsg.EngineHourField();
    }

    public MaintServerMsg.Error createMaintServerMsgError() {
        return new MaintServerMsg.Error();
    }

    public MaintServerMsg.EndStockPart createMaintServerMsgEndStockPart() {
        return new MaintServerMsg.EndStockPart();
    }

    /**
     * The inner NotifyField comes back separately from its NotifyMessage. Callers attach it with
     * setNotifyField.
     */
    public MaintServerMsg.NotifyMessage.NotifyField createMaintServerMsgNotifyMessageNotifyField() {
        return new MaintServerMsg.NotifyMessage.NotifyField();
    }

    /**
     * The new NotifyMessage has a null notifyField and null attributes until the caller sets them.
     */
    public MaintServerMsg.NotifyMessage createMaintServerMsgNotifyMessage() {
        return new MaintServerMsg.NotifyMessage();

    }

}
