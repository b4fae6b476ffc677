package de.seldelia.infoman.config.definition;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry of the classes and elements of the Infoman configuration definition, so that a JAXB
 * context can be built for the package (see InfomanConfigSyntaxUtil). The text elements of a
 * property (defaultValue, type, description) come as JAXBElement and are declared here.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _DefaultValue_QNAME = new QName("", "defaultValue");
    private final static QName _Type_QNAME = new QName("", "type");
    private final static QName _Description_QNAME = new QName("", "description");

    public ObjectFactory() {
    }

    public InfomanConfig createInfomanConfig() {
        return new InfomanConfig();
    }

    public Group createGroup() {
        return new Group();
    }

    public Property createProperty() {
        return new Property();
    }

    public Roles createRoles() {
        return new Roles();
    }

    public Editor createEditor() {
        return new Editor();
    }

    public Validation createValidation() {
        return new Validation();
    }

    public Require createRequire() {
        return new Require();
    }

    public Enum createEnum() {
        return new Enum();
    }

    public DefaultList createDefaultList() {
        return new DefaultList();
    }

    public IsNecessary createIsNecessary() {
        return new IsNecessary();
    }

    @XmlElementDecl(namespace = "", name = "defaultValue")
    public JAXBElement<String> createDefaultValue(String value) {
        return new JAXBElement<String>(_DefaultValue_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "type")
    public JAXBElement<String> createType(String value) {
        return new JAXBElement<String>(_Type_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "description")
    public JAXBElement<String> createDescription(String value) {
        return new JAXBElement<String>(_Description_QNAME, String.class, null, value);
    }

}
