package de.seldelia.wwt.datamodel.monitoring;

import de.seldelia.util.jpa.entity.EntityBase;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * Base of the recorded monitoring values (system and unit): the value of one key at one time.
 */
@MappedSuperclass
public abstract class MonitoringValueBase extends EntityBase {

	private static final long serialVersionUID = 1L;

	@Column(name = "value")
	private Double value;

	@Override
	public String getName() {
		return String.valueOf(getPrimaryKey());
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}
}
