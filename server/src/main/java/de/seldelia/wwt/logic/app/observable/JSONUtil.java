/*
 * JSON implementation of MessageConverter built on one Gson instance per converter. Each method
 * times the conversion and, when debug logging is on, logs the duration and, for serialization,
 * the full JSON text. Gson errors are not caught here and propagate to the caller, unlike the JAXB
 * converter.
 */
package de.seldelia.wwt.logic.app.observable;

import com.google.gson.Gson;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JSONUtil implements MessageConverter {
  private static final Log log = LogFactory.getLog(JSONUtil.class);

  private Gson gson = new Gson();

  @Override
  public String convertWrapperToString(SerializableEventWrapper wrapper) {
    final long startTime = System.currentTimeMillis();

    String json = gson.toJson(wrapper);

    if (log.isDebugEnabled()) {
      // Writes the whole payload to the debug log, so large messages produce equally large log
      // lines.
      log.debug("JSON: " + json);
      log.debug("convertWrapperToJSON() finished after " + (System.currentTimeMillis() - startTime) + " ms");
    }

    return json;
  }

  @Override
  public SerializableEventWrapper convertStringToWrapper(String json) {
    SerializableEventWrapper wrapper = null;

    final long startTime = System.currentTimeMillis();

    // Gson fills the wrapper's fields from the JSON by reflection, so field names in the JSON must
    // match the wrapper's field names.
    wrapper = gson.fromJson(json, SerializableEventWrapper.class);

    if (log.isDebugEnabled()) {
      log.debug("convertJSONToWrapper() finished after " + (System.currentTimeMillis() - startTime) + " ms");
    }

    return wrapper;
  }

  @Override
  public String convertObjectToString(Object object) {
    final long startTime = System.currentTimeMillis();

    String json = gson.toJson(object);

    if (log.isDebugEnabled()) {
      log.debug("JSON: " + json);
      log.debug("convertObjectToString() finished after " + (System.currentTimeMillis() - startTime) + " ms");
    }

    return json;
  }
	
  @Override
  public <T> T convertStringToObject(String string, Class<T> clazz) {
    T object = null;

    final long startTime = System.currentTimeMillis();

    // The class token sets the result type, so the returned value is already a T and needs no
    // cast.
    object = gson.fromJson(string, clazz);

    if (log.isDebugEnabled()) {
      log.debug("convertStringToObject() finished after " + (System.currentTimeMillis() - startTime) + " ms");
    }

    return object;
  }
}
