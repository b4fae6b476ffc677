/*
 * Generates equals(Object) and hashCode() for classes with fields marked @Equals. getInjectionInfo
 * decides whether a class needs the methods and walks its superclasses to record whether any of
 * them already declares a non-private equals or hashCode. injectCode then builds Java source
 * strings from those flags and the marked fields, and compiles them with Javassist into methods
 * that replace any the class declares. It then writes the class file. The superclass flags in
 * superclassCallMap are the only state passed between the two steps, so getInjectionInfo must run
 * first.
 */
package de.seldelia.maven.plugins.extendedObject.injection;

import de.seldelia.maven.plugins.extendedObject.annotations.Equals;
import de.seldelia.maven.plugins.extendedObject.structures.InjectionInfo;
import de.seldelia.maven.plugins.extendedObject.util.Util;

import java.io.IOException;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtMethod;
import javassist.CtNewMethod;
import javassist.Modifier;
import javassist.NotFoundException;

public class EqualsInjector extends InjectorBase 
{
	/**
	 * Each marked field adds one statement of the form result = prime * result + term; to the
	 * generated source. For example, an int field x = 5 with start value 1 gives 31 * 1 + 5 = 36.
	 */
	private static final String HASHCODE_PREFIX = "    result = prime * result + ";
	private static final String HASHCODE_POSTFIX = ";";

	/**
	 * Keys into superclassCallMap for the flags saying whether a superclass declares equals and
	 * hashCode.
	 */
	private static final int EQUALS_ID = 2;
	private static final int HASHCODE_ID = 3;

	/*-----------------------------------------------------------------------------------
	 * 													OVERRIDES / IMPLEMENTS
	 *----------------------------------------------------------------------------------*/
	@Override
	protected void injectCode(InjectionInfo injectionInfo, String rootPath) throws CannotCompileException, NotFoundException, IOException, Exception
	{
		// getInjectionInfo sets both keys whenever injectCode is true, and inject only calls this
		// method then, so unboxing never meets a missing entry.
		boolean	equals = injectionInfo.superclassCallMap.get(EQUALS_ID),
				hashCode = injectionInfo.superclassCallMap.get(HASHCODE_ID);

		// This only warns; generation goes on. For example, a superclass with equals but no
		// hashCode yields an equals that calls super.equals and a hashCode that starts from 1.
		if ((equals && !hashCode) || (!equals && hashCode))
		{
			Util.log("[WARNING] Superclass has either equals() or hashCode() method. There should be both. Please check your code.");
		}

		this.injectEquals(injectionInfo);
		this.injectHashCode(injectionInfo);

		// writeFile freezes the class. stopPruning keeps its data in memory and defrost unfreezes
		// it, because the same CtClass can be reached again as a superclass of a later class in
		// inject and then be inspected or changed again.
		injectionInfo.ctClass.stopPruning(true);
		injectionInfo.ctClass.writeFile(rootPath);
		injectionInfo.ctClass.defrost();
	}


	@Override
	protected InjectionInfo getInjectionInfo(CtClass ctClass) throws Exception
	{
		InjectionInfo injectionInfo = new InjectionInfo(ctClass);
		// Only fields declared by this class count; inherited state enters through the
		// super.equals and super.hashCode calls instead.
		CtField[] annotatedFields = this.getAnnotatedFields(ctClass, Equals.class);
		if (annotatedFields.length != 0)
		{
			injectionInfo.injectCode = true;

			// Both flags start as "no super call"; the walk below may switch each one to true.
			injectionInfo.superclassCallMap.put(EQUALS_ID, false);
			injectionInfo.superclassCallMap.put(HASHCODE_ID, false);
			
			if (EqualsInjector.hasSuperclass(ctClass))
			{
				CtClass superclass = ctClass;
				// Walks upward from the direct superclass and stops at the class just below
				// Object, or as soon as both methods have been found. For example, for C extends B
				// extends A where only A declares equals, B and A are checked and only the equals
				// flag becomes true.
				do
				{
					superclass = superclass.getSuperclass(); // first iteration moves from the class itself to its direct superclass
					if (this.hasEqualsMethod(superclass))
					{
						injectionInfo.superclassCallMap.put(EQUALS_ID, true);
					}
					if (this.hasHashCodeMethod(superclass))
					{
						injectionInfo.superclassCallMap.put(HASHCODE_ID, true);
					}
				} while (EqualsInjector.hasSuperclass(superclass) && !(injectionInfo.superclassCallMap.get(EQUALS_ID) && injectionInfo.superclassCallMap.get(HASHCODE_ID)));
			}
		}
		
		return injectionInfo;
	}

