package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

/**
 * dto combining unit model, unit identity and unit type identity
 */

public class UnitDTO extends DTOBase implements Comparable<UnitDTO>,
                                    IDTOAttachable, IUnitContainer {

    private static final long serialVersionUID = -5186708037934266373L;

    protected UnitModel unitModel;
    protected UnitIdentity unitIdentity;
    protected UnitTypeIdentity unitTypeIdentity;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((unitIdentity == null) ? 0 : unitIdentity.hashCode());
        result = prime * result
                + ((unitModel == null) ? 0 : unitModel.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        UnitDTO other = (UnitDTO) obj;
        if (unitIdentity == null) {
            if (other.unitIdentity != null) {
                return false;
            }
        }
        else if (!unitIdentity.equals(other.unitIdentity)) {
            return false;
        }

        if (unitModel == null) {
            if (other.unitModel != null) {
                return false;
            }
        }
        else if (!unitModel.equals(other.unitModel)) {
            return false;
        }

        return true;
    }

    public UnitDTO(UnitDTO other) {
        // A null source yields the same placeholder unit as passing three nulls.
        this(other == null ? null : other.getUnitModel(), other == null ? null
                : other.getUnitIdentity(), other == null ? null : other
                .getUnitTypeIdentity());
    }

    /**
     * @param unitModel
     * @param unitIdentity
     * @param unitTypeIdentity
     */
    public UnitDTO(UnitModel unitModel, UnitIdentity unitIdentity,
            UnitTypeIdentity unitTypeIdentity) {
        super();

        // Null parts are replaced by placeholders: a model with unit id 0, which getUnitId reports
        // as null, an identity named "all" with a folder image, and an empty type identity. This
        // means the fields are never null right after construction.
        if (unitModel == null) {
            unitModel = new UnitModel();
            unitModel.setUnitId(0L);
        }
        if (unitIdentity == null) {
            unitIdentity = new UnitIdentity();
            unitIdentity.setName("all");
            unitIdentity.setImageName("symbol.group.Folder");
        }
        if (unitTypeIdentity == null) {
            unitTypeIdentity = new UnitTypeIdentity();
        }
        this.unitTypeIdentity = unitTypeIdentity;
        this.unitModel = unitModel;
        this.unitIdentity = unitIdentity;
    }

    /**
     * @return copy of this
     */
    public UnitDTO copy() {
        // The copy is a new wrapper around the same model, identity and type identity objects, so
        // changes made to those objects show in both.
        return getUnit();
    }

    /**
     * @return the unitModel
     */
    public UnitModel getUnitModel() {
        return unitModel;
    }

    /**
     * @param unitModel
     *            the unitModel to set
     */
    public void setUnitModel(UnitModel unitModel) {
        this.unitModel = unitModel;
    }

    /**
     * @return the unitIdentity
     */
    public UnitIdentity getUnitIdentity() {
        return unitIdentity;
    }

    /**
     * @param unitIdentity
     *            the unitIdentity to set
     */
    public void setUnitIdentity(UnitIdentity unitIdentity) {
        this.unitIdentity = unitIdentity;
    }

    /**
     * @return new dto with the same model, identity and type identity
     */
    public UnitDTO getUnit() {
        return new UnitDTO(this.unitModel, this.unitIdentity,
                this.unitTypeIdentity);
    }

    /**
     * returns the unitId
     * 
     * @return the unitId, null if it is 0
     */
    public Long getUnitId() {
        // Id 0 marks the placeholder unit and is returned as null.
        return unitModel.getUnitId() == 0 ? null : unitModel.getUnitId();
    }

    /**
     * returns the name of the unit
     * 
     * @return the name of the unit
     */
    public String getUnitName() {
        return unitIdentity.getName();
    }

    /**
     * @return the unitTypeIdentity
     */
    public UnitTypeIdentity getUnitTypeIdentity() {
        return unitTypeIdentity;
    }

    public String getUnitTypeName() {
        // Units that are not basic, such as group titles, report an empty type name.
        return isBasic() ? unitTypeIdentity.getName() : "";
    }

    /**
     * tells if it is a finite unit in the hierarchy or some group title
     *
     * @return true if unit can be part of a group
     */
    public boolean isBasic() {
        return unitModel.getBasic();
    }

    /**
     * @return image name of unit identity/type
     */
    public String getImage() {
        String imageName = getUnitIdentity().getImageName();
        // Falls back to the type's image when the identity has none.
        if (imageName == null || imageName.equals("")) {
            imageName = getUnitTypeIdentity().getImageName();
        }
        return imageName;
    }

    /**
     * @return image name without its dotted prefix, with .gif appended
     */
    public String getUnitIconFileName() {
        String imageName = getImage();
        if (imageName == null) {
            imageName = "";
        }
        if (!imageName.equals("")) {
            // Keeps only the part after the last dot, e.g. "symbol.group.Folder" gives
            // "Folder.gif". Without a dot, lastIndexOf returns -1 and the whole name is kept.
            int index = imageName.lastIndexOf(".");
            imageName = imageName.substring(index + 1, imageName.length());
        }
        return imageName.concat(".gif");
    }

    public String getUnitIconURL() {
        String url = "";

        // Basic units and groups take their 16-pixel icons from different folders.
        if (isBasic()) {
            url = "images/units/16/" + getUnitIconFileName();
        }
        else {
            url = "images/groups/16/" + getUnitIconFileName();
        }

        return url;
    }

    public boolean isDeleted() {
        return getUnitModel().getDeleted();
    }

    @Override
    public int compareTo(UnitDTO o) {
        // A null argument counts as smaller than this unit; otherwise units are ordered by unit
        // id.
        if (o == null) {
            return 1;
        }
        return Long.compare(this.unitModel.getUnitId(), o.unitModel.getUnitId());
    }

    public Object getPrimaryKey() {
        return this.getUnitId();
    }
}
