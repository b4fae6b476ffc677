/*
 * Holds one setup history record as a mutable, serializable value: three long fields, thirteen
 * strings and a byte array. Each field has a flag that a setter, the full constructor or the copy
 * constructor turns true, and no method turns back to false. The id is kept both in its own field
 * and in a separate key object. setId writes it into the key, the copy constructor and clone build
 * a fresh key from the copied id, and every constructor creates a key so setId has one to write
 * into. equals and hashCode cover the id and all data fields, while isIdentical covers the data
 * fields alone. The view returned by getReadOnlyInfomanSetupHistoryValue reads the enclosing
 * value's fields at call time rather than holding copies.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object for a setup history record. Each field has a flag that records whether a setter,
 * the full constructor or the copy constructor has written it. The primary key mirrors the id.
 */
public class InfomanSetupHistoryValue extends AbstractInfomanSetupHistoryValue implements Serializable, Cloneable {

   /**
    * Among the methods, setId alone writes this id into primaryKey; the copy constructor and clone
    * build a new key from it instead. equals and hashCode include it, and isIdentical leaves it
    * out.
    */
   private long id;
   /**
    * Each HasBeenSet flag starts false and no shown method resets it. Setters and the copy
    * constructor raise it, while clone copies it as it stands.
    */
   private boolean idHasBeenSet = false;

   private long createTime;
   private boolean createTimeHasBeenSet = false;

   private long unitId;
   private boolean unitIdHasBeenSet = false;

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

   /**
    * Stored by reference. setConfiguration, getConfiguration, the copy constructor, clone and the
    * read-only view all work on one array, so editing its bytes changes this value's equals,
    * isIdentical and hashCode results.
    */
   private byte[] configuration;
   private boolean configurationHasBeenSet = false;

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

   /**
    * getPrimaryKey hands out this same object, so a caller who changes the key's id changes the
    * key but not the id field here.
    */
   private InfomanSetupHistoryPK primaryKey;

   /**
    * The key object is created here so that a later setId call can pass the id into it. All flags
    * stay false until a setter runs.
    */
   public InfomanSetupHistoryValue() {
      this.primaryKey = new InfomanSetupHistoryPK();
   }

   public InfomanSetupHistoryValue(long id, long createTime, long unitId, String configurationChecksumType, String configurationChecksum, String softwareVersion, String softwareRevision, String kernelVersion, String powerManagementVersion, byte[] configuration, String configurationName, String configurationContentType, String rootfsVersion, String javaVMVersion, String infomanSN, String hardware, String hardwareSN) {
      // This runs before setId, while id still holds its default 0. The key must exist first:
      // setId below only forwards the id to a non-null key.
      this.primaryKey = new InfomanSetupHistoryPK(this.getId());

      // Each setter also raises its field's flag, so after this constructor every hasBeenSet
      // method returns true, even for arguments passed as null.
      setId(id);
      setCreateTime(createTime);
      setUnitId(unitId);
      setConfigurationChecksumType(configurationChecksumType);
      setConfigurationChecksum(configurationChecksum);
      setSoftwareVersion(softwareVersion);
      setSoftwareRevision(softwareRevision);
      setKernelVersion(kernelVersion);
      setPowerManagementVersion(powerManagementVersion);
      // The array is kept as passed, not copied.
      setConfiguration(configuration);
      setConfigurationName(configurationName);
      setConfigurationContentType(configurationContentType);
      setRootfsVersion(rootfsVersion);
      setJavaVMVersion(javaVMVersion);
      setInfomanSN(infomanSN);
      setHardware(hardware);
      setHardwareSN(hardwareSN);

   }

