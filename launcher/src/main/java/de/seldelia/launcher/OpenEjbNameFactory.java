/*
 * Builds JNDI references that carry only an OpenEJB name and resolves them again. The reference's
 * factory is this class, so when a naming context dereferences the binding, getObjectInstance
 * reads the stored name and asks OpenEJB's container context for it then, never keeping the object
 * itself.
 */
package de.seldelia.launcher;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;

/**
 * Resolves a name bound by the host (HostNaming) to the object OpenEJB holds under its own name
 * (openejb/local/..., openejb/Resource/...), at each lookup.
 */
public class OpenEjbNameFactory implements ObjectFactory {

	static final String ADDRESS = "openejb-name";

	/**
	 * The class name is only the reference's declared type; the single "openejb-name" address is
	 * what getObjectInstance reads back.
	 */
	static Reference reference(String className, String openejbName) {
		Reference reference = new Reference(className, OpenEjbNameFactory.class.getName(), null);
		reference.add(new javax.naming.StringRefAddr(ADDRESS, openejbName));
		return reference;
	}

	@Override
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment)
			throws Exception {
		RefAddr address = ((Reference) obj).get(ADDRESS);
		return lookup((String) address.getContent());
	}

	static Object lookup(String openejbName) throws javax.naming.NamingException {
		return SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext().lookup(openejbName);
	}
}
