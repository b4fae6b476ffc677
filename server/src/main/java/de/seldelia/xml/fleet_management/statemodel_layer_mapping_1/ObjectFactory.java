package de.seldelia.xml.fleet_management.statemodel_layer_mapping_1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the de.seldelia.xml.fleet_management.statemodel_layer_mapping_1 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Public no-argument constructor, so JAXB can create this registry reflectively when it builds
     * a context for the package.
     */
    public ObjectFactory() {
    }

    /**
     * Create a new ImageType object.
     * <p>
     * For example, to create a image type with id "ASDF" and two mapping elements {@link ImageType.Mapping}:
     * <pre>
     * ObjectFactory objectFactory = new de.seldelia.xml.fleet_management.statemodel_layer_mapping_1.ObjectFactory();
     * 
     * { ... }
     * 
     * ImageType imageType = objectFactory.createImageType();
     * 
     * imageType.setId("ASDF");
     * 
     * Mapping m1 = objectFactory.createImageTypeMapping();
     * Mapping m2 = objectFactory.createImageTypeMapping();
     * { ... }
     * 
     * imageType.getMapping().add(m1);
     * imageType.getMapping().add(m2);
     * </pre>
     */
    public ImageType createImageType() {
        // A new ImageType has a null id, which is a required attribute, and no mapping list until
        // getMapping is called.
        return new ImageType();
    }

    /**
     * Create a new StateModelLayerMapping object.
     * <p>
     * For example, to create a state model layer mapping object with elements {@link MetadataList} and two image types {@link ImageType}:
     * <pre>
     * ObjectFactory objectFactory = new de.seldelia.xml.fleet_management.statemodel_layer_mapping_1.ObjectFactory();
     * de.seldelia.xml.fleet_management.meta_1.ObjectFactory metaFactory = new de.seldelia.xml.fleet_management.meta_1.ObjectFactory();
     * 
     * { ... }
     * 
     * StateModelLayerMapping mapping = objectFactory.createStateModelLayerMapping();
     * MetadataList list = metaFactory.createMetadataList();
     * ImageType type1 = objectFactory.createImageType();
     * ImageType type2 = objectFactory.createImageType();
     * 
     * { ... }
     * 
     * mapping.getImageType().add(type1);
     * mapping.getImageType().add(type2);
     * mapping.setMeta(list);
     * </pre>
     */
    public StateModelLayerMapping createStateModelLayerMapping() {
        // Builds the root element. Meta and image types are attached afterwards with setMeta and
        // getImageType().add, as the example shows.
        return new StateModelLayerMapping();
    }

    /**
     * Create a new Mapping object.
     * <p>
     * For example, to create a mapping object with layer id "VIS" and stateModelId "1234"
     * <pre>
     * ObjectFactory objectFactory = new de.seldelia.xml.fleet_management.statemodel_layer_mapping_1.ObjectFactory();
     * 
     * { ... }
     * 
     * Mapping mapping = objectFactory.createImageTypeMapping();
     * mapping.setLayerId("VIS");
     * mapping.setStateModelId(1234);
     * </pre>
     */
    public ImageType.Mapping createImageTypeMapping() {
        // Returns a standalone Mapping. It is only marshalled once it is added to an ImageType
        // through getMapping().add.
        return new ImageType.Mapping();
    }

}
