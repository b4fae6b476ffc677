/*
 * Abstract DAO for image types whose two finders have no body, only @Finder names. Because
 * newInstance is package-private, only code in this package can build one.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.image.ImageType;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class ImageTypeDAO extends BaseDAO<ImageType> {

    static ImageTypeDAO newInstance(EntityManager entityManager) {
	return newInstance(ImageTypeDAO.class, ImageType.class, entityManager);
    }

    @Finder("ImageType.findAll")
    public abstract List<ImageType> findAll();

    @Finder("ImageType.findByName")
    public abstract List<ImageType> findByName();
}
