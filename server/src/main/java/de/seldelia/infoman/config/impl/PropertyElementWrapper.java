/*
 * Reads typed children out of a Property's mixed content list. That list holds JAXBElement
 * wrappers for name-based elements such as type and defaultValue, and bound objects such as Enum,
 * Validation and DefaultList. getElementValue matches wrappers by element name, and getElement
 * matches by class; both return the first hit in document order, or null. getType builds on these
 * and falls back to a String type wrapper when no type name is given. One shared instance serves
 * all callers and holds no state.
 */
package de.seldelia.infoman.config.impl;

import de.seldelia.infoman.config.definition.DefaultList;
import de.seldelia.infoman.config.definition.Property;
import de.seldelia.infoman.config.definition.Validation;
import de.seldelia.infoman.config.impl.type.JavaLangTypeWrapper;
import de.seldelia.infoman.config.impl.type.Type;
import de.seldelia.infoman.config.impl.type.TypeCache;

import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public final class PropertyElementWrapper {

    public static final PropertyElementWrapper INSTANCE = new PropertyElementWrapper();

    private PropertyElementWrapper() {
    }

    public Object getElementValue(final Property prop, final String elementName) {
        // The QName has no namespace, and QName equality compares both namespace URI and local
        // part, so only elements without a namespace match.
        final QName qName = new QName(elementName);
        final List propertyContents = prop.getContent();
        for (Iterator contentIter = propertyContents.iterator(); contentIter.hasNext();) {
            final Object propertyContent = contentIter.next();
            // Text strings from the mixed content and directly bound objects are skipped, because
            // only wrappers carry a name to compare.
            if (propertyContent instanceof JAXBElement) {
                final JAXBElement jaxbElement = (JAXBElement)propertyContent;
                if (jaxbElement.getName().equals(qName)) {
                    // The first match wins, so if the type element appears twice, the earlier one
                    // is used.
                    return jaxbElement.getValue();
                }
            }
        }
        return null;
    }

    public Object getElement(final Property prop, final Class element) {
        final List propertyContents = prop.getContent();
        for (Iterator contentIter = propertyContents.iterator(); contentIter.hasNext();) {
            final Object propertyContent = contentIter.next();
            // isInstance also accepts subclasses and is false for a null entry.
            if (element.isInstance(propertyContent)) {
                return propertyContent;
            }
        }
        return null;
    }

    public Type getType(final Property prop) throws Exception {
        final Object typeName = getElementValue(prop, "type");
        if (typeName != null) {
            // The type element's value is cast to String and resolved through the shared cache.
            return TypeCache.INSTANCE.get((String)typeName);
        } else {
            // Without a type element, the property's values are treated as plain strings.
            return new JavaLangTypeWrapper(String.class);
        }
    }

    /**
     * Has the same fallback as the Property overload: a null name yields the String wrapper, and
     * any other name goes to the cache.
     */
    public Type getType(final String className) throws Exception {
        if (className != null) {
            return TypeCache.INSTANCE.get(className);
        } else {
            return new JavaLangTypeWrapper(String.class);
        }
    }

    /**
     * The name is fully qualified because the simple name Enum would refer to java.lang.Enum here.
     */
    public de.seldelia.infoman.config.definition.Enum getEnum(final Property prop) {
        final Object enumElement = getElement(prop, de.seldelia.infoman.config.definition.Enum.class);
        if (enumElement != null) {
            return (de.seldelia.infoman.config.definition.Enum)enumElement;
        } else {
            return null;
        }
    }

    public Validation getValidation(final Property prop) {
        final Object validation = getElement(prop, Validation.class);
        if (validation != null) {
            return (Validation)validation;
        } else {
            return null;
        }
    }

    public Object getDefaultValue(final Property prop) {
        return getElementValue(prop, "defaultValue");
    }

    public List<String> getDefaultList(final Property prop) {
        final Object defaultList = getElement(prop, DefaultList.class);
        if (defaultList != null) {
            // Null means there is no defaultList element, which callers must tell apart from an
            // empty list.
            return ((DefaultList)defaultList).getValue();
        } else {
            return null;
        }
    }
}
