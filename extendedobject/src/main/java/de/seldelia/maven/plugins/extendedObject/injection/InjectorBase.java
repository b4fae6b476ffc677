/*
 * Runs one Javassist instrumentation pass over a set of class names. Subclasses supply
 * getInjectionInfo, which decides per class whether to generate code and with which superclass
 * calls, and injectCode, which generates the code and writes the class file under rootPath. inject
 * looks each name up in the default ClassPool and expands it to its superclass chain. It processes
 * that chain top-down, calling injectCode only for classes whose info has injectCode set. The
 * static helpers collect annotated fields and inspect superclasses, always stopping short of
 * java.lang.Object.
 */
package de.seldelia.maven.plugins.extendedObject.injection;

import de.seldelia.maven.plugins.extendedObject.structures.InjectionInfo;
import de.seldelia.maven.plugins.extendedObject.util.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.NotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for injectors like EqualsInjector...
 * 
 *
 */
public abstract class InjectorBase 
{
	private static final Log log = LogFactory.getLog(InjectorBase.class);
	
	/*-----------------------------------------------------------------------------------
	 * 													ABSTRACT MEMBER FUNCTIONS
	 *----------------------------------------------------------------------------------*/
	/**
	 * 
	 * @param injectionInfo instance with information about the class to be instrumented
	 * 
	 * @throws CannotCompileException 
	 * @throws NotFoundException 
	 * @throws IOException 
	 * @throws Exception 
	 */
	protected abstract void injectCode(InjectionInfo injectionInfo, String saveLocation) throws CannotCompileException, NotFoundException, IOException, Exception;


	/**
	 * 
	 * @param ctClass
	 * @return
	 * @throws Exception 
	 */
	protected abstract InjectionInfo getInjectionInfo(CtClass ctClass) throws Exception;
	
	
	
	/*-----------------------------------------------------------------------------------
	 * 													PUBLIC MEMBER FUNCTIONS
	 *----------------------------------------------------------------------------------*/
	/**
	 * 
	 * @param classes
	 * @param rootPath local path where instrumented class(es) are stored on disk
	 * @throws Exception 
	 */
	public void inject(Set<String> classes, String rootPath) throws Exception
	{
		// The subclasses also use ClassPool.getDefault(), so a CtClass changed here is the same
		// instance they inspect later.
		ClassPool pool = ClassPool.getDefault();
		
		try
		{
			int injectionCount = 0;
			for (String name : classes)
			{
				CtClass ctClass = pool.get(name);
	
				List<CtClass> classHierarchy = getClassHierarchy(ctClass);
				// Iterates from the topmost superclass down to the class itself, so a superclass
				// gets its generated methods before its subclass is examined. For example, for B
				// extends A, A's injected equals makes B's generated equals call super.equals. A
				// superclass reached from several names is processed and counted again each time.
				for (int i = (classHierarchy.size()-1); i >= 0; --i)
				{
					InjectionInfo injectionInfo = this.getInjectionInfo(classHierarchy.get(i));
					if (injectionInfo.injectCode)
					{
						this.injectCode(injectionInfo, rootPath);
						Util.log(injectionInfo.ctClass.getName());
						injectionCount++;
					}
				}
			}
			Util.log(this.getClass().getSimpleName() + " injected code into " + injectionCount + " class(es).");
		}
		catch (Exception e)
		{
			// Logs the error and rethrows it, so the first failing class ends the whole pass.
			InjectorBase.log.error("Runs into", e);
			throw e;
		}
	}


	/*-----------------------------------------------------------------------------------
	 * 										PUBLIC STATIC MEMBER FUNCTIONS
	 *----------------------------------------------------------------------------------*/
	/**
	 * 
	 * @param type
	 * @param annotationType
	 * @return
	 * @throws Exception 
	 */
	protected static CtField[] getAnnotatedFields(CtClass type, Class<? extends Annotation> annotationType) throws Exception
	{
		List<CtField> annotatedFields = new ArrayList<CtField>();

		try
		{
			// Scans only fields declared by this class, not inherited ones. The result keeps the
			// order getDeclaredFields yields, which becomes the order of the generated comparisons
			// and output.
			for (CtField ctField : type.getDeclaredFields())
			{
				Object obj = ctField.getAnnotation(annotationType);
				if (obj != null)
				{
					annotatedFields.add(ctField);
				}
			}
		}
		catch (Exception e)
		{
			throw e;
		}

		return annotatedFields.toArray(new CtField[annotatedFields.size()]);
	}


	/**
	 * 
	 * @param ctClass
	 * @return
	 * @throws NotFoundException
	 */
	protected static List<CtClass> getClassHierarchy(CtClass ctClass) throws NotFoundException
	{
		// The list starts with the class itself, followed by its superclasses nearest first, and
		// excludes java.lang.Object; for example, C extends B extends A gives [C, B, A].
		List<CtClass> hierarchy = new ArrayList<CtClass>();
		hierarchy.add(ctClass);

		while (true)
		{
            ctClass = ctClass.getSuperclass();
            if (ctClass.getName().equals("java.lang.Object"))
            {
            	break;
            }
            hierarchy.add(ctClass);
		}

		return hierarchy;
	}


	/**
	 * 
	 * @param ctClass
	 * @return
	 * @throws NotFoundException
	 */
	protected static boolean hasSuperclass(CtClass ctClass) throws NotFoundException
	{
		// True when the direct superclass is anything other than java.lang.Object.
		return !ctClass.getSuperclass().getName().equals("java.lang.Object");
	}

}
