/*
 * Declares the persistent fields of a container-managed entity bean that holds one unit's current
 * device setup: configuration checksum and payload, software and hardware versions, serial numbers
 * and timing values. The container implements the abstract getter and setter pairs, and ejbCreate
 * only stores the unit id. The value-object and unit-model accessors stay abstract here; the
 * value-object pair is implemented in the CMP subclass, which copies between these fields and
 * plain holder objects.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

public abstract class CurrentInfomanSetupBean extends BaseEntityBean implements EntityBean {

	/**
	 * Stores the unit id and returns null, as container-managed entity beans do; the container
	 * builds the CurrentInfomanSetupPK from the persisted fields, so skipping setUnitId here would
	 * leave the new entity without its key value.
	 */
	public CurrentInfomanSetupPK ejbCreate(long unitId) throws CreateException {

		setUnitId(unitId);
		return null;
	}

	/**
	 * Nothing runs after creation, so every field except the unit id keeps its default until a
	 * caller sets it.
	 */
	public void ejbPostCreate(long unitId) throws CreateException {
	}

	// java bean accessors for the CurrentInfomanSetupValue object
	// -----------------------------------------------

	public abstract CurrentInfomanSetupValue getCurrentInfomanSetupValue();

	/**
	 * Implemented in the CMP subclass, which writes every field of the holder except the unit id.
	 */
	public abstract void setCurrentInfomanSetupValue(CurrentInfomanSetupValue CurrentInfomanSetupValue);

	// java bean accessors for model data
	// -----------------------------------------------

	public abstract UnitModelLocal getUnitModel();

	/**
	 * Reference to the unit's model entity; this class never sets it during creation.
	 */
	public abstract void setUnitModel(UnitModelLocal unitModel);

	// java bean accessors for unit setup
	// -----------------------------------------------

	public abstract long getUnitId();

	/**
	 * Key field, written once in ejbCreate; the value-object setter never changes it afterwards.
	 */
	public abstract void setUnitId(long unitId);

	public abstract boolean getConfigurationUpToDate();

	public abstract void setConfigurationUpToDate(boolean configurationUpToDate);

	public abstract String getConfigurationChecksumType();

	public abstract void setConfigurationChecksumType(String configurationChecksumType);

	public abstract long getHistoryPK();

	public abstract void setHistoryPK(long historyPK);

	/**
	 * The checksum is stored next to its type, so the two are meant to be read together when
	 * comparing configurations.
	 */
	public abstract String getConfigurationChecksum();

	public abstract void setConfigurationChecksum(String configurationChecksum);

	public abstract String getSoftwareVersion();

	public abstract void setSoftwareVersion(String softwareVersion);

	public abstract String getSoftwareRevision();

	public abstract void setSoftwareRevision(String softwareRevision);

	public abstract String getKernelVersion();

	public abstract void setKernelVersion(String kernelVersion);

	public abstract String getPowerManagementVersion();

	public abstract void setPowerManagementVersion(String powerManagementVersion);

	/**
	 * Raw configuration bytes, described by the name and content type below; the description value
	 * built in the CMP subclass leaves these bytes and the history key out.
	 */
	public abstract byte[] getConfiguration();

	public abstract void setConfiguration(byte[] configuration);

	public abstract long getSyncTime();

	public abstract void setSyncTime(long syncTime);

	public abstract String getConfigurationName();

	public abstract void setConfigurationName(String name);

	public abstract String getConfigurationContentType();

	public abstract void setConfigurationContentType(String contenttype);

	public abstract String getRootfsVersion();

	public abstract void setRootfsVersion(String rootfsVersion);

	public abstract String getJavaVMVersion();

	public abstract void setJavaVMVersion(String javaVMVersion);

	public abstract String getInfomanSN();

	public abstract void setInfomanSN(String infomanSN);

	public abstract String getHardware();

	public abstract void setHardware(String hardware);

	public abstract String getHardwareSN();

	public abstract void setHardwareSN(String hardwareSN);

	public abstract long getRequestConfigTime();

	public abstract void setRequestConfigTime(long requestConfigTime);
}
