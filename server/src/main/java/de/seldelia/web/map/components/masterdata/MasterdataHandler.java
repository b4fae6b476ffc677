/*
 * Listens for master data and permission change events and pushes their effects to every connected
 * map client. onMessage turns each JMS text message into a SerializableEventWrapper, and
 * updateClientView updates DataCache and the static active-state-model cache for that event type.
 * Some state model events end there when no client update is needed; otherwise updateClients walks
 * the MapProxyFactory pool and, per client, schedules a bulk update, sends per-unit stamps, or
 * shuts the client down. The active cache is static, so all instances share it; each constructor
 * seeds it from the facade, and state model events keep it current.
 */
package de.seldelia.web.map.components.masterdata;

import de.seldelia.util.observable.wrapper.PermissionVO;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.web.map.components.cache.DataCache;
import de.seldelia.web.map.components.event.MapProxy;
import de.seldelia.web.map.components.event.MapProxyFactory;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.general.jms.JMSClient;
import de.seldelia.wwt.logic.ejb.general.jms.JMSMessageListener;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeRemote;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listens for master data and permission changes and updates the connected map clients.
 */
public class MasterdataHandler extends JMSMessageListener {

	/**
	 * Log.
	 */
	private static final Log log = LogFactory.getLog(MasterdataHandler.class);

	/**
	 * ids of the currently active state models.
	 */
	private static final Set<Integer> ACTIVE_STATE_MODELS_CACHE = new HashSet<Integer>();

	/**
	 * The four reasons a client is forcibly disconnected; shutdownAirportMap maps each one to the
	 * server message key sent before removal.
	 */
	public enum ShutdownReason {
		USER_DELETED, USER_BLOCKED, ROLE_CHANGED, PASSWORD_CHANGED
	}

	/**
	 * Looked up by a fixed JNDI name in the constructor and used by getRelatedStateModels; it
	 * stays null if the lookup fails.
	 */
	private StateModelFacadeRemote stateModelFacade = null;

	/**
	 * Converts the text body of incoming JMS messages into event wrappers in onMessage.
	 */
	private MessageConverter messageConverter = MessageUtil.getMessageConverter();

	/**
	 * Only NamingException is caught here, so a failing getActiveStateModels call propagates out
	 * of the constructor.
	 */
	public MasterdataHandler() {
		try {
			InitialContext context = new InitialContext();
			this.stateModelFacade = (StateModelFacadeRemote) context.lookup("rts/StateModelFacade/remote");
			// init active state model cache
			List<StateModel> activeStateModels = this.stateModelFacade.getActiveStateModels();
			// Adds every active model id to the shared static set; because it is a HashSet, a
			// second instance adds no duplicates.
			int size = activeStateModels.size();
			for (int i = 0; i < size; i++) {
				StateModel stateModel = activeStateModels.get(i);
				ACTIVE_STATE_MODELS_CACHE.add(stateModel.getId());
			}
			log.debug("Active state models cache initialized. Cache size: " + ACTIVE_STATE_MODELS_CACHE.size());
		} catch (NamingException e) {
			log.error("StateModelListener.init() runs into NamingException", e);
		}
	}

	/**
	 * Finds the permission change relevant for the user of the given map proxy: a change of the user himself, moved
	 * units, or a change of a unit the user has permission for.
	 *
	 * @param permissionVOList
	 *            the changed permissions
	 * @param mapProxy
	 *            affected mapProxy
	 * @return the relevant permission change or null
	 */
	private PermissionVO checkClient(List<PermissionVO> permissionVOList, MapProxy mapProxy) {
		// The first matching entry wins, so list order decides which change applies. An entry with
		// unitsMoved set matches every client, whatever its user or unit.
		for (PermissionVO permissionVO : permissionVOList) {
			if (permissionVO.getUserName().equals(mapProxy.getUsername()) || permissionVO.isUnitsMoved()) {
				return permissionVO;
			}
			// Unit ids of zero or below are not tested against the client's unit permissions.
			if (permissionVO.getUnitID() > 0L && mapProxy.getUnitEventHandler().hasPermissionForUnitID(permissionVO.getUnitID())) {
				return permissionVO;
			}
		}
		return null;
	}

