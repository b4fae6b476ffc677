/*
 * Answers history and report queries for units and hands back DTO lists that the web layer
 * displays. Most list queries follow the same path: DTOListFactory builds an empty list, a
 * fast-lane reader fills it, and the list goes through permissionChecker.checkDTOList before it is
 * returned. The peak queries are different: they push state history through a
 * StateCounterProcessor into evaluators and read the results from them afterwards. Accident
 * reconstruction, GSE usage, productivity and getAllData call the simpler queries and combine
 * their lists by unit and time. Configuration is read once per bean instance in ejbCreate and kept
 * in fields.
 */
package de.seldelia.wwt.logic.web.historyData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.use.UseOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.AdminInfomanSetupFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.keepalive.KeepAliveOutFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBaseComparator;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.event.EventCountDTO;
import de.seldelia.wwt.logic.web.common.dto.event.EventType;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.data.enumerations.FastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.fastlanereader.EventFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.FisFlightFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.GdataFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.KeepAliveFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.NotificationFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.ScanmanMessageFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.StandStateFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.StateFastLaneReader;
import de.seldelia.wwt.logic.web.data.fastlanereader.report.UseFastLaneReader;
import de.seldelia.wwt.logic.web.data.processors.stateCounter.StateCounterEvaluatorBase;
import de.seldelia.wwt.logic.web.data.processors.stateCounter.StateCounterProcessor;
import de.seldelia.wwt.logic.web.data.processors.stateCounter.peak.StackedStatusPeakEvaluator;
import de.seldelia.wwt.logic.web.data.processors.stateCounter.peak.StatusPeakEvaluator;
import de.seldelia.wwt.logic.web.historyData.dto.AccidentReconstructionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.FISFlightDTO;
import de.seldelia.wwt.logic.web.historyData.dto.FlightRotationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTO;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PeakDataDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateHistoryDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateAssignmentDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;
import de.seldelia.wwt.logic.web.security.PermissionChecker;
import de.seldelia.wwt.logic.web.security.PermissionCheckerLocal;
import de.seldelia.wwt.logic.web.summarizedData.SummarizedDataFacadeBean;
import de.seldelia.wwt.logic.web.summarizedData.SummarizedDataFacadeLocal;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.TransactionTimeout;
import org.joda.time.DateMidnight;

/**
 * Stateless session bean, reachable locally and remotely under the same JNDI name; the class-level
 * 900 second transaction timeout applies to every method except getPeakData, which raises its own.
 */
