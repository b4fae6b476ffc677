package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.response;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Diese Klasse enthält Methoden zum Erstellen neuer Java-Objekte für JAXB-abgeleitete Klassen in diesem Paket. Eine Factory-Methode mit dem Namen "createXyz" existiert für jede ererbte Klasse "Xyz".
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * These create methods cover the nested response types, so JAXB can locate them through this
	 * registry when the context is built from the package.
	 */
	public MaintenanceResponse.Error createMaintenanceResponseError() {
		return new MaintenanceResponse.Error();
	}

	public MaintenanceResponse.EngineHourField createMaintenanceResponseEngineHourField() {
		return new MaintenanceResponse.EngineHourField();
	}

	/**
	 * Create an instance of {@link MaintenanceResponse }
	 * 
	 */
	public MaintenanceResponse createMaintenanceResponse() {
		return new MaintenanceResponse();
	}

}