	/**
	 * Check if the Airport Map Flag is set.
	 *
	 * @param permissionVOList
	 *            affected PermissionVO list
	 */
	private void checkForAPMapFlagChanges(List<PermissionVO> permissionVOList) {
		// Null entries are skipped; only entries with the airport map flag set change DataCache.
		for (int i = 0; i < permissionVOList.size(); i++) {
			PermissionVO permissionVO = permissionVOList.get(i);
			if (permissionVO != null) {
				// A non-null result is the unit id whose visibility flag should be written.
				Long unitID = isAirportMapFlagSet(permissionVO);
				if (unitID != null) {
					DataCache.getInstance().setAPMapFlagByUnitID(unitID, permissionVO.isAirportMapVisible());
				}
			}
		}
	}

	/**
	 * Schedules the next bulk update at the unit event handler.
	 *
	 * @param mapProxy
	 *            affected mapProxy
	 */
	private void initUnitClientBulkUpdate(MapProxy mapProxy) {
		// Used for every change that cannot be expressed as per-unit stamps, so the client
		// refetches its units in bulk.
		mapProxy.getUnitEventHandler().scheduleNextBulkUpdate();
	}

	/**
	 * This method check if the Airport Map Flag is set.
	 *
	 * @param permissionVO
	 *            permission wrapper
	 * @return unit id if the flag is set, otherwise null
	 */
	private Long isAirportMapFlagSet(PermissionVO permissionVO) {
		// A null result means the flag is not set, which the caller treats as nothing to update.
		return permissionVO.isAirportMapFlagSet() ? permissionVO.getUnitID() : null;
	}

	/**
	 * {@inheritDoc}
	 * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
	 */
	@Override
	public void onMessage(Message message) {
		log.debug("New update of permission settings received!");
		try {
			// Non-text messages are only logged and dropped; no client is informed.
			if (message instanceof TextMessage) {
				// Conversion and client updates run on the JMS delivery thread; only JMSException
				// is caught here.
				SerializableEventWrapper event = messageConverter.convertStringToWrapper(((TextMessage) message).getText());
				updateClientView(event);
			} else {
				log.warn("MasterdataHandler received a unknown Message: " + message);
			}
		} catch (JMSException e) {
			log.error("onMessage runs into JMSException: ", e);
		}
	}

	/**
	 * shutdown airport map client for the given reason.
	 *
	 * @param mapProxy
	 *            map proxy to be shutdown
	 * @param reason
	 *            reason for shutdown
	 */
	private void shutdownAirportMap(MapProxy mapProxy, ShutdownReason reason) {
		// shutdown airport map then
		Map<String, String> eventMap = new HashMap<String, String>();
		// The map goes to the client as a server message whose key tells it why it is being
		// disconnected.
		eventMap.put("DataType", "data_type_server_messages");
		if (reason == ShutdownReason.USER_DELETED) {
			eventMap.put("ServerMessage", "ServerMessageUserDeleted");
		} else if (reason == ShutdownReason.USER_BLOCKED) {
			eventMap.put("ServerMessage", "ServerMessageBlockOutUser");
		} else if (reason == ShutdownReason.ROLE_CHANGED) {
			eventMap.put("ServerMessage", "ServerMessageRoleChanged");
		} else if (reason == ShutdownReason.PASSWORD_CHANGED) {
			eventMap.put("ServerMessage", "ServerMessagePwUserChanged");

		} else {
			// Reached only when reason is null, since all four enum constants are handled above;
			// the client is removed without a message.
			log.error("Got unhandled ShutdownReason: '" + reason + "'. Disconnect without informing client!");
			MapProxyFactory.getInstance().removeProxy(mapProxy);
			return;
		}
		// The finally block removes the proxy even when sending the message throws.
		try {
			mapProxy.sendResponse(eventMap);
		} finally {
			// finally remove the proxy.
			MapProxyFactory.getInstance().removeProxy(mapProxy);
		}
	}

