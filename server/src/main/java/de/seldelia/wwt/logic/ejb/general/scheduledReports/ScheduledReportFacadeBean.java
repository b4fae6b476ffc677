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
 * Stateless session bean implementation for scheduled report related actions.
 * 
 */
@Stateless(name = "ScheduledReportFacade")
@Remote(ScheduledReportFacadeRemote.class)
@Local(ScheduledReportFacadeLocal.class)
@JndiLocalBinding(localJndiBinding="rts/ScheduledReportFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/ScheduledReportFacade")
public class ScheduledReportFacadeBean implements ScheduledReportFacadeLocal, ScheduledReportFacadeRemote {

	private static final Log logger = LogFactory.getLog(ScheduledReportFacadeBean.class);
	
	/**
	 * JPA Entity Manager.
	 */
	@PersistenceContext(unitName = "rts")
	EntityManager entityManager = null;

	/**
	 * User Facade session bean to consult for User entities.
	 */
	@EJB
	private UserAdminFacadeLocal userFacade = null;
	
	private ScheduledReportDAO scheduledReportDAO = null;
	
	private GeneratedReportDAO generatedReportDAO = null;
	
	
	/**
	 * Initialization method after the bean has been created.<br>
	 * Here the DAOs are set
	 */
	@PostConstruct
	public void ejbCreate() {
		// Both DAOs share the one injected entity manager. They are built here because injection
		// happens after construction.
		this.scheduledReportDAO = ScheduledReportDAO.newInstance(entityManager);
		this.generatedReportDAO = GeneratedReportDAO.newInstance(entityManager);
	}
		
	/**
	 * Gets all scheduled reports from db that are marked deleted or not
	 * 
	 * @return list of {@link ScheduledReportDTO}
	 */
	@Override
	@Business(viewType = "both")
	public DTOListBase<ScheduledReportDTO> getAllScheduledReports() {
		DTOListBase<ScheduledReportDTO> list = DTOListFactory.buildDTOListBase(null);
		// This includes definitions flagged deleted.
		Collection coll = scheduledReportDAO.findAll();
		Iterator it = coll.iterator();
		while(it.hasNext()){
			ScheduledReport report = (ScheduledReport) it.next();
			list.add(DTOFactory.buildScheduledReportDTO(report));
		}
		return list;
	}

	/**
	 * Returns all report definitions from db that are not marked deleted
	 * 
	 * @return all report definitions that are not marked deleted {@link DTOListBase<ScheduledReportDTO>}
	 */
	@Override
	@Business(viewType = "both")
	public DTOListBase<ScheduledReportDTO> getScheduledReports() {
		DTOListBase<ScheduledReportDTO> list = DTOListFactory.buildDTOListBase(null);
		Collection<ScheduledReport> coll = scheduledReportDAO.findNotDeleted();
		Iterator<ScheduledReport> it = coll.iterator();
		while(it.hasNext()){
			ScheduledReport report = it.next();
			list.add(DTOFactory.buildScheduledReportDTO(report));
		}
		return list;
	}
	