   // copy constructor
   public InfomanSetupHistoryValue(InfomanSetupHistoryValue otherValue) {
      // Unlike clone, this marks every field as set whatever otherValue's flags say, so a copy of
      // a fresh no-argument value reports all fields set. A null otherValue throws
      // NullPointerException on this first read.
      this.id = otherValue.id;
      this.idHasBeenSet = true;
      this.createTime = otherValue.createTime;
      this.createTimeHasBeenSet = true;
      this.unitId = otherValue.unitId;
      this.unitIdHasBeenSet = true;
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
      // Only the array reference is copied, so both values then share the same bytes.
      this.configuration = otherValue.configuration;
      this.configurationHasBeenSet = true;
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

      // This is built after id is assigned directly rather than through setId, so it is created
      // from the copied id. It is a new key object, not otherValue's.
      this.primaryKey = new InfomanSetupHistoryPK(this.getId());
   }

   public InfomanSetupHistoryPK getPrimaryKey() {
      // Returns the live key object, not a copy.
      return primaryKey;
   }

   /**
    * The key's id field also becomes this value's id, and setId writes it back into the key. A
    * null key throws NullPointerException when its id is read.
    */
   public void setPrimaryKey(InfomanSetupHistoryPK primaryKey) {
      this.primaryKey = primaryKey;
      // Reads the key's id field directly and then, through setId, writes it back into that same
      // object. The caller's key therefore stays shared with this value, and later setId calls
      // change it.
      this.setId(primaryKey.id);
   }

   public long getId() {
      return id;
   }

   /**
    * The flag turns true even if the same value is written again.
    */
   public void setId(long id) {
      this.id = id;
      this.idHasBeenSet = true;
      // The id is mirrored only when a key object exists. Both constructors and setPrimaryKey make
      // sure one does.
      if (this.primaryKey != null) {
         this.primaryKey.setId(id);
      }
   }

   public boolean idHasBeenSet() {
      // hasIdentity reads this flag.
      return idHasBeenSet;
   }

   public long getCreateTime() {
      return createTime;
   }

   public void setCreateTime(long createTime) {
      // Like every setter here, this stores the value without range or null checks, so a negative
      // time or a null string is accepted and still marks the field as set.
      this.createTime = createTime;
      this.createTimeHasBeenSet = true;
   }

   public boolean createTimeHasBeenSet() {
      return createTimeHasBeenSet;
   }

   public long getUnitId() {
      return unitId;
   }

   public void setUnitId(long unitId) {
      this.unitId = unitId;
      this.unitIdHasBeenSet = true;
   }

   public boolean unitIdHasBeenSet() {
      return unitIdHasBeenSet;
   }

   public String getConfigurationChecksumType() {
      return configurationChecksumType;
   }

   /**
    * The checksum type and the checksum are stored independently, and nothing here checks that
    * they fit each other.
    */
   public void setConfigurationChecksumType(String configurationChecksumType) {
      this.configurationChecksumType = configurationChecksumType;
      this.configurationChecksumTypeHasBeenSet = true;
   }

   public boolean configurationChecksumTypeHasBeenSet() {
      return configurationChecksumTypeHasBeenSet;
   }

   public String getConfigurationChecksum() {
      return configurationChecksum;
   }

   public void setConfigurationChecksum(String configurationChecksum) {
      this.configurationChecksum = configurationChecksum;
      this.configurationChecksumHasBeenSet = true;
   }

   public boolean configurationChecksumHasBeenSet() {
      return configurationChecksumHasBeenSet;
   }

   public String getSoftwareVersion() {
      return softwareVersion;
   }

   public void setSoftwareVersion(String softwareVersion) {
      this.softwareVersion = softwareVersion;
      this.softwareVersionHasBeenSet = true;
   }

   public boolean softwareVersionHasBeenSet() {
      return softwareVersionHasBeenSet;
   }

   public String getSoftwareRevision() {
      return softwareRevision;
   }

   public void setSoftwareRevision(String softwareRevision) {
      this.softwareRevision = softwareRevision;
      this.softwareRevisionHasBeenSet = true;
   }

   public boolean softwareRevisionHasBeenSet() {
      return softwareRevisionHasBeenSet;
   }

