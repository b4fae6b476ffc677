/*
 * Declares SMS lookups as abstract methods, each tagged with a @Finder name. It leaves their
 * implementation to the instance that BaseDAO's newInstance builds for the given EntityManager.
 */
package de.seldelia.wwt.logic.ejb.general.sms;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.sms.SMS;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class SMSDAO extends BaseDAO<SMS> {

	/**
	 * Package-private, so only classes in this package, such as the facade bean, can create one.
	 */
	static SMSDAO newInstance(EntityManager entityManager) {
		return newInstance(SMSDAO.class, SMS.class, entityManager);
	}

	@Finder("sms.findAll")
	public abstract List<SMS> findAll();

	@Finder("sms.findByDeviceId")
	public abstract List<SMS> findByDeviceId(String logicalDeviceId);

	@Finder("sms.findByMessageReference")
	abstract List<SMS> findByMessageReference(String messageReference);

	@Finder("sms.findByDeviceAndMessageReferenceId")
	abstract List<SMS> findByDeviceAndMessageReferenceId(String logicalDeviceId, String messageReference);
}
