/*
 * Persists one scheduled update for a unit as a row of infoman_update, together with three named
 * queries that pick a unit's pending, due or checksum-matched updates. The foreign keys accountId,
 * infomanSoftwareId and unitId are the writable columns. The account, infomanSoftware and
 * unitModel associations map those same columns read-only, are filled only by loading, and have no
 * setters. The configuration bytes can be set and read directly or as Base64 text. Equality,
 * hashing and toString cover the scalar columns but not the associations.
 */
package de.seldelia.wwt.datamodel.infoman.setup.update;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import java.beans.PropertyDescriptor;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.codec.binary.Base64;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "infoman_update")
@NamedQueries({
  // Returns the pending updates of unit ?1, earliest scheduled first. Account and unit model are
  // fetch-joined as inner joins, so an update with no matching account or unit model row is left
  // out. The software join is outer, so updates without software stay in.
  @NamedQuery(name = "findInfomanUpdatePlanedUpdates", 
              query = "SELECT u " +
                      "FROM InfomanUpdate u LEFT JOIN u.infomanSoftware JOIN FETCH u.account JOIN FETCH u.unitModel " +
                      "WHERE u.unitId=?1 AND u.done = false " +
                      "ORDER BY u.scheduledTime ASC"),
  @NamedQuery(name = "findInfomanUpdateActiveUpdates", 
              query = "SELECT u " +
                    "FROM InfomanUpdate u LEFT JOIN  u.infomanSoftware LEFT JOIN u.account JOIN FETCH u.unitModel " +
                    "WHERE u.unitId=?1 AND u.done = false AND u.scheduledTime<?2 " +
                    "ORDER BY u.scheduledTime ASC"), 
  @NamedQuery(name = "findUpdateByConfigurationChecksum", 
              query = "SELECT u " +
                      "FROM InfomanUpdate u LEFT JOIN u.infomanSoftware LEFT JOIN u.account JOIN FETCH u.unitModel " +
                      "WHERE u.unitId = ?1 AND u.configurationChecksumType = ?2 AND u.configurationChecksum = ?3")
})

public class InfomanUpdate extends EntityBase {
  
