/*
 * Declares the local view of an area entity: its value object, description, points, priority,
 * deleted flag, zones, use caches and unit model. AreaPointsBean fetches this interface by primary
 * key and reads and writes the AreaValue through it to widen the area's stored latitude and
 * longitude bounds.
 */
package de.seldelia.wwt.logic.ejb.general.area;

import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface AreaLocal extends EJBLocalObject {
	public abstract void setDescription(String description);

	public abstract ArrayList getPoints();

	public abstract AreaValue getAreaValue();

	public abstract void setAreaValue(AreaValue areaValue);

	public abstract String getDescription();

	public abstract int getAreaId();

	public abstract String getArea();

	public abstract boolean getDeleted();

	public abstract int getPriority();

	public abstract Collection getUseCaches();

	public abstract Collection getZones();

	public abstract void setZones(Collection zones);

	public abstract UnitModelLocal getUnitModel();

	public abstract void setUnitModel(UnitModelLocal unitModel);

}
