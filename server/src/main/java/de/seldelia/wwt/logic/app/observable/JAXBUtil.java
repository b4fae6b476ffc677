/*
 * XML implementation of MessageConverter using JAXB. One JAXBContext is built per instance from a
 * fixed class list, yielding a marshaller that writes UTF-8 and an unmarshaller that reads through
 * a StAX reader with DTDs and external entities turned off. Each conversion is timed for a debug
 * log line. JAXB and StAX errors are logged and caught: the two unmarshalling methods then return
 * null, convertObjectToString returns null, and convertWrapperToString returns whatever the writer
 * holds.
 */
package de.seldelia.wwt.logic.app.observable;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.util.observable.wrapper.FISFlightValue;
import de.seldelia.util.observable.wrapper.GdataCacheValue;
import de.seldelia.util.observable.wrapper.GdataHistoryValue;
import de.seldelia.util.observable.wrapper.KeepAliveCacheValue;
import de.seldelia.util.observable.wrapper.KeepAliveHistoryValue;
import de.seldelia.util.observable.wrapper.MeasurementCacheValue;
import de.seldelia.util.observable.wrapper.MeasurementHistoryValue;
import de.seldelia.util.observable.wrapper.NotifyCacheValue;
import de.seldelia.util.observable.wrapper.NotifyHistoryValue;
import de.seldelia.util.observable.wrapper.ScanmanMsgCacheValue;
import de.seldelia.util.observable.wrapper.ScanmanMsgHistoryValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StandStateCacheValue;
import de.seldelia.util.observable.wrapper.StandStateHistoryValue;
import de.seldelia.util.observable.wrapper.StateCacheValue;
import de.seldelia.util.observable.wrapper.StateHistoryValue;
import de.seldelia.util.observable.wrapper.UseCacheValue;
import de.seldelia.util.observable.wrapper.UseHistoryValue;
import de.seldelia.wwt.logic.ejb.general.config.notify.ConfigurationParameterChangedMessage;
import de.seldelia.wwt.logic.ejb.general.infoman.ACLChecksumMessage;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JAXBUtil implements MessageConverter {
  private static final Log log = LogFactory.getLog(JAXBUtil.class);

  /**
   * The JAXBContext knows only these classes and those JAXB reaches from them, so a new message
   * type has to be added here before it can be marshalled or unmarshalled.
   */
  private static final Class [] classes = { SerializableEventWrapper.class,
    KeepAliveCacheValue.class, KeepAliveHistoryValue.class,
    GdataCacheValue.class, GdataHistoryValue.class,
    StateCacheValue.class, StateHistoryValue.class,
    NotifyCacheValue.class, NotifyHistoryValue.class,
    FISFlightValue.class,
    MeasurementCacheValue.class, MeasurementHistoryValue.class,
    ScanmanMsgCacheValue.class, ScanmanMsgHistoryValue.class,
    StandStateCacheValue.class, StandStateHistoryValue.class,
    UseCacheValue.class, UseHistoryValue.class, 
    ConfigurationParameterChangedMessage.class, ACLChecksumMessage.class,
    AuditdataValue.class
  };
	
  /**
   * Created once in the constructor and reused by every conversion on this instance; MessageUtil
   * builds a new converter per call, so callers do not share this pair.
   */
  private Marshaller marshaller;
  private Unmarshaller unmarshaller;
	
  public JAXBUtil() {
    JAXBContext jc;
    try {
      jc = JAXBContext.newInstance(classes);
	
      marshaller = jc.createMarshaller();
      // "jaxb.encoding" is the standard marshaller encoding property; it sets the encoding named
      // in the XML declaration, while the text itself is written into a Java String.
      marshaller.setProperty("jaxb.encoding", "UTF-8");

      unmarshaller = jc.createUnmarshaller();
    } catch (JAXBException e) {
      // The exception is logged rather than rethrown, so construction completes even when the
      // context cannot be built.
      log.error("runs into", e);
    }
  }

  /** Creates a reader that neither processes DTDs nor resolves external entities. */
  private static XMLStreamReader createSafeReader(String xml) throws XMLStreamException {
    // A new factory is created for each reader, so the two properties below apply to this reader
    // alone.
    XMLInputFactory factory = XMLInputFactory.newInstance();
    factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    return factory.createXMLStreamReader(new StringReader(xml));
  }

  @Override
  public String convertWrapperToString(SerializableEventWrapper wrapper) {
    // The start time feeds only the debug log line below.
    final long startTime = System.currentTimeMillis();

    StringWriter sw = new StringWriter();
    try {
      marshaller.marshal(wrapper, sw);
    } catch (JAXBException e) {
      log.error("runs into", e);
    }

    if (log.isDebugEnabled()) {
      log.debug("convertWrappertoXML() finished after " + (System.currentTimeMillis() - startTime) + " ms");
    }

    // A marshalling error was only logged above, so this can return an empty or partial document.
    return sw.toString();
  }

  @Override
  public SerializableEventWrapper convertStringToWrapper(String xml) {
    final long startTime = System.currentTimeMillis();

    SerializableEventWrapper wrapper = null;

    try {
      // The cast is outside the catch clauses: XML whose root maps to another listed class, such
      // as AuditdataValue, throws ClassCastException to the caller instead of returning null.
      wrapper = (SerializableEventWrapper) unmarshaller.unmarshal(createSafeReader(xml.toString()));
    } catch (JAXBException e) {
      log.error("runs into", e);
    } catch (XMLStreamException e) {
      log.error("runs into", e);
    }

    if (log.isDebugEnabled()) {
      log.debug("convertXMLToWrapper() finished after " + (System.currentTimeMillis() - startTime) + " ms");
    }
		
    // Null when parsing or unmarshalling failed.
    return wrapper;
  }

  @Override
  public String convertObjectToString(Object object) {
    long startTime = System.currentTimeMillis();

    StringWriter sw = new StringWriter();
    try {
      marshaller.marshal(object, sw);
    } catch (JAXBException e) {
      log.error("runs into", e);
      // Returns null on failure instead of the writer's partial content, unlike
      // convertWrapperToString.
      return null;
    }

    if (log.isDebugEnabled()) {
      log.debug("convertObjectToString() finished after " + (System.currentTimeMillis() - startTime) + " ms");
    }

    return sw.toString();
  }
	
  @Override
  public Object convertStringToObject(String string, Class clazz) {
    final long startTime = System.currentTimeMillis();

    Object object = null;

    try {
      // The type of the returned object is whichever listed class the XML's root element maps to.
      object = unmarshaller.unmarshal(createSafeReader(string));
    } catch (JAXBException e) {
      log.error("runs into", e);
    } catch (XMLStreamException e) {
      log.error("runs into", e);
    }

    if (log.isDebugEnabled()) {
      log.debug("convertStringToObject() finished after " + (System.currentTimeMillis() - startTime) + " ms");
    }
		
    return object;
  }
}
