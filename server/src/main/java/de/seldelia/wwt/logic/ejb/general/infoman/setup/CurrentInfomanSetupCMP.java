/*
 * Copies data between the container-managed setup fields and plain holder objects in both
 * directions. getCurrentInfomanSetupValue copies every field into a new holder.
 * getCurrentInfomanSetupDescriptionValue copies the same fields except historyPK and the
 * configuration bytes. setCurrentInfomanSetupValue writes a holder's fields back onto the entity,
 * but never the unit id. Each method wraps any exception in EJBException, so callers see a system
 * exception rather than a checked one.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * Bean implementation class for Enterprise Bean: CurrentInfomanSetup
 * 
 */
public abstract class CurrentInfomanSetupCMP extends CurrentInfomanSetupBean implements EntityBean {

	/**
	 * Each call of the getter replaces this reference with a new holder, so a holder returned
	 * earlier is not changed by later calls.
	 */
	private CurrentInfomanSetupValue CurrentInfomanSetupValue = null;

	public CurrentInfomanSetupValue getCurrentInfomanSetupValue() {
		// A fresh holder per call means the result reflects the entity's fields at the moment of
		// this call only.
		CurrentInfomanSetupValue = new CurrentInfomanSetupValue();
		try {
			// The unit id goes into the holder so it carries its key, even though the setter below
			// ignores it.
			CurrentInfomanSetupValue.setUnitId(getUnitId());

			CurrentInfomanSetupValue.setConfigurationUpToDate(getConfigurationUpToDate());
			CurrentInfomanSetupValue.setConfigurationChecksumType(getConfigurationChecksumType());
			CurrentInfomanSetupValue.setHistoryPK(getHistoryPK());
			CurrentInfomanSetupValue.setConfigurationChecksum(getConfigurationChecksum());
			CurrentInfomanSetupValue.setSoftwareVersion(getSoftwareVersion());
			CurrentInfomanSetupValue.setSoftwareRevision(getSoftwareRevision());
			CurrentInfomanSetupValue.setKernelVersion(getKernelVersion());
			CurrentInfomanSetupValue.setPowerManagementVersion(getPowerManagementVersion());
			// The configuration bytes are handed over as returned by the container accessor; this
			// is the field that makes this holder heavier than the description value.
			CurrentInfomanSetupValue.setConfiguration(getConfiguration());
			CurrentInfomanSetupValue.setSyncTime(getSyncTime());
			CurrentInfomanSetupValue.setConfigurationName(getConfigurationName());
			CurrentInfomanSetupValue.setConfigurationContentType(getConfigurationContentType());
			CurrentInfomanSetupValue.setRootfsVersion(getRootfsVersion());
			CurrentInfomanSetupValue.setJavaVMVersion(getJavaVMVersion());
			CurrentInfomanSetupValue.setInfomanSN(getInfomanSN());
			CurrentInfomanSetupValue.setHardware(getHardware());
			CurrentInfomanSetupValue.setHardwareSN(getHardwareSN());
			CurrentInfomanSetupValue.setRequestConfigTime(getRequestConfigTime());
		}
		catch (Exception e) {
			// EJBException is unchecked, so the container treats a failed copy as a system
			// exception; per EJB rules this marks the current transaction for rollback.
			throw new EJBException(e);
		}
		return CurrentInfomanSetupValue;
	}

	// CurrentInfomanSetupDescriptionValue class
	private CurrentInfomanSetupDescriptionValue CurrentInfomanSetupDescriptionValue = null;

