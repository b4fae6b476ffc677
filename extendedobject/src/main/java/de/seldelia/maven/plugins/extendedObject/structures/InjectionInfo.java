/*
 * Holds a javassist class with a public flag and an integer-to-boolean map, defaulting to null,
 * false and empty.
 */
package de.seldelia.maven.plugins.extendedObject.structures;

import java.util.HashMap;
import java.util.Map;

import javassist.CtClass;

public class InjectionInfo {
	public CtClass ctClass = null;
	public boolean injectCode = false;
	public Map<Integer, Boolean> superclassCallMap = new HashMap<Integer, Boolean>();

	public InjectionInfo() {

	}

	public InjectionInfo(CtClass ctClass) {
		this.ctClass = ctClass;
	}

}
