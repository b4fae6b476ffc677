package de.seldelia.launcher;

import java.lang.reflect.Field;

import javax.naming.Context;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.catalina.core.StandardContext;
import org.apache.naming.ContextAccessController;
import org.apache.naming.ContextBindings;

/**
 * Runs first when the web application starts, before InitServlet: binds java:/wwt and
 * java:/ConnectionFactory in the web application's java: context, where its threads (servlets)
 * look them up. The rest of the host's start-up is HostServices.
 */
public class HostStartListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent event) {
		ServletContext servletContext = event.getServletContext();
		try {
			StandardContext standardContext = standardContext(servletContext);
			String namingName = standardContext.getNamingContextListener().getName();
			ContextAccessController.setWritable(namingName, standardContext.getNamingToken());
			try {
				Context root = ContextBindings.getClassLoader();
				for (String[] entry : HostServices.JAVA_NAMES) {
					HostServices.bind(root, entry[0], OpenEjbNameFactory.reference(entry[1], entry[2]));
				}
			} finally {
				ContextAccessController.setReadOnly(namingName);
			}
		} catch (Exception ex) {
			throw new IllegalStateException("java: names of " + servletContext.getContextPath() + " not bound", ex);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	private static StandardContext standardContext(ServletContext servletContext) throws Exception {
		Object context = servletContext;
		// ApplicationContextFacade -> ApplicationContext -> StandardContext
		while (!(context instanceof StandardContext)) {
			Field field = context.getClass().getDeclaredField("context");
			field.setAccessible(true);
			context = field.get(context);
		}
		return (StandardContext) context;
	}
}