   public String getKernelVersion() {
      return kernelVersion;
   }

   public void setKernelVersion(String kernelVersion) {
      this.kernelVersion = kernelVersion;
      this.kernelVersionHasBeenSet = true;
   }

   public boolean kernelVersionHasBeenSet() {
      return kernelVersionHasBeenSet;
   }

   public String getPowerManagementVersion() {
      return powerManagementVersion;
   }

   public void setPowerManagementVersion(String powerManagementVersion) {
      this.powerManagementVersion = powerManagementVersion;
      this.powerManagementVersionHasBeenSet = true;
   }

   public boolean powerManagementVersionHasBeenSet() {
      return powerManagementVersionHasBeenSet;
   }

   @Override
   public byte[] getConfiguration() {
      // Returns the stored array itself, so a caller can alter this value's content through it.
      return configuration;
   }

   @Override
   public void setConfiguration(byte[] configuration) {
      // Keeps the caller's array, so changing its bytes afterwards changes what equals,
      // isIdentical and hashCode see.
      this.configuration = configuration;
      this.configurationHasBeenSet = true;
   }

   public boolean configurationHasBeenSet() {
      return configurationHasBeenSet;
   }

   public String getConfigurationName() {
      return configurationName;
   }

   public void setConfigurationName(String configurationName) {
      this.configurationName = configurationName;
      this.configurationNameHasBeenSet = true;
   }

   public boolean configurationNameHasBeenSet() {
      return configurationNameHasBeenSet;
   }

   public String getConfigurationContentType() {
      return configurationContentType;
   }

   public void setConfigurationContentType(String configurationContentType) {
      this.configurationContentType = configurationContentType;
      this.configurationContentTypeHasBeenSet = true;
   }

   public boolean configurationContentTypeHasBeenSet() {
      return configurationContentTypeHasBeenSet;
   }

   public String getRootfsVersion() {
      return rootfsVersion;
   }

   public void setRootfsVersion(String rootfsVersion) {
      this.rootfsVersion = rootfsVersion;
      this.rootfsVersionHasBeenSet = true;
   }

   public boolean rootfsVersionHasBeenSet() {
      return rootfsVersionHasBeenSet;
   }

   public String getJavaVMVersion() {
      return javaVMVersion;
   }

   public void setJavaVMVersion(String javaVMVersion) {
      this.javaVMVersion = javaVMVersion;
      this.javaVMVersionHasBeenSet = true;
   }

   public boolean javaVMVersionHasBeenSet() {
      return javaVMVersionHasBeenSet;
   }

   public String getInfomanSN() {
      return infomanSN;
   }

   public void setInfomanSN(String infomanSN) {
      this.infomanSN = infomanSN;
      this.infomanSNHasBeenSet = true;
   }

   public boolean infomanSNHasBeenSet() {
      return infomanSNHasBeenSet;
   }

   public String getHardware() {
      return hardware;
   }

   public void setHardware(String hardware) {
      this.hardware = hardware;
      this.hardwareHasBeenSet = true;
   }

   public boolean hardwareHasBeenSet() {
      return hardwareHasBeenSet;
   }

   public String getHardwareSN() {
      return hardwareSN;
   }

   public void setHardwareSN(String hardwareSN) {
      this.hardwareSN = hardwareSN;
      this.hardwareSNHasBeenSet = true;
   }

   public boolean hardwareSNHasBeenSet() {
      return hardwareSNHasBeenSet;
   }

