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

import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/***************
 *  Facade to handle audit records for the report mechanism
 */

@Stateless(name = "ReportAuditFacade")
@Remote(ReportAuditFacadeRemote.class)
@Local(ReportAuditFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ReportAuditFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ReportAuditFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class ReportAuditFacadeBean implements ReportAuditFacadeLocal, ReportAuditFacadeRemote {

    @PersistenceContext(unitName = "rts")
    EntityManager entityManager = null;
    private ReportAuditDAO reportAuditDAO = null;
    // the module this audit facade belongs to
    private static final ModuleType auditApplication = ModuleType.WEB;

    /**
     * The injected entity manager exists only once construction is done, so the DAO is created
     * here.
     */
    @PostConstruct 
    public void ejbCreate() {
        reportAuditDAO = ReportAuditDAO.newInstance(entityManager);
    }

    /***************
     * persist new report audit
     * 
     * @param value the report audit to persist
     */
    @Business(viewType = "both")
    @Override
    public void createReportAudit(ReportAudit value) {
        reportAuditDAO.createEntity(value);
    }

    /**************
     * Get all report audit objects stored in the database.
     * 
     * @return A list of report audit objects.
     */
    @Business(viewType = "both")
    @Override
    public List<ReportAudit> getReportAudits() {
        // Results are copied into a new ArrayList and each element is cast to ReportAudit along
        // the way. An element of any other type fails here with ClassCastException.
        List<ReportAudit> list = new ArrayList<ReportAudit>();
        @SuppressWarnings("rawtypes")
        Collection coll = reportAuditDAO.findAll();
        Iterator<?> it = coll.iterator();
        while (it.hasNext()) {
            ReportAudit value = (ReportAudit) it.next();
            list.add(value);
        }
        return list;
    }

    /**************
     * Get all report audit objects stored in the database between two given points in time.
     */
    @Override
    @Business(viewType = "both")
    public List<ReportAudit> getReportAudits(long beginTime, long endTime) {
        // Both bounds are passed to the DAO unchanged. The result is copied into a new ArrayList,
        // the same way as the unbounded overload.
        List<ReportAudit> list = new ArrayList<ReportAudit>();
        @SuppressWarnings("rawtypes")
        Collection coll = reportAuditDAO.findByTimeframe(beginTime, endTime);
        Iterator<?> it = coll.iterator();
        while (it.hasNext()) {
            ReportAudit value = (ReportAudit) it.next();
            list.add(value);
        }
        return list;
    }

}
