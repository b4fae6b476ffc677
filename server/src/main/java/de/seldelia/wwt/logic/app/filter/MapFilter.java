package de.seldelia.wwt.logic.app.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Filters stamp maps against a filter map of parameter name to comma-separated values. Different
 * parameters combine with AND, and values within one parameter combine with OR. A null or empty
 * filter passes every stamp.
 */
public class MapFilter {
    private static final Log log = LogFactory.getLog(MapFilter.class);

    /**
     * Stored into stamps as boxed Boolean values under the key "FilterPassed".
     */
    private final boolean STAMP_PASSED = true;
    private final boolean STAMP_NOT_PASSED = false;

    Map filter = new HashMap();

    /**
     * Filter an dieser Instanz setzen.
     */
    public void setFilter(Map theFilter) {
        // Keeps the given reference. Null is allowed because isFilterSet treats it as "no filter".
        filter = theFilter;
    }

    public Map getFilter() {
        return filter;
    }

    public boolean isFilterSet() {
        // One entry is enough to count as set, even {"unitId": ""}. That case passes all stamps,
        // but they go through the full filterData path as new maps rather than through fastCopy.
        if (filter == null || filter.size() < 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Mutates and returns the given map. Only "FilterPassed" is added, because filterData builds
     * its result in new maps. A stamp without UnitId or UnitType yields an empty result and is
     * marked as not passed.
     */
    public Map markStamp(Map singleStamp) {
        // Stamp markieren und fertig.
        if (isFilterSet()) {
            HashSet allStampsDummySet = new HashSet();
            allStampsDummySet.add(singleStamp);
            Map filteredStamp = filterData(allStampsDummySet);
            if (filteredStamp.size() == 0) {
                singleStamp.put("FilterPassed", STAMP_NOT_PASSED);
            } else {
                singleStamp.put("FilterPassed", STAMP_PASSED);
            }

        } else {
            singleStamp.put("FilterPassed", STAMP_PASSED);
        }
        return singleStamp;
    }

        /**
         * Returns null for null input. Otherwise it mutates the given map and returns it.
         */
        public HashMap markData(HashMap allStampsMap) {
        String method="markData(): ";
        if (allStampsMap==null) {
            log.error(method+"allStampsMap ==null, no stamps to mark");
            return null;
        }
        if(isFilterSet()) {
            markStamps(allStampsMap, false);
            // Stamps go into a HashSet by map equality, so two stamps with identical contents
            // count once.
            HashMap filteredStamps = filterData(new HashSet(allStampsMap.values()));
            // Replaces the entries that were marked false with the filtered copies (FilterPassed
            // true). This relies on allStampsMap being keyed by the same Long UnitId that
            // filterData uses. Other keys would add entries instead of replacing them.
            allStampsMap.putAll(filteredStamps);

        }
        else {
            markStamps(allStampsMap, true);
        }
        return allStampsMap;
    }

    /**
     * Detect if data are relevant for sending to client, by evaluating passed filter object
     */
    public HashMap<Long, HashMap<String, Object>> filterData(Set<HashMap<String, Object>> allStamps) {
        String method="filterData(): ";
        HashMap<Long, HashMap<String, Object>> filteredStamps =  new HashMap<Long, HashMap<String, Object>>();

        if (allStamps==null ) {
            log.warn(method+"allStamps==null, no stamps up to now");
            return filteredStamps;
        }

        // Nur wenn kein Filter vorhanden, werden alle uebergebenen Stamps unveraendert zurueckgegeben.
        if (!isFilterSet()) {
            // The result holds the original stamp objects, not copies.
            return fastCopy(allStamps);
        }

        long now = System.currentTimeMillis();

        List requestedUnitIds = getParameters("unitId");
        List requestedUnitKinds = getParameters("unitKind");
        List requestedGseAssignmentstates = getParameters("gseAssignmentState");
        List requestedOperationstates = getParameters("operationState");
        List requestedMotorstates = getParameters("motorState");
        List requestedServicestates = getParameters("serviceState");
        List requestedAssignedstates = getParameters("assignedState");
        List requestedFuelstates = getParameters("fuelState");
        List requestedConnectorstates = getParameters("connectorState");
        List requestedFlag1states = getParameters("flag1State");
        List requestedFlag2states = getParameters("flag2State");
        List requestedFlag3states = getParameters("flag3State");
        List requestedOnlinestates = getParameters("onlineState");

        String requestedIsAlive = (String) filter.get("isAlive");
        String requestedIsAliveTimeout = (String) filter.get("isAliveTimeout");

        // Only logged. Both the isAlive and onlineState filters are still applied below.
        if (requestedOnlinestates.size() > 0 && requestedIsAlive != null && requestedIsAlive.length() > 0) {
            log.error("mixed use of 'onlineState' (new) and 'isAlive' (old) not allowed in URL! Check client configuration!");
        }

        long unitId = 0;
        String unitType="";
        String unitName="";
        int stampNo = 0	;
        for(Iterator it = allStamps.iterator(); it.hasNext();) {
            stampNo++;

            HashMap originalStamp = (HashMap)it.next();
            if (originalStamp==null) {
                log.error(method+"HashMap 'allStamps' contain a stamp=null!, stampNo="+stampNo+", allStamps.size="+allStamps.size());
                continue;
            }
            HashMap filteredStamp = new HashMap();
            Object objectVal = getStampValue(originalStamp, "UnitId");
            if (objectVal == null) {
                log.error(method + " originalStamp does not contain an unit ID!");
                continue;
            } else {
                // UnitId must be a Long, or the cast throws ClassCastException.
                unitId = ((Long)objectVal).longValue();
                filteredStamp.put("UnitId", objectVal);
            }
            objectVal = getStampValue(originalStamp, "UnitType");
            if (objectVal == null) {
                log.error(method + " originalStamp does not contain an unit type!");
                continue;
            } else {
                unitType = (String)objectVal;
                filteredStamp.put("UnitType", objectVal);
            }
            unitName = (String)getStampValue(originalStamp, "UnitName");
            // UnitName ist null bei Neufahrzeugen
            filteredStamp.put("UnitName", unitName);
            // AND chain with short-circuit: a matcher runs only if every earlier one passed.
            // Matchers that ran may already have written into filteredStamp, which is simply
            // dropped on continue. Unit IDs are compared as decimal strings, so "007" does not
            // match 7.
            if (
                    (requestedUnitIds.size() > 0 && !requestedUnitIds.contains(Long.toString(unitId))) || // Unit IDs
                            (requestedUnitKinds.size() > 0 && !requestedUnitKinds.contains(unitType)) || // Unit-Typ z.B. "Aircraft"

                            (requestedIsAlive != null && requestedIsAlive.length() > 0 && !matchFilterKeepalive(requestedIsAlive, requestedIsAliveTimeout, now, originalStamp, filteredStamp, unitId, unitName)) || // Keep-Alive

                            (requestedOnlinestates.size() > 0 && !matchFilterOnlinestate(requestedOnlinestates, requestedIsAliveTimeout, now, originalStamp, filteredStamp, unitId, unitName)) || // Online-Status
                            (requestedGseAssignmentstates.size() > 0 && !matchFilterGSEAssignmentState(requestedGseAssignmentstates, originalStamp, filteredStamp)) || // GseAssignmentState

                            !matchFilter(requestedOperationstates, originalStamp, filteredStamp, "OperationState") || // OperationState
                            !matchFilter(requestedMotorstates, originalStamp, filteredStamp, "MotorState") || // MotorState
                            !matchFilter(requestedServicestates, originalStamp, filteredStamp, "ServiceState") || // ServiceState
                            !matchFilter(requestedAssignedstates, originalStamp, filteredStamp, "AssignedState") || // AssignedState
                            !matchFilter(requestedFuelstates, originalStamp, filteredStamp, "FuelState") || // FuelState
                            !matchFilter(requestedConnectorstates, originalStamp, filteredStamp, "ConnectorState") || // ConnectorState
                            !matchFilter(requestedFlag1states, originalStamp, filteredStamp, "Flag1State") || // Flag1 state
                            !matchFilter(requestedFlag2states, originalStamp, filteredStamp, "Flag2State") || // Flag2 state
                            !matchFilter(requestedFlag3states, originalStamp, filteredStamp, "Flag3State")    // Flag3 state
                    ) {
                continue;
            } else {
                // Alle weiteren, nicht weiter abgeleiteten Stampdaten aus dem Original-Stamp uebernehmen,
                // Position wandert z.B. uebernachtend wieder mit.
                Iterator<String> stampIterator = originalStamp.keySet().iterator();
                // Copies only keys not set yet, so values derived by the matchers, such as
                // recomputed InfomanOnlineState or KeepaliveTimeout, win over the originals.
                while(stampIterator.hasNext()) {
                    String key = stampIterator.next();
                    Object obj = originalStamp.get(key);
                    if (!filteredStamp.containsKey(key)) {
                        filteredStamp.put(key, obj);
                    }
                }
                // Marker, dass der Stamp den Filter passiert hat.
                filteredStamp.put("FilterPassed", STAMP_PASSED);
                // Stamps sharing a unitId overwrite each other. Which one survives depends on the
                // unspecified HashSet iteration order.
                filteredStamps.put(unitId, filteredStamp); // unitId-Objekt wird hier boxed
            }
        }
        return filteredStamps;
    }

    /**
     * Suche request-attribut und gebe eine Liste der Tokens zurück.
     * @param request HttpServlet mit HTTP-Parametern
     * @param key Parameterschlüssel, z.B. "input"
     * @return Liste, die ggf. leer ist.
     */
    public List getParameters(HttpServletRequest request, String key) {
        // StringTokenizer drops empty tokens and does not trim: "a,,b" gives [a, b], " a" keeps
        // its space, and "" gives an empty list.
        List list = new ArrayList();
        String par = request.getParameter(key);
        if (par != null) {
            StringTokenizer st = new StringTokenizer(par, ",");
            while (st.hasMoreTokens()) {
                String str = st.nextToken();
                list.add(str);
            }
        }
        return list;
    }

    /**
     * Suche unter dem filter key den Wert und gebe eine Liste der kommagetrennten Tokens zurück.
     * @return Liste, die ggf. leer ist.
     */
    private List getParameters(String key) {
        List list = new ArrayList();
        // Filter values must be Strings, or the cast throws ClassCastException.
        String par = (String) filter.get(key);
        if (par != null) {
            StringTokenizer st = new StringTokenizer(par, ",");
            while (st.hasMoreTokens()) {
                String str = st.nextToken();
                list.add(str);
            }
        }
        return list;
    }

    /**
     * Abstraktion: Liest Java-Objekt <code>stamp.get(key)</code>, gibt bei Misserfolg entsprechende
     * Fehlerausgabe aus und liefert dann <code>null</code>.
     */
    private Object getStampValue(HashMap<String, Object> stamp, String key) {
        return getStampValue(stamp, key, false);
    }

    /**
     * Abstraktion: Liest Java-Objekt <code>stamp.get(key)</code>, gibt bei Misserfolg entsprechende
     * Fehlerausgabe aus und liefert dann <code>null</code>.
     *
     * @param isKeyOptional Bestimmt, ob ein fehlender Key keine Fehlerausgabe ausloest.
     */
    private Object getStampValue(HashMap<String, Object> stamp, String key, boolean isKeyOptional) { // stampHashMap, key,...
        if (stamp==null) {
            log.error("getStampValue(): stamp HashMap is NULL! Can not search for key '" + key + "' !"); // Error individuell ausgeben
            return null;
        } else {
            // A key present with a null value also yields null, but without a log entry.
            if (stamp.containsKey(key)) {
                return stamp.get(key);
            } else {
                if (!isKeyOptional) {
                    log.error("stamp HashMap doesn't contain a value for key '" + key + "' !"); // Error individuell ausgeben
                }
                return null;
            }
        }
    }

    /**
     * Distinct method for filter with single value !
     * reqList ist die Liste der Werte, die den Filter passieren duerfen.
     */
    private boolean matchFilter(List reqList, HashMap stamp, HashMap fStamp, String stampKey) { // Liste, Original-Stamp, Filter-Stamp, Key
        // An empty list passes without touching fStamp. Matching uses toString, so a Long 3
        // matches the token "3".
        if (reqList.size() == 0) {
            return true;
        } else {
            Object oVal = getStampValue(stamp, stampKey);
            if (oVal != null && reqList.contains(oVal.toString())) {
                fStamp.put(stampKey, oVal);
                return true;
            } else {
                return false;
            }
        }
    }

    private boolean matchFilterGSEAssignmentState(List reqList, HashMap stamp, HashMap fStamp) { // Liste, Original-Stamp, Filter-Stamp
        String stampKey = "GseAssignmentState";
        Object oVal = getStampValue(stamp, stampKey, true); // null oder StampDaten.value
        if (oVal == null) {
            // A missing state counts as -1, so a filter token "-1" selects stamps without an
            // assignment state.
            oVal = new Long(-1);
        }
        if (reqList.contains(oVal.toString())) {
            fStamp.put(stampKey, oVal); // Fuege den Key 'GseAssignmentState' hinzu
            return true;
        } else {
            return false;
        }
    }


    /**
     * Keepalive-States: "true,false" und "false,true" werden ignoriert !
     */
    private boolean matchFilterKeepalive(String requestedIsAlive, String requestedIsAliveTimeout, long now, HashMap stamp, HashMap fStamp, long unitId, String unitName) { // Original-Stamp, Filter-Stamp
        // Keep-Alive wird ignoriert, wenn leer, keine oder beide Parameter angegeben sind.
        // a) leerer Parameter, d.h. URL-Option wurde ohne angehaengtem Wert angegeben
        // b) 'requestedIsAlive' hat keine 'isAlive' Option angefordert
        // c) beide Möglichkeiten von requestedParam angegeben, d.h. kein Sortierkriterium
        if (requestedIsAlive == null || (requestedIsAlive != null && requestedIsAlive.length() == 0)
                || requestedIsAlive.equals("true,false") || requestedIsAlive.equals("false,true")) {
            // Filter ignorieren: alle Ergebnisse werden ausgegeben
        } else {
            // Exact string comparison above: "true, false" with a space is not ignored.
            // Boolean.parseBoolean treats any value other than "true" (any case) as false.
            String method="matchFilterKeepalive: ";
            // Gibt es stamp.unitid.timeout Daten?
            Object oVal = getStampValue(stamp, "KeepaliveTimestamp");
            if (oVal == null) {
                // Ein Alive-Filter wird gefordert, aber keine Keepalive-Daten sind vorhanden.
                // Dann passiert der Stamp nur, wenn isAlive=true angefordert ist.
                return Boolean.parseBoolean(requestedIsAlive);
            } else {
                boolean timeout = true;
                // KeepaliveTimestamp must be a Long, or the cast throws.
                long lastKeepaliveTimestamp = ((Long) oVal).longValue(); // TODO wirklich immer ein Long Objekt, oder kann das anders sein?
                if (lastKeepaliveTimestamp == 0) {
                    timeout = false; // Einen Keepalive-Wert von 0 (kommt aktuell nur von Stubs/Testclients) ignorieren...
                } else if (requestedIsAliveTimeout != null) {
                    // Timeout ist angegeben in Parameter
                    long requestedTimeout = Long.parseLong(requestedIsAliveTimeout);
                    // Milliseconds, strictly greater. Example: now 100000, last 40000, timeout
                    // 60000 gives a difference of 60000, which is not a timeout. A non-numeric
                    // isAliveTimeout throws NumberFormatException one line up.
                    if (now - lastKeepaliveTimestamp > requestedTimeout) {
                        timeout = true;
                    } else {
                        timeout = false;
                    }
                } else {
                    oVal = getStampValue(stamp, "KeepaliveTimeout");
                    if (oVal != null) {
                        timeout = ((Boolean) oVal).booleanValue();
                    } else {
                        // Es gibt in stamp weder einen Timeout, noch einen timeout-Parameter in der URL!
                        // Damit bleibt timeout offen auf true, d.h. das Fahrzeug wird ignoriert, in der Annahme,
                        // dass es ein Legacy-Fahrzeug ist, dessen Keepalive fehlt.
                    }
                }
                if (timeout) {
                    // Das Fahrzeug ist bereits nach der von der Datenerfassung und der Geologic gemeinsam ermittelten
                    // Timeout-Periode nicht mehr verfügbar (=offline). Wenn die Daten jedoch explizit (übers Infoman) als
                    // 'Online' gemeldet werden, dann haben diese Daten Vorrang, d.h. dann wird timeout auf false gesetzt.

                    // TODO Regel: wenn im Filter isAlive angegeben und
                    // wenn in DB das Feld InfomanOnlineState=2111 ('Online') steht, dann muss "timeout" mit 'false' überschrieben werden
                    oVal = getStampValue(stamp, "InfomanOnlineState", true);
                    if (oVal != null) {
                        // Accepts a Long or a numeric String. Any non-numeric value throws
                        // NumberFormatException.
                        if (Long.parseLong(oVal.toString()) == 2111) { // InfomanOnlineState=2112 ('Offline'), InfomanOnlineState=2113 ('Timeout')
                            timeout = false; // Das Feld InfomanOnlineState hat einen gueltigen (Online) Wert --> timeout ueberschreiben
                        }
                    }
                }

                // Passes when the requested aliveness equals !timeout. Example: isAlive=false with
                // timeout=true gives false == false, so the stamp passes.
                if (Boolean.parseBoolean(requestedIsAlive) == !timeout) {
                    // With a zero timestamp nothing is written, and the copy step in filterData
                    // brings over the original fields.
                    if (lastKeepaliveTimestamp > 0) {
                        fStamp.put("KeepaliveTimeout", new Boolean(timeout));
                        fStamp.put("KeepaliveTimestamp", new Long(lastKeepaliveTimestamp));
                    }
                    return true; // Und wenn > 0 war, hinzufuegen zum Filter-Stamp
                } else {
                    return false;
                }
            }
        }
        // Reached only when the isAlive value is ignored.
        return true;
    }

    // TODO Funktion ist etwas lang. Vor allem, weil runtime Berechnungen integriert sind.
    // Besser wäre es, diese beim Import aus der DB aufzuteilen, allerdings könnte es dann kompliziert und langsamer werden

    private boolean matchFilterOnlinestate(List reqOnlinestates, String requestedIsAliveTimeout, long now, HashMap originalStamp, HashMap filteredStamp, long unitId, String unitName) {
        // Online-Filter wird ignoriert, wenn keine online stati vom Client angefordert sind.
        if (reqOnlinestates.size() == 0) {
            return true;
        } else {
            String method="matchFilterOnlinestate: ";
            boolean onlineStateExist = true;
            long onlineState = 0;
            long stateTimestamp = 0;
            Object oVal = getStampValue(originalStamp, "InfomanOnlineState", true);
            if (oVal != null) {
                // Wenn dies Feld vorhanden ist (weil InfomanOnlineState nicht leer), dann gilt alles weitere darauf basierend.
                onlineState = ((Long) oVal).longValue();
                oVal = getStampValue(originalStamp, "InfomanOnlineStateBegin"); // Massgebend ist der Timestamp, der zum OnlineState gehört
                // A stamp with InfomanOnlineState must also carry a Long InfomanOnlineStateBegin,
                // or unboxing throws.
                stateTimestamp = ((Long) oVal).longValue();
            } else {
                onlineStateExist = false;
            }
            // Only 2111 is taken as stored. Any other value, including a stored 2113, is
            // recomputed from keepalive data.
            if (!onlineStateExist || onlineState != 2111) {
                // Entweder gibt es keinen OnlineState oder ist offline (aber nicht timeout ... wir gehen davon aus,
                // dass wir hier 'offline' explizit festlegen können). Prüfe also noch gegen Timeout und reagiere entsprechend
                // Die Feststellung des Timeout kann gegen Keepalive erfolgen! Genau das hat die Geologic bereits gemacht.
                oVal = getStampValue(originalStamp, "KeepaliveTimestamp");
                if (oVal == null) {
                    // They GSE provider does not support keepalives, just online/offline status.
                    onlineState = 2112; // Offline
                } else {
                    // From here the keepalive timestamp, not InfomanOnlineStateBegin, is what gets
                    // reported as state begin.
                    stateTimestamp = ((Long) oVal).longValue();
                    if (stateTimestamp == 0) {
                        // Here a zero keepalive means offline, whereas matchFilterKeepalive treats
                        // zero as not timed out.
                        onlineState = 2112; // einen Keepalive-Wert von "0" (passiert zB bei Stubs/Testclients) als gleichbedeutend mit "keiner" behandeln
                    } else {
                        if (requestedIsAliveTimeout != null) {
                            // Timeout in Request explizit ausgefuellt, also nimm diesen Timeout statt des DB-Timeouts
                            long requestedTimeout = Long.parseLong(requestedIsAliveTimeout);
                            // Same strict, millisecond comparison as in matchFilterKeepalive.
                            if (now - stateTimestamp > requestedTimeout) {
                                onlineState = 2113; // Timeout
                            } else {
                                onlineState = 2112; // Offline
                            }
                        } else {
                            // Im Comet-Request wurde kein Timeout angegeben, also nimm den in der DB vorhandenen Timeout.
                            oVal = getStampValue(originalStamp, "KeepaliveTimeout");
                            // if result is 'true': Timeout
                            if (oVal != null) {
                                if (((Boolean) oVal).booleanValue()) {
                                    onlineState = 2113; // Timeout
                                } else {
                                    onlineState = 2112; // Offline
                                }
                            } else {
                                log.error(method + "MapClientStamp: key '" + "KeepaliveTimestamp" + "' exists in stamp, but '" + "KeepaliveTimeout" + "' is missing !");
                                onlineState = 2112; // Status nicht weiter spezifiziert, d.h. 'offline'.
                            }
                        }
                    }
                }

            }
            // Compared as decimal strings, for example "2111,2113".
            if (reqOnlinestates.contains(Long.toString(onlineState))) {
                // With stateTimestamp 0 the derived state is not stored, so the filtered stamp
                // keeps whatever InfomanOnlineState the original carried.
                if (stateTimestamp > 0) {
                    filteredStamp.put("InfomanOnlineState", new Long(onlineState));
                    filteredStamp.put("InfomanOnlineStateBegin", new Long(stateTimestamp));
                }
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Keys the original stamp objects by UnitId, which must be a Long. Stamps with the same id
     * overwrite each other.
     */
    private HashMap<Long, HashMap<String, Object>> fastCopy(Set<HashMap<String, Object>> allStamps) {
        String method="fastCopy(): ";
        HashMap<Long, HashMap<String, Object>> copiedStamps = new HashMap<Long, HashMap<String, Object>>();

        int stampNo = 0	;
        Object objectVal;

        for (Iterator it = allStamps.iterator(); it.hasNext();) {
            stampNo++;
            HashMap<String, Object> singleStamp = (HashMap<String, Object>)it.next();
            if (singleStamp==null) {
                log.error(method+"Set 'allStamps' contain a stamp=null!, stampNo="+stampNo+", allStamps.size="+allStamps.size());
                continue;
            }

            objectVal = getStampValue(singleStamp, "UnitId");
            if (objectVal == null) {
                log.error(method + " singleStamp does not contain an unit ID!");
                continue;
            } else {
                copiedStamps.put((Long)objectVal, singleStamp);
            }
        }
        return copiedStamps;
    }


    /**
     * Mutates every stamp in place. Values must be non-null HashMaps.
     */
    private void markStamps(Map stamps, boolean marker) {
        for (Iterator it = stamps.values().iterator(); it.hasNext();) {
            HashMap singleStamp = (HashMap) it.next();
            singleStamp.put("FilterPassed", marker);
        }
    }

}
