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
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * The strict pool keeps at most 30 instances of this bean; a caller waits up to 10000 ms (10
 * seconds) for a free instance.
 */
@Stateless(name = "NotificationAdministrationFacade")
@Remote(NotificationAdministrationFacadeRemote.class)
@Local(NotificationAdministrationFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/NotificationAdministrationFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/NotificationAdministrationFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class NotificationAdministrationFacadeBean
        implements NotificationAdministrationFacadeLocal, NotificationAdministrationFacadeRemote {

    private static final Log logger = LogFactory.getLog(NotificationAdministrationFacadeBean.class);
    @EJB
    private UnitFacadeLocal unitFacade = null;
    @EJB
    private StateModelFacadeLocal stateModelFacade;
    @PersistenceContext(unitName = "rts")
    private EntityManager em = null;
    private NotificationDAO notificationDAO = null;

    /**
     * The entity manager is injected only after construction, so the DAO has to be built here
     * rather than in a constructor or field initializer.
     */
    @PostConstruct
    public void ejbCreate() throws CreateException {
        notificationDAO = NotificationDAO.newInstance(em);
    }

    /**
     * Return all notifications from the database.
     */
    @Override
    @Business(viewType = "both")
    public List<Notification> getAllNotifications() {
        return notificationDAO.findAll();
    }

    /**
     * Return a notification from the database selected by id.
     *
     * @param id The id of the notification to find.
     * @return The notification if found, else null.
     */
    @Override
    @Business(viewType = "both")
    public Notification getNotificationById(long id) {
        return notificationDAO.findByPrimaryKey(id);
    }

    /**
     * Save a given notification into the database.
     */
    @Override
    @Business(viewType = "both")
    public boolean saveNotification(Notification value) throws DuplicateKeyException {

        // Ids are checked before insert so that a second save with the same id raises
        // DuplicateKeyException.
        if (notificationDAO.findByPrimaryKey(value.getId()) != null) {
            throw new DuplicateKeyException("A notification with this id already exists");
        }
        notificationDAO.createEntity(value);
        return true;
    }

    /**
     * Update a notification with the given value.
     */
    @Override
    @Business(viewType = "both")
    public boolean updateNotification(Notification value) {

        notificationDAO.updateEntity(value);
        return true;
    }

    /**
     * Delete a notification from the database.
     *
     * @param notificationId the id of the notification to delete
     */
    @Override
    @Business(viewType = "both")
    public boolean deleteNotification(long notificationId) {
        // A missing id makes getNotificationById return null, and that null goes straight to
        // removeEntity.
        notificationDAO.removeEntity(getNotificationById(notificationId));
        return true;
    }

    /**
     * This method delivers the replacement for a parameter which is stored as a reference inside the NotificationRule value String
     *
     * @param key the column name of the NotificationRule to be used
     * @param parameter the referenced value
     * @return the display value for the parameter
     */
    @Override
    @Business(viewType = "both")
    public String getNotifyRuleParameterValue(String key, String parameter) {
        // Every branch that does not return early falls back to "key.parameter". For example, key
        // "unit" with parameter "abc" gives "unit.abc". The initial "unknown" is never returned.
        String value = "unknown";

        if ("warning".equals(key)) {
            // parameter is a notification id
            try {
                int intParam = Integer.parseInt(parameter);

                Notification notificationValue = getNotificationById(intParam);
                if (notificationValue != null) {
                    value = notificationValue.getDefaultName();
                } else {
                    value = key + "." + parameter;
                }
            } catch (NumberFormatException e) {
                logger.debug("Integer.parseInt(parameter) runs into" + e.getMessage());
                value = key + "." + parameter;
            }

        } else if ("unit".equals(key)) {
            // parameter is a unitId
            try {
                int unitId = Integer.parseInt(parameter);

                // The "unit" and "unitGroup" keys resolve the same way, because both store a unit
                // id.
                UnitDTO unitDTO = unitFacade.getUnitDTO(unitId);
                if (unitDTO != null) {
                    value = unitDTO.getUnitName();
                } else {
                    value = key + "." + parameter;
                }
            } catch (NumberFormatException e) {
                logger.debug("Integer.parseInt(parameter) runs into" + e.getMessage());
                value = key + "." + parameter;
            }

        } else if ("unitGroup".equals(key)) {
            // parameter is a unit id
            try {
                int unitId = Integer.parseInt(parameter);

                UnitDTO unitDTO = unitFacade.getUnitDTO(unitId);
                if (unitDTO != null) {
                    value = unitDTO.getUnitName();
                } else {
                    value = key + "." + parameter;
                }
            } catch (NumberFormatException e) {
                logger.debug("Integer.parseInt(parameter) runs into" + e.getMessage());
                value = key + "." + parameter;
            }
        } else if ("statusModelId".equals(key)) {
            // parameter is a statusModel id
            return "stateModel." + parameter;
        } else if ("statusId".equals(key)) {
            // parameter is a State id
            return "state." + parameter;
        } else {
            logger.warn("unknown key: '" + key + "'");
            value = key + "." + parameter;
        }

        return value;
    }

    /**
     * Describes how the editor should ask for a rule parameter. Each key maps to a dropdown or a
     * text box, and a dropdown carries a map from display label to stored id. Unknown keys get a
     * text box.
     */
    @Override
    @Business(viewType = "both")
    public ParameterDetails getNotifyParameterDetails(String key, String initValue) {
        ParameterDetails parameterDetails = new ParameterDetails();
        if ("warning".equals(key)) {
            parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);
            List<Notification> notificationValues = getAllNotifications();
            // The map is keyed by display name, so notifications sharing a default name collapse
            // into one entry. The one put last wins.
            HashMap<String, Object> defaultValueMap = new HashMap<String, Object>(notificationValues.size());
            for (int i = 0; i < notificationValues.size(); i++) {
                Notification notificationValue = notificationValues.get(i);
                defaultValueMap.put(notificationValue.getDefaultName(), notificationValue.getId());
            }
            parameterDetails.setDefaultValueMap(defaultValueMap);
            parameterDetails.setUsesDefaultValueMap(true);
        } else if ("unit".equals(key)) {
            parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);

            /* get all units which have a unit type */
            UnitDTOList unitDTOList = unitFacade.getUnits(true, true);

            HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
            for (int i = 0; i < unitDTOList.size(); i++) {
                UnitDTO unitDTO = unitDTOList.get(i);
                // Units with equal names overwrite one another in the dropdown map.
                defaultValueMap.put(unitDTO.getUnitName(), unitDTO.getUnitId());
            }
            parameterDetails.setDefaultValueMap(defaultValueMap);
            parameterDetails.setUsesDefaultValueMap(true);

        } else if ("unitGroup".equals(key)) {
            parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);

            /* get all units which do not have a unit type */
            UnitDTOList unitDTOList = unitFacade.getUnits(false, true);

            HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
            for (int i = 0; i < unitDTOList.size(); i++) {
                UnitDTO unitDTO = unitDTOList.get(i);
                defaultValueMap.put(unitDTO.getUnitName(), unitDTO.getUnitId());
            }
            parameterDetails.setDefaultValueMap(defaultValueMap);
            parameterDetails.setUsesDefaultValueMap(true);
        } else if ("email".equals(key)) {
            parameterDetails.setParameterInputType(ParameterInputType.TEXTBOX);
            parameterDetails.setUsesDefaultValue(true);
        } else if ("statusModelId".equals(key)) {
            // parameter is a statusModel id. get all the available models and stores them as DropDown
            parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);

            HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
            // ids are prefixed so that state ids cannot be confused with state model ids
            String stateIdPrefix = "stateModel.";

            List<StateModel> stateModels = stateModelFacade.getStateModels();
            for (StateModel stateModel : stateModels) {
                // The label is the prefixed id rather than a name, and setUseResourceBundle(true)
                // marks labels for lookup in a resource bundle. For example, id 3 gives label
                // "stateModel.3" with value 3L.
                defaultValueMap.put(stateIdPrefix+String.valueOf(stateModel.getId()), Long.valueOf(stateModel.getId()));
            }

            parameterDetails.setDefaultValueMap(defaultValueMap);
            parameterDetails.setUsesDefaultValueMap(true);
            parameterDetails.setUseResourceBundle(true);
        } else if ("statusId".equals(key)) {
            // initValue is a state model id. get all its states and stores them as DropDown
            parameterDetails.setParameterInputType(ParameterInputType.DROPDOWN);

            HashMap<String, Object> defaultValueMap = new HashMap<String, Object>();
            // ids are prefixed so that state ids cannot be confused with state model ids
            String stateIdPrefix = "state.";

            // get all states belonging to the given state model
            StateModel stateModel = stateModelFacade.getStateModel(Integer.parseInt(initValue));
            List<State> states = stateModel.getStates();

            for (State state : states) {
                // For example, state 7 gives label "state.7" with value 7L. This matches the key
                // form used in getNotifyRuleParameterValue.
                defaultValueMap.put(stateIdPrefix+String.valueOf(state.getId()), Long.valueOf(state.getId()));
            }

            parameterDetails.setDefaultValueMap(defaultValueMap);
            parameterDetails.setUsesDefaultValueMap(true);
            parameterDetails.setUseResourceBundle(true);
        } else {
            logger.debug("unknown key: '" + key + "'");
            parameterDetails.setParameterInputType(ParameterInputType.TEXTBOX);
            parameterDetails.setUsesDefaultValue(true);
        }

        return parameterDetails;
    }
}
