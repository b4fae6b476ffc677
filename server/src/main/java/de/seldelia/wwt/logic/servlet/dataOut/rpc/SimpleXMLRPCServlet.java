package de.seldelia.wwt.logic.servlet.dataOut.rpc;

import de.seldelia.util.connection.LoginResponse;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.airportmap.generator.GetAreasHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.airportmap.generator.GetUnitGroupsTreeHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.airportmap.generator.SetAreasHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.general.LoginHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.AddConfigurationToInfomanRemoteUpdateHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.BeginInfomanUpdateHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.CreatePlanedInfomanUpdateHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.GetAvailableInfomanSoftwareHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.GetCurrentInfomanSetupHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.GetInfomanSoftwareForPlanedUpdateHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.GetPlannedInfomanRemoteUpdatesHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.GetUnitTreeHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.InfomanUpdateDoneHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.RemoveInfomanSoftwareFromPlanedUpdateHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.SetInfomanSoftwareForPlanedUpdateHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman.UpdateScheduledInfomanUpdateHandler;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.security.auth.login.LoginException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * class to give a simple XML rpc interface to the webclients.
 * The call and its result are transferred as XMLEncoder data,
 * byte-array parameters of the call as base64-encoded strings.
 * The call is decoded only when its XML holds no more than such a call (see checkCall).
 * <p/>
 * This servlet allowes to call execute-methods on a call-Object.
 *
 */
public class SimpleXMLRPCServlet extends HttpServlet {

    private static final Log log = LogFactory.getLog(SimpleXMLRPCServlet.class);

    private static final long serialVersionUID = 8812540280773063969L;

    /**
     * the registered handlers for an call
     */
    private Map<String, SimpleRPCHandler> handlers = new HashMap<String, SimpleRPCHandler>();

    /**
     * the elements, methods and classes of the XMLEncoder form of a call: the call and its parameters'
     * values (numbers, strings, dates, collections, maps, points with their public fields, planned updates)
     */
    private static final Pattern CALL_ELEMENT = Pattern.compile("java|object|void|array|null|string|char|boolean|byte|short|int|long|float|double");
    private static final Pattern CALL_METHOD = Pattern.compile("add|put|get|remove|clear|getField|set");
    private static final Pattern CALL_CLASS = Pattern.compile("boolean|byte|char|short|int|long|float|double|java\\.beans\\.XMLDecoder"
            + "|java\\.lang\\.(String|Boolean|Byte|Character|Short|Integer|Long|Float|Double|Object)|java\\.math\\.Big(Decimal|Integer)"
            + "|java\\.util\\.(Date|HashMap|Hashtable|LinkedHashMap|TreeMap|ArrayList|LinkedList|Vector|HashSet|LinkedHashSet|TreeSet)"
            + "|java\\.sql\\.(Date|Timestamp)|java\\.awt\\.Point|de\\.seldelia\\.wwt\\.logic\\.servlet\\.dataOut\\.rpc\\.SimpleXMLRPCCallImpl"
            + "|de\\.seldelia\\.wwt\\.logic\\.ejb\\.general\\.infoman\\.setup\\.update\\.ScheduledInfomanUpdate(Value|PK)|de\\.seldelia\\.wwt\\.datamodel\\.infoman\\.setup\\.update\\.InfomanUpdate");

    /**
     * Returns a short description of the servlet.
     *
     * @return the information of this servlet
     */
    public String getServletInfo() {
        return "Simple XML RPC Servlet";
    }

    /**
     * add SimpleRPCHandler to the list of registered handlers
     *
     * @param handler the SimpleRPCHandler to add
     */
    protected void add(SimpleRPCHandler handler) {
        handlers.put(handler.getMethodName(), handler);
    }

    /**
     * override the init method to be able to announce the handlers
     *
     * @exception javax.servlet.ServletException if something was wrong and should
     *                                           not caught, or something was rrong doing the init method of an handler
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        // register the handlers
        add(new LoginHandler());
        add(new AddConfigurationToInfomanRemoteUpdateHandler());
        add(new BeginInfomanUpdateHandler());
        add(new CreatePlanedInfomanUpdateHandler());
        add(new GetAvailableInfomanSoftwareHandler());
        add(new GetCurrentInfomanSetupHandler());
        add(new GetInfomanSoftwareForPlanedUpdateHandler());
        add(new GetPlannedInfomanRemoteUpdatesHandler());
        add(new GetUnitTreeHandler());
        add(new InfomanUpdateDoneHandler());
        add(new RemoveInfomanSoftwareFromPlanedUpdateHandler());
        add(new SetInfomanSoftwareForPlanedUpdateHandler());
        add(new UpdateScheduledInfomanUpdateHandler());

        add(new GetUnitGroupsTreeHandler());
        add(new GetAreasHandler());
        add(new SetAreasHandler());

        Iterator<SimpleRPCHandler> ite = handlers.values().iterator();
        SimpleRPCHandler h;
        while (ite.hasNext()) {
            h = ite.next();
            try {
                h.init();
            } catch (Throwable ex) {
                if (log.isErrorEnabled()) {
                    log.error("runs during init handler " + h + "/'" + h.getMethodName() + "' into", ex);
                }

                throw new ServletException(ex);
            }
        }
    }

    /**
     * Handles the HTTP <code>GET</code> method. This is not supported and always fails.
     *
     * @param request  servlet request
     * @param response servlet response
     * @exception javax.servlet.ServletException always, GET is not supported
     * @exception java.io.IOException            if the servlet had problems to work with the clients stream of the response
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        throw new ServletException("HTTP GET is not supported");
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request  servlet request
     * @param response servlet response
     * @exception javax.servlet.ServletException if the method name is unknown
     * @exception java.io.IOException            if the servlet had problems to work with the clients stream of the response
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // process the remote call
        processRequest(request, response);
    }

    /**
     * Processes the HTTP <code>POST</code> requests.
     * <p/>
     * the element resultObject is added as XMLEncoding-representation to the response!
     * Exceptions thrown by the login or the handler are written as result.
     *
     * @param request  servlet request
     * @param response servlet response
     * @exception javax.servlet.ServletException if the methodname can not correct declared or found (unknown method)
     * @exception java.io.IOException            if the request or response streams could not be used
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        Object resultObject = null;
        /**
         * the handler to execute
         */
        SimpleRPCHandler handler;