   @Override
   public String toString() {
      StringBuffer str = new StringBuffer("{");
      // Writes name=value pairs separated by single spaces inside braces, and null strings print
      // as null. The array goes through append(Object), so it prints as its type and identity hash
      // rather than its bytes.
      str.append(new StringBuilder().append("id=").append(getId()).append(" ").append("createTime=").append(getCreateTime()).append(" ").append("unitId=").append(getUnitId()).append(" ").append("configurationChecksumType=").append(getConfigurationChecksumType()).append(" ").append("configurationChecksum=").append(getConfigurationChecksum()).append(" ").append("softwareVersion=").append(getSoftwareVersion()).append(" ").append("softwareRevision=").append(getSoftwareRevision()).append(" ").append("kernelVersion=").append(getKernelVersion()).append(" ").append("powerManagementVersion=").append(getPowerManagementVersion()).append(" ").append("configuration=").append(getConfiguration()).append(" ").append("configurationName=").append(getConfigurationName()).append(" ").append("configurationContentType=").append(getConfigurationContentType()).append(" ").append("rootfsVersion=").append(getRootfsVersion()).append(" ").append("javaVMVersion=").append(getJavaVMVersion()).append(" ").append("infomanSN=").append(getInfomanSN()).append(" ").append("hardware=").append(getHardware()).append(" ").append("hardwareSN=").append(getHardwareSN()).toString());
      str.append('}');
      return (str.toString());
   }

	/**
	 * This is true once id has been written by a setter or a constructor. No other field counts
	 * toward identity.
	 */
	protected boolean hasIdentity() {
      boolean ret = true;

      // ret starts true so that each && line adds one required flag. With only id listed, the
      // result equals idHasBeenSet.
      ret = ret && idHasBeenSet;

      return ret;
   }

   /**
    * All fields except id are compared, with configuration compared by content. This is false for
    * null or any other class, and a null field matches only another null.
    */
   public boolean isIdentical(Object other) {
      // Each later check still runs after a mismatch, but && short-circuits, so no String.equals
      // call is made once lEquals is false.
      if (other instanceof InfomanSetupHistoryValue) {
         InfomanSetupHistoryValue that = (InfomanSetupHistoryValue) other;
         boolean lEquals = true;
         // For example, two values that differ only in id give true here but false from equals.
         lEquals = lEquals && this.createTime == that.createTime;
         lEquals = lEquals && this.unitId == that.unitId;
         
         if (this.configurationChecksumType == null) {
            lEquals = lEquals && (that.configurationChecksumType == null);
         } else {
            lEquals = lEquals && (this.configurationChecksumType.equals(that.configurationChecksumType));
         }
         
         if (this.configurationChecksum == null) {
            lEquals = lEquals && (that.configurationChecksum == null);
         } else {
            lEquals = lEquals && (this.configurationChecksum.equals(that.configurationChecksum));
         }
         
         if (this.softwareVersion == null) {
            lEquals = lEquals && (that.softwareVersion == null);
         } else {
            lEquals = lEquals && (this.softwareVersion.equals(that.softwareVersion));
         }
         
         if (this.softwareRevision == null) {
            lEquals = lEquals && (that.softwareRevision == null);
         } else {
            lEquals = lEquals && (this.softwareRevision.equals(that.softwareRevision));
         }
         
         if (this.kernelVersion == null) {
            lEquals = lEquals && (that.kernelVersion == null);
         } else {
            lEquals = lEquals && (this.kernelVersion.equals(that.kernelVersion));
         }
         
         if (this.powerManagementVersion == null) {
            lEquals = lEquals && (that.powerManagementVersion == null);
         } else {
            lEquals = lEquals && (this.powerManagementVersion.equals(that.powerManagementVersion));
         }
         
         // Compared by content, so two distinct arrays holding the same bytes match.
         lEquals = lEquals && Arrays.equals(this.configuration, that.configuration);
         
         if (this.configurationName == null) {
            lEquals = lEquals && (that.configurationName == null);
         } else {
            lEquals = lEquals && (this.configurationName.equals(that.configurationName));
         }
         
         if (this.configurationContentType == null) {
            lEquals = lEquals && (that.configurationContentType == null);
         } else {
            lEquals = lEquals && (this.configurationContentType.equals(that.configurationContentType));
         }
         
         if (this.rootfsVersion == null) {
            lEquals = lEquals && (that.rootfsVersion == null);
         } else {
            lEquals = lEquals && (this.rootfsVersion.equals(that.rootfsVersion));
         }
         
         if (this.javaVMVersion == null) {
            lEquals = lEquals && (that.javaVMVersion == null);
         } else {
            lEquals = lEquals && (this.javaVMVersion.equals(that.javaVMVersion));
         }
         
         if (this.infomanSN == null) {
            lEquals = lEquals && (that.infomanSN == null);
         } else {
            lEquals = lEquals && (this.infomanSN.equals(that.infomanSN));
         }
         
         if (this.hardware == null) {
            lEquals = lEquals && (that.hardware == null);
         } else {
            lEquals = lEquals && (this.hardware.equals(that.hardware));
         }
         
         if (this.hardwareSN == null) {
            lEquals = lEquals && (that.hardwareSN == null);
         } else {
            lEquals = lEquals && (this.hardwareSN.equals(that.hardwareSN));
         }
         

         return lEquals;
      } else {
         return false;
      }
   }

