/*
 * JPA entity for one localized text in resource_string, identified by a composite key of string
 * id, locale id and module id held in the nested PK class. The value and a customized flag are the
 * only writable data; Locale and Module are read-only lazy associations resolved from the key's
 * columns. Rows and the named queries that load them by module plus locale or string id are cached
 * in Hibernate's second-level and query caches. Equality and hashing use the key, value and
 * customized flag, so two rows differing only in value are not equal.
 */
package de.seldelia.wwt.datamodel.resourceString;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.Module;
import de.seldelia.wwt.logic.ejb.entityListener.StateModelListener;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The persistent class for the resource_string database table.
 */
@Entity
@Table(name = "resource_string")
@NamedQueries({
	// Each query is marked cacheable, so repeated calls with the same parameters can be served
	// from the query cache. The positional parameters are the module id first, then the locale id
	// or string id.
	@NamedQuery(name = "ResourceString.findAll", query = "SELECT r FROM ResourceString r", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "ResourceString.findByModuleIdAndLocaleId", query = "SELECT r FROM ResourceString r WHERE pk.moduleId = ?1 AND pk.localeId = ?2", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }),
	@NamedQuery(name = "ResourceString.findByModuleIdAndStringId", query = "SELECT r FROM ResourceString r WHERE pk.moduleId = ?1 AND pk.id = ?2", hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") })
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@EntityListeners(StateModelListener.class)
public class ResourceString extends EntityBase {
	private static final long serialVersionUID = 3626356642221090202L;

	// Initialised up front so the locale and module setters can write into the key even on an
	// instance built by the no-argument constructor.
	@EmbeddedId
    @Equals
    @ToString
	private PK pk = new PK();

    // Required column, at most 4096 characters.
    @Equals
	@Column(name = "resource_value", length = 4096, nullable = false)
    @ToString
	private String resourceValue;

	//many-to-one association to Locale
	@ManyToOne(targetEntity = Locale.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "locale_id", insertable = false, updatable = false)
	private Locale locale;

	//many-to-one association to Module
	@ManyToOne(targetEntity = Module.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "module_id", insertable = false, updatable = false)
	private Module module;

    @Equals
	@Column(name = "customized", nullable = false)
    @ToString
	private boolean customized = false;

	public ResourceString() {
	    // Empty constructor for JPA
	}

	// Keeps the given key object itself rather than a copy, so later changes through setLocaleId
	// or setModuleId also change the caller's PK.
	public ResourceString(PK pk) {
		this.pk = pk;
	}

	public ResourceString(PK pk, String value) {
		this(pk);
		this.resourceValue = value;
	}

	// The arguments go into the key in the order string id, locale id, module id.
	public ResourceString(String id, int localeId, int moduleId, String value) {
	    this(new PK(id, localeId, moduleId), value);
	}
	
	// Returns only the string id part of the key.
	public String getName()  {
		return pk.id;
	}

	@Override
	public Object getPrimaryKey() {
		return this.pk;
	}

	// Despite its name this returns the string id, not the key; getPrimaryKey returns the whole
	// PK.
	public String getPk() {
		return pk.id;
	}

	public void setPk(PK pk) {
		this.pk = pk;
	}

	public String getResourceValue() {
		return this.resourceValue;
	}

	public void setResourceValue(String resourceValue) {
		this.resourceValue = resourceValue;
	}

	public int getLocaleId() {
	    return pk.localeId;
	}
	
	// Changes the key in place, which changes this entity's identity, its equality and its hash
	// code.
	public void setLocaleId(int localeId) {
		pk.localeId = localeId;
	}

	public Locale getLocale() {
		return this.locale;
	}

	public int getModuleId() {
		return pk.moduleId;
	}

	public void setModuleId(int moduleId) {
		pk.moduleId = moduleId;
	}

	public Module getModule() {
		return this.module;
	}

	public boolean isCustomized() {
		return customized;
	}

	public void setCustomized(boolean customized) {
		this.customized = customized;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ResourceString");
		builder.append(" (");
		builder.append("pk = ");
		builder.append(pk == null ? "[null]" : pk.toString());
		builder.append(", ");
		builder.append("resourceValue = ");
		builder.append(resourceValue == null ? "[null]" : resourceValue.toString());
		builder.append(", ");
		builder.append("customized = ");
		builder.append(customized);
		builder.append(")");
		return builder.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ResourceString objAsResourceString = (ResourceString) obj;
		if (pk == null) {
			if (objAsResourceString.pk != null) {
				return false;
			}
		} else if (!pk.equals(objAsResourceString.pk)) {
			return false;
		}
		if (resourceValue == null) {
			if (objAsResourceString.resourceValue != null) {
				return false;
			}
		} else if (!resourceValue.equals(objAsResourceString.resourceValue)) {
			return false;
		}
		if (customized != objAsResourceString.customized) {
			return false;
		}
		return true;
	}

	// Example: with pk hash h, a null value and customized true, the result is ((31 + h) * 31 + 0)
	// * 31 + 0. The customized flag adds 0 when true and 1 when false.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (pk == null ? 0 : pk.hashCode());
		result = prime * result + (resourceValue == null ? 0 : resourceValue.hashCode());
		result = prime * result + (customized ? 0 : 1);
		return result;
	}

	// Composite primary key; all three fields take part in equality and hashing.
	@Embeddable
	public static class PK implements Serializable {
		private static final long serialVersionUID = -4756378255623676938L;

        @Equals
		@Column(name = "string_id", length = 128)
        @ToString
		private String id;

        @Equals
		@Column(name = "locale_id", nullable = false)
        @ToString
		private int localeId;

        @Equals
		@Column(name = "module_id", nullable = false)
        @ToString
		private int moduleId;

	    /**
	     * Copies the three fields so the new key can change independently of the source.
	     */
	    public PK(PK pk) {
	        this.id = pk.id;
	        this.localeId = pk.localeId;
	        this.moduleId = pk.moduleId;
	    }
	    
		/**
		 * The third argument is stored as the module id.
		 */
		public PK(String id, int localeId, int applicationId) {
			this.id = id;
			this.localeId = localeId;
			this.moduleId = applicationId;
		}

		public PK() {
			// Empty constructor for JPA
		}

		public int getLocaleId() {
			return localeId;
		}

		public void setLocaleId(int localeId) {
			this.localeId = localeId;
		}

		public int getModuleId() {
			return moduleId;
		}

		public void setModuleId(int moduleId) {
			this.moduleId = moduleId;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("ResourceString$PK");
			builder.append(" (");
			builder.append("id = ");
			builder.append(id == null ? "[null]" : id.toString());
			builder.append(", ");
			builder.append("localeId = ");
			builder.append(localeId);
			builder.append(", ");
			builder.append("moduleId = ");
			builder.append(moduleId);
			builder.append(")");
			return builder.toString();
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			PK objAsPK = (PK) obj;
			if (id == null) {
				if (objAsPK.id != null) {
					return false;
				}
			} else if (!id.equals(objAsPK.id)) {
				return false;
			}
			if (localeId != objAsPK.localeId) {
				return false;
			}
			if (moduleId != objAsPK.moduleId) {
				return false;
			}
			return true;
		}

		/**
		 * Example: id null, localeId 2, moduleId 3 gives ((31 + 0) * 31 + 2) * 31 + 3 = 29856.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (id == null ? 0 : id.hashCode());
			result = prime * result + localeId;
			result = prime * result + moduleId;
			return result;
		}
    }
}