	/*-----------------------------------------------------------------------------------
	 * 										PRIVATE MEMBER FUNCTIONS
	 *----------------------------------------------------------------------------------*/
	private void injectHashCode(InjectionInfo injectionInfo) throws CannotCompileException, NotFoundException, Exception
	{
		String hashCodeCode = this.generateHashCodeSource(injectionInfo);
		CtMethod hashCodeMethod = CtNewMethod.make(
				CtClass.intType, 
				"hashCode", 
				new CtClass[]{}, 
				new CtClass[]{}, 
				hashCodeCode, 
				injectionInfo.ctClass);
		hashCodeMethod.setModifiers(Modifier.PUBLIC);

		// The class may already declare hashCode, from its source or from an earlier pass, so that
		// method is removed before the new one is added with the same signature.
		CtMethod existingMethod = this.getHashCodeMethod(injectionInfo.ctClass);
		if (existingMethod != null)
		{
			injectionInfo.ctClass.removeMethod(existingMethod);
		}

		injectionInfo.ctClass.addMethod(hashCodeMethod);
	}


	private void injectEquals(InjectionInfo injectionInfo) throws CannotCompileException, NotFoundException, Exception
	{
		String equalsCode = this.generateEqualsSource(injectionInfo);
		// In the generated source, $1 refers to this single Object parameter.
		CtMethod equalsMethod = CtNewMethod.make(
				CtClass.booleanType, 
				"equals", 
				new CtClass[]{ClassPool.getDefault().get("java.lang.Object")}, 
				new CtClass[]{}, 
				equalsCode, 
				injectionInfo.ctClass);
		equalsMethod.setModifiers(Modifier.PUBLIC);

		CtMethod existingMethod = this.getEqualsMethod(injectionInfo.ctClass);
		if (existingMethod != null)
		{
			injectionInfo.ctClass.removeMethod(existingMethod);						
		}

		injectionInfo.ctClass.addMethod(equalsMethod);
	}


	/**
	 * Builds the source of an equals(Object) method comparing all fields
	 * annotated with @Equals; super.equals() is called if a superclass defines equals().
	 * 
	 * @param injectionInfo
	 * @return
	 */
	private String generateEqualsSource(InjectionInfo injectionInfo) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// The null and identity checks come first, so the super call and the cast never run on
		// null.
		sb.append("    if ($1 == null)");
		sb.append("        return false;");
		sb.append("    if (this == $1)");
		sb.append("        return true;");
		if (injectionInfo.superclassCallMap.get(EQUALS_ID))
		{
			sb.append("    if (!super.equals($1))");
			sb.append("        return false;");
		}
		// Requires the exact same runtime class, so an instance of a subclass never equals an
		// instance of this class.
		sb.append("    if (!getClass().equals($1.getClass()))");
		sb.append("        return false;");
		sb.append("    ");
		// getName gives the fully qualified class name, so the cast resolves without any import.
		sb.append(injectionInfo.ctClass.getName());
		sb.append(" other = (");
		sb.append(injectionInfo.ctClass.getName());
		sb.append(")$1;");

