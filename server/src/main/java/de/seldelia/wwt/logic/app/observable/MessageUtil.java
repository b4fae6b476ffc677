/*
 * Picks the message converter from a fixed format constant; it is JSON, so every call builds a new
 * JSONUtil and instances are never shared.
 */
package de.seldelia.wwt.logic.app.observable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageUtil {
  private static final Log log = LogFactory.getLog(MessageUtil.class);

  public static enum Format {JSON, XML};

  private static final Format format = Format.JSON;
	
  public static MessageConverter getMessageConverter() {
    switch (format) {
	case XML:
		return new JAXBUtil();
	case JSON:
	default:	
		return new JSONUtil();
	}
  }
}
