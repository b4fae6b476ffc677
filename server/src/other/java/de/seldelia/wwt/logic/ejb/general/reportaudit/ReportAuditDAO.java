/*
 * Abstract data access object for ReportAudit entities, whose concrete instance comes from
 * BaseDAO.newInstance; each abstract finder names through @Finder the query it is tied to.
 */
package de.seldelia.wwt.logic.ejb.general.reportaudit;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.audit.ReportAudit;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * {@link BaseDAO} to access {@link ReportAudit} entities.<br>
 * <br>
 * Used in {@link ReportAuditFacadeBean}
 */

abstract class ReportAuditDAO extends BaseDAO<ReportAudit> {

  static ReportAuditDAO newInstance(EntityManager e) {
  	return (ReportAuditDAO) newInstance(ReportAuditDAO.class, ReportAudit.class, e);
  }
  
  @Finder("findReportAuditAll")
	abstract List<ReportAudit> findAll();
  
  /**
   * Both bounds are passed to findReportAuditByTimeframe as given.
   */
  @Finder("findReportAuditByTimeframe")
  abstract List<ReportAudit> findByTimeframe(long beginTime, long endTime);
}
