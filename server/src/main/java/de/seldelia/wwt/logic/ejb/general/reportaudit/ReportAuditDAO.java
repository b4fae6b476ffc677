package de.seldelia.wwt.logic.ejb.general.reportaudit;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.audit.ReportAudit;

import java.util.List;

import javax.persistence.EntityManager;

/***************
 * Data Access Object implementation class for getting lists of report audits from the database
 *
 */
abstract class ReportAuditDAO extends BaseDAO<ReportAudit> {

    /**
     * The class is abstract, so instances come only from BaseDAO.newInstance, given this class and
     * the ReportAudit entity type.
     */
    static ReportAuditDAO newInstance(EntityManager entityManager) {
        return BaseDAO.newInstance(ReportAuditDAO.class, ReportAudit.class, entityManager);
    }

    /******************
     * find all contents
     */
    @Finder("findReportAuditAll")
    abstract List<ReportAudit> findAll();

    /**
     * Find all report audit records within the timeframe from beginTime to endTime.
     *
     * @param beginTime start of the timeframe
     * @param endTime end of the timeframe
     * @return a list with the matching report audit records from the database
     */
    @Finder("findReportAuditByTimeframe")
    abstract List<ReportAudit> findByTimeframe(long beginTime, long endTime);
}