	/**
	 * update the client view.
	 *
	 * @param event
	 *            server event
	 */
	@SuppressWarnings("unchecked")
	private void updateClientView(SerializableEventWrapper event) {
		// Starts empty; measurement and permission events leave it empty, and updateClients does
		// not use it for them.
		List<Long> listAffectedUnitIds = new ArrayList<Long>();
		String eventType = event.get_typeOfEvent();
		if (eventType.equals("UnitTypeNotifyMessage")) {
			if (log.isDebugEnabled()) {
				log.debug("updateClientView () - Event type: UnitTypeNotifyMessage");
			}
			UnitTypeIdentity unitType = (UnitTypeIdentity) event.getUnitTypeValue();
			// Replaces the empty list with the unit ids carried in the event.
			listAffectedUnitIds = event.getLongList();

			DataCache.getInstance().setChangedUnitType(unitType, listAffectedUnitIds);

		} else if (eventType.equals("UnitNotifyMessage") || eventType.equals("UnitNotifyMapflagMessage")) {
			if (log.isDebugEnabled()) {
				log.debug("updateClientView () - Event type: UnitNotifyMessage or UnitNotifyMapflagMessage");
			}
			List<UnitDTO> list = event.getValueList();
			// DataCache applies the changed units and returns the ids it reports as affected.
			listAffectedUnitIds = DataCache.getInstance().setChangedUnit(list);

		} else if (eventType.equals("UnitDeletedChangedNotifyMessage")) {
			if (log.isDebugEnabled()) {
				log.debug("updateClientView () - Event type: UnitDeletedChangedNotifyMessage");
			}
			List<UnitDTO> list = (List<UnitDTO>) event.getValueList();

			// Each unit's deleted flag is cached and its id collected, so the clients later get a
			// stamp per unit.
			for (int i = 0; i < list.size(); i++) {
				UnitDTO unitDTO = list.get(i);
				long unitId = unitDTO.getUnitId();
				DataCache.getInstance().setDeletedFlagByUnitID(unitId, unitDTO.isDeleted());
				listAffectedUnitIds.add(unitId);
			}

		} else if (eventType.equals("StateModelCreateMessage")) {
			if (log.isDebugEnabled()) {
				log.debug("updateClientView () - Event type: StateModelCreateMessage");
			}
			// For each related state model, the previous activity from the cache is compared with
			// the current one. The update flag stops changing once true, but the cache is still
			// updated for every model. Example: cache holds 5, event says model 5 is inactive, so
			// wasActive is true and isActive false, the client needs an update, and 5 is removed
			// from the cache.
			Object object = event.getUnitTypeValue();
			boolean updateClient = false;
			Map<Integer, Boolean> affectedStateModels = getRelatedStateModels(object);
			Iterator<Integer> iterator = affectedStateModels.keySet().iterator();
			int smId;
			Boolean smIsActive, smWasActive;
			while (iterator.hasNext()) {
				smId = iterator.next();
				smIsActive = affectedStateModels.get(smId);
				// Set.contains returns a primitive, so smWasActive is never null here.
				smWasActive = ACTIVE_STATE_MODELS_CACHE.contains(smId);
				if (!updateClient) {
					updateClient = isClientUpdateNeeded(smWasActive, smIsActive);
				}
				updateCache(smId, smWasActive, smIsActive);
			}
			if (!updateClient) {
				return;
			}

		} else if (eventType.equals("StateModelUpdateMessage")) {
			if (log.isDebugEnabled()) {
				log.debug("updateClientView () - Event type: StateModelUpdateMessage");
			}
			// Same handling as the create case: clients are informed only if some related model is
			// or was active.
			Object object = event.getUnitTypeValue();
			boolean updateClient = false;
			Map<Integer, Boolean> affectedStateModels = getRelatedStateModels(object);
			Iterator<Integer> iterator = affectedStateModels.keySet().iterator();
			int smId;
			Boolean smIsActive, smWasActive;
			while (iterator.hasNext()) {
				smId = iterator.next();
				smIsActive = affectedStateModels.get(smId);
				smWasActive = ACTIVE_STATE_MODELS_CACHE.contains(smId);
				if (!updateClient) {
					updateClient = isClientUpdateNeeded(smWasActive, smIsActive);
				}
				updateCache(smId, smWasActive, smIsActive);
			}
			if (!updateClient) {
				return;
			}

		} else if (eventType.equals("StateModelRemoveMessage")) {
			if (log.isDebugEnabled()) {
				log.debug("updateClientView () - Event type: StateModelRemoveMessage");
			}
			Object object = event.getUnitTypeValue();
			boolean updateClient = false;
			Map<Integer, Boolean> affectedStateModels = getRelatedStateModels(object);
			Iterator<Integer> iterator = affectedStateModels.keySet().iterator();
			int smId;
			Boolean smIsActive, smWasActive;
			while (iterator.hasNext()) {
				smId = iterator.next();
				smIsActive = affectedStateModels.get(smId);
				smWasActive = ACTIVE_STATE_MODELS_CACHE.contains(smId);
				// When a whole StateModel is removed, its current state is set to null, so a model
				// that was active still triggers an update and leaves the cache.
				if (object instanceof StateModel) {
					smIsActive = null;
				}
				if (!updateClient) {
					updateClient = isClientUpdateNeeded(smWasActive, smIsActive);
				}
				updateCache(smId, smWasActive, smIsActive);
			}
			if (!updateClient) {
				return;
			}

		} else if (eventType.equals("MeasurementCreateMessage")) {
			if (log.isDebugEnabled()) {
				log.debug("updateClientView () - Event type: MeasurementCreateMessage");
			}

		} else if (eventType.equals("MeasurementUpdateMessage")) {
			if (log.isDebugEnabled()) {
				log.debug("updateClientView () - Event type: MeasurementUpdateMessage");
			}

		} else if (eventType.equals("MeasurementRemoveMessage")) {
			if (log.isDebugEnabled()) {
				log.debug("updateClientView () - Event type: MeasurementRemoveMessage");
			}

		} else if (eventType.equals("ViewPermissionUpdateMessage")) {
			if (log.isDebugEnabled()) {
				log.debug("updateClientView () - Event type: ViewPermissionUpdateMessage");
			}
			// The airport map flags are cached here; each client's own reaction to the permission
			// list is decided in updateClients.
			List<PermissionVO> permissionVOList = event.getPermissionVOList();
			checkForAPMapFlagChanges(permissionVOList);
		}

		// inform the clients.
		this.updateClients(event, listAffectedUnitIds);

	}

