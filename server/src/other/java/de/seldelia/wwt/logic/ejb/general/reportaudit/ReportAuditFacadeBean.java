/*
 * Stateless session bean that serves report audit entries to local and remote callers by
 * delegating to a ReportAuditDAO built on the injected entity manager. ejbCreate must run before
 * any business method, since every method uses the DAO it creates. The read methods copy the DAO's
 * results into a new list, and createReportAudit passes the entity straight through.
 */
package de.seldelia.wwt.logic.ejb.general.reportaudit;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.audit.ReportAudit;
import de.seldelia.wwt.datamodel.module.ModuleType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stateless Sessionbean to access report_audit table.
 */
@Stateless(name="ReportAuditFacade")
@Remote(ReportAuditFacadeRemote.class)
@Local(ReportAuditFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ReportAuditFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ReportAuditFacade")
public class ReportAuditFacadeBean implements ReportAuditFacadeLocal, ReportAuditFacadeRemote {
	
	  /**
	   * The defined application where the auditing was invoked.
	   */
	  private static final ModuleType auditApplication = ModuleType.WEB;
	  
		/**
		 * EntityManager to access underlying database
		 */
	  @PersistenceContext(unitName = "rts")
	  EntityManager entityManager = null;
		
		/**
		 * Link to {@link ReportAuditDAO}
		 */
		private ReportAuditDAO reportAuditDAO = null;
		
		
		/**
		 * Method creates new instances of Helper classes used to access the database.
		 */
	  @PostConstruct
		public void ejbCreate() {
			// This runs after injection, so entityManager is already set when the DAO is bound to
			// it, and the DAO works in the bean's persistence context.
			reportAuditDAO = ReportAuditDAO.newInstance(entityManager);
		}
		
	  /*
	   * (non-Javadoc)
	   * @see de.seldelia.wwt.logic.ejb.general.reportaudit.ReportAuditFacadeLocal#getReportAudits()
	   */
	  @Override
	  @Business(viewType = "both")
	  public List<ReportAudit> getReportAudits() {
	  	// The results are copied one by one into a new ArrayList, so callers get a list of their
	  	// own; when there are no rows the list is empty.
	  	ArrayList<ReportAudit> list = new ArrayList<ReportAudit>();
	    Collection coll = reportAuditDAO.findAll();

	    Iterator it = coll.iterator();
	    while (it.hasNext()) {
	      ReportAudit value = (ReportAudit) it.next();
	      list.add(value);
	    }
	    
	    return list;
	  }
	  

	  /*
	   * (non-Javadoc)
	   * @see de.seldelia.wwt.logic.ejb.general.reportaudit.ReportAuditFacadeLocal#getReportAudits(long, long)
	   */
	  @Override
	  @Business(viewType = "both")
	  public List<ReportAudit> getReportAudits(long beginTime, long endTime) {
	  	// TODO: Validate timeframe
	  	ArrayList<ReportAudit> list = new ArrayList<ReportAudit>();
	    // Both bounds, in milliseconds, go to the named query unchanged; how entry times are
	    // compared with them, including when beginTime is greater than endTime, is up to that
	    // query.
	    Collection coll = reportAuditDAO.findByTimeframe(beginTime, endTime);

	    Iterator it = coll.iterator();
	    while (it.hasNext()) {
	      ReportAudit value = (ReportAudit) it.next();
	      list.add(value);
	    }
	    
	    return list;
	  }
	  
	  /*
	   * (non-Javadoc)
	   * @see de.seldelia.wwt.logic.ejb.general.reportaudit.ReportAuditFacadeLocal#createReportAudit(de.seldelia.wwt.datamodel.audit.ReportAudit)
	   */
	  @Override
	  @Business(viewType = "both")
	  public void createReportAudit(ReportAudit value) {
	   	// The caller's own object is the one handed to the DAO for persisting.
	   	reportAuditDAO.createEntity(value);
	  }
}
