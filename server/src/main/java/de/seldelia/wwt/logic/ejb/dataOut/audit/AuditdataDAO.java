/*
 * Declares data access for Auditdata records: a static factory builds an instance bound to a given
 * EntityManager, and two abstract finders name the queries that select records between begin and
 * end, split into system and non-system access.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.audit.Auditdata;

import java.util.List;

import javax.persistence.EntityManager;

@SuppressWarnings("unchecked")
abstract class AuditdataDAO extends BaseDAO<Auditdata> {
	/**
	 * The instance is created from the abstract class through BaseDAO, since this class has no
	 * concrete subclass of its own.
	 */
	static AuditdataDAO newInstance(EntityManager entityManager) {
		return newInstance(AuditdataDAO.class, Auditdata.class, entityManager);
	}

	@Finder("auditdata_findNonSystemAccessByInterval")
	abstract List<Auditdata> findNonSystemAccessByInterval(@Parameter("begin") long begin, @Parameter("end") long end);
	@Finder("auditdata_findSystemAccessByInterval")
	abstract List<Auditdata> findSystemAccessByInterval(@Parameter("begin") long begin, @Parameter("end") long end);
}