	/**
	 * @param event
	 *            the event object
	 * @param listAffectedUnitIds
	 *            list of unit ids affected.
	 */
	private void updateClients(SerializableEventWrapper event, List<Long> listAffectedUnitIds) {
		String eventType = event.get_typeOfEvent();
		Map<String, MapProxy> clientPool = MapProxyFactory.getInstance().getMapProxyPool();
		// With no connected clients nothing is sent, although the caches above were already
		// updated.
		if (clientPool.isEmpty()) {
			return;
		}
		Iterator<MapProxy> it = clientPool.values().iterator();
		while (it.hasNext()) {
			MapProxy mapProxy = it.next();
			// first check state model events
			if (eventType.equals("StateModelCreateMessage") || eventType.equals("StateModelUpdateMessage")
					|| eventType.equals("StateModelRemoveMessage")) {
				// State model and measurement events give every client a bulk update, whatever its
				// units.
				initUnitClientBulkUpdate(mapProxy);
				continue;
			} else if (eventType.equals("MeasurementCreateMessage") || eventType.equals("MeasurementUpdateMessage")
					|| eventType.equals("MeasurementRemoveMessage")) {
				initUnitClientBulkUpdate(mapProxy);
				continue;
			}

			if (eventType.equals("ViewPermissionUpdateMessage")) {
				List<PermissionVO> permissionVOList = event.getPermissionVOList();
				// Clients with no relevant permission change are left alone.
				PermissionVO permissionVO = checkClient(permissionVOList, mapProxy);
				if (permissionVO == null) {
					continue;
				}

				// The checks run in this order, so a deleted user is reported as deleted even if
				// also blocked, and only the first matching reason is sent.
				if (permissionVO.isUserDeleted()) {
					shutdownAirportMap(mapProxy, ShutdownReason.USER_DELETED);
					continue;
				} else if (permissionVO.isBlockOutUser()) {
					shutdownAirportMap(mapProxy, ShutdownReason.USER_BLOCKED);
					continue;
				} else if (permissionVO.isUserPwChanged()) {
					shutdownAirportMap(mapProxy, ShutdownReason.PASSWORD_CHANGED);
					continue;
				} else if (permissionVO.isRoleChanged()) {
					shutdownAirportMap(mapProxy, ShutdownReason.ROLE_CHANGED);
					continue;
				}

				// A relevant change that is no shutdown reason triggers a bulk update instead.
				initUnitClientBulkUpdate(mapProxy);
				continue;
			}
			// Apart from deleted-unit and map-flag events, which reach every client, a client is
			// skipped unless its unit handler reports it is affected by the listed unit ids.
			if (!eventType.equals("UnitDeletedChangedNotifyMessage") && !mapProxy.getUnitEventHandler().isAffectedFromChangedUnitType(
					listAffectedUnitIds) && !eventType.equals("UnitNotifyMapflagMessage")) {
				continue;
			}

			// Now check unit events
			if (eventType.equals("UnitNotifyMessage") || eventType.equals("UnitNotifyMapflagMessage")
					|| eventType.equals("UnitDeletedChangedNotifyMessage")) {
				// Each non-null affected unit id is sent to the client as a separate stamp.
				if (listAffectedUnitIds != null) {
					for (int i = 0; i < listAffectedUnitIds.size(); i++) {
						Long unitId = listAffectedUnitIds.get(i);
						if (unitId != null) {
							mapProxy.getUnitEventHandler().sendStampToClient(unitId);
						}
					}
				}
			} else if (eventType.equals("UnitTypeNotifyMessage")) {
				// A changed unit type may alter many units at once, so the client gets a bulk
				// update instead of stamps.
				initUnitClientBulkUpdate(mapProxy);
			}
		}
	}

