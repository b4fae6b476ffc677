/*
 * Holds the setup data of one infoman unit as a serializable value object: software and hardware
 * version strings, the configuration bytes with their checksum, name and content type, and several
 * long values, all keyed by a CurrentInfomanSetupPK built from unitId. Every setter stores its
 * value and raises a matching HasBeenSet flag. setUnitId also pushes the id into the key, so the
 * key and the field stay in step. equals and hashCode cover every data field including unitId,
 * while isIdentical leaves unitId out. A private inner wrapper exposes the same fields through
 * getters only and reads the live outer instance.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * This class represents the current state and the active configuration on an infoman.
 */
public class CurrentInfomanSetupValue extends AbstractCurrentInfomanSetupValue implements Serializable, Cloneable {

    /**
     * The identity value: it is the only field copied into primaryKey and the only one hasIdentity
     * looks at.
     */
    private long unitId;

    /**
     * Each field below has a HasBeenSet flag of this kind. It starts false and becomes true as
     * soon as its setter runs, even when the value passed is null, 0 or false, so a caller can
     * tell a field that was never assigned from one holding a default value.
     */
    private boolean unitIdHasBeenSet = false;

    private boolean configurationUpToDate;

    private boolean configurationUpToDateHasBeenSet = false;

    private String configurationChecksumType;

    private boolean configurationChecksumTypeHasBeenSet = false;

    private long historyPK;

    private boolean historyPKHasBeenSet = false;

    private String configurationChecksum;

    private boolean configurationChecksumHasBeenSet = false;

    private String softwareVersion;

    private boolean softwareVersionHasBeenSet = false;

    private String softwareRevision;

    private boolean softwareRevisionHasBeenSet = false;

    private String kernelVersion;

    private boolean kernelVersionHasBeenSet = false;

    private String powerManagementVersion;

    private boolean powerManagementVersionHasBeenSet = false;

    /**
     * The setter, getter, copy constructor and read-only wrapper all pass this array by reference.
     * A caller that changes the array after handing it over therefore changes this value's
     * contents, its equals result and its hashCode.
     */
    private byte[] configuration;

    private boolean configurationHasBeenSet = false;

    private long syncTime;

    private boolean syncTimeHasBeenSet = false;

    private String configurationName;

    private boolean configurationNameHasBeenSet = false;

    private String configurationContentType;

    private boolean configurationContentTypeHasBeenSet = false;

    private String rootfsVersion;

    private boolean rootfsVersionHasBeenSet = false;

    private String javaVMVersion;

    private boolean javaVMVersionHasBeenSet = false;

    private String infomanSN;

    private boolean infomanSNHasBeenSet = false;

    private String hardware;

    private boolean hardwareHasBeenSet = false;

    private String hardwareSN;

    private boolean hardwareSNHasBeenSet = false;

    private long requestConfigTime;

    private boolean requestConfigTimeHasBeenSet = false;

    /**
     * The entity bean key.
     */
    private CurrentInfomanSetupPK primaryKey;

    /**
     * Starts with a key from the no-argument constructor and every HasBeenSet flag false, so
     * hasIdentity answers false until setUnitId or setPrimaryKey runs.
     */
    public CurrentInfomanSetupValue() {
        primaryKey = new CurrentInfomanSetupPK();
    }