        // load the function call information and parameters
        SimpleXMLRPCCall call;

        String contentEncoding = request.getHeader("Content-Encoding");
        InputStream in;
        if ((contentEncoding != null) && contentEncoding.equals("gzip")) {
            in = new GZIPInputStream(request.getInputStream());
        } else {
            in = request.getInputStream();
        }

        // the decoder builds the objects and calls the methods the XML names, before any login: checked first
        byte[] xml = in.readAllBytes();
        checkCall(xml);
        XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml));
        call = (SimpleXMLRPCCall) decoder.readObject();
        decoder.close();

        // determine handler
        String callerMethod = call.getMethod();
        if (callerMethod == null) {
            callerMethod = "";
        }

        handler = handlers.get(callerMethod);

        if (handler == null) {
            throw new ServletException("unkown method: " + callerMethod);
        } else {
            if (handler.isDisabled()) {
                // the handler is currently disabled
                response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
                return;
            }
            // now i process the rpc-method specified by parameter method-name
            if (log.isTraceEnabled()) {
                log.trace("callerMethod: " + callerMethod);
            }

            // login method just run without login
            if (!callerMethod.equals("Login")) {
                try {
                    LoginHandler loginHandler = new LoginHandler();
                    loginHandler.init();
                    Object ret = loginHandler.execute(call);
                    if (ret == null) {
                        throw new LoginException("Login returned a null LoginResponse!");
                    } else {
                        if (ret instanceof LoginResponse) {
                            LoginResponse loginResponse = (LoginResponse) ret;
                            if (!loginResponse.isAccessPermitted()) {
                                throw new LoginException("Login not permitted!");
                            }
                            // the login's identity for the handler's bean calls (the host's login of domain "rts")
                            request.login((String) call.getParameter(LoginHandler.PARAM_USERNAME), new String((char[]) call.getParameter(LoginHandler.PARAM_PASSWORD)));
                        } else {
                            throw new LoginException("Login returned a unknown value!");
                        }
                    }
                } catch (LoginException ex) {
                    // Login error convert the exception and quit
                    log.error("Login failed", ex);
                    resultObject = ex;
                } catch (Throwable ex) {
                    log.error("Error while trying to login", ex);
                    resultObject = ex;
                }
            }

            // may be there were already a exception caught?
            if (resultObject == null) {
                try {
                    resultObject = handler.execute(call);
                } catch (Throwable ex) {
                    if (log.isErrorEnabled()) {
                        log.error("runs during execute '" + callerMethod + "' into", ex);
                    }

                    resultObject = ex;
                }
            }
        }

        // write the result or the exception as XML to the response,
        // using persistence delegates for classes without default constructor
        response.setContentType("text/xml;charset=UTF-8");
        XMLEncoder resultEncoder;
        resultEncoder = new XMLEncoder(response.getOutputStream());

        resultEncoder.setPersistenceDelegate(
                UnitTreeNode.class,
                new DefaultPersistenceDelegate(
                    new String[]{
                        "unitModelValue",
                        "unitIdentityValue",
                        "unitTypeIdentityValue"}
                ));

        resultEncoder.setPersistenceDelegate(
                Exception.class,
                new DefaultPersistenceDelegate(new String[]{"message"}));

        resultEncoder.setPersistenceDelegate(
                StackTraceElement.class,
                new DefaultPersistenceDelegate(new String[]{"classLoaderName", "moduleName", "moduleVersion", "className", "methodName", "fileName", "lineNumber"}));

        resultEncoder.writeObject(resultObject);
        resultEncoder.close();
    }

    /**
     * Checks that the XML holds only what the XMLEncoder form of a call holds: no document type,
     * the elements, classes and methods above, no fields, and no property naming a class.
     *
     * @param xml the XML of the request
     * @exception javax.servlet.ServletException if the XML holds anything else
     */
    private static void checkCall(byte[] xml) throws ServletException, IOException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    String className = attributes.getValue("class");
                    String methodName = attributes.getValue("method");
                    String property = attributes.getValue("property");
                    if (!CALL_ELEMENT.matcher(qName).matches() || (attributes.getValue("field") != null)
                            || ((className != null) && !CALL_CLASS.matcher(className).matches())
                            || ((methodName != null) && !CALL_METHOD.matcher(methodName).matches())
                            || ((property != null) && property.toLowerCase().contains("class"))) {
                        throw new SAXException("<" + qName + "> (class " + className + ", method " + methodName + ", property " + property + ")");
                    }
                }
            });
        } catch (SAXException ex) {
            throw new ServletException("no call: " + ex.getMessage(), ex);
        } catch (ParserConfigurationException ex) {
            throw new ServletException(ex);
        }
    }
}
