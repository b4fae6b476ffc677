/*
 * Adds value-object conversion on top of the abstract bean. getUnitTypeIdentityValue copies all
 * four persistent fields into a new UnitTypeIdentityValue. setUnitTypeIdentityValue writes back
 * only name, imageName and airportMapType, so the id stays as the sequence assigned it in
 * ejbCreate.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * UnitTypeIdentity bean
 * 
 */
public abstract class UnitTypeIdentityCMP extends UnitTypeIdentityBean implements EntityBean {

	private UnitTypeIdentityValue UnitTypeIdentityValue = null;
	
	public UnitTypeIdentityValue getUnitTypeIdentityValue() {
        // Each call builds a new object, and the field is overwritten so it holds only the most
        // recent copy.
        UnitTypeIdentityValue = new UnitTypeIdentityValue();
		try {
	        UnitTypeIdentityValue.setId(getId());
	        UnitTypeIdentityValue.setName(getName());
	        UnitTypeIdentityValue.setImageName(getImageName());
	        UnitTypeIdentityValue.setAirportMapType(getAirportMapType());
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
        return UnitTypeIdentityValue;	
	}
	
	public void setUnitTypeIdentityValue(UnitTypeIdentityValue valueHolder) {
		// Any exception here, including a NullPointerException when valueHolder is null, is
		// rethrown as EJBException.
		try {
	        setName(valueHolder.getName());
	        setImageName(valueHolder.getImageName());
	        setAirportMapType(valueHolder.getAirportMapType());
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
	}
	public abstract long getId();
	public abstract void setId(long id);
	public abstract String getName();
	public abstract void setName(String name);
	public abstract String getImageName();
	public abstract void setImageName(String imageName);
	public abstract String getAirportMapType();
	public abstract void setAirportMapType(String airportMapType);

}