		CtField[] annotatedFields = this.getAnnotatedFields(injectionInfo.ctClass, Equals.class);
		for (CtField field : annotatedFields)
		{
			CtClass fieldType = field.getType();
			if (fieldType.isPrimitive())
			{
				// Floats and doubles are compared by bit pattern, so NaN equals NaN while 0.0 and
				// -0.0 are unequal.
				if (fieldType.equals(CtClass.floatType))
				{
					sb.append("    if (Float.floatToIntBits(");
					sb.append(field.getName());
					sb.append(") != Float.floatToIntBits(other.");
					sb.append(field.getName());
					sb.append("))");
					sb.append("        return false;");
				}
				else if (fieldType.equals(CtClass.doubleType))
				{
					sb.append("    if (Double.doubleToLongBits(");
					sb.append(field.getName());
					sb.append(") != Double.doubleToLongBits(other.");
					sb.append(field.getName());
					sb.append("))");
					sb.append("        return false;");
				}
				else
				{
					// The remaining primitives (int, long, boolean, byte, char, short) are
					// compared directly with !=.
					sb.append("    if (");
					sb.append(field.getName());
					sb.append(" != other.");
					sb.append(field.getName());
					sb.append(")");
					sb.append("        return false;");
				}
			}
			else if (fieldType.isArray())
			{
				// Arrays.equals compares element by element; in an array of arrays, the inner
				// arrays are compared by reference.
				sb.append("    if (!java.util.Arrays.equals(");
				sb.append(field.getName());
				sb.append(", other.");
				sb.append(field.getName());
				sb.append("))");
				sb.append("        return false;");
			}
			else 
			{
				// For reference fields, two nulls match and a single null does not; otherwise the
				// field's own equals decides.
				sb.append("    if (");
				sb.append(field.getName());
				sb.append(" == null)");
				sb.append("    {");
				sb.append("        if (other.");
				sb.append(field.getName());
				sb.append(" != null)");
				sb.append("            return false;");
				sb.append("    }");
				sb.append("    else");
				sb.append("        if (!");
				sb.append(field.getName());
				sb.append(".equals(other.");
				sb.append(field.getName());
				sb.append("))");
				sb.append("            return false;");
			}
		}

		sb.append("    return true;");
		sb.append("}");

