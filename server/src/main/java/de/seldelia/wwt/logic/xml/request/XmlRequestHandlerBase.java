package de.seldelia.wwt.logic.xml.request;

import java.util.Map;

/**
 * Implemented by XML request handling classes.<br>
 * XML request handler classes must be annotated with <code>@{@link XmlRequestSchema}</code>, which has a value parameter with the namespace
 * to which the XML request belongs.
 */
public abstract class XmlRequestHandlerBase<T> {

	public String EXECUTION_TIME_KEY = "executionTime";
	private long executionStart;

	/**
	 * Implemented by the concrete classes for handling a request.
	 * @param schemaNamespace The namespace that identifies the requested XML document.
	 * @param parameters The request parameters.
	 * @return The T object instance that shall be transformed to XML ("marshalled")
	 *         by the XML request manager. Must be annotated with {@link XmlRootElement} elements.
	 */
	abstract public T handleRequest(String schemaNamespace, Map<String, String> parameters);



	/**
	 * The timer is per handler instance. XmlRequestManager creates a new instance for each
	 * request, so timings of different requests do not mix.
	 */
	protected void startTimer() {
		executionStart = System.currentTimeMillis();
	}

	/**
	 * Measures from the last startTimer(). Without one, executionStart is 0 and the result is the
	 * time since the epoch. Example: 1234 ms gives "1.234 s". The decimal separator follows the
	 * default locale.
	 */
	protected String stopTimer() {
		long duration = System.currentTimeMillis() - executionStart;
		return String.format("%.3f s", duration / 1000.);
	}

}
