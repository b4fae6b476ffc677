/*
 * Handles user login and logoff events that carry a user key in "uu" or "nuu". For each unit of
 * the event it builds a UseHistory, resolves the user by escaped key (creating it lazily if the
 * infoman service allows), and stores the user in EventInfo. Only "uu" events are persisted: login
 * and logoff are checked against the unit's UseCache and written through the event persister. A
 * "UseEvent" wrapper is then added for downstream consumers whenever something was persisted.
 * initialize must run before events are handled.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.use.event.UseEvent;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.EventPersisterResult;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UseEventHandler implements IEventHandler {
	private static final Log log = LogFactory.getLog(UseEventHandler.class);

	private MonitoringMBean useEventCounter;

	private UseUserAdminFacadeLocal useUserFacade;

	private UseFacadeLocal useFacade;

	private EventPersisterFacadeLocal eventPersisterFacade = null;

	private InfomanEventServiceMBean infomanEventService;

	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {
		// EventInfo.useUser is overwritten on each pass, so after the loop it holds the user
		// resolved for the last unit id.
		if (event.containsKey("uu") || event.containsKey("nuu")) {
			int numUnits = eventInfo.unitIds.length;
			for (int i = 0; i != numUnits; i++) {
				eventInfo.useUser = handleUseEvent(event, eventInfo.unitIds[i], eventInfo, eventWrappers);
			}
		}

		return EventResult.SUCCESS;
	}

	public UseUser handleUseEvent(Properties event, long unitId, EventInfo eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {
		// The counter is incremented once per unit. "t" must hold a number, otherwise
		// Long.parseLong throws NumberFormatException.
		useEventCounter.increment();

		// log for History
		UseHistory useHistory = new UseHistory();
		useHistory.setBeginTime(Long.parseLong(event.getProperty("t")));
		useHistory.setBeginReceiveTime(eventInfo.receiveTime);
		useHistory.setUnitId(unitId);
		useHistory.setGdataHistoryId(eventInfo.gdataHistoryId);

		// When both keys are present, "uu" wins over "nuu".
		String userKey = event.getProperty("uu");
		if (userKey == null) {
			userKey = event.getProperty("nuu");
		}

		// An explicit "ul" decides the direction: 1 means login and any other integer means
		// logoff. Without "ul", having a key means login, so {uu=A, t=5} is a login.
		boolean isLogin;
		if (event.containsKey("ul")) {
			isLogin = Integer.parseInt(event.getProperty("ul")) == 1;
		} else {
			isLogin = userKey != null;
		}

		UseUser useUser = null;

		if (userKey != null) { // if a user is identified by the event
			// The key is escaped before both the lookup and the insert, so the stored key and
			// later lookups agree.
			String encodedUserKey = StringUtil.escapeNonLatin1Characters(userKey);
			useUser = this.useUserFacade.getUseUserByKey(encodedUserKey);

			if (useUser != null) {
				useHistory.setUseUserId(useUser.getId());
			} else if (infomanEventService.isLazyCreateOfMasterdataByEvents()) {
				try {
					// TODO create the user with a group referencing a default profile
					this.useUserFacade.insertUseUserFlush(createUseUser(encodedUserKey));
					// The inserted user is read back by key to get its id. On failure useUser
					// stays null, and the finally block only records an id when the user was
					// found.
					useUser = this.useUserFacade.getUseUserByKey(encodedUserKey);
				} catch (Exception ex) {
					log.error("Can't create UseUser", ex);
				} finally {
					if (useUser != null) {
						useHistory.setUseUserId(useUser.getId());
					}
				}
			} else {
				if (log.isWarnEnabled()) {
					log.warn("unitId:" + unitId + " received unkown userId:'" + encodedUserKey + "' " + event);
				}
			}
		}

		// useUser may still be null here; a login then persists a history with no user id.
		if (event.containsKey("uu")) {
			EventPersisterResult<UseCache, UseHistory> result;
			if (isLogin) {
				result = handleLogin(useUser, useHistory, event, eventInfo.areaId);
			} else {
				result = handleLogoff(useUser, useHistory, eventInfo.areaId, false/* implicitLogoff */);
			}

			// A null result means nothing was persisted (an older event, the same user already
			// cached, or a logoff that did not match), so no wrapper is emitted.
			if (result != null) {
				UseEvent useEvent = getUseEvent(event, unitId);
				SerializableEventWrapper wrapper = new SerializableEventWrapper();
				wrapper.set_historyValue(useHistory);
				wrapper.set_cacheValue(useEvent);
				wrapper.set_typeOfEvent("UseEvent");
				eventWrappers.add(wrapper);
			}
		}

		return useUser;
	}

	private UseEvent getUseEvent(Properties event, long unitId) {
		UseEvent useEvent = new UseEvent();
		// The receive time is the current clock, not eventInfo.receiveTime. The login flag is
		// decided from "ul" or the "uu" key before any fallback to "nuu".
		useEvent.setReceiveTime(System.currentTimeMillis());
		useEvent.setUnitId(unitId);
		useEvent.setUserKey(event.getProperty("uu"));
		useEvent.setTimestamp(Long.parseLong(event.getProperty("t")));
		if (event.containsKey("ul")) {
			if (Integer.parseInt(event.getProperty("ul")) == 1) {
				useEvent.setLogin(true);
			} else {
				useEvent.setLogin(false);
			}
		} else {
			useEvent.setLogin(useEvent.getUserKey() != null);
		}

		if (useEvent.getUserKey() == null) {
			useEvent.setUserKey(event.getProperty("nuu"));
		}

		UseUser useUser = null;

		if (useEvent.getUserKey() != null) { // if a user is identified by the event
			// The user is looked up again only to fill in the display name and personal number; an
			// unknown user just logs a warning.
			useUser = useUserFacade.getUseUserByKey(StringUtil.escapeNonLatin1Characters(useEvent.getUserKey()));
			if (useUser != null) {
				useEvent.setUserName(useUser.getName());
				useEvent.setPersonalNumber(useUser.getPersonalNumber());
			} else {
				log.warn("handleUseEvent() cannot get use user");
			}
		}

		return useEvent;
	}

	/**
	 * Compares the event with the unit's cached login. An event older than the cache is dropped,
	 * for example a cache begin of 100 against an event at 90. A repeat login by the cached user
	 * is also dropped. Otherwise the cached user is implicitly logged off before the new history
	 * is persisted.
	 */
	protected EventPersisterResult<UseCache, UseHistory> handleLogin(UseUser useUser, UseHistory useHistory,
			Properties rawEvent, Integer areaId) {
		Long userId = (useUser != null ? useUser.getId() : null);
		useHistory.setBeginAreaId(areaId);

		UseCache cachedLogin = useFacade.getCache(useHistory.getUnitId());

		if (cachedLogin != null) {
			if (cachedLogin.getBeginTime() > useHistory.getBeginTime()) {
				// this event is older then the one currently cached
				if (log.isWarnEnabled()) {
					log.warn("incoming event '" + useHistory + "' is older then current login");
				}
				return null;
			}
			// A cached session with a null user id never counts as already cached, so it is logged
			// off and replaced.
			if (cachedLogin.getUseUserId() != null && cachedLogin.getUseUserId().equals(userId)) {
				// already cached
				return null;
			}

			// log off dirty cache involved user
			handleLogoff(cachedLogin.getUseUser(), useHistory, areaId, true);
		}
		return eventPersisterFacade.persist(useHistory);
	}

	/**
	 * Detaches the cache from its unit model. Only a matching user or an implicit logoff persists
	 * the history; a mismatch removes the cache and returns null.
	 */
	protected EventPersisterResult<UseCache, UseHistory> handleLogoff(UseUser useUser, UseHistory useHistory,
			Integer areaId, boolean implicitLogoff) {

		EventPersisterResult<UseCache, UseHistory> result = null;

		UseCache dirtyCache = useFacade.getCache(useHistory.getUnitId());

		if (dirtyCache != null) {
			UnitModel unitModel = dirtyCache.getUnitModel();
			if (unitModel != null) {
				unitModel.setUseCache(null);
			}

			Long cacheUserId = dirtyCache.getUseUserId();

			if ((useUser != null && cacheUserId != null && cacheUserId == useUser.getId()) || implicitLogoff) {
				useHistory.setBeginAreaId(areaId);
				result = eventPersisterFacade.persistHistoryOnly(useHistory);
			} else {
				log.error("logoff doesn't match login. dismiss user session. login: " + dirtyCache.toString()
						+ " logoff: " + useHistory.toString());
				// remove the cache
				eventPersisterFacade.remove(dirtyCache);
			}
		} else {
			// With no cached login there is nothing to close, and null is returned.
			log.error("logoff doesn't match login. No entity for current use found.");
		}
		return result;
	}

	@Override
	public void initialize() {
		try {
			// Lookup failures are wrapped in an EJBException, so the handler cannot run with
			// missing facades or services.
			this.useEventCounter = (MonitoringMBean) ServiceFactory.getInstance().getService(MonitoringMBean.class,
					"UseEvents");
			InitialContext context = new InitialContext();
			this.useUserFacade = (UseUserAdminFacadeLocal) context.lookup("rts/UseUserAdminFacade/local");
			this.useFacade = (UseFacadeLocal) context.lookup("rts/UseFacade/local");
			this.eventPersisterFacade = (EventPersisterFacadeLocal) context.lookup("rts/EventPersisterFacade/local");
			this.infomanEventService = (InfomanEventServiceMBean) ServiceFactory.getInstance().getService(
					InfomanEventServiceMBean.class);
		} catch (Exception e) {
			log.error("UseEventHandler() runs into", e);
			throw new EJBException("EJB reference problem", e);
		}
	}

	/**
	 * The default user has the escaped key, no groups and id 0; the caller reads the stored user
	 * back by key to get its real id.
	 */
	private UseUser createUseUser(String userKey) {
		// create default user
		UseUser use = new UseUser();
		use.setKeyId(userKey);
		use.setUseGroups(Collections.EMPTY_LIST);
		use.setId(0L);
		return use;
	}

}
