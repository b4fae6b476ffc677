/*
 * Maps the domain datasync values into their JAXB-annotated XML counterparts by copying each field
 * through setters into a new object. Task conversion fans out: it converts the task's metainfo
 * entries and resources one by one, and for each resource it picks either the full copy or the
 * copy without the byte payload. Nested lists are rebuilt as new ArrayLists, while other values
 * are passed on as the domain getters return them. No state is kept between calls, and a null
 * argument fails with a NullPointerException at its first getter.
 */
package de.seldelia.domain.values.datasync.xml;

import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncStatusValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;

import java.util.ArrayList;
import java.util.List;

public class DatasyncXMLConverter {
	
	/**
	 * Copies only key and value; every metainfo entry of both resources and tasks goes through
	 * here.
	 */
	public static DatasyncXMLMetainfoValue convertDatasyncMetaInfoValue(DatasyncMetainfoValue datasyncMetainfoValue) {
		DatasyncXMLMetainfoValue datasyncXMLMetainfoValue = new DatasyncXMLMetainfoValue();
		datasyncXMLMetainfoValue.setKey(datasyncMetainfoValue.getKey());
		datasyncXMLMetainfoValue.setValue(datasyncMetainfoValue.getValue());
		return datasyncXMLMetainfoValue;
	}
	
	/**
	 * Builds on the payload-free copy and then adds the byte array, so both variants share one
	 * field mapping and differ only in the setResource call.
	 */
	public static DatasyncXMLResourceValue convertDatasyncResourceValue(DatasyncResourceValue datasyncResourceValue) {
		DatasyncXMLResourceValue datasyncXMLResourceValue = convertDatasyncResourceValueWithoutPayload(datasyncResourceValue);
		
		datasyncXMLResourceValue.setResource(datasyncResourceValue.getResource());
		
		return datasyncXMLResourceValue;
	}
	
	/**
	 * Never calls setResource, so the byte array stays null while checksum, identifiers, metainfos
	 * and validity range are still copied.
	 */
	public static DatasyncXMLResourceValue convertDatasyncResourceValueWithoutPayload(DatasyncResourceValue datasyncResourceValue) {
		DatasyncXMLResourceValue datasyncXMLResourceValue = new DatasyncXMLResourceValue();
		
		datasyncXMLResourceValue.setChecksum(datasyncResourceValue.getChecksum());
		List<DatasyncMetainfoValue> metaInfos = datasyncResourceValue.getMetainfos();
		// A null list is skipped, which leaves the XML metainfos null and hasMetaInfo false; an
		// empty list is still passed on, but the resource's setMetainfos sets hasMetaInfo only for
		// a non-empty list.
		if (metaInfos != null) {
			List<DatasyncXMLMetainfoValue> conMetainfos = new ArrayList<DatasyncXMLMetainfoValue>();
			// A null entry in the list throws here, because convertDatasyncMetaInfoValue calls
			// getters on it.
			for (DatasyncMetainfoValue current : metaInfos) {
				conMetainfos.add(convertDatasyncMetaInfoValue(current));
			}
			datasyncXMLResourceValue.setMetainfos(conMetainfos);
		}
		datasyncXMLResourceValue.setResourceId(datasyncResourceValue.getResourceId());
		datasyncXMLResourceValue.setResourceName(datasyncResourceValue.getResourceName());
		datasyncXMLResourceValue.setValidFrom(datasyncResourceValue.getValidFrom());
		datasyncXMLResourceValue.setValidTill(datasyncResourceValue.getValidTill());
				
		return datasyncXMLResourceValue;
	}
	
