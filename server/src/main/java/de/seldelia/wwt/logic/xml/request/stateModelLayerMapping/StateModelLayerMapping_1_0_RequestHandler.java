/*
 * Builds the response for the statemodel layer mapping 1.0 schema: every image type returned by
 * the injected facade, each with its layer-to-state-model mappings. handleRequest reads the
 * parameters first, then copies each image type and its mappings into the XML objects. When
 * statistics are requested, a timer runs around the copy and the elapsed time is added as a
 * metadata entry.
 */
package de.seldelia.wwt.logic.xml.request.stateModelLayerMapping;

import de.seldelia.util.dependencyInjector.Dependency;
import de.seldelia.wwt.datamodel.image.ImageLayerMapping;
import de.seldelia.wwt.logic.ejb.general.image.ImageTypeFacadeLocal;
import de.seldelia.wwt.logic.xml.request.XmlRequestHandlerBase;
import de.seldelia.wwt.logic.xml.request.XmlRequestSchema;
import de.seldelia.xml.fleet_management.meta_1.MetadataList;
import de.seldelia.xml.fleet_management.meta_1.MetadataValue;
import de.seldelia.xml.fleet_management.statemodel_layer_mapping_1.ImageType;
import de.seldelia.xml.fleet_management.statemodel_layer_mapping_1.StateModelLayerMapping;

import java.util.List;
import java.util.Map;

@XmlRequestSchema("http://seldelia.de/xml/fleet-management/statemodel-layer-mapping-1.0")
public class StateModelLayerMapping_1_0_RequestHandler extends XmlRequestHandlerBase<StateModelLayerMapping> {

	@Dependency
	private ImageTypeFacadeLocal imageTypeFacade;
	
	/**
	 * Set again on every call by parseParameters and read twice, to start and to stop the timer.
	 */
	private boolean generateStatistics;
	
	@Override
	public StateModelLayerMapping handleRequest(String schemaNamespace, Map<String, String> parameters) {

		// Must run before the timer check, because it resets the flag that the check reads.
		parseParameters(parameters);
		
		if (generateStatistics) {
			startTimer();
		}
		
		StateModelLayerMapping xmlLayerMapping = new StateModelLayerMapping();
		List<ImageType> xmlImageTypes = xmlLayerMapping.getImageType();
		
		// get all registered image types including their layer mappings
		List<de.seldelia.wwt.datamodel.image.ImageType> imageTypes = imageTypeFacade.getImageTypesIncludingMappings();
		
		for (de.seldelia.wwt.datamodel.image.ImageType imageType : imageTypes) {
			
			ImageType xmlImageType = new ImageType();
			// The image type's name serves as its XML id.
			xmlImageType.setId(imageType.getName());

			// add all layer-statemodel mappings to the image type
			List<ImageType.Mapping> mappings = xmlImageType.getMapping();
			for (ImageLayerMapping imageLayerMapping : imageType.getImageLayerMappings()) {
				
				ImageType.Mapping mapping = new ImageType.Mapping();
				mapping.setLayerId(imageLayerMapping.getLayerName());
				mapping.setStateModelId(imageLayerMapping.getStateModelId());
				mappings.add(mapping);
			}
			
			xmlImageTypes.add(xmlImageType);
		}
		
		// if requested: add meta data containing the query execution time 
		if (generateStatistics) {

			MetadataValue duration = new MetadataValue();
			duration.setKey(EXECUTION_TIME_KEY);
			// The flag cannot change between the two checks, so stopTimer only runs after
			// startTimer ran in this call.
			duration.setValue(stopTimer());
			
			xmlLayerMapping.setMeta(new MetadataList());
			xmlLayerMapping.getMeta().getValue().add(duration);
		}
		
		return xmlLayerMapping;
	}

	private void parseParameters(Map<String, String> parameters) {
		
		// Resetting first stops a value from an earlier request on this instance from carrying
		// over when the key is absent.
		setDefaultParameters();
		
		if (parameters != null) {
			
			String value = parameters.get("generateStatistics");
			if (value != null) {
				// Only "true", in any letter case, gives true; any other text, such as "yes" or
				// "1", gives false.
				generateStatistics = Boolean.parseBoolean(value);
			}
		}
	}
	
	private void setDefaultParameters() {

		this.generateStatistics = false;
	}
}
