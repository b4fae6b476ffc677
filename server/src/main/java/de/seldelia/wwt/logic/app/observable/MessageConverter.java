/*
 * Contract for turning event wrappers and arbitrary objects into strings and back, implemented by
 * JSONUtil and JAXBUtil.
 */
package de.seldelia.wwt.logic.app.observable;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

public interface MessageConverter {
  public String convertWrapperToString(SerializableEventWrapper wrapper);

  public SerializableEventWrapper convertStringToWrapper(String string);

  public String convertObjectToString(Object object);
	
  public <T> T convertStringToObject(String string, Class<T> clazz);
}
