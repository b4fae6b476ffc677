package de.seldelia.wwt.logic.ejb.dataIn.rfid;

import de.seldelia.wwt.logic.app.rfid.RFIDValue;
import de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence.TagPositionMappingValue;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Remote interface for RFID tag events and for tag-position mappings. Mappings are addressed by
 * their long ID when removed or read, and passed as whole values when added or saved.
 */
public interface TagEventFacade extends EJBObject
{
   public void handleEvent(RFIDValue rfidEvent) throws RemoteException;
   
   /**
    * Persist the tag-position mapping
    * @param mapping   mapping value
    * @throws CreateException
    */
   public void addTagPositionMapping(TagPositionMappingValue mapping) throws CreateException, RemoteException;
   
   /**
    * Remove the tag-position mapping
    * @param id   ID of mapping value
    * @throws FinderException
    */
   public void removeTagPositionMapping(long id) throws FinderException, RemoveException, RemoteException;
   
   /**
    * Return the tag-position mapping
    * @param id   ID of mapping value
    * @throws FinderException
    */
   public TagPositionMappingValue getTagPositionMapping(long id) throws FinderException, RemoteException;

   /**
    * Modify the tag-position mapping
    * @param mapping   mapping value
    * @throws FinderException
    */
   public void saveTagPositionMapping(TagPositionMappingValue mapping) throws FinderException, RemoteException;
   
   /**
    * Find all tag-position mappings
    * @throws FinderException
    */
   public Collection<TagPositionMappingValue> getTagPositionMappings() throws FinderException, RemoteException;
}
