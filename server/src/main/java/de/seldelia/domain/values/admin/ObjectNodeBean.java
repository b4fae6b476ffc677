/*
 * Models a tree node for XML binding. Each node carries an identifier, a list of child nodes of
 * the same type and a string-keyed attribute map. Because access is by field, JAXB reads and
 * writes the fields directly and does not go through the getters and setters.
 */
package de.seldelia.domain.values.admin;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="node")
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectNodeBean {

    @XmlElement
    private Object identifier;

    @XmlElement
    private List<ObjectNodeBean> childrens;
    
    /**
     * The map is written through StringObjectMapXMLAdapter, which stores each value's class name
     * so the value can be rebuilt on reading.
     */
    @XmlElement
    @XmlJavaTypeAdapter(StringObjectMapXMLAdapter.class)
    private Map<String,Object> attributes;

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public List<ObjectNodeBean> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<ObjectNodeBean> childrens) {
        this.childrens = childrens;
    }

    public Object getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Object identifier) {
        this.identifier = identifier;
    }
}
