/*
 * Supplies the help context and configuration syntax for Infoman bundles, extending
 * AbstractSoftwareBundle. The help ID and the syntax object are both keyed by
 * "de.seldelia.infoman.version". The syntax resource bundle is resolved from the concrete class's
 * package, falling back to the inherited resource lookup.
 */
package de.seldelia.idm.software.archive.api;

import de.seldelia.idm.core.gui.navigation.api.InfomanConfigurationSyntax;

import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringUtils;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;

/**********************************************************************
* <pre>
* FILE:         AbstractInfomanSoftwareBundle.java
*
* CLASS:        AbstractInfomanSoftwareBundle
*
*
*</pre>
***********************************************************************/
public abstract class AbstractInfomanSoftwareBundle extends AbstractSoftwareBundle
{
    public AbstractInfomanSoftwareBundle(Class clazz)
    {
        super(clazz);
    }

    @Override
    public HelpCtx getHelp()
    {
        // Version "3.0.1" yields de.seldelia.infoman.version3_0_1.about, because every dot is
        // swapped for an underscore.
        return new HelpCtx("de.seldelia.infoman.version" + StringUtils.replace(getVersion(), ".", "_") + ".about");
    }

    @Override
    public InfomanConfigurationSyntax getConfigurationSyntax()
    {
        ResourceBundle bundle = null;

        try
        {
            // Try language specific
            try
            {
                // Using clazz's loader and package means each subclass finds its own syntax
                // properties rather than this class's.
                bundle = ResourceBundle.getBundle(
                    clazz.getPackage().getName() + ".syntax",
                    Locale.getDefault(),
                    clazz.getClassLoader()
                );
            }
            catch(MissingResourceException ex)
            {
                // Fall back to default syntax without language specific
                // Try to fetch the syntax bundle including the default locale
                bundle = getResourceBundle("syntax", Locale.getDefault());
            }
        }
        catch(IOException ex)
        {
            // The IOException is logged only; a null bundle goes on to the syntax constructor.
            Exceptions.printStackTrace(ex);
        }

        return new InfomanConfigurationSyntaxImpl(this, bundle, "de.seldelia.infoman.version");
    }
 }
