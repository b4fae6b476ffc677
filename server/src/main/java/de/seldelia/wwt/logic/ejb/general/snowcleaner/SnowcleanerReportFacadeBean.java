/*
 * Stateless session bean that lets callers create, read, update and delete SnowcleanerReport
 * records through both a local and a remote view under the same JNDI base name. Every business
 * method delegates to a SnowcleanerReportDAO, which is built once per bean instance from the
 * container-injected EntityManager in the post-construct callback. The container pools at most 30
 * instances. Saving refuses an id that is already stored, while update and delete return true
 * whenever the DAO call comes back without an exception.
 */
package de.seldelia.wwt.logic.ejb.general.snowcleaner;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.snowcleaner.SnowcleanerReport;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name="SnowcleanerReportFacade")
@Remote(SnowcleanerReportFacadeRemote.class)
@Local(SnowcleanerReportFacadeLocal.class)
@JndiLocalBinding(localJndiBinding="rts/SnowcleanerReportFacade")
@JndiRemoteBinding(remoteJndiBinding="rts/SnowcleanerReportFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class SnowcleanerReportFacadeBean implements SnowcleanerReportFacadeLocal, SnowcleanerReportFacadeRemote{

	/**
	 * Used only for the debug line in saveSnowcleanerReport.
	 */
	private static final Log logger = LogFactory.getLog(SnowcleanerReportFacadeBean.class);
	
	@EJB
	private UnitFacadeLocal unitFacade = null;

	@PersistenceContext(unitName="rts")
	private EntityManager em = null;
	
	/**
	 * Stays null until ejbCreate runs, so every business method depends on that callback having
	 * run first.
	 */
	private SnowcleanerReportDAO snowcleanerReportDAO = null;
	
	@PostConstruct
	public void ejbCreate() throws CreateException{
		// The EntityManager is injected before the post-construct callback runs, so the DAO
		// receives a live one; a field initializer would only see null.
		snowcleanerReportDAO = SnowcleanerReportDAO.newInstance(em);
	}
	
	@Override
	@Business(viewType = "both")
	public List<SnowcleanerReport> getAllSnowcleanerReports() {

		return snowcleanerReportDAO.findAll();
	}
	
	@Override
	@Business(viewType = "both")
	public SnowcleanerReport getSnowcleanerReportById(long id) {
		// Also used by save for its duplicate check and by delete to load the entity it removes.
		return snowcleanerReportDAO.findByPrimaryKey(id);
	}
	
	@Override
	@Business(viewType = "both")
	public boolean saveSnowcleanerReport(de.seldelia.wwt.datamodel.snowcleaner.SnowcleanerReport value) throws DuplicateKeyException {
		// For example, if a report with id 7 is stored, saving another report with id 7 throws and
		// creates nothing.
		if (snowcleanerReportDAO.findByPrimaryKey(value.getId()) != null){
			throw new DuplicateKeyException("A SnowcleanerReport with this id already exists");
		}else{
			logger.debug("saveSnowcleanerReport:" + value);

			// True is reached only when createEntity returns without throwing.
			snowcleanerReportDAO.createEntity(value);
			return true;
		}
	}

	@Override
	@Business(viewType = "both")
	public boolean updateSnowcleanerReport(SnowcleanerReport value) {
		
		// The result is always true; nothing checks that the record exists first.
		snowcleanerReportDAO.updateEntity(value);
		return true;
	}

	@Override
	@Business(viewType = "both")
	public boolean deleteSnowcleanerReport(long snowcleanerReportId) {

		// The record is loaded by id first because removeEntity is handed the entity itself.
		snowcleanerReportDAO.removeEntity(getSnowcleanerReportById(snowcleanerReportId));
		return true;
	}

}
