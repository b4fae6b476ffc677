/*
 * Supplies the columns shared by signal-monitoring entities: a text value with its signal state, a
 * lazily loaded description blob, and a read-only link to a monitoring group. As a mapped
 * superclass it has no table of its own. Each concrete subclass carries these columns and supplies
 * the primary key that getName turns into text.
 */
package de.seldelia.wwt.datamodel.monitoring;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.util.string.StringUtil;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class SignalMonitoringBase extends EntityBase {

	private static final int DEFAULT_MAX_MESSAGE_LENGTH = 240;

	@Column(name = "monitoring_signals_value")
	private String value;
	
	@Column(name = "monitoring_signals_value_state")
	private SignalState valueState;
	
	@ManyToOne(targetEntity = MonitoringGroupDefn.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "monitoring_group_defn_id", updatable = false, insertable = false, nullable = true)
	private MonitoringGroupDefn monitoringGroupDefn;
	
	/**
	 * Loaded lazily as a large object; getDescriptionAsString decodes it with the platform default
	 * charset.
	 */
	@Column(length=Integer.MAX_VALUE, name="DESCRIPTION")
	@Lob
    @Basic(fetch = FetchType.LAZY)
	private byte[] description;
	
	public byte[] getDescription() {
		return this.description;
	}
	
	public String getDescriptionAsString() {
		return new String(this.description);
	}
	
	public void setDescription(byte[] description) {
		this.description = description;
	}
	
	public String getName() {
		return getPrimaryKey().toString();
	}
	
	public String getValue() {
		return value;
	}

	/**
	 * Escapes characters outside Latin-1 first and only then caps the length, so escape sequences
	 * count toward the limit. A 300-character result keeps its first 240 characters plus "...",
	 * giving 243.
	 */
	public void setValue(String value) {
		value = StringUtil.escapeNonLatin1Characters(value);
		if (value.length() > DEFAULT_MAX_MESSAGE_LENGTH) {
			value = value.substring(0, DEFAULT_MAX_MESSAGE_LENGTH) + "...";
		}
		this.value = value;
	}
	
	public SignalState getValueState() {
		return valueState;
	}
	
	public void setValueState(SignalState valueState) {
		this.valueState = valueState;
	}
	
	public MonitoringGroupDefn getMonitoringGroupDefn() {
		return this.monitoringGroupDefn;
	}
	
	public void setMonitoringGroupDefn(MonitoringGroupDefn mgdef) {
		this.monitoringGroupDefn = mgdef;
	}

	/**
	 * Hashing only value stays consistent with equals, which compares value and valueState,
	 * because equal objects always share value.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SignalMonitoringBase other = (SignalMonitoringBase) obj;
		return Objects.equal(this.value, other.value) 
				&& Objects.equal(this.valueState, other.valueState);
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).addValue(value).addValue(valueState).toString();
	}
}
