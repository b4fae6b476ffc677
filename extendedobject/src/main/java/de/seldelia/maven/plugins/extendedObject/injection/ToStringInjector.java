/*
 * Generates a toString() method for classes with fields marked @ToString. getInjectionInfo records
 * under TO_STRING_ID whether any superclass below Object declares a non-private toString().
 * injectCode turns that flag and the marked fields into Java source and compiles it with
 * Javassist. It replaces any toString() the class already declares and writes the class file. The
 * result lists each marked field as "name = value" and adds the superclass text in parentheses
 * when such a superclass exists.
 */
package de.seldelia.maven.plugins.extendedObject.injection;

import de.seldelia.maven.plugins.extendedObject.annotations.ToString;
import de.seldelia.maven.plugins.extendedObject.structures.InjectionInfo;

import java.io.IOException;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtMethod;
import javassist.CtNewMethod;
import javassist.Modifier;
import javassist.NotFoundException;

public class ToStringInjector extends InjectorBase
{
	/**
	 * Text printed for a reference field that is null.
	 */
	private static final String NULL = "[null]";
	private static final String PAR_OPEN = "(";
	private static final String PAR_CLOSE = ")";

	private static final int TO_STRING_ID = 1;


	@Override
	protected void injectCode(InjectionInfo injectionInfo, String rootPath) throws CannotCompileException, NotFoundException, IOException, Exception
	{
		String code = this.generateToStringSource(injectionInfo);
		CtMethod toStringMethod = CtNewMethod.make(
				ClassPool.getDefault().get("java.lang.String"), 
				"toString", 
				new CtClass[]{}, 
				new CtClass[]{}, 
				code, 
				injectionInfo.ctClass);
		toStringMethod.setModifiers(Modifier.PUBLIC);

		// The class may already declare toString(), from its source or an earlier pass, so that
		// method is removed before the new one with the same signature is added.
		CtMethod existingMethod = this.getToStringMethod(injectionInfo.ctClass);
		if (existingMethod != null)
		{
			injectionInfo.ctClass.removeMethod(existingMethod);
		}
		injectionInfo.ctClass.addMethod(toStringMethod);
		
		// stopPruning and defrost keep the written class in memory and modifiable, because inject
		// may reach it again as a superclass of a later class.
		injectionInfo.ctClass.stopPruning(true);
		injectionInfo.ctClass.writeFile(rootPath);
		injectionInfo.ctClass.defrost();
	}


	/**
	 * Builds the source of a toString() method of the form
	 * "SimpleName (field1 = value1, field2 = value2 (super.toString()))"
	 * over all fields annotated with @ToString; the super part is only added
	 * if a superclass defines toString().
	 *
	 * @param injectionInfo
	 * @throws Exception 
	 */
	private String generateToStringSource(InjectionInfo injectionInfo) throws Exception, NotFoundException
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// The generated method builds its text in its own local StringBuilder, separate from the
		// one assembling the source here.
		sb.append("    java.lang.StringBuilder sb = new StringBuilder();");
		sb.append("    sb.append(\"");
		// getSimpleName gives the class name without its package, and it goes into a string
		// literal of the generated source.
		sb.append(injectionInfo.ctClass.getSimpleName());
		sb.append("\");");
		sb.append("    sb.append(\" ");
		sb.append(ToStringInjector.PAR_OPEN);
		sb.append("\");");

		// Puts ", " before every field except the first.
		boolean first = true;
		CtField[] annotatedFields = this.getAnnotatedFields(injectionInfo.ctClass, ToString.class);
		for (CtField field : annotatedFields)
		{
			if (!first)
			{
				sb.append("    sb.append(\", \");");
			}
			else
				first = false;

			String fieldName = field.getName();
			sb.append("    sb.append(\"");
			sb.append(fieldName);
			sb.append(" = \");");
			// Primitives go to the matching StringBuilder.append overload; references are
			// null-checked first and then use their own toString().
			if (field.getType().isPrimitive())
			{
				sb.append("    sb.append(");
				sb.append(fieldName);
				sb.append(");");
			}
			else
			{
				sb.append("    sb.append((");
				sb.append(fieldName);
				sb.append(" == null) ? \"");
				sb.append(ToStringInjector.NULL);
				sb.append("\" : ");
				sb.append(fieldName);
				sb.append(".toString());");
			}
		}
		// For example, Point with int x = 1, a null String name and a superclass whose toString
		// gives "Base" yields "Point (x = 1, name = [null] (Base))".
		if (injectionInfo.superclassCallMap.get(TO_STRING_ID))
		{
			sb.append("    sb.append(\" ");
			sb.append(ToStringInjector.PAR_OPEN);
			sb.append("\");");
			sb.append("    sb.append(super.toString());");
			sb.append("    sb.append(\"");
			sb.append(ToStringInjector.PAR_CLOSE);
			sb.append("\");");
		}

		sb.append("    sb.append(\"");
		sb.append(ToStringInjector.PAR_CLOSE);
		sb.append("\");");

		sb.append("    return sb.toString();");
		sb.append("}");

		return sb.toString();
	}


	@Override
	protected InjectionInfo getInjectionInfo(CtClass ctClass) throws Exception
	{
		InjectionInfo injectionInfo = new InjectionInfo(ctClass);
		CtField[] annotatedFields = this.getAnnotatedFields(ctClass, ToString.class);
		if (annotatedFields.length != 0)
		{
			injectionInfo.injectCode = true;

			boolean doSuperclassCall = false;

			// Walks upward from the direct superclass and stops at the first class declaring
			// toString() or at the class just below Object, so Object's own toString() never sets
			// the flag.
			if (InjectorBase.hasSuperclass(ctClass))
			{
				CtClass superclass = ctClass;
				do
				{
					superclass = superclass.getSuperclass(); // first iteration moves from the class itself to its direct superclass
					doSuperclassCall = this.hasToStringMethod(superclass);
				} while (InjectorBase.hasSuperclass(superclass) && !doSuperclassCall);
			}
			injectionInfo.superclassCallMap.put(TO_STRING_ID, doSuperclassCall);
		}

		return injectionInfo;
	}


	/**
	 * determines, if a class does have a toString() method defined (true)
	 * own class
	 * 
	 * @param ctClass
	 * @return
	 * @throws NotFoundException
	 */
	private CtMethod getToStringMethod(CtClass ctClass) throws NotFoundException
	{
		// The == on the return type relies on the default pool handing out one cached CtClass per
		// class name.
		for (CtMethod ctMethod : ctClass.getDeclaredMethods())
		{
			if (ctMethod.getName().equals("toString") && 
					ctMethod.getReturnType() == ClassPool.getDefault().get("java.lang.String") && 
					ctMethod.getParameterTypes().length == 0 &&
					((ctMethod.getModifiers() & Modifier.PRIVATE) == 0))
			{
				return ctMethod;
			}
		}
		return null;
	}


	private boolean hasToStringMethod(CtClass clazz) throws NotFoundException
	{
		return this.getToStringMethod(clazz) != null;
	}
}
