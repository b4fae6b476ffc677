/*
 * Holds one unit's current setup report as a serializable value: configuration state, checksum,
 * software, kernel, root file system and VM versions, serial numbers and two long time stamps,
 * together with a CurrentInfomanSetupPK keyed on unitId. Each field has a getter, a setter that
 * also raises that field's HasBeenSet flag, and a query for the flag, so a caller can tell a field
 * that was written from one left at its default. setUnitId is the one path that keeps unitId and
 * the key in step, and the constructors and clone each build a fresh key. equals and hashCode use
 * all seventeen data fields, and isIdentical uses the same fields without unitId. A private inner
 * class gives a getter-only view that reads this object's live fields.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.io.Serializable;

/**
 * Equality and hashing look only at the data fields, so two values with the same data but
 * different HasBeenSet flags or different key objects are still equal.
 */
public class CurrentInfomanSetupDescriptionValue  implements Serializable, Cloneable {
  /**
   * Identity field: hasIdentity reports on its flag, and setUnitId copies each new value into
   * primaryKey.
   */
  private long unitId;
  /**
   * Each HasBeenSet flag starts false and is raised only by its setter or by the copy constructor;
   * no method lowers it again, so a flag tells whether the field was ever written, not whether it
   * differs from its default.
   */
  private boolean unitIdHasBeenSet = false;
  private boolean configurationUpToDate;
  private boolean configurationUpToDateHasBeenSet = false;
  private String configurationChecksumType;
  private boolean configurationChecksumTypeHasBeenSet = false;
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
   * Key object kept in step with unitId by setUnitId; setPrimaryKey stores the caller's object
   * itself, so later setUnitId calls change that shared object too.
   */
  private CurrentInfomanSetupPK primaryKey;

  public CurrentInfomanSetupDescriptionValue() {
    // The key exists before any setUnitId call, so a later setUnitId finds it non-null and
    // forwards the id; all flags stay false, so hasIdentity is false until setUnitId runs.
    primaryKey = new CurrentInfomanSetupPK();
  }

  public CurrentInfomanSetupDescriptionValue(long unitId, boolean configurationUpToDate,
    String configurationChecksumType, String configurationChecksum, String softwareVersion,
    String softwareRevision, String kernelVersion, String powerManagementVersion, long syncTime,
    String configurationName, String configurationContentType, String rootfsVersion,
    String javaVMVersion, String infomanSN, String hardware, String hardwareSN,
    long requestConfigTime) {
    // unitId still holds its default 0 when getUnitId is read here, so the key is built from 0;
    // the setUnitId call after it then hands the real id to the key's setUnitId, because the key
    // is no longer null. Every field below goes through its setter, so all seventeen flags end up
    // true.
    this.primaryKey = new CurrentInfomanSetupPK(getUnitId());
    setUnitId(unitId);
    setConfigurationUpToDate(configurationUpToDate);
    setConfigurationChecksumType(configurationChecksumType);
    setConfigurationChecksum(configurationChecksum);
    setSoftwareVersion(softwareVersion);
    setSoftwareRevision(softwareRevision);
    setKernelVersion(kernelVersion);
    setPowerManagementVersion(powerManagementVersion);
    setSyncTime(syncTime);
    setConfigurationName(configurationName);
    setConfigurationContentType(configurationContentType);
    setRootfsVersion(rootfsVersion);
    setJavaVMVersion(javaVMVersion);
    setInfomanSN(infomanSN);
    setHardware(hardware);
    setHardwareSN(hardwareSN);
    setRequestConfigTime(requestConfigTime);
  }

  /**
   * <p>Copy constructor: use copy constructor instead of clone</p>
   */
  public CurrentInfomanSetupDescriptionValue(final CurrentInfomanSetupDescriptionValue otherValue) {
    // Fields are copied directly rather than through the setters, and every flag is raised
    // whatever the source's flags were, so a copy of a freshly built default value reports all
    // fields as set. String fields refer to the same String objects as the source, and a null
    // source throws NullPointerException here.
    this.unitId = otherValue.unitId;
    this.unitIdHasBeenSet = true;
    this.configurationUpToDate = otherValue.configurationUpToDate;
    this.configurationUpToDateHasBeenSet = true;
    this.configurationChecksumType = otherValue.configurationChecksumType;
    this.configurationChecksumTypeHasBeenSet = true;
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

    // The key is built last from the copied unitId, so the copy never shares the source's key
    // object.
    this.primaryKey = new CurrentInfomanSetupPK(getUnitId());
  }

  public CurrentInfomanSetupPK getPrimaryKey() {
    // Returns the held key object itself, not a copy.
    return primaryKey;
  }