    public CurrentInfomanSetupValue(
            long unitId,
            boolean configurationUpToDate,
            String configurationChecksumType,
            long historyPK,
            String configurationChecksum,
            String softwareVersion,
            String softwareRevision,
            String kernelVersion,
            String powerManagementVersion,
            byte[] configuration,
            long syncTime,
            String configurationName,
            String configurationContentType,
            String rootfsVersion,
            String javaVMVersion,
            String infomanSN,
            String hardware,
            String hardwareSN,
            long requestConfigTime) {
        // The key is created first, from the still unassigned unitId of 0. Because primaryKey is
        // then non-null, the setUnitId call just below passes the real id to the key's setUnitId.
        // Example: a value built with unitId 42 gets a key that starts at 0 and is then given 42.
        primaryKey = new CurrentInfomanSetupPK(getUnitId()
);
        // Going through the setters rather than assigning the fields directly raises all nineteen
        // HasBeenSet flags to true.
        setUnitId( unitId );
        setConfigurationUpToDate( configurationUpToDate );
        setConfigurationChecksumType( configurationChecksumType );
        setHistoryPK( historyPK );
        setConfigurationChecksum( configurationChecksum );
        setSoftwareVersion( softwareVersion );
        setSoftwareRevision( softwareRevision );
        setKernelVersion( kernelVersion );
        setPowerManagementVersion( powerManagementVersion );
        setConfiguration( configuration );
        setSyncTime( syncTime );
        setConfigurationName( configurationName );
        setConfigurationContentType( configurationContentType );
        setRootfsVersion( rootfsVersion );
        setJavaVMVersion( javaVMVersion );
        setInfomanSN( infomanSN );
        setHardware( hardware );
        setHardwareSN( hardwareSN );
        setRequestConfigTime( requestConfigTime );
    }

    /**
     * Copies each field directly and marks every flag true, whether or not the source had set it.
     * A null otherValue throws NullPointerException on the first read. The configuration array is
     * shared with otherValue, not duplicated.
     */
    public CurrentInfomanSetupValue(CurrentInfomanSetupValue otherValue) {
        this.unitId = otherValue.unitId;
        this.unitIdHasBeenSet = true;
        this.configurationUpToDate = otherValue.configurationUpToDate;
        this.configurationUpToDateHasBeenSet = true;
        this.configurationChecksumType = otherValue.configurationChecksumType;
        this.configurationChecksumTypeHasBeenSet = true;
        this.historyPK = otherValue.historyPK;
        this.historyPKHasBeenSet = true;
        this.configurationChecksum = otherValue.configurationChecksum;
        this.configurationChecksumHasBeenSet = true;
        this.softwareVersion = otherValue.softwareVersion;
        this.softwareVersionHasBeenSet = true;
        this.softwareRevision = otherValue.softwareRevision;
        this.softwareRevisionHasBeenSet = true;
        this.kernelVersion = otherValue.kernelVersion;
        this.kernelVersionHasBeenSet = true;
        this.powerManagementVersion = otherValue.powerManagementVersion;
        this.powerManagementVersionHasBeenSet = true;
        this.configuration = otherValue.configuration;
        this.configurationHasBeenSet = true;
        this.syncTime = otherValue.syncTime;
        this.syncTimeHasBeenSet = true;
        this.configurationName = otherValue.configurationName;
        this.configurationNameHasBeenSet = true;
        this.configurationContentType = otherValue.configurationContentType;
        this.configurationContentTypeHasBeenSet = true;
        this.rootfsVersion = otherValue.rootfsVersion;
        this.rootfsVersionHasBeenSet = true;
        this.javaVMVersion = otherValue.javaVMVersion;
        this.javaVMVersionHasBeenSet = true;
        this.infomanSN = otherValue.infomanSN;
        this.infomanSNHasBeenSet = true;
        this.hardware = otherValue.hardware;
        this.hardwareHasBeenSet = true;
        this.hardwareSN = otherValue.hardwareSN;
        this.hardwareSNHasBeenSet = true;
        this.requestConfigTime = otherValue.requestConfigTime;
        this.requestConfigTimeHasBeenSet = true;
        // Built last, from the already copied unitId, so the copy gets its own key object rather
        // than sharing otherValue's.
        primaryKey = new CurrentInfomanSetupPK(getUnitId()
);
    }

    /**
     * Returns the live key object. If a caller changes the id inside it, the unitId field does not
     * follow, because only setUnitId and setPrimaryKey keep the two in step.
     */
    public CurrentInfomanSetupPK getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Adopts the caller's key object itself and copies its unitId field into this value. The
     * argument must not be null, since its field is read directly. Later setUnitId calls write
     * into this same caller-owned object.
     */
    public void setPrimaryKey(CurrentInfomanSetupPK primaryKey) {
        this.primaryKey = primaryKey;
        setUnitId( primaryKey.unitId );
    }