	/**
	 * Saves report definition in database. 
	 * If report definition was previously saved, it is updated, otherwise it is added
	 * 
	 * @param reportDTO
	 * @return id of saved/updated report definition
	 */
	@Override
	@Business(viewType = "both")
	public Long saveReport(ScheduledReportDTO reportDTO){
		Long id = null;
		ScheduledReport value = new ScheduledReport();
		value.setEmails(reportDTO.getEmails());
		// Locale, output format and interval are dereferenced without a check, so a null in any of
		// them throws NullPointerException. Page format is the only optional one.
		value.setLocale(reportDTO.getLocale().toString());
		// Stored by enum constant name, so renaming a constant changes the value written.
		value.setOutputFormat(reportDTO.getOutputFormat().name());
		if(reportDTO.getPageFormat()!=null){
			value.setPageFormat(reportDTO.getPageFormat().name());
		}
		value.setReportDesign(reportDTO.getReportDesign());
		value.setReportName(reportDTO.getReportName());
		value.setReportType(reportDTO.getReportType());
		value.setEnabled(reportDTO.isEnabled());
		String parameterString = "";
		// Pairs are joined as key=value with ';' in map iteration order, e.g. {from=1, to=5} gives
		// "from=1;to=5". An empty map gives "".
		for (Map.Entry<String, String> e : reportDTO.getReportParameters().entrySet()) {
			if(!parameterString.equals("")){
				parameterString+=";";
			}
			String paramKey =e.getKey();
			String paramValue = e.getValue();
			parameterString=parameterString+paramKey+"="+paramValue;
		}
		value.setReportParameters(parameterString);
		value.setTimeInterval(reportDTO.getInterval().name());
		// If Report was previously saved, it is updated
		if(reportDTO.getId() != null){
			ScheduledReport report = scheduledReportDAO.findByPrimaryKey(reportDTO.getId());
			// The new instance starts without accounts, so the stored accounts are copied over
			// before the update is written.
			value.setAccounts(report.getAccounts());
			value.setCreateTime(report.getCreateTime());
			value.setDeleted(report.getDeleted());
			value.setId(reportDTO.getId());
			// value is reassigned so that replaceRelations below acts on the instance the DAO
			// returns.
			value = scheduledReportDAO.updateEntity(value);
			id = value.getId();
		}
		// Otherwise saves new report in db
		else{
			// The creation time (epoch milliseconds) is set only when the report is first saved.
			value.setCreateTime(System.currentTimeMillis());
			scheduledReportDAO.createEntity(value);
			// The id is read after createEntity, so it must be assigned by then.
			id = value.getId();
		}
		// Update accounts
		List<Account> accounts = new ArrayList<Account>();
		// The DTO's accounts supply only their ids. Each account is fetched through userFacade
		// before the relation is replaced, and an empty DTO list passes an empty list.
		for(Account a: reportDTO.getAccounts()){
			accounts.add(userFacade.getAccount(a.getId()));
		}
		value.replaceRelations(accounts, Account.class);
		return id;
	}
	
	/**
	 * Changes ScheduledReport to DELETED by setting boolean attribute of the entity "deleted"
	 * 
	 * @param reportDTO
	 */
	@Override
	@Business(viewType = "both")
	public void deleteReport(ScheduledReportDTO reportDTO) {
		ScheduledReport reportLocal = scheduledReportDAO.findByPrimaryKey(reportDTO.getId());
		// The row is kept. getScheduledReports no longer returns it, but getAllScheduledReports
		// still does.
		reportLocal.setDeleted(true);
	}
	
	/**
	 * Removes the report definition and all its generated reports from db
	 * 
	 * @param reportDTO
	 */
	@Override
	@Business(viewType = "both")
	public void deleteReportPhysically(ScheduledReportDTO reportDTO) {
		// Generated reports are removed before their definition, so none is left pointing at a
		// removed definition id.
		List<GeneratedReportDTO> dtoList = getGeneratedReports(reportDTO.getId());
		for (GeneratedReportDTO dto : dtoList) {
			deleteGeneratedReport(dto);
		}
		ScheduledReport reportLocal = scheduledReportDAO.findByPrimaryKey(reportDTO.getId());
		scheduledReportDAO.removeEntity(reportLocal);
	}

	

