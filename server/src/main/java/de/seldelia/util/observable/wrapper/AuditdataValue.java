package de.seldelia.util.observable.wrapper;

import java.io.Serializable;
import java.lang.reflect.Method;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Value object for audit data.
 *
 */
@XmlRootElement
public class AuditdataValue implements Serializable {

    /** possibly for version compatibility */
    private static final long serialVersionUID = -555411278783670496L;

    /** log-Object for Logging-Framework */
    private final static Log log = LogFactory.getLog(AuditdataValue.class);

    private long auditId;

    private String changes;

    private String pkModifiedRecord;

    private long createTime;

    private String modifiedEntity;

    private String username;

    private Integer actionType;

    private int moduleId;

    private String browserName;
    private String browserVersion;
    private String operatingSystem;
    private String languages;
    private String ipAddress;
    private String userAgent;

    /**
     * @return the auditId
     */
    public long getAuditId() {
	return auditId;
    }

    /**
     * @param auditId
     *            the auditId to set
     */
    public void setAuditId(final long auditId) {
	this.auditId = auditId;
    }

    /**
     * @return the changes
     */
    public String getChanges() {
	return changes;
    }

    /**
     * @param changes
     *            the changes to set
     */
    public void setChanges(final String changes) {
	this.changes = changes;
    }

    /**
     * @return the pkModifiedRecord
     */
    public String getPkModifiedRecord() {
	return pkModifiedRecord;
    }

    /**
     * @param pkModifiedRecord
     *            the pkModifiedRecord to set
     */
    public void setPkModifiedRecord(final String pkModifiedRecord) {
	this.pkModifiedRecord = pkModifiedRecord;
    }

    /**
     * @return the createTime
     */
    public long getCreateTime() {
	return createTime;
    }

    /**
     * @param createTime
     *            the createTime to set
     */
    public void setCreateTime(final long createTime) {
	this.createTime = createTime;
    }

    /**
     * @return the modifiedEntity
     */
    public String getModifiedEntity() {
	return modifiedEntity;
    }

    /**
     * @param modifiedEntity
     *            the modifiedEntity to set
     */
    public void setModifiedEntity(final String modifiedEntity) {
	this.modifiedEntity = modifiedEntity;
    }

    /**
     * @return the actionType
     */
    public Integer getActionType() {
	return actionType;
    }

    /**
     * @param actionType
     *            the actionType to set
     */
    public void setActionType(final Integer actionType) {
	this.actionType = actionType;
    }

    /**
     * @return the moduleId
     */
    public int getModuleId() {
	return moduleId;
    }

    /**
     * @param moduleId
     *            the moduleId to set
     */
    public void setModuleId(final int moduleId) {
	this.moduleId = moduleId;
    }

    /**
     * @return the browserName
     */
    public String getBrowserName() {
	return browserName;
    }

    /**
     * @param browserName
     *            the browserName to set
     */
    public void setBrowserName(final String browserName) {
	this.browserName = browserName;
    }

    /**
     * @return the browserVersion
     */
    public String getBrowserVersion() {
	return browserVersion;
    }

    /**
     * @param browserVersion
     *            the browserVersion to set
     */
    public void setBrowserVersion(final String browserVersion) {
	this.browserVersion = browserVersion;
    }

    /**
     * @return the operatingSystem
     */
    public String getOperatingSystem() {
	return operatingSystem;
    }

    /**
     * @param operatingSystem
     *            the operatingSystem to set
     */
    public void setOperatingSystem(final String operatingSystem) {
	this.operatingSystem = operatingSystem;
    }

    /**
     * @return the languages
     */
    public String getLanguages() {
	return languages;
    }

    /**
     * @param languages
     *            the languages to set
     */
    public void setLanguages(final String languages) {
	this.languages = languages;
    }

    /**
     * @return the ipAddress
     */
    public String getIpAddress() {
	return ipAddress;
    }

    /**
     * @param ipAddress
     *            the ipAddress to set
     */
    public void setIpAddress(final String ipAddress) {
	this.ipAddress = ipAddress;
    }

    /**
     * @return the userAgent
     */
    public String getUserAgent() {
	return userAgent;
    }

    /**
     * @param userAgent
     *            the userAgent to set
     */
    public void setUserAgent(final String userAgent) {
	this.userAgent = userAgent;
    }

    /**
     * @return the username
     */
    public String getUsername() {
	return username;
    }

    /**
     * @param username
     *            the username to set
     */
    public void setUsername(final String username) {
	this.username = username;
    }

    /**
     * <i>Example:</i>[value] => value
     * 
     * @param primaryKeyClass
     *            class of the primary key
     * @return The parsed primary key in instantiated primary key class (if
     *         possible)
     */
    @SuppressWarnings("unchecked")
    public <T> T getAuditPrimaryKey(Class<T> primaryKeyClass) {
	Object result = null;

	try {
	    // cut off the brackets "[]"
	    String value = getPkModifiedRecord().substring(1);
	    int index = value.indexOf("]");
	    value = value.substring(0, index);

	    if (String.class.getName().equals(primaryKeyClass.getName())) {
		result = value;
	    } else {
		Method method = primaryKeyClass.getMethod("valueOf", String.class);
		result = method.invoke(null, value);
	    }

	} catch (Exception ex) {
	    if (log.isErrorEnabled()) {
		log.error("runs during parsing primary key for " + this.toString() + " into", ex);
	    }
	}

	return (T) result;
    }

    /**
     * helper class
     */
    public class Change {
	public String oldValue;
	public String newValue;
    }

    /**
     * Parses the old and new value of the given field out of the changes.
     * Doesn't handle the "; " substring within the field-value!
     * 
     * @param field 
     *         name of the field
     * @return the change, or null if it could not be found or parsed
     */
    public Change getChangesField(String field) {
	
	String searchPattern = "${" + field + "}: ";
	
	// get the start index of the substring to find
	int index = changes.indexOf(searchPattern);
	if (index < 0) {
	    // substring not found -> return null
	    return null;
	}
	// set index after pattern found
	index += searchPattern.length();
	
	// get the end index of the substring to find
	int end = changes.indexOf("; ", index);
	
	if (end < 0) {
	    // substring not found -> return null
	    return null;
	}
	
	String changeStr = changes.substring(index, end);
	
	String[] changeElements = StringUtils.splitByWholeSeparator(changeStr, ", ");

	Change change = new Change();
	
	try{
	    change.oldValue = changeElements[0].substring(1);
	    change.newValue = changeElements[1].substring(1);
	    
	    return change;
	    
	} catch (Exception ex) {
	    log.error(String.format("getChangesField() runs for '%s' of '%s' into", field, changes), ex);
	    
	    return null;
	}	
    }

    @Override
    public String toString() {
	ToStringBuilder builder = new ToStringBuilder(this);
	builder.append("auditId", this.auditId);
	builder.append("changes", this.changes);
	builder.append("pkModifiedRecord", this.pkModifiedRecord);
	builder.append("createTime", this.createTime);
	builder.append("modifiedEntity", this.modifiedEntity);
	builder.append("username", this.username);
	builder.append("actionType", this.actionType);
	builder.append("moduleId", this.moduleId);
	builder.append("browserName", this.browserName);
	builder.append("browserVersion", this.browserVersion);
	builder.append("operatingSystem", this.operatingSystem);
	builder.append("languages", this.languages);
	builder.append("ipAddress", this.ipAddress);
	builder.append("userAgent", this.userAgent);
	return builder.toString();
    }

}