	// Assigned by Hibernate's increment generator when the entity is persisted, so it is 0 on a
	// new instance until then.
	@Id
	@Column(name = "UPDATE_ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long updateId;
	
	@Column(name = "DESCRIPTION")
	private String description;
	
	@Lob
	@Column(name = "CONFIGURATION")
	private byte[] configuration;
	
	// The named queries treat rows with done false as still pending; the successfully flag is not
	// used by any of them.
	@Column(name = "DONE")
	private boolean done;
	
	@Column(name = "CONFIGURATION_CHECKSUM")
	private String configurationChecksum;
	
	@Column(name = "SUCCESSFULLY")
	private boolean successfully;
	
	@Column(name = "CONFIGURATION_CHECKSUM_TYPE")
	private String configurationChecksumType;
	
	@Column(name = "FINISHED_TIME")
	private long finishedTime;
	
	@Column(name = "ERROR_MESSAGE")
	private String errorMessage;
	
	// Compared against the time bound of findInfomanUpdateActiveUpdates, and used to order the
	// results of the two pending queries.
	@Column(name = "SCHEDULED_TIME")
	private long scheduledTime;
	
	@Column(name = "CONFIGURATION_NAME")
	private String configurationName;
		
	// This column is what gets written for the account. The account field below maps the same
	// column read-only, so changing accountId leaves getAccount returning whatever was loaded
	// before.
	@Column(name = "ACCOUNT_ID")
	private Long accountId;
	
	@ManyToOne(targetEntity = de.seldelia.wwt.datamodel.account.Account.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "ACCOUNT_ID", insertable = false, updatable = false)
	private Account account;	
	
	@Column(name = "START_TIME")
	private long startTime;
	
	@Column(name = "CONFIGURATION_CONTENT_TYPE")
	private String configurationContentType;
	
	// Nullable foreign key to the software. Like accountId, it is the writable side, while
	// InfomanSoftware maps its update list onto the read-only infomanSoftware field.
	@Column(name = "SOFTWARE_ID")
	private Long infomanSoftwareId;	
	
	@ManyToOne(targetEntity = InfomanSoftware.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "SOFTWARE_ID", insertable = false, updatable = false)
	private InfomanSoftware infomanSoftware;
	
	// Required foreign key; every named query filters on it as parameter ?1.
	@Column(name = "UNIT_ID", nullable = false)
	private long unitId;
	
	@ManyToOne(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "UNIT_ID", nullable = false, insertable = false, updatable = false)
	private UnitModel unitModel;
	

	private static final long serialVersionUID = 1L;
	

  // Copies every field, including the id. The configuration array and the associated entities are
  // shared with the source rather than duplicated, so changing the array contents through either
  // instance affects both.
  public InfomanUpdate(InfomanUpdate infomanUpdate)
  {
    updateId = infomanUpdate.updateId;
    description = infomanUpdate.description;
    configuration = infomanUpdate.configuration;
    done = infomanUpdate.done;
    configurationChecksum = infomanUpdate.configurationChecksum;
    successfully = infomanUpdate.successfully;
    configurationChecksumType = infomanUpdate.configurationChecksumType;
    finishedTime = infomanUpdate.finishedTime;
    errorMessage = infomanUpdate.errorMessage;
    scheduledTime = infomanUpdate.scheduledTime;
    configurationName = infomanUpdate.configurationName;
    accountId = infomanUpdate.accountId;
    account = infomanUpdate.account;
    startTime = infomanUpdate.startTime;
    configurationContentType = infomanUpdate.configurationContentType;
    infomanSoftwareId = infomanUpdate.infomanSoftwareId;
    infomanSoftware = infomanUpdate.infomanSoftware;
    unitId = infomanUpdate.unitId;
    unitModel = infomanUpdate.unitModel;
  }

	public InfomanUpdate() {
	  
	  /*
	   *  Marks the "configuration" bean property as transient for bean introspection;
	   *  any failure is ignored.
	   */
	  
	  try {
        PropertyUtilsBean pub = new PropertyUtilsBean();
        PropertyDescriptor pd = pub.getPropertyDescriptor(this, "configuration");      
           pd.setValue("transient", Boolean.TRUE);
      } catch (Throwable e) {
      }
 
	}
	
	// Uses the description as the display name.
	public String getName() {
		return this.description;
	}

	@Override
	public Object getPrimaryKey() {
		return this.updateId;
	}


	public long getUpdateId() {
		return this.updateId;
	}


	public String getDescription() {
		return this.description;
	}

	
	public void setDescription(String description) {
		this.description = description;
	}
	
	
	public byte[] getConfiguration() {
		return this.configuration;
	}

	
	public void setConfiguration(byte[] configuration) {
		this.configuration = configuration;
	}
	
	
	public boolean getDone() {
		return this.done;
	}
	
	
	public void setDone(boolean done) {
		this.done = done;
	}
	
	
	public String getConfigurationChecksum() {
		return this.configurationChecksum;
	}
	
	
	public void setConfigurationChecksum(String configurationChecksum) {
		this.configurationChecksum = configurationChecksum;
	}
	
	
	public boolean getSuccessfully() {
		return this.successfully;
	}

	
	public void setSuccessfully(boolean successfully) {
		this.successfully = successfully;
	}
	
	
	public String getConfigurationChecksumType() {
		return this.configurationChecksumType;
	}
	
	
	public void setConfigurationChecksumType(String configurationChecksumType) {
		this.configurationChecksumType = configurationChecksumType;
	}


	public long getFinishedTime() {
		return this.finishedTime;
	}
	
	
	public void setFinishedTime(long finishedTime) {
		this.finishedTime = finishedTime;
	}
	
	
	public String getErrorMessage() {
		return this.errorMessage;
	}
	
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	
	public long getScheduledTime() {
		return this.scheduledTime;
	}
	
	
	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
	}
	
	
	public String getConfigurationName() {
		return this.configurationName;
	}
	
	
	public void setConfigurationName(String configurationName) {
		this.configurationName = configurationName;
	}
		
	
	public Long getAccountId() {
		return this.accountId;
	}
	
	
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
	
	
	public Account getAccount() {
        return this.account;
    }

	
	public long getStartTime() {
		return this.startTime;
	}
	
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	
	public String getConfigurationContentType() {
		return this.configurationContentType;
	}
	
	
	public void setConfigurationContentType(String configurationContentType) {
		this.configurationContentType = configurationContentType;
	}
	 
	
	public Long getInfomanSoftwareId() {
		return this.infomanSoftwareId;
	}
	
	
	public void setInfomanSoftwareId(Long infomanSoftwareId) {
		this.infomanSoftwareId = infomanSoftwareId;
	}


