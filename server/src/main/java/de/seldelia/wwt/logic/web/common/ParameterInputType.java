/*
 * Lists the kinds of input control a parameter can be shown as.
 */
package de.seldelia.wwt.logic.web.common;

public enum ParameterInputType {
	TEXTBOX, 
	MULTILINE_TEXTBOX, 
	DROPDOWN, 
	LIST,
	CHECKBOX,
	DATE,
	TIME,
	DATETIME,
	BINARY
}
