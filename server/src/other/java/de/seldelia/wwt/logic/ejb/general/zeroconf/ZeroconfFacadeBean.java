/*
 * Stateless facade that keeps Zeroconf records keyed by hardware serial number and device type.
 * update creates or refreshes the record for a key and stores its first and last message times.
 * handleBootEvent deletes the records for a key, so the next update starts a new record. The
 * remaining methods list all records or attach a unit id to one. Every operation goes through a
 * ZeroconfDAO built on the injected EntityManager in the post-construct callback.
 */
package de.seldelia.wwt.logic.ejb.general.zeroconf;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.zeroconf.Zeroconf;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;

import java.util.List;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "ZeroconfFacade")
@Remote({ZeroconfFacadeRemote.class})
@Local({ZeroconfFacadeLocal.class})
@JndiLocalBinding(localJndiBinding = "rts/ZeroconfFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ZeroconfFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class ZeroconfFacadeBean implements ZeroconfFacadeLocal,ZeroconfFacadeRemote {
	
	private static final Log log = LogFactory.getLog( ZeroconfFacadeBean.class );
	
	@PersistenceContext(unitName = "rts")
	private EntityManager em;
	private ZeroconfDAO zeroconfDAO;
	
	@PostConstruct
	public void ejbCreate() throws CreateException {
		// The EntityManager is injected only after construction, so the DAO is built here and not
		// in a field initializer.
		zeroconfDAO = ZeroconfDAO.newInstance(em);
	}
	
	@Business(viewType = "both")
	@Override
	public void update(Properties props, EventInfo info) {
		// If several records share the key, only the first is used. The same list is checked again
		// below to choose between create and update.
		List<Zeroconf> list = zeroconfDAO.findBySerialNumberAndType(info.serialNumber, info.deviceType);
		Zeroconf zeroconf;
		if ( list.isEmpty() ) {
			zeroconf = new Zeroconf();
			zeroconf.setHardwareSerialNumber(info.serialNumber);
			zeroconf.setDeviceType(info.deviceType);
			// Property t holds the message time as a long. If it is missing or not numeric,
			// parseLong throws and no record is written.
			zeroconf.setFirstMessageTimestamp(Long.parseLong(props.getProperty("t")));
			zeroconf.setFirstMessageReceiveTimestamp(info.receiveTime);
		} else {
			zeroconf = list.get(0);
		}
		
		// Last-seen values are set on new and existing records alike. For a new record, first and
		// last message times are equal: t=1000 gives first=last=1000.
		zeroconf.setLastMessageReceiveTimestamp(info.receiveTime);
		zeroconf.setLastMessageTimestamp(Long.parseLong(props.getProperty("t")));
		
		if ( list.isEmpty() ) {
			zeroconfDAO.createEntity( zeroconf );
			// The new record is flushed at once so the insert is sent to the database within this
			// call. Existing records go through updateEntity instead.
			em.flush();
		} else {
			zeroconfDAO.updateEntity( zeroconf );
		}
	}
	
	@Business(viewType = "both")
	@Override
	public void handleBootEvent(Properties props,EventInfo info) {
		// If either key part is missing, nothing is deleted and only the properties are logged.
		if ( info.serialNumber == null || info.deviceType == null ) {
			if ( log.isWarnEnabled() )
				log.warn("handleBootEvent() serialNumber or deviceType cannot be null " + props);
		}else {
			// Removes every record with this serial number and type. A later update then creates a
			// fresh record with new first-message times.
			for(Zeroconf zerconf : zeroconfDAO.findBySerialNumberAndType(info.serialNumber, info.deviceType)) {
				zeroconfDAO.removeEntity(zerconf);
			}
		}
	}

	@Business(viewType = "both")
	public List<Zeroconf> getZeroConfUnits() {
		return zeroconfDAO.findAll();
	}

	@Business(viewType = "both")
	public void assignZeroConfDeviceToUnit(final String unitType, final String serialNumber, final long unitId) throws ObjectNotFoundException {
		List<Zeroconf> devices = zeroconfDAO.findBySerialNumberAndType(serialNumber,unitType);
		// An unknown pair of serial number and type is reported as ObjectNotFoundException. The
		// finder takes the serial number first and the type second.
		if ( devices.isEmpty() ) throw new ObjectNotFoundException();
		Zeroconf device = devices.get(0);
		// No update call follows. The change relies on the device found by the query being
		// managed, so it is written when the transaction commits.
		device.setUnitId(unitId);
	}
}
