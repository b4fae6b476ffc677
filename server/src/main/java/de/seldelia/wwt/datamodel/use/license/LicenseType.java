/*
 * Persists license types: a named kind of license with a description, a soft-delete flag and a
 * length given as a count plus a DateUtil.DurationType unit. The two named queries return types
 * sorted by name, either all of them or only those whose deleted flag is false, and both mark
 * their results as cacheable, while the entity itself uses the read-write second-level cache.
 * License reads the duration fields of its type to compute its own end date.
 */
package de.seldelia.wwt.datamodel.use.license;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.date.DateUtil;
import de.seldelia.util.jpa.entity.Trim;
import de.seldelia.wwt.datamodel.AuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "license_type")
@NamedQueries({
	@NamedQuery(name = "LicenseType.findAll", query = "SELECT e FROM LicenseType e ORDER BY e.name ASC",
			hints = {
				@QueryHint(name = "org.hibernate.cacheable", value = "true")
			}),
	@NamedQuery(name = "LicenseType.findAllNonDeleted",
			query = "SELECT e FROM LicenseType e WHERE e.deleted = false ORDER BY e.name ASC",
			hints = {
				@QueryHint(name = "org.hibernate.cacheable", value = "true")
			}) })
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class LicenseType extends AuditEntityBase implements Serializable {

	private static final long serialVersionUID = -4356246047097517521L;

	// Hibernate's increment strategy assigns the highest existing ID plus one; there is no setter,
	// so the value comes only from generation or loading.
	@Id
	@Column(name = "ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@AuditRelevant
	@Equals
	@ToString
	private int id;

	@Column(name = "NAME")
	@AuditRelevant
	@Equals
	@Trim
	@ToString
	private String name;

	@Column(name = "DESCRIPTION")
	@AuditRelevant
	@Equals
	@Trim
	@ToString
	private String description;

	// findAllNonDeleted excludes rows where this is true, while findAll still returns them.
	@Column(name = "DELETED")
	@AuditRelevant
	@Equals
	@ToString
	private boolean deleted = false; // default: NOT deleted

	// Number of durationType units a license of this type lasts; License.getEndDate adds it to the
	// start date, e.g. 3 with MONTH adds three calendar months.
	@Column(name = "DURATION")
	@AuditRelevant
	@Equals
	@ToString
	private int duration;

	// Stored by constant name rather than ordinal, so reordering the enum constants keeps existing
	// rows readable, but renaming a constant would not.
	@Enumerated(EnumType.STRING)
	@Column(name = "DURATION_TYPE")
	@AuditRelevant
	@Equals
	@ToString
	private DateUtil.DurationType durationType;

	public int getId() {
		return id;
	}

	@Override
	public Object getPrimaryKey() {
		return getId();
	}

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

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public DateUtil.DurationType getDurationType() {
		return durationType;
	}

	public void setDurationType(DateUtil.DurationType durationType) {
		this.durationType = durationType;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	// Writes every field as "name = value" in declaration order; null strings and a null
	// durationType print as "[null]".
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("LicenseType");
		builder.append(" (");

		builder.append("id");
		builder.append(" = ");
		builder.append(id);

		builder.append(", ");

		builder.append("name");
		builder.append(" = ");
		builder.append(name == null ? "[null]" : name.toString());

		builder.append(", ");

		builder.append("description");
		builder.append(" = ");
		builder.append(description == null ? "[null]" : description.toString());

		builder.append(", ");

		builder.append("deleted");
		builder.append(" = ");
		builder.append(deleted);

		builder.append(", ");

		builder.append("duration");
		builder.append(" = ");
		builder.append(duration);

		builder.append(", ");

		builder.append("durationType");
		builder.append(" = ");
		builder.append(durationType == null ? "[null]" : durationType.toString());

		builder.append(")");

		return builder.toString();
	}

	// Compares all six fields, id included, and requires the exact same runtime class, so a
	// subclass instance never equals a plain LicenseType; name, description and durationType are
	// compared null-safely.
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}

		final LicenseType other = (LicenseType) obj;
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

		if (description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!description.equals(other.description)) {
			return false;
		}

		if (deleted != other.deleted) {
			return false;
		}

		if (duration != other.duration) {
			return false;
		}

		if (durationType == null) {
			if (other.durationType != null) {
				return false;
			}
		} else if (!durationType.equals(other.durationType)) {
			return false;
		}

		return true;
	}

	// Combines the same six fields as equals with the 31 multiplier, so equal objects hash alike;
	// deleted adds 1 when false and 0 when true. For id 1 and every other field null, false or 0
	// the steps give 32, 992, 30752, 953313, 29552703 and 916133793. Every setter changes the
	// hash, so an instance should not be mutated while held in a hash-based collection.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		result = prime * result + (name == null ? 0 : name.hashCode());
		result = prime * result + (description == null ? 0 : description.hashCode());
		result = prime * result + (deleted ? 0 : 1);
		result = prime * result + duration;
		result = prime * result + (durationType == null ? 0 : durationType.hashCode());
		return result;
	}
}
