/*
 * Holds the descriptive attributes of one InfomanSetupHistory record: a long id, create time and
 * unit id, plus thirteen String attributes, each paired with a flag that records whether it has
 * been assigned. A companion InfomanSetupHistoryPK is kept in step with the id. Every constructor
 * and clone builds one, and setId and setPrimaryKey push the id into it. Two comparisons are
 * offered: equals and hashCode cover every attribute including the id, while isIdentical skips the
 * id and compares content only. A read-only inner view exposes the same attributes through getters
 * alone and reads them live from the enclosing object.
 */
package de.seldelia.wwt.logic.ejb.general.infoman.setup;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Value object holding the descriptive attributes of an InfomanSetupHistory entry.
 *
 * @see de.seldelia.wwt.logic.ejb.general.infoman.setup.InfomanSetupHistory
 **/
@SuppressWarnings({"serial"})
public class InfomanSetupHistoryDescriptionValue 
    implements Serializable, Cloneable
{



    /**
     * The primary key of the InfomanSetupHistoryValue
     */
    private InfomanSetupHistoryPK primaryKey;

    
    // Kept equal to the key's id by setId whenever a key exists. The copy constructor assigns this
    // field directly and then builds a fresh key from it, so both routes end with getId and the
    // key agreeing.
    private long id;
    
    // Each HasBeenSet flag in this class starts false and turns true when its setter runs or the
    // copy constructor runs. Nothing in this class sets one back to false, and clone copies the
    // flags unchanged.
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
    
    

    @SuppressWarnings({"unused"})
    private static Collection wrapCollection(Collection input) {
        return Collections.synchronizedCollection(input);
    }

    @SuppressWarnings({"unused"})
    private static Set wrapCollection(Set input) {
        return Collections.synchronizedSet(input);
    } 

    @SuppressWarnings({"unused"})
    private static Collection wrapReadOnly(Collection input) {
        return Collections.unmodifiableCollection(input);
    }

    @SuppressWarnings({"unused"})
    private static Set wrapReadOnly(Set input) {
        return Collections.unmodifiableSet(input);
    } 

    /**
     * Empty
     * Constructor of the value object class
     */
    public InfomanSetupHistoryDescriptionValue()
    {
        // Only the key is created here. Every attribute keeps its Java default of 0 or null and
        // every flag stays false, so hasIdentity returns false until setId or setPrimaryKey runs.
        this.primaryKey = new InfomanSetupHistoryPK();
    }


    /**
     * Full
     * Constructor of the value object class
     */
    public InfomanSetupHistoryDescriptionValue(long id, long createTime, long unitId, String configurationChecksumType, String configurationChecksum, String softwareVersion, String softwareRevision, String kernelVersion, String powerManagementVersion, String configurationName, String configurationContentType, String rootfsVersion, String javaVMVersion, String infomanSN, String hardware, String hardwareSN) {
        // At this point id still holds its default of 0, so the key starts out with 0. The key
        // must exist before setId is called, because setId forwards the id to the key only when
        // primaryKey is non-null.
        this.primaryKey = new InfomanSetupHistoryPK(getId());
        // This call is what writes the real id into the key created just above, and it also marks
        // the id as set.
        setId(id);
        // Going through the setters marks every attribute as set, so a value built this way
        // reports true from every HasBeenSet method, even where null Strings were passed.
        setCreateTime(createTime);
        setUnitId(unitId);
        setConfigurationChecksumType(configurationChecksumType);
        setConfigurationChecksum(configurationChecksum);
        setSoftwareVersion(softwareVersion);
        setSoftwareRevision(softwareRevision);
        setKernelVersion(kernelVersion);
        setPowerManagementVersion(powerManagementVersion);
        setConfigurationName(configurationName);
        setConfigurationContentType(configurationContentType);
        setRootfsVersion(rootfsVersion);
        setJavaVMVersion(javaVMVersion);
        setInfomanSN(infomanSN);
        setHardware(hardware);
        setHardwareSN(hardwareSN);
    }

    /**
     * Copy Constructor of the value object class
     */
    public InfomanSetupHistoryDescriptionValue(InfomanSetupHistoryDescriptionValue otherValue)
    {
        // Fields are copied straight from otherValue instead of through setters, because
        // primaryKey is still null at this point. Every flag is forced to true whatever
        // otherValue's flag was, so a copy of an empty-constructed value reports all attributes as
        // set. A null otherValue throws NullPointerException on this first read.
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
        

        // Built last so that it picks up the id copied above. The copy gets its own key object and
        // never shares otherValue's.
        this.primaryKey = new InfomanSetupHistoryPK(getId());
    }

    public InfomanSetupHistoryPK getPrimaryKey() {
        // Returns the stored key object itself. Any later setId on this value calls setId on that
        // same object, so a caller holding the key sees the change.
        return primaryKey;
    }

    public void setPrimaryKey(InfomanSetupHistoryPK primaryKey) {
        // The given key is stored as is, so this value and the caller share it. Its id is then
        // routed through setId, which marks id as set and writes the same id back into that key. A
        // null argument throws NullPointerException at the read of primaryKey.id, after the field
        // has already been replaced with null.
        this.primaryKey = primaryKey;
        setId(primaryKey.id);
    }
            
        
    public long getId() {
        return this.id;
    }
    
    public void setId(long id) {
        // The id field and its flag change unconditionally. The key receives the id only when one
        // is present, so setId still works on a value whose key field is null.
        this.id = id;
        idHasBeenSet = true;
        if(primaryKey != null) {
            primaryKey.setId(id);
        }
    }    
    
    // True after setId, setPrimaryKey, the full constructor, the copy constructor, or a clone of
    // any such value. hasIdentity uses this flag alone.
    public boolean idHasBeenSet() {
        return idHasBeenSet;
    }
        
        
    public long getCreateTime() {
        return this.createTime;
    }
    
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
        createTimeHasBeenSet = true;
    }    
    
    public boolean createTimeHasBeenSet() {
        return createTimeHasBeenSet;
    }
        
        
    public long getUnitId() {
        return this.unitId;
    }
    
    public void setUnitId(long unitId) {
        this.unitId = unitId;
        unitIdHasBeenSet = true;
    }    
    
    public boolean unitIdHasBeenSet() {
        return unitIdHasBeenSet;
    }
        
        
    public String getConfigurationChecksumType() {
        return this.configurationChecksumType;
    }
    
    public void setConfigurationChecksumType(String configurationChecksumType) {
        // A null argument is stored and still marks the attribute as set. The flag therefore tells
        // whether the setter ran, not whether a non-null value is present. Every String setter
        // below follows the same rule.
        this.configurationChecksumType = configurationChecksumType;
        configurationChecksumTypeHasBeenSet = true;
    }    
    
    public boolean configurationChecksumTypeHasBeenSet() {
        return configurationChecksumTypeHasBeenSet;
    }
        
        
    public String getConfigurationChecksum() {
        return this.configurationChecksum;
    }
    
    public void setConfigurationChecksum(String configurationChecksum) {
        this.configurationChecksum = configurationChecksum;
        configurationChecksumHasBeenSet = true;
    }    
    
    public boolean configurationChecksumHasBeenSet() {
        return configurationChecksumHasBeenSet;
    }
        
        
    public String getSoftwareVersion() {
        return this.softwareVersion;
    }
    
    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
        softwareVersionHasBeenSet = true;
    }    
    
    public boolean softwareVersionHasBeenSet() {
        return softwareVersionHasBeenSet;
    }
        
        
    public String getSoftwareRevision() {
        return this.softwareRevision;
    }
    
    public void setSoftwareRevision(String softwareRevision) {
        this.softwareRevision = softwareRevision;
        softwareRevisionHasBeenSet = true;
    }    
    
    public boolean softwareRevisionHasBeenSet() {
        return softwareRevisionHasBeenSet;
    }
        
        
    public String getKernelVersion() {
        return this.kernelVersion;
    }
    
    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
        kernelVersionHasBeenSet = true;
    }    
    
    public boolean kernelVersionHasBeenSet() {
        return kernelVersionHasBeenSet;
    }
        
        
    public String getPowerManagementVersion() {
        return this.powerManagementVersion;
    }
    
    public void setPowerManagementVersion(String powerManagementVersion) {
        this.powerManagementVersion = powerManagementVersion;
        powerManagementVersionHasBeenSet = true;
    }    
    
    public boolean powerManagementVersionHasBeenSet() {
        return powerManagementVersionHasBeenSet;
    }
        
        
    public String getConfigurationName() {
        return this.configurationName;
    }
    
    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
        configurationNameHasBeenSet = true;
    }    
    
    public boolean configurationNameHasBeenSet() {
        return configurationNameHasBeenSet;
    }
        
        
    public String getConfigurationContentType() {
        return this.configurationContentType;
    }
    
    public void setConfigurationContentType(String configurationContentType) {
        this.configurationContentType = configurationContentType;
        configurationContentTypeHasBeenSet = true;
    }    
    
    public boolean configurationContentTypeHasBeenSet() {
        return configurationContentTypeHasBeenSet;
    }
        
        
    public String getRootfsVersion() {
        return this.rootfsVersion;
    }
    
    public void setRootfsVersion(String rootfsVersion) {
        this.rootfsVersion = rootfsVersion;
        rootfsVersionHasBeenSet = true;
    }    
    
    public boolean rootfsVersionHasBeenSet() {
        return rootfsVersionHasBeenSet;
    }
        
        
    public String getJavaVMVersion() {
        return this.javaVMVersion;
    }
    
    public void setJavaVMVersion(String javaVMVersion) {
        this.javaVMVersion = javaVMVersion;
        javaVMVersionHasBeenSet = true;
    }    
    
    public boolean javaVMVersionHasBeenSet() {
        return javaVMVersionHasBeenSet;
    }
        
        
    public String getInfomanSN() {
        return this.infomanSN;
    }
    
    public void setInfomanSN(String infomanSN) {
        this.infomanSN = infomanSN;
        infomanSNHasBeenSet = true;
    }    
    
    public boolean infomanSNHasBeenSet() {
        return infomanSNHasBeenSet;
    }
        
        
    public String getHardware() {
        return this.hardware;
    }
    
    public void setHardware(String hardware) {
        this.hardware = hardware;
        hardwareHasBeenSet = true;
    }    
    
    public boolean hardwareHasBeenSet() {
        return hardwareHasBeenSet;
    }
        
        
    public String getHardwareSN() {
        return this.hardwareSN;
    }
    
    public void setHardwareSN(String hardwareSN) {
        this.hardwareSN = hardwareSN;
        hardwareSNHasBeenSet = true;
    }    
    
    public boolean hardwareSNHasBeenSet() {
        return hardwareSNHasBeenSet;
    }
        

    /**
     * @return The ValueObject's value, returned as a String.
     */
    @Override
    public String toString() 
    {
        // Writes the sixteen attributes in declaration order as name=value pairs separated by
        // single spaces, with no space before the closing brace. Nulls print as the word null
        // through string concatenation, so a fresh empty-constructed value yields {id=0
        // createTime=0 unitId=0 configurationChecksumType=null … hardwareSN=null}. The key and the
        // flags are not printed.
        final StringBuffer str = new StringBuffer("{");

        str.append( "id=" + getId() + " " );            
        str.append( "createTime=" + getCreateTime() + " " );            
        str.append( "unitId=" + getUnitId() + " " );            
        str.append( "configurationChecksumType=" + getConfigurationChecksumType() + " " );            
        str.append( "configurationChecksum=" + getConfigurationChecksum() + " " );            
        str.append( "softwareVersion=" + getSoftwareVersion() + " " );            
        str.append( "softwareRevision=" + getSoftwareRevision() + " " );            
        str.append( "kernelVersion=" + getKernelVersion() + " " );            
        str.append( "powerManagementVersion=" + getPowerManagementVersion() + " " );            
        str.append( "configurationName=" + getConfigurationName() + " " );            
        str.append( "configurationContentType=" + getConfigurationContentType() + " " );            
        str.append( "rootfsVersion=" + getRootfsVersion() + " " );            
        str.append( "javaVMVersion=" + getJavaVMVersion() + " " );            
        str.append( "infomanSN=" + getInfomanSN() + " " );            
        str.append( "hardware=" + getHardware() + " " );            
        str.append( "hardwareSN=" + getHardwareSN() );

        str.append('}');

        return(str.toString());
    }

    /**
     * Get the identity of this value.
     *
     * @return <code>boolean</code> - object has an identity 
     */
    protected boolean hasIdentity() 
    {
        // Starts from true and ANDs in the id flag, so the result equals idHasBeenSet. An
        // empty-constructed value returns false, and one given an id through a setter or a
        // non-empty constructor returns true.
        boolean ret = true;

        
        ret = ret && this.idHasBeenSet;

            
        return(ret);
    }

    /**
     * Compares all attributes except the id.
     */
    public boolean isIdentical(Object other) {
        
        // A null or differently typed argument fails the instanceof test and yields false.
        // Subclass instances pass.
        if(other instanceof InfomanSetupHistoryDescriptionValue) {
        
            InfomanSetupHistoryDescriptionValue that = (InfomanSetupHistoryDescriptionValue)other;

            boolean lEquals = true;
            
            
                
                // The comparison begins at createTime, so values with ids 1 and 2 but otherwise
                // equal attributes count as identical here, yet unequal under equals. Flags and
                // keys are not compared.
                lEquals = lEquals && ( this.createTime == that.createTime );
                
                        
                lEquals = lEquals && ( this.unitId == that.unitId );
                
                        
                // Both null counts as a match and one null as a mismatch; otherwise String.equals
                // decides. The method never returns early: after the first mismatch lEquals stays
                // false and the remaining && terms short-circuit their comparisons.
                if(this.configurationChecksumType == null) {
                    lEquals = lEquals && (that.configurationChecksumType == null);
                }
                else {
                    lEquals = lEquals && this.configurationChecksumType.equals(that.configurationChecksumType);
                }
            
                        
                if(this.configurationChecksum == null) {
                    lEquals = lEquals && (that.configurationChecksum == null);
                }
                else {
                    lEquals = lEquals && this.configurationChecksum.equals(that.configurationChecksum);
                }
            
                        
                if(this.softwareVersion == null) {
                    lEquals = lEquals && (that.softwareVersion == null);
                }
                else {
                    lEquals = lEquals && this.softwareVersion.equals(that.softwareVersion);
                }
            
                        
                if(this.softwareRevision == null) {
                    lEquals = lEquals && (that.softwareRevision == null);
                }
                else {
                    lEquals = lEquals && this.softwareRevision.equals(that.softwareRevision);
                }
            
                        
                if(this.kernelVersion == null) {
                    lEquals = lEquals && (that.kernelVersion == null);
                }
                else {
                    lEquals = lEquals && this.kernelVersion.equals(that.kernelVersion);
                }
            
                        
                if(this.powerManagementVersion == null) {
                    lEquals = lEquals && (that.powerManagementVersion == null);
                }
                else {
                    lEquals = lEquals && this.powerManagementVersion.equals(that.powerManagementVersion);
                }
            
                        
                if(this.configurationName == null) {
                    lEquals = lEquals && (that.configurationName == null);
                }
                else {
                    lEquals = lEquals && this.configurationName.equals(that.configurationName);
                }
            
                        
                if(this.configurationContentType == null) {
                    lEquals = lEquals && (that.configurationContentType == null);
                }
                else {
                    lEquals = lEquals && this.configurationContentType.equals(that.configurationContentType);
                }
            
                        
                if(this.rootfsVersion == null) {
                    lEquals = lEquals && (that.rootfsVersion == null);
                }
                else {
                    lEquals = lEquals && this.rootfsVersion.equals(that.rootfsVersion);
                }
            
                        
                if(this.javaVMVersion == null) {
                    lEquals = lEquals && (that.javaVMVersion == null);
                }
                else {
                    lEquals = lEquals && this.javaVMVersion.equals(that.javaVMVersion);
                }
            
                        
                if(this.infomanSN == null) {
                    lEquals = lEquals && (that.infomanSN == null);
                }
                else {
                    lEquals = lEquals && this.infomanSN.equals(that.infomanSN);
                }
            
                        
                if(this.hardware == null) {
                    lEquals = lEquals && (that.hardware == null);
                }
                else {
                    lEquals = lEquals && this.hardware.equals(that.hardware);
                }
            
                        
                if(this.hardwareSN == null) {
                    lEquals = lEquals && (that.hardwareSN == null);
                }
                else {
                    lEquals = lEquals && this.hardwareSN.equals(that.hardwareSN);
                }
            

            // True only when all fifteen non-id attributes matched under the rules above.
            return lEquals;
        }
        else {
            return false;
        }
    }

    /**
     * Note: This equals() implementation accepts subclasses of this class
     * as well (instanceof check).
     */
    @Override
    public boolean equals(Object other) {
        
        // The cast makes the call resolve to the typed overload below instead of recursing into
        // this method.
        if(other instanceof InfomanSetupHistoryDescriptionValue) {
            return equals((InfomanSetupHistoryDescriptionValue)other);
        }
        else {
            return false;
        }
    }
    
    public boolean equals(InfomanSetupHistoryDescriptionValue that)
    {
        // The same reference returns true before any field is read. Null is rejected next, so the
        // field reads below cannot throw.
        if(this == that) { return true; }
        if(null == that) { return false; }
        
        
        
        // Unlike isIdentical, the id takes part here, so two records with equal content but
        // different ids are unequal. Longs are compared with !=, and the method returns at the
        // first difference.
        if ( this.id  != that.id) {
            return false;
        }
                
        
        if ( this.createTime  != that.createTime) {
            return false;
        }
                
        
        if ( this.unitId  != that.unitId) {
            return false;
        }
                
        
        // The block is skipped when both sides are the same reference, including both null. It
        // returns false if exactly one side is null, and only when both are non-null does
        // String.equals decide. Every String attribute below uses this same three-way pattern.
        if(this.configurationChecksumType != that.configurationChecksumType) {
            if(this.configurationChecksumType == null ||
                that.configurationChecksumType == null) 
            {
                return false;
            }
            else {
                if(!this.configurationChecksumType.equals(that.configurationChecksumType)) {
                    return false;
                }
            }
        }
            
        
        if(this.configurationChecksum != that.configurationChecksum) {
            if(this.configurationChecksum == null ||
                that.configurationChecksum == null) 
            {
                return false;
            }
            else {
                if(!this.configurationChecksum.equals(that.configurationChecksum)) {
                    return false;
                }
            }
        }
            
        
        if(this.softwareVersion != that.softwareVersion) {
            if(this.softwareVersion == null ||
                that.softwareVersion == null) 
            {
                return false;
            }
            else {
                if(!this.softwareVersion.equals(that.softwareVersion)) {
                    return false;
                }
            }
        }
            
        
        if(this.softwareRevision != that.softwareRevision) {
            if(this.softwareRevision == null ||
                that.softwareRevision == null) 
            {
                return false;
            }
            else {
                if(!this.softwareRevision.equals(that.softwareRevision)) {
                    return false;
                }
            }
        }
            
        
        if(this.kernelVersion != that.kernelVersion) {
            if(this.kernelVersion == null ||
                that.kernelVersion == null) 
            {
                return false;
            }
            else {
                if(!this.kernelVersion.equals(that.kernelVersion)) {
                    return false;
                }
            }
        }
            
        
        if(this.powerManagementVersion != that.powerManagementVersion) {
            if(this.powerManagementVersion == null ||
                that.powerManagementVersion == null) 
            {
                return false;
            }
            else {
                if(!this.powerManagementVersion.equals(that.powerManagementVersion)) {
                    return false;
                }
            }
        }
            
        
        if(this.configurationName != that.configurationName) {
            if(this.configurationName == null ||
                that.configurationName == null) 
            {
                return false;
            }
            else {
                if(!this.configurationName.equals(that.configurationName)) {
                    return false;
                }
            }
        }
            
        
        if(this.configurationContentType != that.configurationContentType) {
            if(this.configurationContentType == null ||
                that.configurationContentType == null) 
            {
                return false;
            }
            else {
                if(!this.configurationContentType.equals(that.configurationContentType)) {
                    return false;
                }
            }
        }
            
        
        if(this.rootfsVersion != that.rootfsVersion) {
            if(this.rootfsVersion == null ||
                that.rootfsVersion == null) 
            {
                return false;
            }
            else {
                if(!this.rootfsVersion.equals(that.rootfsVersion)) {
                    return false;
                }
            }
        }
            
        
        if(this.javaVMVersion != that.javaVMVersion) {
            if(this.javaVMVersion == null ||
                that.javaVMVersion == null) 
            {
                return false;
            }
            else {
                if(!this.javaVMVersion.equals(that.javaVMVersion)) {
                    return false;
                }
            }
        }
            
        
        if(this.infomanSN != that.infomanSN) {
            if(this.infomanSN == null ||
                that.infomanSN == null) 
            {
                return false;
            }
            else {
                if(!this.infomanSN.equals(that.infomanSN)) {
                    return false;
                }
            }
        }
            
        
        if(this.hardware != that.hardware) {
            if(this.hardware == null ||
                that.hardware == null) 
            {
                return false;
            }
            else {
                if(!this.hardware.equals(that.hardware)) {
                    return false;
                }
            }
        }
            
        
        if(this.hardwareSN != that.hardwareSN) {
            if(this.hardwareSN == null ||
                that.hardwareSN == null) 
            {
                return false;
            }
            else {
                if(!this.hardwareSN.equals(that.hardwareSN)) {
                    return false;
                }
            }
        }
            
        

        // Reached only when all sixteen attributes matched. The key and the flags play no part, so
        // an empty-constructed value equals one built through the full constructor with zeros and
        // nulls.
        return true;
    }

    // super.clone succeeds because this class implements Cloneable, so Object.clone does not throw
    // the declared CloneNotSupportedException for instances of this class.
    @Override
    public Object clone() throws CloneNotSupportedException {
       
        // This is a shallow copy: every field, flags included, is copied as is, except that the
        // clone gets its own InfomanSetupHistoryPK, so setId on one does not change the other's key.
        InfomanSetupHistoryDescriptionValue other = (InfomanSetupHistoryDescriptionValue) super.clone();
        other.primaryKey = new InfomanSetupHistoryPK(other.getId());
        
        return other;
    }  

    /**
     * Get a Read-only version of this value object.
     */
    public ReadOnlyInfomanSetupHistoryDescriptionValue getReadOnlyInfomanSetupHistoryDescriptionValue() {
        // Each call creates a new view bound to this object. The view copies nothing, so it always
        // shows the current attribute values, and two views of the same object compare equal.
        return new ReadOnlyInfomanSetupHistoryDescriptionValue();
    } 

    /**
     * Read-only view backed by the enclosing value object.
     */
    private final class ReadOnlyInfomanSetupHistoryDescriptionValue
            implements Cloneable, Serializable {

        /**
         * Returns the enclosing instance that every getter reads from. Apart from that implicit
         * reference, the view has no state of its own.
         */
        private InfomanSetupHistoryDescriptionValue underlying() {
            return InfomanSetupHistoryDescriptionValue.this;
        }

        public long getId() {
            // Each getter reads the enclosing field at call time, and none has a matching setter.
            // The view cannot change a value, but it does show changes made through the enclosing
            // object's setters.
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

            // Derived from the enclosing hash, so views over equal values hash alike, in line with
            // the equals below. For example, an enclosing hash of 3 gives 303, and large hashes
            // wrap on int overflow.
            return 101 * underlying().hashCode();
        }

        @Override
        public boolean equals(Object o) {

            // Only another read-only view can be equal. A plain
            // InfomanSetupHistoryDescriptionValue yields false, even the very one backing this
            // view.
            if(o instanceof ReadOnlyInfomanSetupHistoryDescriptionValue) {
                return equals((ReadOnlyInfomanSetupHistoryDescriptionValue) o);
            }
            else {
                return false;
            }
        }

        public boolean equals(ReadOnlyInfomanSetupHistoryDescriptionValue that) {

            if(null == that) {
                return false;
            }
            else {
                // Delegates to the enclosing typed equals. Two views are therefore equal exactly
                // when their backing values match on all sixteen attributes, even when they wrap
                // different objects.
                return underlying().equals(that.underlying());
            }
        }
    }

    @Override
    public int hashCode() {

        // Uses the 17/37 accumulation over the same sixteen attributes that equals compares, in
        // the same order, so equal values always hash alike. The key and the flags are left out,
        // just as in equals.
        int result = 17;

        
        // Folds the 64-bit long into 32 bits by XOR-ing its high half into its low half. For id =
        // 4294967297 (high word 1, low word 1) the XOR gives 4294967296, whose low 32 bits are 0,
        // so this step yields 37*17+0 = 629.
        result = 37 * result + (int) (this.id ^ (this.id >>> 32));
        
        result = 37 * result + (int) (this.createTime ^ (this.createTime >>> 32));
        
        result = 37 * result + (int) (this.unitId ^ (this.unitId >>> 32));
        
        // A null String contributes 0, mirroring the null handling in equals. Each multiplication
        // by 37 may overflow and wrap, which only changes the hash value and never throws.
        result = 37 * result + (this.configurationChecksumType != null ? this.configurationChecksumType.hashCode() : 0);
        
        result = 37 * result + (this.configurationChecksum != null ? this.configurationChecksum.hashCode() : 0);
        
        result = 37 * result + (this.softwareVersion != null ? this.softwareVersion.hashCode() : 0);
        
        result = 37 * result + (this.softwareRevision != null ? this.softwareRevision.hashCode() : 0);
        
        result = 37 * result + (this.kernelVersion != null ? this.kernelVersion.hashCode() : 0);
        
        result = 37 * result + (this.powerManagementVersion != null ? this.powerManagementVersion.hashCode() : 0);
        
        result = 37 * result + (this.configurationName != null ? this.configurationName.hashCode() : 0);
        
        result = 37 * result + (this.configurationContentType != null ? this.configurationContentType.hashCode() : 0);
        
        result = 37 * result + (this.rootfsVersion != null ? this.rootfsVersion.hashCode() : 0);
        
        result = 37 * result + (this.javaVMVersion != null ? this.javaVMVersion.hashCode() : 0);
        
        result = 37 * result + (this.infomanSN != null ? this.infomanSN.hashCode() : 0);
        
        result = 37 * result + (this.hardware != null ? this.hardware.hashCode() : 0);
        
        result = 37 * result + (this.hardwareSN != null ? this.hardwareSN.hashCode() : 0);
        


        return result;
    }
}
