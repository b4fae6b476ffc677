/*
 * Static builders turn entities and loose field values into DTOs for the web and report layers.
 * The history builders share one sequence: build the DTO from its fields, pass each IDTOAttachable
 * to addDTOAttachable in argument order, and throw a RuntimeException if no unit ended up
 * attached. The buildUnitDTO overloads supply those unit attachables and the unit arguments of the
 * current-data, maintenance, permission and productivity builders. buildScheduledReportDTO parses
 * a stored ScheduledReport's strings into enums, a locale, a parameter map and an account list,
 * then picks a report subtype by its type name. Apart from its logger the class holds no state, so
 * its methods can be called in any order.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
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
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.NotificationReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.OutputFormat;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PageFormat;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PeakModelReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PositionReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides utilities for building DTOs
 */
public final class DTOFactory {

    /** The logger */
    private static final Log log = LogFactory.getLog(DTOFactory.class);
    
    /**
     * Unlike the history builders below, this makes no unit check, so attachables may be empty.
     */
    public static final RunTimeDurationsDTO buildRunTimeDurationsDTO(long unitOffsetMillis, long beginTime, IDTOAttachable... attachables) {
        // The DTO is created from the two numbers first, and the attachables are handed to it
        // afterwards in argument order.
        RunTimeDurationsDTO dto = new RunTimeDurationsDTO(unitOffsetMillis, beginTime);
        for ( IDTOAttachable attachable : attachables ) {
            dto.addDTOAttachable(attachable);
        }
        return dto;
    }

    /**
     * Works like buildRunTimeDurationsDTO, keyed by a state model id instead of a unit offset, and
     * likewise makes no unit check and accepts an empty attachable list.
     */
    public static final StateDurationsDTO buildStateDurationsDTO(int stateModelId, long beginTime, IDTOAttachable... attachables) {
        StateDurationsDTO dto = new StateDurationsDTO(stateModelId, beginTime);
        for ( IDTOAttachable attachable : attachables ) {
            dto.addDTOAttachable(attachable);
        }
        return dto;
    }
    
    /**
     * The unit DTO is passed straight to the SummarizedDTO constructor, with no null check here.
     */
    public static final SummarizedDTO buildSummarizedDTO(UnitDTO unitDTO) {
        SummarizedDTO dto = new SummarizedDTO(unitDTO);
        return dto;
    }    

    /**
     * timedOut is a boxed Boolean and is handed to the DTO as given, null included.
     */
    public static final KeepAliveDTO buildKeepAliveDTO(long id, long createTime, long receiveTime, Boolean timedOut, IDTOAttachable... attachables) {
        KeepAliveDTO dto = new KeepAliveDTO(id, createTime, receiveTime, timedOut);
        for ( IDTOAttachable attachable : attachables ) {
            dto.addDTOAttachable(attachable);
        }
        // Attachables are added in the given order, and one of them must supply the unit. A call
        // with no attachables, or none carrying a unit, throws. The history builders below repeat
        // this check.
        if (dto.getUnit() == null)
            throw new RuntimeException("No Unit Added");
        // Because the check comes before the return, this builder never hands back a DTO that has
        // no unit.
        return dto;
    }

    /**
     * type and message are stored as given; a null message is not rejected here.
     */
    public static final ScanmanMessageDTO buildScanmanMessageDTO(long id, long createTime, long receiveTime, int type, String message, IDTOAttachable... attachables) {
        ScanmanMessageDTO dto = new ScanmanMessageDTO(id, createTime, receiveTime, type, message);

        for ( IDTOAttachable attachable : attachables ) {
            dto.addDTOAttachable(attachable);
        }
        if (dto.getUnit() == null)
            throw new RuntimeException("No Unit Added");
        return dto;
    }
    
    /**
     * The unit check runs only after the loop, so the unit may come from any position in the
     * attachable list, not just the first.
     */
    public static final NotificationDTO buildNotificationDTO(long id, long createTime, long receiveTime, long messageId, String remark, IDTOAttachable... attachables) {
        NotificationDTO dto = new NotificationDTO(id, createTime, receiveTime, messageId, remark);

        for ( IDTOAttachable attachable : attachables ) {
            dto.addDTOAttachable(attachable);
        }
        if (dto.getUnit() == null)
            throw new RuntimeException("No Unit Added");
        return dto;
    }    

