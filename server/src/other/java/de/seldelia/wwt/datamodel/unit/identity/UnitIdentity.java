package de.seldelia.wwt.datamodel.unit.identity;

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
 * Identity data of a unit, keyed by the same UNIT_ID as its UnitModel, so both rows share one id.
 * Instances are held in Hibernate's second-level cache with read-write concurrency.
 */
@Entity
@Table(name = "unit_identity")
@NamedQueries({
    // The airport-map query is an inner join on unitId, so identities without a UnitModel of the
    // same id are left out. The name query can return more than one row, since NAME is not the
    // key.
    @NamedQuery(name = "findUnitIdentityAll",
                query = "SELECT u FROM UnitIdentity u"),
    @NamedQuery(name = "findUnitIdentityByName",
                query = "SELECT u FROM UnitIdentity u WHERE u.name=?1"),
    @NamedQuery(name = "findUnitIdentityAllForAirportmap",
                query = "SELECT u FROM UnitIdentity u, UnitModel m WHERE u.unitId = m.unitId")
 })
@Cache(
    usage = CacheConcurrencyStrategy.READ_WRITE)
public class UnitIdentity extends AuditEntityBase {

    /**
     * generated serialVersionUID
     */
    private static final long serialVersionUID = -7159071212440093702L;

    @AuditRelevant
    @Id
    @Column(name = "UNIT_ID")
    private long unitId;
    
    // UNIT_ID is written only through unitId. This mapping is read-only, so setUnitModel never
    // changes the stored key. optional=false and EAGER mean a model with the same id is expected
    // and is loaded with every identity.
    @OneToOne(targetEntity = UnitModel.class, fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "UNIT_ID", updatable = false, insertable = false)
    private UnitModel unitModel;
    
    @AuditRelevant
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

    /**
     * Kopierkonstruktor, der eine Instanz klont
     * @param other
     *            Instanz, von der die Informationen kopiert werden
     */
    public UnitIdentity(UnitIdentity other) {
        // Field-by-field copy. unitModel ends up as the same object reference, not a copy of the
        // model.
        this.unitId = other.unitId;
        this.pos = other.pos;
        this.imageName = other.imageName;
        this.name = other.name;
        this.unitKind = other.unitKind;
        this.unitModel = other.unitModel;
    }

    /**
     * default constructor
     */
    public UnitIdentity() {
    }

    /**
     * Methode, ueber die die Id der Einheit gelesen werden kann
     */
    @Override
    public Object getPrimaryKey() {
        // Returns the primitive id boxed as a Long.
        return this.getUnitId();
    }

    /**
     * Methode, ueber die die Id der Einheit gelesen werden kann
     * @return Id der Einheit als long
     */
    public long getUnitId() {
        return this.unitId;
    }

    /**
     * Methode, ueber die die Id der Einheit festgelegt werden kann
     * @param id
     *            Wert, den die Id annehmen soll
     */
    public void setUnitId(long id) {
        this.unitId = id;
    }

    /**
     * Methode, ueber die die Position gelesen werden kann
     * @return Position
     */
    public int getPos() {
        return this.pos;
    }

    /**
     * Methode, ueber die die Position festgelegt werden kann
     * @param p
     *            Wert, den die Position annehmen soll
     */
    public void setPos(int p) {
        this.pos = p;
    }

    /**
     * Methode, ueber die der Name des Bildes gelesen werden kann
     * @return Name des Bildes
     */
    public String getImageName() {
        return this.imageName;
    }

    /**
     * Methode, ueber die der Name des Bildes festgelegt werden kann
     * @param n
     *            Wert, den der Name des Bildes annehmen soll
     */
    public void setImageName(String n) {
        this.imageName = n;
    }

    /**
     * Methode, ueber die der Name der Einheit gelesen werden kann
     * @return Name der Einheit
     */
    public String getName() {
        return this.name;
    }

    /**
     * Methode, ueber die der Name der Einheit festgelegt werden kann
     * @param name
     *            Wert, den der Name der Einheit annehmen soll
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Methode, ueber die die Art der Einheit gelesen werden kann
     * @return Art der Einheit
     */
    public String getUnitKind() {
        return this.unitKind;
    }

    /**
     * Methode, ueber die die Art der Einheit festgelegt werden kann
     * @param kind
     *            Wert, den die Art der Einheit annehmen soll
     */
    public void setUnitKind(String kind) {
        this.unitKind = kind;
    }


    /**
     * Getter-Methode für Model zur Verknuepfung
     * @return UnitModel
     */
    public UnitModel getUnitModel() {
        return unitModel;
    }
    
    /**
     * Setter-Methode für Model zur Verknuepfung
     *
     * @param u
     *          UnitModel
     */
    public void setUnitModel(UnitModel u) {
        unitModel = u;
    }
    
    /**
     * Methode, mit der sichergestellt werden kann, dass die Id dieser Instanz gesetzt wurde.
     * @return true, wenn die Id gesetzt wurde, false, wenn nicht
     */
    public boolean idHasBeenSet() {
        // unitId is a primitive long that starts at 0, so 0 stands for "not set". An entity stored
        // with id 0 would also report false.
        if (this.unitId != 0) {
            return true;
        }
        return false;
    }
    
    
    /**
     * Methode zur Information der Daten der UnitIdentity
     * @return String
     */
    @Override
    public String toString() {
        final String TAB = "    ";

        StringBuilder retValue = new StringBuilder();

        // unitModel is not printed. The own fields follow the base class text in alphabetical
        // order.
        retValue.append("UnitIdentity ( ").append(super.toString()).append(TAB).append("imageName = ").
            append(this.imageName).append(TAB).append("name = ").append(this.name).append(TAB).
            append("pos = ").append(this.pos).append(TAB).append("unitId = ").append(this.unitId).
            append(TAB).append("unitKind = ").append(this.unitKind).append(TAB).append(" )");

        return retValue.toString();
    }

    /**
     * Methode hashCode bezogen auf die Entity
     * @return int
     */
    @Override
    public int hashCode() {
        // Uses the same five fields as equals and leaves unitModel out, so equal instances hash
        // alike. All five are mutable. Changing one while the instance is in a hash set or is a
        // map key makes it unfindable there.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((imageName == null) ? 0 : imageName.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + pos;
        // Folds the 64-bit id into 32 bits by XOR of its halves. Example: unitId 4294967297
        // (2^32+1) has 1 in each half, and 1 ^ 1 gives 0.
        result = prime * result + (int) (unitId ^ (unitId >>> 32));
        result = prime * result + ((unitKind == null) ? 0 : unitKind.hashCode());
        return result;
    }

    /**
     * Methode equals bezogen auf die Entity
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // instanceof also accepts subclass instances, unlike the exact class check in
        // UnitPermission.
        if (!(obj instanceof UnitIdentity)) {
            return false;
        }
        UnitIdentity other = (UnitIdentity) obj;
        if (imageName == null) {
            if (other.imageName != null) {
                return false;
            }
        } else if (!imageName.equals(other.imageName)) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (pos != other.pos) {
            return false;
        }
        if (unitId != other.unitId) {
            return false;
        }
        if (unitKind == null) {
            if (other.unitKind != null) {
                return false;
            }
        } else if (!unitKind.equals(other.unitKind)) {
            return false;
        }
        return true;
    }
}
