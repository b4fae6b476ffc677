/*
 * Stores a server-run script with its source bytes, execution order, entry point and the unit
 * models it applies to. The named queries select scripts by entry point, either unscoped ones
 * (empty units list) or ones joined to a given unit id, and always sort by scriptOrder. The
 * nullable Boolean flags are read through isEnabled and isChildUnitEnabled, which treat null as
 * false. equals and hashCode cover every persistent field, including the source bytes and the
 * units list, and toString prints every field except the source.
 */
package de.seldelia.wwt.datamodel.custom;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.wwt.datamodel.AuditEntityBase;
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
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Dynamic script to be executed by the server in accordance with {@link UnitModel}s 
 * <p>
 */
@Entity
@Table(name = "custom_script")
@NamedQueries({
    // The "ForAllUnits" queries match only scripts whose units collection is empty, while the
    // "AndUnit" queries join units and require u.unitId = ?2, so no script can appear in both
    // result sets for the same entry point. The "Active" variants also require enabled=true, and
    // under SQL comparison rules a NULL ENABLED column does not match. This agrees with isEnabled
    // returning false for null.
    @NamedQuery(name = "findCustomScriptsByName",
                query = "SELECT s FROM CustomScript s WHERE s.name=?1 ORDER BY s.scriptOrder"),
    @NamedQuery(name = "CustomScript.findAll",
                query = "SELECT s FROM CustomScript s ORDER BY s.scriptOrder"),
    @NamedQuery(name = "findScriptsByEntryPointForAllUnits",
                query = "SELECT s FROM CustomScript s WHERE s.entryPoint=?1 AND s.units IS EMPTY ORDER BY s.scriptOrder"),
    @NamedQuery(name = "findActiveScriptsByEntryPointForAllUnits",
                query = "SELECT s FROM CustomScript s WHERE s.enabled=true AND s.entryPoint=?1 AND s.units IS EMPTY ORDER BY s.scriptOrder"),
    @NamedQuery(name = "findScriptsByEntryPointAndUnit",
                query = "SELECT s FROM CustomScript s, IN (s.units) u WHERE s.entryPoint=?1 AND u.unitId = ?2 ORDER BY s.scriptOrder"),
    @NamedQuery(name = "findActiveScriptsByEntryPointAndUnit",
                query = "SELECT s FROM CustomScript s, IN (s.units) u WHERE s.enabled=true AND s.entryPoint=?1 AND u.unitId = ?2 ORDER BY s.scriptOrder") })
public class CustomScript extends AuditEntityBase implements Serializable
{
    // Used only as the declared column length of source, so the LOB mapping allows lengths up to
    // the full int range rather than a small default.
    private static final int MAX_BLOB_SIZE = Integer.MAX_VALUE;
    
    /**
     * Language identifier for Groovy scripts
     */
    public static final String LANG_GROOVY = "Groovy";
    
    /**
     * The scripts primary key (auto-generated)
     */
    @Id
    @Column(name = "SCRIPT_ID")
    @GenericGenerator(name="incrementer", strategy="increment")
    @GeneratedValue(generator="incrementer")
    @Equals
    @AuditRelevant
    @ToString
    private Integer scriptId;
    
    /**
     * the order in which this script is executed
     */
    @Column(name = "SCRIPT_ORDER")
    @Equals
    @AuditRelevant
    @ToString
    private Integer scriptOrder;
    
    /**
     * The entry point to execute this script
     */
    @Column(name = "ENTRY_POINT")
    @Equals
    @AuditRelevant
    @ToString
    private String entryPoint;
    
    /**
     * The list of unit models for which this script is relevant. Empty if it is relevant for all
     */
    @Equals
    @AuditRelevant
    @ManyToMany(targetEntity=UnitModel.class, fetch=FetchType.EAGER)
    @JoinTable(name="custom_script_x_unitmodel",
               joinColumns = @JoinColumn(name = "ID_SCRIPT"),
               inverseJoinColumns = @JoinColumn(name = "ID_UNIT"))
    @ToString
    private List<UnitModel> units = new ArrayList<UnitModel>();
    
    /**
     * Is this script applied to child units of the unit model(s) as defined via field "units",
     * only when executing script for unit models?
     */
    @Column(name = "CHILD_UNIT_ENABLED")
    @Equals
    @AuditRelevant
    @ToString
    private Boolean childUnitEnabled;
    
