/*
 * Builds the XML answer for the statemodel-1.0 schema. It lists the active state models from the
 * state model facade with their states and, unless skipped, one localized text per locale for each
 * model and each state. copyStateModels first loads one resource bundle per locale into the
 * locales and bundleMap fields. addResources then reads those fields, so the fetch must come
 * before any resource is added. State colors are rewritten from "r,g,b" to "#RRGGBB" on the way.
 */
package de.seldelia.wwt.logic.xml.request.stateModel;

import de.seldelia.util.dependencyInjector.Dependency;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.logic.app.locale.LocaleFacadeLocal;
import de.seldelia.wwt.logic.app.resource.ResourceFacadeLocal;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeLocal;
import de.seldelia.wwt.logic.xml.request.XmlRequestHandlerBase;
import de.seldelia.wwt.logic.xml.request.XmlRequestSchema;
import de.seldelia.xml.fleet_management.meta_1.MetadataList;
import de.seldelia.xml.fleet_management.meta_1.MetadataValue;
import de.seldelia.xml.fleet_management.resources_1.Resource;
import de.seldelia.xml.fleet_management.resources_1.ResourceList;
import de.seldelia.xml.fleet_management.statemodel_1.State;
import de.seldelia.xml.fleet_management.statemodel_1.StateModel;
import de.seldelia.xml.fleet_management.statemodel_1.StateModels;
import de.seldelia.xml.fleet_management.statemodel_1.States;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

@XmlRequestSchema("http://seldelia.de/xml/fleet-management/statemodel-1.0")
public class StateModel_1_0_RequestHandler extends XmlRequestHandlerBase<StateModels> {

	/**
	 * Joined with an id these form the bundle keys, e.g. model 3 looks up "stateModel.3" and state
	 * 12 looks up "state.12".
	 */
	public final String			STATE_MODEL_PREFIX			= "stateModel.";
	public final String			STATE_PREFIX				= "state.";	

	/** Injected facade object for state model data */
	@Dependency
	private StateModelFacadeLocal stateModelFacade;
	
	@Dependency
	private ResourceFacadeLocal resourceFacade;
	
	@Dependency
	private LocaleFacadeLocal localeFacade;

	/**
	 * Filled by fetchResourceBundles and keyed by the locale id. The map is never cleared, so each
	 * request overwrites the entries for the locale ids it fetches.
	 */
	private List<Locale> locales;
	private Map<Integer, ResourceBundle> bundleMap = new HashMap<Integer, ResourceBundle>();

	/** Skip fetching i18n information? */
	private boolean skipResources;

	/** Flag for additional performance statistics */
	private boolean generateStatistics;

	/**
	 * Handles incoming request for getting details of all state models and states  currently defined in Fleet Management
	 * 
	 * @see XmlRequestHandlerBase#handleRequest(String, Map)
	 */
	@Override
	public StateModels handleRequest(String schemaNamespace, Map<String, String> parameters) {

		// Resets both flags to false before reading, so values from an earlier request on this
		// instance do not leak into this one.
		parseParameters(parameters);

		if (generateStatistics) {
			startTimer();
		}

		StateModels xmlStateModels = new StateModels();

		List<StateModel> xmlStateModelList = xmlStateModels.getStateModel();

		copyStateModels(xmlStateModelList);

		// If requested, add timing information
		if (generateStatistics) {

			// Stop timer
			MetadataValue duration = new MetadataValue();
			duration.setKey(EXECUTION_TIME_KEY);
			duration.setValue(stopTimer());

			xmlStateModels.setMeta(new MetadataList());
			xmlStateModels.getMeta().getValue().add(duration);
		}

		// Pass generated object to the framework
		return xmlStateModels;
	}

	private void parseParameters(Map<String, String> parameters) {
		setDefaultParameters();

		if (parameters != null) {

			String value;
			// Only "true" in any letter case sets a flag; any other present value sets it to
			// false.
			if ((value = parameters.get("skipResources")) != null) {
				skipResources = Boolean.parseBoolean(value);
			}

			if ((value = parameters.get("generateStatistics")) != null) {
				generateStatistics = Boolean.parseBoolean(value);
			}
		}
	}

	private void setDefaultParameters() {
		this.skipResources = false;
		this.generateStatistics = false;
	}

