/*
 * Declares file lookups as abstract methods tied by @Finder to named queries, with an instance
 * built by newInstance against a given EntityManager.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.file.FileStorage;

import java.util.List;

import javax.persistence.EntityManager;

abstract class FileStorageDAO extends BaseDAO<FileStorage> {

    static FileStorageDAO newInstance(EntityManager entityManager) {
        return newInstance(FileStorageDAO.class, FileStorage.class, entityManager);
    }

    @Finder("FileStorage.findByModuleId")
    abstract List<FileStorage> findByModuleId(int moduleId);

    /**
     * Returns raw rows instead of FileStorage entities, so callers must read each Object[] by the
     * column order of the named query.
     */
    @Finder("FileStorage.findModuleIdWithoutDataBlob")
    abstract List<Object[]> findModuleIdWithoutDataBlob(int moduleId);

    @Finder("FileStorage.findByParentId")
    abstract List<FileStorage> findByParentId(Integer parentId);

    @Finder("FileStorage.findByName")
    abstract List<FileStorage> findByName(String name);
}
