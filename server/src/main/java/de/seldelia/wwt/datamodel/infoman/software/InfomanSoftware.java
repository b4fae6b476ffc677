/*
 * Maps a software image and its metadata to infoman_software, storing the image as a lazily
 * fetched BLOB. setSoftware wraps the given bytes in a SerialBlob, and getSoftware reads the whole
 * BLOB back on each call, so callers only ever handle byte arrays. The update list is the inverse
 * side of InfomanUpdate.infomanSoftware and cascades every operation to those updates. The second
 * named query returns only the metadata columns, for listings that must not load the BLOB.
 */
package de.seldelia.wwt.datamodel.infoman.software;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;

import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.sql.rowset.serial.SerialBlob;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "infoman_software")
@NamedQueries({
  @NamedQuery(name = "findInfomanSoftwareAll", 
              query = "SELECT s " +
              		"FROM InfomanSoftware s"),
  @NamedQuery(name = "findInfomanSoftwareAllWithoutDataBlob", 
              query = "SELECT s.softwareId, s.versionName, s.description, s.checksumType, s.checksum, s.softwareContentType, s.softwareFilename " +
                      "FROM InfomanSoftware s"),
})

public class InfomanSoftware extends EntityBase {
	
	private static final Log log = LogFactory.getLog(InfomanSoftware.class);
	// Serves as the column length of the BLOB, so the schema allows the largest size an int can
	// express.
	@Transient
	private static final int BLOB_SIZE = Integer.MAX_VALUE;
	
	@Id
    @Column(name="SOFTWARE_ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long softwareId;
	
	@Column(name="DESCRIPTION")
	private String description;

	@Column(name="SOFTWARE_CONTENT_TYPE")
	private String softwareContentType;
	
	@Column(name="CHECKSUM")
	private String checksum;

	
	@Column(length = BLOB_SIZE)
    @Lob
    @Basic(fetch=FetchType.LAZY)
	private Blob software;
	
	@Column(name="VERSION_NAME")
	private String versionName;
	
	@Column(name="CHECKSUM_TYPE")
	private String checksumType;
	
	@Column(name="SOFTWARE_FILENAME")
	private String softwareFilename;

	// The update side owns this relation. With CascadeType.ALL, persisting, merging or removing a
	// software does the same to the updates in this list, so removing a software also removes its
	// updates.
	@OneToMany(targetEntity = InfomanUpdate.class, mappedBy = "infomanSoftware", cascade = { CascadeType.ALL }, fetch = FetchType.LAZY )
    private List<InfomanUpdate> infomanUpdates = new ArrayList<InfomanUpdate>();

    
	private static final long serialVersionUID = 1L;
	

  // Copies all fields. The BLOB and the update list are shared with the source rather than
  // duplicated, so adding to either instance's list changes both.
  public InfomanSoftware(InfomanSoftware infomanSoftware)
  {
    log.trace("Constructor InfomanSoftware(InfomanSoftware infomanSoftware) called");
    softwareId = infomanSoftware.softwareId;
    description = infomanSoftware.description;
    softwareContentType = infomanSoftware.softwareContentType;
    checksum = infomanSoftware.checksum;
    software = infomanSoftware.software;
    versionName = infomanSoftware.versionName;
    checksumType = infomanSoftware.checksumType;
    softwareFilename = infomanSoftware.softwareFilename;
    infomanUpdates = infomanSoftware.infomanUpdates;
  }

	public InfomanSoftware() {
	}
	
	// Uses the version name as the display name.
	public String getName() {
		return this.versionName;
	}

	@Override
	public Object getPrimaryKey() {
		return this.softwareId;
	}


	public long getSoftwareId() {
		return this.softwareId;
	}


	public String getDescription() {
		return this.description;
	}

	
	public void setDescription(String description) {
		this.description = description;
	}
	
	
	public String getSoftwareContentType() {
		return this.softwareContentType;
	}	
	
	
	public void setSoftwareContentType(String softwareContentType) {
		this.softwareContentType = softwareContentType;
	}
	
	
	// Returns the same value as getSoftwareContentType under a second name; getFilename below does
	// the same for the file name.
	public String getContentType() {
		return this.softwareContentType;
	}


	public String getChecksum() {
		return this.checksum;
	}

	
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	
	
	// Reads the whole BLOB into a new array on every call. JDBC positions start at 1. Returns an
	// empty array, never null, when there is no BLOB; a failed read throws an IllegalStateException.
	public byte[] getSoftware() {
		log.trace("getSoftware()");
		
		try {
			if (this.software != null)
				return this.software.getBytes(1, (int) this.software.length());
		} catch (SQLException e) {
			log.error("runs into", e);
			throw new IllegalStateException("Could not read software content", e);
		}
		
		return new byte[0];
	}
	

	public void setSoftware(byte[] software) {
		log.trace("setSoftware()");
		// a SerialBlob, unlike Hibernate's BlobProxy, travels to and from remote callers
		try {
			this.software = new SerialBlob(software);
		} catch (SQLException e) {
			// A failed wrap is only logged, and the field then keeps its previous BLOB.
			log.error("runs into", e);
		}
	}
	

	public String getVersionName() {
		return this.versionName;
	}
	
	
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	
	public String getChecksumType() {
		return this.checksumType;
	}
	
	
	public void setChecksumType(String checksumType) {
		this.checksumType = checksumType;
	}
	

	public String getSoftwareFilename() {
		return this.softwareFilename;
	}
	
	public String getFilename() {
		return this.softwareFilename;
	}
	

	public void setSoftwareFilename(String softwareFilename) {
		this.softwareFilename = softwareFilename;
	}
	

	public List<InfomanUpdate> getInfomanUpdates() {
		return this.infomanUpdates;
	}
	

	public void setInfomanUpdates(List<InfomanUpdate> infomanUpdates) {
		this.infomanUpdates = infomanUpdates;
	}
	

	// ************************************************
	// Standard methods which have to be implemented 
	// ************************************************
  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
	  // Uses only the seven scalar columns; the BLOB and the lazy update list are left out, so
	  // hashing never touches either. Equal objects still hash equally, because equals compares a
	  // superset of these fields.
	  return Objects.hashCode(checksum,
	                          checksumType,
	                          description,
	                          softwareContentType,
	                          softwareFilename,
	                          softwareId,
	                          versionName);
  }

  
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    InfomanSoftware other = (InfomanSoftware) obj;

    // Compares the same columns as hashCode, plus the BLOB through Blob.equals; the update list is
    // never compared, so it is not loaded here.
    return Objects.equal(checksum, other.checksum)
            && Objects.equal(checksumType, other.checksumType)
            && Objects.equal(description, other.description)
            && Objects.equal(software, other.software)
            && Objects.equal(softwareContentType, other.softwareContentType)
            && Objects.equal(softwareFilename, other.softwareFilename)
            && Objects.equal(softwareId, other.softwareId)
            && Objects.equal(versionName, other.versionName);
  }

  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
  	// Includes the BLOB object's own toString rather than its bytes.
  	return Objects.toStringHelper(this)
  	        .addValue(checksum)
            .addValue(checksumType)
            .addValue(description)
            .addValue(software)
            .addValue(softwareContentType)
            .addValue(softwareFilename)
            .addValue(softwareId)
            .addValue(versionName)
            .toString();
  }
}
