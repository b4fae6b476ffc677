/*
 * Remote business view offering the same single query as the local one, looked up by JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.wwt.datamodel.image.ImageLayerMapping;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface ImageLayerMappingFacadeRemote {

    public final static String JNDI_NAME = "rts/ImageLayerMappingFacade/remote";

    List<ImageLayerMapping> getImageLayerMappings();

}
