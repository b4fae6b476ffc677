/*
 * cglib callback for the DAO proxies built by BaseDAO.newInstance. Every intercepted call is first
 * logged if the method carries LogMessage. The call is then either run as a named query when the
 * method has Finder, or passed on to the real superclass method. Logging happens before execution,
 * so a call that then throws has still been logged.
 */
package de.seldelia.util.jpa.dao;

import de.seldelia.util.logging.LogMessage;
import de.seldelia.util.logging.LogUtil;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DAOInterceptor implements MethodInterceptor {

    private static final Log log = LogFactory.getLog(DAOInterceptor.class);

    public Object intercept(Object instance, Method method, Object[] arguments, MethodProxy proxy) throws Throwable {

        writeLog(method, arguments);

        return callMethod(instance, method, arguments, proxy);
    }

    private void writeLog(Method method, Object[] arguments) {

        LogMessage logMessage = method.getAnnotation(LogMessage.class);

        if(logMessage != null) {

            StringBuilder messageBuilder = new StringBuilder();
            String message = logMessage.message();

            // With an empty message and no parameter logging, the text falls back to, for example,
            // "findAll() called.". With parameter logging it becomes, for example, "msg -
            // SomeDAO.find(42 [java.lang.Integer], [null])".
            if(message.isEmpty() && logMessage.logMethodParameters() == false) {
                message = method.getName() + "() called.";
            }

            messageBuilder.append(message);

            if(logMessage.logMethodParameters()) {

                if(message.isEmpty() == false) {
                    messageBuilder.append(" - ");
                }

                messageBuilder.append(method.getDeclaringClass().getSimpleName());
                messageBuilder.append(".");
                messageBuilder.append(method.getName());
                messageBuilder.append("(");

                for(int i = 0; i != arguments.length; i++) {

                    Object argument = arguments[i];

                    if(argument == null) {
                        messageBuilder.append("[null]");
                    } else {
                        messageBuilder.append(argument.toString());
                        messageBuilder.append(" [");
                        messageBuilder.append(argument.getClass().getName());
                        messageBuilder.append("]");
                    }

                    if(i != arguments.length - 1) {
                        messageBuilder.append(", ");
                    }
                }

                messageBuilder.append(")");
            }

            // LogUtil picks the log level from LogMessage.type.
            LogUtil.writeLog(log, messageBuilder.toString(), logMessage.type());
        }
    }

    private Object callMethod(Object instance, Method method, Object[] arguments, MethodProxy proxy) throws Throwable {

        final Object result;
        Finder finder = method.getAnnotation(Finder.class);

        // A Finder method's own body, if any, never runs. invokeSuper calls the superclass
        // implementation rather than the proxy again, so the call does not recurse into intercept.
        if(finder == null) {
            result = proxy.invokeSuper(instance, arguments);
        } else {
            result = ((BaseDAO<?>)instance).query(finder, method, arguments);
        }

        return result;
    }
}
