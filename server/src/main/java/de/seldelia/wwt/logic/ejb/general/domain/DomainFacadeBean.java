/*
 * Stateless session bean that offers Domain operations to local and remote callers and passes each
 * call to a DomainDAO. The DAO is built once per bean instance, after the container injects the
 * "rts" persistence context. createOrFindDomain combines find and createDomain, so a lookup by
 * name falls back to inserting a new Domain.
 */
package de.seldelia.wwt.logic.ejb.general.domain;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.domain.Domain;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "DomainFacade")
@Remote(DomainFacadeRemote.class)
@Local(DomainFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/DomainFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/DomainFacade")
public class DomainFacadeBean implements DomainFacadeLocal, DomainFacadeRemote {

	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;
	private DomainDAO domainDAO;

	@PostConstruct
	public void ejbCreate() {
		// This must run after injection: at construction the entityManager field is still null, so
		// the DAO would be bound to nothing.
		domainDAO = DomainDAO.newInstance(entityManager);
	}

	@Business(viewType = "both")
	@Override
	public List<Domain> getDomains() {
		return domainDAO.findAll();
	}
	
	@Business(viewType = "both")
	@Override
	public int createDomain(Domain domain) {
		domainDAO.createEntity(domain);
		// The id is read from the same object after createEntity has run, so the caller gets
		// whatever the entity holds once persisted.
		return domain.getId();
	}
	
	@Business(viewType = "both")
	@Override
	public Domain createOrFindDomain(String name) {
		Domain domain = find(name);
		
		// Only a null result from find leads to creation; the same Domain object is returned
		// whether it was found or newly created.
		if (domain == null) {
			domain = new Domain(name);
			createDomain(domain);
		}
		
		return domain;
	}
	
	@Business(viewType = "both")
	@Override
	public void updateDomain(Domain domain) {
		domainDAO.updateEntity(domain);
	}
	
	@Business(viewType = "both")
	@Override
	public void removeDomain(int id) {
		domainDAO.delete(id);
	}
	
	@Business(viewType = "both")
	@Override
	public void removeDomain(Domain domain) {
		domainDAO.removeEntity(domain);
	}

	@Business(viewType = "both")
	@Override
	public Domain find(String name) {
		return domainDAO.find(name);
	}
}
