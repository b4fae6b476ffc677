/*
 * Builds the XML answer for the measurement-1.0 schema. The answer lists every measurement type
 * the measurement facade returns, and under each type its definitions, each definition's unit and
 * its value ranges. handleRequest first resets and reads the request parameters into the
 * generateStatistics field. It then starts the inherited timer if asked, fills the tree through
 * copyMeasurements, and finally attaches the elapsed time as a metadata entry. The flag is
 * instance state, so parseParameters must run before the timer decision of the same call.
 */
package de.seldelia.wwt.logic.xml.request.measurements;

import de.seldelia.util.dependencyInjector.Dependency;
import de.seldelia.wwt.datamodel.measurement.MeasurementDefinition;
import de.seldelia.wwt.datamodel.measurement.MeasurementRange;
import de.seldelia.wwt.datamodel.measurement.MeasurementType;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeLocal;
import de.seldelia.wwt.logic.xml.request.XmlRequestHandlerBase;
import de.seldelia.wwt.logic.xml.request.XmlRequestSchema;
import de.seldelia.xml.fleet_management.measurement_1.MeasurementDefn;
import de.seldelia.xml.fleet_management.measurement_1.MeasurementDefns;
import de.seldelia.xml.fleet_management.measurement_1.MeasurementRangeDefn;
import de.seldelia.xml.fleet_management.measurement_1.MeasurementTypes;
import de.seldelia.xml.fleet_management.measurement_1.MeasurementUnit;
import de.seldelia.xml.fleet_management.measurement_1.Measurements;
import de.seldelia.xml.fleet_management.meta_1.MetadataList;
import de.seldelia.xml.fleet_management.meta_1.MetadataValue;

import java.util.List;
import java.util.Map;

@XmlRequestSchema("http://seldelia.de/xml/fleet-management/measurement-1.0")
public class Measurements_1_0_RequestHandler extends XmlRequestHandlerBase<Measurements> {

	/** Injected facade object for Measurement data */
	@Dependency
	private MeasurementFacadeLocal measurementFacade;

	/** Flag for additional performance statistics */
	private boolean generateStatistics;

	/**
	 * Handles incoming request for getting details of all measurement types and measurement definitions of all measurement types
	 * currently defined in Fleet Management
	 * 
	 * @see XmlRequestHandlerBase#handleRequest(String, Map)
	 */
	@Override
	public Measurements handleRequest(String schemaNamespace, Map<String, String> parameters) {

		// Must come first: it resets generateStatistics to false before reading the map, so a true
		// value left by an earlier request on this instance does not carry over.
		parseParameters(parameters);

		if (generateStatistics) {
			startTimer();
		}

		Measurements xmlMeasurements = new Measurements();

		// All facade queries happen inside this call, so the measured interval covers the whole
		// data copy.
		copyMeasurements(xmlMeasurements);

		// If requested, add timing information
		if (generateStatistics) {

			// Stop timer
			MetadataValue duration = new MetadataValue();
			duration.setKey(EXECUTION_TIME_KEY);
			// The value from stopTimer is the time elapsed since startTimer above, which only ran
			// under the same flag.
			duration.setValue(stopTimer());

			// The meta list is created only on this path, so answers without statistics carry no
			// meta element at all.
			xmlMeasurements.setMeta(new MetadataList());
			xmlMeasurements.getMeta().getValue().add(duration);
		}

		// Pass generated object to the framework
		return xmlMeasurements;
	}