   @Override
	public boolean equals(Object other) {
      // A null other fails the instanceof test and gives false. The cast makes the compiler pick
      // the typed overload below instead of calling this method again.
      if (!(other instanceof InfomanSetupHistoryValue)) {
         return false;
      }
      return this.equals((InfomanSetupHistoryValue) other);
   }

   /**
    * The id is compared as well as the data fields. The has-been-set flags and the primaryKey
    * object are not compared.
    */
   public boolean equals(InfomanSetupHistoryValue that) {
      // An object compared with itself returns before any field is read.
      if (this == that) {
         return true;
      }
      
      if (null == that) {
         return false;
      }

      // The three longs are checked first, and the method returns at the first difference it
      // finds.
      if (this.id != that.id) {
         return false;
      }

      if (this.createTime != that.createTime) {
         return false;
      }

      if (this.unitId != that.unitId) {
         return false;
      }

      // The reference test short-circuits when both are the same instance or both are null. If
      // only one side is null, the values are unequal.
      if (this.configurationChecksumType != that.configurationChecksumType) {
         if (this.configurationChecksumType == null || that.configurationChecksumType == null) return false;
         if (!this.configurationChecksumType.equals(that.configurationChecksumType)) {
            return false;
         }
      }

      if (this.configurationChecksum != that.configurationChecksum) {
         if (this.configurationChecksum == null || that.configurationChecksum == null) return false;
         if (!this.configurationChecksum.equals(that.configurationChecksum)) {
            return false;
         }
      }

      if (this.softwareVersion != that.softwareVersion) {
         if (this.softwareVersion == null || that.softwareVersion == null) return false;
         if (!this.softwareVersion.equals(that.softwareVersion)) {
            return false;
         }
      }

      if (this.softwareRevision != that.softwareRevision) {
         if (this.softwareRevision == null || that.softwareRevision == null) return false;
         if (!this.softwareRevision.equals(that.softwareRevision)) {
            return false;
         }
      }

      if (this.kernelVersion != that.kernelVersion) {
         if (this.kernelVersion == null || that.kernelVersion == null) return false;
         if (!this.kernelVersion.equals(that.kernelVersion)) {
            return false;
         }
      }

      if (this.powerManagementVersion != that.powerManagementVersion) {
         if (this.powerManagementVersion == null || that.powerManagementVersion == null) return false;
         if (!this.powerManagementVersion.equals(that.powerManagementVersion)) {
            return false;
         }
      }

      // This compares the arrays by content. Two null arrays are equal, but a null array and an
      // empty one are not.
      if (!Arrays.equals(this.configuration, that.configuration)) {
         return false;
}

      if (this.configurationName != that.configurationName) {
         if (this.configurationName == null || that.configurationName == null) return false;
         if (!this.configurationName.equals(that.configurationName)) {
            return false;
         }
      }

      if (this.configurationContentType != that.configurationContentType) {
         if (this.configurationContentType == null || that.configurationContentType == null) return false;
         if (!this.configurationContentType.equals(that.configurationContentType)) {
            return false;
         }
      }

      if (this.rootfsVersion != that.rootfsVersion) {
         if (this.rootfsVersion == null || that.rootfsVersion == null) return false;
         if (!this.rootfsVersion.equals(that.rootfsVersion)) {
            return false;
         }
      }

      if (this.javaVMVersion != that.javaVMVersion) {
         if (this.javaVMVersion == null || that.javaVMVersion == null) return false;
         if (!this.javaVMVersion.equals(that.javaVMVersion)) {
            return false;
         }
      }

      if (this.infomanSN != that.infomanSN) {
         if (this.infomanSN == null || that.infomanSN == null) return false;
         if (!this.infomanSN.equals(that.infomanSN)) {
            return false;
         }
      }

      if (this.hardware != that.hardware) {
         if (this.hardware == null || that.hardware == null) return false;
         if (!this.hardware.equals(that.hardware)) {
            return false;
         }
      }

      if (this.hardwareSN != that.hardwareSN) {
         if (this.hardwareSN == null || that.hardwareSN == null) return false;
         if (!this.hardwareSN.equals(that.hardwareSN)) {
            return false;
         }
      }


      // Reached only when every field has matched.
      return true;
   }

