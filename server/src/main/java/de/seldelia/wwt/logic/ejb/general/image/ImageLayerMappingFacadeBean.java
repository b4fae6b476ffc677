/*
 * Stateless session bean that returns every image layer mapping through one local and one remote
 * JNDI binding. The container injects the "rts" EntityManager, the post-construct hook wraps it in
 * a DAO, and the single business method hands the DAO's findAll result straight back.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.image.ImageLayerMapping;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name = "ImageLayerMappingFacade")
@Remote(ImageLayerMappingFacadeRemote.class)
@Local(ImageLayerMappingFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ImageLayerMappingFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ImageLayerMappingFacade")
public class ImageLayerMappingFacadeBean {

    private static final Log log = LogFactory.getLog(ImageLayerMappingFacadeBean.class);

    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    private ImageLayerMappingDAO imageLayerMappingDAO;

    /**
     * This runs after injection, so entityManager is already set when the DAO is built. The
     * container calls it before any business method, so the DAO is never null when
     * getImageLayerMappings runs.
     */
    @PostConstruct
    private void initialize() {
	imageLayerMappingDAO = ImageLayerMappingDAO.newInstance(entityManager);
    }

    @Business(viewType = "both")
    public List<ImageLayerMapping> getImageLayerMappings() {
	return imageLayerMappingDAO.findAll();
    }

}
