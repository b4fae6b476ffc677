package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.file.FileDirectory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data Access Object to access the entity {@link FileDirectory}.
 */
public abstract class FileDirectoryDAO extends BaseDAO<FileDirectory> {

    /**
     * Factory method with which an instance of the DAO class can be created.
     *
     * @param entityManager
     *            The JPA {@link EntityManager} to use
     * @return A new instance of {@link FileDirectoryDAO}
     */
    static FileDirectoryDAO newInstance(EntityManager entityManager) {
        return (FileDirectoryDAO) newInstance(FileDirectoryDAO.class, FileDirectory.class, entityManager);
    }

    /**
     * Returns all directories of one module. getDirectoryTree builds the whole tree from this
     * single query.
     */
    @Finder("FileDirectory.findByModuleId")
    abstract List<FileDirectory> findByModuleId(int moduleId);

    /**
     * parentId is boxed so that null can be passed. What null matches is decided by the named
     * query.
     */
    @Finder("FileDirectory.findByParentId")
    abstract List<FileDirectory> findByParentId(Integer parentId);
}
