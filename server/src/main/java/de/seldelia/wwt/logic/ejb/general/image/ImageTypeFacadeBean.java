/*
 * Stateless facade that exposes image type queries to local and remote callers through a DAO bound
 * to the "rts" persistence context. The DAO is built once per bean instance after injection.
 * getImageTypesIncludingMappings reuses getImageTypes and then loads each type's layer mappings,
 * so callers can read those mappings after the call returns.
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
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Implementation of an fasade EJB ImageType
 */
@Stateless(name = "ImageTypeFacade")
@Remote(ImageTypeFacadeRemote.class)
@Local(ImageTypeFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ImageTypeFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ImageTypeFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class ImageTypeFacadeBean {

    /**
     * Image type facade bean logger
     */
    private static final Log log = LogFactory.getLog(ImageTypeFacadeBean.class);

    /**
     * EntityManager
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    /**
     * image type DAO
     */
    private ImageTypeDAO imageTypeDAO;

    /**
     * initialize the bean
     */
    @PostConstruct
    private void initialize() {
        // The entity manager is injected only after construction, so the DAO is created here in
        // the post-construct callback rather than in a field initializer.
        imageTypeDAO = ImageTypeDAO.newInstance(entityManager);
    }

    /**
     * @return the image types
     */
    @Business(viewType = "both")
    public List<ImageType> getImageTypes() {
        // Returns every image type the DAO finds, without any filtering in this bean.
        return imageTypeDAO.findAll();
    }

    /**
     * @return the image types
     */
    @Business(viewType = "both")
    public List<ImageType> getImageTypesByName() {
        return imageTypeDAO.findByName();
    }

    /**
     * @return the image types with all mappings included
     */
    @Business(viewType = "both")
    public List<ImageType> getImageTypesIncludingMappings() {
        List<ImageType> imageTypes = getImageTypes();
        // Hibernate lazy load work around
        for (ImageType imageType : imageTypes) {
            // Forces the lazy mapping collection to load while the persistence context is still
            // open. Without this, reading it after return, for example in a remote client, would
            // fail with a lazy-initialization error.
            Hibernate.initialize(imageType.getImageLayerMappings());
        }
        return imageTypes;
    }
}