@Stateless(name = "HistoryDataFacade")
@Remote(HistoryDataFacadeRemote.class)
@Local(HistoryDataFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/HistoryDataFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/HistoryDataFacade")
@TransactionTimeout(value = 900)
public class HistoryDataFacadeBean implements HistoryDataFacadeLocal, HistoryDataFacadeRemote {

    /** Context information for EJB */
    @Resource private SessionContext sessionContext;

    /** Automatically generated serialVersionUID */
    private static final long serialVersionUID = 6676485569783138919L;

    /** Logger */
    private static final Log log = LogFactory.getLog(HistoryDataFacadeBean.class);

    /*----------------------------------*
     *   configuration items            *
     *----------------------------------*/
    private static final String CONFIG_PARAM_GEO_MPH = "geo.speedUnit.Mph";

    /*----------------------------------*
     *   member variables               *
     *----------------------------------*/

    /** Configuration */
    @EJB private ConfigurationLocal configuration = null;

    /** PermissionChecker for current Caller */
    @EJB private PermissionCheckerLocal permissionChecker = null;

    /** AdminHistory EJB */
    @EJB private AdminInfomanSetupFacadeLocal adminInfomanSetupFacadeLocal = null;

    /** KeepAliveHistory EJB */
    @EJB private KeepAliveOutFacadeLocal keepAliveFacade = null;

    /** Unit EJB */
    @EJB private UnitFacadeLocal unitFacade = null;

    /** ScanManMessages EJB */
    @EJB private ScanmanMsgFacadeLocal scanmanFacade = null;

    /** MeasurementHistory EJB */
    @EJB private MeasurementFacadeLocal measurementFacade = null;

    /** CurrentStates EJB */
    @EJB private CurrentStateFacadeLocal currentStateFacade = null;

    /** UseOutHistory EJB */
    @EJB private UseOutFacadeLocal useOutFacade = null;

    /** Use miles per hour instead of meters per second */
    private boolean geoSpeedMph = false;

    private int gseArrivalSetupStartTime;

    private int gseArrivalSetupEndTimePax;

    private int gseArrivalSetupEndTimeCgo;

    private int gseDepartureSetupStartTime;

    private int gseDepartureSetupEndTime;

    /*----------------------------------*
     *   methods                        *
     *----------------------------------*/

    /**
     * Initialize EJB
     */
    @PostConstruct
    public void ejbCreate() throws CreateException {
        // Any failure while reading the configuration, such as a value that parseInt cannot read,
        // ends in the catch below, so the container does not get a usable instance.
        try {
            // The default "false" applies when the parameter is not configured; the length check
            // below keeps the field at false when the parameter is configured as blank.
            String param = configuration.getParameter(CONFIG_PARAM_GEO_MPH, "false");

            if (param.length() > 0) {
                geoSpeedMph = Boolean.parseBoolean(param);
            }

            // *** read and set parameter for gse arrival setup timimg ***
            param = configuration.getParameter("gseArrival.SetupStartTime", "15");
            // A non-numeric value makes Integer.parseInt throw a NumberFormatException, which the
            // catch turns into a CreateException; a blank value leaves the field at zero.
            if (param.length() > 0) {
                gseArrivalSetupStartTime = Integer.parseInt(param);
            }

            param = configuration.getParameter("gseArrival.SetupEndTimePax", "60");
            if (param.length() > 0) {
                gseArrivalSetupEndTimePax = Integer.parseInt(param);
            }

            param = configuration.getParameter("gseArrival.SetupEndTimeCgo", "90");
            if (param.length() > 0) {
                gseArrivalSetupEndTimeCgo = Integer.parseInt(param);
            }

            // *** read and set parameter for gse departure setup timing ***
            param = configuration.getParameter("gseDeparture.SetupStartTime", "15");
            if (param.length() > 0) {
                gseDepartureSetupStartTime = Integer.parseInt(param);
            }

            param = configuration.getParameter("gseDeparture.SetupEndTime", "15");
            if (param.length() > 0) {
                gseDepartureSetupEndTime = Integer.parseInt(param);
            }

        } catch (Exception ex) {
            // Only the message is carried into the CreateException, not the cause, so the full
            // stack trace is available only in this log entry.
            log.error("runs during lookup ejb refs into", ex);
            throw new CreateException("runs during lookup ejb refs into " + ex.getMessage());
        }
    }

    /*============================================================================
     * Peak Data implementations
     *===========================================================================*/

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeLocal#getPeakData(de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO, int, java.lang.String, java.lang.String)
     */
    @Override
    @Business(viewType = "both")
    @TransactionTimeout(value = 3600) // 1h in seconds
    public PeakDataDTO getPeakData(final ReportSelectionDTO selectionDTO, final int stateModelId, final String intervalString, final String peakModelStates) {
        // The "Overall" section runs from here to the stop just before the return, so it covers
        // both the history pass and the two evaluate calls.
        Stopwatch stopwatch = new Stopwatch(HistoryDataFacadeBean.class, "getPeakData()");
        stopwatch.start("Overall");

        // A non-numeric interval string throws NumberFormatException here, before any evaluator is
        // built or any history is read.
        int interval = Integer.valueOf(intervalString);

        /*
         * make an evaluator list
         */
        StateCounterEvaluatorBase[] evaluators = new StateCounterEvaluatorBase[] {
                new StatusPeakEvaluator(selectionDTO, interval),
                new StackedStatusPeakEvaluator(selectionDTO, interval, peakModelStates),
        };

        // Both evaluators are fed during one pass over the state history, so the history is read
        // only once for the plain and the stacked peaks; evaluate may be called only after this
        // returns.
        executeStateCounter(selectionDTO, stateModelId, interval, evaluators);

        // read results from evaluators
        StatusPeaksDTOList statusPeaks = ((StatusPeakEvaluator) evaluators[0]).evaluate();
        // The casts depend on the array order above: index 0 must stay the StatusPeakEvaluator and
        // index 1 the StackedStatusPeakEvaluator, or a ClassCastException follows.
        StatusPeaksDTOList stackedPeaks = ((StackedStatusPeakEvaluator) evaluators[1]).evaluate();

        stopwatch.stop("Overall", true);

        // PeakDataDTO takes the stacked peaks first and the plain status peaks second, the reverse
        // of the order in which they were evaluated.
        return new PeakDataDTO(stackedPeaks, statusPeaks);
    }

    /**
     * Does the same work as getPeakData with only the plain status evaluator, so the history pass
     * serves a single result; it has no stopwatch and runs under the class-level 900 second
     * timeout.
     */
    @Override
    @Business(viewType = "both")
    public StatusPeaksDTOList getStatusPeakDTOList(final ReportSelectionDTO selectionDTO, final int stateModelId, final String intervalString) {
        int interval = Integer.valueOf(intervalString);
        /*
         * make an evaluator list
         */
        StateCounterEvaluatorBase[] evaluators = new StateCounterEvaluatorBase[] { new StatusPeakEvaluator(selectionDTO, interval), };
        // The evaluator is filled during executeStateCounter and evaluated only afterwards;
        // evaluating before the pass would see no history.
        executeStateCounter(selectionDTO, stateModelId, interval, evaluators);
        StatusPeaksDTOList statusPeaks = ((StatusPeakEvaluator) evaluators[0]).evaluate();
        return statusPeaks;
    }

    /**
     * Stacked-only variant of getPeakData; peakModelStates is handed to the evaluator exactly as
     * the caller passed it.
     */
    @Override
    @Business(viewType = "both")
    public StatusPeaksDTOList getStackedStatusPeakDTOList(final ReportSelectionDTO selectionDTO, final int stateModelId, final String intervalString, final String peakModelStates) {
        int interval = Integer.valueOf(intervalString);
        /*
         * make an evaluator list
         */
        StateCounterEvaluatorBase[] evaluators = new StateCounterEvaluatorBase[] { new StackedStatusPeakEvaluator(selectionDTO, interval, peakModelStates), };
        // As in the other peak methods, the state history is streamed once into the single
        // evaluator before it is evaluated.
        executeStateCounter(selectionDTO, stateModelId, interval, evaluators);
        StatusPeaksDTOList stackedPeaks = ((StackedStatusPeakEvaluator) evaluators[0]).evaluate();
        return stackedPeaks;
    }

    /**
     * Shared driver for the three peak methods: it builds a StateCounterProcessor over the given
     * evaluators and hands it to StateFastLaneReader.processStateHistory as the consumer of the
     * state rows, sorted by begin time.
     */
    private void executeStateCounter(final ReportSelectionDTO selectionDTO, final int stateModelId, final int interval, final StateCounterEvaluatorBase[] evaluators) {
        Stopwatch stopwatch = new Stopwatch(HistoryDataFacadeBean.class, "executeEventCounter()");
        stopwatch.start("Overall");

        log.debug("StateCounter processing");
        long current = System.currentTimeMillis();
        long beginTime = selectionDTO.getBeginTime();
        // Only the end is clamped to the current time, so the processor's range never reaches into
        // the future; a selection that ends tomorrow is processed up to now, while the begin time
        // is used as given.
        long endTime = Math.min(current, selectionDTO.getEndTime());

        /*
         * set up the state counter processor
         */
        StateCounterProcessor stateCounter = new StateCounterProcessor(evaluators, beginTime, endTime, interval, stateModelId);

        /*
         * call the state fast lane reader
         */
        PermissionChecker permissionChecker = this.permissionChecker.getPermissionChecker();
        // The permission checker goes into the reader itself because no DTO list is produced here
        // that checkDTOList could filter later. The local variable shadows the bean field, which
        // is why the field is reached through this.
        new StateFastLaneReader().processStateHistory(permissionChecker, stateCounter, selectionDTO, stateModelId, null,
                FastLaneReaderOrder.ByBeginTime);

        // The stopwatch is not attached to any result; peak results carry no timing.
        stopwatch.stop("Overall", true);
    }

    /*============================================================================
     * State History implementations
     *===========================================================================*/

    /**
     * Returns the history of important
     * vessel/state changes to the caller
     */
    @Override
    @Deprecated
    @Business(viewType = "both")
    public StateDTOList getStateData(final Long unitId, final Integer stateModelId, final long beginTime, long endTime, final boolean useGroupHistory, ExtendedDTOData[] extData) {
        // Deprecated form that selects by a single unit id and explicit times instead of a
        // ReportSelectionDTO; the stopwatch gets the session context, unlike most others in this
        // bean.
        Stopwatch stopwatch = new Stopwatch(HistoryDataFacadeBean.class, "getStateData", sessionContext);
        stopwatch.start("Overall");
        if (log.isDebugEnabled()) {
            log.debug("getStateData called with stateModelId=" + stateModelId + "  unitId=" + unitId + " beginTime=" + beginTime + " (" + new Date(beginTime) + ") endTime=" + endTime + " ("
                    + new Date(endTime) + ")");
        }

        // The list carries no ReportSelectionDTO because the selection is given only through the
        // separate parameters.
        StateDTOList list = DTOListFactory.buildStateDTOList(null, stateModelId);

        // An inverted range returns the empty list at once, without a database read, a permission
        // check or an attached stopwatch.
        if (endTime < beginTime) {
            /* return an empty list to the caller */
            return list;
        }

        /* check if the end time is in the future */
        long current = System.currentTimeMillis();
        // A future end time is cut to now; for example, an end one hour ahead becomes the current
        // time before the reader sees it.
        endTime = Math.min(current, endTime);

        stopwatch.start("Database access");
        // No state filter is used, and ByNothing leaves the order of the rows to the reader.
        new StateFastLaneReader().getHistory(list, unitId, stateModelId, null, beginTime, endTime, useGroupHistory, FastLaneReaderOrder.ByNothing, extData);
        // The database section is stopped with the row count so the timing can be related to the
        // amount of data read.
        stopwatch.stop("Database access", true, list.size());
        stopwatch.start("Build DTO");
        // The check runs only after the list is fully read, so it covers every row the reader
        // added.
        permissionChecker.checkDTOList(list);
        stopwatch.stop("Overall", true);
        // The stopwatch is attached to the returned list so the caller receives the timings along
        // with the data.
        list.setStopwatch(stopwatch);
        return list;
    }

    /**
     * Convenience overload with no state filter; the null goes straight into the filter parameter
     * of the four-argument form.
     */
    @Override
    @Business(viewType = "both")
    public StateDTOList getStateData(final ReportSelectionDTO selectionDTO, final Integer stateModelId, final ExtendedDTOData[] extData) {
        return getStateData(selectionDTO, stateModelId, null, extData);
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeLocal#getStateData(de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO, java.lang.Integer, java.lang.Integer, de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData[])
     */
    @Override
    @Business(viewType = "both")
    public StateDTOList getStateData(final ReportSelectionDTO selectionDTO, final Integer stateModelId, final Integer stateFilterId, final ExtendedDTOData[] extData) {
        // The time range comes only from the selection; unlike the deprecated form, this method
        // neither rejects an inverted range nor clamps the end to now.
        Stopwatch stopwatch = new Stopwatch(HistoryDataFacadeBean.class, "getStateData", sessionContext);
        stopwatch.start("Overall");
        if (log.isDebugEnabled()) {
            log.debug("getStateData called with stateModelId=" + stateModelId + "  dto=" + selectionDTO);
        }

        // Unlike the deprecated form, the list keeps the selection, so the caller can see which
        // selection produced it.
        StateDTOList list = DTOListFactory.buildStateDTOList(selectionDTO, stateModelId);
        stopwatch.start("Database access");
        // stateFilterId may be null, as the three-argument overload passes it, and is forwarded to
        // the reader unchanged.
        new StateFastLaneReader().getHistory(list, selectionDTO, stateModelId, stateFilterId, FastLaneReaderOrder.ByNothing, extData);
        stopwatch.stop("Database access", true, list.size());
        stopwatch.start("Build DTO");
        permissionChecker.checkDTOList(list);
        stopwatch.stop("Overall", true);
        list.setStopwatch(stopwatch);
        return list;
    }

    // --------------------------------------------------------------------------------------------------------------
    // Position History implementation
    // --------------------------------------------------------------------------------------------------------------
    @Override
    @Deprecated
    @Business(viewType = "both")
    public ReportDTOListBase<PositionDTO> getPositionData(final Long unitId, final long beginTime, final long endTime, final boolean useGroupHistory, ExtendedDTOData[] extData) {
        // a request for all units at a time (unitId -1) is ignored
        if ((unitId != null) && (unitId == -1)) {
            // A request for all units returns null, not an empty list, so callers of this
            // deprecated form must handle null; the null check before the comparison keeps a null
            // unitId from being unboxed.
            return null;
        }
        // The stopwatch labels say "getPostionData", which is what appears in the timings.
        Stopwatch stopwatch = new Stopwatch(this.getClass(), "getPostionData");
        stopwatch.start("Overall");
        if (log.isDebugEnabled()) {
            log.debug("getPostionData called with unitId=" + unitId + " " + "beginTime=" + beginTime + " (" + new Date(beginTime) + ") endTime=" + endTime + " (" + new Date(endTime) + ")");
        }
        // The list has no selection; the unit and time range travel as separate parameters to the
        // reader.
        ReportDTOListBase<PositionDTO> list = DTOListFactory.buildReportDTOListBase(null);
        stopwatch.start("addCurrentGdataCache");
        stopwatch.stop("addCurrentGdataCache", false, list.size());

        // The begin and end times reach the reader as given, with neither the inverted-range check
        // nor the clamp to now used by the other deprecated queries.
        new GdataFastLaneReader().getHistory(list, unitId, beginTime, endTime, useGroupHistory, extData);

        // The position list is permission-checked before it returns, but it gets no stopwatch
        // attached.
        permissionChecker.checkDTOList(list);
        stopwatch.stop("Overall", true);
        return list;
    }

    /**
     * Selection-based position query; getAccidentReconstructions and getAllData both read their
     * positions through this form.
     */
    @Override
    @Business(viewType = "both")
    public ReportDTOListBase<PositionDTO> getPositionData(final ReportSelectionDTO selectionDTO, final ExtendedDTOData[] extData) {
        Stopwatch stopwatch = new Stopwatch(this.getClass(), "getPostionData");
        stopwatch.start("Overall");
        if (log.isDebugEnabled()) {
            log.debug("getPostionData called ");
        }
        ReportDTOListBase<PositionDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
        // The whole selection, including its units and times, goes to the reader, which fills the
        // list in place.
        new GdataFastLaneReader().getHistory(list, selectionDTO, extData);
        permissionChecker.checkDTOList(list);
        stopwatch.stop("Overall", true);
        return list;
    }

    // --------------------------------------------------------------------------------------------------------------
    // Keep-Alive Historie Implementation
    // --------------------------------------------------------------------------------------------------------------
    @Override
    @Deprecated
    @Business(viewType = "both")
    public ReportDTOListBase<KeepAliveDTO> getKeepAliveData(final Long unitId, final long beginTime, long endTime, final boolean useGroupHistory, ExtendedDTOData[] extData) {
        // a request for all units at a time (unitId -1) is ignored
        if ((unitId != null) && (unitId == -1)) {
            // Same all-units rule as the other deprecated queries: a unitId of -1 returns null,
            // while a null unitId goes on to the reader.
            return null;
        }
        if (log.isDebugEnabled()) {
            log.debug("getKeepAliveData called with unitId=" + unitId + " " + "beginTime=" + beginTime + " (" + new Date(beginTime) + ") endTime=" + endTime + " (" + new Date(endTime)
                    + ")");
        }
        ReportDTOListBase<KeepAliveDTO> list = DTOListFactory.buildReportDTOListBase(null);
        // An inverted range yields the empty list without a database read or a permission check.
        if (endTime < beginTime) {
            /* return an empty list to the caller */
            return list;
        }

        /* check if the end time is in the future */
        long current = System.currentTimeMillis();
        // The end is clamped to now before the reader runs, so no keep-alive rows are requested
        // for the future.
        endTime = Math.min(current, endTime);

        // useGroupHistory and extData are passed on unchanged; this method does not interpret
        // them.
        new KeepAliveFastLaneReader().getHistory(list, unitId, beginTime, endTime, useGroupHistory, extData);
        permissionChecker.checkDTOList(list);
        return list;
    }

    /**
     * Selection-based keep-alive query without timing; getAllData adds its rows to the combined
     * report.
     */
    @Override
    @Business(viewType = "both")
    public ReportDTOListBase<KeepAliveDTO> getKeepAliveData(final ReportSelectionDTO selectionDTO, final ExtendedDTOData[] extData) {
        if (log.isDebugEnabled()) {
            log.debug("getKeepAliveData called ");
        }
        ReportDTOListBase<KeepAliveDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
        // The reader takes the time range from the selection itself, so no clamping is done here.
        new KeepAliveFastLaneReader().getHistory(list, selectionDTO, extData);
        permissionChecker.checkDTOList(list);
        return list;
    }

    // --------------------------------------------------------------------------------------------------------------
    // Notification Implementation
    // --------------------------------------------------------------------------------------------------------------
    /**
     * Returns the history of important
     * system messages to the caller
     */
    @Override
    @Deprecated
    @Business(viewType = "both")
    public ReportDTOListBase<NotificationDTO> getNotificationData(final Long unitId, final Long messageId, final long beginTime, final long endTime, final boolean useGroupHistory, ExtendedDTOData[] extData) {
        // Deprecated notification query; unlike the other deprecated forms, it has no all-units
        // rule and no check for an inverted range.
        Stopwatch stopwatch = new Stopwatch(HistoryDataFacadeBean.class, "getNotifications");
        stopwatch.start("Overall");
        if (log.isDebugEnabled()) {
            log.debug("getNotifications called with unitId=" + unitId + " " + "beginTime=" + beginTime + " (" + new Date(beginTime) + ") endTime=" + endTime + " (" + new Date(endTime) + ")");
        }
        // set up the "result" using a list factory for the required dto
        ReportDTOListBase<NotificationDTO> list = DTOListFactory.buildReportDTOListBase(null);
        log.debug("notificationHistory databaseAccess...");

        stopwatch.start("Database access");
        // messageId narrows the notifications to one message; getAllData passes null for it
        // through the selection-based form.
        new NotificationFastLaneReader().getHistory(list, unitId, messageId, beginTime, endTime, useGroupHistory, extData);
        stopwatch.stop("Database access", true, list.size());

        permissionChecker.checkDTOList(list);
        if (log.isDebugEnabled() && list != null) {
            log.debug("values found: " + list.size());
        }
        stopwatch.stop("Overall", true);
        // The stopwatch is attached to the list only after the "Overall" section is stopped, so
        // the attached timings are complete.
        if (list != null) {
            list.setStopwatch(stopwatch);
        }
        return list;
    }

    /**
     * getAccidentReconstructions uses this form to get the notifications it reconstructs, so any
     * change to the selection handling here changes that report as well.
     */
    @Override
    @Business(viewType = "both")
    public ReportDTOListBase<NotificationDTO> getNotificationData(final ReportSelectionDTO selectionDTO, final Long messageId, final ExtendedDTOData[] extData) {
        Stopwatch stopwatch = new Stopwatch(HistoryDataFacadeBean.class, "getNotifications");
        stopwatch.start("Overall");
        if (log.isDebugEnabled()) {
            log.debug("getNotifications called ");
        }
        // set up the "result" using a list factory for the required dto
        ReportDTOListBase<NotificationDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
        log.debug("notificationHistory databaseAccess...");

        stopwatch.start("Database access");
        // The message id is passed separately from the selection; null leaves the choice of
        // messages to the reader.
        new NotificationFastLaneReader().getHistory(list, selectionDTO, messageId, extData);
        stopwatch.stop("Database access", true, list.size());

        // The notifications are checked before the list returns, so callers such as
        // getAccidentReconstructions work only on rows this caller may see.
        permissionChecker.checkDTOList(list);
        if (log.isDebugEnabled() && list != null) {
            log.debug("values found: " + list.size());
        }
        stopwatch.stop("Overall", true);
        if (list != null) {
            list.setStopwatch(stopwatch);
        }
        return list;
    }

    /**
     * Returns the GSE usage states, each start state merged with its following stop state
     *
     * @param selectionDTO
     *            The report selection
     * @param stateModelId
     *            The state model
     * @param startStates
     *            The states that start a usage - NULL for all states
     * @param stopStates
     *            The states that stop a usage - NULL for all states
     * @return List of compressed StateDTO items
     */
    @Override
    @Business(viewType = "both")
    public StateDTOList getGseUsageDataCompressed(final ReportSelectionDTO selectionDTO, final int stateModelId, final Integer[] startStates, final Integer[] stopStates) {
        // Delegates the whole compression and applies the permission check only to the compressed
        // result, so the uncompressed rows read along the way are never exposed.
        StateDTOList gseListCompressed = getGseUsageDataCompressedWithoutPermissionCheck(selectionDTO, stateModelId, startStates, stopStates);
        permissionChecker.checkDTOList(gseListCompressed);
        return gseListCompressed;
    }

    /**
     * Does the compression itself without any permission check; getGseUsageDataCompressed wraps it
     * with the check.
     */
    @Override
    @Business(viewType = "both")
    public StateDTOList getGseUsageDataCompressedWithoutPermissionCheck(final ReportSelectionDTO selectionDTO, final int stateModelId, final Integer[] startStates, final Integer[] stopStates) {

        // get a complete stateList which includes all states
        @SuppressWarnings("unchecked")
        DTOListBase<StateDTO> list = DTOListFactory.buildDTOListBase(selectionDTO);
        // Rows come sorted by unit id and then begin time with full state data, so each per-unit
        // list built below is in time order.
        new StateFastLaneReader().getHistory(list, selectionDTO, stateModelId, null, FastLaneReaderOrder.ByUnitIdAndBeginTime, ExtendedDTOData.getSTATEDATA());

        // A HashMap is used for grouping, so the units appear in the output in an unspecified
        // order; only the order within one unit follows begin time.
        HashMap<Long, ArrayList<StateDTO>> unitIdMap = new HashMap<Long, ArrayList<StateDTO>>();

        // write the output list which is sorted by unitId to a hashmap with key->unitNbr, value-> arrayList of states
        for (int i = 0; i < list.size(); i++) {
            StateDTO stateDTO = list.get(i);
            Long unitId = stateDTO.getUnitId();

            // Groups the states per unit while keeping their read order, so later indexes in a
            // unit's list are later states.
            if (unitIdMap.containsKey(unitId)) {
                ArrayList<StateDTO> arr = unitIdMap.get(unitId);
                arr.add(stateDTO);
            } else {
                ArrayList<StateDTO> arr = new ArrayList<StateDTO>();
                arr.add(stateDTO);
                unitIdMap.put(unitId, arr);
            }
        }

        // status<->status compression
        StateDTOList gseListCompressed = DTOListFactory.buildStateDTOList(selectionDTO, stateModelId);
        // Each unit is compressed on its own; a start state is matched only with stop states from
        // the same unit's list.
        for (Map.Entry<Long, ArrayList<StateDTO>> unitValues : unitIdMap.entrySet()) {
            long basicUnitId = unitValues.getKey();
            ArrayList<StateDTO> states = unitValues.getValue();

            for (int i = 0; i < states.size(); i++) {
                StateDTO dto = states.get(i);

                // A state opens a usage when it is in startStates, or any state when startStates
                // is null, and is not itself a stop state. For example, with start {A} and stop
                // {B}, the sequence A, C, B merges A with B. With stopStates null, every state
                // opens a usage.
                if ((startStates == null || ArrayUtils.contains(startStates, dto.getStateId()))
                        && (stopStates == null || !ArrayUtils.contains(stopStates, dto.getStateId()))) {

                    for (int j = i + 1; j < states.size(); j++) {
                        StateDTO dtoStop = states.get(j);
                        // Because && binds tighter than ||, this reads (stopStates null and same
                        // unit) or (in stopStates and same unit). ArrayUtils.contains returns
                        // false for a null array. With stopStates null, the very next state closes
                        // the usage.
                        if (stopStates == null && basicUnitId == dtoStop.getUnitId() || ArrayUtils.contains(stopStates, dtoStop.getStateId())
                                && basicUnitId == dtoStop.getUnitId()) {
                            // The read StateDTO is merged and added in place, not copied, so the
                            // same object holds the merged times; with stopStates null, a closing
                            // state can later also open a usage of its own.
                            dto.mergeWithStateDTO(dtoStop);
                            // Only the first matching stop closes the usage; the break keeps a
                            // start from being added once for every later stop state.
                            gseListCompressed.add(dto);
                            break;
                        }
                    }
                    // Reached for a start state that is the unit's last, which no later state can
                    // close; the inner loop did not run for it, so it cannot be added twice.
                    if (i == (states.size() - 1)) {
                        if ((stopStates == null) || (ArrayUtils.contains(stopStates, dto.getStateId()))) {
                            // The open usage is adjusted against the selection's begin and end
                            // through correctTimes before it is added.
                            dto.correctTimes(selectionDTO.getBeginTime(), selectionDTO.getEndTime());
                            gseListCompressed.add(dto);
                        }
                    }
                }
            }

        }

        // The permission check is left to getGseUsageDataCompressed or to the caller.
        return gseListCompressed;
    }

    /*
     * This method is used for the gse usage report to display usage entries and
     * to display changes and deletions of driverName
     * TODO : clean-up this UGLY-MESS !!!
     */
    @Override
    @Business(viewType = "both")
    public StateDTOList getGseUsageDataUseUserChange(final ReportSelectionDTO selectionDTO, final int stateModelId) {

        // gseListComplete stores the fully stateList (a state contains the timings , the driver etc )
        StateDTOList gseListComplete = getGseUsageDataCompressed(selectionDTO, stateModelId, null, null);

        // write the compressed output to a new StateDTOList
        StateDTOList gseListCompressed = new StateDTOList(gseListComplete.getReportSelectionDTO(), stateModelId);
        // Walks the compressed usages and joins consecutive entries with the same unit and user
        // into one entry. The index i is reset inside the inner loop, so the outer loop skips over
        // every entry already joined.
        for (int i = 0; i < gseListComplete.size(); i++) {
            StateDTO dto = gseListComplete.get(i);
            UseUser useUser = dto.getUseUser();
            // -100 stands for a missing user, so two entries without a user compare as the same
            // user in the comparison below.
            long useUserId = -100;
            if (useUser != null) {
                useUserId = useUser.getId();
            }
            // The unit id and the user id together define a run; a change in either one ends the
            // run.
            long basicUnitId = dto.getUnitId();

            // search unit with same id but different driver
            StateDTO newdto = dto;
            // Searches forward for the first entry with another unit or user, or for the last
            // index, which closes the current run.
            for (int j = i + 1; j < gseListComplete.size(); j++) {
                StateDTO dtoNext = gseListComplete.get(j);
                UseUser useUserNext = dtoNext.getUseUser();
                long useUserIdNext = -100;
                if (useUserNext != null) {
                    useUserIdNext = useUserNext.getId();
                }
                // Entries without a user never meet the condition below, so they start no run and
                // are not added; the last index of the list is also never added as a run of its
                // own.
                long basicUnitIdNext = dtoNext.getUnitId();

                // check if driverId and unitId has changed compared to the last state
                // gore up to the end of the statelist
                if (useUser != null && (basicUnitId != basicUnitIdNext || useUserId != useUserIdNext
                        || j == (gseListComplete.size() - 1))) {
                    // DriverId and unitId is differ
                    i = j - 1;
                    // get last state
                    StateDTO dtoBefore = gseListComplete.get(i);
                    // After i = j - 1, dtoBefore is the last entry of the run. For example, with
                    // unit U1 and user D at indexes 0 to 2 and unit U2 at 3, i = 0 finds j = 3,
                    // merges entry 0 with entry 2, and the outer loop goes on at 3.
                    newdto.mergeWithStateDTO(dtoBefore);

                    // next state has no end area -> merge it and close the entry at the current time
                    if (dtoNext.getEndArea() == null) {
                        // When the following entry has no end area, it is merged in as well,
                        // whatever its unit or user; the end time becomes now, and i = j makes the
                        // outer loop skip it.
                        newdto.mergeWithStateDTO(dtoNext);
                        // set actual time to make a point of a profileDriver ( DriverId ) change
                        newdto.setEndTime(System.currentTimeMillis());
                        // set counter one step more to exit statelist
                        i = j;
                    }
                    // newdto is the same object as the entry at the run's start, so the merged
                    // entry is that entry changed in place.
                    gseListCompressed.add(newdto);
                    // Only the first boundary counts; the outer loop then continues after the run.
                    break;
                }
            }
        }

        // The input already passed a permission check inside getGseUsageDataCompressed; this
        // checks the joined entries again.
        permissionChecker.checkDTOList(gseListCompressed);
        return gseListCompressed;
    }

    // --------------------------------------------------------------------------------------------------------------
    // UseOut History Implementation
    // --------------------------------------------------------------------------------------------------------------
    @Override
    @Deprecated
    @Business(viewType = "both")
    public ReportDTOListBase<UseDTO> getUseHistoryData(final Long unitId, final long beginTime, long endTime, final boolean useGroupHistory, ExtendedDTOData[] extData) {
        // Returns null for the all-units id -1, as the other deprecated queries do.
        if ((unitId != null) && (unitId == -1)) {
            return null;
        }
        if (log.isDebugEnabled()) {
            log.debug("getUseHistoryData called with unitId=" + unitId + " " + "beginTime=" + beginTime + " (" + new Date(beginTime) + ") endTime=" + endTime + " (" + new Date(endTime) + ")");
        }

        ReportDTOListBase<UseDTO> list = DTOListFactory.buildReportDTOListBase(null);

        // An inverted range returns the empty list without reading or checking anything.
        if (endTime < beginTime) {
            // return an empty list to the caller
            return list;
        }

        // check if the end time is in the future
        long current = System.currentTimeMillis();
        // The clamp keeps the reader's range from reaching past the current time.
        endTime = Math.min(current, endTime);
        // Rows are read into the list in place; the reader takes the unit, the clamped times,
        // useGroupHistory and extData.
        new UseFastLaneReader().getHistory(list, unitId, beginTime, endTime, useGroupHistory, extData);

        permissionChecker.checkDTOList(list);

        return list;
    }

    /**
     * Selection-based use history query; getAllData adds its rows to the combined report.
     */
    @Override
    @Business(viewType = "both")
    public ReportDTOListBase<UseDTO> getUseHistoryData(final ReportSelectionDTO selectionDTO, final ExtendedDTOData[] extData) {
        if (log.isDebugEnabled()) {
            log.debug("getUseHistoryData called ");
        }
        ReportDTOListBase<UseDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
        // The reader takes its range from the selection without clamping.
        new UseFastLaneReader().getHistory(list, selectionDTO, extData);
        permissionChecker.checkDTOList(list);
        return list;
    }

    @Override
    @Business(viewType = "both")
    public boolean isGeoSpeedMph() {
        // The value is read once in ejbCreate, so a configuration change reaches only bean
        // instances created afterwards.
        return geoSpeedMph;
    }

    /**
     * determine the accident reconstructions for the notifications in the selection,
     * each with the state, the position and the total runtime at the time of the accident
     *
     * @param selectionDTO
     *            the report selection
     * @param messageId
     *            the notification message
     * @param assignedModelId
     *            the state model for the state at the accident time
     * @param totalRuntimes
     *            whether total runtimes are calculated
     * @param beginTimeTotalRuntimes
     *            the begin of the total runtime calculation
     * @return the list of accident reconstruction
     */
    @Override
    @Business(viewType = "both")
    public ReportDTOListBase<AccidentReconstructionDTO> getAccidentReconstructions(final ReportSelectionDTO selectionDTO, final Long messageId, final Integer assignedModelId,
            final boolean totalRuntimes, final long beginTimeTotalRuntimes) {
        // Runs several queries in sequence: notifications, states from midnight, optional
        // runtimes, positions and an optional summarized runtime. It then builds one
        // reconstruction per notification.
        Stopwatch stopwatch = new Stopwatch(SummarizedDataFacadeBean.class, "getAccidentReconstructions");
        stopwatch.start("Overall");
        if (log.isDebugEnabled()) {
            log.debug("getAccidentReconstructions called ");
        }
        ReportDTOListBase<AccidentReconstructionDTO> list = null;

        // set up the DTO list
        list = DTOListFactory.buildReportDTOListBase(selectionDTO);

        // get the list of notifications
        ReportDTOListBase<NotificationDTO> messageList = getNotificationData(selectionDTO, messageId, ExtendedDTOData.getSTATEDATA());
        // Without notifications there is nothing to reconstruct, so the other queries are skipped;
        // the empty list returns without a permission check or stopwatch.
        if (messageList.size() == 0) {
            return list;
        }

        // Joda's DateMidnight uses the default time zone; a begin at 14:30 becomes 00:00 of the
        // same day, so a state that started before the selection's begin still covers an early
        // notification.
        long beginTimeMidnight = new DateMidnight(selectionDTO.getBeginTime()).getMillis();

        // Copying keeps the caller's selection unchanged when the begin time is moved to midnight.
        ReportSelectionDTO midnightSelectionDTO = selectionDTO.copy();
        midnightSelectionDTO.setBeginTime(beginTimeMidnight);

        // get the state List starting at midnight
        StateDTOList stateList = getStateData(midnightSelectionDTO, assignedModelId, ExtendedDTOData.getNOTHING());

        // The runtime list stays null unless totalRuntimes is set; later uses of it are guarded by
        // the same flag.
        StateDTOList runtimeList = null;
        if (totalRuntimes) {
            // The runtime states are read with the fixed model id 2010 over the same
            // midnight-based selection.
            runtimeList = getStateData(midnightSelectionDTO, 2010, ExtendedDTOData.getNOTHING());
        }

        // get the position events for the specified timeRange
        ReportDTOListBase<PositionDTO> positionList = getPositionData(selectionDTO, ExtendedDTOData.getNOTHING());

        log.debug("!!! TODO !!! bad performace in gdata_history , bob is working on this issue !!! ");

        StatusDurationsDTOList summaryList = null;

        // The summarized durations are needed only when runtime counting starts before midnight,
        // because the state lists above cover midnight onwards.
        if (totalRuntimes && beginTimeTotalRuntimes < beginTimeMidnight) {
            // *** lookup bean only if required
            SummarizedDataFacadeLocal summarizedDataFacadeLocal = null;

            // The summarized-data bean is looked up by JNDI only on this path and only when this
            // branch runs; the context is closed in finally, and a failure to close is only
            // logged.
            InitialContext context = null;
            try {
                context = new InitialContext();
                summarizedDataFacadeLocal = (SummarizedDataFacadeLocal) context.lookup("rts/SummarizedDataFacade/local");
            } catch (NamingException e1) {
                log.error("runs into", e1);
            } finally {
                if (context != null) {
                    try {
                        context.close();
                    } catch (NamingException e2) {
                        log.error("runs into", e2);
                    }
                }
            }

            // The summary covers everything from time 0 up to midnight; beginTimeTotalRuntimes
            // decides only whether the summary is read, not where it starts.
            ReportSelectionDTO summarySelectionDTO = selectionDTO.copy();
            summarySelectionDTO.setBeginTime(0L);
            summarySelectionDTO.setEndTime(beginTimeMidnight);
            summaryList = summarizedDataFacadeLocal.getStateDurations(summarySelectionDTO, 2010, true);
        }

        NotificationDTO notification;
        UnitModel unitModelBasic;
        StateDTO state;
        PositionDTO position;
        // Each notification becomes one reconstruction; unitModelId here is the notification's
        // unit id.
        for (int index = 0; index != messageList.size(); index++) {
            notification = messageList.get(index);
            long unitModelId = notification.getUnitId();
            long totalRuntimeDuration = 0l;
            // The notification's creation time is treated as the accident time for every lookup
            // below.
            long accidentTime = notification.getCreateTime();
            state = null;
            // Linear search for a state of the same unit whose actual interval contains the
            // accident time, with both ends inclusive; state is reset after each miss, so it stays
            // null when no state matches.
            for (int i = 0; i < stateList.size(); i++) {
                state = stateList.get(i);
                if ((accidentTime >= state.getActualBeginTime()) && (accidentTime <= state.getActualEndTime()) && (state.getUnitId() == unitModelId)) {
                    break;
                }
                state = null;
            }

            if (totalRuntimes) {
                // Adds the runtime from the midnight-based list up to the accident time; see
                // totalRunTimeFromListUntilTimestamp.
                totalRuntimeDuration = totalRunTimeFromListUntilTimestamp(unitModelId, runtimeList, accidentTime);
            }

            // Adds the summarized durations of states 2013 and 2012 from before midnight plus the
            // unit model's operative time offset, taking only the first summary entry for the
            // unit.
            if (totalRuntimes && summaryList != null) {
                StateDurationsDTO dtoTotalRuntime;
                for (int i = 0; i != summaryList.size(); i++) {
                    dtoTotalRuntime = summaryList.get(i);
                    if (dtoTotalRuntime.getUnitId() == unitModelId) {
                        UnitModel currentUnitUnitModel = unitFacade.getUnitModel(unitModelId);
                        totalRuntimeDuration += dtoTotalRuntime.getDuration(2013) + dtoTotalRuntime.getDuration(2012)
                                + currentUnitUnitModel.getOperativeTimeOffset();
                        break;
                    }
                }
            }

            // translate totalDurationDTO to hours
            long totalRuntimeHours = totalRuntimeDuration / (60 * 60 * 1000);

            // Chooses the position for the accident time as described at
            // getBestPositionDtoForTimestamp; the result may be null.
            position = getBestPositionDtoForTimestamp(unitModelId, positionList, accidentTime);

            // The unit model is looked up again for each notification, including units that appear
            // repeatedly.
            unitModelBasic = unitFacade.getUnitModel(notification.getUnitId());
            // state and position may be null here when nothing matched the accident time.
            AccidentReconstructionDTO dto = DTOFactory.buildAccidentReconstructionDTO(unitModelBasic, notification, state, position, totalRuntimeHours);
            list.add(dto);
        }

        // Only the assembled reconstructions are checked here; the lists they were built from were
        // already checked by their own queries.
        permissionChecker.checkDTOList(list);
        if (log.isDebugEnabled()) {
            log.debug("values found: " + list.size());
        }
        stopwatch.stop("Overall", true);
        list.setStopwatch(stopwatch);
        return list;
    }

    /**
     * determine the productivity data of all units assigned to the flight rotations
     *
     * @param beginTime
     *            the lower timestamp (including)
     * @param endTime
     *            the upper timestamp (including)
     * @return the list of productivity data
     */
    @Override
    @Business(viewType = "both")
    public UnitContainerListBase<GseProductivityDTO> getProductivityDataForFlightRotations(final long beginTime, final long endTime, final DTOListBase<FlightRotationDTO> rotations,
            final boolean mustHaveOnblOffbl, final boolean useGroupHistory) {
        // Builds one productivity entry for each unit assigned to each flight rotation.
        UnitContainerListBase<GseProductivityDTO> list = DTOListFactory.buildUnitContainerListBase(null);

        DTOListBase<FlightRotationDTO> rotations_loc = rotations;
        // When the caller passes no rotations, they come from getFlightRotationData for the given
        // range and flag.
        if (rotations == null) {
            rotations_loc = getFlightRotationData(beginTime, endTime, mustHaveOnblOffbl);
        }

        // *** get data for every found fligth rotation from historyModel ***
        for (int j = 0; j < rotations_loc.size(); j++) {
            FlightRotationDTO rotationDTO = rotations_loc.get(j);
            // Collects the assignments per unit for this rotation only; the map is rebuilt for
            // each rotation.
            HashMap<Long, DTOListBase<StateAssignmentDTO>> unitToAssignment = new HashMap<Long, DTOListBase<StateAssignmentDTO>>();

            // *** divide history states and assignments into units with flight rotations as keys ***

            // *** first look at state history for flight rotation ***
            Collection<StateHistory> hValues = currentStateFacade.findHistoryByRotationAssignment(rotationDTO.getRotationKey(), 2120, 2121);
            // Two rotation-assignment queries with ids 2121 and 2122, both paired with 2120, are
            // combined into the first result collection.
            hValues.addAll(currentStateFacade.findHistoryByRotationAssignment(rotationDTO.getRotationKey(), 2120, 2122));
            StateHistory[] histArr = hValues.toArray(new StateHistory[hValues.size()]);

            for (int k = 0; k != histArr.length; k++) {
                StateHistory stateValue = histArr[k];

                long unitId = stateValue.getUnitId();
                // Creates the unit's assignment list on first use and keeps adding to it for later
                // rows of the same unit.
                DTOListBase<StateAssignmentDTO> arr = unitToAssignment.get(unitId);
                if (arr == null) {
                    arr = DTOListFactory.buildDTOListBase(null);

                }
                arr.add(DTOFactory.buildStateAssignmentDTO(rotationDTO, histArr[k]));
                unitToAssignment.put(unitId, arr);
            }

            // *** then look at state cache for flight rotation ***
            Collection<StateCache> currentStateCaches = currentStateFacade.findCacheByRotationAssignment(rotationDTO.getRotationKey(), 2120, 2121);
            // Current states from the state cache are collected the same way, so assignments still
            // in progress join those already in history.
            currentStateCaches.addAll(currentStateFacade.findCacheByRotationAssignment(rotationDTO.getRotationKey(), 2120, 2122));
            StateCache[] currArr = currentStateCaches.toArray(new StateCache[currentStateCaches.size()]);

            for (int k = 0; k != currArr.length; k++) {
                StateCache stateValue = currArr[k];

                // The cache row's unit id sits in its composite primary key, unlike the history
                // row.
                long unitId = stateValue.getPk().getUnitId();
                DTOListBase<StateAssignmentDTO> arr = unitToAssignment.get(unitId);
                if (arr == null) {
                    arr = DTOListFactory.buildDTOListBase(null);
                }
                arr.add(DTOFactory.buildStateAssignmentDTO(rotationDTO, currArr[k]));
                unitToAssignment.put(unitId, arr);
            }

            // *** fetch state data for each assignment and build GseProductivityDTO ***
            StateAssignmentDTO assignmentDto = null;
            for (Map.Entry<Long, DTOListBase<StateAssignmentDTO>> e : unitToAssignment.entrySet()) {
                long unitId = e.getKey();
                // The unit model is looked up once per unit per rotation.
                UnitModel uModel = unitFacade.getUnitModel(unitId);
                DTOListBase<StateAssignmentDTO> unitAssignments = e.getValue();

                ArrayList<StateDTOList> arrStateDTOList = new ArrayList<StateDTOList>();
                long totalDuration2012 = 0L;
                long totalDuration2013 = 0L;
                StateDTOList stateList;
                for (int k = 0; k != unitAssignments.size(); k++) {
                    assignmentDto = unitAssignments.get(k);

                    // The assigned state's begin and end define the window for which the unit's
                    // states are read.
                    long st = assignmentDto.getStateDTO().getBeginTime();
                    long et = assignmentDto.getStateDTO().getEndTime();

                    // Uses the deprecated per-unit query with model 2010, which returns an empty
                    // list for an inverted window and clamps the end to now.
                    stateList = getStateData(unitId, 2010, st, et, useGroupHistory, ExtendedDTOData.getSTATEDATA());
                    arrStateDTOList.add(stateList);

                    StateDTO dto = null;
                    // *** add up the durations of the states 2012 and 2013 ***
                    for (int l = 0; l < stateList.size(); l++) {
                        dto = stateList.get(l);
                        if (dto != null) {
                            if (dto.getStateId() == 2012) {
                                totalDuration2012 += dto.getDuration();
                            }

                            if (dto.getStateId() == 2013) {
                                totalDuration2013 += dto.getDuration();
                            }
                        }
                    }
                }

                // A unit assigned to several rotations gets one entry per rotation, each with that
                // rotation's totals.
                list.add(DTOFactory.buildGseProductivityDTO(uModel, rotationDTO, arrStateDTOList, totalDuration2012, totalDuration2013));
            }
        }

        // The whole productivity list is checked once after all rotations are processed.
        permissionChecker.checkDTOList(list);
        return list;
    }

    /**
     * determine the set of all flight rotations
     *
     * @param beginTime
     *            the lower timestamp (including)
     * @param endTime
     *            the upper timestamp (including)
     * @return the list of flight rotations
     */
    @Override
    @Business(viewType = "both")
    public DTOListBase<FlightRotationDTO> getFlightRotationData(final long beginTime, final long endTime, final boolean mustHaveOnblOffbl) {
        DTOListBase<FlightRotationDTO> list = DTOListFactory.buildDTOListBase(null);

        return list;
    }

    @Override
    @Business(viewType = "both")
    public DTOListBase<StandStateHistoryDTO> getStandStateData(final ReportSelectionDTO selectionDTO, final List<Integer> tenantIds) {
        DTOListBase<StandStateHistoryDTO> list = DTOListFactory.buildDTOListBase(selectionDTO);
        // The reader gets the selection and tenant ids and returns the filled list; no permission
        // check is applied here.
        return new StandStateFastLaneReader(selectionDTO, tenantIds).getData(list);
    }

    @Override
    @Business(viewType = "both")
    public DTOListBase<FISFlightDTO> getFISFlightData(final ReportSelectionDTO selectionDTO, final List<Integer> tenantIds) {
        DTOListBase<FISFlightDTO> list = DTOListFactory.buildDTOListBase(selectionDTO);
        // As with stand states, tenant ids restrict the read and there is no checkDTOList call.
        return new FisFlightFastLaneReader(selectionDTO, tenantIds).getData(list);
    }

    @Override
    @Business(viewType = "both")
    public DTOListBase<FISFlightDTO> getFISFlightDataByUFN(final String uniqueFlightNumber, final List<Integer> tenantIds) {
        DTOListBase<FISFlightDTO> list = DTOListFactory.buildDTOListBase(null);
        // Selects a single flight by its unique flight number instead of a report selection, so
        // the list is built without a selection.
        return new FisFlightFastLaneReader(uniqueFlightNumber, tenantIds).getData(list);
    }

    // --------------------------------------------------------------------------------------------------------------
    // ScanMan Implementation
    // --------------------------------------------------------------------------------------------------------------
    @Override
    @Deprecated
    @Business(viewType = "both")
    public ReportDTOListBase<ScanmanMessageDTO> getScanmanMessageData(final Long unitId, final Integer msgFilterId, final long beginTime, long endTime, final boolean useGroupHistory,
            ExtendedDTOData[] extData) {
        // a request for all units at a time (unitId -1) is ignored
        if ((unitId != null) && (unitId == -1)) {
            // A unitId of -1 returns null; a null unitId is passed through.
            return null;
        }

        if (log.isDebugEnabled()) {
            log.debug("getScanManMessages called with unitId=" + unitId + " beginTime=" + beginTime + " (" + new Date(beginTime) + ") endTime=" + endTime + " (" + new Date(endTime) + ")");
        }

        ReportDTOListBase<ScanmanMessageDTO> list = DTOListFactory.buildReportDTOListBase(null);
        // An inverted range returns the empty list without a read.
        if (endTime < beginTime) {
            // return an empty list to the caller
            return list;
        }

        // check if the end time is in the future
        long current = System.currentTimeMillis();
        // The end is clamped to now before the reader runs.
        endTime = Math.min(current, endTime);

        // msgFilterId is passed to the reader unchanged; getAllData passes null for it.
        new ScanmanMessageFastLaneReader().getHistory(list, unitId, msgFilterId, beginTime, endTime, useGroupHistory, extData);

        permissionChecker.checkDTOList(list);

        return list;
    }

    @Override
    @Business(viewType = "both")
    public ReportDTOListBase<ScanmanMessageDTO> getScanmanMessageData(final ReportSelectionDTO selectionDTO, final Integer msgFilterId, ExtendedDTOData[] extData) {
        if (log.isDebugEnabled()) {
            log.debug("getScanManMessages called ");
        }
        ReportDTOListBase<ScanmanMessageDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);
        // The selection's own times are used here without clamping.
        new ScanmanMessageFastLaneReader().getHistory(list, selectionDTO, msgFilterId, extData);
        permissionChecker.checkDTOList(list);
        return list;
    }

    /**
     * Return all data from the history tables
     *
     * @param selectionDTO
     *            The report selection
     * @return Collection of specific DTO items
     */
    @Override
    @Business(viewType = "both")
    public ReportDTOListBase<ReportDTOBase> getAllData(final ReportSelectionDTO selectionDTO) {

        // Collects every kind of history for the selection into one list. A FinderException from
        // any call ends the collection, so the list keeps only what was added before the failure;
        // the exception is logged only at debug level.
        ReportDTOListBase<ReportDTOBase> list = null;
        try {
            // set up the "result" using a list factory for the required dto
            list = DTOListFactory.buildReportDTOListBase(selectionDTO);

            // read all available data and concat them into one list
            list.addAll(getStateData(selectionDTO, null, ExtendedDTOData.getSTATEDATA()));
            // Each list added here has already passed its own permission check inside its query
            // method.
            list.addAll(getPositionData(selectionDTO, ExtendedDTOData.getSTATEDATA()));
            list.addAll(getNotificationData(selectionDTO, null, ExtendedDTOData.getSTATEDATA()));
            list.addAll(getUseHistoryData(selectionDTO, ExtendedDTOData.getSTATEDATA()));
            list.addAll(getKeepAliveData(selectionDTO, ExtendedDTOData.getSTATEDATA()));
            list.addAll(measurementFacade.getMeasurementHistory(selectionDTO, ExtendedDTOData.getSTATEDATA()));
            // Configuration history and scanman messages are included only for callers in the
            // "superadmin" role.
            if (sessionContext.isCallerInRole("superadmin")) {
                list.addAll(adminInfomanSetupFacadeLocal.getConfigurationHistory(selectionDTO));
                list.addAll(getScanmanMessageData(selectionDTO, null, ExtendedDTOData.getSTATEDATA()));
            }
        } catch (FinderException e) {
            log.debug("runs into", e);
        }

        // The combined list is checked once more before Collections.sort orders it by begin time;
        // that sort is stable, so entries with equal begin times keep the order in which they were
        // added.
        permissionChecker.checkDTOList(list);

        // sort the list
        Collections.sort(list, new ReportDTOBaseComparator(new ReportDTOBaseComparator.CompareType[] { ReportDTOBaseComparator.CompareType.BEGIN_TIME }));

        return list;
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeLocal#totalRunTimeFromListUntilTimestamp(long, de.seldelia.wwt.logic.web.historyData.dto.StateDTOList, long)
     */
    @Override
    @Business(viewType = "both")
    public long totalRunTimeFromListUntilTimestamp(final long unitModelId, final StateDTOList runtimeList, final long endTimeForRuntTime) {
        // Sums the run durations of states 2012 and 2013 for one unit up to a point in time,
        // following the list order.
        StateDTO engineState;
        long totalRuntime = 0;
        for (int i = 0; i < runtimeList.size(); i++) {
            engineState = runtimeList.get(i);
            // Rows of other units are skipped; the list may hold several units, as the runtime
            // list in getAccidentReconstructions does.
            if (engineState.getUnitId() == unitModelId) {
                // endtimestamp lies within this state
                if ((endTimeForRuntTime >= engineState.getBeginTime()) && (endTimeForRuntTime <= engineState.getEndTime())) {
                    // The state containing the timestamp counts only up to the timestamp, with
                    // both ends inclusive, and the method returns there, so later entries are
                    // never counted.
                    if (engineState.getStateId() == 2012 || engineState.getStateId() == 2013) {
                        totalRuntime += endTimeForRuntTime - engineState.getBeginTime();
                    }
                    return totalRuntime;
                }
                if (engineState.getStateId() == 2012 || engineState.getStateId() == 2013) {
                    // Example: a 2012 state with duration 100, another state, then a 2013 state
                    // [200,400]; a timestamp of 300 gives 100 + (300 - 200) = 200.
                    totalRuntime += engineState.getDuration();
                }
            }
        }

        // When no state of the unit contains the timestamp, the sum covers all of that unit's 2012
        // and 2013 states.
        return totalRuntime;
    }

    // --------------------------------------------------------------------------------------------------------------
    // Event Count History Implementation
    // --------------------------------------------------------------------------------------------------------------
    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeLocal#getEventCounts(de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO, de.seldelia.wwt.logic.web.common.dto.event.EventType[])
     */
    @Override
    @Business(viewType = "both")
    public UnitContainerListBase<EventCountDTO> getEventCounts(final ReportSelectionDTO selectionDTO, final EventType[] types) {
        UnitContainerListBase<EventCountDTO> list = DTOListFactory.buildUnitContainerListBase(selectionDTO);
        EventFastLaneReader eventFastLaneReader = new EventFastLaneReader();
        // The reader fills the counts for the given event types in place; no permission check
        // follows.
        eventFastLaneReader.getEventCountList(list, selectionDTO, types);
        return list;
    }

    /* (non-Javadoc)
     * @see de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeLocal#getBestPositionDtoForTimestamp(long, de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase, long)
     */
    @Override
    @Business(viewType = "both")
    public PositionDTO getBestPositionDtoForTimestamp(final long unitModelId, final ReportDTOListBase<PositionDTO> positionList, final long timestamp) {
        // Finds the position row for a unit and time. An exact match on the begin time wins at
        // once. Otherwise the first row whose interval contains the time is taken, and only the
        // next row is looked at after it.
        int bestIndex = -1;
        boolean searchNext = true;
        PositionDTO position = null;
        for (int j = 0; j != positionList.size(); j++) {
            position = positionList.get(j);

            // position fits exactly to time
            if ((timestamp == position.getActualBeginTime()) && (position.getUnitId() == unitModelId)) {
                bestIndex = j;
                break;
            }

            // position conatin start time
            if ((timestamp >= position.getActualBeginTime()) && (timestamp <= position.getActualEndTime()) && (position.getUnitId() == unitModelId)) {
                // When the next row also contains the time, it replaces the first; for example,
                // rows [100,200] and [150,250] for the same unit with time 180 give the second.
                bestIndex = j;
            } else {
                position = null;
            }

            // now check if exists a validate interval or the interval after
            if (bestIndex >= 0) {
                if (searchNext) {
                    // The first hit only turns searchNext off; the next loop pass then breaks
                    // whether or not that row matched.
                    searchNext = false;
                } else {
                    break;
                }
            }
        }
        // The value of position after the loop is not used; the result comes from bestIndex alone,
        // and it is null for an empty list or when no row matches.
        if (bestIndex == -1) {
            position = null;
        } else {
            position = positionList.get(bestIndex);
        }

        return position;
    }

}
