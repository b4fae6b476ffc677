package de.seldelia.wwt.logic.ejb.general.notification;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeLocal;
import de.seldelia.wwt.logic.web.common.ParameterDetails;
import de.seldelia.wwt.logic.web.common.ParameterInputType;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Methods to administrate notifications used in NotificationRules
 */
@Stateless(name = "NotificationAdministrationFacade")
@Remote(NotificationAdministrationFacadeRemote.class)
@Local(NotificationAdministrationFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/NotificationAdministrationFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/NotificationAdministrationFacade")
public class NotificationAdministrationFacadeBean implements NotificationAdministrationFacadeLocal, NotificationAdministrationFacadeRemote {

	private static final Log logger = LogFactory.getLog(NotificationAdministrationFacadeBean.class);
	// The UnitFacade is used to get all units
	@EJB
	private UnitFacadeLocal unitFacade = null;
	
	@EJB
	private StateModelFacadeLocal stateModelFacade;

	/** The EntityManager is used to manage all data */
	@PersistenceContext(unitName = "rts")
	private EntityManager em = null;

	/** DAO for accessing Notification data */
	private NotificationDAO notificationDAO = null;

	/** Well-known constructor (initialization of DAOs) */
	@PostConstruct
	public void ejbCreate() throws CreateException {
		// Runs after injection, so em is already set; every business method relies on the DAO
		// built here.
		notificationDAO = NotificationDAO.newInstance(em);
	}

	/**
	 * @return All NotificationValue objects
	 */
	@Override
	@Business(viewType = "both")
	public List<Notification> getAllNotifications() {
		return notificationDAO.findAll();
	}

	/**
	 * @param id
	 *            The id of the Notification
	 * @return Notification object
	 */
	@Override
	@Business(viewType = "both")
	public Notification getNotificationById(long id) {
		// Returns null when no row matches; saveNotification and getNotifyRuleParameterValue rely
		// on that.
		return notificationDAO.findByPrimaryKey(id);
	}

	/**
	 * @param value
	 *            the Notification values creates
	 * @throws DuplicateKeyException
	 *             if Notification value still exists
	 * @return true if value was saved successfully
	 */
	@Override
	@Business(viewType = "both")
	public boolean saveNotification(Notification value) throws DuplicateKeyException {
		// check if value still exists
		if (notificationDAO.findByPrimaryKey(value.getId()) != null) {
			// Checked before createEntity, so an existing id is reported here and nothing is
			// written; value must not be null.
			throw new DuplicateKeyException("A notification with this id already exists");
		}
		// create new key value pair
		notificationDAO.createEntity(value);
		// Always true; a duplicate id is reported only through the exception.
		return true;
	}

	/**
	 * Updates persistent Notification object
	 * 
	 * @param value
	 *            Updated Notification object
	 * @return true
	 */
	@Override
	@Business(viewType = "both")
	public boolean updateNotification(Notification value) {
		notificationDAO.updateEntity(value);
		// Always true, whatever updateEntity does.
		return true;
	}

	/**
	 * Deletes a notification
	 * @param notificationId
	 * 			the id of the notification to delete
	 */
	@Override
	@Business(viewType = "both")
	public boolean deleteNotification(long notificationId) {
		// The entity is looked up first because removeEntity takes the object, not the id; an
		// unknown id hands null on.
		notificationDAO.removeEntity(getNotificationById(notificationId));
		return true;
	}

	/**
	 * get the name of the object which belongs to a parameter-key and a parameter-value
	 */
	@Override
	@Business(viewType = "both")
	public String getNotifyRuleParameterValue(String key, String parameter) {
		String value = "unknown";
		if("warning".equals(key) ) {
			// the parameter for an warning is an notification-object, so we return the name of this notification
			try {
				// parameter holds an id; a null or non-numeric value lands in the catch and yields
				// "warning.x" for parameter "x".
				int intParam = Integer.parseInt(parameter);
				Notification notificationValue = getNotificationById(intParam);
				if(notificationValue != null) {
					value = notificationValue.getDefaultName();
				} else {
					// Fallback label when no notification has this id, e.g. "warning.42".
					value = key + "." + parameter;
				}
			} catch (NumberFormatException e) {
				logger.debug("Integer.parseInt(parameter) runs into" + e.getMessage());
				value = key + "." + parameter;
			}
		} else if("unit".equals(key)) {
			// the parameter for an unit is an unit-object, so we return the name of this unit
			try {
				int unitId = Integer.parseInt(parameter);
				UnitDTO unitDTO = unitFacade.getUnitDTO(unitId);
				if(unitDTO != null) {
					value = unitDTO.getUnitName();
				} else {
					value = key + "." + parameter;
				}
			} catch (NumberFormatException e) {
				logger.debug("Integer.parseInt(parameter) runs into" + e.getMessage());
				value = key + "." + parameter;
			}		
		} else if("unitGroup".equals(key)) {
			// the parameter for an unitgroup is an unit-object, so we return the name of this unitgroup
			try {
				// A unit group is looked up through the same getUnitDTO call as a single unit.
				int unitId = Integer.parseInt(parameter);
				UnitDTO unitDTO = unitFacade.getUnitDTO(unitId);
				if(unitDTO != null) {
					value = unitDTO.getUnitName();
				} else {
					value = key + "." + parameter;
				}
			} catch (NumberFormatException e) {
				logger.debug("Integer.parseInt(parameter) runs into" + e.getMessage());
				value = key + "." + parameter;
			}	
		}else if("statusModelId".equals(key)) {
			//statusModelId is in this case a dropbox with fix entries and we used an resource-bundle for the dropbox entries
			return "stateModel." + parameter;
		} else if("statusId".equals(key)) {
			//statusId is in this case a dropbox with fix entries and we used an resource-bundle for the dropbox entries
			return "state." + parameter;
		} else {
			// Unknown keys are logged at warn here but only at debug in getNotifyParameterDetails.
			logger.warn("unknown key: '" + key + "'");
			value = key + "." + parameter;
		}
		return value;
	}
	
	/**
	 * Describes how a rule parameter is offered: a dropdown of name-to-id entries or a text box.
	 * initValue is read only for statusId.
	 */
	@Override
	@Business(viewType = "both")
	public ParameterDetails getNotifyParameterDetails(String key, String initValue) {
		ParameterDetails parameterDetails = new ParameterDetails();
		
		if("warning".equals(key)){
			parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);
			//warning must be an int value (the id of an notification)
			List<Notification> notificationValues = this.getAllNotifications();
			//Attention, this value must be packed in an extra class
			HashMap<String, Object> defaultValueMap = new HashMap<String, Object>(notificationValues.size());
			// Keyed by display name, so notifications sharing a default name collapse to the last
			// one read.
			for(int i = 0; i < notificationValues.size(); i++) {
				Notification notificationValue = notificationValues.get(i);
				defaultValueMap.put(notificationValue.getDefaultName(), notificationValue.getId());
			}
			parameterDetails.setDefaultValueMap(defaultValueMap);
			parameterDetails.setUsesDefaultValueMap(true);
		}else if("unit".equals(key)) {
			// Same as unitGroup except for the first getUnits argument; units with the same name
			// overwrite earlier entries.
			parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);
			//unit must be an int value (the id of an unit)
			UnitDTOList unitDTOList = unitFacade.getUnits(true, true);
			HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
			for(int i = 0; i < unitDTOList.size(); i++) {
				UnitDTO unitDTO = unitDTOList.get(i);
				defaultValueMap.put(unitDTO.getUnitName(), unitDTO.getUnitId());
			}
			parameterDetails.setDefaultValueMap(defaultValueMap);
			parameterDetails.setUsesDefaultValueMap(true);
		}else if("unitGroup".equals(key)) {
			parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);
			//unit must be an int value (the id of an unit)
			UnitDTOList unitDTOList = unitFacade.getUnits(false, true);
			HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
			for(int i = 0; i < unitDTOList.size(); i++) {
				UnitDTO unitDTO = unitDTOList.get(i);
				defaultValueMap.put(unitDTO.getUnitName(), unitDTO.getUnitId());
			}
			parameterDetails.setDefaultValueMap(defaultValueMap);
			parameterDetails.setUsesDefaultValueMap(true);
		}else if("email".equals(key)) {
			parameterDetails.setParameterInputType(ParameterInputType.TEXTBOX);
			parameterDetails.setUsesDefaultValue(true);
		}else if("statusModelId".equals(key)) {
			parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);
			HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
			String stateIdPrefix = "stateModel.";
			//this data is only for translation via resourcebundle
			List<StateModel> stateModels = stateModelFacade.getStateModels();
			for (Iterator iterator = stateModels.iterator(); iterator.hasNext();) {
				StateModel stateModel = (StateModel) iterator.next();
				// Keys are resource-bundle keys, not names; values are ids widened to long, e.g.
				// id 3 maps "stateModel.3" to 3L.
				defaultValueMap.put(stateIdPrefix + Integer.toString(stateModel.getId()), (long) stateModel.getId());
			}
			parameterDetails.setDefaultValueMap(defaultValueMap);
			parameterDetails.setUsesDefaultValueMap(true);
			parameterDetails.setUseResourceBundle(true);
		}else if("statusId".equals(key)) {
			// the initValue must fit to the stateModel, for which we want the state
			// if there is no stateModel, we must handles this in a right way (this can be easy, because if we have not a stateModel, we have not states)
			parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);
			HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
			String stateIdPrefix = "state.";
				// initValue must be a numeric state model id; null or non-numeric input throws
				// NumberFormatException out of this method, and a model with that id must exist
				// because its states are read directly.
				StateModel stateModel = stateModelFacade.getStateModel(Integer.parseInt(initValue));
				List<State> states = stateModel.getStates();
				for (Iterator iterator = states.iterator(); iterator.hasNext();) {
					State state = (State) iterator.next();
					// Same key scheme as the state models, e.g. state id 7 maps "state.7" to 7L.
					defaultValueMap.put(stateIdPrefix + Integer.toString(state.getId()), (long) state.getId());
				}
				parameterDetails.setDefaultValueMap(defaultValueMap);
				parameterDetails.setUsesDefaultValueMap(true);
				parameterDetails.setUseResourceBundle(true);
		}else {
			logger.debug("unknown key: '" + key + "'");
			// Unknown keys fall back to a text box with a default value.
			parameterDetails.setParameterInputType(ParameterInputType.TEXTBOX);
			parameterDetails.setUsesDefaultValue(true);
		}
		
		
		return parameterDetails;
		
	}
}
