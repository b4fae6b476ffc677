/*
 * Data access for stored Auditdata records, built from BaseDAO. It declares two finders that look
 * up records by a begin and end interval: one for system access and one for all other access.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.audit.Auditdata;

import java.util.List;

import javax.persistence.EntityManager;

abstract class AuditdataDAO extends BaseDAO<Auditdata>
{

    static AuditdataDAO newInstance(EntityManager entityManager)
    {
        return (AuditdataDAO) newInstance(AuditdataDAO.class, Auditdata.class, entityManager);
    }

    @Finder("auditdata_findNonSystemAccessByInterval")
    abstract List<Auditdata> findNonSystemAccessByInterval(@Parameter("begin") long begin, @Parameter("end") long end);

    @Finder("auditdata_findSystemAccessByInterval")
    abstract List<Auditdata> findSystemAccessByInterval(@Parameter("begin") long begin, @Parameter("end") long end);

}
