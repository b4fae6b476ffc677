package de.seldelia.wwt.datamodel.resourceString;

import com.google.common.base.Objects;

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
 * Entity describing the resource string of the application
 * 
 */
@Entity
@Table(name = "resource_string")
@NamedQueries({
	// All four queries are marked cacheable. The last one fetches locale in the same query despite
	// its lazy mapping, and ?2 takes a collection of locale ids.
	@NamedQuery(name = "ResourceString.findAll", query = "SELECT r FROM ResourceString r", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")), 
	@NamedQuery(name = "ResourceString.findByModuleIdAndLocaleId", query = "SELECT r FROM ResourceString r WHERE pk.moduleId = ?1 AND pk.localeId = ?2", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")),
	@NamedQuery(name = "ResourceString.findByModuleIdAndStringId", query = "SELECT r FROM ResourceString r WHERE pk.moduleId = ?1 AND pk.id = ?2", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true")), 
	@NamedQuery(name = "ResourceString.findAllByModuleIdAndLocaleIds", query = "SELECT r FROM ResourceString r LEFT JOIN FETCH r.locale WHERE r.pk.moduleId = ?1 AND r.pk.localeId IN (?2)", hints = @QueryHint(name = "org.hibernate.cacheable", value = "true"))
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@EntityListeners(StateModelListener.class)
public class ResourceString extends EntityBase {

	private static final long serialVersionUID = 3626356642221090202L;

	// Created up front so that setLocaleId and setModuleId work on an instance from the
	// no-argument constructor.
	@EmbeddedId
	private PK pk = new PK();

	// The column is non-null and up to 4096 long. The constructors taking only a PK leave this
	// null, so set it before persisting.
	@Column(name = "resource_value", length = 4096, nullable = false)
	private String resourceValue;
	
	// Read-only view of the locale_id key column. To change the locale, set localeId in the PK.
	// This field is not updated by that and reflects the change only when the entity is loaded
	// again. Lazy loading may need an open persistence context.
	@ManyToOne(targetEntity = Locale.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "locale_id", insertable = false, updatable = false)
	private Locale locale;
	
	// Read-only view of the module_id key column, under the same rules as locale: change it
	// through setModuleId on the key.
	@ManyToOne(targetEntity = Module.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "module_id", insertable = false, updatable = false)
	private Module module;
	
	// New strings start as not customized.
	@Column(name = "customized", nullable = false)
	private boolean customized = false;
	
	/**
	 * Default constructor, creates a new resource string object disaligned to any parent
	 */
	public ResourceString() {
	}

	/**
	 * Constructs a resource string with given pk, disaligned to any parent
	 * @param pk primary key
	 */
	public ResourceString(PK pk) {
		// Keeps the given PK object itself. Pass new PK(pk) when the same key object is also used
		// elsewhere.
		this.pk = pk;
	}
	
	/**
	 * Constructs a resource string with given primary key and resource value
	 * @param pk primary key
	 * @param resourceValue resource value
	 */
	public ResourceString(PK pk, String resourceValue) {
		this(pk);
		this.resourceValue = resourceValue;
	}
	
	/**
	 * Constructs a resource string with given values for primary key and resource value
	 * @param id string id
	 * @param localeId locale id
	 * @param moduleId module id
	 * @param resourceValue resource value
	 */
	public ResourceString(String id, int localeId, int moduleId, String resourceValue) {
		// Argument order is id, localeId, moduleId, matching the PK constructor.
		this(new PK(id, localeId, moduleId), resourceValue);
	}
	
	/**
	 * Basic identification (name) for resource string is the string_id
	 * 
	 * @return string id
	 */
	public String getName() {
		return pk.id;
	}
	
	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#getPrimaryKey()
	 */
	@Override
	public Object getPrimaryKey() {
		return this.pk;
	}
	
	/**
	 * Method retrieves only the ID part of primary key
	 * 
	 * @return ID part of primary key
	 */
	public String getPk() {
		// Returns only the string id, not the PK that setPk accepts. getPrimaryKey returns the
		// full key.
		return pk.id;
	}
	
	/**
	 * Method sets from outside the pk into this instance of ResourceString
	 * 
	 * @param pk PK instance containing primary key
	 */
	public void setPk(PK pk) {
		this.pk = pk;
	}
	
	/**
	 * Resource value of this resource string
	 * 
	 * @return String containing the resource value
	 */
	public String getResourceValue() {
		return resourceValue;
	}
	
	/**
	 * Basic setter for resource value
	 * 
	 * @param resourceValue String containing the resource value
	 */
	public void setResourceValue(String resourceValue) {
		this.resourceValue = resourceValue;
	}
	
	/**
	 * Method to provide locale id (from the part of primary key)
	 * 
	 * @return locale id
	 */
	public int getLocaleId() {
		return this.pk.localeId;
	}
	
	/**
	 * Method to set the locale id part of primary key in this resource string
	 * 
	 * @param localeId locale id to be set
	 */
	public void setLocaleId(int localeId) {
		// Changes the key only. The locale relation keeps its loaded value.
		this.pk.localeId = localeId;
	}

	/**
	 * Method to retrieve content of locale entity
	 * 
	 * @return Locale entity
	 */
	public Locale getLocale() {
		return locale;
	}
	
	/**
	 * Method to provide module id (from the part of primary key)
	 * 
	 * @return module id
	 */
	public int getModuleId() {
		return this.pk.moduleId;
	}
	
	/**
	 * Method to set the module id part of primary key in this resource string
	 * 
	 * @param moduleId module id to be set
	 */
	public void setModuleId(int moduleId) {
		this.pk.moduleId = moduleId;
	}
	
	/**
	 * Method to retrieve content of module entity
	 * 
	 * @return Module entity
	 */
	public Module getModule() {
		return module;
	}
	
	/** 
	 * This method indicates, whether the string was customized by the user
	 * @return true if string has been customized by user
	 */
	public boolean isCustomized() {
		return customized;
	}
	
	/** 
	 * Sets that the resource string has been customized by the user
	 * @param customized true if string has been customized by user
	 */
	public void setCustomized(boolean customized) {
		this.customized = customized;
	}
	
	/**
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Includes value and customized flag, so two rows with the same key but different text are
		// unequal and hash differently.
		return Objects.hashCode(this.pk, this.resourceValue, this.customized);
	}

	/**
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ResourceString other = (ResourceString) obj;
		return Objects.equal(this.pk, other.pk) && Objects.equal(this.resourceValue, other.resourceValue) && Objects.equal(this.customized, other.customized);
	}
		
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				   .addValue(this.pk)
				   .addValue(this.resourceValue)
				   .addValue(this.customized)
				   .toString();
	}

	/**
	 * Primary key class for resource string
	 * 
	 */
	@Embeddable
	public static class PK implements Serializable {

		private static final long serialVersionUID = -4756378255623676938L;

		/**
		 * String ids are limited to 128 characters.
		 */
		@Column(name = "string_id", length = 128)
		private String id;

		@Column(name = "locale_id", nullable = false)
		private int localeId;

		@Column(name = "module_id", nullable = false)
		private int moduleId;

		/**
		 * Copy constructor from primary key instance
		 * 
		 * @param pk instance with primary key to be copied
		 */
		public PK(PK pk) {
			// Throws NullPointerException if pk is null.
			this.id = pk.id;
			this.localeId = pk.localeId;
			this.moduleId = pk.moduleId;
		}

		/**
		 * String resource primary key constructor
		 * 
		 * @param id
		 *            Resource key identifier
		 * @param localeId
		 *            Resource locale identifier
		 * @param applicationId
		 *            Resource module identifier
		 */
		public PK(String id, int localeId, int applicationId) {
			// The third parameter is stored as moduleId.
			this.id = id;
			this.localeId = localeId;
			this.moduleId = applicationId;
		}

		/**
		 * Default constructor
		 */
		public PK() {
		}

		/**
		 * Method to return the locale id in this part of primary key
		 * 
		 * @return the locale id
		 */
		public int getLocaleId() {
			return localeId;
		}

		/**
		 * Sets the provided locale id to the primary key of resource string
		 * 
		 * @param localeId the localeId to set
		 */
		public void setLocaleId(int localeId) {
			this.localeId = localeId;
		}

		/**
		 * Method to return the module id in this part of primary key
		 * 
		 * @return the module id
		 */
		public int getModuleId() {
			return moduleId;
		}

		/**
		 * Sets the provided module id to the primary key of resource string
		 * 
		 * @param moduleId the module id to set
		 */
		public void setModuleId(int moduleId) {
			this.moduleId = moduleId;
		}

		/**
		 * @see Object#hashCode()
		 */
		@Override
		public int hashCode() {
			return Objects.hashCode(this.id, this.localeId, this.moduleId);
		}

		/**
		 * @see Object#equals(Object)
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PK other = (PK) obj;
			return Objects.equal(this.id, other.id)
				&& Objects.equal(this.localeId, other.localeId)
				&& Objects.equal(this.moduleId, other.moduleId);
		}
		
		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			// With id "title", locale 1 and module 2 this yields "PK{title, 1, 2}".
			return Objects.toStringHelper(this)
					.addValue(this.id)
					.addValue(this.localeId)
					.addValue(this.moduleId)
					.toString();
		}
	}
}
