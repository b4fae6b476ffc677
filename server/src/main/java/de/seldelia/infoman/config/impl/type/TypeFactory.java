/*
 * Turns a type description such as "Integer[0..10]" into a Type. parse splits off the class name
 * and the bracketed options, createInstance resolves and instantiates the class, and create then
 * hands the options to the new instance. Classes that implement Type directly are instantiated
 * themselves; other classes from java.lang, java.util or java.net are wrapped instead.
 */
package de.seldelia.infoman.config.impl.type;

import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TypeFactory {

    /**
     * Search order for simple class names; the first package holding the name wins, so java.lang
     * shadows this package.
     */
    private static final String[] packages = {
        "java.lang",
        "java.util",
        "java.net",
        TypeFactory.class.getPackage().getName()
    };

    /**
     * Splits on '[' and ']': "Integer[0..10]" gives className "Integer" and options "0..10"; with
     * no brackets options stays null, and null input yields null.
     */
    protected TypeDescription parse(String typeDescription) {
        TypeDescription description = null;
        if (typeDescription != null) {
            description = new TypeDescription();
            Scanner scanner = new Scanner(typeDescription).useDelimiter("[\\[\\]]");
            int i = 0;
            while (scanner.hasNext()) {
                switch (i) {
                    case 0:
                        description.className = scanner.next();
                        break;
                    case 1:
                        description.options = scanner.next();
                        break;
                }
                i++;
            }
        }
        return description;
    }

    protected Type createInstance(String className) throws IllegalArgumentException {
        if (className == null) {
            return null;
        }
        Type type = null;
        // Names with a dot are taken as fully qualified; simple names go through the package
        // search and may resolve to null, which returns null without logging.
        String clazz = className.contains(".") ? className : resolveClassName(className);
        if (clazz != null) {
            try {
                // Loads the class without running its static initializers.
                Class c = Class.forName(clazz, false, TypeFactory.class.getClassLoader());
                // Only directly declared interfaces are examined, so a class that gets Type
                // through a superclass is not matched here and falls through to the package
                // checks.
                Class[] interfaces = c.getInterfaces();
                boolean isTypeImplemented = false;
                for (int i = 0; !isTypeImplemented && i < interfaces.length; i++) {
                    isTypeImplemented = interfaces[i].getName().equals(Type.class.getName());
                }
                if (isTypeImplemented) {
                    // Requires an accessible no-argument constructor; otherwise the reflective
                    // failure is caught below.
                    type = (Type) c.newInstance();
                } else if (c.getName().contains("java.lang")) {
                    type = new JavaLangTypeWrapper(c);
                } else if (c.getName().contains("java.util")) {
                    type = new JavaUtilTypeWrapper(c);
                } else if (c.getName().contains("java.net")) {
                    type = new JavaNetTypeWrapper(c);
                } else {
                    throw new IllegalArgumentException("This type is not supported: " + c.getName());
                }
            } catch (ClassNotFoundException ex) {
                // Lookup and instantiation failures are logged at SEVERE and yield null rather
                // than propagating.
                Logger.getLogger(TypeFactory.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(TypeFactory.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(TypeFactory.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return type;
    }

    protected class TypeDescription {

        String className;
        String options;
    }

    /**
     * Tries each package prefix in order, adding a dot when missing: "IPAddress" misses java.lang,
     * java.util and java.net and resolves to this package's class; no hit gives null.
     */
    private String resolveClassName(String className) {
        boolean classExists = false;
        String clazz = null;
        for (int i = 0; !classExists && i < packages.length; i++) {
            clazz = (packages[i].endsWith(".") ? packages[i] : packages[i] + ".") + className;
            try {
                Class.forName(clazz, false, TypeFactory.class.getClassLoader());
                classExists = true;
            } catch (ClassNotFoundException ex) {
                // search in the next package ...
            }
        }
        return classExists ? clazz : null;
    }

    public Type create(String typeDescription) throws Exception {
        TypeDescription description = parse(typeDescription);
        Type type = createInstance(description.className);
        if (type != null) {
            // Options reach setOptions only when a Type was created; a null result is returned
            // unchanged.
            type.setOptions(description.options);
        }
        return type;
    }
}
