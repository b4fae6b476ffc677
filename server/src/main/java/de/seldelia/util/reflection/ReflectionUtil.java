package de.seldelia.util.reflection;

import de.seldelia.util.container.ContainerUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * helper class handling reflection methods
 */
public class ReflectionUtil {

	/** logging */
	private static final Log log = LogFactory.getLog(ReflectionUtil.class);
		
	/**
	 * get all declared fields, also from parent classes
	 * @param type the class type for which the fields shall be returned
	 * @return the fields
	 */
	public static Field[] getAllDeclaredFields(Class<?> type) {
		// Fields are collected subclass first, then each superclass up the chain; fields declared
		// on Object itself are never included.
		List<Field> fieldList = new ArrayList<Field>();
		fieldList.addAll(ContainerUtil.asArrayList(type.getDeclaredFields()));
    	
		Class<?> superclass = type.getSuperclass();
		// The walk ends at Object, so a hierarchy of depth n adds n declared-field arrays, e.g. C
		// extends B extends A gives C's, then B's, then A's fields.
		while (superclass != null && superclass != Object.class) {
    		fieldList.addAll(ContainerUtil.asArrayList(superclass.getDeclaredFields()));
    		superclass = superclass.getSuperclass();
    	}

		return fieldList.toArray(new Field[fieldList.size()]);
	}
	
	/**
	 * get the content of a field
	 * @param field the field
	 * @param instance the instance object
	 * @return the content
	 */
	public static Object getFieldContent(Field field, Object instance) {
		
		// no instance -> we cannot access a non-static field
		if (!Modifier.isStatic(field.getModifiers()) && instance == null)
			return null;
		
		// Null is returned both for a field that holds null and for a failed access, so callers
		// cannot tell the two apart.
		Object result = null;
		// Accessibility is switched on and left on; the field stays accessible after this call.
		try { field.setAccessible(true);
			result = field.get(instance); }
        catch (IllegalAccessException ex) { log.error("Runs into", ex); }
        
        return result;
	}
	
	/**
	 * set the content of a field
	 * @param field the field
	 * @param instance the instance 
	 * @param value the field content 
	 */
	public static void setFieldContent(Field field, Object instance, Object value) {
		
		try { field.setAccessible(true);
			field.set(instance, value); }
        catch (IllegalAccessException ex) { log.error("Runs into", ex); throw new IllegalStateException(ex); }
	}
		
	/**
	 * get all declared fields of a particular class
	 * @param type the class to analyze
	 * @return all fields
	 */
	public static Field[] getFields(Class<?> type) {

		List<Field> fieldList = new ArrayList<Field>();
		getFieldsRecursively(type, fieldList);
		
		return fieldList.toArray(new Field[fieldList.size()]);
	}

	/**
	 * invoke a particular method
	 * @param instance the instance
	 * @param method the method to call
	 * @param arguments the arguments
	 * @return the return value
	 */
	public static Object invokeMethod(Object instance, Method method, Object[] arguments) {
		
		// Any exception, including one thrown by the invoked method itself, is logged and turns
		// into a null result.
		Object result = null;
		try {

			// temporarily set accessible
			boolean accessible = true;
			// Only a method that was not accessible before is switched back afterwards, so callers
			// that had already opened it keep their setting.
			if (!method.isAccessible()) {
				method.setAccessible(true);
				accessible = false;
			}
			
			// make sure we have an array of arguments
			if (arguments == null)
				arguments = new Object[0];
			
			// invoke the method
        	result = method.invoke(instance, arguments);
        	
        	// reset accessible
        	if (!accessible)
        		method.setAccessible(false);
        	
        } catch (Exception ex) { log.error("Runs into", ex); }
		
		return result;
	}
	
	
	/**
	 * get all declared fields with a particular annotation type of a particular class
	 * @param type the class to analyze
	 * @param annotation the annotation to apply
	 * @return all annotated fields matching the given annotation
	 */
	public static Field[] getAnnotatedFields(Class<?> type, Class<? extends Annotation> annotation) {

		List<Field> fieldList = new ArrayList<Field>();
		getFieldsRecursively(type, fieldList);
		
		// remove all unused fields
		int size = fieldList.size();
		// Walking backwards lets removal shift only indices already checked; going forwards would
		// skip the element after each removed one.
		for (int i = size - 1; i >= 0; i--) { 
			if (fieldList.get(i).getAnnotation(annotation) == null)
				fieldList.remove(i);
		}
		return fieldList.toArray(new Field[fieldList.size()]);
	}

	
	/** helper method to get all fields definitions of all superclasses of a given class */
	private static void getFieldsRecursively(Class<?> startingClass, List<Field> fieldList) {
	 
		// add all of this classes fields
		Field[] fields = startingClass.getDeclaredFields(); 
		// Order matches getAllDeclaredFields: this class first, then its ancestors.
		for (Field field : fields)
			fieldList.add(field);
		
		// call the method for the superclass
		Class<?> superclass = startingClass.getSuperclass();
		if (superclass != null && superclass != Object.class) 
			getFieldsRecursively(superclass, fieldList);
	}
	
	/**
	 * get all declared methods with a particular annotation type of a particular class
	 * @param type the class to analyze
	 * @param annotation the annotation to apply
	 * @return all annotated methods matching the given annotation
	 */
	public static Method[] getAnnotatedMethods(Class<?> type, Class<? extends Annotation> annotation) {

		List<Method> methodList = new ArrayList<Method>();
		getMethodsRecursively(type, methodList);
		
		// remove all unused methods
		int size = methodList.size();
		// An overriding and an overridden method both appear, once for each declaring class, since
		// every level's declared methods are added without deduplication.
		for (int i = size - 1; i >= 0; i--) { 
			if (methodList.get(i).getAnnotation(annotation) == null)
				methodList.remove(i);
		}
		return methodList.toArray(new Method[methodList.size()]);
	}

	
	/** helper method to get all methods definitions of all superclasses of a given class */
	private static void getMethodsRecursively(Class<?> startingClass, List<Method> methodList) {
	 
		// add all of this classes methods
		Method[] methods = startingClass.getDeclaredMethods(); 
		for (Method method : methods)
			methodList.add(method);
		
		// call the method for the superclass
		Class<?> superclass = startingClass.getSuperclass();
		if (superclass != null && superclass != Object.class) 
			getMethodsRecursively(superclass, methodList);
	}
}
