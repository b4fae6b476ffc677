package de.seldelia.wwt.logic.app.rules;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.drools.spi.Activation;
import org.drools.spi.KnowledgeHelper;

/**
 * Static helpers for passing the bound variables of a firing rule to Java code as a name-to-object
 * map.
 */
public class RuleHelper {

    /**
     * Create Object Map from KnowledgeHelper
     * 
     * @param knowledgeHelper
     * @return Object Map (declaration name without leading char -> Object)
     */
    public static Map<String, Object> createObjectMap(KnowledgeHelper knowledgeHelper) {

        // get all Objects from ChainedRules
        final Set<String> declarationIds = knowledgeHelper.getRule().getDeclarations().keySet();
        final Activation activation = knowledgeHelper.getActivation();

        // Add each rule object in the map
        Map<String, Object> objects = new HashMap<String, Object>();
        for (Iterator<String> iterator = declarationIds.iterator(); iterator.hasNext();) {
            String declarationId = iterator.next();
            // The spi Activation is cast to the runtime Activation to read declaration values; an
            // activation of another type throws ClassCastException.
            Object object = ((org.drools.runtime.rule.Activation) activation).getDeclarationValue(declarationId);
            // Keys lose their first character, so "$doNotification" becomes "doNotification". If
            // two declarations differ only in that character, the later put wins.
            objects.put(parseDeclarationId(declarationId), object);            
        }

        return objects;
    }

    /**
     * Parse the String from the Object Map Remove the first Char from the String We
     * get the parameter from the ChainedRule in the form $Param eg. '$doNotification'
     * 
     * @param declarationId
     * @return parameterName
     */
    private static String parseDeclarationId(String declarationId) {
        // An empty id throws StringIndexOutOfBoundsException, and a one-character id gives "".
        return declarationId.substring(1, declarationId.length());
    }
    
}
