/*
 * Primary key holding the single long id. Two keys are equal when their ids match, and the hash is
 * the id cast to int.
 */
package de.seldelia.wwt.logic.ejb.keepalive.history;

import java.io.Serializable;

public class KeepAliveHistoryPK implements Serializable 
{
	public long  id;

  public KeepAliveHistoryPK()
  {
  }
  
	public KeepAliveHistoryPK(long id)
	{
		this.id = id;

	}
  public long getId()
  {
    return id;
  }

  public void setId(long id)
  {
    this.id = id;
  }

	public int hashCode() 
	{
		int _hashCode = 0;
    // The cast keeps only the low 32 bits, so id 4294967297 hashes to 1 like id 1, while equals
    // still tells the two apart.
    _hashCode += (int) id;
    return _hashCode;
  }
	
	public boolean equals(Object obj)
  {
    if (obj instanceof KeepAliveHistoryPK) 
    {
    	KeepAliveHistoryPK pk = 
    		(KeepAliveHistoryPK)obj;
    	
      boolean eq = true;
      
      if(obj==null)
          eq = false;
      else
      eq = eq && (id == pk.id);

      return eq;
    }
    else
      return false;
	}


  public String toString() 
  {
  	// Renders as [.id.], so id 42 gives [.42.].
  	StringBuffer toStringValue = new StringBuffer("[.");
  	  toStringValue.append(id).append('.');
	  
	  toStringValue.append(']');
	 
	  return toStringValue.toString();
	}

}
