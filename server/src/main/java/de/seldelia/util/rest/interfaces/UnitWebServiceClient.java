package de.seldelia.util.rest.interfaces;

import de.seldelia.domain.values.admin.ObjectNodeBean;
import de.seldelia.domain.values.infoman.InfomanSetupValue;
import de.seldelia.domain.values.infoman.InfomanSoftwareValue;
import de.seldelia.domain.values.infoman.LegacyScheduledUpdateValue;
import de.seldelia.util.unit.tree.UnitTreeNodeBean;

import java.util.Collection;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * This interface covers the Seldelia internal clients communicating with the Yanomami web service
 */
@Path("unit")
@Produces({"application/xml", "application/json" })
@Consumes({"application/xml", "application/json" })
public interface UnitWebServiceClient {
	
	/** 
	 * getInstalledUnits
	 * get a collection of the installed units as list
	 * @throws Exception if a problem occurs
	 **/
	@GET
	@Path("installed")
	UnitTreeNodeBean getInstalledUnits() throws Exception;
	
	/** 
	 * getNotInstalledDevices 
	 * get a collection of the not installed units as list 
	 **/
	@GET
	@Path("notInstalledDevices")
	List<ObjectNodeBean> getNotInstalledDevices();

	/** 
	 * getConfiguration
	 * get the XML document describing a units configuration
	 * @param id the unit ID
	 * @throws Exception if a problem occurs
	 * @return the configuration
	 **/
	@GET
	@Path("{id}/config")
	InfomanSetupValue getConfiguration(@PathParam("id") long id) throws Exception;
	
	/**
	 * getAvailableSoftware
	 * get the information on all software available for this unit
	 * 
	 * @return the software
	 */	
	@GET
	@Path("availableSoftware")
	Collection<InfomanSoftwareValue> getAvailableSoftware();

	/**
	 * getSoftwareArchive
	 * get the software archive data for a particular unit
	 * 
	 * @param id the unit ID
	 * @return the data byte array
	 * @throws Exception if a problem occurs
	 */	
	@GET
	@Path("{id}/softwareArchive")
	byte[] getSoftwareArchive(@PathParam("id") long id) throws Exception;
	
	/**
	 * getUnitIpAddress
	 * get the IP or IP range of a unit
	 * @param id the unit ID
	 * @return the IP address
	 */	
	@GET
	@Path("{id}/ipAddress")
	String getUnitIpAddress(@PathParam("id") long id);

	/**
	 * getUnitPosition
	 * get the location coordinates of a unit
	 * @param id the unit ID
	 * @return the location coordinates
	 */	
	@GET
	@Path("{id}/position")
	String getUnitPosition(@PathParam("id") long id);

	/**
	 * isUnitVisibleOnMap
	 * get the visibility state of a unit on a map
	 * @param id the unit ID
	 * @return true/false
	 */	
	@GET
	@Path("{id}/unitVisibleOnMap")
	String isUnitVisibleOnMap(@PathParam("id") long id);
	
	/**
	 * create a legacy Yanomami configuration
	 * @param update the update descriptor
	 **/
	@POST
	@Path("legacy/createConfig")
	void createLegacyInfomanUpdate(LegacyScheduledUpdateValue update) throws Exception;

	/**
	 * force the interrogation of a unit's ACL
	 * @param id the unit ID
	 * @throws Exception if a problem occurs
	 */	
	@POST
	@Path("{id}/aclUpdate")
	void forceACLUpdate(@PathParam("id") long id) throws Exception;
	
	/**
	 * set the callback flag of a unit
	 * @param id the unit ID
	 */	
	@POST
	@Path("{id}/callback")
	void setCallbackFlag(@PathParam("id") long id);

	/**
	 * set the IMEI of a unit
	 * @param id the unit ID
	 * @param imei the IMEI
	 */	
	@POST
	@Path("{id}/imei")
	void setIMEI(@PathParam("id") long id, @HeaderParam("imei") String imei);

	/**
	 * set the serial number of a unit
	 * @param id the unit ID
	 * @param serialNumber the number
	 */	
	@POST
	@Path("{id}/serialNumber")
	void setSerialNumber(@PathParam("id") long id, @HeaderParam("serialNumber") String serialNumber);
	
	/**
	 * assign the correspondent unit found in the small list of not installed units 
	 * 
	 * @param id the unit id
	 * @param unitType desired unit type
	 * @param serialNumber of the desired unit type
	 */
	@POST
	@Path("assign/{id}/{unitType}/{serialNumber}")
	void assignToUnit(@PathParam("unitType") String unitType,
			@PathParam("serialNumber") String serialNumber,
			@PathParam("id") long id);
	
	/**
	 * get a particular not installed unit by its ID
	 * @param id the unit id
	 * @return the correspondent not installed unit
	 */
	@GET
	@Path("{id}/zeroconf")
	public ObjectNodeBean getNotInstalledUnitById(@PathParam("id") int id);
}
