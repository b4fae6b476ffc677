/*
 * Stand-in for the datasync task server (a program of its own that hands tasks and resources to
 * devices): the members of its REST interface (de.seldelia.util.rest.interfaces.DatasyncWebServiceClient)
 * that the IDM's 4.6 adapter calls, over the task store that this server's datasync hand-over uses
 * (DatasyncTaskStore).
 */
package de.seldelia.datasync.rest;

import de.seldelia.datasync.datamodel.DatasyncTaskStore;
import de.seldelia.domain.values.datasync.DatasyncConverter;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLConverter;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLResourceValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLStatusValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLTaskValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLTasksResourceValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path("info/xml")
@Produces({"application/xml", "application/json" })
@Consumes({"application/xml", "application/json" })
public class DatasyncWebService {

	private final DatasyncTaskStore store = DatasyncTaskStore.INSTANCE;

	@POST
	@Path("/task")
	public DatasyncXMLStatusValue createDatasyncTask(DatasyncXMLTaskValue task) {
		return DatasyncXMLConverter.convertDatasyncStatusValue(store.create(DatasyncConverter.convertXMLDatasyncTaskValue(task)));
	}

	/**
	 * Each task gets the one resource given, when there is one.
	 */
	@POST
	@Path("/tasks")
	public List<DatasyncXMLTaskValue> createBatchDatasyncTask(DatasyncXMLTasksResourceValue tasks) {
		DatasyncResourceValue resource = tasks.getResource() == null ? null : DatasyncConverter.convertXMLDatasyncResourceValue(tasks.getResource());
		List<DatasyncXMLTaskValue> created = new ArrayList<DatasyncXMLTaskValue>();
		for (DatasyncXMLTaskValue xmlTask : tasks.getTasks()) {
			DatasyncTaskValue task = DatasyncConverter.convertXMLDatasyncTaskValue(xmlTask);
			if (resource != null) {
				task.addResources(resource);
			}
			store.create(task);
			created.add(DatasyncXMLConverter.convertDatasyncTaskValueWithoutResourcePayload(task));
		}
		return created;
	}

	@POST
	@Path("/task/update")
	public void updateTask(DatasyncXMLTaskValue task) {
		store.update(DatasyncConverter.convertXMLDatasyncTaskValue(task));
	}

	@GET
	@Path("/task/{id}")
	public DatasyncXMLTaskValue getTask(@PathParam("id") long id) {
		return DatasyncXMLConverter.convertDatasyncTaskValue(store.getTask(id));
	}

	@PUT
	@Path("/task/status/{tid}")
	public DatasyncXMLStatusValue getTaskStatus(@PathParam("tid") long tid) {
		return DatasyncXMLConverter.convertDatasyncStatusValue(store.getStatus(tid));
	}

	@GET
	@Path("/task/resource/{rid}")
	public byte[] getResourceContent(@PathParam("rid") long rid) {
		return store.getResource(rid).getResource();
	}

	@PUT
	@Path("/task/updateResource")
	public DatasyncXMLResourceValue updateResource(DatasyncXMLResourceValue resource) {
		return DatasyncXMLConverter.convertDatasyncResourceValueWithoutPayload(store.updateResource(DatasyncConverter.convertXMLDatasyncResourceValue(resource)));
	}

	@GET
	@Path("/task/getAllOpenTasks")
	public List<DatasyncXMLTaskValue> getAllOpenTasks() {
		List<DatasyncXMLTaskValue> open = new ArrayList<DatasyncXMLTaskValue>();
		for (DatasyncTaskValue task : store.findAllOpen()) {
			open.add(DatasyncXMLConverter.convertDatasyncTaskValueWithoutResourcePayload(task));
		}
		return open;
	}

	/**
	 * @param identifier the file name or URL of the resource, its name when it has none
	 */
	@PUT
	@Path("/task/createResource/{identifier}")
	public DatasyncXMLResourceValue createResource(@PathParam("identifier") String identifier, DatasyncXMLResourceValue resource) {
		DatasyncResourceValue value = DatasyncConverter.convertXMLDatasyncResourceValue(resource);
		if (value.getResourceName() == null) {
			value.setResourceName(identifier);
		}
		return DatasyncXMLConverter.convertDatasyncResourceValueWithoutPayload(store.addResource(value));
	}

	@PUT
	@Path("/task/cancel/{tid}/{remark}")
	public DatasyncXMLStatusValue cancelTask(@PathParam("tid") long tid, @PathParam("remark") String remark) {
		return DatasyncXMLConverter.convertDatasyncStatusValue(store.cancel(tid, remark));
	}

	@GET
	@Path("/resource/infos")
	public List<DatasyncXMLResourceValue> getAllResourceInfos() {
		return infos(store.getResources());
	}

	/**
	 * A number names a resource by id (getResourceById), other text a meta information value.
	 */
	@GET
	@Path("/resource/{metavalue}")
	public List<DatasyncXMLResourceValue> getAllResourceInfos(@PathParam("metavalue") String metavalue) {
		return infos(store.findResourcesByMetaValue(metavalue));
	}

	@GET
	@Path("/resource/{rid: [0-9]+}")
	public DatasyncXMLResourceValue getResourceById(@PathParam("rid") long rid) {
		return DatasyncXMLConverter.convertDatasyncResourceValueWithoutPayload(store.getResource(rid));
	}

	private static List<DatasyncXMLResourceValue> infos(Collection<DatasyncResourceValue> resources) {
		List<DatasyncXMLResourceValue> infos = new ArrayList<DatasyncXMLResourceValue>();
		for (DatasyncResourceValue resource : resources) {
			infos.add(DatasyncXMLConverter.convertDatasyncResourceValueWithoutPayload(resource));
		}
		return infos;
	}
}
