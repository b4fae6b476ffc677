/*
 * Builds maintenance forecasts, records and lists maintenance executions, and lets a user change a
 * unit's current state or its remark. Forecasting reads engine-state durations twice from the
 * summarized-data facade: once over all history for total runtime, and once over a recent window
 * for average daily runtime. For each unit, getDueDate turns every applicable maintenance type
 * into a MaintenanceDueDate; a TreeSet orders them so the earliest sorts first. State changes
 * first try updateCurrentStateCache, which only pushes a remark edit through the informant and is
 * then audited. Any other change falls back to a Properties event sent to the event facade.
 * Maintenance rows are read and written through MaintenanceDAO instances built on the injected
 * EntityManager.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StateCacheValue;
import de.seldelia.util.observable.wrapper.StateHistoryValue;
import de.seldelia.wwt.datamodel.maintenance.Maintenance;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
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
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.helper.UnitListFactory;
import de.seldelia.wwt.logic.web.currentData.CurrentDataFacadeLocal;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.maintenance.MaintenanceDueDate;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;
import de.seldelia.wwt.logic.web.summarizedData.SummarizedDataFacadeLocal;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.joda.time.Interval;

@Stateless(name = "MaintenanceFacade")
@Remote(MaintenanceFacadeRemote.class)
@Local(MaintenanceFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/MaintenanceFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/MaintenanceFacade")
public class MaintenanceFacadeBean implements MaintenanceFacadeLocal, MaintenanceFacadeRemote {

    private static final long serialVersionUID = 579464487356469008L;
    private static final Log logger = LogFactory.getLog(MaintenanceFacadeBean.class);

    /**
     * Entity manager for the "rts" persistence unit; each DAO call creates a fresh MaintenanceDAO
     * around it.
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager em;

    /**
     * Module recorded as the source application on every audit entry written by
     * generateStateEvent.
     */
    private static final ModuleType AUDIT_APPLICATION = ModuleType.WEB;

    private @EJB SummarizedDataFacadeLocal summarizedDataFacade = null;

    private @EJB CurrentDataFacadeLocal currentDataFacade = null;

    private @EJB InformantFacadeLocal informantFacade = null;

    private @EJB AuditFacadeLocal auditFacade = null;

    private @EJB EventFacadeLocal eventFacade = null;

    private @EJB CurrentStateFacadeLocal currentStateFacade = null;

    private @EJB UnitFacadeLocal unitFacade = null;

    private @EJB MaintenanceTypeFacadeLocal maintenanceTypeFacade = null;

    /**
     * Reset to a new empty map at the start of each forecast call; nothing in this class reads it
     * back.
     */
    private HashMap<Long, List<MaintenanceType>> maintenanceTypesMap;

    /**
     * State model whose durations are queried for runtime; the two states below are the ones
     * summed as engine running time.
     */
    private static final int engineStateModel = 2010;
    private static final int engineStateRunsNecessarily = 2012;
    private static final int engineStateRunsUnnecessarily = 2013;

    private static final int outOfOrderStateModel = 2090;


    private static final long MSEC_PER_DAY = 1000 * 60 * 60 * 24;


    @Override
    @Business(viewType="both")
    public List<StateDTO> getUnitsWithCurrentState(ReportSelectionDTO selectionDTO, int stateModelId) {
        // Units with a current state in this model come back as real StateDTOs; the unit list from
        // the selection supplies every unit that should appear.
        List<StateDTO> stateDTOs = currentDataFacade.getCurrentStateData(selectionDTO, stateModelId, null, ExtendedDTOData.getSTATEDATA());
        // The cast requires the selection to be a UnitReportSelectionDTO; any other subtype throws
        // ClassCastException.
        Collection<UnitModel> unitDTOs = UnitListFactory.generateUnitModelList((UnitReportSelectionDTO) selectionDTO);

        int unknownState = -1;
        long id = 0;

        // Keyed by unit id, so each unit appears once; if two state DTOs share a unit, the later
        // one wins.
        Map<Long, StateDTO> map = new HashMap<>();
        for (StateDTO dto : stateDTOs) {
            map.put(dto.getUnitId(), dto);
        }
        // Units without a current state get a placeholder with state -1, id 0 and zeroed times, so
        // callers still see every selected unit. The result order follows the HashMap, not the
        // input lists.
        for (UnitModel dto : unitDTOs) {
            if (!map.containsKey(dto.getUnitId())) {
                map.put(dto.getUnitId(), DTOFactory.buildStateDTO(id, 0, 0, 0, 0, 0, 0, unknownState, stateModelId, 0, "", null,
                        null, false, false, DTOFactory.buildUnitDTO(dto)));
            }
        }
        return new ArrayList<>(map.values());
    }

    @Override
    @Business(viewType="both")
    public List<MaintenanceForecastDTO> getMaintenanceForecastDTO(ReportSelectionDTO selectionDTO, int flashbackDays, int forecastDays) {
        if (logger.isDebugEnabled())
            logger.debug("getMaintenanceForecastDTO() called ");

        long executionTime = System.currentTimeMillis();

        if (logger.isDebugEnabled())
            logger.debug("Maintenance Forecast: retrieving runtimes...");
        ReportSelectionDTO totalSelectionDTO = selectionDTO.copy();
        // Interval from epoch 0 to now, so the durations cover the unit's whole recorded history.
        totalSelectionDTO.setInterval(new Interval(0, System.currentTimeMillis()));
        StatusDurationsDTOList totalRuntimeList = summarizedDataFacade.getStateDurations(totalSelectionDTO, engineStateModel, false);

        if (logger.isDebugEnabled())
            logger.debug("Maintenance Forecast: generating flashback list...");
        DateTime dateTimeNow = new DateTime();
        // The flashback window starts flashbackDays before now; only runtime inside it feeds the
        // daily average.
        DateTime dateTimeFlashback = dateTimeNow.minusDays(flashbackDays);

        ReportSelectionDTO flashSelectionDTO = selectionDTO.copy();
        flashSelectionDTO.setInterval(new Interval(dateTimeFlashback.getMillis(), System.currentTimeMillis()));
        StatusDurationsDTOList flashbackList = summarizedDataFacade.getStateDurations(flashSelectionDTO, engineStateModel, false);
        // Indexed by unit id so each unit's total-runtime entry can find its flashback entry;
        // units with no flashback entry keep an average of 0.
        HashMap<Long, StateDurationsDTO> unitFlashbackMap = new HashMap<>();
        for (int i = 0; i < flashbackList.size(); i++) {
            StateDurationsDTO dto = flashbackList.get(i);
            unitFlashbackMap.put(dto.getUnitId(), dto);
        }

        maintenanceTypesMap = new HashMap<>();
        UnitContainerListBase<MaintenanceForecastDTO> forecastDtoList = DTOListFactory.buildUnitContainerListBase(selectionDTO);
        for (int i = 0; i < totalRuntimeList.size(); i++) {
            StateDurationsDTO totalRuntimeDto = totalRuntimeList.get(i);
            UnitModel unitModel = totalRuntimeDto.getUnitModel();
            if (unitModel != null) {
                float averageRuntimeHours = 0;
                StateDurationsDTO dtoFlashback = unitFlashbackMap.get(unitModel.getUnitId());
                if (dtoFlashback != null) {
                    // Summed running milliseconds divided by days and by 3.6E06 ms per hour.
                    // Example: 25,200,000 ms over 7 days is 1.0 hour per day. The float cast on
                    // the first operand makes the whole sum float arithmetic.
                    averageRuntimeHours = ((float) dtoFlashback.getDuration(engineStateRunsUnnecessarily) + dtoFlashback.getDuration(engineStateRunsNecessarily)) / flashbackDays / 3.6E06F;
                    // Rounds to two decimals: 1.2345 becomes round(123.45)=123, then 1.23.
                    averageRuntimeHours = (float) Math.round(averageRuntimeHours * 100) / 100;
                }
                // The operative time offset is added before dividing by 3.6E06, so it is counted
                // in milliseconds like the durations.
                long totalRuntime = totalRuntimeDto.getDuration(engineStateRunsUnnecessarily) + totalRuntimeDto.getDuration(engineStateRunsNecessarily)
                        + unitModel.getOperativeTimeOffset();
                // Example: 360,000,000 ms with offset 0 rounds to 100 hours.
                int totalRuntimeHours = Math.round(totalRuntime / 3.6E06F);

                List<MaintenanceType> maintenanceTypes = getMaintenanceTypesForUnit(unitModel.getUnitId());
                boolean hasMaintenanceTypes = !maintenanceTypes.isEmpty();
                
                TreeSet<MaintenanceDueDate> dueDateList = new TreeSet<>();
                
                // Without any maintenance type, the unit's own next-maintenance hour mark is used.
                // For example, mark 500 minus 100 run hours leaves 400 available hours, and the
                // due date has no type.
                if (!hasMaintenanceTypes) {
                    int availableRuntimeHours = unitModel.getNextMaintenance() - totalRuntimeHours;

                    MaintenanceDueDate dueDate = new MaintenanceDueDate(averageRuntimeHours, availableRuntimeHours, unitModel.getNextMaintenance(), dateTimeNow, unitModel, null);
                    
                    
                    dueDateList.add(dueDate);
                } else {
                    // Each type contributes its single earliest due date; the TreeSet then orders
                    // those dates across all types.
                    for (MaintenanceType mt : maintenanceTypes) {
                        MaintenanceDueDate dueDate = getDueDate(dateTimeNow, unitModel, averageRuntimeHours, totalRuntimeHours, mt);
                        dueDateList.add(dueDate);
                    }
                }

                // Never empty: either branch adds at least one element. Due dates that compare
                // equal collapse into one entry, since TreeSet keeps only one of them.
                MaintenanceDueDate nextDueDate = dueDateList.first();
                // Only the earliest due date is checked. The unit is reported only if that date
                // has a day count at or below forecastDays; a null day count excludes it.
                if (nextDueDate.getDaysToMaintenance() != null && nextDueDate.getDaysToMaintenance() <= forecastDays) {
                    // The whole sorted due-date set and the type list go along, so the DTO can
                    // show every upcoming maintenance, not just the one that decided inclusion.
                    MaintenanceForecastDTO forecastDTO = DTOFactory.buildMaintenanceForecastDTO(unitModel, 
                            totalRuntimeHours, 
                            nextDueDate.getAvailableRuntime(), 
                            nextDueDate.getMaintenanceAtHours(), 
                            nextDueDate.isOverdue(),
                            averageRuntimeHours, 
                            nextDueDate.getDaysToMaintenance(), 
                            nextDueDate.getDateForMaintenance(), 
                            nextDueDate.getMaintenanceType(), 
                            maintenanceTypes, 
                            dueDateList);
                    
                    forecastDtoList.add(forecastDTO);
                }
            }
        }

        // Elapsed wall time for the whole forecast, stored on the returned list.
        forecastDtoList.setExecutionTime(System.currentTimeMillis() - executionTime);

        return forecastDtoList;
    }

    /**
     * Same runtime and due-date calculation as getMaintenanceForecastDTO. The difference is that
     * it reports every due date within the forecast window, not only the earliest.
     */
    @Override
    @Business(viewType="both")
    public List<MaintenanceForecastDTO> getMaintenanceForecastDTOs(ReportSelectionDTO selectionDTO, int daysBeforeCurrentTimeForAverageRuntimeCalculation, int daysAfterCurrentTimeForForecast) {
        if (logger.isDebugEnabled())
            logger.debug("getMaintenanceForecastDTOs() called ");

        long executionTime = System.currentTimeMillis();

        if (logger.isDebugEnabled())
            logger.debug("Maintenance Forecast: retrieving runtimes...");
        ReportSelectionDTO totalSelectionDTO = selectionDTO.copy();
        totalSelectionDTO.setInterval(new Interval(0, System.currentTimeMillis()));
        StatusDurationsDTOList totalRuntimeList = summarizedDataFacade.getStateDurations(totalSelectionDTO, engineStateModel, false);

        if (logger.isDebugEnabled())
            logger.debug("Maintenance Forecast: generating flashback list...");
        DateTime dateTimeNow = new DateTime();
        DateTime dateTimeFlashback = dateTimeNow.minusDays(daysBeforeCurrentTimeForAverageRuntimeCalculation);

        ReportSelectionDTO flashSelectionDTO = selectionDTO.copy();
        flashSelectionDTO.setInterval(new Interval(dateTimeFlashback.getMillis(), System.currentTimeMillis()));
        StatusDurationsDTOList flashbackList = summarizedDataFacade.getStateDurations(flashSelectionDTO, engineStateModel, false);
        HashMap<Long, StateDurationsDTO> unitFlashbackMap = new HashMap<>();
        for (int i = 0; i < flashbackList.size(); i++) {
            StateDurationsDTO dto = flashbackList.get(i);
            unitFlashbackMap.put(dto.getUnitId(), dto);
        }

        maintenanceTypesMap = new HashMap<>();
        UnitContainerListBase<MaintenanceForecastDTO> forecastDtoList = DTOListFactory.buildUnitContainerListBase(selectionDTO);
        for (int i = 0; i < totalRuntimeList.size(); i++) {
            StateDurationsDTO totalRuntimeDto = totalRuntimeList.get(i);
            UnitModel unitModel = totalRuntimeDto.getUnitModel();
            if (unitModel != null) {
                float averageRuntimeHours = 0;
                StateDurationsDTO dtoFlashback = unitFlashbackMap.get(unitModel.getUnitId());
                if (dtoFlashback != null) {
                    averageRuntimeHours = ((float) dtoFlashback.getDuration(engineStateRunsUnnecessarily) + dtoFlashback.getDuration(engineStateRunsNecessarily)) / daysBeforeCurrentTimeForAverageRuntimeCalculation / 3.6E06F;
                    averageRuntimeHours = (float) Math.round(averageRuntimeHours * 100) / 100;
                }
                long totalRuntime = totalRuntimeDto.getDuration(engineStateRunsUnnecessarily) + totalRuntimeDto.getDuration(engineStateRunsNecessarily)
                        + unitModel.getOperativeTimeOffset();
                int totalRuntimeHours = Math.round(totalRuntime / 3.6E06F);


                List<MaintenanceType> maintenanceTypes = getMaintenanceTypesForUnit(unitModel.getUnitId());
                boolean hasMaintenanceTypes = !maintenanceTypes.isEmpty();
                TreeSet<MaintenanceDueDate> dueDateList = new TreeSet<>();

                if (!hasMaintenanceTypes) {
                    int availableRuntimeHours = unitModel.getNextMaintenance() - totalRuntimeHours;
                    MaintenanceDueDate dueDate = new MaintenanceDueDate(averageRuntimeHours, availableRuntimeHours, unitModel.getNextMaintenance(), dateTimeNow, unitModel, null);
                    dueDateList.add(dueDate);
                } else {
                    for (MaintenanceType mt : maintenanceTypes) {
                        MaintenanceDueDate dueDate = getDueDate(dateTimeNow, unitModel, averageRuntimeHours, totalRuntimeHours, mt);
                        dueDateList.add(dueDate);
                    }
                }

                // Walks the sorted due dates. Each one whose day count is not null and at or below
                // daysAfterCurrentTimeForForecast adds its own DTO, so one unit can yield several
                // rows.
                Iterator<MaintenanceDueDate> iterator = dueDateList.iterator();
                while (iterator.hasNext()) {
                    MaintenanceDueDate nextDueDate = iterator.next(); 
                    if (nextDueDate.getDaysToMaintenance() != null && nextDueDate.getDaysToMaintenance() <= daysAfterCurrentTimeForForecast) {
                        MaintenanceForecastDTO forecastDTO = DTOFactory.buildMaintenanceForecastDTO(unitModel, 
                                totalRuntimeHours, 
                                nextDueDate.getAvailableRuntime(), 
                                nextDueDate.getMaintenanceAtHours(), 
                                nextDueDate.isOverdue(),
                                averageRuntimeHours, 
                                nextDueDate.getDaysToMaintenance(), 
                                nextDueDate.getDateForMaintenance(), 
                                nextDueDate.getMaintenanceType(), 
                                maintenanceTypes, 
                                dueDateList);
                        forecastDtoList.add(forecastDTO);
                    }
                }
            }
        }

        forecastDtoList.setExecutionTime(System.currentTimeMillis() - executionTime);

        return forecastDtoList;
    }

    /**
     * Computes one type's due date from an hour-based rule, a time-based rule, or both, and
     * returns whichever sorts first under MaintenanceDueDate's ordering. If the type has neither
     * interval, the set stays empty and first() throws NoSuchElementException.
     */
    private MaintenanceDueDate getDueDate(DateTime dateTimeNow, UnitModel unitModel, float averageRuntimeHours, int totalRuntimeHours, MaintenanceType mt) {
        TreeSet<MaintenanceDueDate> dueDateList = new TreeSet<>();
        if (mt.getHoursInterval() != null) {
            // The highest hour reading among past executions of this type; null means no execution
            // yet, which counts as reading 0.
            Integer lastMaintenanceHours = findMaxHoursByUnitIdAndType(unitModel.getUnitId(), mt.getId());
            if (lastMaintenanceHours == null) {
                lastMaintenanceHours = 0;
            }
            // Example: last done at 300 h with a 250 h interval and 500 h run so far leaves 50
            // hours available. The target mark passed on is 550.
            int availableRuntimeHours = lastMaintenanceHours + mt.getHoursInterval() - totalRuntimeHours;

            MaintenanceDueDate dueDate = new MaintenanceDueDate(averageRuntimeHours, availableRuntimeHours, lastMaintenanceHours + mt.getHoursInterval(), dateTimeNow, unitModel, mt);
            dueDateList.add(dueDate);
        } 
        if (mt.getTimeIntervalMsec() != null) {
            // Time-based rule: the next execution is the latest past execution plus the interval
            // in milliseconds. With no past execution, it is due now.
            Long lastExecution = findLatestExecutionByUnitIdAndType(unitModel.getUnitId(), mt.getId());
            Long nextExecution = null;
            if (lastExecution != null) {
                nextExecution = lastExecution + mt.getTimeIntervalMsec();
            } else {
                nextExecution = dateTimeNow.getMillis();
            }
            
            MaintenanceDueDate dueDate = new MaintenanceDueDate(nextExecution, unitModel, mt, dateTimeNow);
            dueDateList.add(dueDate);
        }

        return dueDateList.first();
    }


    /**
     * Types come from the type facade for the unit and its parents, so a type defined higher up
     * also applies here.
     */
    private List<MaintenanceType> getMaintenanceTypesForUnit(Long unitId) {
        List<MaintenanceType> maintenanceTypes;
            maintenanceTypes = maintenanceTypeFacade.getMaintenanceTypesForUnitAndParents(unitId);
        return maintenanceTypes;
    }


    /**
     * Handles only remark edits. It returns false when the unit has no cache entry for this state
     * model or when the requested state differs from the cached one. That false sends
     * generateStateEvent to the event-facade path instead.
     */
    private boolean updateCurrentStateCache(StateDTO dto) {
        boolean successful = false;
        StateCache cache = currentStateFacade.findByPrimaryKey(new StateCache.PK(dto.getUnitId(), dto.getStateModelId()));
        if (cache == null) {
            return false;
        }
        if (cache.getStateId() != dto.getStateId()) {
            return false;
        }

        // The history row linked from the cache is sent along with the cache values, so listeners
        // receive both in one wrapper.
        StateHistory hist = currentStateFacade.findByPrimaryKey(cache.getHistoryId());

        if (dto.getStateId() == cache.getStateId()) {

            // Only the remark changes; the cached state id already equals the requested one.
            cache.setRemark(dto.getRemark());
            SerializableEventWrapper wrapper = new SerializableEventWrapper();
            wrapper.setStateCacheValue(getStateCacheValue(cache));
            wrapper.setStateHistoryValue(getStateHistoryValue(hist));

            // The event type string and the notify topic must match; listeners dispatch on them.
            wrapper.set_typeOfEvent("StateEventHistoryAndCache");

            // A failure in notify is logged and turns into a false result, not an exception for
            // the caller.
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
        // Only basic units accept state changes here; any other unit gets false with no event and
        // no audit entry.
        if (!dto.getUnit().isBasic()) {
            return false;
        }
        
        boolean successful = updateCurrentStateCache(dto);
        // Only the remark-update path writes an audit entry; the fallback event path below writes
        // none.
        if (successful) {

            final String auditUserTcu = "ServiceChange";


            // The audit "before" values come from the cache of the state model in dto. Without
            // such a cache entry the change text stays empty.
            StateCache cache = currentStateFacade.findByPrimaryKey(
                    new StateCache.PK(dto.getUnit().getUnitId(), dto.getStateModelId()));

            // Audit key in the form "[unitId.stateModelId] unitName", for example "[42.7] Pump A".
            StringBuilder pkBuilder = new StringBuilder();
            pkBuilder.append("[");
            pkBuilder.append(String.valueOf(dto.getUnitId()));
            pkBuilder.append(".");
            pkBuilder.append(String.valueOf(dto.getStateModelId()));
            pkBuilder.append("] ");
            pkBuilder.append(dto.getUnitName());

            StringBuilder changesBuilder = new StringBuilder();

            if (cache != null) {
                // Change text lists each field as "-old, +new", for example "${stateId}: -3, +3;
                // ${remark}: -old, +new;".
                changesBuilder.append("${stateId}: -");
                changesBuilder.append(String.valueOf(cache.getStateId()));
                changesBuilder.append(", +");
                changesBuilder.append(String.valueOf(dto.getStateId()));

                changesBuilder.append("; ${remark}: -");
                changesBuilder.append(cache.getRemark());
                changesBuilder.append(", +");
                changesBuilder.append(dto.getRemark());
                changesBuilder.append(";");
            }

            auditFacade.logEvent(
                    AUDIT_APPLICATION,
                    ActionType.Update,
                    auditUserTcu,
                    pkBuilder.toString(),
                    changesBuilder.toString());
        } else {
            // A state differing from the cache, or a missing cache entry, becomes a raw event. Its
            // response flag is the result.
            EventResponse eventResponse = eventFacade.handleEvent(buildEvent(dto));
            successful = eventResponse.isEventResponse();
        }
        return successful;
    }

    /**
     * Packs the DTO into the short keys u (unit), m (state model), s (state) and c (remark) for
     * the event facade. The remark must not be null, since Properties rejects null values.
     */
    private Properties buildEvent(StateDTO value) {
        Properties event = new Properties();
        event.setProperty("u", String.valueOf(value.getUnitId()));
        event.setProperty("m", String.valueOf(value.getStateModelId()));
        event.setProperty("s", String.valueOf(value.getStateId()));
        event.setProperty("c", value.getRemark());
        return event;
    }

    @Override
    @Business(viewType="both")
    public void saveMaintenance(Maintenance maint) {
        // Insert or update keyed by unit id, maintenance type id and executed date.
        List<Maintenance> maintenanceList = MaintenanceDAO.newInstance(em).findByUnitIdTypeAndExecDate(maint.getUnitModel().getUnitId(), maint.getMaintenanceType().getId(), maint.getExecutedDate());
        if (maintenanceList.size() > 0) {
            // On a match, only the first hit is updated: hours, description, duration and trigger
            // reason are overwritten. Unit, type and date stay as they are because they form the
            // lookup key.
            Maintenance oldEntity = maintenanceList.get(0);
            oldEntity.setHours(maint.getHours());
            oldEntity.setDescription(maint.getDescription());
            oldEntity.setDuration(maint.getDuration());
            oldEntity.setTriggerReason(maint.getTriggerReason());
            MaintenanceDAO.newInstance(em).updateEntity(oldEntity);
        } else {
            MaintenanceDAO.newInstance(em).createEntity(maint);
        }

    }

    @Override
    @Business(viewType="both")
    public List<MaintenanceDTO> getMaintenanceExecutionDTOs(UnitReportSelectionDTO selectionDTO) {
        List<MaintenanceDTO> dtoList = new ArrayList<>();

        List<Maintenance> maintenanceList = null;

        // A unit filter applies only when the selection has ids and its first id is not null.
        // Otherwise all maintenances in the time period are returned.
        if (selectionDTO.getUnitIds().size() != 0 && selectionDTO.getUnitIds().get(0) != null) {
            List<Long> selectedUnitIds = new ArrayList<>();
            // Expands the selection through UnitListFactory, so the query uses the units it
            // resolves to, not the raw ids.
            for (UnitModel selectedUnit : UnitListFactory.generateUnitModelList(selectionDTO)) {
                selectedUnitIds.add(selectedUnit.getUnitId());
            }

            // An expansion with no units returns null, not an empty list.
            if (selectedUnitIds.size() == 0)
                return null;

            maintenanceList = MaintenanceDAO.newInstance(em).findByUnitListAndTimePeriod(selectedUnitIds, selectionDTO.getBeginTime(), selectionDTO.getEndTime());
        } else {
            maintenanceList = MaintenanceDAO.newInstance(em).findByTimePeriod(selectionDTO.getBeginTime(), selectionDTO.getEndTime());
        }

        // Each row triggers its own unit lookup through the unit facade to build the UnitDTO.
        for (Maintenance m : maintenanceList) {
            UnitDTO unitDTO = unitFacade.getUnitDTO(m.getUnitModel().getUnitId());
            dtoList.add(new MaintenanceDTO(m.getId(), unitDTO, m.getMaintenanceType(), m.getExecutedDate(), m.getHours(), m.getDescription(), m.getDuration(), m.getTriggerReason()));
        }

        return dtoList;
    }

    @Override
    @Business(viewType="both")
    public List<Maintenance> findMaintenanceExecutionsOfType(MaintenanceType type) {
        MaintenanceDAO maintenanceDAO = MaintenanceDAO.newInstance(em);
        return maintenanceDAO.findMaintenanceExecutionsOfType(type.getId());
    }

    @Override
    @Business(viewType="both")
    public void deleteMaintenance(Integer id) {
        // A null id does nothing. Otherwise the entity is looked up by primary key and its result
        // is handed straight to removeEntity.
        if (id != null) {
            MaintenanceDAO maintenanceDAO = MaintenanceDAO.newInstance(em);
            Maintenance maintenance = maintenanceDAO.findByPrimaryKey(id);
            maintenanceDAO.removeEntity(maintenance);
        }
    }

    /**
     * Latest execution time for this unit and type; getDueDate treats null as "due now".
     */
    private Long findLatestExecutionByUnitIdAndType(long unitId, int maintenanceTypeId) {
        return MaintenanceDAO.newInstance(em).findLatestByUnitIdAndType(unitId, maintenanceTypeId);
    }

    /**
     * Highest recorded hour reading for this unit and type; getDueDate treats null as 0.
     */
    private Integer findMaxHoursByUnitIdAndType(long unitId, int maintenanceTypeId) {
        return MaintenanceDAO.newInstance(em).findMaxHoursByUnitIdAndType(unitId, maintenanceTypeId);
    }

    /**
     * Copies the cache entity field by field into the serializable value carried by
     * SerializableEventWrapper.
     */
    private StateCacheValue getStateCacheValue(StateCache cache) {
        StateCacheValue stateCacheValue = new StateCacheValue();
        stateCacheValue.setUnitId(cache.getUnitId());
        stateCacheValue.setBeginTime(cache.getBeginTime());
        stateCacheValue.setBeginReceiveTime(cache.getBeginReceiveTime());
        stateCacheValue.setStateModelId(cache.getStateModelId());
        stateCacheValue.setStateId(cache.getStateId());
        stateCacheValue.setAreaId(cache.getAreaId());
        stateCacheValue.setAreaTrusted(cache.getAreaTrusted());
        stateCacheValue.setUseUserId(cache.getUseUserId());
        stateCacheValue.setRemark(cache.getRemark());
        stateCacheValue.setHistoryId(cache.getHistoryId());
        return stateCacheValue;
    }

    /**
     * Copies the history entity field by field, including end times, duration and next state id,
     * into the serializable wrapper value.
     */
    private StateHistoryValue getStateHistoryValue(StateHistory history) {
        StateHistoryValue stateHistoryValue = new StateHistoryValue();
        stateHistoryValue.setId(history.getId());
        stateHistoryValue.setUnitId(history.getUnitId());
        stateHistoryValue.setBeginTime(history.getBeginTime());
        stateHistoryValue.setBeginReceiveTime(history.getBeginReceiveTime());
        stateHistoryValue.setEndTime(history.getEndTime());
        stateHistoryValue.setEndReceiveTime(history.getEndReceiveTime());
        stateHistoryValue.setDuration(history.getDuration());
        stateHistoryValue.setStateModelId(history.getStateModelId());
        stateHistoryValue.setStateId(history.getStateId());
        stateHistoryValue.setAreaId(history.getAreaId());
        stateHistoryValue.setAreaTrusted(history.getAreaTrusted());
        stateHistoryValue.setUseUserId(history.getUseUserId());
        stateHistoryValue.setRemark(history.getRemark());
        stateHistoryValue.setStateIdNext(history.getStateIdNext());
        return stateHistoryValue;
    }

}