  public void setPrimaryKey(final CurrentInfomanSetupPK primaryKey) {
    // Stores the given object, then reads its unitId and passes it to setUnitId, which writes the
    // same value back into that key and raises the unitId flag. A null argument throws
    // NullPointerException when its unitId is read, after the field has already been replaced.
    this.primaryKey = primaryKey;
    setUnitId(primaryKey.unitId);
  }

  public long getUnitId() {
    return unitId;
  }

  public void setUnitId(long unitId) {
    this.unitId = unitId;
    unitIdHasBeenSet = true;
    // The null check covers any moment when no key exists yet; otherwise the key receives the same
    // id, so getPrimaryKey and getUnitId agree.
    if (primaryKey != null) {
      primaryKey.setUnitId(unitId);
    }
  }

  public boolean unitIdHasBeenSet() {
    // This and the other HasBeenSet queries read the flag only; they do not tell whether the value
    // is non-null or non-zero.
    return unitIdHasBeenSet;
  }

  public boolean getConfigurationUpToDate() {
    return configurationUpToDate;
  }

  public void setConfigurationUpToDate(boolean configurationUpToDate) {
    // The setters for the other fields change only their own field and flag; unlike setUnitId they
    // touch nothing else.
    this.configurationUpToDate = configurationUpToDate;
    configurationUpToDateHasBeenSet = true;
  }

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

  public java.lang.String toString() {
    // Builds one brace-wrapped line of name=value pairs in field order, separated by single
    // spaces; null strings print as null, and the key and flags are left out. With unitId 5 and
    // only configurationUpToDate set to true, it starts {unitId=5 configurationUpToDate=true
    // configurationChecksumType=null and ends requestConfigTime=0}.
    StringBuffer buffer = new StringBuffer("{");
    buffer.append("unitId=" + (getUnitId()) + " " + "configurationUpToDate="
      + (getConfigurationUpToDate()) + " " + "configurationChecksumType="
      + (getConfigurationChecksumType()) + " " + "configurationChecksum="
      + (getConfigurationChecksum()) + " " + "softwareVersion=" + (getSoftwareVersion()) + " "
      + "softwareRevision=" + (getSoftwareRevision()) + " " + "kernelVersion="
      + (getKernelVersion()) + " " + "powerManagementVersion=" + (getPowerManagementVersion())
      + " " + "syncTime=" + (getSyncTime()) + " " + "configurationName="
      + (getConfigurationName()) + " " + "configurationContentType="
      + (getConfigurationContentType()) + " " + "rootfsVersion=" + (getRootfsVersion()) + " "
      + "javaVMVersion=" + (getJavaVMVersion()) + " " + "infomanSN=" + (getInfomanSN()) + " "
      + "hardware=" + (getHardware()) + " " + "hardwareSN=" + (getHardwareSN()) + " "
      + "requestConfigTime=" + (getRequestConfigTime()));
    buffer.append('}');

    return buffer.toString();
  }

  /**
   * Examine an object to determine if its primary key fields have been assigned
   * 
   * @return true if required primary keys value have been assigned a value
   */
  protected boolean hasIdentity() {
    // Starts from true and ANDs in each identity flag; unitId is the only one, so the result
    // equals unitIdHasBeenSet.
    boolean ret = true;
    ret = ret && unitIdHasBeenSet;

    return ret;
  }

