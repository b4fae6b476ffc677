/**
 * Gives the resource types their namespace, and QUALIFIED makes their child elements carry it as
 * well.
 */
@XmlSchema(namespace = "http://seldelia.de/xml/fleet-management/resources-1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package de.seldelia.xml.fleet_management.resources_1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