	/**
	 * Saves generated report to database
	 * 
	 * @param reportDTO
	 * @param reportFile
	 * @param createTime
	 * @param dataSize
	 * @param processDuration
	 * @param errorCode
	 * @param emails
	 */
	@Override
	@Business(viewType = "both")
	public void saveGeneratedReport(ScheduledReportDTO reportDTO, byte[] reportFile, long createTime, int dataSize, long processDuration, Short errorCode, String emails){
		logger.debug("generated Report saved"+reportDTO.getReportName());
		GeneratedReport generatedReportValue = new GeneratedReport();
		// The link to the definition is kept only as its id.
		generatedReportValue.setScheduledReportId(reportDTO.getId());
		generatedReportValue.setReport(reportFile);
		generatedReportValue.setCreateTime(createTime);
		generatedReportValue.setDataSize(dataSize);
		generatedReportValue.setProcessDuration(processDuration);
		generatedReportValue.setErrorCode(errorCode);
		generatedReportValue.setEmails(emails);
		generatedReportDAO.createEntity(generatedReportValue);
	}

	/**
	 * Returns all generated reports for specific report definition.
	 * If no id of a report definition is passed, returns all generated reports
	 * in database
	 * 
	 * @param scheduledReportId
	 * @return list of generated reports {@link List<GeneratedReportDTO>}
	 */
	@Override
	@Business(viewType = "both")
	public List<GeneratedReportDTO> getGeneratedReports(Long scheduledReportId) {
		ArrayList<GeneratedReportDTO> list = new ArrayList<GeneratedReportDTO>();
		// The report file bytes are not loaded here. The full entity, file included, comes from
		// getGeneratedReportById.
		List<Object[]> coll = generatedReportDAO.findAllWithoutBlob();
		Iterator<Object[]> it= coll.iterator();
		while(it.hasNext()){
			Object[] objects = it.next();
			GeneratedReport report = convertObjectsToGeneratedReport(objects);
			// One lookup per row, done before filtering. With scheduledReportId 7, rows of
			// definition 3 are loaded and then skipped. A null id keeps every row.
			ScheduledReport scheduledReport = scheduledReportDAO.findByPrimaryKey(report.getScheduledReportId());
			// longValue() forces a numeric comparison, not a reference comparison of two Long
			// objects.
			if(scheduledReportId!=null&& scheduledReport.getId()!=scheduledReportId.longValue()){
				continue;
			}
			list.add(new GeneratedReportDTO(report,scheduledReport));
		}
		return list;
	}
	
	/**
	 * Gets the {@link GeneratedReport} by its id
	 * 
	 * @param generatedReportId {@link Long}
	 * @return {@link GeneratedReport} for specified ID, null if not found.
	 */
	@Override
	@Business(viewType = "both")
	public GeneratedReport getGeneratedReportById(Long generatedReportId){
		List<GeneratedReport> reports = generatedReportDAO.findById(generatedReportId);
		// findById yields a list, so an empty result is mapped to null.
		if(reports.size()>0)
			return reports.get(0);
		else{
			return null;
		}
	}
	
	
	/**
	 * Builds a {@link GeneratedReport} from a row of {@link GeneratedReportDAO#findAllWithoutBlob()}
	 */
	private GeneratedReport convertObjectsToGeneratedReport(Object[] objects) {
		// Indices 0 to 6 must match the findAllWithoutBlob column order. A column of another type
		// fails with ClassCastException, and the report bytes stay unset.
		GeneratedReport report = new GeneratedReport();
		report.setId((Long)objects[0]);
		report.setCreateTime((Long)objects[1]);
		report.setDataSize((Integer)objects[2]);
		report.setEmails((String)objects[3]);
		report.setErrorCode((Short)objects[4]);
		report.setScheduledReportId((Long)objects[5]);
		report.setProcessDuration((Long)objects[6]);
		return report;
	}

	/**
	 * Deletes a generated report in db
	 * 
	 * @param reportDTO
	 */
	@Override
	@Business(viewType = "both")
	public void deleteGeneratedReport(GeneratedReportDTO reportDTO) {
		// The entity is reloaded by id because the DTO may carry a copy built from a blob-less
		// row, and that copy is not the managed entity to remove.
		GeneratedReport report = generatedReportDAO.findByPrimaryKey(reportDTO.getGeneratedReport().getId());
		generatedReportDAO.removeEntity(report);
	}
}
