/*
 * Stores one software package per infoman_software row: version name, description, checksum and
 * its type, content type, file name and the binary itself as a lazily loaded Blob. Callers hand in
 * and read back plain byte arrays, and the entity converts them to and from the Blob inside
 * setSoftware and getSoftware. The rows are linked to InfomanUpdate entities through a one-to-many
 * list that is owned by the update side and cascades every operation. The two named queries let
 * callers list packages either with the binary or as bare column values without it.
 */
package de.seldelia.wwt.datamodel.infoman.software;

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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Hibernate;
import org.hibernate.annotations.GenericGenerator;

/**
 * The persistent class for the infoman_software database table.
 *
 */
@Entity
@Table(name = "infoman_software")
@NamedQueries({
	// The second query returns Object[] rows rather than entities, holding seven columns in the
	// order listed, so callers can read positions 0 to 6 without pulling the Blob.
	@NamedQuery(name = "findInfomanSoftwareAll", query = "SELECT s FROM InfomanSoftware s")
		, @NamedQuery(name = "findInfomanSoftwareAllWithoutDataBlob", query = "SELECT s.softwareId, s.versionName, s.description, s.checksumType, s.checksum, s.softwareContentType, s.softwareFilename FROM InfomanSoftware s")
	})
public class InfomanSoftware extends EntityBase {
	
	// Used only as the column length of the software Blob, so the mapped column is declared at the
	// largest int size.
	@Transient
	private final static int BLOB_SIZE = Integer.MAX_VALUE;
	
	// Ids come from Hibernate's increment strategy, which counts up in memory from the highest
	// SOFTWARE_ID it finds in the table.
	@Id
	@Column(name="SOFTWARE_ID")
	@GenericGenerator(name="incrementer", strategy="increment")
	@GeneratedValue(generator="incrementer")
	private long softwareId;

	@Column(name="DESCRIPTION")
	private String description;

	@Column(name="SOFTWARE_CONTENT_TYPE")
	private String softwareContentType;

	@Column(name="CHECKSUM")
	private String checksum;

	// Declared lazy so that listing packages does not have to load the binary; the bytes are read
	// only when getSoftware is called.
	@Column(length=BLOB_SIZE)
    @Lob
    @Basic(fetch = FetchType.LAZY)
	private Blob software;

	@Column(name="VERSION_NAME")
	private String versionName;

	@Column(name="CHECKSUM_TYPE")
	private String checksumType;

	@Column(name="SOFTWARE_FILENAME")
	private String softwareFilename;

