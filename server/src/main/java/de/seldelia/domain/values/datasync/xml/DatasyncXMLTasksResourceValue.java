/*
 * Pairs one resource value with a list of task values so that both can be serialized under a
 * single XML root element. It holds the two references given to the constructor or setters and
 * adds no further logic.
 */
package de.seldelia.domain.values.datasync.xml;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="datasyncTasksResourceValue")
public class DatasyncXMLTasksResourceValue implements Serializable {

	private static final long serialVersionUID = 2812397023478030094L;
	
	private List<DatasyncXMLTaskValue> tasks;
	private DatasyncXMLResourceValue resource;
	
	public DatasyncXMLTasksResourceValue() {
		super();
	}
		
	/**
	 * Stores the given list and resource references directly, so later changes to that list show
	 * through getTasks.
	 */
	public DatasyncXMLTasksResourceValue(List<DatasyncXMLTaskValue> tasks, DatasyncXMLResourceValue resource) {
		super();
		this.tasks = tasks;
		this.resource = resource;
	}


	@XmlElement
	public List<DatasyncXMLTaskValue> getTasks() {
		return tasks;
	}


	public void setTasks(List<DatasyncXMLTaskValue> tasks) {
		this.tasks = tasks;
	}


	@XmlElement
	public DatasyncXMLResourceValue getResource() {
		return resource;
	}


	public void setResource(DatasyncXMLResourceValue resource) {
		this.resource = resource;
	}


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DatasyncXMLTasksResourceValue [tasks=");
		// Each task is wrapped in braces with no separator, and resource follows directly. For two
		// tasks the text reads tasks={...}{...}resource=..., and an empty list gives
		// tasks=resource=.
		if(tasks != null) {
			for (DatasyncXMLTaskValue task : tasks) {
				builder.append("{");
				builder.append(task.toString());
				builder.append("}");
			}			
		} else {
			builder.append("null");
		}
		builder.append("resource=");
		if (resource != null) {
			builder.append(resource.toString());
		} else {
			builder.append("null");
		}
		builder.append("]");
		return builder.toString();
	}	
}
