package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementIntervalDefn;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.datamodel.measurement.MeasurementUnit;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgCache;
import de.seldelia.wwt.datamodel.scheduledReports.ScheduledReport;
import de.seldelia.wwt.datamodel.state.StateBase;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.state.StateHistory;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistoryDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.FuelReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.NotificationReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.OutputFormat;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PageFormat;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PeakModelReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PositionReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledUnitReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.StatusReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.TimeInterval;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.UseUserReportDTO;
import de.seldelia.wwt.logic.web.admin.dto.permission.UnitPermissionDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;
import de.seldelia.wwt.logic.web.currentData.dto.InfomanReportDTO;
import de.seldelia.wwt.logic.web.historyData.dto.AccidentReconstructionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.FlightDTO;
import de.seldelia.wwt.logic.web.historyData.dto.FlightRotationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTO;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementIntervalDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateAssignmentDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;
import de.seldelia.wwt.logic.web.maintenance.MaintenanceDueDate;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.RunTimeDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.SummarizedDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeakDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A factory with a static method to build each DTO.
 * <p>
 * Child objects such as the UnitDTO are attached with addDTOAttachable() on the new DTO.
 */
public final class DTOFactory {

    private static final Log log = LogFactory.getLog(DTOFactory.class);

    /**
     * Creates a RunTimeDurationsDTO and attaches UnitDTO
     *
     * @param unitOffset   Offset for the unit
     * @param totalRuntime Total runtime for unit
     * @param unit         Unit for which the data reside
     * @return The requested RunTimeDurationsDTO
     */

    public static final RunTimeDurationsDTO buildRunTimeDurationsDTO(long unitOffset, long totalRuntime, IDTOAttachable... unit) {

        // Unlike the history builders, this builder and buildStateDurationsDTO do not require a
        // unit, so an empty attachable list is accepted. An explicit null array throws
        // NullPointerException in the loop.
        RunTimeDurationsDTO dto = new RunTimeDurationsDTO(totalRuntime, unitOffset);

        for (IDTOAttachable i : unit) {
            dto.addDTOAttachable(i);
        }

        return dto;

    }

    /**
     * Creates a StateDurationsDTO and attaches UnitDTO
     *
     * @param stateModelId Identification No. of the statemodel
     * @param totalRuntime Total runtime for unit
     * @param unit         Unit for which the data reside
     * @return The requested StateDurationsDTO
     */
    public static final StateDurationsDTO buildStateDurationsDTO(int stateModelId, long totalRuntime, IDTOAttachable... unit) {
        StateDurationsDTO dto = new StateDurationsDTO(stateModelId, totalRuntime);

        for (IDTOAttachable i : unit) {
            dto.addDTOAttachable(i);
        }

        return dto;
    }

    /**
     * Creates a SummarizedDTO for the given UnitDTO
     *
     * @param unitDTO Unit for which the data reside
     * @return The SummarizedDTO
     */
    public static final SummarizedDTO buildSummarizedDTO(UnitDTO unitDTO) {
        return new SummarizedDTO(unitDTO);
    }


    /**
     * Creates a KeepAliveDTO and attach unit to the DTO.
     *
     * @param id          ID of the Database entry
     * @param createTime  Creation time of data
     * @param receiveTime Time of data reception
     * @param timedOut    Whether the keep alive timed out
     * @param unit        Unit, for which the data reside, will be added to the DTO
     * @return The requested KeepAliveDTO
     */
    public static final KeepAliveDTO buildKeepAliveDTO(long id, long createTime, long receiveTime, Boolean timedOut, IDTOAttachable... unit) {
        KeepAliveDTO dto = new KeepAliveDTO(id, createTime, receiveTime, timedOut);
        for (IDTOAttachable a : unit) {
            dto.addDTOAttachable(a);
        }

        // A unit is mandatory for this DTO. The check runs after attaching, so an empty unit
        // argument, or attachables that do not set a unit, end in RuntimeException.
        if (dto.getUnit() == null) {
            throw new RuntimeException("No Unit Added");
        }

        return dto;
    }