	/**
	 * @param client
	 *            the JMS client, not used
	 */
	public void setJMSClient(@SuppressWarnings("unused") JMSClient client) {
		// nothing to do
	}

	/**
	 * Maps each state model id related to the changed object to its current activity; null and
	 * unknown objects give an empty map. A ResourceString key such as "state.12" yields every
	 * model whose state list holds 12, while "stateModel.3" yields model 3 alone.
	 */
	private Map<Integer, Boolean> getRelatedStateModels(final Object object) {
		Map<Integer, Boolean> possibleStateModels = new HashMap<Integer, Boolean>();
		if (object == null) {
			return possibleStateModels;
		}
		if (object instanceof StateModel) {
			StateModel stateModel = (StateModel) object;
			possibleStateModels.put(stateModel.getId(), stateModel.isActive());
		} else if (object instanceof State) {
			State state = (State) object;
			int smId = state.getStateModelId();
			possibleStateModels.put(smId, this.stateModelFacade.isStateModelActive(smId));
		} else if (object instanceof ResourceString) {
			ResourceString resource = (ResourceString) object;
			String key = resource.getPk();
			// A key without a dot gives an empty map.
			if (key.contains(".")) {
				// StringUtils.split drops empty tokens, so for "state.x.12" the type is "state"
				// and the id is 12; middle parts are ignored.
				String[] keyParts = StringUtils.split(key, ".");
				String type = keyParts[0];
				String idString = keyParts[keyParts.length - 1];
				// A last key part that is not an int ends the lookup with an empty map.
				int id = -1;
				try {
					id = Integer.parseInt(idString);
				} catch (Throwable e) {
					// wrong key
					return possibleStateModels;
				}
				if (type.equals("state")) {
					Map<Integer, List<Integer>> stateModelMap = this.stateModelFacade.getStateModelMap();
					Iterator<Integer> iterator = stateModelMap.keySet().iterator();
					int smId;
					List<Integer> statesList;
					while (iterator.hasNext()) {
						smId = iterator.next();
						statesList = stateModelMap.get(smId);
						if (statesList.contains(id)) {
							possibleStateModels.put(smId, this.stateModelFacade.isStateModelActive(smId));
						}
					}
				} else if (type.equals("stateModel")) {
					possibleStateModels.put(id, this.stateModelFacade.isStateModelActive(id));
				} else {
					log.warn("Found changed resource for state model which is neither a state nor a state model resource: ResourcePK="
							+ key);
				}
			}
		} else {
			log.warn("Can not get related state model for given object: " + object);
		}
		return possibleStateModels;
	}

	/**
	 * Returns true when a model is active now or was active before, with null meaning unknown or
	 * removed. Examples: false to false gives false, true to false gives true, false to true gives
	 * true, and null to null gives false.
	 */
	private boolean isClientUpdateNeeded(final Boolean previouslyActive, final Boolean currentlyActive) {
		if (currentlyActive == null && previouslyActive == null) {
			return false;
		} else if (currentlyActive == null) {
			return previouslyActive;
		} else if (previouslyActive == null) {
			return currentlyActive;
		} else if (currentlyActive) {
			return true;
		}
		return previouslyActive;
	}

	/**
	 * Adds the id when a model becomes active and removes it when it becomes inactive or null; an
	 * unchanged state leaves the cache as it is.
	 */
	private void updateCache(final int smId, final Boolean smWasActive, final Boolean smIsActive) {
		if (smIsActive != null && smIsActive && (smWasActive == null || !smWasActive)) {
			ACTIVE_STATE_MODELS_CACHE.add(smId);
		} else if ((smIsActive == null || !smIsActive) && (smWasActive != null && smWasActive)) {
			ACTIVE_STATE_MODELS_CACHE.remove(smId);
		}

	}
}
