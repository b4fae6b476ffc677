/*
 * Maps one row of table tag_defn, identified by a generated int id and found through its named
 * queries either by name or by the pair of tag id and tag type. Equality, hash and string form all
 * use the same four fields, so two instances with the same id but a different name are not equal.
 */
package de.seldelia.wwt.datamodel.nomo.tag;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * A NoMo tag, known by its tag id and tag type.
 */
@Entity
@Table(name = "tag_defn")
@NamedQueries({
	// Both queries take positional parameters. findByTagIdAndTagType expects the tag id as ?1 and
	// the tag type as ?2, the same order as the two-string constructor.
	@NamedQuery(name = "TagDefn.findByName", query = "SELECT t FROM TagDefn t WHERE t.name = ?1"),
	@NamedQuery(name = "TagDefn.findByTagIdAndTagType", query = "SELECT t FROM TagDefn t WHERE t.tagId = ?1 AND t.tagType = ?2") })
public class TagDefn extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	// Hibernate's increment strategy assigns the highest existing id plus one when the entity is
	// persisted. Until then the field holds 0.
	@AuditRelevant
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "ID")
	private int id;

	@AuditRelevant
	@Column(name = "NAME")
	private String name;

	@AuditRelevant
	@Column(name = "TAG_ID")
	private String tagId;

	@AuditRelevant
	@Column(name = "TAG_TYPE")
	private String tagType;

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagType() {
		return tagType;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	public TagDefn() {
		// Empty
	}

	public TagDefn(int id) {
		this.id = id;
	}

	// Leaves id at 0 and name null, so this instance equals a stored one only if that one also has
	// id 0 and no name.
	public TagDefn(String tagId, String tagType) {
		this.tagId = tagId;
		this.tagType = tagType;
	}

	@Override
	public int hashCode() {
		// The hash covers all four fields, so it changes when the id is assigned on persist or
		// when any setter runs. An instance held in a hash-based collection is then no longer
		// found there.
		return Objects.hashCode(id, name, tagId, tagType);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match: an instance of a subclass is never equal to a TagDefn.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TagDefn other = (TagDefn) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.tagId, other.tagId)
			&& Objects.equal(this.tagType, other.tagType);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.tagId)
			.addValue(this.tagType)
			.toString();
	}
}
