package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Enterprise Bean: InfomanSetupHistory.
 */
public interface InfomanSetupHistoryLocal extends EJBLocalObject 
{
    /**
     * InfomanSetupHistoryDescriptionValue has no field for the byte[] configuration exposed below.
     * It carries only configurationName, configurationContentType and the two checksum fields, so
     * code that needs the bytes must use getConfiguration.
     */
    public abstract InfomanSetupHistoryValue getInfomanSetupHistoryValue();
    public abstract void setInfomanSetupHistoryValue(InfomanSetupHistoryValue infomanSetupHistoryValue);
    /**
     * This interface has no setters for id or createTime and no accessor for unitId at all. The
     * description value passed in and out here still carries and sets all three.
     */
    public abstract InfomanSetupHistoryDescriptionValue getInfomanSetupHistoryDescriptionValue();
    public abstract void setInfomanSetupHistoryDescriptionValue(InfomanSetupHistoryDescriptionValue infomanSetupHistoryDescriptionValue);
    /**
     * Get accessor for persistent attribute: id
     */
    public abstract long getId();
    /**
     * Get accessor for persistent attribute: createTime
     */
    public abstract long getCreateTime();
    /**
     * Get accessor for persistent attribute: configurationChecksumType
     */
    public abstract String getConfigurationChecksumType();
    /**
     * Set accessor for persistent attribute: configurationChecksumType
     */
    public abstract void setConfigurationChecksumType(String configurationChecksumType);
    /**
     * Get accessor for persistent attribute: configurationChecksum
     */
    public abstract String getConfigurationChecksum();
    /**
     * Set accessor for persistent attribute: configurationChecksum
     */
    public abstract void setConfigurationChecksum(String configurationChecksum);
    /**
     * Get accessor for persistent attribute: softwareVersion
     */
    public abstract String getSoftwareVersion();
    /**
     * Set accessor for persistent attribute: softwareVersion
     */
    public abstract void setSoftwareVersion(String softwareVersion);
    /**
     * Get accessor for persistent attribute: softwareRevision
     */
    public abstract String getSoftwareRevision();
    /**
     * Set accessor for persistent attribute: softwareRevision
     */
    public abstract void setSoftwareRevision(String softwareRevision);
    /**
     * Get accessor for persistent attribute: kernelVersion
     */
    public abstract String getKernelVersion();
    /**
     * Set accessor for persistent attribute: kernelVersion
     */
    public abstract void setKernelVersion(String kernelVersion);
    /**
     * Get accessor for persistent attribute: powerManagementVersion
     */
    public abstract String getPowerManagementVersion();
    /**
     * Set accessor for persistent attribute: powerManagementVersion
     */
    public abstract void setPowerManagementVersion(String powerManagementVersion);
    /**
     * Get accessor for persistent attribute: configuration
     */
    public abstract byte[] getConfiguration();
    /**
     * Set accessor for persistent attribute: configuration
     */
    public abstract void setConfiguration(byte[] configuration);
    /**
     * Get accessor for persistent attribute: configurationName
     */
    public abstract String getConfigurationName();
    /**
     * Set accessor for persistent attribute: configurationName
     */
    public abstract void setConfigurationName(String configurationName);
    /**
     * Get accessor for persistent attribute: configurationContentType
     */
    public abstract String getConfigurationContentType();
    /**
     * Set accessor for persistent attribute: configurationContentType
     */
    public abstract void setConfigurationContentType(String configurationContentType);
    /**
     * Get accessor for persistent attribute: rootfsVersion
     */
    public abstract String getRootfsVersion();
    /**
     * Set accessor for persistent attribute: rootfsVersion
     */
    public abstract void setRootfsVersion(String rootfsVersion);
    /**
     * Get accessor for persistent attribute: javaVMVersion
     */
    public abstract String getJavaVMVersion();
    /**
     * Set accessor for persistent attribute: javaVMVersion
     */
    public abstract void setJavaVMVersion(String javaVMVersion);
    /**
     * Get accessor for persistent attribute: infomanSN
     */
    public abstract String getInfomanSN();
    /**
     * Set accessor for persistent attribute: infomanSN
     */
    public abstract void setInfomanSN(String infomanSN);
    /**
     * Get accessor for persistent attribute: hardware
     */
    public abstract String getHardware();
    /**
     * Set accessor for persistent attribute: hardware
     */
    public abstract void setHardware(String hardware);
    /**
     * Get accessor for persistent attribute: hardwareSN
     */
    public abstract String getHardwareSN();
    /**
     * Set accessor for persistent attribute: hardwareSN
     */
    public abstract void setHardwareSN(String hardwareSN);
}
