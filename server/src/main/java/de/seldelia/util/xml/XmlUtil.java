package de.seldelia.util.xml;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * my own XML Util class. uses Xstream under the hood
 */
public class XmlUtil {
  
  /**
   * serializes the whole object graph
   */
  public static String serialize(Object object) {
    XStream xStream = new XStream(new DomDriver());
    return xStream.toXML(object);
  }
  
  /**
   * deserializes the object graph
   */
  public static Object deserialize(String xml) {
    XStream xStream = new XStream(new DomDriver());
    return xStream.fromXML(xml);
  }
}
