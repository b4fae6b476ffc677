package de.seldelia.wwt.logic.ejb.interfaces.assignment.jaxb.response;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the package $
 * {packageName}. <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class. Note! If you use a
 * JAXBElement constructor to create an instance, you must ensure that it
 * includes an instance of the type which was declared as ref in the generated
 * class. That is if you create a JAXBElement instance, then you should invoke
 * the setValue() method and ensure that the associated parameter is an instance
 * of the type which was declared as ref in the generated class. 
 * 
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: ${packageName}
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create a new AssignmentResponse instance.
	 */
	public AssignmentResponse createAssignmentResponse() {
		// A JAXB context built from this package finds AssignmentResponse through this registry.
		// Every root type in this package needs a matching create method here.
		return new AssignmentResponse();
	}
}
