package de.seldelia.wwt.logic.ejb.general.fileStorage;

/**
 * This is the PK of the FileStorage Entity Bean
 *
 */
public class FileStoragePK
  implements java.io.Serializable {

  /**
   * The public field and no-arg constructor follow the EJB rules for a CMP primary key class; the
   * field name matches the bean's id field.
   */
  public long id;

  public FileStoragePK() {
  }

  public FileStoragePK(long id) {
    this.id = id;
  }

  public long getId() {
    return this.id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public int hashCode() {
    int _hashCode = 0;

    // Compound += narrows the long to int, keeping the low 32 bits: id 42 hashes to 42, and id
    // 2^32 + 1 hashes to 1.
    _hashCode += id;
    return _hashCode;
  }

  public boolean equals(Object obj) {
    // A null obj fails instanceof and returns false here.
    if (!(obj instanceof de.seldelia.wwt.logic.ejb.general.fileStorage.FileStoragePK))
    {
      return false;
    }

    de.seldelia.wwt.logic.ejb.general.fileStorage.FileStoragePK pk = (de.seldelia.wwt.logic.ejb.general.fileStorage.FileStoragePK) obj;
    boolean eq = true;

    if (obj == null)
    {
      eq = false;
    }
    else
    {
      eq = eq && id == pk.id;
    }

    return eq;
  }

  /**
   * gets Colums used for Primary Key as a String.
   * @return prettyfied String of different Columns
   */
  public String toString() {
    // Id 42 prints as "[.42.]".
    StringBuffer toStringValue = new StringBuffer ("[.");
    toStringValue.append (this.id).append ('.');
    toStringValue.append (']');
    return toStringValue.toString();
  }

}
