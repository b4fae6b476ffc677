package de.seldelia.launcher;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.apache.openejb.BeanContext;
import org.apache.openejb.assembler.classic.EjbJarInfo;
import org.apache.openejb.assembler.classic.JndiBuilder;

/**
 * OpenEJB JNDI name strategy (openejb.jndiname.strategy.class): a session bean's business local
 * view is bound as its @JndiLocalBinding name plus "/local", its business remote view as its
 * @JndiRemoteBinding name plus "/remote" (e.g. rts/Configuration/local, rts/Configuration/remote).
 * Views without a tag keep OpenEJB's templated name.
 */
public class JndiBindingStrategy extends JndiBuilder.TemplatedStrategy {

	private static final String TAGS = "de.seldelia.ejb.annotations.tags.";

	private Class<?> beanClass;

	public JndiBindingStrategy(EjbJarInfo ejbJarInfo, Map<String, BeanContext> deployments) {
		super(ejbJarInfo, deployments);
	}

	@Override
	public void begin(BeanContext bean) {
		super.begin(bean);
		beanClass = bean.getBeanClass();
	}

	@Override
	public String getName(Class interfce, String key, Interface type) {
		if (type == Interface.BUSINESS_LOCAL) {
			String local = tag(TAGS + "JndiLocalBinding", "localJndiBinding");
			if (local != null) {
				return local + "/local";
			}
		} else if (type == Interface.BUSINESS_REMOTE) {
			String remote = tag(TAGS + "JndiRemoteBinding", "remoteJndiBinding");
			if (remote != null) {
				return remote + "/remote";
			}
		}
		return super.getName(interfce, key, type);
	}

	/** The value of the bean class's tag, or null if it has none. */
	private String tag(String annotationName, String member) {
		for (Annotation annotation : beanClass.getAnnotations()) {
			if (annotation.annotationType().getName().equals(annotationName)) {
				try {
					return (String) annotation.annotationType().getMethod(member).invoke(annotation);
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException(annotationName + " of " + beanClass.getName(), ex);
				}
			}
		}
		return null;
	}
}
