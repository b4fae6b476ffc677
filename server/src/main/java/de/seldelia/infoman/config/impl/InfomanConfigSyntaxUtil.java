/*
 * Parses an XML configuration stream into the InfomanConfig object tree using JAXB bindings for
 * the definition package.
 */
package de.seldelia.infoman.config.impl;

import de.seldelia.infoman.config.definition.InfomanConfig;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class InfomanConfigSyntaxUtil {

    public static InfomanConfig load(final InputStream is) throws Exception {
        final ClassLoader classLoader = InfomanConfigSyntaxUtil.class.getClassLoader();
        // A new context is built on every call, with this class's loader used to find the
        // package's bound classes.
        final JAXBContext context =
            JAXBContext.newInstance("de.seldelia.infoman.config.definition", classLoader);
        final Unmarshaller unmarshaller = context.createUnmarshaller();
        // The cast throws ClassCastException if the document's root element is not bound to
        // InfomanConfig.
        return (InfomanConfig) unmarshaller.unmarshal(is);
    }
}
