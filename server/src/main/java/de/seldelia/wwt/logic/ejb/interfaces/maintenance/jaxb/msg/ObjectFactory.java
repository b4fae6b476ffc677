package de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.msg;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This registry lets a JAXB context built from this package find the message types. Each create
 * method returns a new, empty instance whose fields are all null.
 */
@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public MaintenanceMessage.SetServiceStatus.StateField createMaintenanceMessageSetServiceStatusStateField() {
		return new MaintenanceMessage.SetServiceStatus.StateField();
	}

	/**
	 * Create an instance of {@link MaintenanceMessage.SetServiceStatus }
	 * 
	 */
	public MaintenanceMessage.SetServiceStatus createMaintenanceMessageSetServiceStatus() {
		return new MaintenanceMessage.SetServiceStatus();
	}

	/**
	 * Create an instance of {@link MaintenanceMessage }
	 * 
	 */
	public MaintenanceMessage createMaintenanceMessage() {
		return new MaintenanceMessage();
	}

	/**
	 * Create an instance of {@link MaintenanceMessage.GetEngineHours }
	 * 
	 */
	public MaintenanceMessage.GetEngineHours createMaintenanceMessageGetEngineHours() {
		return new MaintenanceMessage.GetEngineHours();
	}

}
