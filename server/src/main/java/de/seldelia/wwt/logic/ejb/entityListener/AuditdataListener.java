/*
 * JPA lifecycle callbacks for audit records. After an entity is persisted, it is cast to
 * Auditdata, copied field by field into a new AuditdataValue and pushed to clients through the
 * observable facade under the name "auditdataMessage". The update and remove callbacks only write
 * a debug line and send nothing.
 */
package de.seldelia.wwt.logic.ejb.entityListener;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.logic.ejb.interfaces.ServiceLocator;

import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuditdataListener
{
	private static final Log log = LogFactory.getLog(AuditdataListener.class);

	@PostPersist
	public void postPersist(Object object)
	{
		log.debug("postPersist: " + object);

		// Any persisted object that is not an Auditdata fails here with a ClassCastException, so
		// nothing is sent for it.
		Auditdata  auditdata = (Auditdata) object;

		ServiceLocator.getObservableFacade().notifyClients(createAuditDataValue(auditdata), "auditdataMessage");
	}

	@PostUpdate
	public void postUpdate(Object object)
	{
		log.debug("postUpdate: not implemented!");
	}

	@PostRemove
	public void postRemove(Object object)
	{
		log.debug("postRemove: not implemented!");
	}

	public AuditdataValue createAuditDataValue(Auditdata auditdata)
	{
		AuditdataValue auditdataValue = new AuditdataValue();
		// getActionType() must not be null, because getValue() is called on it; the other fields
		// are copied without checks.
		auditdataValue.setActionType(auditdata.getActionType().getValue());
		auditdataValue.setAuditId(auditdata.getAuditId());
		auditdataValue.setBrowserName(auditdata.getBrowserName());
		auditdataValue.setBrowserVersion(auditdata.getBrowserVersion());
		auditdataValue.setChanges(auditdata.getChanges());
		auditdataValue.setCreateTime(auditdata.getCreateTime());
		auditdataValue.setIpAddress(auditdata.getIpAddress());
		auditdataValue.setLanguages(auditdata.getLanguages());
		auditdataValue.setModifiedEntity(auditdata.getModifiedEntity());
		auditdataValue.setModuleId(auditdata.getModuleId());
		auditdataValue.setOperatingSystem(auditdata.getOperatingSystem());
		auditdataValue.setPkModifiedRecord(auditdata.getPkModifiedRecord());
		auditdataValue.setUserAgent(auditdata.getUserAgent());
		auditdataValue.setUsername(auditdata.getUsername());
		return auditdataValue;
	}

}
