package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.scheduledReports.ScheduledReport;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data access object for {@link ScheduledReport} entity
 * 
 *
 */
abstract class ScheduledReportDAO extends BaseDAO<ScheduledReport> {
	
	/**
	 * Creates a new DAO instance
	 * 
	 * @return {@link ScheduledReportDAO} dao object
	 */
	static ScheduledReportDAO newInstance(EntityManager entityManager) {
		// findAll also returns rows flagged deleted, while findNotDeleted excludes them.
		// deleteReport only sets that flag, so both queries are needed.
		return newInstance(ScheduledReportDAO.class, ScheduledReport.class, entityManager);
	}
	
	/**
	 * Queries db for report definitions 
	 * 
	 * @return a list of {@link ScheduledReport}
	 */
	@Finder("findScheduledReportAll")
	abstract List<ScheduledReport> findAll();

	/**
	 * Queries db for report definitions that are not deleted 
	 * 
	 * @return a list of {@link ScheduledReport}
	 */
	@Finder("findScheduledReportNotDeleted")
	abstract List<ScheduledReport> findNotDeleted();
	
}
