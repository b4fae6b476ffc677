package de.seldelia.idm.core.gui.navigation.sheet;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * The <code>ReadOnlyProperty</code> class can be used to present information in a read-only way in the user
 * interface. It has two constructors, one that does not take a <code>shortDescription</code> parameter, which then
 * defaults to an empty String, and one that provides that parameter. The value can be set with the
 * <code>setValue</code> method and is presented via its <code>toString</code> method.
 *
 * And you can use {@link PropertySupport.ReadWrite} if you want an editable property.
 *
 */
public class ReadOnlyProperty extends PropertySupport.ReadOnly<String> {

    /**
     * The value is held as an Object and converted only when read, so each read reflects its
     * current toString.
     */
    private Object value;

    /**
     *
     * @param name The programmatic name of the property in question
     * @param displayName The name of the property shown in the user interface
     * @param value The value of the property. It will be stored as an <code>Object</code> and will be converted to String
     * via the <code>toString</code> method.
     */
    public ReadOnlyProperty(String name, String displayName, Object value) {
        // The short description, used as the tooltip, defaults to the empty string.
        this(name, displayName, "", value);
    }

    /**
     *
     * @param name The programmatic name of the property in question
     * @param displayName The name of the property shown in the user interface
     * @param shortDescription Short description of the property (will be used for tooltip in the Properties view)
     * @param value The value of the property. It will be stored as an <code>Object</code> and will be converted to String
     * via the <code>toString</code> method.
     */
    public ReadOnlyProperty(String name, String displayName, String shortDescription, Object value) {
        super(name, String.class, displayName, shortDescription);
        this.value = value;
    }

    @Override
    public String getValue() throws IllegalAccessException, InvocationTargetException {
        // A null value is reported as null, not as the text "null".
        return (value != null) ? value.toString() : null;
    }

    @Override
    public void setValue(String val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Replaces the stored object with the string itself; later reads return that string
        // unchanged.
        this.value = val;
    }

}
