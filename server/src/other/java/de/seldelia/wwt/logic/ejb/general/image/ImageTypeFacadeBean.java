/*
 * Stateless bean serving image type lists over local and remote views. After injection the
 * post-construct hook builds a DAO on the "rts" EntityManager. Two methods pass DAO query results
 * straight through, and the third reuses the full list and loads each type's layer mappings before
 * returning.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.image.ImageType;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Hibernate;

@Stateless(name = "ImageTypeFacade")
@Remote(ImageTypeFacadeRemote.class)
@Local(ImageTypeFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ImageTypeFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ImageTypeFacade")
public class ImageTypeFacadeBean {

    private static final Log log = LogFactory.getLog(ImageTypeFacadeBean.class);

    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    private ImageTypeDAO imageTypeDAO;

    @PostConstruct
    private void initialize() {
	imageTypeDAO = ImageTypeDAO.newInstance(entityManager);
    }

    @Business(viewType = "both")
    public List<ImageType> getImageTypes() {
	return imageTypeDAO.findAll();
    }

    @Business(viewType = "both")
    public List<ImageType> getImageTypesByName() {
	return imageTypeDAO.findByName();
    }

    @Business(viewType = "both")
    public List<ImageType> getImageTypesIncludingMappings() {
	// Reuses the findAll result rather than issuing a separate query; an empty list is returned as
	// it is.
	final List<ImageType> imageTypes = getImageTypes();
	for (ImageType imageType : imageTypes) {
	    // Hibernate.initialize fills the mapping collection while the persistence context is still
	    // open, so a lazy collection can be read after the list leaves the bean, for example by a
	    // remote caller.
	    Hibernate.initialize(imageType.getImageLayerMappings());
	}
	return imageTypes;
    }

}
