/*
 * Holds one node of a unit tree for JAXB XML binding; each node carries identifying fields and a
 * list of child nodes of the same type, so the whole tree marshals recursively under a unitTree
 * root element.
 */
package de.seldelia.util.unit.tree;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 *         Custom object class holding a tree of unit data, serialized as XML.
 */
@XmlRootElement( name = "unitTree" )
public class UnitTreeNodeBean
{
  private long unitId;
  private String unitName;
  private String imageName;
  private String serial;
  private String deviceType;
  private boolean basic;
  private List<UnitTreeNodeBean> children;

  /**
   * JAXB needs this no-argument constructor to create instances when unmarshalling.
   */
  public UnitTreeNodeBean() {}

  /**
   * serial and deviceType are not parameters here and stay null until their setters are called;
   * the children list is stored as passed, not copied.
   */
  public UnitTreeNodeBean( long unitId, String unitName, String imageName, boolean basic, List<UnitTreeNodeBean> children )
  {
    this.unitId = unitId;
    this.unitName = unitName;
    this.imageName = imageName;
    this.basic = basic;
    this.children = children;
  }

  @XmlElement
  public boolean isBasic()
  {
    return basic;
  }

  public void setBasic( boolean basic )
  {
    this.basic = basic;
  }

  /**
   * Each child is written as a nested children element with the same fields; the unitTree name
   * applies only to the root.
   */
  @XmlElement
  public List<UnitTreeNodeBean> getChildren()
  {
    return children;
  }

  public void setChildren( List<UnitTreeNodeBean> children )
  {
    this.children = children;
  }

  @XmlElement
  public String getImageName()
  {
    return imageName;
  }

  public void setImageName( String imageName )
  {
    this.imageName = imageName;
  }

  @XmlElement
  public long getUnitId()
  {
    return unitId;
  }

  public void setUnitId( long unitId )
  {
    this.unitId = unitId;
  }

  @XmlElement
  public String getUnitName()
  {
    return unitName;
  }

  public void setUnitName( String unitName )
  {
    this.unitName = unitName;
  }

  @XmlElement
  public String getDeviceType()
  {
    return deviceType;
  }

  public void setDeviceType( String deviceType )
  {
    this.deviceType = deviceType;
  }

  @XmlElement
  public String getSerial()
  {
    return serial;
  }

  public void setSerial( String serial )
  {
    this.serial = serial;
  }

}
