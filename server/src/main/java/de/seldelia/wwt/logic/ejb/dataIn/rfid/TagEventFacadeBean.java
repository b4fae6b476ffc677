/*
 * Turns RFID tag readings into position events and manages the stored mappings from tag name to a
 * fixed position. handleEvent hands each reading to createPositionEvent, which takes the first
 * mapping for the tag name and shifts its coordinates by a random offset below a configured range.
 * It then builds GGA and RMC NMEA records from the shifted values and passes the GeoStruct's
 * properties to the event facade, which it finds through JNDI. The other methods pass straight to
 * a TagPositionMappingDAO that initImpl builds over the injected entity manager after
 * construction.
 */
package de.seldelia.wwt.logic.ejb.dataIn.rfid;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.wwt.datamodel.rfid.TagPositionMapping;
import de.seldelia.wwt.logic.app.rfid.RFIDValue;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name = "TagEventFacade")
@Remote ( { TagEventFacadeRemote.class })
@Local ( { TagEventFacadeLocal.class })
@JndiLocalBinding(localJndiBinding = "rts/TagEventFacade")
@JndiRemoteBinding( remoteJndiBinding="rts/TagEventFacade")
public class TagEventFacadeBean implements TagEventFacadeLocal, TagEventFacadeRemote
{
	@EJB
	private ConfigurationLocal config;
	
	//Logger
	private static final Log log = LogFactory.getLog(TagEventFacadeBean.class);
	
	@PersistenceContext(unitName = "rts")
	private EntityManager em = null;
	
	// Built in initImpl, so it is only usable after the container has run the post-construct step.
	private TagPositionMappingDAO	 tagPositionMappingDAO;
	
	// Static, so every bean instance shares one generator, seeded once with the class-load time.
	private static final Random random = new Random(System.currentTimeMillis());
	
	// Looked up on first use in createPositionEvent and then reused for the life of this bean
	// instance.
	private EventFacadeLocal eventFacadeLocal = null;
	
	protected static final String CONFIG_TAG_RANDOM_RANGE = "locationService.randomRange";
	protected static final int DEFAULT_CONFIG_TAG_RANDOM_RANGE = 300;
	
	// Exclusive upper bound of the random offset; read once per instance in initImpl.
	private int tagRandomRange;
	
	@PostConstruct
	public void initImpl()
	{
		tagPositionMappingDAO = TagPositionMappingDAO.newInstance(em);
		
		try
		{
			// A value that is not a number is logged and replaced by 300. A value of zero or below
			// parses, but it later makes nextInt throw, and that failure is logged and swallowed
			// in createPositionEvent.
			tagRandomRange = Integer.parseInt(config.getParameter(CONFIG_TAG_RANDOM_RANGE , Integer.toString(DEFAULT_CONFIG_TAG_RANDOM_RANGE)));
		} catch (NumberFormatException ex)
		{
			log.error("de.seldelia.wwt.logic.ejb.dataIn.rfid.locationService.randomRange runs into:", ex);
			tagRandomRange=DEFAULT_CONFIG_TAG_RANDOM_RANGE;
		}
	}
	
	@Business(viewType = "both")
	@Override
	public void handleEvent(RFIDValue rfidValue)
	{
		createPositionEvent(rfidValue);
	}
	