	//bi-directional one-to-many association to InfomanUpdate
	@OneToMany(targetEntity=InfomanUpdate.class, mappedBy = "infomanSoftware", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<InfomanUpdate> infomanUpdates = new ArrayList<InfomanUpdate>();

	// The copy shares the source's Blob object and update list rather than duplicating them, and
	// it keeps the same softwareId, so both objects map to the same row and compare equal until
	// one is changed.
	private static final long serialVersionUID = 1L;

	private static final Log log = LogFactory.getLog(InfomanSoftware.class);
	
	
    /* ----------------------------------------------------------------------- */
    /* --- Constructor ----------------------------------------------------- */
    /* ----------------------------------------------------------------------- */
    
	public InfomanSoftware(InfomanSoftware infomanSoftware) {
		log.trace("Constructor InfomanSoftware(InfomanSoftware infomanSoftware) called");
		this.softwareId = infomanSoftware.softwareId;
		this.description = infomanSoftware.description;
		this.softwareContentType = infomanSoftware.softwareContentType;
		this.checksum = infomanSoftware.checksum;
		this.software = infomanSoftware.software;
		this.versionName = infomanSoftware.versionName;
		this.checksumType = infomanSoftware.checksumType;
		this.softwareFilename = infomanSoftware.softwareFilename;
		this.infomanUpdates = infomanSoftware.infomanUpdates;
	}

    public InfomanSoftware() {
    }

    
    /* ----------------------------------------------------------------------- */
    /* --- Getter and Setter ----------------------------------------------------- */
    /* ----------------------------------------------------------------------- */
    
	public String getName() {
		// The version name doubles as the display name.
		return this.versionName;
	}

	@Override
	public Object getPrimaryKey() {
		// Returns the long id boxed as a Long.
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

	// Same value as getSoftwareContentType, under a second name.
	public String getContentType() {
		return this.softwareContentType;
	}

	public String getChecksum() {
		return this.checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}


	// JDBC blob positions start at 1. A null blob gives an empty array; a failed read throws an
	// IllegalStateException.
	public byte[] getSoftware() {
		log.trace("getSoftware()");
		try {
			if(software != null) {
				return software.getBytes(1L, (int)software.length());				
			}
		} catch (SQLException e) {
			log.error("runs into", e);
			throw new IllegalStateException("Could not read software content", e);
		}
		return new byte[0];
	}

	public void setSoftware(byte[] software) {
		log.trace("setSoftware()");
		// Each call replaces the whole Blob with a new one built from the given bytes; nothing is
		// appended.
		this.software = Hibernate.createBlob(software);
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

	// Same value as getSoftwareFilename, under a second name.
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
	
    
    /* ----------------------------------------------------------------------- */
    /* --- Others ----------------------------------------------------- */
    /* ----------------------------------------------------------------------- */
    
	@Override
    public String toString()
    {
        // The Blob and the update list are left out, so printing never reads the binary or loads
        // the lazy association.
        final String TAB = "    ";
        
        StringBuilder retValue = new StringBuilder();
        
        retValue.append("InfomanSoftware ( ")
            .append(super.toString()).append(TAB)
            .append("checksum = ").append(this.checksum).append(TAB)
            .append("checksumType = ").append(this.checksumType).append(TAB)
            .append("description = ").append(this.description).append(TAB)
            .append("softwareContentType = ").append(this.softwareContentType).append(TAB)
            .append("softwareFilename = ").append(this.softwareFilename).append(TAB)
            .append("softwareId = ").append(this.softwareId).append(TAB)
            .append("versionName = ").append(this.versionName).append(TAB)
            .append(" )");
    
        return retValue.toString();
    }
	
	// Hashes every field that equals compares except the update list, so objects that are equal
	// still get equal hashes.
	@Override
    public int hashCode()
    {
		log.trace("hashCode()");
		
        final int prime = 31;
        int result = 1;
        result = prime * result + ((checksum == null) ? 0 : checksum.hashCode());
        result = prime * result + ((checksumType == null) ? 0 : checksumType.hashCode());
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((software == null) ? 0 : software.hashCode());
        result = prime * result + ((softwareContentType == null) ? 0 : softwareContentType.hashCode());
        result = prime * result + ((softwareFilename == null) ? 0 : softwareFilename.hashCode());
        // Folds the 64-bit id into an int by XORing its high and low halves: an id of 5 gives 5,
        // while an id of 2^32 gives 1.
        result = prime * result + (int) (softwareId ^ (softwareId >>> 32));
        result = prime * result + ((versionName == null) ? 0 : versionName.hashCode());
        return result;
    }
    
	// Compares every field, including the update list and the Blob through their own equals
	// methods; an exact class match is required, so an instance of a subclass never equals a plain
	// InfomanSoftware.
	@Override
    public boolean equals(Object obj)
    {
		log.trace("equals(Object obj)");
		
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        InfomanSoftware other = (InfomanSoftware) obj;
        if (checksum == null)
        {
            if (other.checksum != null)
                return false;
        }
        else if (!checksum.equals(other.checksum))
            return false;
        if (checksumType == null)
        {
            if (other.checksumType != null)
                return false;
        }
        else if (!checksumType.equals(other.checksumType))
            return false;
        if (description == null)
        {
            if (other.description != null)
                return false;
        }
        else if (!description.equals(other.description))
            return false;
        if (infomanUpdates == null)
        {
            if (other.infomanUpdates != null)
                return false;
        }
        else if (!infomanUpdates.equals(other.infomanUpdates))
            return false;
        if (software == null)
        {
            if (other.software != null)
                return false;
        }
        else if (!software.equals(other.software))
            return false;
        if (softwareContentType == null)
        {
            if (other.softwareContentType != null)
                return false;
        }
        else if (!softwareContentType.equals(other.softwareContentType))
            return false;
        if (softwareFilename == null)
        {
            if (other.softwareFilename != null)
                return false;
        }
        else if (!softwareFilename.equals(other.softwareFilename))
            return false;
        if (softwareId != other.softwareId)
            return false;
        if (versionName == null)
        {
            if (other.versionName != null)
                return false;
        }
        else if (!versionName.equals(other.versionName))
            return false;
        return true;
    }
}
