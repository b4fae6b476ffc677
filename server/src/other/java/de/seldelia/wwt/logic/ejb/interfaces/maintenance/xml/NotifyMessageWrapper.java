/*
 * Turns stored notifications into JAXB notify messages inside a server maintenance message,
 * filtered by a configured list of notification type IDs. Each converting constructor looks up the
 * notify facade over JNDI to get the notification text, then checks the type ID with
 * sendNotifyWithId. If the ID passes, it builds a NotifyField and a NotifyMessage and appends them
 * to the root's notify list; otherwise it throws UnknownNotifyException. The no-argument
 * constructor gives an empty wrapper that add can fill from other wrappers, and setFrom and
 * setUntil record the period on the same root.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml;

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

    /**
     * Supplies the notify ID list, the prefix for unknown texts and the two unit flags that decide
     * which unit fields are written.
     */
    private MIConfiguration config = MIConfiguration.getInstance();

    /**
     * Leaves the notify list empty, so isEmpty returns true until add copies messages in.
     */
    public NotifyMessageWrapper() {
    }

    /**
     * Builds one notify message from a stored history entry, taking the customer ID and unit name
     * from UnitHelper by the entry's unit ID.
     */
    public NotifyMessageWrapper(NotifyHistory notifyHistoryValue) throws UnknownNotifyException {
        NotifyFacadeLocal notifyFacade = null;
        // If the lookup fails, the error is only logged and notifyFacade stays null, so the
        // message is still built but without any notification text.
        try {
            Context ctx = new InitialContext();
            notifyFacade = (NotifyFacadeLocal) ctx.lookup("rts/NotifyFacade/local");
        }  catch (NamingException e) {
            log.error("runs into", e);
        }
        long historyId = notifyHistoryValue.getId();
        long notifyTypeId =  notifyHistoryValue.getMessageId();

        MITimestamp timestamp = new MITimestamp(notifyHistoryValue.getReceiveTime());

        String remark= notifyHistoryValue.getRemark();
        long unitId = notifyHistoryValue.getUnitId();

        // These helper lookups run before the filter check, so they happen even when the type ID
        // is rejected and the constructor throws.
        String customerUnitId = UnitHelper.getCustomerUnitId(unitId);
        String unitName =  UnitHelper.getUnitName(unitId);

        MaintServerMsg.NotifyMessage.NotifyField notifyField = objectFactory.createMaintServerMsgNotifyMessageNotifyField();

        // The filter uses the notification type ID, not the history ID; a rejected type ends in
        // UnknownNotifyException below, and the root is left with no notify message.
        if(sendNotifyWithId(notifyTypeId)) {

            if(notifyFacade != null) {
                String notificationText = notifyFacade.getNotificationTextById(notifyTypeId);

                // If there is no description found in the database
                // print out.
                if (notificationText != null) {
                    notifyField.setNotificationText(notificationText); 
                } else {
                    // The fallback text is the configured prefix, a space and the type ID, so type
                    // 42 gives the prefix followed by " 42".
                    notifyField.setNotificationText(config.getString("notify.unknown.text")+" "+notifyTypeId); 
                }

            }

            notifyField.setTimestamp(timestamp.toString());

            notifyField.setRemark(remark);

            MaintServerMsg.NotifyMessage notifyMessage =objectFactory.createMaintServerMsgNotifyMessage();

            // The message ID sent out is the history entry's own ID, while the type ID only
            // selects the text.
            notifyMessage.setMessageID(historyId);

            notifyMessage.setCustomerID(customerUnitId);

            // The unit ID and unit name are written only when their configuration flags are true;
            // the customer ID is always set.
            if(config.getBoolean("units.unitId.active")) {
                notifyMessage.setSeldeliaID(unitId);
            }
            if(config.getBoolean("units.unitName.active")) {
                notifyMessage.setUnitName(unitName);
            }

            notifyMessage.setNotifyField(notifyField);

            // In JAXB-generated classes the list getter returns the live list, so adding to it
            // puts the message into the serialized output.
            List<MaintServerMsg.NotifyMessage> notifyMessageList = serverMsg.getNotifyMessage();

            notifyMessageList.add(notifyMessage);
        } else {
            throw new UnknownNotifyException(notifyTypeId);
        }
    }

    /**
     * Same steps as the history-entry constructor, except that the customer unit ID comes from the
     * DTO's unit model and the unit name from the DTO itself, with no UnitHelper lookups.
     */
    public NotifyMessageWrapper(NotificationDTO notificationDTO) throws UnknownNotifyException {
        NotifyFacadeLocal notifyFacade = null;
        try {
            Context ctx = new InitialContext();
            notifyFacade = (NotifyFacadeLocal) ctx.lookup("rts/NotifyFacade/local");
        }  catch (NamingException e) {
            log.error("runs into", e);
        }
        long historyId = notificationDTO.getId();
        long notifyTypeId =  notificationDTO.getMessageId();

        MITimestamp timestamp = new MITimestamp(notificationDTO.getReceiveTime());

        String remark= notificationDTO.getRemark();
        long unitId = notificationDTO.getUnitId();
        String customerUnitId = notificationDTO.getUnitModel().getCustomerUnitId();

        String unitName =  notificationDTO.getUnitName();

        MaintServerMsg.NotifyMessage.NotifyField notifyField = objectFactory.createMaintServerMsgNotifyMessageNotifyField();

        if(sendNotifyWithId(notifyTypeId)) {

            if(notifyFacade != null) {
                String notificationText = notifyFacade.getNotificationTextById(notifyTypeId);

                // If there is no description found in the database
                // print out.
                if (notificationText != null) {
                    notifyField.setNotificationText(notificationText); 
                } else {
                    notifyField.setNotificationText(config.getString("notify.unknown.text")+" "+notifyTypeId); 
                }

            }

            notifyField.setTimestamp(timestamp.toString());

            notifyField.setRemark(remark);

            MaintServerMsg.NotifyMessage notifyMessage =objectFactory.createMaintServerMsgNotifyMessage();

            notifyMessage.setMessageID(historyId);

            notifyMessage.setCustomerID(customerUnitId);

            if(config.getBoolean("units.unitId.active")) {
                notifyMessage.setSeldeliaID(unitId);
            }
            if(config.getBoolean("units.unitName.active")) {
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
     * Decides whether a notification type may be sent. With the list [0] every ID passes, and with
     * [-1] none does. Otherwise only listed IDs pass, so [0, 5] lets through just 0 and 5, and an
     * empty list rejects everything.
     */
    private boolean sendNotifyWithId(long id) {
        long[] ids = config.getLongArray("notify.messageIdList");
        // A single "-1" in the ID-List disables all notifications,
        // a single "0" enables all of them.
        if(ids.length == 1 ) {
            if(ids[0] == -1L) {
                return false;
            }
            if(ids[0] == 0L) {
                return true;
            }
        }

        for(long l : ids) {
            if(l == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies every notify message of the other wrapper into this root's list in order, without
     * checking for duplicates; the same message objects then sit in both roots.
     */
    public void add(NotifyMessageWrapper wrapper) {
        List<MaintServerMsg.NotifyMessage> notifyMessageList = serverMsg.getNotifyMessage();
        List<MaintServerMsg.NotifyMessage> notifyMessagesToAdd = wrapper.getRoot().getNotifyMessage();
        for(MaintServerMsg.NotifyMessage msg: notifyMessagesToAdd) {
            notifyMessageList.add(msg);
        }
    }

    /**
     * Exposes the live JAXB root, so callers can change the message directly.
     */
    public MaintServerMsg getRoot() {
        return serverMsg;
    }

    /**
     * Looks only at the notify list, not at the error, from or until fields.
     */
    public boolean isEmpty() {
        return serverMsg.getNotifyMessage().isEmpty();
    }

    /**
     * The from and until values are read and written straight on the root, the same way
     * EndStockPartWrapper stores its period.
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
