/*
 * Builds a datasync task that delivers an "agps" resource to one client. provideDataSync looks up
 * the task management facade through JNDI. It then reuses the newest resource tagged
 * "current_14d.alp" that is less than a day old, or else builds a new resource linked to that file
 * name. Finally it addresses the task either by unit id or by hardware type and serial number.
 */
package de.seldelia.wwt.logic.ejb.general.agps;

import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;

import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AGPSPreworker {

	TaskManagementFacadeLocal taskManagementFacade;

	private static final Log log = LogFactory.getLog(AGPSPreworker.class);
	
	public void provideDataSync(String hardwareType, Long unitId, String hwsn) throws NamingException
	{
		InitialContext context = new InitialContext();
		try
		{
			taskManagementFacade = (TaskManagementFacadeLocal) context.lookup("datasync/TaskManagementFacade/local");
		}
		finally
		{
			context.close();
		}
		DatasyncResourceValue res = null;
		List<DatasyncResourceValue> oldRes = taskManagementFacade.findAllResourcesByMetaValue("current_14d.alp");
		for (DatasyncResourceValue drv : oldRes)
		{
			// only valid for one day
			if (System.currentTimeMillis() - drv.getValidFrom() < (24*60*60*1000L))
			{
				if (res == null)
					res = drv;
				else
				{
					if (drv.getValidFrom() > res.getValidFrom()) 
						res = drv;
				}
			}
		}

		// if no agps file found in the datasync create a new resource 
		// otherwise reuse the newest old resource
		if (res == null)
		{
			DatasyncMetainfoValue valueLinkType = new DatasyncMetainfoValue();
			valueLinkType.setKey("linkType");
			valueLinkType.setValue("fileStore");
			DatasyncMetainfoValue valueLink = new DatasyncMetainfoValue();
			valueLink.setKey("linkByName");
			valueLink.setValue("current_14d.alp");
			res = new DatasyncResourceValue();
			res.addMetaInfoValue(valueLinkType);
			res.addMetaInfoValue(valueLink);
			res.setResourceName("agps");
			res.setValidFrom(System.currentTimeMillis());
		}

		DatasyncTaskValue task = new DatasyncTaskValue();
		task.addResources(res);
		// A unit id takes precedence. The serial number form, for example "X:123" for type "X" and
		// serial "123", is used only when the unit id is null.
		if (unitId != null)
			task.setClientId(unitId);
		else if (hardwareType != null && hwsn != null)
		{
			task.setClientSerialNumber(hardwareType + ":" + hwsn);
		}
		else
		{
			log.error("Not enough informations for creating a datasync task");
			return;
		}
		// If neither client field was set, the error is logged and no task is created.
		task.setTaskInfo("agps");
		task.setValidFrom(System.currentTimeMillis());
		task.setIdentifier("Groovy_Script");

		taskManagementFacade.createNewTask(task);
	}


}
