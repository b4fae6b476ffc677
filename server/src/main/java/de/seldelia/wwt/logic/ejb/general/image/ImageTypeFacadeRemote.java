/*
 * Remote business view of the image type bean, with the same three list queries as the local view,
 * found via JNDI_NAME.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.wwt.datamodel.image.ImageType;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface ImageTypeFacadeRemote {

    public final static String JNDI_NAME = "rts/ImageTypeFacade/remote";

    List<ImageType> getImageTypes();

    List<ImageType> getImageTypesByName();

    List<ImageType> getImageTypesIncludingMappings();

}