    /**
     * Creates a ScanmanMessageDTO and attaches UnitDTO
     *
     * @param id          ID of the Database entry
     * @param createTime  Creation time of data
     * @param receiveTime Time of data reception
     * @param type        ScanmanMessage Type
     * @param message     Message Text
     * @param unit        Unit, for which the data reside
     * @return The requested ScanmanMessageDTO
     */
    public static final ScanmanMessageDTO buildScanmanMessageDTO(long id, long createTime, long receiveTime, int type, String message, IDTOAttachable... unit) {
        ScanmanMessageDTO dto = new ScanmanMessageDTO(id, createTime, receiveTime, type, message);
        for (IDTOAttachable a : unit) {
            dto.addDTOAttachable(a);
        }

        if (dto.getUnit() == null) {
            throw new RuntimeException("No Unit Added");
        }

        return dto;
    }

    /**
     * Creates a NotificationDTO and attaches UnitDTO
     *
     * @param id          ID of the Database entry
     * @param createTime  Creation time of data
     * @param receiveTime Time of data reception
     * @param type        ID of the message
     * @param message     Remark
     * @param unit        Unit, for which the data reside
     * @return The requested NotificationDTO
     */
    public static final NotificationDTO buildNotificationDTO(long id, long createTime, long receiveTime, long type, String message, IDTOAttachable... unit) {
        NotificationDTO dto = new NotificationDTO(id, createTime, receiveTime, type, message);
        for (IDTOAttachable a : unit) {
            dto.addDTOAttachable(a);
        }

        if (dto.getUnit() == null) {
            throw new RuntimeException("No Unit Added");
        }

        return dto;
    }

    /**
     * Creates a PositionDTO and attaches UnitDTO
     *
     * @param id               ID of the Database entry
     * @param beginTime        Begin Time of data
     * @param endTime          End Time of data
     * @param beginReceiveTime Time of begin data reception
     * @param endReceiveTime   Time of end data reception
     * @param actualBeginTime  Act Begin Time of data
     * @param actualEndTime    Act End Time of data
     * @param trusted          Indicates if the data of the position is trusted..
     * @param ggaRec           GGA Receive data
     * @param latMSEC          Latitude in msec
     * @param longMSEC         Longitude in msec
     * @param rmcRec           RMC Receive data
     * @param reason           Reason
     * @param area             Area data
     * @param description      Area description
     * @param unit             Unit, for which the data reside
     * @return The requested PositionDTO
     */
    public static final PositionDTO buildPositionDTO(long id, long beginTime, long endTime, long beginReceiveTime, long endReceiveTime, long actualBeginTime, long actualEndTime, boolean trusted, String ggaRec, int latMSEC, int longMSEC, String rmcRec, String reason, String area, String description, IDTOAttachable... unit) {
        PositionDTO dto = new PositionDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime, trusted, ggaRec, latMSEC, longMSEC, rmcRec, reason, area, description);
        for (IDTOAttachable a : unit) {
            dto.addDTOAttachable(a);
        }

        if (dto.getUnit() == null) {
            throw new RuntimeException("No Unit Added");
        }