	/**
	 * Copies all state models from EJB beans to XML bean
	 * 
	 * @param xmlStateModelList
	 */
	private void copyStateModels(List<StateModel> xmlStateModelList) {

		// The bundles must be loaded before the loop, because addResources reads both locales and
		// bundleMap. When resources are skipped, neither field is read in this request.
		if (!skipResources) {
			fetchResourceBundles();
		}
		
		List<de.seldelia.wwt.datamodel.stateModel.StateModel> stateModels = stateModelFacade.getActiveStateModels();

		for (de.seldelia.wwt.datamodel.stateModel.StateModel stateModel : stateModels) {

			// Get state model details
			StateModel xmlStateModel = new StateModel();

			xmlStateModel.setId(stateModel.getId());
			// The priority is exported as its numeric value, and the model's order is exported as
			// sortOrder.
			xmlStateModel.setPriority(stateModel.getPriority().getValue());
			xmlStateModel.setSortOrder(stateModel.getOrder());
			xmlStateModel.setFilterable(stateModel.isFilterable());
			xmlStateModel.setDeleteable(stateModel.isDeleteable());
			xmlStateModel.setRemark(stateModel.getRemark());

			if (!skipResources) {
				xmlStateModel.setResources(new ResourceList());
				// One Resource per locale is added under the key "stateModel.<id>".
				addResources(xmlStateModel.getResources().getResource(), STATE_MODEL_PREFIX + stateModel.getId()); 			
			}
			
			// The empty States container is set first so that copyStates can append straight into
			// its list.
			xmlStateModel.setStates(new States());
			List<State> stateList = xmlStateModel.getStates().getState();

			copyStates(stateModel, stateList);

			xmlStateModelList.add(xmlStateModel);
		}
	}

	private void copyStates(de.seldelia.wwt.datamodel.stateModel.StateModel stateModel, List<State> xmlStateList) {

		// Get all states for present state model
		List<de.seldelia.wwt.datamodel.stateModel.State> states = stateModelFacade.getStates(stateModel.getId());

		for (de.seldelia.wwt.datamodel.stateModel.State state : states) {

			// Copy state details
			State xmlState = new State();

			xmlState.setId(state.getId());
			xmlState.setPriority(state.getPriority().getValue());
			xmlState.setSortOrder(state.getOrder());
			xmlState.setDeleteable(state.isDeleteable());
			xmlState.setRemark(state.getRemark());
			// For example, a stored color "255,128,0" becomes "#FF8000".
			xmlState.setColor(StateModel_1_0_RequestHandler.convertToHtmlColor(state.getColor()));
			xmlState.setUserSettable(state.isUserSettable());

			if (!skipResources) {
				xmlState.setResources(new ResourceList());
				addResources(xmlState.getResources().getResource(), STATE_PREFIX + state.getId()); 
			}
			
			xmlStateList.add(xmlState);
		}
	}

	private void addResources(List<Resource> resourceList, String key) {

		// Yields one Resource per locale in the facade's locale order. getString throws
		// MissingResourceException when a bundle lacks the key, which aborts the whole request.
		for (Locale locale: locales) {

			Resource resource = new Resource();

			resource.setLanguage(locale.getName());

			resource.setValue(bundleMap.get(locale.getId()).getString(key));

			resourceList.add(resource);
		}
	}

	private void fetchResourceBundles() {
		locales = localeFacade.getLocales();

		for (Locale locale : locales) {

			// The datamodel locale's language and country become a java.util.Locale, which is used
			// to request the STATE_MODEL module bundle for that locale.
			java.util.Locale tempLocale = new java.util.Locale(locale.getLanguage(), locale.getCountry());

			ResourceBundle bundle = resourceFacade.getResourceBundle(ModuleType.STATE_MODEL.getValue().intValue(), tempLocale);

			bundleMap.put(locale.getId(), bundle);
		}
	}
	
	/** Converts an "r,g,b" color string to the HTML notation "#RRGGBB" */
	private static String convertToHtmlColor(String color) {
		// Each part must be a plain decimal integer, so a part such as " 128" with a space makes
		// parseInt throw NumberFormatException. %02X pads to two upper-case hex digits, so 0 gives
		// "00" and 10 gives "0A", but values above 255 yield three digits.
		String[] colors = color.split(",");
		return String.format("#%02X%02X%02X", 
			Integer.parseInt(colors[0]),
			Integer.parseInt(colors[1]),
			Integer.parseInt(colors[2]));
	}
}
