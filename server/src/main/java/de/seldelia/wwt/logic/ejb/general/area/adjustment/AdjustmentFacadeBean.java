/*
 * Moves a basic unit to a random point inside a stored rectangular adjustment area and feeds that
 * point to the event facade as a synthetic position event carrying GGA and RMC records. It then
 * audits the unit's cached geo data, comparing the value before the event with the value after it.
 * The other methods list, read, create, delete and update adjustment areas through a DAO that is
 * built once the container has injected the entity manager. The adjust method calls logAdjustement
 * through the injected local interface rather than through this, so the container applies that
 * method's REQUIRES_NEW transaction.
 */
package de.seldelia.wwt.logic.ejb.general.area.adjustment;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.jpa.JpaUtil;
import de.seldelia.wwt.datamodel.area.AdjustmentArea;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GeoStruct;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeStruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Facade bean for adjustment area operations.
 */
@Stateless(name = "AdjustmentFacade")
@Remote(AdjustmentFacadeRemote.class)
@Local(AdjustmentFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/AdjustmentFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/AdjustmentFacade")
public class AdjustmentFacadeBean implements AdjustmentFacadeLocal, AdjustmentFacadeRemote {
	@SuppressWarnings("unused")
	private static final Log log = LogFactory.getLog(AdjustmentFacadeBean.class);
	/**
	 * One time-seeded generator is shared statically by every bean instance; java.util.Random is
	 * thread-safe.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	/**
	 * Module type under which every audit entry from this bean is recorded.
	 */
	private static final ModuleType AUDIT_APPLICATION = ModuleType.WEB;
	@EJB
	private CurrentStateFacadeLocal currentStateFacade = null;
	@EJB
	private ConfigurationLocal configuration = null;
	@EJB
	private AuditFacadeLocal auditFacadeLocal = null;
	@EJB
	private UnitFacadeLocal unitFacadeLocal = null;
	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager = null;
	/**
	 * Self reference through the container proxy, so transaction attributes apply to internal
	 * calls.
	 */
	@EJB
	private AdjustmentFacadeLocal adjustmentFacadeLocal;
	private AdjustmentAreaDAO adjustmentAreaDAO = null;
	@EJB
	private EventFacadeLocal eventFacadeLocal = null;

	@PostConstruct
	public void initImpl() {
		// Runs after injection, because the DAO needs the entity manager, which is still null in
		// the constructor and in field initializers.
		this.adjustmentAreaDAO = AdjustmentAreaDAO.newInstance(this.entityManager);
	}

	/**
	 * Falls back to a JNDI lookup when injection left the field null, and wraps a naming failure
	 * in an EJBException.
	 */
	protected CurrentStateFacadeLocal getCurrentStateFacade() {
		if (this.currentStateFacade == null) {
			try {
				InitialContext ctx = new InitialContext();
				this.currentStateFacade = (CurrentStateFacadeLocal) ctx.lookup("rts/CurrentStateFacade/local");
			} catch (NamingException ex) {
				throw new EJBException("runs during creating currentStateFacadeBean into ", ex);
			}
		}
		return this.currentStateFacade;
	}

	/**
	 * Helper holding a calculated position.
	 */
	protected class Position {
		int x;
		int y;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Business(viewType = "both")
	public void adjust(long unitId, int adjustmentAreaId) throws IllegalStateException, ObjectNotFoundException {
		UnitModel unitModel = this.unitFacadeLocal.getUnitModel(unitId);
		// Non-basic units are rejected before any state or position work is done.
		if (!unitModel.getBasic()) {
			throw new IllegalArgumentException("adjustment is only available for basic units");
		}
		// The state check only runs when this configuration flag is set, and it is off by default.
		if (this.configuration.getBoolean("adjustment.checkState", false)) {
			// The return value is ignored; the call only ensures the field used on the next line
			// is populated.
			this.getCurrentStateFacade();
			// state type 2050, state 2051 (out of service)
			CurrentStateFacadeStruct currentState = this.currentStateFacade.getCurrentState(unitId, 2050);
			// A unit with no recorded state is rejected just like one in a different state.
			if (currentState == null || currentState.getStateId() != 2051) {
				throw new IllegalStateException("adjustment is only supprted in state OufOfService");
			}
		}
		// Captured before the event is handled, so the audit can compare pre- and post-adjustment
		// values.
		GdataCache oldGdataCacheValue = this.entityManager.find(GdataCache.class, unitModel.getPrimaryKey());
		// calculate position
		Position position = this.calculatePosition(this.getAdjustmentArea(adjustmentAreaId));
		// send positionevent
		long timestamp = System.currentTimeMillis();
		// create geoEventStruct
		GeoStruct geoEvent = new GeoStruct(unitId, timestamp, timestamp, position.y, position.x, true, "adjust: " + adjustmentAreaId);
		// create gga record
		Map<String, String> params = new HashMap<String, String>();
		params.put("time", Long.toString(timestamp));
		// The int coordinates are widened to long here; x goes out as longitude and y as latitude,
		// which matches the GeoStruct constructor taking y before x.
		params.put("longitude", Long.toString(position.x));
		params.put("latitude", Long.toString(position.y));
		params.put("quality", "1");
		String record = GPSPosition.createNMEArecord("GGA", params);
		geoEvent.setGgaRec(record);
		// create rmc record
		params = new HashMap<String, String>();
		params.put("time", Long.toString(timestamp));
		params.put("status", "A");
		params.put("longitude", Long.toString(position.x));
		params.put("latitude", Long.toString(position.y));
		record = GPSPosition.createNMEArecord("RMC", params);
		geoEvent.setRmcRec(record);
		// perform the position event.
		this.eventFacadeLocal.handleEvent(geoEvent.generateEventProperties());
		// Must run after handleEvent so the new cache value exists, and it runs in its own
		// transaction through the proxy.
		this.adjustmentFacadeLocal.logAdjustement(unitId, oldGdataCacheValue);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public void logAdjustement(long unitId, GdataCache oldGdataCacheValue) {
		// Reads the new cache row through a separate audit entity manager rather than this bean's
		// persistence context.
		EntityManager auditEntityManager = JpaUtil.createAuditEntityManager();
		GdataCache newGdataCacheValue = auditEntityManager.find(GdataCache.class, new Long(unitId));
		this.auditFacadeLocal.logUpdate(AUDIT_APPLICATION, oldGdataCacheValue, newGdataCacheValue);
		auditEntityManager.close();
	}

	/**
	 * Calculate the position from adjustment area bounds
	 * @param adjustmentArea
	 * @return position
	 */
	protected Position calculatePosition(AdjustmentArea adjustmentArea) {
		Position position = new Position();
		// Corners may be given in either order; for example, X1=50 and X2=20 yield an x from 20 to
		// 49.
		position.x = this.getRandomBetween(adjustmentArea.getX1(), adjustmentArea.getX2());
		position.y = this.getRandomBetween(adjustmentArea.getY1(), adjustmentArea.getY2());
		return position;
	}

	/**
	 * Return a random value in between start and limit
	 * @param start
	 * @param limit
	 * @return value
	 */
	protected int getRandomBetween(int start, int limit) {
		int min = Math.min(start, limit);
		int max = Math.max(start, limit);
		// Equal bounds are returned directly because nextInt(0) would throw.
		if (max == min) {
			return min;
		}
		// The upper bound is exclusive: for start 10 and limit 4 the result is between 4 and 9. If
		// max - min exceeds Integer.MAX_VALUE, the subtraction wraps negative and nextInt throws
		// IllegalArgumentException.
		return min + random.nextInt(max - min);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Business(viewType = "both")
	public Collection<AdjustmentArea> getAdjustmentAreas() {
		// Copies the DAO result into a new list, so the caller receives a list independent of the
		// DAO's result.
		Collection<AdjustmentArea> adjustmentAreas = new ArrayList<AdjustmentArea>();
		Iterator<AdjustmentArea> iterator = this.adjustmentAreaDAO.findAll().iterator();
		while (iterator.hasNext()) {
			adjustmentAreas.add(iterator.next());
		}

		return adjustmentAreas;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Business(viewType = "both")
	public AdjustmentArea getAdjustmentArea(int adjustmentAreaId) throws ObjectNotFoundException {
		return this.adjustmentAreaDAO.findByPrimaryKey(adjustmentAreaId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Business(viewType = "both")
	public AdjustmentArea createAdjustmentArea(AdjustmentArea adjustmentArea) throws CreateException {
		this.adjustmentAreaDAO.createEntity(adjustmentArea);
		return adjustmentArea;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Business(viewType = "both")
	public void deleteAdjustmentArea(int adjustmentAreaId) throws RemoveException, ObjectNotFoundException {
		// Looking the area up first makes an unknown id raise ObjectNotFoundException before any
		// removal is attempted.
		AdjustmentArea adjustmentArea = this.adjustmentAreaDAO.findByPrimaryKey(adjustmentAreaId);
		this.adjustmentAreaDAO.removeEntity(adjustmentArea);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Business(viewType = "both")
	public void updateAdjustmentArea(AdjustmentArea adjustmentArea) throws ObjectNotFoundException {
		//  check for changes
		EntityManager auditEntityManager = JpaUtil.createAuditEntityManager();
		try {
			// The stored version is read through a separate audit entity manager, so the
			// comparison is not made against this bean's persistence context.
			AdjustmentArea oldAdjustmentArea = auditEntityManager.find(AdjustmentArea.class, adjustmentArea.getPrimaryKey());
			if (oldAdjustmentArea == null) {
				throw new ObjectNotFoundException("adjustment area not found: " + adjustmentArea.getPrimaryKey());
			}
			// Equality of the whole entity decides whether anything changed; an identical area
			// causes no write.
			if (!oldAdjustmentArea.equals(adjustmentArea)) {
				//  only update if there are changes
				this.adjustmentAreaDAO.updateEntity(adjustmentArea);
			}
		} finally {
			// The audit entity manager is closed even when the lookup throws.
			auditEntityManager.close();
		}
	}

}
