package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;

import java.util.List;

import javax.persistence.EntityManager;

/** 
 * DB DAO objects for generated reports.
 */
abstract class GeneratedReportDAO extends BaseDAO<GeneratedReport> {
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
	static GeneratedReportDAO newInstance(EntityManager entityManager) {
		// BaseDAO.newInstance supplies the finder implementation. The cast requires it to return a
		// GeneratedReportDAO subclass. Each caller passes its own entity manager, so the DAO works
		// inside that caller's persistence context.
		return (GeneratedReportDAO) newInstance(GeneratedReportDAO.class, GeneratedReport.class, entityManager);
	}

	/**
	 * Finder for ALL GeneratedReport entities
	 * 
	 * @return All GeneratedReport entities
	 */
	@Finder("findGeneratedReportAll")
	abstract List<GeneratedReport> findAll();
}
