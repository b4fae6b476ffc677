/*
 * Checks that every unit named by an incoming event can accept it and stores the matching unit
 * models in EventInfo for later handlers. handleEvent first asks the infoman service whether any
 * of the unit ids is blocking. It then loads each model through the unit facade. When a unit is
 * missing and lazy creation of master data is on, it creates the unit, and a unit type first if
 * none exists, then reads it back. Group and deleted units are rejected with an exception.
 * initialize must run before handleEvent, because it resolves the service and both facades that
 * handleEvent uses.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.image.ImageType;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.general.image.ImageTypeFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UnitValidationEventHandler implements IEventHandler {

	private static final Log log = LogFactory.getLog(UnitValidationEventHandler.class);

	private InfomanEventServiceMBean infomanEventService;

	private UnitFacadeLocal unitFacade;

	private ImageTypeFacadeLocal imageTypeFacade;

	/**
	 * 
	 * @throws IllegalArgumentException
	 *             if event references a group unit or a deleted unit
	 * 
	 * @see de.seldelia.wwt.logic.ejb.dataIn.event.handlers.IEventHandler#handleEvent(java.util.Properties,
	 *      de.seldelia.eventbase.EventResponse, de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo,
	 *      java.util.ArrayList)
	 */
	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {

		// If any of the event's unit ids is blocking, the response is set to false and the chain
		// stops with success; EventInfo.unitModels is then left untouched.
		if (infomanEventService.isUnitIdBlocking(eventInfo.unitIds)) {
			eventResponse.setEventResponse(false);
			return EventResult.SUCCESS_BUT_STOP_HANDLER_CHAIN;
		}

		int numUnits = eventInfo.unitIds.length;

		// The array is sized to unitIds so slot i matches unitIds[i]; an early ERROR return leaves
		// the remaining slots null.
		eventInfo.unitModels = new UnitModel[numUnits];

		for (int i = 0; i != numUnits; i++) {
			long unitId = eventInfo.unitIds[i];
			UnitModel unitModel = unitFacade.getUnitModel(unitId);

			if (unitModel == null) {
				// Without lazy creation, an unknown unit ends the whole event with ERROR, even if
				// earlier units were valid.
				if (!infomanEventService.isLazyCreateOfMasterdataByEvents()) {
					log.warn("Unit not found: " + unitId);
					return EventResult.ERROR;
				}
				try {
					// The first existing unit type is used. Only when there are none is a new type
					// named "test" built from the image type at index 2; a list shorter than three
					// makes List.get throw, and the catch below turns that into ERROR.
					List<UnitTypeIdentity> unitTypes = this.unitFacade.findAllUnitTypeidentity();
					UnitTypeIdentity type;
					if (unitTypes.isEmpty()) {
						type = new UnitTypeIdentity();
						type.setName("test");
						List<ImageType> allTypes = this.imageTypeFacade.getImageTypes();
						ImageType imageType = allTypes.get(2);
						type.setImageName(imageType.getName());
						type.setImageTypeId(imageType.getId());
						long id = this.unitFacade.insertUnitTypeFlush(type);
						// The type is read back by the returned id, and that object's getId() is
						// passed to insertUnitFlush.
						type = this.unitFacade.getUnitTypeById(id);
					} else {
						type = unitTypes.get(0);
					}
					// The new unit is named from its id (id 42 gives "Unit_42"), and its model is
					// reloaded by the id the insert returns.
					long id = this.unitFacade.insertUnitFlush(getUnitDTO(unitId, type), type.getId(), false);
					unitModel = this.unitFacade.getUnitModel(id);
				} catch (Exception ex) {
					// A failure is only logged here; the null check that follows turns it into an
					// ERROR result.
					log.error("Can't create unit", ex);
				}
				if (unitModel == null) {
					return EventResult.ERROR;
				}
			}
			// These checks also run on a unit that was just created, so lazy creation cannot
			// bypass them.
			if (!unitModel.getBasic()) {
				throw new IllegalArgumentException("Cannot accept an event of a group unit");
			}
			if (unitModel.getDeleted()) {
				throw new IllegalArgumentException("Cannot accept an event of a deleted unit");
			}

			eventInfo.unitModels[i] = unitModel;
		}

		return EventResult.SUCCESS;
	}

	@Override
	public void initialize() {
		try {
			this.infomanEventService = ServiceFactory.getInstance().getService(
					InfomanEventServiceMBean.class);
			InitialContext context = new InitialContext();
			unitFacade = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
			imageTypeFacade = (ImageTypeFacadeLocal) context.lookup("rts/ImageTypeFacade/local");
		} catch (Exception e) {
			log.error("Runs into", e);
			throw new IllegalStateException("Cannot initialize unit validation handler", e);
		}
	}

	/**
	 * Builds the data for a lazily created unit: a model with the event's unit id, an identity
	 * named "Unit_<id>", and the chosen type.
	 */
	private UnitDTO getUnitDTO(long unitId, UnitTypeIdentity type) {
		// TODO make distingtion between group unit and basic unit
		UnitModel mod = new UnitModel(unitId, true);
		UnitIdentity ident = new UnitIdentity();
		String name = "Unit_" + Long.toString(unitId);
		ident.setUnitId(unitId);
		ident.setName(name);
		return new UnitDTO(mod, ident, type);
	}

}
