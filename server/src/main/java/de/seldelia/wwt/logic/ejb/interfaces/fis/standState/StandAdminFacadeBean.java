/*
 * Stateless facade that lists, finds, creates, updates and deletes Stand entities, passing every
 * query and write to a StandDAO built from the injected "rts" persistence context. Names must be
 * unique within a tenant: create and update first look up a stand with the same name and tenant
 * and throw DuplicateStandException on a clash. findStandByID insists on exactly one match, and
 * deleteStand reuses it.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.fis.Stand;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "StandAdminFacade")
@Remote(StandAdminFacadeRemote.class)
@Local(StandAdminFacadeLocal.class)

@JndiLocalBinding(localJndiBinding = "rts/StandAdminFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/StandAdminFacade")

@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)

public class StandAdminFacadeBean implements StandAdminFacadeLocal, StandAdminFacadeRemote {

	private final static Log log = LogFactory.getLog(StandAdminFacadeBean.class);

	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;
	
	private StandDAO standDAO;

	/**
	 * initialize StandDAO implementation
	 */
	@PostConstruct
	private void initImpl() {
		// Runs after injection, so the DAO receives the injected entity manager rather than the
		// field's initial null.
		standDAO = StandDAO.newInstance(entityManager);
	}

	@Override
	@Business(viewType = "both")
	public List<Stand> findAllStands() {
		return standDAO.findAllStandStates();
	}

	@Override
	@Business(viewType = "both")
	public Stand findStandByID(long id) throws IllegalArgumentException {
		List<Stand> stands = standDAO.findStandByID(id);
		// Both no match and several matches raise; an unknown id 7 gives the message "found(0)
		// Stands for id 7".
		if (stands.size() != 1)
			throw new IllegalArgumentException("found(" + stands.size() + ") Stands for id " + id);
		return stands.get(0);
	}

	@Override
	@Business(viewType = "both")
	public Stand findStandByName(String name) throws DuplicateStandException {
		List<Stand> stands = standDAO.findStandByName(name);
		// This lookup uses the name alone, across all tenants: one match returns it, none returns
		// null, and two or more throw.
		if (stands.size() == 1) {
			return stands.get(0);
		} else if (stands.size() == 0) {
			return null;
		} else {
			throw new DuplicateStandException();
		}
	}

	@Override
	@Business(viewType = "both")
	public void deleteStand(Stand stand) {
		try {
			// Removal acts on the entity returned by the lookup, not on the argument; an id that
			// matches no row, or several rows, is logged as a warning instead of failing the call.
			Stand entity = this.findStandByID(stand.getId());
			standDAO.removeEntity(entity);
		} catch (IllegalArgumentException e) {
			log.warn("Can't find stand entity to remove with id " + stand.getId());
		}
	}

	@Override
	@Business(viewType = "both")
	public void updateStand(Stand stand) throws DuplicateStandException {
		Stand existingStand = findStandByNameAndTenantId(stand.getName(), stand.getTenantId());
		// Comparing ids lets a stand be saved under its own unchanged name. For example, renaming
		// stand 5 to a name that stand 9 holds in the same tenant throws. Because the lookup
		// returns null when several stands already share the name, only a single existing holder
		// is caught here.
		if (existingStand != null && stand.getId() != existingStand.getId()) {
			throw new DuplicateStandException();
		} else {
			if (stand.getTenant() != null) {
				stand.setTenantId(stand.getTenantId());
			}
			standDAO.updateEntity(stand);
		}

	}

	@Override
	@Business(viewType = "both")
	public List<Stand> findByTenantId(int tenantId) {
		return standDAO.findStandByTenantId(tenantId);
	}

	@Override
	@Business(viewType = "both")
	public void persistNewStand(Stand stand) throws DuplicateStandException {
		if (stand.getTenant() != null) {
			stand.setTenantId(stand.getTenantId());
		}
		if (findStandByNameAndTenantId(stand.getName(), stand.getTenantId()) != null) {
			throw new DuplicateStandException();
		} else {
			standDAO.createEntity(stand);
		}
	}

	/**
	 * REQUIRES_NEW suspends any caller transaction, so this creation commits or rolls back on its
	 * own, independently of the caller.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void persistNewStandInNewTx(Stand stand) throws DuplicateStandException {
		if (stand.getTenant() != null) {
			stand.setTenantId(stand.getTenantId());
		}
		if (findStandByNameAndTenantId(stand.getName(), stand.getTenantId()) != null) {
			throw new DuplicateStandException();
		} else {
			standDAO.createEntity(stand);
		}
	}

	@Override
	@Business(viewType = "both")
	public Stand findStandByNameAndTenantId(String standName, int tenantId) {
		List<Stand> list = standDAO.findStandByNameAndTenantId(standName, tenantId);
		// Null covers both no match and more than one match, so callers cannot tell the two apart.
		if (list.size() == 1) {
			return list.get(0);
		} else {
			return null;
		}
	}
}
