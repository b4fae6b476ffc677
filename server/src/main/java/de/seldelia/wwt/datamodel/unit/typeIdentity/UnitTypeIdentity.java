/*
 * Maps one row of the unit_typeidentity table to a persistent object that holds a name, an image
 * type and an image name, and lists the unit models that refer to it. The image type is held twice
 * on the same img_type_id column. The plain imageTypeId is the one JPA writes, and the eagerly
 * loaded ImageType is only read. equals, hashCode and toString work on the same four scalar
 * columns and leave both relations out, so comparing or printing never touches the lazy unitModels
 * list.
 */
package de.seldelia.wwt.datamodel.unit.typeIdentity;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "unit_typeidentity")
@NamedQueries({ @NamedQuery(name = "findUnitTypeIdentityAll", query = "SELECT u FROM UnitTypeIdentity u") })
public class UnitTypeIdentity extends AuditEntityBase implements Serializable {
    
    private static final long serialVersionUID = -9069156186994453867L;
    
    // Hibernate's increment generator assigns the id when the entity is persisted. Until then a
    // new instance keeps the primitive default 0, which idHasBeenSet relies on.
    @AuditRelevant
    @Id
    @Column(name = "ID")
    @GenericGenerator(name = "incrementer", strategy = "increment")
    @GeneratedValue(generator = "incrementer")
    @Equals
    @ToString
    private long id;
    
    @AuditRelevant
    @Column(name = "NAME")
    @Equals
    @ToString
    private String name;
    
    // This column is what gets stored for the image type. A change made only through setImageType
    // is not written, because the relation below shares the column and is neither insertable nor
    // updatable.
    @Column(name = "img_type_id")
    @Equals
    @ToString
    private int imageTypeId;
    
    @AuditRelevant
    @ManyToOne(targetEntity = ImageType.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "img_type_id", updatable = false, insertable = false)
    private ImageType imageType;
    
    @AuditRelevant
    @Column(name = "IMAGE_NAME")
    @Equals
    @ToString
    private String imageName;
    
    // This list is the inverse side of the link owned by UnitModel.unitTypeIdentity and is loaded
    // lazily. Adding to it here writes no foreign key; the link must be set on each UnitModel.
    @AuditRelevant
    @OneToMany(targetEntity = UnitModel.class, mappedBy = "unitTypeIdentity", fetch = FetchType.LAZY)
    private List<UnitModel> unitModels = new ArrayList<UnitModel>();
    
    // Returns the id boxed as a Long, for base-class code that handles keys generically.
    @Override
    public Object getPrimaryKey() {
        return getId();
    }
    
    public long getId() {
        return id;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getImageName() {
        return imageName;
    }
    
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
    
    public List<UnitModel> getUnitModels() {
        return unitModels;
    }
    
    public void setUnitModels(List<UnitModel> unitModels) {
        this.unitModels = unitModels;
    }
    
    // True once the id differs from the default 0, for example after persisting. A stored id of
    // exactly 0 would also report false.
    public boolean idHasBeenSet() {
        return id != 0L;
    }
    
    public int getImageTypeId() {
        return imageTypeId;
    }
    
    public void setImageTypeId(int imageTypeId) {
        this.imageTypeId = imageTypeId;
    }
    
    public ImageType getImageType() {
        return imageType;
    }
    
    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }
    
    // Produces for example "UnitTypeIdentity (id = 3, name = Truck, imageTypeId = 2, imageName =
    // [null])", writing [null] for absent strings.
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UnitTypeIdentity");
        builder.append(" (");
        builder.append("id = ");
        builder.append(id);
        builder.append(", ");
        builder.append("name = ");
        builder.append((name == null) ? "[null]" : name.toString());
        builder.append(", ");
        builder.append("imageTypeId = ");
        builder.append(imageTypeId);
        builder.append(", ");
        builder.append("imageName = ");
        builder.append((imageName == null) ? "[null]" : imageName.toString());
        builder.append(")");
        return builder.toString();
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UnitTypeIdentity other = (UnitTypeIdentity) o;
        // Fields are compared in the same order they are hashed below. Two entities that differ
        // only in imageType or unitModels are equal.
        if (id != other.id) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (imageTypeId != other.imageTypeId) {
            return false;
        }
        if (imageName == null) {
            if (other.imageName != null) {
                return false;
            }
        } else if (!imageName.equals(other.imageName)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // XOR of the high and low 32 bits folds the long into an int the way Long.hashCode does.
        // For example, id 5 gives 5, so this step yields 31 * 1 + 5 = 36.
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + imageTypeId;
        result = prime * result + ((imageName == null) ? 0 : imageName.hashCode());
        return result;
    }
}
