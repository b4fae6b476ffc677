/*
 * Maps each row of table module_defn to a JPA entity. The row's id and name are columns, and four
 * lazy one-to-many lists hold the audit data, file directories, files and resource strings that
 * point back at the module. The entity sits in Hibernate's second-level cache with read-write
 * concurrency. Both named queries are marked cacheable. equals and hashCode use the same six
 * fields, id, name and all four lists, so the two stay consistent.
 */
package de.seldelia.wwt.datamodel.module;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.util.jpa.entity.EntityBase;
import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.datamodel.file.FileDirectory;
import de.seldelia.wwt.datamodel.file.FileStorage;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.QueryHint;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Reference to DB table {@code module_defn}
 */
@Entity
@Table(name = "module_defn")
@NamedQueries({
	// The cacheable hint lets Hibernate keep these query results in its query cache. findByName
	// binds the module name as positional parameter 1.
	@NamedQuery(name = "Module.findAll", query = "SELECT m FROM Module m", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true")}),
	@NamedQuery(name = "Module.findByName", query = "SELECT m FROM Module m WHERE name=?1", hints = {@QueryHint(name = "org.hibernate.cacheable", value = "true")})
})
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Module extends EntityBase
{
	private static final long serialVersionUID = 2498526173280494438L;

	// The id has no generation annotation, so the caller must assign it through setId before the
	// entity is persisted.
	@Equals
	@Id
	@Column(name = "id")
	@ToString
	private int id;
	
	// The column holds up to 64 characters.
	@Equals
	@Column(name = "name", length = 64)
	@ToString
	private String name;
	
	// mappedBy="module" makes Auditdata the owning side, so only its module reference writes the
	// foreign key. Adding an element to this list alone is not stored. The same holds for the
	// three lists below.
	@Equals
	@OneToMany(targetEntity = Auditdata.class, mappedBy="module", fetch = FetchType.LAZY)
	private List<Auditdata> auditdata = new ArrayList<>();
	
	
	@Equals
	@OneToMany(targetEntity = FileDirectory.class, mappedBy="module", fetch = FetchType.LAZY)
	private List<FileDirectory> fileDirectories = new ArrayList<>();
	
	
	@Equals
	@OneToMany(targetEntity = FileStorage.class, mappedBy="module", fetch = FetchType.LAZY)
	private List<FileStorage> files = new ArrayList<>();
	
	
	@Equals
	@OneToMany(targetEntity = ResourceString.class, mappedBy="module", fetch = FetchType.LAZY)
	private List<ResourceString> resourceStrings = new ArrayList<>();
	
	
	/**
	 * @return the {@link #id}
	 */
	public int getId() {
		return id;
	}


	/**
	 * @param id the {@link #id} to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	
	// Returns the int id boxed as an Integer, for the generic lookups in EntityBase.
	@Override
	public Object getPrimaryKey()
	{
		return id;
	}


	/**
	 * @return the {@link #name}
	 */
	public String getName() {
		return name;
	}


	/**
	 * @param name the {@link #name} to set
	 */
	public void setName(String name) {
		this.name = name;
	}


	/**
	 * @return the {@link #auditdata}
	 */
	public List<Auditdata> getAuditdata() {
		return auditdata;
	}


	/**
	 * @param auditdata the {@link #auditdata} to set
	 */
	public void setAuditdata(List<Auditdata> auditdata) {
		// The setter may store null. equals, hashCode and toString all tolerate a null list.
		this.auditdata = auditdata;
	}


	/**
	 * @return the {@link #fileDirectories}
	 */
	public List<FileDirectory> getFileDirectories() {
		return fileDirectories;
	}


	/**
	 * @param fileDirectories the {@link #fileDirectories} to set
	 */
	public void setFileDirectories(List<FileDirectory> fileDirectories) {
		this.fileDirectories = fileDirectories;
	}


	/**
	 * @return the {@link #files}
	 */
	public List<FileStorage> getFiles() {
		return files;
	}


	/**
	 * @param files the {@link #files} to set
	 */
	public void setFiles(List<FileStorage> files) {
		this.files = files;
	}


	/**
	 * @return the {@link #resourceStrings}
	 */
	public List<ResourceString> getResourceStrings() {
		return resourceStrings;
	}


	/**
	 * @param resourceStrings the {@link #resourceStrings} to set
	 */
	public void setResourceStrings(List<ResourceString> resourceStrings) {
		this.resourceStrings = resourceStrings;
	}


	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Only id and name are printed, so the lazy lists are never touched here. For example, id
		// 2 and name "MAP" give "Module (id = 2, name = MAP)", and a null name prints as "[null]".
		StringBuilder builder = new StringBuilder();
		builder.append("Module");
		builder.append(" (");
		builder.append("id = ");
		builder.append(id);
		builder.append(", ");
		builder.append("name = ");
		builder.append(name == null ? "[null]" : name.toString());
		builder.append(")");
		return builder.toString();
	}


	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#equals(Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		// Only objects of exactly the same runtime class can be equal; a subclass instance never
		// equals a Module.
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		Module other = (Module) obj;
		if (id != other.id)
		{
			return false;
		}
		if (name == null)
		{
			if (other.name != null)
			{
				return false;
			}
		}
		else if (!name.equals(other.name))
		{
			return false;
		}
		// Lists are compared with List.equals, which needs the same size and pairwise equal
		// elements in the same order. The same rule applies to the other three lists.
		if (auditdata == null)
		{
			if (other.auditdata != null)
			{
				return false;
			}
		}
		else if (!auditdata.equals(other.auditdata))
		{
			return false;
		}
		if (fileDirectories == null)
		{
			if (other.fileDirectories != null)
			{
				return false;
			}
		}
		else if (!fileDirectories.equals(other.fileDirectories))
		{
			return false;
		}
		if (files == null)
		{
			if (other.files != null)
			{
				return false;
			}
		}
		else if (!files.equals(other.files))
		{
			return false;
		}
		if (resourceStrings == null)
		{
			if (other.resourceStrings != null)
			{
				return false;
			}
		}
		else if (!resourceStrings.equals(other.resourceStrings))
		{
			return false;
		}
		return true;
	}


	/**
	 * @see de.seldelia.util.jpa.entity.EntityBase#hashCode()
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// The hash is built from the same fields that equals checks. With id 2 and every other
		// field null, the result is 1*31+2 = 33, then five more multiplications by 31 give
		// 944761983. Changing name or a list changes the hash, so a Module should not be changed
		// while it is held in a hash-based set or map.
		result = prime * result + id;
		result = prime * result + (name == null ? 0 : name.hashCode());
		result = prime * result + (auditdata == null ? 0 : auditdata.hashCode());
		result = prime * result + (fileDirectories == null ? 0 : fileDirectories.hashCode());
		result = prime * result + (files == null ? 0 : files.hashCode());
		result = prime * result + (resourceStrings == null ? 0 : resourceStrings.hashCode());
		return result;
	}
	
}
