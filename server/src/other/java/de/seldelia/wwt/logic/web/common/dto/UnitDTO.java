/*
 * Data transfer wrapper around a unit's model, identity and type identity, reading unit properties
 * from those three objects. The constructors replace any missing part with a placeholder, so a DTO
 * built from nulls stands for an "all" group with unit id 0, which getUnitId and getPrimaryKey
 * report as null. Ordering compares raw unit ids.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IDTOAttachable;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;

public class UnitDTO extends DTOBase implements Comparable<UnitDTO>, IDTOAttachable, IUnitContainer {

    private static final long serialVersionUID = -5186708037934266373L;

    /**
     * unitModel database model unit object embedded into DTO object
     */
    protected UnitModel unitModel;

    /**
     * unitIdentity database model for properties of unit which can be dynamically altered
     */
    protected UnitIdentity unitIdentity;

    /**
     * unitTypeIdentity database model for properties of unitType
     */
    protected UnitTypeIdentity unitTypeIdentity;


    /**
     * Copy constructor; a null source is accepted and yields the same placeholder DTO as passing
     * three nulls.
     */
    public UnitDTO(UnitDTO unitDTO) {
        this(
                unitDTO == null ? null : unitDTO.getUnitModel(),
                unitDTO == null ? null : unitDTO.getUnitIdentity(),
                unitDTO == null ? null : unitDTO.getUnitTypeIdentity());
    }

    public UnitDTO(UnitModel unitModel, UnitIdentity unitIdentity, UnitTypeIdentity unitTypeIdentity) {
        // The placeholder id 0 is what getUnitId later turns into null.
        if (unitModel == null) {
            unitModel = new UnitModel();
            unitModel.setUnitId(0L);
        }
        if (unitIdentity == null) {
            unitIdentity = new UnitIdentity();
            unitIdentity.setName("all"); //$NON-NLS-1$
            unitIdentity.setImageName("symbol.group.Folder"); //$NON-NLS-1$
        }
        // After these defaults none of the three fields is null once construction ends, unless a
        // setter later stores null.
        if (unitTypeIdentity == null) unitTypeIdentity = new UnitTypeIdentity();

        this.unitTypeIdentity = unitTypeIdentity;
        this.unitModel = unitModel;
        this.unitIdentity = unitIdentity;
    }

    public UnitDTO copy() {
        // Returns a new DTO that refers to the same model, identity and type identity objects, not
        // duplicates of them.
        return getUnit();
    }

    // Setter/Getter -------------------------------------------------------------------------------

    public UnitModel getUnitModel() {
        return unitModel;
    }

    public void setUnitModel(UnitModel unitModel) {
        this.unitModel = unitModel;
    }

    // Associations to UnitIdentity ----------------------------------------------------------------

    public UnitIdentity getUnitIdentity() {
        return this.unitIdentity;
    }

    public void setUnitIdentity(UnitIdentity unitIdentity) {
        this.unitIdentity = unitIdentity;
    }

    @Override
    public UnitDTO getUnit() {
        return new UnitDTO(unitModel, unitIdentity, unitTypeIdentity);
    }

    // properties of unitModel ---------------------------------------------------------------------

    public Long getUnitId() {
        // Maps the placeholder id 0 to null; a DTO built from nulls returns null here, while one
        // with id 42 returns 42.
        return unitModel.getUnitId() == 0 ? null : unitModel.getUnitId();
    }

    // properties of unitIdentity ------------------------------------------------------------------

    public String getUnitName() {
        return unitIdentity.getName();
    }

    // properties of unitTypeIdentity --------------------------------------------------------------

    public UnitTypeIdentity getUnitTypeIdentity() {
        return unitTypeIdentity;
    }

    public String getUnitTypeName() {
        // The type name is only reported for basic units; a non-basic unit gives an empty string.
        return isBasic() ? unitTypeIdentity.getName() : "";
    }

    public boolean isBasic() {
        return unitModel.getBasic();
    }

    public String getImage() {
        String imageName = getUnitIdentity().getImageName();
        // Falls back to the type's image when the unit's own image name is null or empty.
        if (imageName == null || imageName.equals(""))
            imageName = getUnitTypeIdentity().getImageName();
        return imageName;
    }

    public boolean isDeleted() {
        return getUnitModel().getDeleted();
    }

    // comparable ----------------------------------------------------------------------------------

    @Override
    public int compareTo(UnitDTO o) {
        // A null argument ranks below this DTO; otherwise ids compare numerically, so the
        // placeholder with id 0 sorts before units with positive ids.
        if (o == null) return 1;
        return Long.compare(this.unitModel.getUnitId(), o.unitModel.getUnitId());
    }

    public Object getPrimaryKey() {
        // Null for the placeholder DTO, since this delegates to getUnitId.
        return getUnitId();
    }

}
