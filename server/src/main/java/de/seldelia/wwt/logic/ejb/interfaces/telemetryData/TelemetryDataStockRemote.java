package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;

import javax.ejb.Remote;

/**
 * Interface Definition der Bestandsabfrage - Schnittstelle in die RTS Remote
 * 
 */
@Remote
public interface TelemetryDataStockRemote {

	/**
	 * JNDI name of SSB.
	 */
	public static final String JNDI_NAME = "rts/TelemetryDataStock/remote";	
	
	/**
	 * Bestandsanforderung für alle Einheiten neuere States als State mit dieser 
	 * StateId an IDRTS senden.</br>
	 * Bei der Verabeitung sind die Quotes zu beachten.
	 * 
	 * @param stateId die StateId mit der begonnen werden soll
	 */
	abstract public void requestStateStock(String stateId);		
	
	/**
	 * Bestandsanforderung für alle Einheiten neuere States als State mit dieser 
	 * StateId an IDRTS senden. Es werden nur die States angefordert, deren StateId im
	 * Bereich fromStateId und toStateId liegen.</br>
	 * Bei der Verabeitung sind die Quotes zu beachten.
	 * 
	 * @param fromId die obere StateId, ab der die States beginnen sollen
	 * @param toId die untere StateId, bis zur der die States beginnen sollen
	 */
	abstract public void requestStateStock(long fromId, long toId);
	
	/**
	 * Bestandsanforderung für die Einheit mit der angegebenen UnitId an IDRTS senden.</br>
	 * Die States, die ab dem Timestamp von erstellt wurden und und bis zum werden
	 * werden in den TelemetryDataInQueue geschrieben<br/>
	 * Wenn es zu viele Datensätze sind, wird die Verarbeitung
	 * mit einer Exception abgebrochen.<br/>
	 * Dieser Punkt ist nicht unter beachtung der Quotes zu lesen.
	 * 
	 * @param unitId die UnitId der Einheit
	 * @param from die Anfang (nur diejenigen Nachrichten, die ab diesem Anfang ankamen, werden angefordert und bei iDDS abgelegt)
	 * @param to das Ende (nur diejenigen Nachrichten, die innerhalb dieses Intervalls abgesendet sind, werden angefordert und bei iDDS abgelegt)
	 */
	abstract public void requestStatesForUnit(String unitId, 
					TDITimestamp from, 
					TDITimestamp to) throws TooMuchDataException;			
	
	/**
	 * Geodatenanforderung an IDRTS senden.</br>
	 * Bei der Verabeitung sind die Quotes zu beachten.
	 * 
	 * @param unitId die UnitId mit der begonnen werden soll 	
	 */
	abstract public void requestGeoStock(String unitId);
	
	/**
	 * Geodatenanforderung an IDRTS senden.</br>
	 * Bei der Verabeitung sind die Quotes zu beachten.
	 * 
	 * @param fromId der FromMessageID der nachgefordert werden soll
	 * @param toId der ToMessageID der nachgefordert werden soll
	 */
	abstract public void requestGeoStock(long fromId, long toId);
	
	/**
	 * Geodatenanforderung an IDRTS senden. Es werden nur nur diejenigen Nachrichten
	 * nachgefordert, die innerhalb des entsprechenden Intervalls liegen.<br/>
	 * Dieser Punkt ist nicht unter beachtung der Quotes zu lesen.
	 * 
	 * @param unitId die UnitId der Einheit
	 * @param from Anfang, ab dem Geodatennauchrichten abgeholt werden sollen
	 * @param to Ende, bis zu dem die Geodatennachrichten geholt werden sollen
	 */
	abstract public void requestGeosForUnit(String unitId, 
					TDITimestamp from, 
					TDITimestamp to) throws TooMuchDataException;			
	
	/**
	 * Notifyanforderung an IDRTS senden.</br>
	 * Bei der Verabeitung sind die Quotes zu beachten.
	 * 
	 * @param unitId die UnitId mit der begonnen werden soll 	
	 */
	abstract public void requestNotifyStock(String unitId);
	
	/**
	 * Notifyanforderung an IDRTS senden.</br>
	 * Bei der Verabeitung sind die Quotes zu beachten.
	 * 
	 * @param fromId der FromMessageID der nachgefordert werden soll
	 * @param toId der ToMessageID der nachgefordert werden soll
	 */
	abstract public void requestNotifyStock(long fromId, long toId);
	
	/**
	 * Notifyanforderung an IDRTS senden. Es werden nur nur diejenigen Nachrichten
	 * nachgefordert, die innerhalb des entsprechenden Intervalls liegen.<br/>
	 * Dieser Punkt ist nicht unter beachtung der Quotes zu lesen.
	 * 
	 * @param unitId die UnitId der Einheit
	 * @param from Anfang, ab dem Notifynauchrichten abgeholt werden sollen
	 * @param to Ende, bis zu dem die Notifynachrichten geholt werden sollen
	 */
	abstract public void requestNotifiesForUnit(String unitId, 
					TDITimestamp from, 
					TDITimestamp to) throws TooMuchDataException;	
	
	/**
	 * Senden eines Synchronisationsbefehls an IDRTS und anliegende State-Quotes
	 * ggf. beantworten.
	 * 
	 * @param stateQuoteRequestId die MessageId, von der weg alle AnliegendenQuotes an IDRTS gesendet werden
	 */
	abstract public void synchronizeState(long stateQuoteRequestId) throws TOWhileSyncException;
	
	/**
	 * Senden eines Synchronisationsbefehls an IDRTS und anliegende Geo-Quotes
	 * ggf. beantworten.
	 * 
	 * @param geoQuoteRequestId die MessageId, von der weg alle AnliegendenQuotes an IDRTS gesendet werden
	 */
	abstract public void synchronizeGeo(long geoQuoteRequestId) throws TOWhileSyncException;
	
	/**
	 * Senden eines Synchronisationsbefehls an IDRTS und anliegende Notify-Quotes
	 * ggf. beantworten.
	 * 
	 * @param notifyQuoteRequestId die MessageId, von der weg alle AnliegendenQuotes an IDRTS gesendet werden
	 */
	abstract public void synchronizeNotify(long notifyQuoteRequestId) throws TOWhileSyncException;

}
