/*
 * Handles tag events, which are property sets that contain "tag". It resolves the tag definition
 * by tagId and tagType, creating one if none matches. It builds a tag events history from the
 * event's fields and persists it through the event persister. A stored result adds an empty
 * wrapper to the caller's list; otherwise the history gets the history id held in the tag's cache.
 * handleEvent always returns SUCCESS, parsing and facade exceptions propagate to the caller, and
 * initialize must run first.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.nomo.tag.TagDefn;
import de.seldelia.wwt.datamodel.nomo.tag.TagEventsCache;
import de.seldelia.wwt.datamodel.nomo.tag.TagEventsHistory;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;
import de.seldelia.wwt.logic.ejb.general.nomo.tag.TagEventsFacadeLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * This class operates on events of a specific type. It checks if it is
 * capable of handling the event and if so it handles the event.
 * </p>
 */
public class NoMoEventHandler implements IEventHandler {

    private static final Log                log = LogFactory.getLog(NoMoEventHandler.class);

    /**
     * Looked up in initialize; used to find or create tag definitions and to read the tag cache.
     */
    private TagEventsFacadeLocal            tagEventFacade       = null;

    /**
     * Persists the history; a null result means nothing was stored.
     */
    private EventPersisterFacadeLocal       eventPersisterFacade = null;

    /**
     * Non-tag events return SUCCESS with no action. The unit comes from the optional "u" property,
     * not from the event info's unit ids, and the returned history is not used here.
     */
    @Override
    public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo,
            ArrayList<SerializableEventWrapper> eventWrappers) {
        // Check if this is a tag event:

        if (event.containsKey("tag")) {
            // Its a tag event!

            TagEventsHistory tagEventsHistory = null;
            TagDefn defn = getTagDefn(event);

            if (log.isTraceEnabled()) {
                log.trace("NoMoEventHandler() handleEvent: used tagDefn" + defn);
            }

            tagEventsHistory = handleNoMoEvent(event, eventResponse, eventInfo, eventWrappers, defn.getId());
        }
        return EventResult.SUCCESS;
    }

    /**
     * Lookup failures are logged and fail the initialization.
     */
    @Override
    public void initialize() {
        // Both lookups must succeed; any failure is logged and rethrown as EJBException.
        try {
            // Obtain tag event facade (EJB):
            InitialContext context = new InitialContext();
            tagEventFacade = (TagEventsFacadeLocal) context.lookup("rts/TagEventsFacadeFacade/local");

            eventPersisterFacade = (EventPersisterFacadeLocal) context.lookup("rts/EventPersisterFacade/local");
        } catch (Exception ex) {
            log.error("runs into:", ex);
            throw new EJBException("EJB reference problem", ex);
        }
    }

    /**
     * Returns the tag definition for the event's tag id and type, creating it
     * if none exists.
     * 
     * @param event
     * @return
     */
    private TagDefn getTagDefn(Properties event) {
        TagDefn defn;
        List<TagDefn> defns = tagEventFacade.getTagDefnByTagIdAndTagType(event.getProperty("tagId"), event
                .getProperty("tagType"));
        // A null or empty match list creates a definition from the event's tagId and tagType and
        // uses the instance the facade returns; otherwise the first match is taken.
        if (defns == null || defns.isEmpty()) {
            defn = new TagDefn(event.getProperty("tagId"), event.getProperty("tagType"));
            defn = tagEventFacade.createTagDefn(defn);
        } else {
            defn = defns.get(0);
        }
        return defn;
    }

    /**
     * Creates the tag event history from the event and persists it.
     */
    public TagEventsHistory handleNoMoEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo,
            ArrayList<SerializableEventWrapper> eventWrappers, int tagDefnId) {
        // Fetch values
        TagEventsHistory tagEventsHistory = createHistory(event, eventInfo, tagDefnId);

        if (log.isTraceEnabled()) {
            log.trace("handleNoMoEvent() history:" + tagEventsHistory);
        }

        persistEvent(tagEventsHistory, eventWrappers);

        return tagEventsHistory;
    }

    /**
     * Only "u" is optional. Every other field must be present and parse, or a
     * NumberFormatException leaves handleEvent. tagLat and tagLong are parsed as long integers, so
     * a value like "52.5" fails.
     */
    private TagEventsHistory createHistory(Properties event, EventInfo eventInfo, int tagDefnId) {

        TagEventsHistory tagEventsHistory = new TagEventsHistory();
        if (event.getProperty("u") != null) { // u number does not need to be
            // set
            tagEventsHistory.setUnitId(Long.parseLong(event.getProperty("u")));
        }
        tagEventsHistory.setBeginTime(Long.parseLong(event.getProperty("t")));
        tagEventsHistory.setReceiveTime(eventInfo.receiveTime);
        tagEventsHistory.setLatitude(Long.parseLong(event.getProperty("tagLat")));
        tagEventsHistory.setLongitude(Long.parseLong(event.getProperty("tagLong")));
        tagEventsHistory.setAlt(Integer.parseInt(event.getProperty("tagAlt")));
        tagEventsHistory.setSpeed(Float.parseFloat(event.getProperty("tagSpeed")));
        tagEventsHistory.setHeading(Integer.parseInt(event.getProperty("tagHead")));
        tagEventsHistory.setRssi(Integer.parseInt(event.getProperty("tagRssi")));
        // Only the value 1 counts as moving; for example "0" or "2" both give false.
        tagEventsHistory.setMoving(Integer.parseInt(event.getProperty("tagMov")) == 1);
        tagEventsHistory.setBatteryCondition(Integer.parseInt(event.getProperty("tagBatCon")));
        tagEventsHistory.setTagDefnId(tagDefnId);
        return tagEventsHistory;
    }

    /**
     * On a stored result, one wrapper with no type or values set is appended to the caller's list.
     */
    private void persistEvent(TagEventsHistory tagEventsHistory, ArrayList<SerializableEventWrapper> eventWrappers) {

        EventPersisterResult<TagEventsCache, TagEventsHistory> result = eventPersisterFacade.persist(tagEventsHistory);
        if (result != null) {
            // Create wrapper for the persisted event
            try {

                SerializableEventWrapper wrapper = new SerializableEventWrapper();
                eventWrappers.add(wrapper);

            } catch (Exception ex) {
                log.error("persistEvent() runs into Exception: ", ex);
            }

        } else {
            // When nothing was stored, the cache keyed by the tag definition id supplies the
            // history id. The caller's history object then carries the id of the already stored
            // record.
            TagEventsCache cache = tagEventFacade.getTagEventsCacheByPK(tagEventsHistory.getTagDefnId());
            tagEventsHistory.setId(cache.getHistoryId());
        }
    }
}
