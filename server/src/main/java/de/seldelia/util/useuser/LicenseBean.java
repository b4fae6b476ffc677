/*
 * Carries one license record for JAXB XML binding; UseUserTreeNodeBean holds lists of these for
 * each user.
 */
package de.seldelia.util.useuser;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 *         Class for a UseUser license object
 */
@XmlRootElement( name = "license" )
public class LicenseBean
{
  private int id;
  private String remark;
  /**
   * Kept as a plain long; nothing in this class applies a unit or conversion to it.
   */
  private long startTime;
  private int licenseTypeId;
  private boolean revoked;

  /**
   * Required by JAXB to instantiate the bean during unmarshalling.
   */
  public LicenseBean() {}

  public LicenseBean( int id, String remark, long startTime, int licenseTypeId, boolean revoked )
  {
    this.id = id;
    this.remark = remark;
    this.startTime = startTime;
    this.licenseTypeId = licenseTypeId;
    this.revoked = revoked;
  }

  @XmlElement
  public int getId()
  {
    return id;
  }

  public void setId( int id )
  {
    this.id = id;
  }

  @XmlElement
  public String getRemark()
  {
    return remark;
  }

  /**
   * The parameter is named name but it sets the remark field.
   */
  public void setRemark( String name )
  {
    this.remark = name;
  }

  @XmlElement
  public long getStartTime()
  {
    return startTime;
  }

  public void setStartTime( long startTime )
  {
    this.startTime = startTime;
  }

  /**
   * The XML element takes its name from this property, licenseType, rather than from the field
   * name licenseTypeId.
   */
  @XmlElement
  public int getLicenseType()
  {
    return licenseTypeId;
  }

  public void setLicenseType( int licenseTypeId )
  {
    this.licenseTypeId = licenseTypeId;
  }

  @XmlElement
  public boolean isRevoked()
  {
    return revoked;
  }

  public void setRevoked( boolean revoked )
  {
    this.revoked = revoked;
  }

}
