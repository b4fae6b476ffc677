package de.seldelia.wwt.datamodel.custom;

import com.google.common.base.Objects;

import de.seldelia.wwt.datamodel.MasterDataAuditEntityBase;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditRelevant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

/**
 * Class for storing and managing custom scripts
 *
 */
@Entity
@Table(name = "custom_script")
	@NamedQueries({
		// Scripts with an empty unit list are the ones run for every unit, which is why the
		// "ForAllUnits" queries test "units IS EMPTY". The fetch-join queries use DISTINCT because
		// fetching the unit collection returns one row per unit, and they are not cached. The
		// library query takes a LIKE pattern, so the caller supplies any wildcard.
		@NamedQuery(
			name = "findCustomScriptsByName",
			query = "SELECT s FROM CustomScript s WHERE s.name=?1 ORDER BY s.scriptOrder",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
		),
		@NamedQuery(
			name = "CustomScript.findAll",
			query = "SELECT s FROM CustomScript s ORDER BY s.scriptOrder",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
		),
		@NamedQuery(
			name = "CustomScript.findAllWithAccounts",
			query = "SELECT s FROM CustomScript s LEFT JOIN FETCH s.createdBy LEFT JOIN FETCH s.updatedBy ORDER BY s.scriptOrder",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "false") }
		),
		@NamedQuery(
			name = "CustomScript.findAllWithUnits",
			query = "SELECT DISTINCT s FROM CustomScript s LEFT JOIN FETCH s.units u ORDER BY s.scriptOrder",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "false") }
		),
		@NamedQuery(
			name = "CustomScript.findAllWithUnitsAndAccounts",
			query = "SELECT DISTINCT s FROM CustomScript s LEFT JOIN FETCH s.units u LEFT JOIN FETCH s.createdBy LEFT JOIN FETCH s.updatedBy ORDER BY s.scriptOrder",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "false") }
		),
		@NamedQuery(
			name = "findScriptsByNameAndEntryPoint",
			query = "SELECT s FROM CustomScript s WHERE s.name=?1 AND s.entryPoint=?2",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
		),
		@NamedQuery(
			name = "findScriptsByEntryPointForAllUnits",
			query = "SELECT s FROM CustomScript s WHERE s.entryPoint=?1 AND s.units IS EMPTY ORDER BY s.scriptOrder",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
		),
		@NamedQuery(
			name = "findActiveScriptsByEntryPointForAllUnits",
			query = "SELECT s FROM CustomScript s WHERE s.enabled=true AND s.entryPoint=?1 AND s.units IS EMPTY ORDER BY s.scriptOrder",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
		),
		@NamedQuery(
			name = "findActiveLibraryScriptsByEntryPointForAllUnits",
			query = "SELECT s FROM CustomScript s WHERE s.enabled=true AND s.entryPoint LIKE ?1 AND s.units IS EMPTY ORDER BY s.scriptOrder",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
		),
		@NamedQuery(
			name = "findScriptsByEntryPointAndUnit",
			query = "SELECT s FROM CustomScript s, IN (s.units) u WHERE s.entryPoint=?1 AND u.unitId = ?2 ORDER BY s.scriptOrder",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
		),
		@NamedQuery(
			name = "findActiveScriptsByEntryPointAndUnit",
			query = "SELECT s FROM CustomScript s, IN (s.units) u WHERE s.enabled=true AND s.entryPoint=?1 AND u.unitId = ?2 ORDER BY s.scriptOrder",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
		),
		@NamedQuery(
			name = "findEntryPoints",
			query = "SELECT DISTINCT s.entryPoint FROM CustomScript s WHERE s.entryPoint LIKE ?1"
		),
		@NamedQuery(
			name = "findActiveScriptsByEntryPoint",
			query = "SELECT s FROM CustomScript s WHERE s.enabled=true AND s.entryPoint=?1 ORDER BY s.scriptOrder",
			hints = { @QueryHint(name = "org.hibernate.cacheable", value = "true") }
		)
	})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class CustomScript extends MasterDataAuditEntityBase implements java.io.Serializable {

	/**
	 * Needed for {@link Serializable} classes
	 */
	private static final long serialVersionUID = -6166478756481828709L;

	/**
	 * Maximum length of the source column
	 */
	private static final int MAX_BLOB_SIZE = 2147483647;
	
	/**
	 * Supported script language - Groovy.
	 */
	public static final String LANG_GROOVY = "Groovy";
	
	/**
	 * Primary key
	 */
	@Id
	@Column(name = "SCRIPT_ID")
	@GenericGenerator(name = "incrementer", strategy = "increment")
	@GeneratedValue(generator = "incrementer")
	@AuditRelevant
	private Integer scriptId;

	/**
	 * The order issue of starting the scripts in the according entry point
	 */
	@Column(name = "SCRIPT_ORDER")
	@AuditRelevant
	private Integer scriptOrder;

	/**
	 * The entry point at which the script is executed
	 */
	@Column(name = "ENTRY_POINT")
	@AuditRelevant
	private String entryPoint;

	/**
	 * Units for which the script shall be executed (if the list is empty the script is always executed)
	 */
	@AuditRelevant
	@ManyToMany(targetEntity = UnitModel.class, fetch = FetchType.LAZY)
	@JoinTable(
        name="custom_script_x_unitmodel",
        joinColumns={
    		@JoinColumn(name="ID_SCRIPT")
        },
        inverseJoinColumns={
    		@JoinColumn(name="ID_UNIT")
        }

    )
	private List<UnitModel> units = new ArrayList<>();

	
	/**
	 *  Whether the script is also enabled for child units
	 */
	@Column(name = "CHILD_UNIT_ENABLED")
	@AuditRelevant
	private Boolean childUnitEnabled;
	
	/**
	 * The 'human-friendly' name of the script
	 */
	@Column(name = "SCRIPT_NAME")
	@AuditRelevant
	private String name;
	
	/**
	 * The category name, mainly for more fine-grained classification.
	 */
	@Column(name = "CATEGORY_NAME")
	@AuditRelevant
	private String categoryName;

	/**
	 * The script language (e.g. 'Groovy')
	 */
	@Column(name = "SCRIPT_LANGUAGE")
	@AuditRelevant
	private String language;

	/**
	 * A description of what the script does, why, it's side-effects, etc.
	 */
	@Column(name = "DESCRIPTION")
	@AuditRelevant
	private String description;

	/**
	 * The source code
	 */
	@Column(name = "SOURCE", length = MAX_BLOB_SIZE)
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@AuditRelevant
	private byte source[];

	/**
	 * Indicator, if the script is active
	 */
	@Column(name = "ENABLED")
	@AuditRelevant
	private Boolean enabled;

	/**
	 * The class name of the script
	 */
	@Column(name = "CLASS_NAME")
	@AuditRelevant
	private String className;
	
	/**
	 * The revision of this script.
	 */
	@Column(name = "SCRIPT_REVISION")
	@AuditRelevant
	private Integer scriptRevision;
	
	/**
	 * The checksum of the source. 
	 */
	@Column(name = "CHECKSUM")
	@AuditRelevant
	private String  checksum;
	

	/**
	 * @return The language string, see {@link CustomScript#LANG_GROOVY}
	 * etc.
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Set the language string (@see {@link CustomScript#LANG_GROOVY})
	 * @param language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the name of the script
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the name of the script
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * @return the script source
	 */
	public byte[] getSource() {
		return source;
	}

	/**
	 * @param source the script source to set
	 */
	public void setSource(byte[] source) {
		this.source = source;
	}

	/**
	 * @return the units (if the list is empty the script is always executed)
	 */
	public List<UnitModel> getUnits() {
		return units;
	}

	/**
	 * Set the units for which the script shall be executed (if the list is empty the script is executed always)
	 * @param units
	 */
	public void setUnits(List<UnitModel> units) {
		// Tells the audit base class that the collection changed before the reference is replaced.
		// Editing the list returned by getUnits in place does not go through this call.
		super.logCollectionUpdate();
		this.units = units;
	}
	
	/**
	 * @return the order the scripts gets executed in
	 */
	public Integer getScriptOrder() {
		return scriptOrder;
	}

	/**
	 * Set the order [Integer] which defines the order the scripts are executed in
	 * @param scriptOrder
	 */
	public void setScriptOrder(Integer scriptOrder) {
		this.scriptOrder = scriptOrder;
	}

	public boolean isChildUnitEnabled() {
		// The column is a nullable Boolean, so a row with no value counts as disabled for child
		// units. The setter takes a primitive, so null can only come from the database or a new
		// instance.
		if (childUnitEnabled == null) {
			return false;
		}
		return childUnitEnabled;
	}	
	
	public void setChildUnitEnabled(boolean childUnitEnabled) {
		this.childUnitEnabled = childUnitEnabled;
	}
	
	/**
	 * @return the entry point
	 */
	public String getEntryPoint() {
		return entryPoint;
	}

	/**
	 * @param entryPoint the entry point to be set
	 */
	public void setEntryPoint(String entryPoint) {
		// Trimming matters because the entry point queries compare with "=", so " x " would not
		// match "x". Null is stored as null.
		if (entryPoint != null) {
			String entryPointWW = entryPoint.trim();
			this.entryPoint = entryPointWW;
		} else {
			this.entryPoint = entryPoint;
		}
	}

	public Integer getScriptId() {
		return scriptId;
	}

	public void setScriptId(Integer scriptId) {
		this.scriptId = scriptId;
	}


	public boolean isEnabled() {
		// A missing value counts as inactive, matching the "enabled=true" filter in the
		// active-script queries, which also skips null rows.
		if (enabled == null) {
			return false;
		}
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	// Null until the increment generator assigns an id on persist.
	@Override
	public Object getPrimaryKey() {
		return this.scriptId;
	}
	
	/**
	 * @return the class name of the script
	 */
	public String getClassName() {
		return className; 
	}
	
	/**
	 * @param className the class name to set 
	 */
	public void setClassName(String className) {
		this.className = className; 
	}	
	
	/**
	 * @return the revision of this script
	 */
	public Integer getScriptRevision() {
		return scriptRevision;
	}
	
	/**
	 * @param scriptRevision The revision to set. 
	 */
	public void setScriptRevision(Integer scriptRevision) {
		this.scriptRevision = scriptRevision;
	}
	
	/**
	 * @return the checksum of the source. 
	 */
	public String getChecksum() {
		return checksum;
	}
	
	/**
	 * @param checksum The checksum to set. 
	 */
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	
	@Override
	public int hashCode() {
		// Every mutable column except units takes part, so the hash changes after any setter call
		// and again once scriptId is assigned. Do not keep instances in hash-based collections
		// across such changes. Units are left out, so hashing never reads the lazy unit list.
		return Objects.hashCode(this.scriptId, this.scriptOrder, this.entryPoint, this.childUnitEnabled, this.name,
				this.categoryName, this.description, this.language, Arrays.hashCode(this.source), this.enabled,
				this.className, this.scriptRevision, this.checksum);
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
		final CustomScript other = (CustomScript) obj;
		return Objects.equal(this.scriptId, other.scriptId)
			&& Objects.equal(this.scriptOrder, other.scriptOrder)
			&& Objects.equal(this.entryPoint, other.entryPoint)
			&& Objects.equal(this.childUnitEnabled, other.childUnitEnabled)
			&& Objects.equal(this.name, other.name)
			&& Objects.equal(this.categoryName, other.categoryName)
			&& Objects.equal(this.description, other.description)
			&& Objects.equal(this.language, other.language)
			&& Arrays.equals(this.source, other.source)
			&& Objects.equal(this.enabled, other.enabled)
			&& Objects.equal(this.className, other.className)
			&& Objects.equal(this.scriptRevision, other.scriptRevision)
			&& Objects.equal(this.checksum, other.checksum);
	}

	@Override
	public String toString() {
		// Source and units are left out, so printing never loads the lazy LOB or the lazy unit
		// list and never writes script text to logs.
		return Objects.toStringHelper(this)
				.addValue(this.scriptId)
				.addValue(this.scriptOrder)
				.addValue(this.entryPoint)
				.addValue(this.childUnitEnabled)
				.addValue(this.name)
				.addValue(this.categoryName)
				.addValue(this.description)
				.addValue(this.language)
				.addValue(this.enabled)
				.addValue(this.className)
				.addValue(this.scriptRevision)
				.addValue(this.checksum)
				.toString();
	}
}
