/*
 * Carries one license type to clients as the XML element licenseType: an id, a name, a description
 * and a duration given as a count plus a DurationType unit. Instances are built with the full
 * constructor, or during unmarshalling with the no-argument constructor followed by the setters.
 * Each getter is marked @XmlElement.
 */
package de.seldelia.util.useuser;

import de.seldelia.util.date.DateUtil.DurationType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 *         Class for a UseUser license type object
 */
@XmlRootElement( name = "licenseType" )
public class LicenseTypeBean implements Serializable
{
  private int id;
  private String name;
  private String description;
  /**
   * Only a count; it means nothing without durationType giving its unit.
   */
  private int duration;
  private DurationType durationType;

  /**
   * JAXB needs this no-argument constructor to create instances when reading XML.
   */
  public LicenseTypeBean() {}

  /**
   * Sets every field at once, as UseUserWebService.getLicenseTypes does for each type.
   */
  public LicenseTypeBean( int id, String name, String description, int duration, DurationType durationType )
  {
    this.id = id;
    this.name = name;
    this.description = description;
    this.duration = duration;
    this.durationType = durationType;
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
  public String getName()
  {
    return name;
  }

  public void setName( String name )
  {
    this.name = name;
  }

  @XmlElement
  public String getDescription()
  {
    return description;
  }

  public void setDescription( String description )
  {
    this.description = description;
  }

  @XmlElement
  public int getDuration()
  {
    return duration;
  }

  public void setDuration( int duration )
  {
    this.duration = duration;
  }

  @XmlElement
  public DurationType getDurationType()
  {
    return durationType;
  }

  public void setDurationType( DurationType durationType )
  {
    this.durationType = durationType;
  }

}
