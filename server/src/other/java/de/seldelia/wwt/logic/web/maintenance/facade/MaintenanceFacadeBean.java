/*
 * Stateless session bean for the maintenance views, with three services. It lists units with their
 * current state and adds a placeholder state for units that have none. It forecasts maintenance
 * from engine running durations summed over all history and over a recent flashback window. It
 * applies a state change edited in the view, either by updating the remark in the current state
 * cache and writing an audit entry, or, when that path fails, by posting a state event. No call
 * order is required between the methods, and they share no mutable state apart from the injected
 * facades.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.helper.UnitListFactory;
import de.seldelia.wwt.logic.web.currentData.CurrentDataFacadeLocal;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;
import de.seldelia.wwt.logic.web.summarizedData.SummarizedDataFacadeLocal;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * The local and remote views share one JNDI name.
 */
@Stateless(name = "MaintenanceFacade")
@Remote(MaintenanceFacadeRemote.class)
@Local(MaintenanceFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/MaintenanceFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/MaintenanceFacade")
public class MaintenanceFacadeBean implements MaintenanceFacadeLocal, MaintenanceFacadeRemote {

    private static final long serialVersionUID = 579464487356469008L;

    /** Logger of this class. */
    private static final Log logger = LogFactory.getLog(MaintenanceFacadeBean.class);

    /** Audit Application Module. */
    private static final ModuleType AUDIT_APPLICATION = ModuleType.WEB;

    /** Summarized Data Facade Instance */
    @EJB
    private SummarizedDataFacadeLocal summarizedDataFacade = null;

    /** Current Data Facade Instance */
    @EJB
    private CurrentDataFacadeLocal currentDataFacade = null;

    /** Informant Facade Instance. */
    @EJB
    private InformantFacadeLocal informantFacade = null;

    /** Audit Facade Instance. */
    @EJB
    private AuditFacadeLocal auditFacade = null;

    /** Event Facade Instance. */
    @EJB
    private EventFacadeLocal eventFacade = null;

    /** Current State Facade Instance. */
    @EJB
    private CurrentStateFacadeLocal currentStateFacade = null;

    /** Unit Facade Instance. */
    @EJB
    private UnitFacadeLocal unitFacade = null;

    // StateModelIds and StateIds needed for maintenance forecast
    private static final int engineStateModel = 2010;
    /**
     * The durations of these two running states are added together wherever runtime is computed.
     */
    private static final int engineStateRunsNecessarily = 2012;
    private static final int engineStateRunsUnnecessarily = 2013;
    /**
     * State model id of the out-of-order state model.
     */
    private static final int outOfOrderStateModel = 2090;

    // METHODS of Maintenance Facade Local
    @Override
    @Business(viewType="both")
    public List<StateDTO> getUnitsWithCurrentState(ReportSelectionDTO selectionDTO, int stateModelId) {
        // Holds one current state DTO per unit that has current state data.
        List<StateDTO> stateDTOs = currentDataFacade.getCurrentStateData(selectionDTO, stateModelId, null, ExtendedDTOData.getSTATEDATA());

        // The cast requires the selection to be a UnitReportSelectionDTO; any other type throws
        // ClassCastException.
        Collection<UnitModel> unitDTOs = UnitListFactory.generateUnitModelList((UnitReportSelectionDTO) selectionDTO);

        // Add units without current state data with an unknown state
        int unknownState = -1;
        // Every placeholder uses the id 0.
        long id = 0L;
        Map<Long, StateDTO> map = new HashMap<Long, StateDTO>();
        // Keyed by unit id, so if two DTOs share a unit, the later one wins.
        for (StateDTO dto: stateDTOs)
            map.put(dto.getUnitId(), dto);
        for (UnitModel dto: unitDTOs) {
            // A unit without current data gets a placeholder with state -1, all times set to 0,
            // state id after set to 0, an empty remark, no areas and both trust flags false.
            if (!map.containsKey(dto.getUnitId()))
                map.put(dto.getUnitId(), DTOFactory.buildStateDTO(id, 0L, 0L, 0L, 0L, 0L, 0L, unknownState, stateModelId, 0, "", null, null, false, false, DTOFactory.buildUnitDTO(dto)));
        }
        // HashMap values have no defined order, so callers should not rely on the order of the
        // list.
        return new ArrayList<StateDTO>(map.values());
    }


    @Override
    @Business(viewType="both")
    public List<MaintenanceForecastDTO> getMaintenanceForecastDTO(ReportSelectionDTO selectionDTO, int flashbackDays, int forecastDays) {
        if(logger.isDebugEnabled())
            logger.debug("getMaintenanceForecastDTO() called ");
        long executionTime = System.currentTimeMillis();

        // collect time to be considered
        if(logger.isDebugEnabled())
            logger.debug("Maintenance Forecast: retrieving runtimes...");
        // Works on a copy so the caller's selection interval stays unchanged.
        ReportSelectionDTO totalSelectionDTO = selectionDTO.copy();
        // The window runs from epoch 0 until now, which gives the whole history used for total
        // runtime.
        totalSelectionDTO.setInterval(new Interval(0, System.currentTimeMillis()));
        StatusDurationsDTOList totalRuntimeList = summarizedDataFacade.getStateDurations(totalSelectionDTO, engineStateModel, false);
        if(logger.isDebugEnabled())
            logger.debug("Maintenance Forecast: generating flashback list...");
        DateTime dateTimeNow = new DateTime();
        DateTime dateTimeFlashback = dateTimeNow.minusDays(flashbackDays);
        ReportSelectionDTO flashSelectionDTO = selectionDTO.copy();
        // The window runs from now minus flashbackDays until now; these durations give the recent
        // daily average.
        flashSelectionDTO.setInterval(new Interval(dateTimeFlashback.getMillis(), System.currentTimeMillis()));
        StatusDurationsDTOList flashbackList = summarizedDataFacade.getStateDurations(flashSelectionDTO, engineStateModel, false);

        // generate flashback Map
        HashMap<Long, StateDurationsDTO> unitFlashbackMap = new HashMap<Long, StateDurationsDTO>();
        // Indexes the flashback durations by unit id so each unit in the total list can find its
        // entry.
        for (int i=0; i<flashbackList.size(); i++) {
            StateDurationsDTO dto = flashbackList.get(i);
            unitFlashbackMap.put(dto.getUnitId(), dto);
        }

        // calculate forecast
        UnitContainerListBase<MaintenanceForecastDTO> forecastDtoList = DTOListFactory.buildUnitContainerListBase(selectionDTO);
        for (int i=0; i<totalRuntimeList.size(); i++) {
            StateDurationsDTO totalRuntimeDto = totalRuntimeList.get(i);
            UnitModel unitModel = totalRuntimeDto.getUnitModel();
            // Entries without a unit model are skipped and produce no forecast row.
            if (unitModel != null) {
                float averageRuntimeHours = 0F;
                // look for corresponding flashback-dto entry
                StateDurationsDTO dtoFlashback = unitFlashbackMap.get(unitModel.getUnitId());
                if(dtoFlashback != null) {
                    // average runtime per day in hours = flashback runtime of both running states / flashback days
                    averageRuntimeHours = ((float) dtoFlashback.getDuration(engineStateRunsUnnecessarily)
                            + dtoFlashback.getDuration(engineStateRunsNecessarily)) / flashbackDays / (1000 * 60 * 60);
                    // round to two digits after commas
                    averageRuntimeHours = (float) Math.round(averageRuntimeHours * 100F) / 100F;
                }

                // total runtime in hours
                long totalRuntime = (totalRuntimeDto.getDuration(engineStateRunsUnnecessarily)
                        + totalRuntimeDto.getDuration(engineStateRunsNecessarily) + unitModel.getOperativeTimeOffset());
                // Rounds to the nearest hour. For example, 5,400,000 ms is 1.5 hours and rounds to
                // 2.
                long totalRuntimeHours = Math.round(totalRuntime / (1000 * 60 * 60f));
                // getNextMaintenance() is treated as the runtime hour at which maintenance is due.
                // For example, 500 minus 480 leaves 20 hours.
                long availableRuntimeHours = unitModel.getNextMaintenance() - totalRuntimeHours;
                // Zero remaining hours already counts as overdue.
                boolean overdue = availableRuntimeHours <= 0f;

                // These are the defaults when no average exists and the unit is not overdue: 9999
                // days and no date.
                int daysToMaintenance = 9999;
                long maintenanceDateMillis = 0;
                if(averageRuntimeHours != 0) {
                    // For example, 20 hours left at 2.5 hours per day gives 8 days. A negative
                    // remainder gives negative days and a date in the past.
                    daysToMaintenance = Math.round(availableRuntimeHours / averageRuntimeHours);
                    DateTime maintenanceDate = dateTimeNow.plusDays(daysToMaintenance);
                    maintenanceDateMillis = maintenanceDate.getMillis();
                } else if (overdue) {
                    daysToMaintenance = 0;
                    maintenanceDateMillis = dateTimeNow.getMillis();
                }
                // Overdue rows with negative days pass whenever forecastDays is not negative. Rows
                // with the 9999 default pass only if forecastDays is at least 9999.
                if(daysToMaintenance <= forecastDays) {
                    MaintenanceForecastDTO forecastDTO = DTOFactory.buildMaintenanceForecastDTO(unitModel, totalRuntimeHours, availableRuntimeHours, overdue, averageRuntimeHours, daysToMaintenance, maintenanceDateMillis);
                    forecastDtoList.add(forecastDTO);
                }
            }
        }
        // Records the milliseconds spent in this method on the returned list.
        forecastDtoList.setExecutionTime(System.currentTimeMillis() - executionTime);
        return forecastDtoList;
    }

    /**
     * Returns true only when a cache entry exists for the unit and state model, its state id
     * equals the DTO's, and the notification succeeds. Only the remark is changed on this path.
     */
    private boolean updateCurrentStateCache(StateDTO dto) {
        boolean successful = false;
        StateCache cache = currentStateFacade.findByPrimaryKey(new StateCache.PK(dto.getUnitId(), dto.getStateModelId()));
        if (cache == null)
            return false;   // Cache not instantiated yet.

        // A differing state id means an actual state change, which is left to the caller's event
        // path.
        if (cache.getStateId() != dto.getStateId())
            return false;   // Outdated.

        StateHistory hist = currentStateFacade.findByPrimaryKey(cache.getHistoryId());
        if (dto.getStateId() == cache.getStateId()) {
            // Overwrite and post Event
            cache.setRemark(dto.getRemark());
            SerializableEventWrapper wrapper = new SerializableEventWrapper(cache, hist);
            // The wrapper's event type and the notify topic use the same string.
            wrapper.set_typeOfEvent("StateEventHistoryAndCache");
            try {
                informantFacade.notify(wrapper, "StateEventHistoryAndCache");
                successful = true;
            } catch (Exception e) {
                logger.error("handleStateEvent runs into Exception: ", e);
            }
        }
        return successful;
    }

    @Override
    @Business(viewType="both")
    public boolean generateStateEvent(StateDTO dto) {
        // Only basic units are handled.
        if (!dto.getUnit().isBasic())
            return false;

        boolean successful = updateCurrentStateCache(dto);
        if (successful) {
            // This reads the cache of the dto's state model for the unit.
            StateCache cache = currentStateFacade.findByPrimaryKey(new StateCache.PK(dto.getUnit().getUnitId(), dto.getStateModelId()));
            // Builds the audit key as "[unitId.stateModelId] unitName", for example "[42.2010]
            // Pump 1".
            StringBuilder pkBuilder = new StringBuilder("[");
            pkBuilder.append(String.valueOf(dto.getUnitId()));
            pkBuilder.append(".");
            pkBuilder.append(String.valueOf(dto.getStateModelId()));
            pkBuilder.append("] ");
            pkBuilder.append(dto.getUnitName());

            StringBuilder changesBuilder = new StringBuilder();
            if (cache != null) {
                // Records each change as "-old, +new" after a ${...} field placeholder. If the
                // cache could not be read, the change text stays empty.
                changesBuilder.append("${stateId}: -");
                changesBuilder.append(String.valueOf(cache.getStateId()));
                changesBuilder.append(", +");
                changesBuilder.append(String.valueOf(dto.getStateId()));
                changesBuilder.append("; ");
                changesBuilder.append("${remark}: -");
                changesBuilder.append(cache.getRemark());
                changesBuilder.append(", +");
                changesBuilder.append(dto.getRemark());
                changesBuilder.append(";");
            }
            // An audit entry is written only on the cache path, not when an event is posted.
            auditFacade.logEvent(AUDIT_APPLICATION, ActionType.Update, "ServiceChange", pkBuilder.toString(), changesBuilder.toString());
        } else {
            // On the fallback path, the method's result is the event facade's response flag.
            EventResponse eventResponse = eventFacade.handleEvent(buildEvent(dto));
            successful = eventResponse.isEventResponse();
        }
        return successful;
    }

    /**
     * Encodes the state change as properties: u is the unit id, m the state model id, s the state
     * id and c the remark. Properties rejects null values, so the remark must not be null here.
     */
    private Properties buildEvent(StateDTO value) {
        Properties event = new Properties();
        event.setProperty("u", String.valueOf(value.getUnitId()));
        event.setProperty("m", String.valueOf(value.getStateModelId()));
        event.setProperty("s", String.valueOf(value.getStateId()));
        event.setProperty("c", value.getRemark());
        return event;
    }
}
