package de.seldelia.wwt.logic.ejb.general.config;

/**
 * Exception thrown by Configuration.<br>
 * This Exception will be thrown if a requested parameter does not exist.
 */
public class ConfigurationParameterNotFoundException extends Exception {

	/**
	 * A fixed value keeps the serialized form stable, because this exception also crosses the
	 * remote interface.
	 */
	private static final long	serialVersionUID			= 4912014863087436760L;
	private static final String	MSG_PARAMETER_NOT_FOUND	= "Can not find parameter with key: ";

	/**
	 * Stays null when the no-argument constructor is used.
	 */
	private String							parameterKey;

	/**
	 * Default constructor. No Parameter will be set.
	 */
	public ConfigurationParameterNotFoundException() {
		super();
	}

	/**
	 * Creates a new Configuration Parameter exception with the key passed as message property and key property.
	 *
	 * @param parameterKey parameter key passed to this exception
	 */
	public ConfigurationParameterNotFoundException(final String parameterKey) {
		// The message is the prefix plus the key. For example, key "x.y" gives "Can not find
		// parameter with key: x.y".
		super(MSG_PARAMETER_NOT_FOUND + parameterKey);
		this.parameterKey = parameterKey;
	}

	/**
	 * Return the parameter key stored in this exception.
	 *
	 * @return parameter key
	 */
	public String getParameterKey() {
		return parameterKey;
	}

}
