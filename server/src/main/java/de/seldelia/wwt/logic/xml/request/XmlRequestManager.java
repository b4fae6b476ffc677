package de.seldelia.wwt.logic.xml.request;

import de.seldelia.util.dependencyInjector.JndiDependencyInjector;

import java.io.StringWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.scannotation.AnnotationDB;
import org.scannotation.ClasspathUrlFinder;

/**
 * When this class is loaded, it scans the classpath for classes that are annotated with <code>@{@link XmlRequestSchema}</code>.<br><br>
 * It calls the <code>handleRequest()</code> method of these classes and builds the XML result.
 */
public class XmlRequestManager {

    private final static Log log = LogFactory.getLog(XmlRequestManager.class);

    /**
     * Contains the namespace -> class-object mapping for all classes
     * annotated with <code>@{@link XmlRequestSchema}</code> that have been
     * found during the classpath scan.
     */
    @SuppressWarnings("rawtypes")
    private static Map<String, Class> namespaceMap = new HashMap<String, Class>();

    private static JndiDependencyInjector jndiDependencyInjector = new JndiDependencyInjector();

    static {
        // Runs once when the class loads. A handler that is not registered then is never found. A
        // scan failure is logged, not thrown, and only the namespaces registered before the
        // failure remain.
        findXmlRequestHandlers();
    }


    /**
     * entry point for testing only
     * @param args don't care
     */
    public static void main(String[] args) {
        XmlRequestManager xrm = new XmlRequestManager();
        String xml = xrm.handleRequest("http://seldelia.de/xml/fleet-management/statemodel-layer-mapping-1.0", null);
        System.out.println(xml);
    }



    /**
     * Searches the classpath for classes annotated with <code>@{@link XmlRequestSchema}</code>
     * and adds them to the namespace map.
     */
    private static void findXmlRequestHandlers() {
        try {
            // Only the classpath root that holds this class is scanned, so handlers must live in
            // that same directory or archive.
            URL url = ClasspathUrlFinder.findClassBase(XmlRequestManager.class);
            AnnotationDB db = new AnnotationDB();
            // Only class-level annotations are looked up, so the scan skips fields, methods and
            // parameters.
            db.setScanFieldAnnotations(false);
            db.setScanMethodAnnotations(false);
            db.setScanParameterAnnotations(false);
            db.scanArchives(url);
            Map<String, Set<String>> annotationIndex = db.getAnnotationIndex();
            Set<String> requestHandlerClasses = annotationIndex.get(XmlRequestSchema.class.getName());

            for(String className: requestHandlerClasses) {
                @SuppressWarnings("rawtypes")
                Class type = Class.forName(className);
                XmlRequestSchema xmlRequestSchema = (XmlRequestSchema) type.getAnnotation(XmlRequestSchema.class);
                // One class may register several namespaces. If two classes list the same
                // namespace, the class registered last wins.
                for (String namespace : xmlRequestSchema.value())
                    namespaceMap.put(namespace, type);
            }
        } catch (Exception e) {
            log.error("Runs into", e);
        }

    }

    /**
     * Creates the request handler registered for the namespace, lets it handle the request
     * and serializes its result to XML.
     *
     * @param schemaNamespace The namespace that identifies the requested XML document.
     * @param parameters Request parameters (depends on the XML namespace).
     * @return The XML result, or null if no handler is registered, the handler returned null or an error occurred.
     */
    public String handleRequest(String schemaNamespace, Map<String, String> parameters) {
        @SuppressWarnings("rawtypes")
        Class type = namespaceMap.get(schemaNamespace);

        // An unknown namespace is logged and returns null. No exception is thrown.
        if (type == null) {
            log.error("No XML request handler found for namespace " + schemaNamespace);
            return null;
        }

        String xml = null;
        try {
            @SuppressWarnings("unchecked")
            XmlRequestHandlerBase<Object> requestHandler = (XmlRequestHandlerBase<Object>) type.newInstance();
            // Injection runs before handleRequest so that the handler can use its dependencies
            // there.
            jndiDependencyInjector.inject(requestHandler);
            Object result = requestHandler.handleRequest(schemaNamespace, parameters);

            // A null result gives a null return, not an empty document.
            if (result != null)
                xml = serialize(result);

        } catch (Exception e) {
            // A failure in creating, injecting, handling or marshalling is logged and gives a null
            // return.
            log.error("Runs into", e);
        }

        return xml;
    }

    /*
     * Private helper methods:
     */

    /**
     * Serializes a class instance to an XML string.<br>
     * The class instance must be annotated with {@link XmlRootElement}
     * @param classInstance The class instance that should be transformed to XML.<br>
     * @return The XML string representation.
     * @throws JAXBException if the instance cannot be marshalled
     */
    private String serialize(Object classInstance) throws JAXBException {
        StringWriter stringWriter = new StringWriter();
        // A new context is built on every call, for the runtime class of the result.
        JAXBContext context = JAXBContext.newInstance(classInstance.getClass());
        Marshaller marshaller = context.createMarshaller();
        marshaller.marshal(classInstance, stringWriter);
        return stringWriter.toString();
    }
}
