/*
 * Ten failure codes in pairs: each duplicate kind appears once plainly and once with a Deleted
 * suffix.
 */
package de.seldelia.wwt.logic.ejb.general.unit.facade;

public enum UnitValidationError {
	duplicateName, duplicateNameDeleted, 
	duplicateIpAddress, duplicateIpAddressDeleted,
	duplicateSimNumber, duplicateSimNumberDeleted,
	duplicateTelephoneNumber, duplicateTelephoneNumberDeleted, 
	duplicateInfomanSerialNumber, duplicateInfomanSerialNumberDeleted,
};