		return sb.toString();
	}


	/**
	 * Builds the source of a hashCode() method over all fields annotated with @Equals;
	 * starts from super.hashCode() if a superclass defines hashCode(), else from 1.
	 * 
 	 * @param injectionInfo
	 * @variable primitiveNumberArrayUsed Enables temp variable
	 * @return
	 * @throws Exception 
	 */
	private String generateHashCodeSource(InjectionInfo injectionInfo) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("    final int prime = 31;");
		sb.append("    int result = ");
		// Starts from super.hashCode() when a superclass declares hashCode, so that superclass
		// state is mixed in; otherwise starts from 1.
		sb.append(injectionInfo.superclassCallMap.get(HASHCODE_ID) ? "super.hashCode();" : "1;");

		// Becomes true once "long temp;" has been emitted, so several double fields share one
		// declaration; declaring it twice would not compile.
		boolean primitiveNumberArrayUsed = false;
		CtField[] annotatedFields = this.getAnnotatedFields(injectionInfo.ctClass, Equals.class);
		for (CtField field : annotatedFields)
		{
			CtClass fieldType = field.getType();
			if (fieldType.isPrimitive())
			{
				// Maps true to 0 and false to 1.
				if (fieldType.equals(CtClass.booleanType))
				{
					sb.append(EqualsInjector.HASHCODE_PREFIX);
					sb.append("(");
					sb.append(field.getName());
					sb.append(" ? 0 : 1");
					sb.append(")");
					sb.append(EqualsInjector.HASHCODE_POSTFIX);
				}
				else if (fieldType.equals(CtClass.longType))
				{
					// Folds the high 32 bits into the low ones. For example, v = 1L << 32 gives v
					// >>> 32 = 1, so v ^ 1 has low bits 1 and the int cast yields 1.
					sb.append(EqualsInjector.HASHCODE_PREFIX);
					sb.append("(int)(");
					sb.append(field.getName());
					sb.append(" ^ (");
					sb.append(field.getName());
					sb.append(" >>> 32))");
					sb.append(EqualsInjector.HASHCODE_POSTFIX);
				}
				else if ((fieldType.equals(CtClass.byteType)) || 
						(fieldType.equals(CtClass.charType)) ||
						(fieldType.equals(CtClass.shortType)))
				{
					// byte, char and short widen to int unchanged.
					sb.append(EqualsInjector.HASHCODE_PREFIX);
					sb.append("(int)");
					sb.append(field.getName());
					sb.append(EqualsInjector.HASHCODE_POSTFIX);
				}
				else if (fieldType.equals(CtClass.intType))
				{
					sb.append(EqualsInjector.HASHCODE_PREFIX);
					sb.append(field.getName());
					sb.append(EqualsInjector.HASHCODE_POSTFIX);
				}
				else if (fieldType.equals(CtClass.floatType))
				{
					// A zero float contributes 0; any other value contributes its IEEE bit
					// pattern.
					sb.append(EqualsInjector.HASHCODE_PREFIX);
					sb.append("((");
					sb.append(field.getName());
					sb.append(" == 0.0f) ? 0 : Float.floatToIntBits(");
					sb.append(field.getName());
					sb.append("))");
					sb.append(EqualsInjector.HASHCODE_POSTFIX);
				}
				else if (fieldType.equals(CtClass.doubleType))
				{
					if (!primitiveNumberArrayUsed)
					{
						sb.append("    long temp;");
						primitiveNumberArrayUsed = true;
					}
					// A zero double gives 0L, any other its bit pattern; temp is then folded to
					// int the same way as a long field.
					sb.append("    temp = (");
					sb.append(field.getName());
					sb.append(" == 0.0) ? 0L : ");
					sb.append("Double.doubleToLongBits(");
					sb.append(field.getName());
					sb.append(");");
					sb.append(EqualsInjector.HASHCODE_PREFIX);
					sb.append("(int)(temp ^ (temp >>> 32))");
					sb.append(EqualsInjector.HASHCODE_POSTFIX);
				}
			}
			else if (fieldType.isArray())
			{
				// Arrays.hashCode hashes by content, in line with the Arrays.equals comparison in
				// the generated equals.
				sb.append(EqualsInjector.HASHCODE_PREFIX);
				sb.append("java.util.Arrays.hashCode(");
				sb.append(field.getName());
				sb.append(")");
				sb.append(EqualsInjector.HASHCODE_POSTFIX);
			}
			else
			{
				// A null reference contributes 0.
				sb.append(EqualsInjector.HASHCODE_PREFIX);
				sb.append("((");
				sb.append(field.getName());
				sb.append(" == null) ? 0 : ");
				sb.append(field.getName());
				sb.append(".hashCode())");
				sb.append(EqualsInjector.HASHCODE_POSTFIX);
			}
		}
		sb.append("    return result;");
		sb.append("}");

		return sb.toString();
	}


	/**
	 * determines, if a class does have either a equals() method defined (true)
	 * own class
	 * 
	 * @param ctClass
	 * @return
	 * @throws NotFoundException
	 */
	private CtMethod getEqualsMethod(CtClass ctClass) throws NotFoundException
	{
		// Looks only at methods declared by this class. The exact signature boolean equals(Object)
		// must match, and private methods are skipped. The == on the return type works because
		// Javassist uses one shared CtClass instance per primitive type.
		for (CtMethod ctMethod : ctClass.getDeclaredMethods())
		{
			if (ctMethod.getName().equals("equals") && 
					(ctMethod.getReturnType() == CtClass.booleanType) && 
					ctMethod.getParameterTypes().length == 1 &&
					ctMethod.getParameterTypes()[0].getName().equals("java.lang.Object") &&
					((ctMethod.getModifiers() & Modifier.PRIVATE) == 0))
			{
				return ctMethod;
			}
		}
		return null;
	}

	
	private boolean hasEqualsMethod(CtClass ctClass) throws NotFoundException
	{
		return this.getEqualsMethod(ctClass) != null;
	}


	/**
	 * determines, if a class does have either a hashCode() method defined (true)
	 * own class
	 * 
	 * @param ctClass
	 * @return
	 * @throws NotFoundException
	 */
	private CtMethod getHashCodeMethod(CtClass ctClass) throws NotFoundException
	{
		// Looks only at methods declared by this class. The method must take no parameters, return
		// int and not be private.
		for (CtMethod ctMethod : ctClass.getDeclaredMethods())
		{
			if (ctMethod.getName().equals("hashCode") && 
					(ctMethod.getReturnType() == CtClass.intType) && 
					ctMethod.getParameterTypes().length == 0 &&
					((ctMethod.getModifiers() & Modifier.PRIVATE) == 0))
			{
				return ctMethod;
			}
		}
		return null;
	}


	private boolean hasHashCodeMethod(CtClass ctClass) throws NotFoundException
	{
		return this.getHashCodeMethod(ctClass) != null;
	}
}