	/**
	 * Flat field-by-field copy with no nested conversion; resource ids are handed over as the
	 * domain getter returns them.
	 */
	public static DatasyncXMLStatusValue convertDatasyncStatusValue(DatasyncStatusValue datasyncStatusValue) {
		DatasyncXMLStatusValue xmlStatusValue = new DatasyncXMLStatusValue();
		
		xmlStatusValue.setClientId(datasyncStatusValue.getClientId());
		xmlStatusValue.setErrorMessage(datasyncStatusValue.getErrorMessage());
		xmlStatusValue.setFinishedTime(datasyncStatusValue.getFinishedTime());
		xmlStatusValue.setIdentifier(datasyncStatusValue.getIdentifier());
		xmlStatusValue.setLastRetryTime(datasyncStatusValue.getLastRetryTime());
		xmlStatusValue.setRemark(datasyncStatusValue.getRemark());
		xmlStatusValue.setRetryCount(datasyncStatusValue.getRetryCount());
		xmlStatusValue.setSerialNumber(datasyncStatusValue.getSerialNumber());
		xmlStatusValue.setStartedTime(datasyncStatusValue.getStartedTime());
		xmlStatusValue.setStatus(datasyncStatusValue.getStatus());
		xmlStatusValue.setTaskId(datasyncStatusValue.getTaskId());		
		xmlStatusValue.setTaskInfo(datasyncStatusValue.getTaskInfo());
		xmlStatusValue.setValidFrom(datasyncStatusValue.getValidFrom());
		xmlStatusValue.setValidTill(datasyncStatusValue.getValidTill());
		xmlStatusValue.setResourceIds(datasyncStatusValue.getResourceIds());
				
		return xmlStatusValue;
	}
	
	/**
	 * Fixes the payload flag to true, so each nested resource keeps its byte array.
	 */
	public static DatasyncXMLTaskValue convertDatasyncTaskValue(DatasyncTaskValue datasyncTaskValue) {
		return convertDatasyncTaskValue(datasyncTaskValue, true);		
	}
	
	/**
	 * Same mapping as the full conversion, but every nested resource goes through
	 * convertDatasyncResourceValueWithoutPayload.
	 */
	public static DatasyncXMLTaskValue convertDatasyncTaskValueWithoutResourcePayload(DatasyncTaskValue datasyncTaskValue) {
		return convertDatasyncTaskValue(datasyncTaskValue, false);
	}
	
	/**
	 * Both public entry points route here; the flag is checked once per resource inside the loop.
	 */
	private static DatasyncXMLTaskValue convertDatasyncTaskValue(DatasyncTaskValue datasyncTaskValue, boolean includingResourcePayload) {
		DatasyncXMLTaskValue datasyncXMLTaskValue = new DatasyncXMLTaskValue();
		
		datasyncXMLTaskValue.setClientId(datasyncTaskValue.getClientId());
		datasyncXMLTaskValue.setClientSerialNumber(datasyncTaskValue.getClientSerialNumber());
		datasyncXMLTaskValue.setIdentifier(datasyncTaskValue.getIdentifier());
		datasyncXMLTaskValue.setMaxRetry(datasyncTaskValue.getMaxRetry());
		
		List<DatasyncMetainfoValue> metaInfos = datasyncTaskValue.getMetainfos();
		// Unlike the resource case, the task's setMetainfos sets hasMetaInfo even for an empty
		// list, so an empty domain list gives true while a null one leaves it false.
		if (metaInfos != null) {
			List<DatasyncXMLMetainfoValue> conMetainfos = new ArrayList<DatasyncXMLMetainfoValue>();
			for (DatasyncMetainfoValue current : metaInfos) {
				conMetainfos.add(convertDatasyncMetaInfoValue(current));
			}
			datasyncXMLTaskValue.setMetainfos(conMetainfos);
		}
		
		List<DatasyncResourceValue> resources = datasyncTaskValue.getResources();
		// The same null rule holds for resources: a null list skips setResources and keeps
		// hasContent false, while an empty list yields an empty XML list with hasContent true. For
		// example, a task with two resources and includingResourcePayload false yields two
		// resource values whose getResource returns null.
		if (resources != null) {
			List<DatasyncXMLResourceValue> conResources = new ArrayList<DatasyncXMLResourceValue>();
			for (DatasyncResourceValue res : resources) {
				if(includingResourcePayload) {
					conResources.add(convertDatasyncResourceValue(res));
				} else {
					conResources.add(convertDatasyncResourceValueWithoutPayload(res));
				}
				
			}
			datasyncXMLTaskValue.setResources(conResources);
		}
		
		datasyncXMLTaskValue.setTaskId(datasyncTaskValue.getTaskId());		
		datasyncXMLTaskValue.setTaskInfo(datasyncTaskValue.getTaskInfo());
		datasyncXMLTaskValue.setValidFrom(datasyncTaskValue.getValidFrom());
		datasyncXMLTaskValue.setValidTill(datasyncTaskValue.getValidTill());
				
		return datasyncXMLTaskValue;
	}
}
