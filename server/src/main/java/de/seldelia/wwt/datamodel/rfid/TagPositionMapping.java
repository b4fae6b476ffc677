package de.seldelia.wwt.datamodel.rfid;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Entity class mapping an RFID tag to a position
 */
@Entity
@Table(name = "tag_position_mapping")
@NamedQueries({
		// Queries are looked up by these exact names. The ByName query matches tagName exactly,
		// the same value getName returns.
		@NamedQuery(name = "findTagPositionMappingAll", query = "SELECT o FROM TagPositionMapping o"),
		@NamedQuery(name = "findTagPositionMappingByName", query = "SELECT u FROM TagPositionMapping u WHERE u.tagName = ?1")})

public class TagPositionMapping extends EntityBase {

	private static final long serialVersionUID = -1450059548001453313L;

	// Hibernate's increment strategy assigns the highest existing id plus one when the entity is
	// persisted. Before that the id is 0.
	@Id
	@Column(name = "TAG_ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long tagId;

	@Column(name = "TAG_NAME")
	private String tagName;

	@Column(name = "LONG_MSEC")
	private int longMsec;

	@Column(name = "LAT_MSEC")
	private int latMsec;

	@Column(name = "DESCRIPTION")
	private String description;
	
	/** Copy constructor from other instance of this entity
	 * 
	 * @param tagPositionMapping instance of TagPositionMapping to be cloned into this instance
	 */
	public TagPositionMapping(TagPositionMapping tagPositionMapping) {
		tagId         = tagPositionMapping.tagId;
		tagName       = tagPositionMapping.tagName;
		longMsec      = tagPositionMapping.longMsec;
		latMsec       = tagPositionMapping.latMsec;
		description	  = tagPositionMapping.description;
	}

	public TagPositionMapping(){
		
	}

	/**
	 * The name of this entity is its tag_name attribute
	 * 
	 * @return the tag name
	 */
	public String getName() {
		return this.tagName;
	}
	
	/**
	 * the tag_id represents primary key for this entity
	 * 
	 * @see de.seldelia.util.jpa.entity.EntityBase#getPrimaryKey()
	 */
	@Override
	public Object getPrimaryKey() {
		// The long id is returned boxed as a Long.
		return this.tagId;
	}
	
	/**
	 * Method to provide access to the primary key of this entity
	 * @return the tagId
	 */
	public long getTagId() {
		return tagId;
	}
	
	/**
	 * @return the longMsec
	 */
	public int getLongMsec() {
		return longMsec;
	}

	/**
	 * @param longMsec the longMsec to set
	 */
	public void setLongMsec(int longMsec) {
		this.longMsec = longMsec;
	}

	/**
	 * @return the latMsec
	 */
	public int getLatMsec() {
		return latMsec;
	}

	/**
	 * @param latMsec the latMsec to set
	 */
	public void setLatMsec(int latMsec) {
		this.latMsec = latMsec;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#hashCode()
	 */
	@Override
	public int hashCode() {
		// tagId is included and is assigned on persist, so the hash changes at that point. tagName
		// is left out, so mappings that differ only in name count as equal even though toString
		// shows the name.
		return Objects.hashCode(description, latMsec, longMsec, tagId);
	}

	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TagPositionMapping other = (TagPositionMapping) obj;
		return Objects.equal(description, other.description) && Objects.equal(latMsec, other.latMsec) && Objects.equal(longMsec, other.longMsec) && Objects.equal(tagId, other.tagId);
	}

	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#toString()
	 */
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
					.addValue(description)
					.addValue(latMsec)
					.addValue(longMsec)
					.addValue(tagId)
					.addValue(tagName)
					.toString();
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
	public String getTagName() {
		return this.tagName;
	}
	
}
