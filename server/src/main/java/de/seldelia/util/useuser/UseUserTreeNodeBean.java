/*
 * Holds one user node of a tree for JAXB XML binding, with personal and key data, a list of
 * LicenseBean entries and child nodes of the same type, so a whole tree and its licenses marshal
 * recursively under a useUserTree root.
 */
package de.seldelia.util.useuser;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 *          Custom object class holding a tree of users data, serialized as XML.
 */
@XmlRootElement( name = "useUserTree" )
public class UseUserTreeNodeBean
{
  private long id;
  private String name;
  private String personnelNo;
  private String keyId;
  private String desc;
  private boolean mechanic;
  private boolean basic;
  private List<LicenseBean> licenses;
  private List<UseUserTreeNodeBean> children;

  /**
   * JAXB uses this no-argument constructor when unmarshalling.
   */
  public UseUserTreeNodeBean() {}

  /**
   * Both lists are kept by reference, so later changes the caller makes to them show up in this
   * node.
   */
  public UseUserTreeNodeBean( long id, String name, String personnelNo, String keyId, String desc,
                              boolean mechanic, boolean basic, List<LicenseBean> licenses,
                              List<UseUserTreeNodeBean> children )
  {
    this.id = id;
    this.name = name;
    this.personnelNo = personnelNo;
    this.keyId = keyId;
    this.desc = desc;
    this.mechanic = mechanic;
    this.basic = basic;
    this.licenses = licenses;
    this.children = children;
  }

  @XmlElement
  public long getId()
  {
    return id;
  }

  public void setId( long id )
  {
    this.id = id;
  }

  @XmlElement
  public String getName()
  {
    return name;
  }

  public void setName( String name )
  {
    this.name = name;
  }

  @XmlElement
  public String getPersonnelNo()
  {
    return personnelNo;
  }

  public void setPersonnelNo( String personnelNo )
  {
    this.personnelNo = personnelNo;
  }

  @XmlElement
  public String getKeyId()
  {
    return keyId;
  }

  public void setKeyId( String keyId )
  {
    this.keyId = keyId;
  }

  @XmlElement
  public String getDesc()
  {
    return desc;
  }

  public void setDesc( String desc )
  {
    this.desc = desc;
  }

  public boolean isMechanic()
  {
    return mechanic;
  }

  public void setMechanic( boolean mechanic )
  {
    this.mechanic = mechanic;
  }

  public boolean isBasic()
  {
    return basic;
  }

  public void setBasic( boolean basic )
  {
    this.basic = basic;
  }

  /**
   * Each license appears as a nested licenses element; the license root name of LicenseBean
   * applies only when it is marshalled on its own.
   */
  @XmlElement
  public List<LicenseBean> getLicenses()
  {
    return licenses;
  }

  public void setLicenses( List<LicenseBean> licenses )
  {
    this.licenses = licenses;
  }

  @XmlElement
  public List<UseUserTreeNodeBean> getChildren()
  {
    return children;
  }

  public void setChildren( List<UseUserTreeNodeBean> children )
  {
    this.children = children;
  }

}