	/**
	 * Lighter variant of the getter above: same copy pattern and same exception wrapping, but
	 * historyPK and the configuration bytes are not copied. For example, a list view built from
	 * these holders never loads the configuration payload.
	 */
	public CurrentInfomanSetupDescriptionValue getCurrentInfomanSetupDescriptionValue() {
		CurrentInfomanSetupDescriptionValue = new CurrentInfomanSetupDescriptionValue();
		try {
			CurrentInfomanSetupDescriptionValue.setUnitId(getUnitId());

			CurrentInfomanSetupDescriptionValue.setConfigurationUpToDate(getConfigurationUpToDate());
			CurrentInfomanSetupDescriptionValue.setConfigurationChecksumType(getConfigurationChecksumType());
			CurrentInfomanSetupDescriptionValue.setConfigurationChecksum(getConfigurationChecksum());
			CurrentInfomanSetupDescriptionValue.setSoftwareVersion(getSoftwareVersion());
			CurrentInfomanSetupDescriptionValue.setSoftwareRevision(getSoftwareRevision());
			CurrentInfomanSetupDescriptionValue.setKernelVersion(getKernelVersion());
			CurrentInfomanSetupDescriptionValue.setPowerManagementVersion(getPowerManagementVersion());
			CurrentInfomanSetupDescriptionValue.setSyncTime(getSyncTime());
			CurrentInfomanSetupDescriptionValue.setConfigurationName(getConfigurationName());
			CurrentInfomanSetupDescriptionValue.setConfigurationContentType(getConfigurationContentType());
			CurrentInfomanSetupDescriptionValue.setRootfsVersion(getRootfsVersion());
			CurrentInfomanSetupDescriptionValue.setJavaVMVersion(getJavaVMVersion());
			CurrentInfomanSetupDescriptionValue.setInfomanSN(getInfomanSN());
			CurrentInfomanSetupDescriptionValue.setHardware(getHardware());
			CurrentInfomanSetupDescriptionValue.setHardwareSN(getHardwareSN());
			CurrentInfomanSetupDescriptionValue.setRequestConfigTime(getRequestConfigTime());
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
		return CurrentInfomanSetupDescriptionValue;
	}

	/**
	 * A null holder fails at the first getter call; the resulting NullPointerException is wrapped
	 * in EJBException. If a setter fails partway through, the fields already written before it
	 * stay changed on this instance.
	 */
	public void setCurrentInfomanSetupValue(CurrentInfomanSetupValue valueHolder) {
		try {
			// the primary key (unitId) is not copied from the value holder
			setConfigurationUpToDate(valueHolder.getConfigurationUpToDate());
			setConfigurationChecksumType(valueHolder.getConfigurationChecksumType());
			setHistoryPK(valueHolder.getHistoryPK());
			setConfigurationChecksum(valueHolder.getConfigurationChecksum());
			setSoftwareVersion(valueHolder.getSoftwareVersion());
			setSoftwareRevision(valueHolder.getSoftwareRevision());
			setKernelVersion(valueHolder.getKernelVersion());
			setPowerManagementVersion(valueHolder.getPowerManagementVersion());
			setConfiguration(valueHolder.getConfiguration());
			setSyncTime(valueHolder.getSyncTime());
			setConfigurationName(valueHolder.getConfigurationName());
			setConfigurationContentType(valueHolder.getConfigurationContentType());
			setRootfsVersion(valueHolder.getRootfsVersion());
			setJavaVMVersion(valueHolder.getJavaVMVersion());
			setInfomanSN(valueHolder.getInfomanSN());
			setHardware(valueHolder.getHardware());
			setHardwareSN(valueHolder.getHardwareSN());
			setRequestConfigTime(valueHolder.getRequestConfigTime());
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
	}

	// Accessors
	// ---------

	public abstract long getUnitId();

	/**
	 * The abstract accessors are redeclared here and implemented by the container. Only ejbCreate
	 * sets the unit id, because setCurrentInfomanSetupValue skips it.
	 */
	public abstract void setUnitId(long unitId);

	public abstract boolean getConfigurationUpToDate();

	public abstract void setConfigurationUpToDate(boolean configurationUpToDate);

	public abstract String getConfigurationChecksumType();

	public abstract void setConfigurationChecksumType(String configurationChecksumType);

	public abstract long getHistoryPK();

	/**
	 * historyPK is written by setCurrentInfomanSetupValue and read into the full value, but the
	 * description value omits it.
	 */
	public abstract void setHistoryPK(long historyPK);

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
