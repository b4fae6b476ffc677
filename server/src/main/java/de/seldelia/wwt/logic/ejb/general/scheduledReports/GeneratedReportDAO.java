package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data access object for {@link GeneratedReport} entity
 * 
 *
 */
abstract class GeneratedReportDAO extends BaseDAO<GeneratedReport> {
	
	/**
	 * Creates a new DAO instance
	 * 
	 * @return {@link GeneratedReportDAO} dao object
	 */
	static GeneratedReportDAO newInstance(EntityManager entityManager) {
		// Package-private like the class, so only the facade in this package builds it.
		// ScheduledReportFacadeBean reads the findAllWithoutBlob rows by index, so the column
		// order documented there must stay fixed.
		return newInstance(GeneratedReportDAO.class, GeneratedReport.class, entityManager);
	}
	
	/**
	 * Queries db for generated reports 
	 * 
	 * @return {@link List<GeneratedReport>} a list of {@link GeneratedReport}
	 */
	@Finder("findGeneratedReportAll")
	abstract List<GeneratedReport> findAll();

	/**
	 * Queries db for generated reports without the blob object.
	 * Each row holds id, createTime, dataSize, emails, errorCode,
	 * scheduledReportId and processDuration in this order.
	 * 
	 * @return a list of field value arrays
	 */
	@Finder("findGeneratedReportAllWithoutBlob")
	abstract List<Object[]> findAllWithoutBlob();
	
	/**
	 * Queries db for generated report by id
	 * 
	 * @param id the id of the report
	 * @return list of {@link GeneratedReport}
	 */
	@Finder("findGeneratedReportById")
	abstract List<GeneratedReport> findById(Long id);
}
