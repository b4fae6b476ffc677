/*
 * Turns notify events into a maintenance server message that carries notify entries. Each of the
 * three constructors takes a history record, its value wrapper or a notification DTO, and looks up
 * the notify facade through JNDI. It then checks the event's message type against the configured
 * id list. If the type is not accepted, it throws UnknownNotifyException. Otherwise it builds one
 * notify entry with text, timestamp, remark and unit data, and appends it to the inherited
 * serverMsg. Wrappers built this way can be merged into one through add, and the from/until
 * accessors write straight through to the same message.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

import de.seldelia.util.observable.wrapper.NotifyHistoryValue;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.logic.ejb.dataIn.notify.NotifyFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.UnknownNotifyException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.server.MaintServerMsg;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.UnitHelper;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;

import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NotifyMessageWrapper extends ServerMsgWrapper {

    private static final Log log = LogFactory.getLog(NotifyMessageWrapper.class);
    /** config. */
    private MIConfiguration config = MIConfiguration.getInstance();

    /**
     * Leaves the notify list as the superclass creates it, so this form serves as a collector that
     * other wrappers are merged into with add and checked with isEmpty.
     */
    public NotifyMessageWrapper() {
        super();
    }

    /**
     * Builds one notify entry from a stored history record; the id, type id, receive time, remark
     * and unit data are all read before the type filter runs, and the facade lookup happens even
     * when the type is then rejected.
     */
    public NotifyMessageWrapper(NotifyHistory notifyHistoryValue) throws UnknownNotifyException {
        super();
        final NotifyFacadeLocal notifyFacade;
        NotifyFacadeLocal notifyFacade_ = null;
        try {
            Context ctx = new InitialContext();
            // A failed lookup is only logged and leaves the facade null; the entry is then still
            // built, but without any notification text.
            notifyFacade_ = (NotifyFacadeLocal) ctx.lookup("rts/NotifyFacade/local");
            ctx.close();
        } catch (NamingException e) {
            log.error("runs into", e);
        }
        notifyFacade = notifyFacade_;

        long historyId = notifyHistoryValue.getId();
        long notifyTypeId = notifyHistoryValue.getMessageId();
        MITimestamp timestamp = new MITimestamp(notifyHistoryValue.getReceiveTime());
        String remark = notifyHistoryValue.getRemark();
        long unitId = notifyHistoryValue.getUnitId();
        // Customer unit id and unit name are derived from the numeric unit id by UnitHelper,
        // unlike the DTO constructor, which reads them from the DTO.
        String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
        String unitName = UnitHelper.getUnitName(unitId);

        MaintServerMsg.NotifyMessage.NotifyField notifyField = objectFactory.createMaintServerMsgNotifyMessageNotifyField();
        // Types not accepted by sendNotifyWithId end in UnknownNotifyException, so no wrapper is
        // produced for a filtered type and the caller decides whether to skip it.
        if (sendNotifyWithId(notifyTypeId)) {
            String notificationText;
            if (notifyFacade != null) {
                notificationText = notifyFacade.getNotificationTextById(notifyTypeId);
                if (notificationText != null) {
                    notifyField.setNotificationText(notificationText);
                } else {
                    // Fallback when the facade knows no text for the type: the configured unknown
                    // text, a space and the id, so type 42 yields that text followed by " 42".
                    notifyField.setNotificationText(config.getString("notify.unknown.text") + " "
                            + notifyTypeId);
                }
            }
            notifyField.setTimestamp(timestamp.toString());
            notifyField.setRemark(remark);

            MaintServerMsg.NotifyMessage notifyMessage = objectFactory.createMaintServerMsgNotifyMessage();
            notifyMessage.setMessageID(historyId);
            notifyMessage.setCustomerID(customerUnitId);
            // Unit id and unit name are only written when their config switches are on; otherwise
            // those elements stay unset in the message.
            if (config.getBoolean("units.unitId.active")) {
                notifyMessage.setSeldeliaID(unitId);
            }
            if (config.getBoolean("units.unitName.active")) {
                notifyMessage.setUnitName(unitName);
            }
            notifyMessage.setNotifyField(notifyField);
            List<MaintServerMsg.NotifyMessage> notifyMessageList = serverMsg.getNotifyMessage();
            // The entry goes into the live list returned by the inherited serverMsg, which is how
            // it becomes part of the message that getRoot hands out.
            notifyMessageList.add(notifyMessage);
        } else {
            throw new UnknownNotifyException(notifyTypeId);
        }
    }

    /**
     * Same steps as the history-record constructor, applied to the observable value wrapper of a
     * history record; the two have to be changed together to keep their output alike.
     */
    public NotifyMessageWrapper(NotifyHistoryValue notifyHistoryValue) throws UnknownNotifyException {
        super();
        final NotifyFacadeLocal notifyFacade;
        NotifyFacadeLocal notifyFacade_ = null;
        try {
            Context ctx = new InitialContext();
            notifyFacade_ = (NotifyFacadeLocal) ctx.lookup("rts/NotifyFacade/local");
            ctx.close();
        } catch (NamingException e) {
            log.error("runs into", e);
        }
        notifyFacade = notifyFacade_;
        long historyId = notifyHistoryValue.getId();
        long notifyTypeId = notifyHistoryValue.getMessageId();
        MITimestamp timestamp = new MITimestamp(notifyHistoryValue.getReceiveTime());
        String remark = notifyHistoryValue.getRemark();
        long unitId = notifyHistoryValue.getUnitId();
        String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
        String unitName = UnitHelper.getUnitName(unitId);

        MaintServerMsg.NotifyMessage.NotifyField notifyField = objectFactory.createMaintServerMsgNotifyMessageNotifyField();
        if (sendNotifyWithId(notifyTypeId)) {
            String notificationText;
            if (notifyFacade != null) {
                notificationText = notifyFacade.getNotificationTextById(notifyTypeId);
                if (notificationText != null) {
                    notifyField.setNotificationText(notificationText);
                } else {
                    notifyField.setNotificationText(config.getString("notify.unknown.text") + " "
                            + notifyTypeId);
                }
            }
            notifyField.setTimestamp(timestamp.toString());
            notifyField.setRemark(remark);

            MaintServerMsg.NotifyMessage notifyMessage = objectFactory.createMaintServerMsgNotifyMessage();
            notifyMessage.setMessageID(historyId);
            notifyMessage.setCustomerID(customerUnitId);
            if (config.getBoolean("units.unitId.active")) {
                notifyMessage.setSeldeliaID(unitId);
            }
            if (config.getBoolean("units.unitName.active")) {
                notifyMessage.setUnitName(unitName);
            }
            notifyMessage.setNotifyField(notifyField);
            List<MaintServerMsg.NotifyMessage> notifyMessageList = serverMsg.getNotifyMessage();
            notifyMessageList.add(notifyMessage);
        } else {
            throw new UnknownNotifyException(notifyTypeId);
        }
    }

    /**
     * Same steps for a notification DTO, except that the customer unit id comes from the DTO's
     * unit model and the unit name from the DTO itself rather than from UnitHelper.
     */
    public NotifyMessageWrapper(NotificationDTO notificationDTO) throws UnknownNotifyException {
        super();
        final NotifyFacadeLocal notifyFacade;
        NotifyFacadeLocal notifyFacade_ = null;
        try {
            Context ctx = new InitialContext();
            notifyFacade_ = (NotifyFacadeLocal) ctx.lookup("rts/NotifyFacade/local");
            ctx.close();
        } catch (NamingException e) {
            log.error("runs into", e);
        }
        notifyFacade = notifyFacade_;

        long historyId = notificationDTO.getId();
        long notifyTypeId = notificationDTO.getMessageId();
        MITimestamp timestamp = new MITimestamp(notificationDTO.getReceiveTime());
        String remark = notificationDTO.getRemark();
        long unitId = notificationDTO.getUnitId();
        String customerUnitId = notificationDTO.getUnitModel().getCustomerUnitId();
        String unitName = notificationDTO.getUnitName();

        MaintServerMsg.NotifyMessage.NotifyField notifyField = objectFactory.createMaintServerMsgNotifyMessageNotifyField();
        if (sendNotifyWithId(notifyTypeId)) {
            String notificationText;
            if (notifyFacade != null) {
                notificationText = notifyFacade.getNotificationTextById(notifyTypeId);
                if (notificationText != null) {
                    notifyField.setNotificationText(notificationText);
                } else {
                    notifyField.setNotificationText(config.getString("notify.unknown.text") + " "
                            + notifyTypeId);
                }
            }
            notifyField.setTimestamp(timestamp.toString());
            notifyField.setRemark(remark);

            MaintServerMsg.NotifyMessage notifyMessage = objectFactory.createMaintServerMsgNotifyMessage();
            notifyMessage.setMessageID(historyId);
            notifyMessage.setCustomerID(customerUnitId);
            if (config.getBoolean("units.unitId.active")) {
                notifyMessage.setSeldeliaID(unitId);
            }
            if (config.getBoolean("units.unitName.active")) {
                notifyMessage.setUnitName(unitName);
            }
            notifyMessage.setNotifyField(notifyField);
            List<MaintServerMsg.NotifyMessage> notifyMessageList = serverMsg.getNotifyMessage();
            notifyMessageList.add(notifyMessage);
        } else {
            throw new UnknownNotifyException(notifyTypeId);
        }
    }

    /**
     * Decides from the config list notify.messageIdList whether a type is sent. A list of exactly
     * one -1 sends nothing, and one 0 sends everything. Any other list is searched for the id, so
     * {5, 7} accepts 7 and rejects 6. {0, 5} accepts only 0 and 5, because the wildcard meaning
     * applies only to a single-element list.
     */
    private boolean sendNotifyWithId(long id) {
        long[] ids = config.getLongArray("notify.messageIdList");
        if (ids.length == 1) {
            if (ids[0] == -1L) { // indicates: don't send any notify
                return false;
            } else if (ids[0] == 0L) { // indicates: send all notifies
                return true;
            }
        }
        for (long l : ids) {
            if (l == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the other wrapper's notify entries, in their order, to this one. The entries are
     * added by reference, so both wrappers then hold the same objects. The other wrapper's
     * from/until values are not carried over.
     */
    public void add(NotifyMessageWrapper wrapper) {
        List<MaintServerMsg.NotifyMessage> notifyMessageList = serverMsg.getNotifyMessage();
        List<MaintServerMsg.NotifyMessage> notifyMessagesToAdd = wrapper.getRoot().getNotifyMessage();
        for (MaintServerMsg.NotifyMessage msg : notifyMessagesToAdd) {
            notifyMessageList.add(msg);
        }
    }

    /**
     * Exposes the underlying message itself, so changes made through it show up in this wrapper.
     */
    public MaintServerMsg getRoot() {
        return serverMsg;
    }

    /**
     * True when no entry has been added, for example a collector whose merged wrappers all had
     * none.
     */
    public boolean isEmpty() {
        return serverMsg.getNotifyMessage().isEmpty();
    }

    /**
     * From and until are stored only in the message; this wrapper keeps no copy of them.
     */
    public long getFrom() {
        return serverMsg.getFrom();
    }

    public void setFrom(long from) {
        serverMsg.setFrom(from);
    }

    public long getUntil() {
        return serverMsg.getUntil();
    }

    public void setUntil(long until) {
        serverMsg.setUntil(until);
    }
}