    /**
     * The name of this script
     */
    @Column(name = "SCRIPT_NAME")
    @Equals
    @AuditRelevant
    @ToString
    private String name;
    
    /** 
     * The category this script belongs to 
     */
    @Column(name = "CATEGORY_NAME")
    @Equals
    @AuditRelevant
    @ToString
    private String categoryName;
    
    /**
     * The (optional) description of this script
     */
    @Column(name = "DESCRIPTION")
    @Equals
    @AuditRelevant
    @ToString
    private String description;

    /**
     * the language to interpret the source code
     */
    @Column(name = "SCRIPT_LANGUAGE")
    @Equals
    @AuditRelevant
    @ToString
    private String language;
    
    /**
     * Binary data of the source code
     */
    @Column(name = "SOURCE", length=MAX_BLOB_SIZE)
    @Lob
    @Basic(fetch = FetchType.LAZY )
	@Equals
	@AuditRelevant
	private byte[] source;
	
	/**
	 * is this "custom script" enabled (or should we just enter it for later use without executing)?
	 */
	@Column(name = "ENABLED")
	@Equals
	@AuditRelevant
	@ToString
	private Boolean enabled;
	
	// Stores the language only as a string; LANG_GROOVY is the constant defined here for Groovy,
	// and nothing in this class checks the value against it.
	public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName(String category)
	{
		this.categoryName = category;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	// Returns the stored array itself, so a caller that changes its bytes changes this entity's
	// source and therefore its equals and hashCode results.
	public byte[] getSource()
	{
		return source;
	}

	public void setSource(byte[] source)
	{
		this.source = source;
	}

	// Returns the live list, so adding or removing models changes the script's scope directly. An
	// empty list makes the script match the all-units queries, and one or more entries make it
	// match only the per-unit queries for those unit ids.
	public List<UnitModel> getUnits()
	{
		return units;
	}

	// A null list is accepted, and toString, equals and hashCode each handle it, printing "[null]"
	// or hashing it as 0.
	public void setUnits(List<UnitModel> units)
	{
		this.units = units;
	}

	public Integer getScriptOrder()
	{
		return scriptOrder;
	}

	public void setScriptOrder(Integer scriptOrder)
	{
		this.scriptOrder = scriptOrder;
	}

	// The column may hold NULL, or the field may never have been set on a new instance. Returning
	// false in that case avoids the NullPointerException that unboxing null at the return below
	// would throw.
	public boolean isChildUnitEnabled() {
	    if ( childUnitEnabled == null )
	    {
	        return false;
	    }
        return childUnitEnabled;
    }

    // Takes a primitive, so once this is called the field can no longer be null; null only comes
    // from the database or from an instance whose setter was never called.
    public void setChildUnitEnabled(boolean childUnitEnabled) {
        this.childUnitEnabled = childUnitEnabled;
    }

    public String getEntryPoint() {
        return entryPoint;
    }

    public void setEntryPoint(String entryPoint) {
        this.entryPoint = entryPoint;
    }

    public Integer getScriptId() {
        return scriptId;
    }

    public void setScriptId(Integer scriptId) {
        this.scriptId = scriptId;
    }

    // Same null-to-false rule as isChildUnitEnabled, so a script with no stored flag counts as
    // disabled, as it does in the "Active" queries.
    public boolean isEnabled() {
        if ( enabled == null ) {
            return false;
        }
        return enabled;
    }

    /**
     * Enable-/Disable the given custom script
     * @param enabled whether the script is enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Holds null until the increment generator assigns an id when the entity is persisted.
    @Override
    public Object getPrimaryKey() {
        return this.scriptId;
    }
    
    // Each nullable field prints as "[null]" instead of failing. The source bytes are left out, so
    // logging a script never dumps its code. The units entries print through UnitModel's own
    // toString.
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append( "CustomScript" );
        builder.append( " (" );
            builder.append( "scriptId = " );
            builder.append( scriptId == null ? "[null]" : scriptId.toString() );
            builder.append(", ");
            builder.append( "scriptOrder = " );
            builder.append( scriptOrder == null ? "[null]" : scriptOrder.toString() );
            builder.append(", ");
            builder.append( "entryPoint = " );
            builder.append( entryPoint == null ? "[null]" : entryPoint.toString() );
            builder.append(", ");
            builder.append( "units = " );
            builder.append( units == null ? "[null]" : units.toString() );
            builder.append(", ");
            builder.append( "childUnitEnabled = " );
            builder.append( childUnitEnabled == null ? "[null]" : childUnitEnabled.toString() );
            builder.append(", ");
            builder.append( "name = " );
            builder.append( name == null ? "[null]" : name.toString() );
            builder.append(", ");
            builder.append( "categoryName = " );
            builder.append( categoryName == null ? "[null]" : categoryName.toString() );
            builder.append(", ");
            builder.append( "description = " );
            builder.append( description == null ? "[null]" : description.toString() );
            builder.append(", ");
            builder.append( "language = " );
            builder.append( language == null ? "[null]" : language.toString() );
            builder.append(", ");
            builder.append( "enabled = " );
            builder.append( enabled == null ? "[null]" : enabled.toString() );
        builder.append( ")" );        
        return builder.toString();
    }
    
    // Two scripts are equal only if all persistent fields match, scriptId included. A new instance
    // with a null id therefore never equals a stored copy that has an id, even when everything
    // else is identical.
    @Override
    public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact same runtime class, so an instance of any subclass is never equal to
		// a plain CustomScript.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		CustomScript other = (CustomScript) obj;
		if (scriptId == null) {
			if (other.scriptId != null) {
				return false;
			}
		} else if (!scriptId.equals (other.scriptId)) {
			return false;
		}
		if (scriptOrder == null) {
			if (other.scriptOrder != null) {
				return false;
			}
		} else if (!scriptOrder.equals (other.scriptOrder)) {
			return false;
		}
		if (entryPoint == null) {
			if (other.entryPoint != null) {
				return false;
			}
		} else if (!entryPoint.equals (other.entryPoint)) {
			return false;
		}
		// List.equals compares the unit models element by element in order, so the same units in a
		// different order make two scripts unequal.
		if (units == null) {
			if (other.units != null) {
				return false;
			}
		} else if (!units.equals (other.units)) {
			return false;
		}
		if (childUnitEnabled == null) {
			if (other.childUnitEnabled != null) {
				return false;
			}
		} else if (!childUnitEnabled.equals (other.childUnitEnabled)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals (other.name)) {
			return false;
		}
		if (categoryName == null) {
			if (other.categoryName != null) {
				return false;
			}
		} else if (!categoryName.equals (other.categoryName)) {
			return false;
		}
		if (description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!description.equals (other.description)) {
			return false;
		}
		if (language == null) {
			if (other.language != null) {
				return false;
			}
		} else if (!language.equals (other.language)) {
			return false;
		}
		// Compares the source by content rather than by reference. Two null arrays count as equal,
		// while null against an empty array does not.
		if (!Arrays.equals (source, other.source)) {
			return false;
		}
		if (enabled == null) {
			if (other.enabled != null) {
				return false;
			}
		} else if (!enabled.equals (other.enabled)) {
			return false;
		}
		return true;
	}

    // Uses the same fields as equals, so equal scripts hash alike. Because the id is generated on
    // persist and every field is mutable, the hash changes after persisting or editing. An
    // instance placed in a hash-based collection beforehand may then not be found.
    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((scriptId == null) ? 0 : scriptId.hashCode ());
		result = prime * result + ((scriptOrder == null) ? 0 : scriptOrder.hashCode ());
		result = prime * result + ((entryPoint == null) ? 0 : entryPoint.hashCode ());
		result = prime * result + ((units == null) ? 0 : units.hashCode ());
		result = prime * result + ((childUnitEnabled == null) ? 0 : childUnitEnabled.hashCode ());
		result = prime * result + ((name == null) ? 0 : name.hashCode ());
		result = prime * result + ((categoryName == null) ? 0 : categoryName.hashCode ());
		result = prime * result + ((description == null) ? 0 : description.hashCode ());
		result = prime * result + ((language == null) ? 0 : language.hashCode ());
		// Arrays.hashCode hashes the byte content and returns 0 for a null array, matching the
		// content comparison in equals.
		result = prime * result + Arrays.hashCode (source);
		result = prime * result + ((enabled == null) ? 0 : enabled.hashCode ());
		return result;
	}
}
