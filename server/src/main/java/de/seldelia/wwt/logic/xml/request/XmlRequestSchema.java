package de.seldelia.wwt.logic.xml.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as an XML request handler.<br>
 * The value lists the XML schema namespaces for which the annotated class handles requests.
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlRequestSchema {
	// Each listed namespace maps to the annotated class. Runtime retention lets getAnnotation read
	// this value during the classpath scan.
	String[] value();
}