	public InfomanSoftware getInfomanSoftware() {
        return this.infomanSoftware;
    }
	
	
	public UnitModel getUnitModel() {
		return this.unitModel;
	}
	
	
	// Decodes Base64 text into the configuration bytes; for example, "AQID" becomes the bytes 1,
	// 2, 3. The argument must not be null, because getBytes is called on it. The catch only
	// satisfies the checked exception, since every Java platform supports UTF-8.
	public void setEncodedConfiguration(String encodedConfiguration) {
		try {
			setConfiguration(Base64.decodeBase64(encodedConfiguration.getBytes("UTF8")));
		} catch (UnsupportedEncodingException e) {
		}
	}
	
	// Does the inverse of setEncodedConfiguration: the bytes 1, 2, 3 give "AQID". A null
	// configuration gives null rather than an empty string.
	public String getEncodedConfiguration() {
		if (getConfiguration() == null)
			return null;
		
		try {
			return new String(Base64.encodeBase64(getConfiguration()), "UTF8");
		} catch (UnsupportedEncodingException e) {
		}
		
		return null;
	}
	
	public long getUnitId() {
		return this.unitId;
	}
	
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}
	
	
	// ************************************************
	// Standard methods which have to be implemented 
	// ************************************************
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
	  // Built from the same scalar fields that equals compares, with the configuration hashed by
	  // content to match Arrays.equals. The lazy associations are left out, so hashing never loads
	  // them. The hash changes once updateId is assigned on persist, so an instance held in a
	  // hash-based collection across that step will no longer be found.
	  return Objects.hashCode(updateId,
			                  description,
			                  Arrays.hashCode(configuration),
			                  done,
			                  configurationChecksum,
			                  successfully,
			                  configurationChecksumType,
			                  finishedTime,
			                  errorMessage,
			                  scheduledTime,
			                  configurationName,
			                  accountId,
			                  startTime,
			                  configurationContentType,
			                  infomanSoftwareId,
			                  unitId);
  }

  
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    // An exact class match is required, so an instance of any subclass is never equal to this one.
    if (getClass() != obj.getClass()) return false;
    InfomanUpdate other = (InfomanUpdate) obj;
    
    // configuration is compared by content, so a separately loaded entity with the same bytes is
    // equal.
    return Objects.equal(updateId, other.updateId) 
    		&& Objects.equal(description, other.description)
    		&& Arrays.equals(configuration, other.configuration)
    		&& Objects.equal(done, other.done)
    		&& Objects.equal(configurationChecksum, other.configurationChecksum)
    		&& Objects.equal(successfully, other.successfully)
    		&& Objects.equal(configurationChecksumType, other.configurationChecksumType)
    		&& Objects.equal(finishedTime, other.finishedTime)
    		&& Objects.equal(errorMessage, other.errorMessage)
    		&& Objects.equal(scheduledTime, other.scheduledTime)
    		&& Objects.equal(configurationName, other.configurationName)
    		&& Objects.equal(accountId, other.accountId)
    		&& Objects.equal(startTime, other.startTime)
    		&& Objects.equal(configurationContentType, other.configurationContentType)
    		&& Objects.equal(infomanSoftwareId, other.infomanSoftwareId)
    		&& Objects.equal(unitId, other.unitId);
  }

  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
  	// The configuration array is printed with the array's default identity text, not its bytes.
  	return Objects.toStringHelper(this)
  			.addValue(updateId)
  			.addValue(description)			    
  			.addValue(configuration)     
  			.addValue(done)
  			.addValue(configurationChecksum)
  			.addValue(successfully)
  			.addValue(configurationChecksumType)
  			.addValue(finishedTime)
  			.addValue(errorMessage)
  			.addValue(scheduledTime)	
  			.addValue(configurationName)
  			.addValue(accountId)	
  			.addValue(startTime)
  			.addValue(configurationContentType)
  			.addValue(infomanSoftwareId)
  			.addValue(unitId)
  			.toString();
  }

}