	/**
	 * Copies all measurement types and measurement definitions from EJB beans to XML bean
	 * 
	 * @param xmlMeasurements
	 *          The XML bean for generating output XML
	 */
	private void copyMeasurements(Measurements xmlMeasurements) {

		MeasurementTypes xmlMeasurementTypes = new MeasurementTypes();

		List<MeasurementType> measurementTypes = measurementFacade.getMeasurementTypes();
		// Each type costs one more facade query for its definitions, so N types mean N+1 facade
		// calls in total; an empty type list gives an empty MeasurementTypes element.
		for (MeasurementType measurementType : measurementTypes) {

			// Copy measurement type
			de.seldelia.xml.fleet_management.measurement_1.MeasurementType xmlMeasurementType = new de.seldelia.xml.fleet_management.measurement_1.MeasurementType();
			xmlMeasurementType.setId(measurementType.getId());
			xmlMeasurementType.setName(measurementType.getName());
			xmlMeasurementType.setDescription(measurementType.getDescription());
			xmlMeasurementType.setEnabled(measurementType.isEnabled());
			// The kind is stored as its numeric value, and every type must have a kind for this
			// call to succeed.
			xmlMeasurementType.setMeasurementKindId(measurementType.getMeasurementKind().getValue());

			// Get all measurement definitions for present measurement type
			List<MeasurementDefinition> measurementDefinitions = measurementFacade.getMeasurementDefinitionByMeasurementType(measurementType.getId());
			MeasurementDefns xmlMeasurementDefns = new MeasurementDefns();
			for (MeasurementDefinition measurementDefinition : measurementDefinitions) {

				// Copy measurement definition
				MeasurementDefn xmlMeasurementDefn = new MeasurementDefn();
				xmlMeasurementDefn.setId(measurementDefinition.getId());
				xmlMeasurementDefn.setName(measurementDefinition.getName());
				xmlMeasurementDefn.setDescription(measurementDefinition.getDescription());
				xmlMeasurementDefn.setCacheOnly(measurementDefinition.isCacheOnly());
				xmlMeasurementDefn.setCustomFormatPattern(measurementDefinition.getCustomFormatPattern());
				// A missing bound stays null in the XML rather than becoming 0, while a present
				// one is narrowed with floatValue, so it may lose precision.
				xmlMeasurementDefn.setMinValue(measurementDefinition.getMinValue() == null ? null : measurementDefinition.getMinValue().floatValue());
				xmlMeasurementDefn.setMaxValue(measurementDefinition.getMaxValue() == null ? null : measurementDefinition.getMaxValue().floatValue());

				MeasurementUnit xmlMeasurementUnit = new MeasurementUnit();
				// Every definition is dereferenced for its unit here, and the unit's fields are
				// copied one to one into a fresh XML unit.
				de.seldelia.wwt.datamodel.measurement.MeasurementUnit measurementUnit = measurementDefinition.getMeasurementUnit();
				xmlMeasurementUnit.setId(measurementUnit.getId());
				xmlMeasurementUnit.setName(measurementUnit.getName());
				xmlMeasurementUnit.setDescription(measurementUnit.getDescription());
				xmlMeasurementUnit.setFormatPattern(measurementUnit.getFormatPattern());
				xmlMeasurementUnit.setMeasurementTypeId(measurementUnit.getMeasurementTypeId());

				xmlMeasurementDefn.setMeasurementUnit(xmlMeasurementUnit);

				List<MeasurementRange> measurementRanges = measurementDefinition.getMeasurementRanges();
				// Ranges are appended in the order the definition returns them, and an empty list
				// leaves the definition without range elements.
				for (MeasurementRange measurementRange : measurementRanges) {

					MeasurementRangeDefn xmlMeasurementRangeDefn = new MeasurementRangeDefn();
					xmlMeasurementRangeDefn.setId(measurementRange.getId());
					xmlMeasurementRangeDefn.setName(measurementRange.getName());
					// Unlike min and max above, the range bounds are passed through without
					// conversion.
					xmlMeasurementRangeDefn.setRangeBegin(measurementRange.getRangeBegin());
					xmlMeasurementRangeDefn.setRangeEnd(measurementRange.getRangeEnd());

					xmlMeasurementDefn.getMeasurementRangeDefn().add(xmlMeasurementRangeDefn);
				}

				// Store measurement definition
				xmlMeasurementDefns.getMeasurementDefn().add(xmlMeasurementDefn);
			}

			// Store measurement definitions
			xmlMeasurementType.setMeasurementDefns(xmlMeasurementDefns);

			// Store measurement type
			xmlMeasurementTypes.getMeasurementType().add(xmlMeasurementType);
		}

		// Store measurement types
		xmlMeasurements.setMeasurementTypes(xmlMeasurementTypes);
	}

	/**
	 * A null map, or a missing key, keeps the default false. Boolean.parseBoolean gives true only
	 * for "true" in any letter case, so "1" or "yes" turn statistics off.
	 */
	private void parseParameters(Map<String, String> parameters) {
		setDefaultParameters();

		if (parameters != null) {

			String value;
			if ((value = parameters.get("generateStatistics")) != null) {
				generateStatistics = Boolean.parseBoolean(value);
			}
		}
	}

	private void setDefaultParameters() {
		this.generateStatistics = false;
	}
}
