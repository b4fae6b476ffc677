/*
 * Message-driven bean that listens on the data-provider topic for audit messages and clears the
 * whole unit-tree cache when a UnitModel change touches its parent or child links. onMessage turns
 * the text of each TextMessage into an Auditdata object with the shared MessageConverter and
 * passes it to handleAuditdata, which calls invalidateCache on the local cache facade.
 */
package de.seldelia.wwt.logic.ejb.general.unit.cache;

import de.seldelia.wwt.datamodel.audit.Auditdata;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Because of the selector, only messages whose TypeOfInterest property is auditdataMessage reach
 * onMessage, and maxSession 1 limits delivery to a single session.
 */
@MessageDriven(name="UnitTreeCacheInvalidation",
	 	 activationConfig = {
		   		@ActivationConfigProperty(propertyName="destinationType", propertyValue="javax.jms.Topic"),
		        @ActivationConfigProperty(propertyName="destination", propertyValue="topic/seldeliaDataProviderTopic"),
		        @ActivationConfigProperty(propertyName="messageSelector", propertyValue="TypeOfInterest='auditdataMessage'"),
		        @ActivationConfigProperty(propertyName="transactionTimeout", propertyValue="3600"),
		        @ActivationConfigProperty(propertyName="maxSession", propertyValue="1")
	   		}
)
public class UnitTreeCacheInvalidationBean implements MessageListener{

	private static final Log log = LogFactory.getLog(UnitTreeCacheInvalidationBean.class);
	
	@EJB
	private UnitTreeCacheFacadeLocal unitTreeCacheFacade;
	
	private MessageConverter messageConverter = MessageUtil.getMessageConverter();
    
    @Override
    public void onMessage(Message msg) {
        try {
            // Messages that are not text messages are ignored without any log entry.
            if (msg instanceof TextMessage) {
                TextMessage tm = (TextMessage) msg;
                Auditdata auditdata = messageConverter.convertStringToObject(tm.getText(),Auditdata.class);
                handleAuditdata(auditdata);
            }
        } catch (JMSException ex) {
            log.error("runs into", ex);
        }
    }
	
	protected void handleAuditdata(Auditdata auditdata){
		String modifiedEntity = auditdata.getModifiedEntity();
		
		// The literal comes first, so a null modified entity simply fails the test.
		if("UnitModel".equals(modifiedEntity)){
			// The change text is matched as a substring, so other UnitModel edits leave the cache
			// alone.
			if(auditdata.getChanges().contains("${childModel}")
					|| auditdata.getChanges().contains("${parentModel}")){
				// The whole cache is cleared rather than a single entry because one link change
				// can alter the ancestor lists of many units.
				unitTreeCacheFacade.invalidateCache();
			}
		}
	}
}
