/*
 * Local view of the tag event bean. It takes RFID readings and manages the tag-to-position
 * mappings. Unlike the remote view, it also exposes createPositionEvent, the method handleEvent
 * delegates to.
 */
package de.seldelia.wwt.logic.ejb.dataIn.rfid;

import de.seldelia.wwt.datamodel.rfid.TagPositionMapping;
import de.seldelia.wwt.logic.app.rfid.RFIDValue;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.RemoveException;

/**
 * TagEventFacade business logic.
 */
@Local
public interface TagEventFacadeLocal
{
    /**
     * business facade jndi name
     */
	public static final String JNDI_NAME = "rts/TagEventFacade/local";
	
	void handleEvent (RFIDValue event);
	
	/**
	 * Does the same work as handleEvent. Unmapped tags and most failures are logged rather than
	 * thrown.
	 */
	public void createPositionEvent (RFIDValue event);
	
	public void addTagPositionMapping(TagPositionMapping mapping) throws CreateException;
	
	public void removeTagPositionMapping(long rfidTagId) throws FinderException, RemoveException;
	
	public TagPositionMapping getTagPositionMapping(long rfidTagId) throws FinderException;
	
	/**
	 * Returns the first mapping with that name, or null when there is none.
	 */
	public TagPositionMapping getTagPositionMappingByTagName(String tagName) throws FinderException;
 	
	public void saveTagPositionMapping(TagPositionMapping value) throws FinderException;
    
	public Collection<TagPositionMapping> getTagPositionMappings() throws FinderException;
}
