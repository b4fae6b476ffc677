/*
 * Message-driven bean that subscribes to the data provider JMS topic and forwards each delivered
 * message to the local server-driven state model bean. The selector admits only four
 * TypeOfInterest values. maxSession of 1 keeps the topic on a single session.
 */
package de.seldelia.wwt.logic.ejb.state.server;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@MessageDriven(
		name = "DataProviderListener", 
		activationConfig = { 
				@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
				@ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
				@ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='StateEventHistoryAndCache' OR TypeOfInterest='GeoStructHistoryAndCache' OR TypeOfInterest='InfomanNotifyMessages' OR TypeOfInterest='MeasurementHistoryAndCache'"),
				@ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1")
			})
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class DataProviderListenerBean implements MessageListener {

	@EJB ServerDrivenStateModelLocal serverDrivenStateModel;
	
	@Override
	public void onMessage(Message msg) {
		// No filtering or error handling here; the state model bean returns at once while its
		// static feature flag is off.
		serverDrivenStateModel.onMessage(msg);
	}
}
