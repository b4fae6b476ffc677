/*
 * Local business view of the image type bean: the full list, the by-name query, and a list with
 * mappings loaded.
 */
package de.seldelia.wwt.logic.ejb.general.image;

import de.seldelia.wwt.datamodel.image.ImageType;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ImageTypeFacadeLocal {

    public final static String JNDI_NAME = "rts/ImageTypeFacade/local";

    List<ImageType> getImageTypes();

    List<ImageType> getImageTypesByName();

    List<ImageType> getImageTypesIncludingMappings();

}
