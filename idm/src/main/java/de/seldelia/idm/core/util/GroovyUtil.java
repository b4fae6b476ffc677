/*
 * Compiles Groovy source text into a class and returns a new instance cast to the caller's type.
 * One static GroovyClassLoader is kept between calls.
 */
package de.seldelia.idm.core.util;

import groovy.lang.GroovyClassLoader;

public class GroovyUtil
{
    public static final String GROOVY_SCRIPT_READ = "Read.groovy";
    public static final String GROOVY_SCRIPT_WRITE = "Write.groovy";
    private static GroovyClassLoader groovyClassLoader = null;

    private static Class loadGroovyClass(String scriptContent, Class type) throws Exception
    {
        ClassLoader orig = Thread.currentThread().getContextClassLoader();
        
        // The target type's loader is the context loader while the GroovyClassLoader is built, so
        // the no-argument GroovyClassLoader takes it as parent and the script can see that type;
        // the finally block restores the caller's loader.
        Thread.currentThread().setContextClassLoader(type.getClassLoader());
        
        try
        {
            // One shared loader is created on first use and reused while the target type's loader stays the same.
            if (groovyClassLoader == null || groovyClassLoader.getParent() != type.getClassLoader())
            {
                 groovyClassLoader = new GroovyClassLoader();
                 groovyClassLoader.setShouldRecompile(Boolean.TRUE);
            }
            
            Class groovyClass = groovyClassLoader.parseClass(scriptContent);
            
            return groovyClass;
        }
        finally
        {
            Thread.currentThread().setContextClassLoader(orig);
        }
    }
    
    public static <T> T loadGroovyScript(String scriptContent, Class<? extends T> type) throws Exception
    {
        Class groovyClass = loadGroovyClass(scriptContent, type);
        
        // The compiled class needs a public no-argument constructor; the cast is unchecked, so a
        // mismatching class fails only where the result is used as T.
        return (T)groovyClass.newInstance();
    }       
}
