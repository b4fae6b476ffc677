package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.events.NotifyEvent;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.datamodel.notify.NotifyHistory;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationAdministrationFacadeLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements a new event handler for events of type 'notify'
 * 
 */
public class NotifyEventHandler implements IEventHandler {

	/**
	 * Logger
	 */
	private static final Log log = LogFactory.getLog(NotifyEventHandler.class);
	/**
	 * Counter class, to be injected at runtime
	 */
	private MonitoringMBean notifyEventCounter;
	/**
	 * Facade for storing the event into the history and cache
	 */
	private EventPersisterFacadeLocal eventPersisterFacade = null;
	/**
	 * Area Facade, used for resolving the area of the event
	 */
	private AreaInFacadeLocal areaInFacade;
	/**
	 * Notification Facade, used for retrieving the notification, having an id of the notification
	 */
	private NotificationAdministrationFacadeLocal notificationFacade;
	/**
	 * User Administration Facade, used for retrieving the user, having a unique key
	 */
	private UseUserAdminFacadeLocal useUserAdminFacade;

	/**
	 * @see IEventHandler.handleEvent()
	 */
	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {
		// This always reports SUCCESS. Per-unit outcomes are not checked, but parse errors still
		// propagate to the caller.
		EventResult result = EventResult.SUCCESS;
		if (event.containsKey("nm")) {
			int numUnits = eventInfo.unitIds.length;
			for (int i = 0; i != numUnits; i++) {
				handleNotifyEvent(event, eventInfo, eventInfo.unitIds[i], eventWrappers);
			}
		}
		return result;
	}

	/*---PRIVATE CONTROL---*/
	/**
	 * Handles an incoming event of type 'NOTIFY'
	 * 
	 * @param event
	 *            the incoming event
	 * @param unitId
	 *            the unit id
	 */
	private void handleNotifyEvent(Properties event, EventInfo eventInfo, long unitId,
			ArrayList<SerializableEventWrapper> eventWrappers) {
		log.debug("handleNotifyEvent() new event of type 'notify'");

		// The counter is raised once per unit, before the event is parsed.
		notifyEventCounter.increment();

		NotifyHistory notifyHistory = new NotifyHistory();
		// A missing or non-numeric "nm", "ne" or "t" throws NumberFormatException to the caller.
		notifyHistory.setMessageId(Long.parseLong(event.getProperty("nm")));
		// Only the value 1 marks an entry; any other number is stored as false.
		notifyHistory.setEntry(Integer.parseInt(event.getProperty("ne")) == 1);
		notifyHistory.setCreateTime(Long.parseLong(event.getProperty("t")));
		notifyHistory.setReceiveTime(eventInfo.receiveTime);
		notifyHistory.setUnitId(unitId);
		notifyHistory.setGdataHistoryId(eventInfo.gdataHistoryId);
		parseUseUser(event, notifyHistory);
		// An "areaId" property in the event takes precedence over the area id from eventInfo.
		Integer areaId = this.getAreaId(event, eventInfo.areaId);
		notifyHistory.setAreaId(areaId);
		persistEvent(notifyHistory, eventWrappers);
	}

	/*
	 * Persist the parsed event and handle the result
	 * @param notifyHistory
	 */
	private void persistEvent(NotifyHistory notifyHistory, ArrayList<SerializableEventWrapper> eventWrappers) {
		// When the persister returns null, no wrapper is added and nothing is reported.
		EventPersisterResult<NotifyCache, NotifyHistory> result = eventPersisterFacade.persist(notifyHistory);
		if (result != null) {
			// The lookup takes an int, so the message id is narrowed.
			Notification notification = notificationFacade.getNotificationById((int) notifyHistory.getMessageId());

			// An unknown notification yields an empty message rather than skipping the event.
			String message = "";
			if (notification != null)
				message = notification.getDefaultName();

			// Event an Wrapper übergeben
			NotifyEvent notifyEvent = new NotifyEvent(notifyHistory.getUnitId(), notifyHistory.getMessageId(), message,
					notifyHistory.getEntry(), notifyHistory.getCreateTime(), notifyHistory.getReceiveTime());

			SerializableEventWrapper wrapper = new SerializableEventWrapper(notifyEvent, notifyHistory);
			wrapper.set_notifyHistoryId(notifyHistory.getId());
			wrapper.set_typeOfEvent("InfomanNotifyMessages");
			eventWrappers.add(wrapper);
		}

	}

	/*
	 * Retrieve the correct user occurring within the event
	 * 
	 * @param event
	 * @param notifyHistory
	 */

	private void parseUseUser(Properties event, NotifyHistory notifyHistory) {
		// The raw key is kept as the remark, with non-Latin-1 characters escaped. The user lookup
		// uses the unescaped key, and an unknown key leaves the user id unset.
		String nuu = event.getProperty("nuu");
		if (nuu != null) {
			notifyHistory.setRemark(StringUtil.escapeNonLatin1Characters(nuu));
			UseUser user = useUserAdminFacade.getUseUserByKey(nuu);
			if (user != null)
				notifyHistory.setUseUserId(user.getId());
		}
	}

	/*
	 * Return the area id for a notify message event
	 * @param event
	 * @param areaId
	 * @return the correct area Id
	 */
	private Integer getAreaId(Properties event, Integer areaId) {
		// An unparseable "areaId" is logged, and the id passed in is used instead.
		String areaValue = event.getProperty("areaId");
		if (areaValue != null) {
			try {
				areaId = Integer.parseInt(areaValue);
			} catch (Exception e) {
				log.error("Runs into", e);
			}
		}

		// The result is null when no id is given, or when the id is 0 and no area matches the
		// "area" name.
		Integer areaID = null;
		Area area = null;
		if (areaId != null) {
			// A non-zero id is returned even if no area is found for it.
			if (areaId != 0) {
				areaID = areaId;
			}
			// An id of 0 means the area is resolved by the "area" name. Errors there are only
			// logged.
			if (areaId == 0 && event.getProperty("area") != null) {
				try {
					area = areaInFacade.findByName(event.getProperty("area"));
					if (area != null) {
						areaID = area.getAreaId();
					}
				} catch (Exception ex) {
					log.error("runs during guess area into", ex);
				}
			} else if (areaId != 0) {
				try {
					area = areaInFacade.getAreaValue(areaId);
					if (area != null)
						areaID = area.getAreaId();
				} catch (Exception ex) {
					// Unlike the name lookup, a failed lookup by id is rethrown.
					throw new EJBException(ex);
				}
			}
		}
		return areaID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.seldelia.wwt.logic.ejb.dataIn.event.handlers.IEventHandler#initialize()
	 */
	@Override
	public void initialize() {
		// Any lookup failure is rethrown as EJBException.
		try {
			this.notifyEventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class,
					"NotifyEvents");
			InitialContext context = new InitialContext();
			this.eventPersisterFacade = (EventPersisterFacadeLocal) context
					.lookup("rts/EventPersisterFacade/local");
			this.areaInFacade = (AreaInFacadeLocal) context.lookup("rts/AreaInFacade/local");
			this.notificationFacade = (NotificationAdministrationFacadeLocal) context
					.lookup("rts/NotificationAdministrationFacade/local");
			this.useUserAdminFacade = (UseUserAdminFacadeLocal) context
					.lookup("rts/UseUserAdminFacade/local");

		} catch (Exception e) {
			log.error("NotifyEventHandler() runs into", e);
			throw new EJBException("EJB reference problem", e);
		}
	}
}
