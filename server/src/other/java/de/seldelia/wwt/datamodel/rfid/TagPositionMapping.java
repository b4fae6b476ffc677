/*
 * Maps one row of table tag_position_mapping to a JPA entity holding a tag name, two integer
 * values longMsec and latMsec, and a description under a generated id. The named queries load
 * every mapping or those whose tagName equals the first parameter. Entities are cached by
 * Hibernate in read-write mode. The copy constructor, equals and toString cover all five fields,
 * while hashCode leaves out tagName.
 */
package de.seldelia.wwt.datamodel.rfid;

import de.seldelia.util.jpa.entity.EntityBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "tag_position_mapping")
@NamedQueries({
		@NamedQuery(name = "findTagPositionMappingAll", query = "SELECT o FROM TagPositionMapping o"),
		@NamedQuery(name = "findTagPositionMappingByName", query = "SELECT u FROM TagPositionMapping u WHERE u.tagName = ?1") })
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class TagPositionMapping extends EntityBase {

	// Copies every field, including tagId, so the copy has the same primary key as the source and
	// compares equal to it.
	public TagPositionMapping(TagPositionMapping tagPositionMapping) {
		this.tagId = tagPositionMapping.tagId;
		this.tagName = tagPositionMapping.tagName;
		this.longMsec = tagPositionMapping.longMsec;
		this.latMsec =tagPositionMapping.latMsec;
		this.description = tagPositionMapping.description;
	}

	private static final long serialVersionUID = -1450059548001453313L;

	// Hibernate's increment generator assigns ids by counting up from the highest value it has
	// seen.
	@Id
	@Column(name = "TAG_ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	private long tagId;
	
	@Column (name = "TAG_NAME")
	private String tagName;

	@Column(name = "LONG_MSEC")
	private int longMsec;
	
	@Column(name = "LAT_MSEC")
	private int latMsec;
	
	@Column(name = "DESCRIPTION")
	private String description;

	/**
	 * Empty constructor for JPA reflection processor.
	 */
	public TagPositionMapping() {
	}

	// Returns the same value as getTagName.
	public String getName() {
		return tagName;
	}
	
	@Override
	public Object getPrimaryKey() {
		return this.tagId;
	}

	public long getTagId() {
		return tagId;
	}

	public int getLongMsec() {
		return longMsec;
	}

	public void setLongMsec(int longMsec) {
		this.longMsec = longMsec;
	}

	public int getLatMsec() {
		return latMsec;
	}

	public void setLatMsec(int latMsec) {
		this.latMsec = latMsec;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	
	
	@Override
	public String toString() {
        final String TAB = "    ";
        
        StringBuilder retValue = new StringBuilder();
        
        retValue.append("TagPositionMapping ( ")
            .append(super.toString()).append(TAB)
            .append("description = ").append(description).append(TAB)
            .append("latMsec = ").append(latMsec).append(TAB)
            .append("longMsec = ").append(longMsec).append(TAB)
            .append("tagId = ").append(tagId).append(TAB)
            .append("tagName = ").append(tagName).append(TAB)
            .append(" )");
        
        return retValue.toString();
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + latMsec;
		result = prime * result + longMsec;
		// Folds the 64-bit id into an int by XOR-ing its high and low halves: for tagId =
		// 4294967297 (2^32 + 1) both halves are 1, so this term adds 0.
		result = prime * result + (int) (tagId ^ (tagId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// instanceof also accepts subclasses of TagPositionMapping as equal candidates.
		if (!(obj instanceof TagPositionMapping))
			return false;
		TagPositionMapping other = (TagPositionMapping) obj;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		// tagName takes part in equality although hashCode leaves it out. The hash contract still
		// holds, because equal objects also agree on every field that hashCode uses.
		if(tagName == null) {
			if(other.tagName != null)
				return false;
		}
		else if(!tagName.equals(other.tagName))
			return false;
		if (latMsec != other.latMsec)
			return false;
		if (longMsec != other.longMsec)
			return false;
		if (tagId != other.tagId)
			return false;
		return true;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
}
