/*
 * Persists one row of img_layer_mapping, which ties a layer name and a description to an image
 * type and a state model. Each link is mapped twice: once as an int column that the code writes,
 * and once as a lazily loaded ManyToOne on the same column that JPA never inserts or updates. To
 * change a link, set the id field. Equality, hashing and the text form use only the scalar fields,
 * never the related objects.
 */
package de.seldelia.wwt.datamodel.image;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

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

import org.hibernate.annotations.GenericGenerator;

/**
 * Image layer mapping data base entity:
 * <br>
 * <br>The image-layer mapping entity is used for mapping an image type to a state model ID.
 */
@Entity
@Table(name = "img_layer_mapping")
@NamedQueries({
	@NamedQuery(name="ImageLayerMapping.findAll", query="SELECT i FROM ImageLayerMapping i")

})
public class ImageLayerMapping extends AuditEntityBase {

	private static final long serialVersionUID = 5976558147950933918L;

	// The key comes from Hibernate's increment generator, so a new instance keeps 0 here until the
	// entity is persisted.
	@Id
	@Column(name="id")
	@GenericGenerator(name="incrementer", strategy = "increment")
    @GeneratedValue(generator="incrementer")
	@AuditRelevant
	private int id;

	@Column(name = "layer_name")
	@AuditRelevant
	private String layerName;

	@Lob
	@Column(name = "description")
	@AuditRelevant
	private String description;

	@Column(name = "img_type_id")
	private int imageTypeId;
	
	// This mapping shares img_type_id with imageTypeId. Because insertable and updatable are
	// false, the two mappings never both write the column, and imageTypeId is the one that sets
	// it.
	@ManyToOne(targetEntity = ImageType.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "img_type_id", updatable = false, insertable = false)
	@AuditRelevant
	private ImageType imageType;
	
	@Column(name = "state_model_id")
	private int stateModelId;
	
	// Like imageType, this is a read-only, lazily loaded view of the state_model_id column, which
	// is written through stateModelId.
	@ManyToOne(targetEntity = StateModel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "state_model_id", updatable = false, insertable = false)
	@AuditRelevant
	private StateModel stateModel;

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	// The name is the toString text. For example, id 3, layer "base", no description, image type 7
	// and state model 2 give ImageLayerMapping{3, base, null, 7, 2}.
	public String getName() {
		return this.toString();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLayerName() {
		return layerName;
	}

	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getImageTypeId() {
		return imageTypeId;
	}

	public void setImageTypeId(int imageTypeId) {
		this.imageTypeId = imageTypeId;
	}

	public int getStateModelId() {
		return stateModelId;
	}

	public void setStateModelId(int stateModelId) {
		this.stateModelId = stateModelId;
	}

	public ImageType getImageType() {
		return imageType;
	}

	public StateModel getStateModel() {
		return stateModel;
	}

	@Override
	public int hashCode() {
		// Hashing uses the id columns instead of imageType and stateModel, so it never touches the
		// lazy relations. It covers the same five fields as equals, so equal mappings hash alike.
		return Objects.hashCode(id, layerName, description, imageTypeId, stateModelId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ImageLayerMapping other = (ImageLayerMapping) obj;
		return Objects.equal(id, other.id) && Objects.equal(layerName, other.layerName)
				&& Objects.equal(description, other.description) && Objects.equal(imageTypeId, other.imageTypeId)
				&& Objects.equal(stateModelId, other.stateModelId);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).addValue(id).addValue(layerName).addValue(description).addValue(imageTypeId)
				.addValue(stateModelId).toString();
	}

}
