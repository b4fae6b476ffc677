/*
 * Fills the fields marked with Dependency on a given object with objects looked up over JNDI. Each
 * field's JNDI name comes from its declared type, first from a map filled by addCustomMapping or
 * by earlier lookups, else from a public String field JNDI_NAME on that type, which is then cached
 * in the map. Create the injector, optionally add mappings, then call inject.
 */
package de.seldelia.util.dependencyInjector;

import de.seldelia.util.reflection.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JndiDependencyInjector 
 * injects dependencies in the class by using JNDI
 * 
 */
public class JndiDependencyInjector {
	private static final Log log = LogFactory.getLog(JndiDependencyInjector.class);
	
	private Map<Class<?>, String> dependencyMap;
	private InitialContext context;

	public JndiDependencyInjector() {
		dependencyMap = Collections.synchronizedMap(new HashMap<Class<?>, String>());

		try {
			// If this fails, context stays null, so each later lookup in inject throws, is logged
			// and ends injection.
			context = new InitialContext();
		} catch (Exception ex) {
			log.error("Runs into", ex);
		}
	}

	/**
	 * adds a JNDI mapping for a class
	 * 
	 * @param type
	 * @param jndiName
	 */
	public void addCustomMapping(Class<?> type, String jndiName) {
		dependencyMap.put(type, jndiName);
	}
	
	/**
	 * injects dependencies into the class which have the annotation {@link Dependency}
	 * 
	 * @param classInstance
	 */
	public void inject(Object classInstance) {
		
		Field[] fields = ReflectionUtil.getAllDeclaredFields(classInstance.getClass());

		for (Field field : fields) {
			if (field.getAnnotation(Dependency.class) != null) {
				String jndiName = getJndiName(classInstance, field);
				// Null means no mapping and no usable JNDI_NAME, so the field is left untouched.
				if (jndiName != null) {
					try {
						ReflectionUtil.setFieldContent(field, classInstance, context.lookup(jndiName));	
					} catch (Exception ex) {
						log.error("Runs into", ex);
						// The first failing lookup ends injection, so later fields are not filled.
						return;
					}
				}
			}
		}
	}
	
	private String getJndiName(Object classInstance, Field field) {		
		Class<?> fieldType = field.getType();
		
		String jndiName = dependencyMap.get(fieldType);
		
		if (jndiName == null) {
			try {
				// getField finds only public fields, inherited ones included; a missing one throws
				// and is logged below.
				Field jndiNameField = fieldType.getField("JNDI_NAME");

				if (jndiNameField.getType() == String.class) {
					// Passing no instance reads JNDI_NAME as a static field.
					jndiName = (String) ReflectionUtil.getFieldContent(jndiNameField, null);
					
					// Caching the name lets later fields of this type skip reflection.
					dependencyMap.put(field.getType(), jndiName);
				} else {
					log.error("Field named \"JNDI_NAME\" in " + fieldType.getName()
							+ " has wrong type (must be String). Dependency injection into "
							+ classInstance.getClass().getName() + " failed.");
				}
			} catch (Exception ex) {
				log.error("Error finding field named \"JNDI_NAME\" in " + fieldType.getName()
						+ ". Dependency injection into " + classInstance.getClass().getName()
						+ " failed.");
			}
		}
		
		return jndiName;
	}
}