   @Override
	public Object clone() throws CloneNotSupportedException {
      // This is a shallow copy: the clone and the original share the configuration array, but the
      // clone gets its own primaryKey object, so setId on one does not change the other's key.
      InfomanSetupHistoryValue other = (InfomanSetupHistoryValue) super.clone();
      other.primaryKey = new InfomanSetupHistoryPK(other.getId());
      return other;
   }

   public ReadOnlyInfomanSetupHistoryValue getReadOnlyInfomanSetupHistoryValue() {
      // Each call returns a new view. The view reads this object's fields live, so later setter
      // calls show through it.
      return new ReadOnlyInfomanSetupHistoryValue();
   }

   /**
    * Because id and the data fields are mutable, changing any of them after the value is stored in
    * a hash-based collection changes this result, and lookups can then miss the entry.
    */
   @Override
	public int hashCode() {
      // The fields go in the same set that equals compares, including id, so equal values hash
      // equally. Changing the order of the fields changes every hash.
      int result = 17;

      // The high and low halves of a long are folded together by xor. For example, id 4294967298
      // (2^32 + 2) gives 2 ^ 1 = 3.
      result = 37 * result + (int) (this.id ^ (this.id >>> 32));

      // createTime and unitId are folded the same way as id. Each step multiplies the running
      // result by 37, which wraps on int overflow.
      result = 37 * result + (int) (this.createTime ^ (this.createTime >>> 32));

      result = 37 * result + (int) (this.unitId ^ (this.unitId >>> 32));

      // A null string adds 0, and a non-null one adds its String.hashCode.
      result = 37 * result + ((this.configurationChecksumType != null) ? this.configurationChecksumType.hashCode() : 0);

      result = 37 * result + ((this.configurationChecksum != null) ? this.configurationChecksum.hashCode() : 0);

      result = 37 * result + ((this.softwareVersion != null) ? this.softwareVersion.hashCode() : 0);

      result = 37 * result + ((this.softwareRevision != null) ? this.softwareRevision.hashCode() : 0);

      result = 37 * result + ((this.kernelVersion != null) ? this.kernelVersion.hashCode() : 0);

      result = 37 * result + ((this.powerManagementVersion != null) ? this.powerManagementVersion.hashCode() : 0);

      // A null array and an empty array both add nothing here, so they hash alike even though
      // equals tells them apart.
      if (this.configuration != null) {
         // Bytes are mixed in one at a time in array order, so the same bytes in another order
         // hash differently.
         for (int i = 0; i < this.configuration.length; i++) {
            // Each byte is sign-extended to a long. A byte of 5 contributes 5, but a negative byte
            // b contributes -b-1, so -1 adds 0 and -128 adds 127.
            long l = this.configuration[i];
            result = 37 * result + (int) (l ^ (l >>> 32));
         }
      }

      result = 37 * result + ((this.configurationName != null) ? this.configurationName.hashCode() : 0);

      result = 37 * result + ((this.configurationContentType != null) ? this.configurationContentType.hashCode() : 0);

      result = 37 * result + ((this.rootfsVersion != null) ? this.rootfsVersion.hashCode() : 0);

      result = 37 * result + ((this.javaVMVersion != null) ? this.javaVMVersion.hashCode() : 0);

      result = 37 * result + ((this.infomanSN != null) ? this.infomanSN.hashCode() : 0);

      result = 37 * result + ((this.hardware != null) ? this.hardware.hashCode() : 0);

      result = 37 * result + ((this.hardwareSN != null) ? this.hardwareSN.hashCode() : 0);


      // The result is not cached, so each call walks the whole configuration array and its cost
      // grows with the array length.
      return result;
   }

