/*
 * Maps a unit's display identity (position, image name, name and kind) onto the unit_identity
 * table keyed by UNIT_ID, with a required eager one-to-one link to the UnitModel that shares that
 * key. The Hibernate READ_WRITE cache annotation lets instances be served from the second-level
 * cache. Fields marked AuditRelevant are unitId, imageName, name and unitKind; pos and the
 * unitModel link are not. The named queries fetch all rows, one row by unit id or by name, or only
 * rows that have a matching UnitModel through an inner join.
 */
package de.seldelia.wwt.datamodel.unit.identity;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Unit identity stored in the unit_identity table.
 */
@Entity
@Table(name = "unit_identity")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({ @NamedQuery(name = "findUnitIdentityAll", query = "SELECT u FROM UnitIdentity u"),
        @NamedQuery(name = "findUnitIdentityByUnitId", query = "SELECT u FROM UnitIdentity u WHERE u.unitId=?1"),
        @NamedQuery(name = "findUnitIdentityByName", query = "SELECT u FROM UnitIdentity u WHERE u.name=?1"),
        @NamedQuery(name = "findUnitIdentityAllForAirportmap", query = "SELECT u FROM UnitIdentity u, UnitModel m WHERE u.unitId = m.unitId"), })
public class UnitIdentity extends AuditEntityBase {

    private static final long serialVersionUID = -7159071212440093702L;

    // Zero means the id is not yet assigned, as idHasBeenSet reads it.
    @AuditRelevant
    @Id
    @Column(name = "UNIT_ID")
    private long unitId;

    // Loaded eagerly and required. Because UNIT_ID is neither inserted nor updated through this
    // relation, the unitId field alone decides the stored key, and setUnitModel leaves it
    // unchanged.
    @OneToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;

    @Column(name = "POS")
    private int pos;

    @AuditRelevant
    @Column(name = "IMAGE_NAME")
    private String imageName;

    @AuditRelevant
    @Column(name = "NAME")
    private String name;

    @AuditRelevant
    @Column(name = "UNIT_KIND")
    private String unitKind;

    // Copies every field; the UnitModel reference is shared, not duplicated.
    public UnitIdentity(UnitIdentity unitIdentity) {
        this.unitId = unitIdentity.unitId;
        this.pos = unitIdentity.pos;
        this.imageName = unitIdentity.imageName;
        this.name = unitIdentity.name;
        this.unitKind = unitIdentity.unitKind;
        this.unitModel = unitIdentity.unitModel;

    }

    public UnitIdentity() {
        super();
    }

    // Returns the unit id boxed as a Long.
    @Override
    public Object getPrimaryKey() {
        return getUnitId();
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitKind() {
        return unitKind;
    }

    public void setUnitKind(String unitKind) {
        this.unitKind = unitKind;
    }

    public UnitModel getUnitModel() {
        return unitModel;
    }

    public void setUnitModel(UnitModel unitModel) {
        this.unitModel = unitModel;
    }

    // Returns true for any nonzero id, including negative ones; an instance from the no-arg
    // constructor reports false until setUnitId is called.
    public boolean idHasBeenSet() {
        if (this.unitId != 0) {
            return true;
        }
        return false;
    }

    // Leaves out unitModel, matching equals, so two identities with the same column values are
    // equal whichever model object they reference.
    @Override
    public int hashCode() {
        return Objects.hashCode(unitId, pos, imageName, name, unitKind);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        UnitIdentity other = (UnitIdentity) obj;
        // Objects.equal treats two null strings as equal, so unset names or kinds do not break the
        // comparison.
        return Objects.equal(unitId, other.unitId) && Objects.equal(pos, other.pos)
                && Objects.equal(imageName, other.imageName) && Objects.equal(name, other.name)
                && Objects.equal(unitKind, other.unitKind);
    }

    @Override
    public String toString() {
        // Lists values without field names, in the order unitId, pos, imageName, name, unitKind.
        return Objects.toStringHelper(this).addValue(unitId).addValue(pos).addValue(imageName).addValue(name)
                .addValue(unitKind).toString();
    }

}
