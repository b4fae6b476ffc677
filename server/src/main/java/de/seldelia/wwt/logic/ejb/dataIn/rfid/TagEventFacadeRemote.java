/*
 * Remote view of the tag event bean, offering the same calls as the local view except
 * createPositionEvent. JNDI_NAME ends in the remote suffix.
 */
package de.seldelia.wwt.logic.ejb.dataIn.rfid;

import de.seldelia.wwt.datamodel.rfid.TagPositionMapping;
import de.seldelia.wwt.logic.app.rfid.RFIDValue;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;

/**
 * TagEventFacade business logic.
 */
@Remote
public interface TagEventFacadeRemote
{
    /**
     * business facade jndi name
     */
	public static final String JNDI_NAME = "rts/TagEventFacade/remote";
	
	/**
	 * In the bean this only delegates to createPositionEvent.
	 */
	void handleEvent (RFIDValue event);
	
	void addTagPositionMapping(TagPositionMapping mapping) throws CreateException;
	
	void removeTagPositionMapping(long rfidTagId) throws FinderException, RemoveException;
	
	public TagPositionMapping getTagPositionMapping(long rfidTagId) throws FinderException;
	
	/**
	 * Gives null rather than throwing when no mapping has the name.
	 */
	public TagPositionMapping getTagPositionMappingByTagName(String tagName) throws FinderException;
	
	public void saveTagPositionMapping(TagPositionMapping value) throws FinderException;
	
	public Collection<TagPositionMapping> getTagPositionMappings() throws FinderException;
}
