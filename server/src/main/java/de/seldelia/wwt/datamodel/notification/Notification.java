/*
 * Maps table notification, with one row per message id holding a default name and a colour string.
 * Its single named query returns every row ordered by id. The id has no generator, so the caller
 * must set it before the entity is persisted.
 */
package de.seldelia.wwt.datamodel.notification;

import com.google.common.base.Objects;
import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A notification message a device can send (by id), with its default text and display colour ("r,g,b").
 */
@Entity
@Table(name = "notification")
@NamedQueries({
	@NamedQuery(name = "findNotificationAll", query = "SELECT n FROM Notification n ORDER BY n.id") })
public class Notification extends MasterDataAuditEntityBase {

	private static final long serialVersionUID = 1L;

	// With no generator annotation, a new instance keeps id 0 unless setId is called.
	@AuditRelevant
	@Id
	@Column(name = "ID")
	private long id;

	@AuditRelevant
	@Column(name = "DEFAULT_NAME")
	private String defaultName;

	@AuditRelevant
	@Column(name = "RGB_COLOR")
	private String rgbColor;

	public Notification() {
		// Empty
	}

	@Override
	public Object getPrimaryKey() {
		return id;
	}

	@Override
	public String getName() {
		// The name reported to the base class is the default name, so it is null until
		// setDefaultName is called.
		return defaultName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDefaultName() {
		return defaultName;
	}

	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}

	public String getRgbColor() {
		return rgbColor;
	}

	public void setRgbColor(String rgbColor) {
		this.rgbColor = rgbColor;
	}

	@Override
	public int hashCode() {
		// Hash and equality cover all three fields, so changing the name or colour of an instance
		// also changes its hash.
		return Objects.hashCode(id, defaultName, rgbColor);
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
		final Notification other = (Notification) obj;
		return Objects.equal(this.id, other.id)
			&& Objects.equal(this.defaultName, other.defaultName)
			&& Objects.equal(this.rgbColor, other.rgbColor);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this)
			.addValue(this.id)
			.addValue(this.defaultName)
			.addValue(this.rgbColor)
			.toString();
	}
}
