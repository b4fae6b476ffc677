/*
 * Owns one Drools stateful session and rebuilds it on demand. init first collects the facts
 * accepted by DurableFactFilter from the old session and disposes that session. It then takes a
 * fresh session from a new KnowledgeRepository, inserts the repository's units and finally
 * reinserts the saved facts. The insert methods and init all synchronize on this object, so an
 * event can never be inserted while the session is being swapped. ksession is null until init or
 * init2 succeeds, so one of them must run before any insert. init2 builds a session from a model
 * jar and a serialized rule package on disk, while init3 only loads a knowledge base through a
 * knowledge agent and logs its contents.
 */
package de.seldelia.wwt.logic.app.rules;

import de.seldelia.rules.domain.Unit;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.drools.KnowledgeBase;
import org.drools.KnowledgeBaseConfiguration;
import org.drools.KnowledgeBaseFactory;
import org.drools.agent.KnowledgeAgent;
import org.drools.agent.KnowledgeAgentConfiguration;
import org.drools.agent.KnowledgeAgentFactory;
import org.drools.builder.KnowledgeBuilder;
import org.drools.builder.KnowledgeBuilderFactory;
import org.drools.definition.KnowledgePackage;
import org.drools.definition.rule.Rule;
import org.drools.io.ResourceFactory;
import org.drools.runtime.StatefulKnowledgeSession;
import org.drools.runtime.rule.FactHandle;

public class StatefulRuleEngine {

    private static final Log log = LogFactory.getLog(StatefulRuleEngine.class);
   
    /**
     * Replaced on each successful init or init2 while holding this object's monitor.
     */
    private StatefulKnowledgeSession ksession;
    
    /**
     * A new repository is created on every init, so units are reloaded from scratch each time.
     */
    private KnowledgeRepository knowledgeRepository;

    public StatefulRuleEngine()
    {
        log.info("StatefulRuleEngine created");
    }
    
    public void init()
    {
        log.debug("init");

        // Same monitor as addFact, addObject and addAndRetractObject, so those calls wait until
        // the new session is complete.
        synchronized (this)
        {
            // save DurableFacts
            Collection<Object> durableFacts = new ArrayList<Object>();
            
            // On the first call there is no old session, and the list of durable facts stays
            // empty.
            if (ksession != null)
            {
                log.debug("FactCount: " + ksession.getFactCount());
                
                // custom ObjectFilter selecting all durable facts
                durableFacts = ksession.getObjects(new DurableFactFilter()); 
                
                log.debug("saved " + durableFacts.size() + " durable fact(s)");
                
                // Facts must be read before dispose, because disposing discards the session's
                // working memory.
                ksession.dispose();                
            }
            
            knowledgeRepository = new KnowledgeRepository();
            
            ksession = knowledgeRepository.getStatefulKnowledgeSession();

            // loadUnits must run before getUnits, which otherwise has nothing to return here.
            knowledgeRepository.loadUnits();

            Collection<Unit> units = knowledgeRepository.getUnits().values();
            
            for (Iterator<Unit> iterator = units.iterator(); iterator.hasNext();)
            {
                // Units are inserted before the durable facts; no rules fire during init, so they
                // first fire on the next insert call.
                ksession.insert(iterator.next());
            }
            
            // add DurableFacts
            for (Iterator<Object> durableFactIterator = durableFacts.iterator(); durableFactIterator.hasNext();)
            {
                Object object = durableFactIterator.next();
                log.debug("add durable fact: " + object);
                ksession.insert(object);
            }
            
        
        } // synchronized

        log.debug("init - finished");
    }
    
    
    /**
     * addFact (inserted Objects don't get removed at this time!)
     * 
     * @param object
     */
    public void addFact(Object object)
    {
        // The object stays in working memory, so repeated calls grow the session until the next
        // init, which keeps only the facts the durable filter accepts.
        synchronized (this)
        {
            ksession.insert(object);
            ksession.fireAllRules();
        }
    }


    /**
     * addObject ... and fire rules (inserted Objects stay in Working Memory)
     * 
     * @param object
     */
    public void addObject(Object object)
    {
        synchronized (this)
        {
            ksession.insert(object);
            ksession.fireAllRules();
        }
    }
    
    
    /**
     * addObject ... and fire rules (retract inserted Objects, don't dispose them)
     * 
     * @param object
     */
    public void addAndRetractObject(Object object)
    {
        synchronized (this)
        {
            FactHandle fh = ksession.insert(object);
            ksession.fireAllRules();
            // Retracted by its handle right after firing, so the fact takes part in exactly one
            // firing round.
            ksession.retract(fh);
        }
    }
    

