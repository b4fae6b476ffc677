package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Enums;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Range;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;

/**
 * helper container to group telemetry data notify and geo messages
 * to send them as one xml document
 * 
 *
 */
public class TelemetryDataMessages extends XMLDocument {
	private final static Log  log = LogFactory.getLog(TelemetryDataMessages.class);
	
	private TDIConfiguration config = TDIConfiguration.getInstance();
	
	private boolean empty = true;
	
	/* data */
	private long from  = 0;
	private long until = 0;
	private String includedData = "-1";
	
	private Enums.EventType eventType = null;
	
	
	
	/**
	 * constructor
	 */
	public TelemetryDataMessages(Enums.EventType eventType){
		// Replaces the document the superclass constructor built, so the doc type is set again on
		// this new one before the configured root element is attached.
		doc = new Document();
		setDocType();
		Element basisMessages = new Element(config.getString("xml.telemetryDataMessages.xmlName"));
		doc.setRootElement(basisMessages);
		
		// The set counts as empty until add() is called at least once; attributes written here do
		// not change that.
		empty = true;
		// A null eventType writes no attribute; otherwise its toString() becomes the root attribute
		// while xml.telemetryDataMessages.eventType.active is true.
		if(eventType != null){
			setEventType(eventType);
		}
	}
	
	
	/**
	 * adds a single message to a set of messages, which can then be send as one
	 * xml document below a common root element.
	 * checks whether the type (notify/geo) matches, logs a warning if not
	 * @param telemetryDataMessage
	 */
	public void add(TelemetryDataMessage telemetryDataMessage){
		
		//check whether element type matches set type
		if(this.eventType == null){
			// A set created without a type takes the type of its first message. A later mismatch
			// is only logged and the message is still added. The field is assigned directly, so no
			// eventType attribute is written here.
			this.eventType = telemetryDataMessage.getEventType();
		} else if (this.eventType != telemetryDataMessage.getEventType()){
			log.warn(	"added TelemetryDataMessage of type " + telemetryDataMessage.getEventType() +
						" to TelemetryDataMessages of type " + this.eventType);
		}
		
		//parse rootelement of telemetryDataMessage and re-assign them to this class
		Element rootElement = telemetryDataMessage.getDoc().getRootElement();
		// A JDOM element can have only one parent, so it must leave the message's document before
		// it can be added here. That document no longer holds it afterwards.
		rootElement.detach();
		
		//add messages
		doc.getRootElement().addContent(rootElement);
		
		empty = false;
	}


	/**
	 * parses includedData to its from/until members.
	 */
	private void parseIncludedData(){
		
		// "-1" means no range, and both bounds become -1.
		if(includedData.equals("-1")){
			setFrom(-1);
			setUntil(-1);
			return;
		}
		
		//parse string
		try {
			// A string that Range rejects is logged and treated like "-1" instead of propagating
			// the exception.
			Range range = new Range(includedData);
			setFrom(range.getFrom());
			setUntil(range.getUntil());
		} catch (IllegalArgumentException e){
			//in this case this message is wrong and can't be interpreted
			log.warn(includedData+" is no valid range");
			setFrom(-1);
			setUntil(-1);
		}
		
		//set attributes
		Element root = doc.getRootElement();
		// These writes honour the from/until active flags and are skipped by the early "-1"
		// return.
		if(config.getBoolean("xml.telemetryDataMessages.from.active")){
			root.setAttribute(config.getString("xml.telemetryDataMessages.from.xmlName"), Long.toString(from));
		}
		if(config.getBoolean("xml.telemetryDataMessages.until.active")){
			root.setAttribute(config.getString("xml.telemetryDataMessages.until.xmlName"), Long.toString(until));
		}
	}
	
	
	public long getFrom() {
		return from;
	}
	

	public void setFrom(long from) {
		this.from = from;
		//update also the range string
		Range range = new Range(from, until);
		this.includedData = range.getRangeString();
		if(config.getBoolean("xml.telemetryDataMessages.from.active")){			
			Element root = doc.getRootElement();
			root.setAttribute(config.getString("xml.telemetryDataMessages.from.xmlName"), Long.toString(from));
		}
	}


	public long getUntil() {
		return until;
	}
	

	public void setUntil(long until) {
		this.until = until;
		//update also the range string
		Range range = new Range(from, until);
		this.includedData = range.getRangeString();
		if(config.getBoolean("xml.telemetryDataMessages.until.active")){
			Element root = doc.getRootElement();
			root.setAttribute(config.getString("xml.telemetryDataMessages.until.xmlName"), Long.toString(until));
		}
	}


	public String getIncludedData() {
		return includedData;
	}


	/**
	 * all range variants supported, see Range class
	 * @param includedData
	 */
	public void setIncludedData(String includedData) {
		this.includedData = includedData;
		parseIncludedData();
	}


	public Enums.EventType getEventType() {
		return eventType;
	}


	public void setEventType(Enums.EventType eventType) {
		this.eventType = eventType;
		if(config.getBoolean("xml.telemetryDataMessages.eventType.active")){
			Element root = doc.getRootElement();
			root.setAttribute(config.getString("xml.telemetryDataMessages.eventType.xmlName"), eventType.toString());
		}
	}


	public boolean isEmpty() {
		return empty;
	}

	
	
}