    public long getUnitId() {
        return unitId;
    }

    /**
     * Marks unitId as set, which makes hasIdentity true. Whenever a key object exists, its id is
     * kept equal to this field.
     */
    public void setUnitId(long unitId) {
        this.unitId = unitId;
        unitIdHasBeenSet = true;
        if (primaryKey != null) {
            primaryKey.setUnitId(unitId);
        }
    }

    public boolean unitIdHasBeenSet() {
        return unitIdHasBeenSet;
    }

    public boolean getConfigurationUpToDate() {
        return configurationUpToDate;
    }

    /**
     * Like every setter below, stores the value and raises its flag. No method in this class ever
     * sets a flag back to false.
     */
    public void setConfigurationUpToDate(boolean configurationUpToDate) {
        this.configurationUpToDate = configurationUpToDate;
        configurationUpToDateHasBeenSet = true;
    }

    /**
     * Reports only whether the setter has been called, not whether the stored value differs from
     * false.
     */
    public boolean configurationUpToDateHasBeenSet() {
        return configurationUpToDateHasBeenSet;
    }

    public String getConfigurationChecksumType() {
        return configurationChecksumType;
    }

    public void setConfigurationChecksumType(String configurationChecksumType) {
        this.configurationChecksumType = configurationChecksumType;
        configurationChecksumTypeHasBeenSet = true;
    }

    public boolean configurationChecksumTypeHasBeenSet() {
        return configurationChecksumTypeHasBeenSet;
    }

    public long getHistoryPK() {
        return historyPK;
    }

    public void setHistoryPK(long historyPK) {
        this.historyPK = historyPK;
        historyPKHasBeenSet = true;
    }

    public boolean historyPKHasBeenSet() {
        return historyPKHasBeenSet;
    }

    public String getConfigurationChecksum() {
        return configurationChecksum;
    }

    public void setConfigurationChecksum(String configurationChecksum) {
        this.configurationChecksum = configurationChecksum;
        configurationChecksumHasBeenSet = true;
    }

    public boolean configurationChecksumHasBeenSet() {
        return configurationChecksumHasBeenSet;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
        softwareVersionHasBeenSet = true;
    }

    public boolean softwareVersionHasBeenSet() {
        return softwareVersionHasBeenSet;
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }

    public void setSoftwareRevision(String softwareRevision) {
        this.softwareRevision = softwareRevision;
        softwareRevisionHasBeenSet = true;
    }

    public boolean softwareRevisionHasBeenSet() {
        return softwareRevisionHasBeenSet;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
        kernelVersionHasBeenSet = true;
    }

    public boolean kernelVersionHasBeenSet() {
        return kernelVersionHasBeenSet;
    }

    public String getPowerManagementVersion() {
        return powerManagementVersion;
    }

    public void setPowerManagementVersion(String powerManagementVersion) {
        this.powerManagementVersion = powerManagementVersion;
        powerManagementVersionHasBeenSet = true;
    }

    public boolean powerManagementVersionHasBeenSet() {
        return powerManagementVersionHasBeenSet;
    }

    public byte[] getConfiguration() {
        return configuration;
    }

    /**
     * Keeps the caller's array rather than a copy. null is accepted and still marks the field as
     * set.
     */
    public void setConfiguration(byte[] configuration) {
        this.configuration = configuration;
        configurationHasBeenSet = true;
    }

    public boolean configurationHasBeenSet() {
        return configurationHasBeenSet;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
        syncTimeHasBeenSet = true;
    }

    public boolean syncTimeHasBeenSet() {
        return syncTimeHasBeenSet;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
        configurationNameHasBeenSet = true;
    }

