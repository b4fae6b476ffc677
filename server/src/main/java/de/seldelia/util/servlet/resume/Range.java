/*
 * Inclusive byte offsets; endIndex -1 means up to the end.
 */
package de.seldelia.util.servlet.resume;

class Range {

	int beginIndex;
	
	int endIndex = -1;
	
}
