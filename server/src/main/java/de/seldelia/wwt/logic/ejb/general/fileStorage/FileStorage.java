/*
 * Remote client view of one stored-file entity, where every call can throw RemoteException. All of
 * its fields travel together in a value object, while the raw bytes can also be read or replaced
 * on their own.
 */
package de.seldelia.wwt.logic.ejb.general.fileStorage;

public interface FileStorage extends javax.ejb.EJBObject {

  public FileStorageValue getFileStorageValue() throws java.rmi.RemoteException;
  public void setFileStorageValue( FileStorageValue vo ) throws java.rmi.RemoteException;
  public byte[] getData() throws java.rmi.RemoteException;
  public void setData( byte[] data ) throws java.rmi.RemoteException;

}