    public boolean configurationNameHasBeenSet() {
        return configurationNameHasBeenSet;
    }

    public String getConfigurationContentType() {
        return configurationContentType;
    }

    public void setConfigurationContentType(String configurationContentType) {
        this.configurationContentType = configurationContentType;
        configurationContentTypeHasBeenSet = true;
    }

    public boolean configurationContentTypeHasBeenSet() {
        return configurationContentTypeHasBeenSet;
    }

    public String getRootfsVersion() {
        return rootfsVersion;
    }

    public void setRootfsVersion(String rootfsVersion) {
        this.rootfsVersion = rootfsVersion;
        rootfsVersionHasBeenSet = true;
    }

    public boolean rootfsVersionHasBeenSet() {
        return rootfsVersionHasBeenSet;
    }

    public String getJavaVMVersion() {
        return javaVMVersion;
    }

    public void setJavaVMVersion(String javaVMVersion) {
        this.javaVMVersion = javaVMVersion;
        javaVMVersionHasBeenSet = true;
    }

    public boolean javaVMVersionHasBeenSet() {
        return javaVMVersionHasBeenSet;
    }

    public String getInfomanSN() {
        return infomanSN;
    }

    public void setInfomanSN(String infomanSN) {
        this.infomanSN = infomanSN;
        infomanSNHasBeenSet = true;
    }

