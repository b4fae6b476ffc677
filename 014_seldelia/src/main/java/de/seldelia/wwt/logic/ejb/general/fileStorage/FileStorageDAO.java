package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.wwt.datamodel.file.FileStorage;

import java.util.List;

import javax.persistence.EntityManager;

abstract class FileStorageDAO extends BaseDAO<FileStorage> {

    static FileStorageDAO newInstance(EntityManager entityManager) {
        return (FileStorageDAO) newInstance(FileStorageDAO.class, FileStorage.class, entityManager);
    }

    abstract List<FileStorage> findByModuleId(int moduleId);

    abstract List<Object[]> findModuleIdWithoutDataBlob(int moduleId);

    abstract List<FileStorage> findByParentId(Integer parentId);

    abstract List<FileStorage> findByName(String name);
}
