/*
 * Primary key of a group, holding a single long ID, with equality and hashing based on that ID so
 * keys work in hashed collections and container lookups.
 */
package de.seldelia.wwt.logic.ejb.dataOut.useradministration.group;

import java.io.Serializable;

public class GroupIdentPK
   implements Serializable
{


  public long iD;


  public GroupIdentPK()
  {
  }


  /**
   * Constructor for primary key
   */
  public GroupIdentPK(long ID)
  { 
    this.iD = ID;
  }


  public long getID()
  {
    return iD;
  }

  public void setID( long iD)
  {
    this.iD = iD;
  }

  public int hashCode()
  {
    int _hashCode = 0;
        // The cast keeps only the low 32 bits, so IDs 1 and 4294967297 both hash to 1, while
        // equals still tells them apart.
        _hashCode += (int) this.iD;
    return _hashCode;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof GroupIdentPK))
    {
      return false;
    }
    GroupIdentPK pk=(GroupIdentPK)obj;
    boolean eq= true;
	if ( obj == null)
	{ eq = false;
    } else {
      eq =  eq && (this.iD == pk.iD);
    }
    return eq;
  }


  public String toString()
  {
    // An ID of 42 renders as [.42.].
    StringBuffer toStringValue = new StringBuffer("[.");
    toStringValue.append(this.iD);
    toStringValue.append('.');
    toStringValue.append(']');
    return toStringValue.toString();
  }


}