    public boolean infomanSNHasBeenSet() {
        return infomanSNHasBeenSet;
    }

    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
        hardwareHasBeenSet = true;
    }

    public boolean hardwareHasBeenSet() {
        return hardwareHasBeenSet;
    }

    public String getHardwareSN() {
        return hardwareSN;
    }

    public void setHardwareSN(String hardwareSN) {
        this.hardwareSN = hardwareSN;
        hardwareSNHasBeenSet = true;
    }

    public boolean hardwareSNHasBeenSet() {
        return hardwareSNHasBeenSet;
    }

    public long getRequestConfigTime() {
        return requestConfigTime;
    }

    public void setRequestConfigTime(long requestConfigTime) {
        this.requestConfigTime = requestConfigTime;
        requestConfigTimeHasBeenSet = true;
    }

    public boolean requestConfigTimeHasBeenSet() {
        return requestConfigTimeHasBeenSet;
    }

    public String toString() {
        // Lists all nineteen data fields in declaration order between braces, each as name=value
        // and separated by spaces; primaryKey and the flags are not shown. Concatenating the byte
        // array prints its type and identity hash rather than its bytes. Null strings appear as
        // the text null.
        StringBuffer str = new StringBuffer("{");
        str.append("unitId=" + getUnitId() + " ")
            .append("configurationUpToDate=" + getConfigurationUpToDate() + " ")
            .append("configurationChecksumType=" + getConfigurationChecksumType() + " ")
            .append("historyPK=" + getHistoryPK() + " ")
            .append("configurationChecksum=" + getConfigurationChecksum() + " ")
            .append("softwareVersion=" + getSoftwareVersion() + " ")
            .append("softwareRevision=" + getSoftwareRevision() + " ")
            .append("kernelVersion=" + getKernelVersion() + " ")
            .append("powerManagementVersion=" + getPowerManagementVersion() + " ")
            .append("configuration=" + getConfiguration() + " ")
            .append("syncTime=" + getSyncTime() + " ")
            .append("configurationName=" + getConfigurationName() + " ")
            .append("configurationContentType=" + getConfigurationContentType() + " ")
            .append("rootfsVersion=" + getRootfsVersion() + " ")
            .append("javaVMVersion=" + getJavaVMVersion() + " ")
            .append("infomanSN=" + getInfomanSN() + " ")
            .append("hardware=" + getHardware() + " ")
            .append("hardwareSN=" + getHardwareSN() + " ")
            .append("requestConfigTime=" + getRequestConfigTime());
        str.append('}');
        return(str.toString());
    }

    /**
     * Identity depends only on the flag, not on the value of the id, so an id of 0 that was passed
     * to setUnitId still counts. The flag is raised by setUnitId, setPrimaryKey, the all-fields
     * constructor and the copy constructor.
     */
    protected boolean hasIdentity() {
        boolean ret = true;
        ret = ret && unitIdHasBeenSet;
        return ret;
    }

    /**
     * Intentionally omits the identity attributes from the comparison.
     */
    public boolean isIdentical(Object other) {
        // Any argument that is not a CurrentInfomanSetupValue, including null, falls through to
        // false. Each field is folded into lEquals. Strings compare null-safely, so two nulls
        // count as equal. Example: two values that differ only in unitId (7 against 8) are
        // identical here but not equal under equals.
        if (other instanceof CurrentInfomanSetupValue) {
            CurrentInfomanSetupValue that = (CurrentInfomanSetupValue) other;
            boolean lEquals = true;
            lEquals = lEquals && this.configurationUpToDate == that.configurationUpToDate;
            if (this.configurationChecksumType == null) {
                lEquals = lEquals && that.configurationChecksumType == null;
            } else {
                lEquals = lEquals && this.configurationChecksumType.equals(that.configurationChecksumType);
            }
            lEquals = lEquals && this.historyPK == that.historyPK;
            if (this.configurationChecksum == null) {
                lEquals = lEquals && that.configurationChecksum == null;
            } else {
                lEquals = lEquals && this.configurationChecksum.equals(that.configurationChecksum);
            }
            if (this.softwareVersion == null) {
                lEquals = lEquals && that.softwareVersion == null;
            } else {
                lEquals = lEquals && this.softwareVersion.equals(that.softwareVersion);
            }
            if (this.softwareRevision == null) {
                lEquals = lEquals && that.softwareRevision == null;
            } else {
                lEquals = lEquals && this.softwareRevision.equals(that.softwareRevision);
            }
            if (this.kernelVersion == null) {
                lEquals = lEquals && that.kernelVersion == null;
            } else {
                lEquals = lEquals && this.kernelVersion.equals(that.kernelVersion);
            }
            if (this.powerManagementVersion == null) {
                lEquals = lEquals && that.powerManagementVersion == null;
            } else {
                lEquals = lEquals && this.powerManagementVersion.equals(that.powerManagementVersion);
            }
            // Arrays.equals compares byte by byte. Two null arrays count as equal, while null
            // against an empty array counts as different.
            lEquals = lEquals && Arrays.equals(this.configuration, that.configuration);
            lEquals = lEquals && this.syncTime == that.syncTime;
            if (this.configurationName == null) {
                lEquals = lEquals && that.configurationName == null;
            } else {
                lEquals = lEquals && this.configurationName.equals(that.configurationName);
            }
            if (this.configurationContentType == null) {
                lEquals = lEquals && that.configurationContentType == null;
            } else {
                lEquals = lEquals && this.configurationContentType.equals(that.configurationContentType);
            }
            if (this.rootfsVersion == null) {
                lEquals = lEquals && that.rootfsVersion == null;
            } else {
                lEquals = lEquals && this.rootfsVersion.equals(that.rootfsVersion);
            }
            if (this.javaVMVersion == null) {
                lEquals = lEquals && that.javaVMVersion == null;
            } else {
                lEquals = lEquals && this.javaVMVersion.equals(that.javaVMVersion);
            }
            if (this.infomanSN == null) {
                lEquals = lEquals && that.infomanSN == null;
            } else {
                lEquals = lEquals && this.infomanSN.equals(that.infomanSN);
            }
            if (this.hardware == null) {
                lEquals = lEquals && that.hardware == null;
            } else {
                lEquals = lEquals && this.hardware.equals(that.hardware);
            }
            if (this.hardwareSN == null) {
                lEquals = lEquals && that.hardwareSN == null;
            } else {
                lEquals = lEquals && this.hardwareSN.equals(that.hardwareSN);
            }
            lEquals = lEquals && this.requestConfigTime == that.requestConfigTime;
            return lEquals;
        }
        return false;
    }

    /**
     * Passes the argument to the typed overload. The instanceof test also turns a null argument
     * into false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CurrentInfomanSetupValue)) {
            return false;
        }
        return this.equals((CurrentInfomanSetupValue) other);
    }

    /**
     * Compares all attributes, including the identity; see isIdentical for the
     * comparison without it.
     */
    public boolean equals(CurrentInfomanSetupValue that) {
        // Fields are checked in declaration order, and the first mismatch returns false.
        // primaryKey and the HasBeenSet flags take no part, so two values that differ only in
        // which flags are raised still compare equal.
        if (this == that) {
            return true;
        }
        if (null == that) {
            return false;
        }
        if (this.unitId != that.unitId) {
            return false;
        }
        if (this.configurationUpToDate != that.configurationUpToDate) {
            return false;
        }
        // The reference test lets identical or both-null strings pass at once. When the references
        // differ, a null on either side means unequal; otherwise String.equals decides. Every
        // string field below follows this same pattern.
        if (this.configurationChecksumType != that.configurationChecksumType) {
            if (this.configurationChecksumType == null || that.configurationChecksumType == null) {
                return false;
            }
            if (!this.configurationChecksumType.equals(that.configurationChecksumType)) {
                return false;
            }
        }
        if (this.historyPK != that.historyPK) {
            return false;
        }
        if (this.configurationChecksum != that.configurationChecksum) {
            if (this.configurationChecksum == null || that.configurationChecksum == null) {
                return false;
            }
            if (!this.configurationChecksum.equals(that.configurationChecksum)) {
                return false;
            }
        }
        if (this.softwareVersion != that.softwareVersion) {
            if (this.softwareVersion == null || that.softwareVersion == null) {
                return false;
            }
            if (!this.softwareVersion.equals(that.softwareVersion)) {
                return false;
            }
        }
        if (this.softwareRevision != that.softwareRevision) {
            if (this.softwareRevision == null || that.softwareRevision == null) {
                return false;
            }
            if (!this.softwareRevision.equals(that.softwareRevision)) {
                return false;
            }
        }
        if (this.kernelVersion != that.kernelVersion) {
            if (this.kernelVersion == null || that.kernelVersion == null) {
                return false;
            }
            if (!this.kernelVersion.equals(that.kernelVersion)) {
                return false;
            }
        }
        if (this.powerManagementVersion != that.powerManagementVersion) {
            if (this.powerManagementVersion == null || that.powerManagementVersion == null) {
                return false;
            }
            if (!this.powerManagementVersion.equals(that.powerManagementVersion)) {
                return false;
            }
        }
        // Compares the configuration bytes by content, matching isIdentical and the element-wise
        // loop in hashCode.
        if (!Arrays.equals(this.configuration, that.configuration)) {
            return false;
        }
        if (this.syncTime != that.syncTime) {
            return false;
        }
        if (this.configurationName != that.configurationName) {
            if (this.configurationName == null || that.configurationName == null) {
                return false;
            }
            if (!this.configurationName.equals(that.configurationName)) {
                return false;
            }
        }
        if (this.configurationContentType != that.configurationContentType) {
            if (this.configurationContentType == null || that.configurationContentType == null) {
                return false;
            }
            if (!this.configurationContentType.equals(that.configurationContentType)) {
                return false;
            }
        }
        if (this.rootfsVersion != that.rootfsVersion) {
            if (this.rootfsVersion == null || that.rootfsVersion == null) {
                return false;
            }
            if (!this.rootfsVersion.equals(that.rootfsVersion)) {
                return false;
            }
        }
        if (this.javaVMVersion != that.javaVMVersion) {
            if (this.javaVMVersion == null || that.javaVMVersion == null) {
                return false;
            }
            if (!this.javaVMVersion.equals(that.javaVMVersion)) {
                return false;
            }
        }
        if (this.infomanSN != that.infomanSN) {
            if (this.infomanSN == null || that.infomanSN == null) {
                return false;
            }
            if (!this.infomanSN.equals(that.infomanSN)) {
                return false;
            }
        }
        if (this.hardware != that.hardware) {
            if (this.hardware == null || that.hardware == null) {
                return false;
            }
            if (!this.hardware.equals(that.hardware)) {
                return false;
            }
        }
        if (this.hardwareSN != that.hardwareSN) {
            if (this.hardwareSN == null || that.hardwareSN == null) {
                return false;
            }
            if (!this.hardwareSN.equals(that.hardwareSN)) {
                return false;
            }
        }
        if (this.requestConfigTime != that.requestConfigTime) {
            return false;
        }
        return true;
    }

    /**
     * The clone shares the configuration array with this value, but gets its own primaryKey, so
     * calling setUnitId on the clone does not change the key held by this value.
     */
    public Object clone() throws CloneNotSupportedException {
        CurrentInfomanSetupValue other = (CurrentInfomanSetupValue) super.clone();
        other.primaryKey = new CurrentInfomanSetupPK(other.getUnitId());
        return other;
    }

    /**
     * Each call returns a new wrapper over this same instance. Because the wrapper reads the
     * fields live, later setter calls on this value show through every wrapper already handed out.
     */
    public ReadOnlyCurrentInfomanSetupValue getReadOnlyCurrentInfomanSetupValue() {
        return new ReadOnlyCurrentInfomanSetupValue();
    }
    //Unmodifiable wrapper class 

    private final class ReadOnlyCurrentInfomanSetupValue implements Cloneable, Serializable {

        /**
         * Every getter reaches the enclosing instance through this accessor, so the wrapper holds
         * no copies of its own.
         */
        private CurrentInfomanSetupValue underlying() {
            return CurrentInfomanSetupValue.this;
        }

        public long getUnitId() {
            return underlying().unitId;
        }

        public boolean getConfigurationUpToDate() {
            return underlying().configurationUpToDate;
        }

        public String getConfigurationChecksumType() {
            return underlying().configurationChecksumType;
        }

        public long getHistoryPK() {
            return underlying().historyPK;
        }

        public String getConfigurationChecksum() {
            return underlying().configurationChecksum;
        }

        public String getSoftwareVersion() {
            return underlying().softwareVersion;
        }

        public String getSoftwareRevision() {
            return underlying().softwareRevision;
        }

        public String getKernelVersion() {
            return underlying().kernelVersion;
        }

        public String getPowerManagementVersion() {
            return underlying().powerManagementVersion;
        }

        /**
         * Returns the outer value's array itself, so its bytes can still be changed through this
         * getter even though the wrapper offers no setters.
         */
        public byte[] getConfiguration() {
            return underlying().configuration;
        }

        public long getSyncTime() {
            return underlying().syncTime;
        }

        public String getConfigurationName() {
            return underlying().configurationName;
        }

        public String getConfigurationContentType() {
            return underlying().configurationContentType;
        }

        public String getRootfsVersion() {
            return underlying().rootfsVersion;
        }

        public String getJavaVMVersion() {
            return underlying().javaVMVersion;
        }

        public String getInfomanSN() {
            return underlying().infomanSN;
        }

        public String getHardware() {
            return underlying().hardware;
        }

        public String getHardwareSN() {
            return underlying().hardwareSN;
        }

        public long getRequestConfigTime() {
            return underlying().requestConfigTime;
        }

        /**
         * Scaling the outer hash by 101 keeps wrapper hashes consistent with equals, which
         * delegates to the outer values, so wrappers of equal values get equal hashes. Example: an
         * outer hash of 3 gives 303.
         */
        public int hashCode() {
            return 101 * underlying().hashCode();
        }

        public boolean equals(Object o) {
            if (o instanceof ReadOnlyCurrentInfomanSetupValue) {
                return this.equals((ReadOnlyCurrentInfomanSetupValue) o);
            }
            return false;
        }

        /**
         * A null argument gives false. Otherwise two wrappers, even over different outer
         * instances, are equal exactly when their outer values are equal under the typed equals.
         */
        public boolean equals(ReadOnlyCurrentInfomanSetupValue that) {
            if (null == that) {
                return false;
            }
            return underlying().equals(that.underlying());
        }
    }

    /**
     * Folds every data field into the result, starting from 17 and multiplying by 37 at each step,
     * in the same order equals checks them, so equal values hash alike. A long is reduced to an
     * int by xoring its high and low halves. A true boolean adds 0 and false adds 1, and a null
     * string adds 0. Example: unitId 5 in the first step gives 37 * 17 + 5 = 634.
     */
    public int hashCode() {
        int result = 17;
        result = 37 * result + ((int) (this.unitId ^ (this.unitId >>> 32)));
        result = 37 * result + ((this.configurationUpToDate) ? 0 : 1);
        result = 37 * result + (this.configurationChecksumType != null ? this.configurationChecksumType.hashCode() : 0);
        result = 37 * result + ((int) (this.historyPK ^ (this.historyPK >>> 32)));
        result = 37 * result + (this.configurationChecksum != null ? this.configurationChecksum.hashCode() : 0);
        result = 37 * result + (this.softwareVersion != null ? this.softwareVersion.hashCode() : 0);
        result = 37 * result + (this.softwareRevision != null ? this.softwareRevision.hashCode() : 0);
        result = 37 * result + (this.kernelVersion != null ? this.kernelVersion.hashCode() : 0);
        result = 37 * result + (this.powerManagementVersion != null ? this.powerManagementVersion.hashCode() : 0);
        // A null array adds nothing, and an empty array adds nothing either, so null and empty
        // configurations hash alike even though equals tells them apart. Each byte is widened to a
        // long with sign extension: 7 adds 7, -1 becomes all ones and the xor of its halves gives
        // 0, and -2 gives 1.
        if (configuration != null) {
            for (int i = 0; i < configuration.length; i++) {
                long l = configuration[i];
                result = 37 * result + ((int) (l ^ (l >>> 32)));
            }
        }
        result = 37 * result + ((int) (this.syncTime ^ (this.syncTime >>> 32)));
        result = 37 * result + (this.configurationName != null ? this.configurationName.hashCode() : 0);
        result = 37 * result + (this.configurationContentType != null ? this.configurationContentType.hashCode() : 0);
        result = 37 * result + (this.rootfsVersion != null ? this.rootfsVersion.hashCode() : 0);
        result = 37 * result + (this.javaVMVersion != null ? this.javaVMVersion.hashCode() : 0);
        result = 37 * result + (this.infomanSN != null ? this.infomanSN.hashCode() : 0);
        result = 37 * result + (this.hardware != null ? this.hardware.hashCode() : 0);
        result = 37 * result + (this.hardwareSN != null ? this.hardwareSN.hashCode() : 0);
        result = 37 * result + ((int) (this.requestConfigTime ^ (this.requestConfigTime >>> 32)));
        return result;
    }

    /**
     * The overload is picked by the static type of the argument. A Set-typed argument goes to the
     * Set version below and gets a synchronized Set back; any other Collection gets a synchronized
     * Collection.
     */
    private static Collection wrapCollection(Collection input) {
        return Collections.synchronizedCollection(input);
    }

    private static Set wrapCollection(Set input) {
        return Collections.synchronizedSet(input);
    }

    /**
     * Returns an unmodifiable view: writes through the view throw UnsupportedOperationException,
     * but changes made to input itself still show through.
     */
    private static Collection wrapReadOnly(Collection input) {
        return Collections.unmodifiableCollection(input);
    }

    /**
     * As with wrapCollection, a Set-typed argument selects this overload, so the view still
     * presents itself as a Set.
     */
    private static Set wrapReadOnly(Set input) {
        return Collections.unmodifiableSet(input);
    }
}