  public boolean isIdentical(Object other) {
    // Compares every data field except unitId, so two values for different units with the same
    // setup data are identical though not equal. Anything not of this class, null included, gives
    // false, and each null string matches only null, while otherwise String.equals decides.
    if (other instanceof de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupDescriptionValue) {
      final CurrentInfomanSetupDescriptionValue that =
        (CurrentInfomanSetupDescriptionValue) other;
      boolean lEquals = true;
      // lEquals is carried through every field; once it is false the && skips the remaining equals
      // calls, but the statements still run to the end.
      lEquals = lEquals && this.configurationUpToDate == that.configurationUpToDate;
      if (this.configurationChecksumType == null) {
        lEquals = lEquals && (that.configurationChecksumType == null);
      } else {
        lEquals =
          lEquals
            && this.configurationChecksumType.equals(that.configurationChecksumType);
      }
      if (this.configurationChecksum == null) {
        lEquals = lEquals && (that.configurationChecksum == null);
      } else {
        lEquals =
          lEquals
            && this.configurationChecksum.equals(that.configurationChecksum);
      }
      if (this.softwareVersion == null) {
        lEquals = lEquals && (that.softwareVersion == null);
      } else {
        lEquals = lEquals && this.softwareVersion.equals(that.softwareVersion);
      }
      if (this.softwareRevision == null) {
        lEquals = lEquals && (that.softwareRevision == null);
      } else {
        lEquals = lEquals && this.softwareRevision.equals(that.softwareRevision);
      }
      if (this.kernelVersion == null) {
        lEquals = lEquals && (that.kernelVersion == null);
      } else {
        lEquals = lEquals && this.kernelVersion.equals(that.kernelVersion);
      }
      if (this.powerManagementVersion == null) {
        lEquals = lEquals && (that.powerManagementVersion == null);
      } else {
        lEquals =
          lEquals
            && this.powerManagementVersion.equals(that.powerManagementVersion);
      }
      lEquals = lEquals && this.syncTime == that.syncTime;
      if (this.configurationName == null) {
        lEquals = lEquals && (that.configurationName == null);
      } else {
        lEquals = lEquals && this.configurationName.equals(that.configurationName);
      }
      if (this.configurationContentType == null) {
        lEquals = lEquals && (that.configurationContentType == null);
      } else {
        lEquals =
          lEquals
            && this.configurationContentType.equals(that.configurationContentType);
      }
      if (this.rootfsVersion == null) {
        lEquals = lEquals && (that.rootfsVersion == null);
      } else {
        lEquals = lEquals && this.rootfsVersion.equals(that.rootfsVersion);
      }
      if (this.javaVMVersion == null) {
        lEquals = lEquals && (that.javaVMVersion == null);
      } else {
        lEquals = lEquals && this.javaVMVersion.equals(that.javaVMVersion);
      }
      if (this.infomanSN == null) {
        lEquals = lEquals && (that.infomanSN == null);
      } else {
        lEquals = lEquals && this.infomanSN.equals(that.infomanSN);
      }
      if (this.hardware == null) {
        lEquals = lEquals && (that.hardware == null);
      } else {
        lEquals = lEquals && this.hardware.equals(that.hardware);
      }
      if (this.hardwareSN == null) {
        lEquals = lEquals && (that.hardwareSN == null);
      } else {
        lEquals = lEquals && this.hardwareSN.equals(that.hardwareSN);
      }
      lEquals = lEquals && this.requestConfigTime == that.requestConfigTime;

      return lEquals;

    }
    return false;
  }

  // Override equals
  public boolean equals(Object other) {
    // Rejects null and objects of other classes; the cast then selects the typed overload below
    // instead of recursing into this method.
    if (!(other instanceof de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupDescriptionValue)) {
      return false;
    }

    return equals((CurrentInfomanSetupDescriptionValue) other);
  }

