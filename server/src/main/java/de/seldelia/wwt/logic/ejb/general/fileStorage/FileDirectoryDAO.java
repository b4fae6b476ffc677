/*
 * Declares directory lookups as abstract methods whose @Finder values name the queries to run;
 * callers get a working instance only through newInstance, which hands BaseDAO this class, the
 * entity type and an EntityManager.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.file.FileDirectory;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class FileDirectoryDAO extends BaseDAO<FileDirectory> {

    static FileDirectoryDAO newInstance(EntityManager entityManager) {
        return newInstance(FileDirectoryDAO.class, FileDirectory.class, entityManager);
    }

    @Finder("FileDirectory.findByModuleId")
    abstract List<FileDirectory> findByModuleId(int moduleId);

    @Finder("FileDirectory.findByParentId")
    abstract List<FileDirectory> findByParentId(Integer parentId);
}