    /**
     * Experimental initialisation loading a model jar and a serialized rule package from local files
     */
    public void init2()
    {
        log.info("init");
      
        synchronized (this) {
            
            KnowledgeBuilder kbuilder = KnowledgeBuilderFactory.newKnowledgeBuilder();

            KnowledgeBase kbase = null;
            try {
                File file;
                
                file = new File("c:\\Users\\user1\\Downloads\\ModelJar.jar");
                
                try {
                    log.info("file.canRead(): " + file.canRead());
                } catch (Exception e) {
                    log.error("runs into", e);
                }
                
                URL modelJarURL= file.toURI().toURL();

                log.info("modelJarURL: " + modelJarURL);
                
                // Class loader over the model jar, so the deserialized package can resolve the
                // domain classes; loadClass throws here if the jar lacks the class, and the outer
                // catch handles it.
                URLClassLoader customURLClassloader = new URLClassLoader (new URL[]{modelJarURL});
                
                log.info("customURLClassloader: " +  customURLClassloader);

                Class clazz = customURLClassloader.loadClass("de.seldelia.rules.domain.UnitGroup");
                log.info("class: " + clazz);
                
                KnowledgeBaseConfiguration kbaseC = KnowledgeBaseFactory.newKnowledgeBaseConfiguration(new Properties(), new ClassLoader[] { customURLClassloader });

                kbase = KnowledgeBaseFactory.newKnowledgeBase(kbaseC);
    
                ObjectInputStream in = new ObjectInputStream(
                        new FileInputStream("C:\\Users\\user1\\Downloads\\proveo_rules.pkg"));
                try {
                    Object object = in.readObject();
                    log.info("object: " + object);
                    // The deserialized object is cast to a package collection; any other type
                    // throws, and the outer catch returns before the current session is touched.
                    kbase.addKnowledgePackages((Collection<KnowledgePackage>) object);
                } finally {
                    in.close();
                }

            } catch (Exception e) {
                log.error("runs into", e);
                // Returning here keeps the previous session, because disposal happens only after a
                // knowledge base was built.
                return;
            }

            if (kbuilder.hasErrors()) {

                System.err.println(kbuilder.getErrors().toString());
            }

            if (ksession != null)
            {
                // The old session is disposed only once the new knowledge base exists, just before
                // it is replaced.
                ksession.dispose();
            }

            ksession = kbase.newStatefulKnowledgeSession();        
            
        }
    }
    
    
    /**
     * Experimental initialisation via a KnowledgeAgent; logs all packages and rules of the KnowledgeBase
     */
    public void init3()
    {
        try {
            File file;
            
            file = new File("c:\\Users\\user1\\Downloads\\ModelJar.jar");
            
            try {
                log.info("file.canRead(): " + file.canRead());
            } catch (Exception e) {
                log.error("runs into", e);
            }
            
            URL modelJarURL= file.toURI().toURL();

            log.info("modelJarURL: " + modelJarURL);
            
            URLClassLoader customURLClassloader = new URLClassLoader (new URL[]{modelJarURL});

            log.info("customURLClassloader: " +  customURLClassloader);

            Class clazz = customURLClassloader.loadClass("de.seldelia.rules.domain.UnitGroup");
            log.info("class: " + clazz);
            
            // The same model-jar class loader is passed to the knowledge base configuration,
            // together with null properties.
            KnowledgeBaseConfiguration kbaseConfig = KnowledgeBaseFactory.newKnowledgeBaseConfiguration(null, new ClassLoader[] { customURLClassloader });

            KnowledgeBase kbase = KnowledgeBaseFactory.newKnowledgeBase(kbaseConfig);


            KnowledgeAgentConfiguration aconf = KnowledgeAgentFactory.newKnowledgeAgentConfiguration();
            // Setting newInstance to false makes the agent update the given knowledge base in
            // place instead of creating a new one, and compiling then uses that base's model-jar
            // class loader.
            aconf.setProperty( "drools.agent.newInstance", "false" );
            aconf.setProperty("drools.agent.useKBaseClassLoaderForCompiling", "true");

            KnowledgeAgent kagent = KnowledgeAgentFactory.newKnowledgeAgent( "test agent", kbase, aconf );
            
            // The change set named in the classpath resource decides which packages the agent
            // loads into the knowledge base.
            kagent.applyChangeSet( ResourceFactory.newClassPathResource("KnowledgeAgentConf.xml") );

            // just info log all packages in KBase
            
            Collection<KnowledgePackage> kpgs = kbase.getKnowledgePackages();

            // init3 never creates or assigns ksession, so its only effect is this logging of the
            // loaded packages and their rule names.
            log.info("kpgs: " + kpgs.size());
            for (Iterator<KnowledgePackage> iterator = kpgs.iterator(); iterator.hasNext();)
            {
                KnowledgePackage knowledgePackage = iterator.next();
                log.info("knowledgePackage: " + knowledgePackage);
                log.info("knowledgePackage: " + knowledgePackage.getName());
                log.info("knowledgePackage: " + knowledgePackage.getRules().size());
                
                Collection<Rule> rules = knowledgePackage.getRules();
                for (Iterator<Rule> iterator2 = rules.iterator(); iterator2.hasNext();)
                {
                    Rule rule = iterator2.next();
                    
                    log.info("  Rule: " + rule.getName());
                }
            }
            
        } catch (Exception e) {
            log.error("runs into", e);
        }
    }
    
}