  public boolean equals(final CurrentInfomanSetupDescriptionValue that) {
    // Returns at the first field that differs. For strings, the same reference passes at once;
    // otherwise a null on either side fails and String.equals decides. Primitive fields compare
    // with !=.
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

    if (this.configurationChecksumType != that.configurationChecksumType) {
      if (this.configurationChecksumType == null
        || that.configurationChecksumType == null) {
        return false;
      }
      if (!this.configurationChecksumType.equals(that.configurationChecksumType)) {
        return false;
      }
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
      if (this.configurationContentType == null
        || that.configurationContentType == null) {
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
   * super.clone copies field references only, so the clone is then given a primaryKey of its own.
   * A setUnitId on either object leaves the other's key untouched. The copy constructor builds a
   * key of its own too.
   */
  public Object clone() throws CloneNotSupportedException {
    // The copy starts with every field and flag equal to this object's, because super.clone copies
    // all fields as they are.
    final CurrentInfomanSetupDescriptionValue other =
      (CurrentInfomanSetupDescriptionValue) super.clone();
    if (other.primaryKey != null) {
      other.primaryKey = new CurrentInfomanSetupPK(other.getUnitId());
    }
    return other;
  }

  // Return a read only view of ourselves
  public ReadOnlyCurrentInfomanSetupDescriptionValue getReadOnlyCurrentInfomanSetupDescriptionValue() {
    // Makes a new view on each call; two views of the same value are distinct objects but equal,
    // since their equals compares the underlying values.
    return new ReadOnlyCurrentInfomanSetupDescriptionValue();
  }

  public int hashCode() {
    // Folds the same seventeen fields as equals, so equal values hash alike. Each step multiplies
    // by 37 and adds the field's code, with int overflow wrapping. Worked start: unitId 1 gives
    // 37*17+1 = 630, and configurationUpToDate true then adds 0 for 23310, while false would add 1
    // for 23311.
    int result = 17;
    // A long is folded to an int as its high 32 bits XOR its low 32 bits, the same as
    // Long.hashCode; for 1L that is 1.
    result = 37 * result + (int) (this.unitId ^ (this.unitId >>> 32));
    result = 37 * result + (this.configurationUpToDate ? 0 : 1);
    // From here on, each null string adds 0 at its step.
    result =
      37 * result
        + ((this.configurationChecksumType != null) ? this.configurationChecksumType
          .hashCode() : 0);
    result =
      37 * result
        + ((this.configurationChecksum != null) ? this.configurationChecksum
          .hashCode() : 0);
    result =
      37 * result
        + ((this.softwareVersion != null) ? this.softwareVersion.hashCode() : 0);
    result =
      37 * result
        + ((this.softwareRevision != null) ? this.softwareRevision.hashCode() : 0);
    result =
      37 * result + ((this.kernelVersion != null) ? this.kernelVersion.hashCode() : 0);
    result =
      37
        * result
        + ((this.powerManagementVersion != null) ? this.powerManagementVersion
          .hashCode()
          : 0);
    result = 37 * result + (int) (this.syncTime ^ (this.syncTime >>> 32));
    result =
      37 * result
        + ((this.configurationName != null) ? this.configurationName.hashCode() : 0);
    result =
      37
        * result
        + ((this.configurationContentType != null) ? this.configurationContentType
          .hashCode()
          : 0);
    result =
      37 * result + ((this.rootfsVersion != null) ? this.rootfsVersion.hashCode() : 0);
    result =
      37 * result + ((this.javaVMVersion != null) ? this.javaVMVersion.hashCode() : 0);
    result =
      37 * result + ((this.infomanSN != null) ? this.infomanSN.hashCode() : 0);
    result = 37 * result + ((this.hardware != null) ? this.hardware.hashCode() : 0);
    result = 37 * result + ((this.hardwareSN != null) ? this.hardwareSN.hashCode() : 0);
    result = 37 * result + (int) (this.requestConfigTime ^ (this.requestConfigTime >>> 32));
    return result;
  }

  // Proxy wrap a collection making it synchronized
  private static java.util.Collection wrapCollection(
    final java.util.Collection input) {
    // The returned wrapper synchronizes each of its own methods on itself; iterating it needs the
    // caller to hold that lock, because iteration runs outside those synchronized calls.
    return java.util.Collections.synchronizedCollection(input);
  }

  // Proxy wrap a set making it synchronized
  private static java.util.Set wrapCollection(final java.util.Set input) {
    // Set overload, chosen at compile time when the argument's declared type is Set, so the result
    // keeps Set behaviour.
    return java.util.Collections.synchronizedSet(input);
  }

  // Proxy wrap a collection making it read only
  private static java.util.Collection wrapReadOnly(
    final java.util.Collection input) {
    // Read-only views pass reads through to the input but reject changes with
    // UnsupportedOperationException; changes made to the input itself still show through the view.
    return java.util.Collections.unmodifiableCollection(input);
  }

  // Proxy wrap a set making it read only
  private static java.util.Set wrapReadOnly(final java.util.Set input) {
    // Set overload of the read-only wrapper, chosen by the argument's declared type like the
    // synchronized pair above.
    return java.util.Collections.unmodifiableSet(input);
  }

  /**
   * Non-static inner class: each view holds a hidden reference to the value that created it and
   * reads that value's fields directly, so later setter calls on the value are visible through the
   * view. It has getters only, with no key or flag accessors, and serializing a view also writes
   * the enclosing value, since that reference is one of its fields.
   */
  private final class ReadOnlyCurrentInfomanSetupDescriptionValue implements  Cloneable, Serializable {
    private CurrentInfomanSetupDescriptionValue underlying() {
      // The qualified this gives the enclosing value; every getter, hashCode and equals go through
      // this method.
      return CurrentInfomanSetupDescriptionValue.this;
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

    public int hashCode() {
      // Multiplying by 101 keeps a view's hash apart from its value's own hash while still
      // depending only on the value's fields, so equal underlying values give equal view hashes;
      // an underlying hash of 630 gives 63630.
      return underlying().hashCode() * 101;
    }

    public boolean equals(Object o) {
      // A view equals only another view, compared by their underlying values; a plain value object
      // never equals a view.
      if (o instanceof  ReadOnlyCurrentInfomanSetupDescriptionValue) {
        return underlying().equals(((ReadOnlyCurrentInfomanSetupDescriptionValue) o).
          underlying());
      }
      return false;
    }

    public boolean equals(final ReadOnlyCurrentInfomanSetupDescriptionValue that) {
      // Typed overload, chosen when the argument's declared type is the view class; null gives
      // false before underlying is read.
      if (null == that) {
        return false;
      }
      return underlying().equals(that.underlying());
    }
  }
}
