/*
 * Maps one row of measurement_type as a JPA entity with a name, description, enabled flag and a
 * kind stored as a plain integer column. The kind is converted at the boundary.
 * setMeasurementKindId takes a MeasurementKindEnum and stores its numeric value, and
 * getMeasurementKind turns the stored number back into the enum through
 * MeasurementKindEnum.getEnum. The type's measurement units are loaded eagerly with it, and
 * cascade ALL carries persistence operations on the type to them. Two named queries return all
 * types or only the enabled ones.
 */
package de.seldelia.wwt.datamodel.measurement;

import com.google.common.base.Objects;

import de.seldelia.util.measurement.MeasurementKindEnum;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;
import de.seldelia.wwt.logic.ejb.entityListener.MeasurementListener;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "measurement_type")
@NamedQueries({
	@NamedQuery(name = "measurementType.findAll", query = "SELECT m FROM MeasurementType m"),
	@NamedQuery(name = "measurementType.findAllEnabled", query = "SELECT m FROM MeasurementType m WHERE m.enabled = true")
})
@EntityListeners({MeasurementListener.class})
public class MeasurementType extends MasterDataAuditEntityBase {

    private static final long serialVersionUID = -6840351036244847983L;

    @Id
	@Column(name = "id")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@AuditRelevant
	private int id;

	// In code this is written only by setMeasurementKindId, so any value here came from
	// MeasurementKindEnum.getValue or from the database.
	@Column(name = "measurement_kind_id")
    @AuditRelevant
	private int measurementKindId;

	@Column(name = "name", length = 255)
	@AuditRelevant
	private String name;

	@Column(name = "description", length = 2048)
	@AuditRelevant
	private String description;
	
    // A primitive boolean, so a new instance starts disabled and findAllEnabled skips it until
    // setEnabled(true) is called.
    @Column(name = "enabled")
    @AuditRelevant
    private boolean enabled;

	// Mapped by each unit's measurementType field, so the unit side owns the foreign key. A unit
	// added to the list returned by getMeasurementUnits must also point back to this type for the
	// link to be stored. Cascade ALL carries saves and deletes of this type on to its units.
	@OneToMany(targetEntity = MeasurementUnit.class, mappedBy = "measurementType", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@AuditRelevant
	List<MeasurementUnit> measurementUnits = new ArrayList<MeasurementUnit>();

	public String getName() {
		return name;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<MeasurementUnit> getMeasurementUnits() {
		return measurementUnits;
	}

	public MeasurementKindEnum getMeasurementKind() {
		return MeasurementKindEnum.getEnum(measurementKindId);
	}
	
	public int getMeasurementKindId() {
		return this.measurementKindId;
	}

	public void setMeasurementKindId(MeasurementKindEnum measurementKind) {
		this.measurementKindId = measurementKind.getValue();
	}

	// Hash and equals both use id, kind number, name, description and enabled, leaving out the
	// unit list.
	@Override
	public int hashCode() {
		return Objects.hashCode(id, measurementKindId, name, description, enabled);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MeasurementType other = (MeasurementType) obj;
		return Objects.equal(this.id, other.id) && Objects.equal(this.measurementKindId, other.measurementKindId) 
				&& Objects.equal(this.name, other.name) && Objects.equal(this.description, other.description)
				&& Objects.equal(this.enabled, other.enabled);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).addValue(id).addValue(measurementKindId).addValue(name)
				.addValue(description).addValue(enabled)
				.toString();
	}
}
