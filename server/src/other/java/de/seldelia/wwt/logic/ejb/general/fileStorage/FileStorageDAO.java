/*
 * Abstract DAO for FileStorage entities. newInstance gets a concrete instance from BaseDAO bound
 * to the entity manager, and each abstract finder runs the named query given in its @Finder
 * annotation.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.file.FileStorage;

import java.util.List;

import javax.persistence.EntityManager;

abstract class FileStorageDAO extends BaseDAO<FileStorage> {
	
	static FileStorageDAO newInstance(EntityManager entityManager) {
		return (FileStorageDAO) newInstance(FileStorageDAO.class, FileStorage.class, entityManager);
	}

	@Finder("FileStorage.findByModuleId")
	abstract List<FileStorage> findByModuleId(int moduleId);
	
	/**
	 * Returns raw rows instead of entities; FileStorageFacadeBean.getFiles reads them by position
	 * 0 to 6, so the column order of this query is part of its contract.
	 */
	@Finder("FileStorage.findModuleIdWithoutDataBlob")
	abstract List<Object[]> findModuleIdWithoutDataBlob(int moduleId);
	
	@Finder("FileStorage.findByParentId")
	abstract List<FileStorage> findByParentId(Integer parentId);
}
