/*
 * Gives access to stored snowcleaner reports: a static factory builds an instance from an entity
 * manager, and an abstract finder lists all reports.
 */
package de.seldelia.wwt.logic.ejb.general.snowcleaner;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.snowcleaner.SnowcleanerReport;

import java.util.List;

import javax.persistence.EntityManager;

abstract class SnowcleanerReportDAO extends BaseDAO<SnowcleanerReport> {


    static SnowcleanerReportDAO newInstance(EntityManager entityManager){
		// The class is abstract, so instances come only from BaseDAO.newInstance.
		return BaseDAO.newInstance(SnowcleanerReportDAO.class, SnowcleanerReport.class, entityManager);	
	}

    /**
     * Has no body here; the annotation's finder name identifies the query behind it.
     */
    @Finder("findSnowCleanerReportAll")
    abstract List<SnowcleanerReport> findAll();

    
    
}
