/*
 * Checked exception carrying a set of UnitValidationError values, which the code that catches it
 * reads through getErrorList.
 */
package de.seldelia.wwt.logic.ejb.general.unit.facade;

import java.util.HashSet;

public class UnitPropertyException extends Exception{
 
	private HashSet<UnitValidationError> errorList;
	
	/**
	 * Leaves errorList null, so getErrorList returns null for this form.
	 */
	public UnitPropertyException (){
	
	}
	
	public UnitPropertyException (HashSet<UnitValidationError> eL) { 
		this.errorList = eL;
	}
		
	public HashSet<UnitValidationError> getErrorList() {
		return errorList;
	}
	
	public void setErrorList(HashSet<UnitValidationError> eL) {
		this.errorList = eL;
	}
}
