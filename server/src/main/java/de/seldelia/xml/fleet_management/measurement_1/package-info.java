/**
 * Puts every class in this package into one XML namespace with qualified local elements.
 */
@XmlSchema(namespace = "http://seldelia.de/xml/fleet-management/measurement-1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package de.seldelia.xml.fleet_management.measurement_1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