	@Business(viewType = "local")
	@Override
	public void createPositionEvent(RFIDValue event) 
	{
		try
		{
			// Server time is taken once so the GeoStruct, the GGA record and the RMC record all
			// carry the same instant, separate from the reader's own timestamp.
			long timestamp= System.currentTimeMillis();
			
			// Only the first matching mapping is used; a missing one is logged and the event is
			// dropped.
			TagPositionMapping tagPositionMapping = getTagPositionMappingByTagName(event.getTagName());
			
			if(tagPositionMapping == null)
			{
				log.warn( "No TagPositionMapping found for tagName:" + event.getTagName() );
				return;
			}
			
			// The sign and size of the offset are drawn separately, so each coordinate moves by 0
			// to range-1 either way: with lat 1000 and range 300, lat lands between 701 and 1299.
			int lat=tagPositionMapping.getLatMsec();  
			int lng=tagPositionMapping.getLongMsec();
			
			//Position random manipulieren um im Client verschiedene Punkte zu erzeugen
			if(random.nextBoolean())
				lat=lat + random.nextInt(tagRandomRange);
			else
				lat=lat - random.nextInt(tagRandomRange);
			
			// Longitude is shifted on its own draw, so the two axes move independently.
			if(random.nextBoolean())
				lng=lng + random.nextInt(tagRandomRange);
			else
				lng=lng - random.nextInt(tagRandomRange);
			
			//GeoStruct wiederverwenden (von GPS-Events)
			GeoStruct geoEvent = new GeoStruct(event.getUnitID(), event.getTimeStamp(), timestamp, lat, lng, true, event.getTagName());
			
			// Values go in as decimal strings of the int coordinates; createNMEArecord turns these
			// keys into the GGA fields.
			Map<String,String> params = new HashMap<String,String>();
			params.put("time", Long.toString(timestamp));
			params.put("longitude", Long.toString(lng));
			params.put("latitude", Long.toString(lat));
			params.put("quality", "1"); // 0/invalid, 1/SPS, 2/DGPS, 3/PPS, 4/real-time-kinematic, 5/float-real-time-kinematic, 6/estimated, 7/man-input-mode, 8/simul-mode,
			
			String record = GPSPosition.createNMEArecord("GGA", params);
			geoEvent.setGgaRec( record);
			
			// A fresh map, so the RMC record does not pick up the GGA-only quality entry.
			params = new HashMap<String,String>();
			params.put("time", Long.toString(timestamp));
			params.put("status", "A"); // only if GPS-receiver has a fixed position otherwise "V"
			params.put("longitude", Long.toString(lng));
			params.put("latitude", Long.toString(lat));
			
			record = GPSPosition.createNMEArecord("RMC", params);
			
			
			geoEvent.setRmcRec( record);
			
			// The JNDI lookup happens only while the field is null; a lookup failure falls to the
			// generic catch and the event is lost.
			if(eventFacadeLocal == null)
			{
				InitialContext context = new InitialContext();
				eventFacadeLocal = (EventFacadeLocal) context.lookup("rts/EventFacade/local");
			}
			
			eventFacadeLocal.handleEvent(geoEvent.generateEventProperties());
		}
		catch(ObjectNotFoundException ex)
		{
			// ObjectNotFoundException extends FinderException, so it must be caught first;
			// otherwise a missing row would be rethrown instead of only being logged.
			if (log.isWarnEnabled())
			{
				log.warn("createPositionEvent() no position mapping defined for " + event);
			}
		}
		catch (FinderException ex)
		{
			// Other finder failures are logged and then rethrown as EJBException, so the caller
			// sees them.
			log.error("createPositionEvent() runs into", ex);
			throw new EJBException("finder problem", ex);
		}
		catch(Exception ex)
		{
			// Every other failure, including naming errors and a non-positive random range, is
			// only logged; the caller gets no signal.
			log.error("createPositionEvent() runs into", ex);
		}
	}
	
	@Business(viewType = "both")
	@Override
	public void addTagPositionMapping(TagPositionMapping mapping) throws CreateException
	{
		tagPositionMappingDAO.createEntity(mapping);
	}

	@Business(viewType = "both")
	@Override
	public void removeTagPositionMapping(long rfidTagId) throws FinderException, RemoveException 
	{
		// Loads the entity by key first, then removes that same instance through the DAO.
		tagPositionMappingDAO.removeEntity(tagPositionMappingDAO.findByPrimaryKey(rfidTagId));
	}
	
	@Business(viewType = "both")
	@Override
	public TagPositionMapping getTagPositionMapping(long rfidTagId) throws FinderException
	{
		return tagPositionMappingDAO.findByPrimaryKey(rfidTagId);
	}

	@Business(viewType = "both")
	@Override
	public TagPositionMapping getTagPositionMappingByTagName(String tagName) throws FinderException
	{
		// Returns the first match from the named query, or null when the list is empty; any
		// further duplicates are ignored.
		List<TagPositionMapping> tagMappings = tagPositionMappingDAO.findTagPositionMappingByName( tagName );
		
		for(Iterator tagMapping = tagMappings.iterator(); tagMapping.hasNext();)
		{
			return (TagPositionMapping)tagMapping.next();
		}
		return null;
	}
	
	@Business(viewType = "both")
	@Override
	public void saveTagPositionMapping(TagPositionMapping value) throws FinderException
	{
		tagPositionMappingDAO.updateEntity(value);
	}

	@Business(viewType = "both")
	@Override
	public Collection<TagPositionMapping> getTagPositionMappings() throws FinderException
    {
		return tagPositionMappingDAO.findAll();
    }
}
