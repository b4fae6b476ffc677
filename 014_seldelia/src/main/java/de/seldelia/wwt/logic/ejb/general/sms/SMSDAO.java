package de.seldelia.wwt.logic.ejb.general.sms;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.sms.SMS;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class SMSDAO extends BaseDAO<SMS> {

	/**
	 * The query methods are abstract; BaseDAO.newInstance supplies the instance for the SMS
	 * entity. Package-private, so only this package can create one.
	 */
	static SMSDAO newInstance(EntityManager entityManager) {
		return (SMSDAO) newInstance(SMSDAO.class, SMS.class, entityManager);
	}

	public abstract List<SMS> findAll();

	public abstract List<SMS> findByDeviceId(String logicalDeviceId);

	abstract List<SMS> findByMessageReference(String messageReference);

	abstract List<SMS> findByDeviceAndMessageReferenceId(String logicalDeviceId, String messageReference);
}
