/*
 * Maps rows of img_type_defn to entities with an id, a name, a description and a lazily loaded
 * list of layer mappings. The mapping side owns that link, and equality ignores it.
 */
package de.seldelia.wwt.datamodel.image;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Type of the images a unit type is shown with; its layer mappings map it to state models.
 */
@Entity
@Table(name = "img_type_defn")
@NamedQueries({
	// The second query, ImageType.findByName, takes no parameter and returns every row sorted by
	// name.
	@NamedQuery(name = "ImageType.findAll", query = "SELECT i FROM ImageType i"),
	@NamedQuery(name = "ImageType.findByName", query = "SELECT i FROM ImageType i ORDER BY i.name") })
public class ImageType extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	// Hibernate's increment strategy assigns the highest existing id plus one; setId can still
	// overwrite it.
	@Id
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@Column(name = "id")
	@AuditRelevant
	private int id;

	@AuditRelevant
	@Column(name = "name")
	private String name;

	@AuditRelevant
	@Column(name = "description")
	private String description;

	// ImageLayerMapping.imageType owns this link, so adding to this list alone does not persist
	// it. The list starts empty, so a new instance never returns null here.
	@OneToMany(targetEntity = ImageLayerMapping.class, mappedBy = "imageType", fetch = FetchType.LAZY)
	private List<ImageLayerMapping> imageLayerMappings = new ArrayList<ImageLayerMapping>();

	public ImageType() {
		// Empty
	}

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	// Returns the field itself, so callers change this entity's list directly.
	public List<ImageLayerMapping> getImageLayerMappings() {
		return imageLayerMappings;
	}

	// The id is hashed, so the value changes once an id is assigned.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, name, description);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class match is required, so a subclass instance, a runtime proxy included, is
		// never equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ImageType other = (ImageType) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.description, other.description);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.name)
			.addValue(this.description)
			.toString();
	}
}
