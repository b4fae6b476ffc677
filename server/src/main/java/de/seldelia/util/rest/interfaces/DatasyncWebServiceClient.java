package de.seldelia.util.rest.interfaces;

import de.seldelia.domain.values.datasync.xml.DatasyncXMLResourceValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLStatusValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLTaskValue;
import de.seldelia.domain.values.datasync.xml.DatasyncXMLTasksResourceValue;

import java.io.InputStream;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * This interface covers the Datasync methods accessing the Seldelia datasync DB from external 
 */
@Path("info/xml")
@Produces({"application/xml", "application/json" })
@Consumes({"application/xml", "application/json" })
public interface DatasyncWebServiceClient {

	/**
	 * creates a datasync task for transferring resources to the unit
	 * @param task the datasync task to be created
	 * @return status of the task created 
	 */
	@POST
	@Path("/task")
	DatasyncXMLStatusValue createDatasyncTask(DatasyncXMLTaskValue task);
	
	/**
	 * creates multiple datasync tasks for transferring resources to the unit
	 * @param tasks the datasync tasks to be created
	 * @return the tasks created
	 * @throws Exception if a problem occurs 
	 */
	@POST
	@Path("/tasks")
	List<DatasyncXMLTaskValue> createBatchDatasyncTask(DatasyncXMLTasksResourceValue tasks) throws Exception;

	
	/**
	 * update a particular datasync task 
	 * @param task the task to update, with the new values
	 * @throws Exception if a problem occurs 
	 */
	@POST
	@Path("/task/update")
	void updateTask(DatasyncXMLTaskValue task) throws Exception;
	
	/**
	 * returns a datasync task with the correspondent id 
	 * @param id the task id  
	 * @return the datasync task to be return
	 * @throws Exception if a problem occurs 
	 */
	@GET
	@Path("/task/{id}")
	DatasyncXMLTaskValue getTask(@PathParam("id") long id) throws Exception;
	
	/** 
	 * returns the correspondent status of a specific task belonging to a task 
	 * @param tid the task id 
	 * @return the status of the task id 
	 */
	@PUT
	@Path("/task/status/{tid}")
	DatasyncXMLStatusValue getTaskStatus(@PathParam("tid") long tid);

	/**
	 * get unit data for this resource from the seldelia database
	 * @param tid the task identifier
	 * @param rid the resource identifier
	 * @return the data
	 * @throws Exception if a problem occurs 
	 */
	@GET
	@Path("/task/{tid}/resource/{rid}")
	byte[] getResourceContent(@PathParam("tid") long tid, @PathParam("rid") long rid) throws Exception;
	
	/**
	 * get unit data for this resource from the seldelia database
	 * @param rid the resource identifier
	 * @return the data
	 * @throws Exception if a problem occurs 
	 */
	@GET
	@Path("/task/resource/{rid}")
	byte[] getResourceContent(@PathParam("rid") long rid) throws Exception;
	
	/**
	 * Update resource data in the DB
	 * @param resource resource keeping new meta data 
	 **/
	@PUT
	@Path("/task/updateResource")
	DatasyncXMLResourceValue updateResource(DatasyncXMLResourceValue resource) throws Exception;
	
	/**
	 * Returns all open tasks in this seldelia server.
	 * @return tasks found in the datasync's DB
	 * @throws Exception if a problem occurs  
	 */
	@GET
	@Path("/task/getAllOpenTasks")
	List<DatasyncXMLTaskValue> getAllOpenTasks() throws Exception;
	
	/**
	 * put resource data into the seldelia database 
	 * @param tid the task identifier
	 * @param rid the resource identifier
	 * @param content the data
	 * @throws Exception if a problem occurs 
	 */
	@PUT
	@Path("/task/{tid}/resource/{rid}")
	void putResourceContent(@PathParam("tid") long tid, @PathParam("rid") long rid, InputStream content) throws Exception;

	/**
	 * attach existing resource data to this task
	 * @param tid the task identifier
	 * @param resource the resource data
	 * @return the updated resource entity
	 * @throws Exception if a problem occurs
	 */
	@PUT
	@Path("/task/{tid}/addresource")
	DatasyncXMLResourceValue attachResourceContent(@PathParam("tid") long tid, DatasyncXMLResourceValue resource) throws Exception;
	
	/**
	 * creates a data resource in the DB 
	 * @param identifier the filename or URL for the config data
	 * @param resource the resource data
	 * @return the created resource entity
	 * @throws Exception if a problem occurs
	 */
	@PUT
	@Path("/task/createResource/{identifier}")
	DatasyncXMLResourceValue createResource(@PathParam("identifier") String identifier, DatasyncXMLResourceValue resource) throws Exception;

	/**
	 * cancel an active task
	 * @param tid the task id 
	 * @param remark the task remark
	 * @return status of the task cancelled
	 * @throws Exception if a problem occurs 
	 */
	@PUT
	@Path("/task/cancel/{tid}/{remark}")
	DatasyncXMLStatusValue cancelTask(@PathParam("tid") long tid, @PathParam("remark") String remark) throws Exception;

	/**
	 * close a task 
	 * @param tid the task id 
	 * @param reason optional reason why the task was closed
	 * @throws Exception if a problem occurs 
	 */
	@PUT
	@Path("/task/close/{tid}/{remark}")
	void closeTask(@PathParam("tid") long tid,  @PathParam("remark") String reason) throws Exception;
	
	/** 
	 * get all resource information in the openproveo DB 
	 * @return all resources found
	 */
	@GET
	@Path("/resource/infos")
	List<DatasyncXMLResourceValue> getAllResourceInfos();
		
	/** 
	 * get all resource information in the openproveo DB by a metavalues value 
	 * @param metavalue the metavalues value to seach for (type is irrelevant)
	 * @return all resources found
	 */
	@GET
	@Path("/resource/{metavalue}")
	List<DatasyncXMLResourceValue> getAllResourceInfos(@PathParam("metavalue") String metavalue);

	/** 
	 * Get resource information for a given ID 
	 * @param rid the resource id
	 * @return the resource found
	 * @throws Exception if a problem occurs 
	 */
	@GET
	@Path("/resource/{rid: [0-9]+}")
	public DatasyncXMLResourceValue getResourceById(@PathParam("rid") long rid) throws Exception;
}