	/**
	 * For a Set argument, overload resolution picks the Set version, since it is more specific,
	 * based on the static type at the call site.
	 */
	private static Collection<?> wrapCollection(Collection<?> input) {
	   // The returned wrapper locks on itself, so iterating it still needs a synchronized block on
	   // the returned object.
	   return Collections.synchronizedCollection(input);
	}

	/**
	 * For example, a HashSet passed through a variable declared as Collection goes to the
	 * Collection version, not to this one.
	 */
	private static Set<?> wrapCollection(Set<?> input) {
	   return Collections.synchronizedSet(input);
	}

	private static Collection<?> wrapReadOnly(Collection<?> input) {
	   // The returned view refuses changes made through itself, but changes made directly to input
	   // still show through it.
	   return Collections.unmodifiableCollection(input);
	}

	private static Set<?> wrapReadOnly(Set<?> input) {
	   return Collections.unmodifiableSet(input);
	}

 /**
  * This is a non-static inner class, so each view holds its outer value. Serializing a view
  * therefore serializes that value too. The getters return the outer fields themselves, including
  * the same configuration array.
  */
 private final class ReadOnlyInfomanSetupHistoryValue implements Cloneable, Serializable {

      /**
       * Gives the view's methods the enclosing value. Every getter reads through it at call time,
       * so the view never holds copies.
       */
      private InfomanSetupHistoryValue underlying() {
         return InfomanSetupHistoryValue.this;
      }

      /**
       * The getters read the outer fields directly and do not go through the outer getters.
       */
      public long getId() {
         return underlying().id;
      }

      public long getCreateTime() {
         return underlying().createTime;
      }

      public long getUnitId() {
         return underlying().unitId;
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

      public byte[] getConfiguration() {
         // Returns the outer value's array itself, the same object that getConfiguration returns.
         return underlying().configuration;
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

      @Override
		public int hashCode() {

         // Equal outer values give equal view hashes. The multiplication by 101 wraps on int
         // overflow.
         return (101 * (InfomanSetupHistoryValue.this.hashCode()));
      }

      @Override
		public boolean equals(Object o) {
         // A view of any outer value passes this test, and the typed overload then compares the
         // two outer values.
         if (o instanceof ReadOnlyInfomanSetupHistoryValue) {
            return this.equals((ReadOnlyInfomanSetupHistoryValue) o);
         } else {
            return false;
         }
      }

      /**
       * Two views are equal when their outer values are equal under the typed equals, which
       * includes id.
       */
      public boolean equals(ReadOnlyInfomanSetupHistoryValue that) {
         if (null == that) {
            return false;
         }

         // For example, two getReadOnlyInfomanSetupHistoryValue calls on one value give different
         // view objects, but they compare equal here because both reach the same outer instance.
         return InfomanSetupHistoryValue.this.equals(that.underlying());
      }
   } 

}