    /**
     * Recorded and actual begin and end times, the raw ggaRec and rmcRec strings and the integer
     * latMSEC and longMSEC values are all passed on without validation or conversion.
     */
    public static final PositionDTO buildPositionDTO(long id, long beginTime, long endTime, long beginReceiveTime, long endReceiveTime, 
                                                     long actualBeginTime, long actualEndTime, boolean trusted, String ggaRec, int latMSEC, int longMSEC, 
                                                     String rmcRec, String reason, String area, String areaDescr, 
                                                     IDTOAttachable... attachables) {
        
        PositionDTO dto = new PositionDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime, trusted, ggaRec, latMSEC, longMSEC, rmcRec, reason, area, areaDescr);

        for ( IDTOAttachable attachable : attachables ) {
            dto.addDTOAttachable(attachable);
        }
        if (dto.getUnit() == null)
            throw new RuntimeException("No Unit Added");
        return dto;
    }
    
    /**
     * buildPeakDetailDTO and both branches of buildStateAssignmentDTO route through this method,
     * so they all share its unit check.
     */
    public static final StateDTO buildStateDTO(long id, long beginTime, long endTime, long beginReceiveTime, long endReceiveTime, long actualBeginTime, long actualEndTime, 
                                               int state, int stateModelId, int stateIdAfter, String remark, Area beginArea, Area endArea, boolean beginTrusted, boolean endTrusted, 
                                               IDTOAttachable... attachables) {
        
        StateDTO dto = new StateDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime, 
                                    state, stateIdAfter, stateModelId, remark, beginArea, endArea, beginTrusted, endTrusted);
        
        for ( IDTOAttachable attachable : attachables ) {
            dto.addDTOAttachable(attachable);
        }
        if (dto.getUnit() == null)
            throw new RuntimeException("No Unit Added");
        return dto;
    }    
    
    /**
     * The from and to values are floats, and the interval definition, measurement definition, type
     * and unit objects are passed on without null checks.
     */
    public static final MeasurementIntervalDTO buildMeasurementIntervalDTO(long id, long beginTime, long endTime, float measurementFrom, float measurementTo, 
                                                     MeasurementIntervalDefn mid, MeasurementDefinition md,
                                                     MeasurementType mt, MeasurementUnit mu,
                                                     IDTOAttachable... attachables) {
        
        MeasurementIntervalDTO dto = new MeasurementIntervalDTO(id, beginTime, endTime, measurementFrom, measurementTo, mid, md, mt, mu);
        
        for ( IDTOAttachable attachable : attachables ) {
            dto.addDTOAttachable(attachable);
        }
        if (dto.getUnit() == null)
            throw new RuntimeException("No Unit Added");
        return dto;
    }  
    
    /**
     * stateIdAfter is 0 and the remark null; the attachables must still supply a unit, since
     * buildStateDTO throws otherwise.
     */
    public static final StateDTO buildPeakDetailDTO(long beginTime, long endTime, int state, int stateModelId, IDTOAttachable... attachables) {
        // Peak details carry no id, receive times or areas. Begin 1000 and end 5000 give actual
        // times 1000 and 5000, receive times 0 and both trust flags false.
        return buildStateDTO(0, beginTime, endTime, 0, 0, beginTime, endTime, state, stateModelId, 0, null, null, null, false, false, attachables);
    }
    
    /**
     * Use records carry begin and end areas but no state; like the other history builders they
     * need a unit among the attachables.
     */
    public static final UseDTO buildUseDTO(long id, long beginTime, long endTime, long beginReceiveTime, long endReceiveTime, 
                                         long actualBeginTime, long actualEndTime,
                                         Area beginArea, Area endArea,
                                         IDTOAttachable... attachables) {
        
        UseDTO dto = new UseDTO(id, beginTime, endTime, beginReceiveTime, endReceiveTime, actualBeginTime, actualEndTime, beginArea, endArea);
        
        for ( IDTOAttachable attachable : attachables ) {
            dto.addDTOAttachable(attachable);
        }
        if (dto.getUnit() == null)
            throw new RuntimeException("No Unit Added");
        return dto;
    }
    
    /**
     * value is a boxed Float and may be null; it is passed on as given.
     */
    public static final MeasurementDTO buildMeasurementDTO(long id, long createTime, long receiveTime, Float value, 
                                        MeasurementDefinition measurementDefinition, MeasurementType measurementType, MeasurementUnit measurementUnit, 
                                        IDTOAttachable... attachables) {
        
        MeasurementDTO dto = new MeasurementDTO(id, createTime, receiveTime, value, measurementDefinition, measurementType, measurementUnit);
        
        for ( IDTOAttachable attachable : attachables ) {
            dto.addDTOAttachable(attachable);
        }
        if (dto.getUnit() == null)
            throw new RuntimeException("No Unit Added");
        return dto;
    }
    
    public static final AccidentReconstructionDTO buildAccidentReconstructionDTO(UnitModel unitModel, NotificationDTO notificationDTO, StateDTO stateDTO, PositionDTO positionDTO, long totalRuntimeHours) {

        // The notification, state and position DTOs are taken as given and may be null; only the
        // unit is checked.
        AccidentReconstructionDTO dto = new AccidentReconstructionDTO(notificationDTO, stateDTO, positionDTO, totalRuntimeHours);
        
        // buildUnitDTO returns null for a null model, so unitModel must be given or this call
        // fails.
        dto.addDTOAttachable(buildUnitDTO(unitModel));
        if (dto.getUnit() == null)
            throw new RuntimeException("No Unit Added");
        return dto;
    }
    
    /**
     * The history entity is wrapped directly, while the unit is built from unitModel and not read
     * from the history.
     */
    public static final InfomanSetupHistoryDTO buildInfomanSetupHistoryDTO(UnitModel unitModel, InfomanSetupHistory history) {

        InfomanSetupHistoryDTO dto = new InfomanSetupHistoryDTO(history);
        
        dto.addDTOAttachable(buildUnitDTO(unitModel));
        if (dto.getUnit() == null)
            throw new RuntimeException("No Unit Added");
        return dto;
    }    
    
    public static final MaintenanceForecastDTO buildMaintenanceForecastDTO(UnitModel unitModel, long totalRuntime, long availableRuntime, boolean overdue, float averageRuntime, 
                                                                           int daysToMaintenance, long dateForMaintenance) {
        // A null unitModel here gives a DTO with a null unit and no check is made; the same holds
        // for the builders through buildUnitPermissionDTO.
        MaintenanceForecastDTO dto = new MaintenanceForecastDTO(buildUnitDTO(unitModel), totalRuntime, availableRuntime, overdue, averageRuntime, daysToMaintenance, dateForMaintenance);
        return dto;
    }
    
    public static final InfomanSetupDTO buildInfomanSetupDTO(UnitModel unitModel, InfomanSetup infomanSetup) {
        InfomanSetupDTO dto = new InfomanSetupDTO(buildUnitDTO(unitModel), infomanSetup);
        return dto;
    }
    
    public static final CurrentAllDTO buildCurrentAllDTO(UnitModel unitModel) {
        CurrentAllDTO dto = new CurrentAllDTO(buildUnitDTO(unitModel));
        return dto;
    }
    
    /**
     * Only the unit model is converted to a DTO; the update and software entities go to the
     * constructor as given.
     */
    public static final ScheduledInfomanUpdateDTO buildScheduledInfomanUpdateDTO(UnitModel unitModel, InfomanUpdate infomanUpdate, InfomanSoftware infomanSoftware) {
        ScheduledInfomanUpdateDTO dto = new ScheduledInfomanUpdateDTO(buildUnitDTO(unitModel), infomanUpdate, infomanSoftware);
        return dto;
    }    
        
    /**
     * Only the unit model is converted; the keep-alive cache and the message collection go to the
     * DTO as given.
     */
    public static final InfomanReportDTO buildInfomanReportDTO(UnitModel unitModel, KeepAliveCache keepAliveCache, Collection<ScanmanMsgCache> scanmanMsgs) {
        InfomanReportDTO dto = new InfomanReportDTO(buildUnitDTO(unitModel), keepAliveCache, scanmanMsgs);
        return dto;
    }      
    
    /**
     * Takes a ready-made unit DTO; the overload below builds one from a model first.
     */
    public static final UnitPermissionDTO buildUnitPermissionDTO(UnitDTO unitDTO) {
        UnitPermissionDTO dto = new UnitPermissionDTO(unitDTO);
        return dto;
    }

    public static final UnitPermissionDTO buildUnitPermissionDTO(UnitModel unitModel) {
        UnitPermissionDTO dto = new UnitPermissionDTO(buildUnitDTO(unitModel));
        return dto;
    }

    /**
     * All seven values, the units list included, go straight to the constructor with no checks.
     */
    public static final StatusPeakDTO buildStatusPeakDTO(int stateModelId, int stateId, long duration, long beginTime, long endTime, long count, List<UnitDTO> units) {
        StatusPeakDTO dto = new StatusPeakDTO(stateModelId, stateId, duration, beginTime, endTime, count, units);
        return dto;
    }
    
    
    //*************************** UNIT DTOs ********************************************
    public static final UnitDTO buildUnitDTO() {
        // All three parts are null.
        return new UnitDTO(null, null, null);
    }
    
    /**
     * No null checks are made, so any of the three parts may be null;
     * UnitReportSelectionDTO.getUnitDTO uses this overload for its multi-unit placeholder with an
     * empty type identity.
     */
    public static final UnitDTO buildUnitDTO(UnitModel unitModel, UnitIdentity unitIdentity, UnitTypeIdentity unitTypeIdentity) {
        return new UnitDTO(unitModel, unitIdentity, unitTypeIdentity);
    }
    
    /**
     * Unlike buildUnitDTO(UnitIdentity), this keeps the model's type identity whether or not the
     * model is basic.
     */
    public static final UnitDTO buildUnitDTO(UnitModel model) {
        // Null in, null out; callers attaching the result must expect null.
        if (model == null) return null;
        // Identity and type identity are both read from the model, so callers need only pass the
        // model.
        return new UnitDTO(model, model.getUnitIdentity(), model.getUnitTypeIdentity());
    }
    
    public static final UnitDTO buildUnitDTO(UnitIdentity unitIdentity) {
        // unitIdentity and its model must not be null. The type identity is included only for a
        // basic model; otherwise the DTO gets none.
        UnitModel unitModel = unitIdentity.getUnitModel();
        UnitTypeIdentity unitTypeIdentity = null;
        if (unitModel.getBasic())
            unitTypeIdentity = unitModel.getUnitTypeIdentity();
        return new UnitDTO(unitModel, unitIdentity, unitTypeIdentity);
    }

    /******************************* REPORT BUILDER ****************************************************************/
    
    public static final de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO buildScheduledReportDTO(ScheduledReport report) {
        // dto stays null unless one of the known report types below matches.
        ScheduledReportDTO dto = null;
        ScheduledReport value = report;

        
        // These strings are read without checks; a null reportType fails later with a
        // NullPointerException at the first equalsIgnoreCase call.
        String design = value.getReportDesign();
        String reportType = value.getReportType();
        String emails = value.getEmails();
        // The stored string is taken as the language of the locale.
        Locale locale = new Locale(value.getLocale());
        // valueOf needs the stored name to match a constant exactly, case included; otherwise it
        // throws IllegalArgumentException, or NullPointerException for null. The time interval
        // below follows the same rule. Only the page format may be absent.
        OutputFormat outPutFormat = de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.OutputFormat.valueOf(value.getOutputFormat());
        PageFormat pageFormat = null;
        if (value.getPageFormat() != null)
        	pageFormat = de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PageFormat.valueOf(value.getPageFormat());
        	
        String reportName = value.getReportName();
        long createTime = value.getCreateTime();
        TimeInterval timeInterval = de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.TimeInterval.valueOf(value.getTimeInterval());
        // The map is filled from the stored parameter string below and given to whichever report
        // subtype is built.
        HashMap<String,String> reportParamsMap = new HashMap<String,String>();
        String reportParameters = value.getReportParameters();
        // parameters are stored as "name=value" pairs separated by ';'
        String []params = reportParameters.split(";");
        // Example: "from=1;;to=" splits into "from=1", "" and "to="; the empty piece is skipped,
        // "from" maps to "1" and "to" maps to "". A null parameter string throws at split.
        for (int i = 0; i < params.length; i++) {
			if (params[i].length() == 0)
				continue;
			String []values=params[i].split("=");
			String paramName = values[0];
			// split drops trailing empty strings, so "to=" yields a single element; a piece with
			// no '=' likewise maps its whole text to the empty value.
			String paramValue = values.length > 1 ? values[1] : "";
			// A repeated name keeps the value of its last pair, since put replaces the earlier
			// entry.
			reportParamsMap.put(paramName, paramValue);
		}
        // Accounts are copied into a new list, so the DTO does not hold the entity's own
        // collection; a null collection throws.
        ArrayList<Account> accountList = new ArrayList<Account>();
        Collection<Account> accounts = report.getAccounts();
		Iterator<Account> it = accounts.iterator();
		// The iterator visits accounts in the collection's own order, and the new list keeps that
		// order.
		while (it.hasNext()) {
			Account acc=it.next();
			accountList.add(acc);
					
		}
		// Report types are matched ignoring case. "status" and "summarizedStatus" both build a
		// StatusReportDTO, and only the stored type string tells them apart.
		if (reportType.equalsIgnoreCase("status")) {

			 dto =  new StatusReportDTO(reportType,
			    		reportName,
			    		design,
			    		reportParamsMap,
			    		outPutFormat,
			    		pageFormat,
			    		locale,
			    		timeInterval,
			    		accountList,
			    		emails,
			    		createTime);

		}else if (reportType.equalsIgnoreCase("summarizedStatus")) {
			 dto =  new StatusReportDTO(reportType,
			    		reportName,
			    		design,
			    		reportParamsMap,
			    		outPutFormat,
			    		pageFormat,
			    		locale,
			    		timeInterval,
			    		accountList,
			    		emails,
			    		createTime);
		}else if (reportType.equalsIgnoreCase("notification")) {
			 // Each remaining type maps to its own subtype, and every one of these constructors
			 // takes the same eleven arguments in the same order.
			 dto =  new NotificationReportDTO(reportType,
			    		reportName,
			    		design,
			    		reportParamsMap,
			    		outPutFormat,
			    		pageFormat,
			    		locale,
			    		timeInterval,
			    		accountList,
			    		emails,
			    		createTime);
		}else if (reportType.equalsIgnoreCase("useUser")) {
			 dto =  new UseUserReportDTO(reportType,
			    		reportName,
			    		design,
			    		reportParamsMap,
			    		outPutFormat,
			    		pageFormat,
			    		locale,
			    		timeInterval,
			    		accountList,
			    		emails,
			    		createTime);
		}else if (reportType.equalsIgnoreCase("position")) {
			 dto =  new PositionReportDTO(reportType,
			    		reportName,
			    		design,
			    		reportParamsMap,
			    		outPutFormat,
			    		pageFormat,
			    		locale,
			    		timeInterval,
			    		accountList,
			    		emails,
			    		createTime);
		}else if (reportType.equalsIgnoreCase("peakModel")) {
			 dto =  new PeakModelReportDTO(reportType,
			    		reportName,
			    		design,
			    		reportParamsMap,
			    		outPutFormat,
			    		pageFormat,
			    		locale,
			    		timeInterval,
			    		accountList,
			    		emails,
			    		createTime);
		}
		// An unknown report type is logged and yields null, after parameters and accounts have
		// already been read.
		if (dto == null) {
			log.error("no report type available for: " + reportType);
			return null;
		}
		// The id is set only once a subtype has been chosen, as none of the constructors takes it.
		dto.setId(report.getId());
		return dto;
    }
    
    /*******************************************GSE PRODUCTIVITY RELATED ***********************************************/

    
    public static final GseProductivityDTO buildGseProductivityDTO(UnitModel unitModel,
														   		    FlightRotationDTO rotation,
														   		    ArrayList<StateDTOList> arrStateDTOList,
														   		    Long duration2012,
														   		    Long duration2013) {
        // Both durations are passed on as given, null included.
        GseProductivityDTO dto = new GseProductivityDTO(buildUnitDTO(unitModel),
        										        rotation,
        										        arrStateDTOList,
        										        duration2012,
        										        duration2013);
        // The DTO is returned even when unitModel is null, as buildUnitDTO then gives a null unit.
        return dto;
    }
    
    
	/**
	 * None of the setup times is used, and callers must handle a null result.
	 */
	public static final FlightDTO buildFlightDTO(Object flight,
												 int gseArrivalSetupStartTime,
												 int gseArrivalSetupEndTimePax,
												 int gseArrivalSetupEndTimeCgo,
												 int gseDepartureSetupStartTime,
												 int gseDepartureSetupEndTime) {
		// the flight is not evaluated; no DTO is built
		FlightDTO flightDTO = null;
        return flightDTO; 
	}
	
	/**
	 * The setup times are ignored; the result is always a new, empty FlightDTO.
	 */
	public static final FlightDTO buildFlightDTO(int gseArrivalSetupStartTime,
	                                             int gseArrivalSetupEndTimePax,
	                                             int gseArrivalSetupEndTimeCgo,
	                                             int gseDepartureSetupStartTime,
	                                             int gseDepartureSetupEndTime) {

	    return new FlightDTO();
	}
	/**
	 * The rotation list goes to the FlightRotationDTO constructor as given.
	 */
	public static final FlightRotationDTO buildFlightRotationDTO(ArrayList<FlightDTO> rotation) {
		return new FlightRotationDTO(rotation);
	}
	
	/**
	 * StateCache is tested first, so an object that is both a StateCache and a StateHistory would
	 * take the cache branch.
	 */
	public static final StateAssignmentDTO buildStateAssignmentDTO(FlightRotationDTO rotation,  StateBase stateAssignment) {
		if (stateAssignment instanceof StateCache) {
			// Example: a cache that began at 1000 with receive time 1100 gives begin and actual
			// begin 1000, begin receive 1100, and 0 for end, end receive and actual end.
			StateCache cache = (StateCache) stateAssignment;
			// For a cached state the end and end-receive times are passed as 0, and its history id
			// becomes the DTO id. The unit is the only attachable, so buildStateDTO fails unless
			// the cache has a unit model.
			return new StateAssignmentDTO(rotation, buildStateDTO(cache.getHistoryId(), cache.getBeginTime(), 0L, cache.getBeginReceiveTime(), 0L, cache.getBeginTime(), 0L, cache.getStateId(),cache.getStateModelId(), 0, cache.getRemark(), cache.getArea(), null, cache.getAreaTrusted(), false, buildUnitDTO(cache.getUnitModel())));
		} else if (stateAssignment instanceof StateHistory) {
			StateHistory history = (StateHistory) stateAssignment;
			// A history entry supplies its own end times. In both branches the actual times equal
			// the recorded times, only the begin area is set, end trust is false and stateIdAfter
			// is 0.
			return new StateAssignmentDTO(rotation, buildStateDTO(history.getId(),history.getBeginTime(), history.getEndTime(), history.getBeginReceiveTime(), history.getEndReceiveTime(), history.getBeginTime(), history.getEndTime(), history.getStateId(), history.getStateModelId(), 0, history.getRemark(), history.getArea(), null, history.getAreaTrusted(), false,buildUnitDTO(history.getUnitModel())));
		} else {
			// Any other StateBase subtype, and null, gives null.
			return null;
		}
	}
}
