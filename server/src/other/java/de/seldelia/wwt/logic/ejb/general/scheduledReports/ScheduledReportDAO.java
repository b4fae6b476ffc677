package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.scheduledReports.ScheduledReport;

import java.util.List;

import javax.persistence.EntityManager;

/** 
 * DB DAO objects for scheduled reports.
 */
abstract class ScheduledReportDAO extends BaseDAO<ScheduledReport> {
	/**
	 * Static constructor<br>
	 * <br>
	 * Calling domain classes must specify their entity manager.
	 * 
	 * @param entityManager
	 *          Entity manager to be used
	 * 
	 * @return New data access object
	 */
	static ScheduledReportDAO newInstance(EntityManager entityManager) {
		// BaseDAO.newInstance implements the abstract finders. The result must be a
		// ScheduledReportDAO subclass for this cast.
		return (ScheduledReportDAO) newInstance(ScheduledReportDAO.class, ScheduledReport.class, entityManager);
	}

	/**
	 * Finder for ALL ScheduledReport entities
	 * 
	 * @return All ScheduledReport entities
	 */
	@Finder("findScheduledReportAll")
	abstract List<ScheduledReport> findAll();

	/**
	 * Finder for ALL NOT DELETED ScheduledReport entities
	 * 
	 * @return All undeleted ScheduledReport entities
	 */
	@Finder("findScheduledReportNotDeleted")
	abstract List<ScheduledReport> findNotDeleted();
}
