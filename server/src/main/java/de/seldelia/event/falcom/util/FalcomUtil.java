/*
 * Static helpers for the Falcom event module. They build a one-element ACL update response, split
 * two permission lists into "add" and "remove" lists with list set operations, decode payload
 * bytes to text, and join the data of buffered events into one combined event. No state is shared
 * between the methods apart from the logger.
 */
package de.seldelia.event.falcom.util;

import de.seldelia.event.falcom.model.FalcomEvent;
import de.seldelia.event.util.RawEventResponse;
import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains utility functions used by Falcom event module.
 */
public class FalcomUtil {

    public static final Log log = LogFactory.getLog(FalcomUtil.class);

    public enum UpdateStatus {READY, IN_PROGRESS, FINISHED}

    public enum DBAction {ADD, REMOVE, UPDATE}

    public static enum TaskResourceStatus {
        UNFINISHED("unfinished"), FINISHED("finished"), ERROR("error");

        /**
         * Lowercase text form of the constant, returned by getValue, for example "error" for
         * ERROR.
         */
        String value;

        TaskResourceStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Only the event-response and user-ACL-changed flags are set true; the payload named ACLUpdate
     * holds the current epoch milliseconds as decimal text, and the other three RawEventResponse
     * arguments are null.
     */
    public static RawEventResponse createFalcomACLResponse() {
        String method = "createFalcomACLResponse()";
        EventPayload mockEventPayload = new EventPayload();
        mockEventPayload.setName("ACLUpdate");
        mockEventPayload.setPayload(Long.toString(System.currentTimeMillis()).getBytes());
        EventResponse aclEventResponse = new EventResponse();
        aclEventResponse.setConfigurationUpdateAvailable(false);
        aclEventResponse.setEventResponse(true);
        aclEventResponse.setVPN(false);
        aclEventResponse.setUserACLChanged(true);
        aclEventResponse.setGeoAreasChanged(false);
        aclEventResponse.setSoftwareUpdateAvailable(false);
        aclEventResponse.setReset(false);
        aclEventResponse.setSlowDownEvents(false);
        aclEventResponse.addPayload(mockEventPayload);
        List<EventResponse> aclEventResponses = new ArrayList<EventResponse>();
        aclEventResponses.add(aclEventResponse);

        log.debug(method + " ACL Update Payload created");
        return new RawEventResponse(aclEventResponses, null, null, null);
    }

    /**
     * This method fills the map with the DBAction (either "add" or "remove") and the corresponding permissions.
     */
    public static void fillPermissionMap(Map<String, List<String>> map, List<String> aclUnitPermission, List<String> aclUnitCache) {
        // With both lists empty the map is left as it was, so the caller finds no "add" or
        // "remove" key rather than empty lists.
        if (aclUnitPermission.isEmpty() && aclUnitCache.isEmpty()) {
            log.debug("No permission found to update");
        } else {
            List<String> similar = new ArrayList(aclUnitPermission);
            List<String> different = new ArrayList<String>();
            List<String> addList = new ArrayList<String>();
            List<String> removeList = new ArrayList<String>();

            different.addAll(aclUnitPermission);
            different.addAll(aclUnitCache);
            // similar now holds the entries found in both lists; these need no change.
            similar.retainAll(aclUnitCache);
            different.removeAll(similar);
            List<String> tmpUnitPermission = new ArrayList<String>();
            tmpUnitPermission.addAll(aclUnitPermission);
            tmpUnitPermission.removeAll(similar);
            List<String> tmpUnitCache = new ArrayList<String>();
            tmpUnitCache.addAll(aclUnitCache);
            tmpUnitCache.removeAll(similar);
            List<String> tempActual = new ArrayList<String>();
            tempActual.addAll(tmpUnitPermission);
            // tempActual is the symmetric difference. Example: permission [a,b] and cache [b,c]
            // give similar [b] and tempActual [a,c], so addList is [a] and removeList is [c].
            tempActual.addAll(tmpUnitCache);
            addList.addAll(tempActual);
            addList.retainAll(aclUnitPermission);
            removeList.addAll(tempActual);
            removeList.retainAll(aclUnitCache);
            // Any earlier "add" or "remove" entries in the map are replaced.
            map.put("add", addList);
            map.put("remove", removeList);
        }
    }

    public static String handleDataSyncPayload(byte[] dataSyncPayload) {
        String method = "handleDataSyncPayload()";
        // Bytes are decoded with the platform default charset, both for the log line and for the
        // result.
        log.debug(method + new String(dataSyncPayload));
        return new String(dataSyncPayload);
    }

    /**
     * Fragments are joined in list order; with an empty buffer the result has empty data and a
     * null device id.
     */
    public static FalcomEvent constructCompleteEvent(List<FalcomEvent> tempMessageBuffer) {
        String IMEI =null;
        StringBuilder sb = new StringBuilder();
        for (FalcomEvent event : tempMessageBuffer) {
            sb.append(event.getData());
        }
        if (tempMessageBuffer.size() > 0)
            IMEI = tempMessageBuffer.get(0).getDeviceId();
        FalcomEvent event = new FalcomEvent();
        // Code 5 has bit 0 set, so isResponseRequests is true and getAcknowledgeMessage gives
        // "0304" followed by the device id.
        event.setMsgId(3);
        event.setMsgCode(5);
        event.setData(sb.toString());
        // deviceId is set directly, so idSequence stays null.
        event.setDeviceId(IMEI);
        // The receive time is when the event is built, not when any fragment arrived.
        event.setMetaReceiveTime(System.currentTimeMillis());
        log.debug("Event Constructed  : "+event.toString());
        return event;
    }
}
