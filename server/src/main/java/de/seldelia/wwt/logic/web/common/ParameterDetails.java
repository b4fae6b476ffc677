package de.seldelia.wwt.logic.web.common;

import java.io.Serializable;
import java.util.HashMap;

/*
 * ParameterDetails stores details about input parameters.
 * They are used on the web page to display input sections (e.g. choose files or enter texts).
 */
public class ParameterDetails implements Serializable {

	/**
	 * Keep this value fixed so that serialized instances stay readable after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 4174255660744259627L;
	
	/**
	 * Stores which type of input control the parameter is
	 */
	private ParameterInputType parameterInputType;
	
	/**
	 * Indicates whether the parameter uses a default value that should be pre-filled in the visual control
	 */
	private boolean usesDefaultValue = false;
	
	/**
	 * This is the default value of the parameter.
	 * It is a generic object since it may contain different types of data.
	 */
	private Object defaultValue = null;
	
	/**
	 * Indicates whether the parameters uses a default value map, meaning possible values that should be contained in a dropdown or list
	 */
	private boolean usesDefaultValueMap = false;
	
	/**
	 * This is the collection of possible values. 
	 * The variable is of type hashmap to keep differentiation between visible and internal values.
	 * The map key is the internal value, whereas the map value is the visible value.
	 */
	private HashMap<String, Object> defaultValueMap = null;
		
	/**
	 * Decides whether the dropdown or list stored in this parameter allows multi-selection or not
	 */
	private boolean allowMultiSelect = false;
	
	/**
	 * Indicates that the displayed value of the parameter should be rendered as text from a resource bundle
	 */
	private boolean useResourceBundle = false;
	
	/**
	 * Empty constructor
	 */
	public ParameterDetails(){
	}
	
	/**
	 * Constructor for a parameter with a single default value
	 * @param parameterInputType
	 * 			The input type the parameter contains
	 * @param defaultValue
	 * 			The default value
	 */
	public ParameterDetails(ParameterInputType parameterInputType, Object defaultValue){
		// Only the single-value form is set here; defaultValueMap stays null and
		// usesDefaultValueMap stays false.
		this.parameterInputType = parameterInputType;
		this.defaultValue = defaultValue;
		this.usesDefaultValue = true;
	}
	
	
	/**
	 * Constructor
	 * @param parameterType
	 * 			The type of the parameter
	 * @param defaultValueMap
	 * 			The map of possible values as part of a list or dropdown
	 */
	public ParameterDetails(ParameterInputType parameterType, HashMap<String, Object> defaultValueMap){
		this(parameterType, defaultValueMap, false);
	}
	
	/**
	 * Constructor
	 * @param parameterType
	 * 			The type of the parameter
	 * @param defaultValueMap
	 * 			The map of possible values as part of a list or dropdown
	 * @param allowMultiSelect
	 * 			Decides whether the dropdown or list stored in this parameter allows multi-selection or not
	 */
	public ParameterDetails(ParameterInputType parameterType, HashMap<String, Object> defaultValueMap, boolean allowMultiSelect){
		// Only the map form is set here; defaultValue stays null and usesDefaultValue stays false.
		this.parameterInputType = parameterType;
		this.defaultValueMap = defaultValueMap;
		this.allowMultiSelect = allowMultiSelect;
		this.usesDefaultValueMap = true;
	}
	
	
	
	/**
	 * Getter and Setter
	 */
	
	public ParameterInputType getParameterInputType() {
		return parameterInputType;
	}
	public void setParameterInputType(ParameterInputType parameterType) {
		this.parameterInputType = parameterType;
	}
	public boolean isUsesDefaultValue() {
		return usesDefaultValue;
	}
	public void setUsesDefaultValue(boolean usesDefaultValue) {
		this.usesDefaultValue = usesDefaultValue;
	}
	public Object getDefaultValue() {
		return defaultValue;
	}
	/**
	 * Setting a value here does not change usesDefaultValue, and the same holds for the map setter
	 * and its flag. Set each flag separately.
	 */
	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean isUsesDefaultValueMap() {
		return usesDefaultValueMap;
	}

	public void setUsesDefaultValueMap(boolean usesDefaultValueMap) {
		this.usesDefaultValueMap = usesDefaultValueMap;
	}

	public HashMap<String, Object> getDefaultValueMap() {
		return defaultValueMap;
	}

	/**
	 * The map is stored by reference, so later changes made by the caller show up here too.
	 */
	public void setDefaultValueMap(HashMap<String, Object> defaultValueMap) {
		this.defaultValueMap = defaultValueMap;
	}

	public boolean isAllowMultiSelect() {
		return allowMultiSelect;
	}

	public void setAllowMultiSelect(boolean allowMultiSelect) {
		this.allowMultiSelect = allowMultiSelect;
	}

	public void setUseResourceBundle(boolean useResourceBundle) {
		this.useResourceBundle = useResourceBundle;
	}
	
	public boolean isUseResourceBundle() {
		return useResourceBundle;
	}
}