        return dto;
    }

    /**
     * Creates a Statedto and attaches UnitDTO
     *
     * @param id                 ID of the Database entry
     * @param beginTime          Begin time of State
     * @param endTime            End time of State
     * @param beginReceiveTime   Time of data reception
     * @param endReceiveTime     End Time of data reception
     * @param actualBeginTime    Actual Begin Time of State
     * @param actualEndTime      Actual End Time of State
     * @param myState            myState from the Unit
     * @param myStateModel       Stateplan of the Unit
     * @param stateAfter         Next State from the Unit
     * @param remark             Message Text
     * @param beginArea          Area at the begin of the state
     * @param endArea            Area at the end of the state
     * @param isTrustedBeginArea Whether the begin area is trusted
     * @param isTrustedEndArea   Whether the end area is trusted
     * @param unit               Unit, for which the data reside
     * @return The requested StateDTO
     */
    public static final StateDTO buildStateDTO(long id, long beginTime, long endTime, long beginReceiveTime, long endReceiveTime, long actualBeginTime, long actualEndTime, int myState, int myStateModel, int stateAfter, String remark, Area beginArea, Area endArea, boolean isTrustedBeginArea, boolean isTrustedEndArea, IDTOAttachable... unit) {
        // The constructor receives myState, stateAfter, myStateModel in that order, which differs
        // from this method's parameter order. Reordering either side changes which value lands in
        // which field.
        StateDTO dto = new StateDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime, myState, stateAfter, myStateModel, remark, beginArea, endArea, isTrustedBeginArea, isTrustedEndArea);
        for (IDTOAttachable a : unit) {
            dto.addDTOAttachable(a);
        }

        if (dto.getUnit() == null) {
            throw new RuntimeException("No Unit Added");
        }

        return dto;
    }

    /**
     * Creates a MeasurementIntervalDTO and attaches UnitDTO
     *
     * @param id                      ID of the Database entry
     * @param beginTime               Begin time of State
     * @param endTime                 End time of State
     * @param measurementFrom         MeasurementFrom from the Unit
     * @param measurementto           MeasurementTo from the Unit
     * @param measurementIntervalDefn MeasurementIntervalDefn of the Unit
     * @param measurementDefinition   MeasurementDefinition of the Unit
     * @param measurementType         MeasurementType
     * @param measurementUnit         Measurement Unit from the Unit
     * @param unit                    Unit, for which the data reside
     * @return The requested MeasurementIntervalDTO
     */
    public static final MeasurementIntervalDTO buildMeasurementIntervalDTO(long id, long beginTime, long endTime, double measurementFrom, double measurementto, MeasurementIntervalDefn measurementIntervalDefn, MeasurementDefinition measurementDefinition, MeasurementType measurementType, MeasurementUnit measurementUnit, IDTOAttachable... unit) {
        MeasurementIntervalDTO dto = new MeasurementIntervalDTO(id, beginTime, endTime, measurementFrom, measurementto, measurementIntervalDefn, measurementDefinition, measurementType, measurementUnit);
        for (IDTOAttachable a : unit) {
            dto.addDTOAttachable(a);
        }

        if (dto.getUnit() == null) {
            throw new RuntimeException("No Unit Added");
        }

        return dto;
    }

    /**
     * Creates a StateDTO, inserts the data from StatePeakDetail and attaches UnitDTO
     *
     * @param beginTime    Begin time of State
     * @param endTime      End time of State
     * @param myState      myState from the Unit
     * @param myStateModel Statemodel from the Unit
     * @param unit         Unit, for which the data reside
     * @return The requested StateDTO
     */
    public static final StateDTO buildPeakDetailDTO(long beginTime, long endTime, int myState, int myStateModel, IDTOAttachable... unit) {
        // A peak detail carries no database id, receive times, successor state, remark or areas.
        // These are passed as 0, null or false, and the actual times equal the begin and end
        // times. A unit is still required, because buildStateDTO throws without one.
        return buildStateDTO(0, beginTime, endTime, 0, 0, beginTime, endTime, myState, myStateModel, 0, null, null, null, false, false, unit);
    }

    /**
     * Creates a UseDTO and attaches UnitDTO
     *
     * @param id               ID of the Database entry
     * @param beginTime        Begin time of State
     * @param endTime          End time of State
     * @param beginReceiveTime Time of data reception
     * @param endReceiveTime   End Time of data reception
     * @param actualBeginTime  Actual Begin Time of State
     * @param actualEndTime    Actual End Time of State
     * @param beginArea        Area when the use started
     * @param stopArea         Area when the use stopped
     * @param unit             Unit, for which the data reside
     * @return The requested UseDTO
     */
    public static final UseDTO buildUseDTO(long id, long beginTime, long endTime, long beginReceiveTime, long endReceiveTime, long actualBeginTime, long actualEndTime, Area beginArea, Area stopArea, IDTOAttachable... unit) {
        UseDTO dto = new UseDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime, beginArea, stopArea);
        for (IDTOAttachable a : unit) {
            dto.addDTOAttachable(a);
        }

        if (dto.getUnit() == null) {
            throw new RuntimeException("No Unit Added");
        }

        return dto;
    }

    /**
     * Creates a MeasurementDTO and attaches UnitDTO
     *
     * @param id                  ID of the Database entry
     * @param createTime          Creation time of state
     * @param receiveTime         Time of data reception
     * @param value               Value from the Unit
     * @param measurementDefiniti MeasurementDefinition from the Unit
     * @param measurementType     MeasurementType from the Unit
     * @param measurementUnit     MeasurementUnit from the Unit
     * @param unit                Unit, for which the data reside
     * @return The requested MeasurementDTO
     */
    public static final MeasurementDTO buildMeasurementDTO(long id, long createTime, long receiveTime, double value, MeasurementDefinition measurementDefiniti, MeasurementType measurementType, MeasurementUnit measurementUnit, IDTOAttachable... unit) {
        MeasurementDTO dto = new MeasurementDTO(id, createTime, receiveTime, value, measurementDefiniti, measurementType, measurementUnit);
        for (IDTOAttachable a : unit) {
            dto.addDTOAttachable(a);
        }

        if (dto.getUnit() == null) {
            throw new RuntimeException("No Unit Added");
        }

        return dto;
    }


    /**
     * Creates a Accidentreconstructiondto and attaches UnitDTO
     *
     * @param unitModel          UnitModel for which the data reside
     * @param notificationsDTO   The affected NotificationDTO
     * @param stateDTO           The affected Statedto
     * @param positionDTO        The affected PositionDTO
     * @param total_runtime_time Total runtime of the Unit
     * @return The requested AccidentReconstructionDTO
     */
    public static final AccidentReconstructionDTO buildAccidentReconstructionDTO(UnitModel unitModel, NotificationDTO notificationsDTO, StateDTO stateDTO, PositionDTO positionDTO, long total_runtime_time) {
        AccidentReconstructionDTO dto = new AccidentReconstructionDTO(notificationsDTO, stateDTO, positionDTO, total_runtime_time);

        // For a null unitModel, buildUnitDTO returns null, so no unit comes from this call and the
        // check below throws.
        dto.addDTOAttachable(buildUnitDTO(unitModel));

        if (dto.getUnit() == null) {
            throw new RuntimeException("No Unit Added");
        }

        return dto;
    }

    /**
     * Creates a Infomansetuphistorydto and attaches UnitDTO
     *
     * @param unitModel    UnitModel for which the data reside
     * @param infomanSetup InfomanSetup with its History
     * @return The requested InfomanSetuphistoryDTO
     */
    public static final InfomanSetupHistoryDTO buildInfomanSetupHistoryDTO(UnitModel unitModel, InfomanSetupHistory infomanSetup) {
        // The unit is attached after construction, which is why the presence of a unit is checked
        // afterwards.
        InfomanSetupHistoryDTO dto = new InfomanSetupHistoryDTO(infomanSetup);

        dto.addDTOAttachable(buildUnitDTO(unitModel));

        if (dto.getUnit() == null) {
            throw new RuntimeException("No Unit Added");
        }

        return dto;
    }

    /**
     * Creates a MaintenanceForecastDTO.
     *
     * @param unitModel           The unit for which the data reside
     * @param totalRuntime        Total runtime
     * @param availableRuntime    Available runtime
     * @param maintenanceAtHours  Runtime hours at which maintenance is due
     * @param overdue             Whether the maintenance is overdue
     * @param averageRuntime      Average runtime
     * @param daysToMaintenance   Days until the maintenance
     * @param dateForMaintenance  Date of the maintenance
     * @param nextMaintenanceType Type of the next maintenance
     * @param maintenanceTypes    Maintenance types
     * @param unitsAndDuedates    Due dates
     * @return The requested MaintenanceForecastDTO
     */
    public static final MaintenanceForecastDTO buildMaintenanceForecastDTO(UnitModel unitModel, Integer totalRuntime, Integer availableRuntime, Integer maintenanceAtHours, boolean overdue, Float averageRuntime, Integer daysToMaintenance, Long dateForMaintenance, MaintenanceType nextMaintenanceType, List<MaintenanceType> maintenanceTypes, TreeSet<MaintenanceDueDate> unitsAndDuedates) {
        // No unit check here. A null unitModel passes a null UnitDTO into the constructor. The
        // same holds for the other builders that call buildUnitDTO inline.
        return new MaintenanceForecastDTO(buildUnitDTO(unitModel), totalRuntime, availableRuntime, maintenanceAtHours, overdue, averageRuntime, daysToMaintenance, dateForMaintenance, nextMaintenanceType, maintenanceTypes, unitsAndDuedates);
    }

    /**
     * Creates a InfomanSetupDTO.
     *
     * @param unitModel    The unit for which the data reside
     * @param infomanSetup The already build InfomanSetup
     * @return The requested InfomanSetupDTO
     */
    public static final InfomanSetupDTO buildInfomanSetupDTO(UnitModel unitModel, InfomanSetup infomanSetup) {
        return new InfomanSetupDTO(buildUnitDTO(unitModel), infomanSetup);
    }

    /**
     * Creates a CurrentAllDTO.
     *
     * @param unitModel The unit for which the data reside
     * @return The requested CurrentAllDTO
     */
    public static final CurrentAllDTO buildCurrentAllDTO(UnitModel unitModel) {
        return new CurrentAllDTO(buildUnitDTO(unitModel));
    }

    /**
     * Creates a ScheduledInfomanUpdateDTO
     *
     * @param unitModel       - the UnitModel
     * @param infomanUpdate   - the InfomanUpdate
     * @param infomanSoftware - the infomanSoftware
     * @return the ScheduledInfomanUpdateDTO
     */
    public static final ScheduledInfomanUpdateDTO buildScheduledInfomanUpdateDTO(UnitModel unitModel, InfomanUpdate infomanUpdate, InfomanSoftware infomanSoftware) {
        return new ScheduledInfomanUpdateDTO(buildUnitDTO(unitModel), infomanUpdate, infomanSoftware);
    }

    /**
     * Creates a InfomanReportDTO.
     *
     * @param unitModel         The unit for which the data reside
     * @param keepAliveCache    Cache for KeepAlives
     * @param scanmanMsgsFromDB ScanmanMessages from current data
     * @return The requested InfomanReportDTO
     */
    public static final InfomanReportDTO buildInfomanReportDTO(UnitModel unitModel, KeepAliveCache keepAliveCache, Collection<ScanmanMsgCache> scanmanMsgsFromDB) {
        return new InfomanReportDTO(buildUnitDTO(unitModel), keepAliveCache, scanmanMsgsFromDB);
    }

    /**
     * Creates an UnitPermissionDTO.
     *
     * @param unitDTO The unit for this permission.
     * @return The requested UnitPermissionDTO.
     */
    public static final UnitPermissionDTO buildUnitPermissionDTO(UnitDTO unitDTO) {
        return new UnitPermissionDTO(unitDTO);
    }

    /**
     * Creates an UnitPermissionDTO.
     *
     * @param unitModel The unit for this permission.
     * @return The requested UnitPermissionDTO.
     */
    public static final UnitPermissionDTO buildUnitPermissionDTO(UnitModel unitModel) {
        return new UnitPermissionDTO(buildUnitDTO(unitModel));
    }

    /**
     * Creates a StatusPeakDTO
     *
     * @param stateModelId - the state model id
     * @param stateId      - the state id
     * @param duration     - the duration
     * @param beginTime    - the begin time
     * @param endTime      - the end time
     * @param count        - the count
     * @param unitDTOs     - the units
     * @return the requested StatusPeakDTO
     */
    public static final StatusPeakDTO buildStatusPeakDTO(int stateModelId, int stateId, long duration, long beginTime, long endTime, long count, List<UnitDTO> unitDTOs) {
        // The unit list is passed through as given, without being copied.
        return new StatusPeakDTO(stateModelId, stateId, duration, beginTime, endTime, count, unitDTOs);
    }

    /**
     * Creates a ScheduledReportDTO
     *
     * @param scheduledReport - the plain report object
     * @return the DTO
     */
    public static final ScheduledReportDTO buildScheduledReportDTO(ScheduledReport scheduledReport) {
        ScheduledReportDTO dto = null;
        ScheduledReport value = scheduledReport;
        String reportDesign = value.getReportDesign();
        String reportType = value.getReportType();
        String email = value.getEmails();
        // new Locale(String) takes the whole string as the language code. A value such as "de"
        // works, but "de_DE" is not split into language and country.
        Locale locale = new Locale(value.getLocale());
        // Enum valueOf needs the exact, case-sensitive constant name. An unknown name throws
        // IllegalArgumentException and null throws NullPointerException, so a bad stored value
        // aborts the whole build before the report type is examined.
        OutputFormat outputFormat = OutputFormat.valueOf(value.getOutputFormat());
        PageFormat pageFormat = null;
        // Page format is optional; a null stored value leaves pageFormat null instead of going
        // through valueOf.
        if (value.getPageFormat() != null)
            pageFormat = PageFormat.valueOf(value.getPageFormat());

        String name = value.getReportName();
        long timeStamp = value.getCreateTime();
        boolean enabled = scheduledReport.isEnabled();
        // Unlike the page format, the time interval is mandatory and goes through valueOf with the
        // same exceptions.
        TimeInterval interval = TimeInterval.valueOf(value.getTimeInterval());
        HashMap<String, String> params = new HashMap<String, String>();
        String paramString = value.getReportParameters();
        // String.split drops trailing empty strings, so a trailing ';' is harmless. An empty
        // string, a leading ';' or ";;" produces an empty entry, which the loop below skips.
        // A null parameter string throws NullPointerException.
        String[] ps = paramString.split(";");

        // parameters are stored as "key=value" pairs separated by ';'
        for (int i = 0; i < ps.length; i++) {
            if (ps[i].length() == 0)
                continue;
            // An entry without a value, such as "a=" or "a", gets the empty string as its value.
            // For "a=b=c" only "b" is kept as the value. A repeated key keeps its last value.
            // Example: "unit=5;from=0" gives {unit=5, from=0}.
            String[] valuesP = ps[i].split("=");
            String key = valuesP[0];
            String v = valuesP.length > 1 ? valuesP[1] : "";
            params.put(key, v);
        }

        // The accounts are copied into a new list in the collection's iteration order, so the DTO
        // does not share the entity's collection object.
        ArrayList<Account> accounts = new ArrayList<Account>();
        Collection<Account> set = scheduledReport.getAccounts();
        Iterator<Account> it = set.iterator();
        while (it.hasNext()) {
            Account acc = it.next();
            accounts.add(acc);
        }
        // Report types are matched case-insensitively. "status" and "summarizedStatus" both
        // produce a StatusReportDTO, and "KPI" produces a ScheduledUnitReportDTO.
        if (reportType.equalsIgnoreCase("status")) {
            dto = new StatusReportDTO(reportType, name, reportDesign, params, outputFormat, pageFormat, locale, interval, accounts, email, timeStamp, enabled);
        } else if (reportType.equalsIgnoreCase("summarizedStatus")) {
            dto = new StatusReportDTO(reportType, name, reportDesign, params, outputFormat, pageFormat, locale, interval, accounts, email, timeStamp, enabled);
        } else if (reportType.equalsIgnoreCase("Fuel")) {
            dto = new FuelReportDTO(reportType, name, reportDesign, params, outputFormat, pageFormat, locale, interval, accounts, email, timeStamp, enabled);
        } else if (reportType.equalsIgnoreCase("notification")) {
            dto = new NotificationReportDTO(reportType, name, reportDesign, params, outputFormat, pageFormat, locale, interval, accounts, email, timeStamp, enabled);
        } else if (reportType.equalsIgnoreCase("useUser")) {
            dto = new UseUserReportDTO(reportType, name, reportDesign, params, outputFormat, pageFormat, locale, interval, accounts, email, timeStamp, enabled);
        } else if (reportType.equalsIgnoreCase("position")) {
            dto = new PositionReportDTO(reportType, name, reportDesign, params, outputFormat, pageFormat, locale, interval, accounts, email, timeStamp, enabled);
        } else if (reportType.equalsIgnoreCase("peakModel")) {
            dto = new PeakModelReportDTO(reportType, name, reportDesign, params, outputFormat, pageFormat, locale, interval, accounts, email, timeStamp, enabled);
        }
        else if (reportType.equalsIgnoreCase("KPI")) {
            dto = new ScheduledUnitReportDTO(reportType, name, reportDesign, params, outputFormat, pageFormat, locale, interval, accounts, email, timeStamp, enabled);
        }

        // An unknown report type is logged and yields null rather than an exception, so callers
        // must check the result. The id is only set on a DTO that was actually built.
        if (dto == null) {
            log.error("no report type available for: " + reportType);
            return null;
        }

        dto.setId(scheduledReport.getId());

        return dto;
    }

    // ------------------- Create DTO at UnitDTO ---------------------
    // ---------------------------------------------------------------

    /**
     * Creates a UnitDTO for the entity serialization.
     *
     * @return the to-be filled UnitDTO
     */
    public static final UnitDTO buildUnitDTO() {
        // All three parts stay null until filled in by the caller.
        return new UnitDTO(null, null, null);
    }

    /**
     * Creates a UnitDTO for the entity serialization.
     *
     * @param unitModel        The unit where the new unit dto create
     * @param unitIdentity     Identity to be added to the UnitDTO
     * @param unitTypeIdentity Identity type to be added to the UnitDTO type
     * @return The requested UnitDTO
     */
    public static final UnitDTO buildUnitDTO(UnitModel unitModel, UnitIdentity unitIdentity, UnitTypeIdentity unitTypeIdentity) {
        return new UnitDTO(unitModel, unitIdentity, unitTypeIdentity);
    }

    /**
     * Creates a UnitDTO for the entity serialization.
     *
     * @param unit The Unitmodel, from which the unit dto is created..
     * @return The requested UnitDTO
     */
    public static final UnitDTO buildUnitDTO(UnitModel unit) {
        // A null model gives a null UnitDTO instead of an exception. Builders below that pass this
        // result straight into a constructor therefore receive null for a null unitModel.
        if (unit == null) {
            return null;
        }

        return new UnitDTO(unit, unit.getUnitIdentity(), unit.getUnitTypeIdentity());
    }

    /**
     * Creates a UnitDTO for the entity serialization.
     *
     * @param unitIdentity The Unitidentity, for which the unit dto is created..
     * @return The requested UnitDTO
     */
    public static final UnitDTO buildUnitDTO(UnitIdentity unitIdentity) {
        // A null unitIdentity, or an identity without a unit model, throws NullPointerException
        // here. This overload does not return null the way the UnitModel overload does.
        UnitModel unitModel = unitIdentity.getUnitModel();

        UnitTypeIdentity unitTypeIdentity = null;

        // The type identity is attached only for basic units; for all other units the UnitDTO gets
        // a null type identity.
        if (unitModel.getBasic()) {
            unitTypeIdentity = unitModel.getUnitTypeIdentity();
        }

        return new UnitDTO(unitModel, unitIdentity, unitTypeIdentity);
    }

    /**
     * Creates a GseProductivityDTO for the given unit.
     */
    public static final GseProductivityDTO buildGseProductivityDTO(UnitModel unitModel, FlightRotationDTO compressedRotation, ArrayList<StateDTOList> statesDuringRotation, Long utilization2012, Long utilization2013) {
        return new GseProductivityDTO(buildUnitDTO(unitModel), compressedRotation, statesDuringRotation, utilization2012, utilization2013);
    }

    /**
     * Wraps the given flight list without copying it.
     */
    public static final FlightRotationDTO buildFlightRotationDTO(ArrayList<FlightDTO> flights) {
        return new FlightRotationDTO(flights);
    }

    public static final StateAssignmentDTO buildStateAssignmentDTO(FlightRotationDTO flightDTO, StateBase stateAssignment) {
        // StateCache is checked before StateHistory. Any other StateBase type, or null, falls
        // through to the null return, and callers must handle that.
        if (stateAssignment instanceof StateCache) {
            StateCache cached = (StateCache) stateAssignment;
            int stateId = cached.getStateId();

            int stateModelId = cached.getStateModelId();

            // A cached state is still open, so end time, end receive time and actual end time are
            // 0. The actual begin time repeats the begin time. The history id becomes the DTO id.
            // stateAfter is 0 and there is no end area, which is marked untrusted.
            StateDTO stateDTO = buildStateDTO(cached.getHistoryId(), cached.getBeginTime(), 0, cached.getBeginReceiveTime(), 0, cached.getBeginTime(), 0, stateId, stateModelId, 0, cached.getRemark(), cached.getArea(), null, cached.getAreaTrusted(), false, buildUnitDTO(cached.getUnitModel()));

            return new StateAssignmentDTO(flightDTO, stateDTO);
        }

        if (stateAssignment instanceof StateHistory) {
            StateHistory state = (StateHistory) stateAssignment;

            int stateId = state.getStateId();

            int stateModelId = state.getStateModelId();

            // A history entry is closed, so its end times are copied and the actual times repeat
            // the begin and end times. stateAfter, end area and end-area trust are left at 0, null
            // and false.
            StateDTO stateDTO = buildStateDTO(state.getId(), state.getBeginTime(), state.getEndTime(), state.getBeginReceiveTime(), state.getEndReceiveTime(), state.getBeginTime(), state.getEndTime(), stateId, stateModelId, 0, state.getRemark(), state.getArea(), null, state.getAreaTrusted(), false, buildUnitDTO(state.getUnitModel()));

            return new StateAssignmentDTO(flightDTO, stateDTO);
        }

        return null;
    }



}
