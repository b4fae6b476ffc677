/*
 * Stateless session bean that stores scheduled report definitions and the reports generated from
 * them, converting between entities and DTOs. ejbCreate binds one DAO per entity type to the
 * injected entity manager and must run before the business methods. Scheduled reports are
 * soft-deleted through a flag and can be listed with or without the deleted ones; physical
 * deletion removes a definition's generated reports first. When a report is saved, its linked
 * accounts are resolved through the user administration facade.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;
import de.seldelia.wwt.datamodel.scheduledReports.ScheduledReport;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * The ScheduledReportFacade bean. Manages the reports from and to database
 */
@Stateless(name="ScheduledReportFacade")
@Remote(ScheduledReportFacadeRemote.class)
@Local(ScheduledReportFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ScheduledReportFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ScheduledReportFacade")
public class ScheduledReportFacadeBean implements
		ScheduledReportFacadeLocal, ScheduledReportFacadeRemote {
	/**
	 * Logger
	 */
	private static final Log logger = LogFactory.getLog(ScheduledReportFacadeBean.class);

	/**
	 * Entity manager used to access DB
	 */
	@PersistenceContext(unitName = "rts")
	EntityManager entityManager = null;

	/**
	 * UserAdminFacade
	 */
	@EJB
	private UserAdminFacadeLocal userFacade = null;

	/**
	 * DAO for ScheduledReport entities
	 */
	private ScheduledReportDAO scheduledReportDAO = null;

	/**
	 * DAO for GeneratedReport entities
	 */
	private GeneratedReportDAO generatedReportDAO = null;
	
	/**
	 * Method creates the DAO instances used to access the database
	 */
	@PostConstruct
	public void ejbCreate() {
		// Both DAOs share the bean's entity manager and work in the same persistence context.
		this.scheduledReportDAO = ScheduledReportDAO.newInstance(entityManager);
		this.generatedReportDAO = GeneratedReportDAO.newInstance(entityManager);
	}

	@Override
	@Business(viewType = "both")
	public DTOListBase<ScheduledReportDTO> getAllScheduledReports() {
		DTOListBase<ScheduledReportDTO> list = DTOListFactory.buildDTOListBase(null);
		
		// findAll also returns entries whose deleted flag is set, unlike findNotDeleted, which
		// getScheduledReports uses.
		Collection coll = scheduledReportDAO.findAll();
		Iterator it = coll.iterator();
		while (it.hasNext()) {
			ScheduledReport report = (ScheduledReport) it.next();
			list.add(DTOFactory.buildScheduledReportDTO(report));
		}
		
		return list;
	}

	@Override
	@Business(viewType = "both")
	public DTOListBase<ScheduledReportDTO> getScheduledReports() {
		DTOListBase<ScheduledReportDTO> list = DTOListFactory.buildDTOListBase(null);
		
		Iterator<ScheduledReport> it = scheduledReportDAO.findNotDeleted().iterator();
		while (it.hasNext()) {
			ScheduledReport report = it.next();
			list.add(DTOFactory.buildScheduledReportDTO(report));
		}
		
		return list;
	}

	@Override
	@Business(viewType = "both")
	public Long saveReport(ScheduledReportDTO reportDTO) {
		Long id = null;
		ScheduledReport value = new ScheduledReport();
		value.setEmails(reportDTO.getEmails());
		value.setLocale(reportDTO.getLocale().toString());
		value.setOutputFormat(reportDTO.getOutputFormat().name());
		// The page format is optional and stays unset when it is null. Locale, output format,
		// parameters and interval are dereferenced, so they must be non-null.
		if (reportDTO.getPageFormat() != null) {
			value.setPageFormat(reportDTO.getPageFormat().name());
		}
		value.setReportDesign(reportDTO.getReportDesign());
		value.setReportName(reportDTO.getReportName());
		value.setCreateTime(reportDTO.getCreateTime());
    value.setReportType(reportDTO.getReportType());
		// Parameters are flattened into key=value pairs joined by semicolons, in the map's
		// iteration order: {format=pdf, days=7} gives format=pdf;days=7, and an empty map gives an
		// empty string.
		String parameterString = "";
		for (Map.Entry<String, String> e : reportDTO.getReportParameters().entrySet()) {
			if (!parameterString.equals(""))
				parameterString = parameterString + ";";
			String paramKey = e.getKey();
			String paramValue = e.getValue();
			parameterString = parameterString + paramKey + "=" + paramValue;
		}
		value.setReportParameters(parameterString);
		value.setTimeInterval(reportDTO.getInterval().name());

		// Update the existing report if reportDTO.getId() not null
		if (reportDTO.getId() != null) {
			// value is a new entity, so the stored accounts and deleted flag are copied over from
			// the existing row; without this the update would not carry them over.
			ScheduledReport report = scheduledReportDAO.findByPrimaryKey(reportDTO.getId());
			value.setAccounts(report.getAccounts());
			value.setDeleted(report.getDeleted());
			value.setId(reportDTO.getId());
			// updateEntity returns the entity to keep using, so value is reassigned and the
			// account relations below are set on the returned entity.
			value = scheduledReportDAO.updateEntity(value);
			id = value.getId();
		} else {
			scheduledReportDAO.createEntity(value);
			id = value.getId();
		}
		List<Account> accounts = new ArrayList<Account>();
		// Each account is reloaded by its id through the user facade, so only the ids of the DTO's
		// accounts are used. An empty list leaves the report with no accounts.
		for (Account a : reportDTO.getAccounts()) {
			accounts.add(userFacade.getAccount(a.getId()));
		}
		value.replaceRelations(accounts, Account.class);
		return id;
	}

	@Override
	@Business(viewType = "both")
	public void deleteReport(ScheduledReportDTO reportDTO) {
		// Only the flag is set, on the entity that findByPrimaryKey returns. The row stays, and it
		// still appears in getAllScheduledReports.
		ScheduledReport reportLocal = scheduledReportDAO.findByPrimaryKey(reportDTO.getId());
		reportLocal.setDeleted(true);
	}

	@Override
	@Business(viewType = "both")
	public void deleteReportPhysically(ScheduledReportDTO reportDTO) {
		// Generated reports are removed first because getGeneratedReports looks up the definition
		// of every generated report, and those lookups need the definition's row to exist.
		List<GeneratedReportDTO> dtoList = getGeneratedReports(reportDTO.getId());
		for (GeneratedReportDTO dto : dtoList) {
			deleteGeneratedReport(dto);
		}
		ScheduledReport reportLocal = scheduledReportDAO.findByPrimaryKey(reportDTO.getId());
		scheduledReportDAO.removeEntity(reportLocal);
	}

	@Override
	@Business(viewType = "both")
	public void saveGeneratedReport(ScheduledReportDTO reportDTO,
			byte[] reportFile, long createTime, int dataSize,
			long processDuration, Short errorCode, String emails) {
		// From reportDTO only the id is stored, which links the row to its definition; the name
		// appears only in the debug log.
		logger.debug("generated Report saved" + reportDTO.getReportName());
		GeneratedReport generatedReportValue = new GeneratedReport();
		generatedReportValue.setScheduledReportId(reportDTO.getId());
		generatedReportValue.setReport(reportFile);
		generatedReportValue.setCreateTime(createTime);
		generatedReportValue.setDataSize(dataSize);
		generatedReportValue.setProcessDuration(processDuration);
		generatedReportValue.setErrorCode(errorCode);
		generatedReportValue.setEmails(emails);
		generatedReportDAO.createEntity(generatedReportValue);
	}

	@Override
	@Business(viewType = "both")
	public List<GeneratedReportDTO> getGeneratedReports(Long scheduledReportId) {
		ArrayList<GeneratedReportDTO> list = new ArrayList<GeneratedReportDTO>();

		// Every generated report is loaded and its definition is looked up, one lookup per row,
		// before filtering. With null, all of them are kept; with 3, only those whose definition
		// has id 3 are kept.
		Iterator<GeneratedReport> it = generatedReportDAO.findAll().iterator();
		while (it.hasNext()) {
			GeneratedReport report = it.next();
			ScheduledReport scheduledReport = scheduledReportDAO.findByPrimaryKey(report.getScheduledReportId());
			if (scheduledReportId == null || scheduledReport.getId() == scheduledReportId.longValue()) {
				list.add(new GeneratedReportDTO(report, scheduledReport));
			}
		}
		
		return list;
	}

	@Override
	@Business(viewType = "both")
	public void deleteGeneratedReport(GeneratedReportDTO reportDTO) {
		// The entity is loaded again by the id of the generated report inside the DTO, and
		// removeEntity receives that loaded instance rather than the DTO's copy.
		GeneratedReport report = generatedReportDAO.findByPrimaryKey(reportDTO.getGeneratedReport().getId());
		generatedReportDAO.removeEntity(report);
	}
}
