package de.seldelia.wwt.datamodel.file;

import com.google.common.base.Objects;

import de.seldelia.util.jpa.JpaUtil;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

/**
 * Represents a virtual directory in the storage area. Directories may have child directories and files.
 * <p>
 * A directory contains a list with sub-directories and list of file entries associated with it.
 * 
 */
@Entity
@Table(name = "file_directory")
@NamedQueries({
	// Ordering by level lists parents before their children, since each save sets a child one
	// level deeper than its parent.
	@NamedQuery(name = "FileDirectory.findByModuleId",
				query = "SELECT d FROM FileDirectory d WHERE d.moduleId = ?1 ORDER BY d.level, d.name"),

	@NamedQuery(name = "FileDirectory.findByParentId",
			    query = "SELECT d FROM FileDirectory d WHERE d.parentId = ?1 ORDER BY d.name") })
public class FileDirectory extends FileBase {

	/** Class serial id. */
	private static final long serialVersionUID = -6936131770067137252L;

	/** The level for quick navigation in the file system tree. */
	@Column(name = "level_no", nullable = false)
	private int level;
    
    /**
     * Set the level of the directory
     * 
     * @param level
     */
    public void setLevel(int level)
	{
		// Any value set here is replaced by preProcess on the next persist or update.
		this.level = level;
	}

	/** The level for quick navigation. */
	public int getLevel()
	{
		return level;
	}

    /** The sub-directories. */
    @OneToMany(targetEntity = FileDirectory.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "parent")
    private List<FileDirectory> childDirectories = new ArrayList<FileDirectory>();
	
    /** The files. */
    @OneToMany(targetEntity = FileStorage.class, fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, mappedBy = "parent")
    private List<FileStorage> childFiles = new ArrayList<FileStorage>();
	
    // Runs before every insert and update. Root directories get level 0 and others get their
    // parent's level plus one, e.g. root 0, child 1, grandchild 2. Only the parent's stored level
    // is read, through a separate audit entity manager (nothing injects one into an entity), so
    // descendants of a moved directory keep their old levels until each is saved again. find
    // returns null if no stored directory has the parent id.
    @PrePersist
    @PreUpdate
    private void preProcess()
    {
 		Integer parentId = getParentId();
    	if (parentId != null)
    	{
    		// get level of parent
    		EntityManager entityManager = JpaUtil.createAuditEntityManager();
    		try
    		{
    			FileDirectory parentDirectory = entityManager.find(FileDirectory.class, parentId);
    			level = parentDirectory.getLevel() + 1;
    		}
    		finally
    		{
    			entityManager.close();
    		}
    	}
    	else
    	{
    		// no parent -> level 0
    		level = 0;
    	}
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Equality and hash are inherited from the base class, so directories on the same level
        // stay distinct.
        return super.hashCode();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        return super.equals(obj);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return Objects.toStringHelper(this)
                        .addValue(this.level)
                        .toString();
    }
}
