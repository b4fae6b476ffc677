package de.seldelia.util.airportmap;

import de.seldelia.util.concurrent.ExtConcurrentHashMap;
import de.seldelia.util.unit.MapClientStampUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Filter for Map data. Takes as inputs an allStamps, consisting of a 
 * 'Set' of 'Map' stamps. Response a 'Map', consisting of the stamps
 * filtered by different criteria.
 * Filter criteria: 
 * - nomenclature fields, like UnitId, UnitKind,...
 * - states, like "StateModel_Location:StateOnline"
 * 
 */


public class MapFilter 
{
//Logging
  
  private static final Log log = LogFactory.getLog(MapFilter.class);    
    
//Constants

  private final boolean STAMP_PASSED = true;
  /**
   * Both markers are stored boxed under the key "FilterPassed". Callers read that key, so every
   * place that writes it must use the same name.
   */
  private final boolean STAMP_NOT_PASSED =false;
  
//Variables  

  private Map filter = new HashMap();
  
//Get+Set
    
  public void setFilter(Map theFilter)
  {
    // The map is kept by reference, not copied, so later changes by the caller affect filtering. A
    // null or empty map turns filtering off.
    filter = theFilter;
  }
  
  public Map getFilter()
  {
    return filter;
  }
  
  /**
   * Null and empty both count as "no filter", and then every stamp passes.
   */
  public boolean isFilterSet()
  {
    if (filter == null || filter.size() < 1)
      return false;
    else
      return true;
  }
  
//Methods  
  
   public Map markStamp(Map singleStamp, long now)
   {
      
    // Reuses filterData on a one-element set. Only whether the result is empty matters, because
    // filterData builds new maps and the marker goes on the caller's own stamp.
    if (isFilterSet())
    {
      HashSet allStampsDummySet = new HashSet();
      allStampsDummySet.add(singleStamp);
      
      Map filteredStamp = filterData(allStampsDummySet, now);
    
      if (filteredStamp.isEmpty())
        singleStamp.put("FilterPassed",STAMP_NOT_PASSED);
      else
        singleStamp.put("FilterPassed",STAMP_PASSED);
    }
    else  //filter not set
      singleStamp.put("FilterPassed",STAMP_PASSED);            
     
    return singleStamp;
    
  }
 /**
  * Marks all stamps in given 'Map' allStampsMap according to the 
  * filter, that is set. Criteria, that can be applied: 
  * - nomenclature fields, like UnitId, UnitKind,...
  * - states, like "StateModel_Location:StateOnline"
  * Marker is the stringfield 'FilterPassed' in all stamps.
  * If filter is NOT set, filtering is skipped and all stamps get
  * the 'passed filtering' marker.
  * @param  allStampsMap  Map of stamps.
  *                       Syntax: key is unitId.
  * @return               all Stamps with marker-field in it
  */    
  public <T extends Map> T markData(T allStampsMap, long now)
  {
    // Passed stamps are replaced by the new maps from filterData, which carry FilterPassed true.
    // Failed stamps stay the original objects, marked false. Replacement relies on allStampsMap
    // being keyed by unit ID as Long; with other keys putAll adds entries instead. Stamps with
    // equal contents collapse into one element of the HashSet.
    String method = "markData(): ";
    
//Test if [this]-object is well defined    
    if ( allStampsMap == null) {
      log.error(method+"allStampsMap ==null, no stamps to mark");
      return null;
    }        
    
//Now do the work
//1. Mark all stamps in allStampsMap as not passed
//2. Filter the stamps
//3. Copy the passed stamps back to allStampsMap
    if (isFilterSet())
    {
      //Phase 1:
      this.markStamps(allStampsMap, STAMP_NOT_PASSED);
      
      //Phase 2:
      Map filteredStamps = filterData(new HashSet(allStampsMap.values()), now);
      
      //Phase 3:
      allStampsMap.putAll(filteredStamps);
    }
    else  //filter not set
    {
      // Without a filter the stamps are marked in place and nothing is copied.
      markStamps(allStampsMap, STAMP_PASSED);
    }
    
    return allStampsMap;
    
  }

/**
  * Filters the stamps in given Set allStamps according to the 
  * filter, that is set. Criteria, that can be applied: 
  * - nomenclature fields, like UnitId, UnitKind,...
  * - states, like "StateModel_Location:StateOnline"
  * Stamps passing the filter get the marker field 'FilterPassed'.
  * If filter is NOT set, filtering is skipped and all given stamps
  * are copied without marker.
  * @param  allStamps   Set of Map stamps
  * @return             passed stamps, keyed by unit ID
  */    

  
  
  
  public Map<Long, Map<String, Object>> filterData(Set<Map<String, Object>> allStamps, long now)
  {
    // Null input gives an empty map. Without a filter the original stamp objects come back
    // unmarked. With a filter, each passed stamp is a new map. A later stamp with the same unit ID
    // replaces an earlier one.
    String method = "filterData(): ";
    Map filteredStamps = new ExtConcurrentHashMap();
    int stampNo = 0;
    
    if (allStamps == null)
    {
      log.warn(method+"allStamps==null, no stamps up to now");
      return filteredStamps;
    }
    
//Quick copy if no filter is set
    if (!isFilterSet()) {
      return fastCopy(allStamps);
    }
    
//get parameters for filter
//1. Unit nomenclature values like Unit IDs and standard symbol names

//Unit IDs
    List requestedUnitIds = getParameters("unitId");
//Unit symbol names
    List requestedUnitKinds = getParameters("unitKind");    
//Unit type names
    List requestedUnitTypes = getParameters("unitType");
        
        
//get and reshape input data
    Map requestedStates = getStateModelParameters();
//data concerning keepalive
    String requestedIsAlive;
    String requestedIsAliveTimeout;
    
        // Both values must be Strings or the cast fails. The timeout is only parsed when isAlive
        // names a single state.
        requestedIsAlive = ((String)filter.get("isAlive"));
        requestedIsAliveTimeout = ((String)filter.get("isAliveTimeout"));

              
    // Non-positive times are replaced by the current system time before any keepalive check.
    if (now <= 0 )
    {
      log.error("now is smaller than or equal to 0, using system current time");
      now = System.currentTimeMillis();
    }  
    
    
    Iterator it = allStamps.iterator();
        
//Go through all stamps and compare them against filter
    while (it.hasNext())
    {                               //while stamps
          
      stampNo++;

      Map originalStamp = (Map) it.next();

      // store variables: unitKind and unitTypeName
      String unitKind, unitTypeName;
      boolean add;

      if (originalStamp == null) {
        log.error( method+"HashMap 'allStamps' contain a stamp=null!, stampNo=" + stampNo + ", allStamps.size=" + allStamps.size());
        continue;
      }
      
        Map filteredStamp = new ExtConcurrentHashMap();
         
/******************************************************/
/*Nomenclature data                                   */
/******************************************************/
//Unit id
        long unitId = MapClientStampUtil.getUnitId(originalStamp);         
        // A unit ID of 0 is treated as missing, and such stamps are dropped, as in fastCopy.
        if ( unitId == 0)
        {
          log.error(method + "stamp does not contain an unit ID! Don't add this unit!");
          continue;
        }
        else
          filteredStamp.put("UnitId", unitId);            
                
//Advanced Unit name
        String unitName = MapClientStampUtil.getUnitName(originalStamp);
        filteredStamp.put("UnitName", unitName);      
          
//Unit symbol name 
        unitKind = MapClientStampUtil.getUnitSymbolName(originalStamp);
        filteredStamp.put("UnitKind", unitKind);
   
//Unit type name 
        unitTypeName = MapClientStampUtil.getUnitTypeName(originalStamp);        
        filteredStamp.put("UnitType", unitTypeName);    
        
//Now compare against filter
//    if all fields of filter match then                                                        
        if (matchFilter(requestedUnitIds, Long.toString(unitId)) &&
             matchFilter(requestedUnitKinds, unitKind) &&
             matchFilter(requestedUnitTypes, unitTypeName)
        &&
             matchFilterKeepalive(requestedIsAlive, requestedIsAliveTimeout, now, originalStamp)
             )
        {   
          //state filters start with "StateModel_"
            add = true;
            
             // Every StateModel_ entry must match as well; the first mismatch rejects the stamp.
             Iterator<String> statesIterator = requestedStates.keySet().iterator();
            
            while(statesIterator.hasNext())
            {
            	String state = statesIterator.next();            	
            	List requestedStateIds = (List) requestedStates.get(state);
            
              // matchFilterState puts the matched state into filteredStamp, so the copy below
              // keeps that entry.
              if (!matchFilterState(requestedStateIds, originalStamp, filteredStamp, state)) {
                add = false;
                break;
                  }
            }
            
            if (add)
            {

            	// Keys set above (UnitId, UnitName, UnitKind, UnitType and matched states) win
            	// over original keys of the same name. All other fields are copied by reference.
            	Iterator<String> stampIterator = originalStamp.keySet().iterator();
            	
            	while(stampIterator.hasNext())
              {
          	    String key = stampIterator.next(); 
      	    	Object obj = originalStamp.get(key);
              	
      	    	if(!filteredStamp.containsKey(key))
      	    		filteredStamp.put(key, obj);
      	    }

              // Written after the copy so it replaces any FilterPassed value taken from the
              // original, e.g. the false set by markData.
              filteredStamp.put("FilterPassed", STAMP_PASSED);
              filteredStamps.put(unitId,filteredStamp);
            }
        }
    }   
    
    return filteredStamps;
  }
  
/* Converts one parameter into a List. 
   The parameter needs to be of the syntax "a,b,a.B.10",
   e.g. a list of unit ID's, unit kinds, etc.
   @param key ID of parameter, e.g. "unitKind".
   @return  List of the parameter's values
*/
  private List getParameters(String key)
  {
    
    // StringTokenizer skips empty tokens and does not trim: "a,,b" gives [a, b] and "a, b" gives
    // [a, " b"]. A missing key gives an empty list, which matchFilter treats as no restriction.
    List list = new ArrayList();
    String par;
    StringTokenizer st;
    String str;
    
    par = ((String)filter.get(key));
    if (par != null)
    {
      st = new StringTokenizer(par,",");
      while(st.hasMoreTokens())
      {
        str = st.nextToken();
        list.add(str);
      }
    }
    
    return list;
    
  }
  
  /**
   * Collects every filter key starting with "StateModel_" together with its comma-separated state
   * IDs. An empty value yields an empty list, which matchFilterState passes.
   */
  private Map<String, List> getStateModelParameters()
  {
	  Map<String, List> ret = new HashMap<String, List>();
	  List list;
	    String par;
	    StringTokenizer st;
	    String str;
	    
	    Iterator ite = filter.keySet().iterator();
	    
	    while (ite.hasNext()) {
	    	String key = ite.next().toString();
	    	
	    	if (key.startsWith("StateModel_")) {
	    	    list = new ArrayList();
	    		par = ((String)filter.get(key));
	    	    if (par != null)
	    	    {
	    	      st = new StringTokenizer(par,",");
	    	      while(st.hasMoreTokens())
	    	      {
	    	        str = st.nextToken();
	    	        list.add(str);
	    	      }	    	      
	    	    }
	    	    
	    	    ret.put(key, list);
	    	}
	    	
	    }
	    
	    return ret;
  }
  
  /**
  * Compares a stamp's value with the requested values of the filter
  * @param requestedList values, which are read out of filter
  * @param value   value, which is contained in actual stamp
  * @return        true, if list is empty or value is found in list, 
  *                false, if not
  */  
  private boolean matchFilter(List requestedList, String value)
  {
    // An empty list means no restriction. Unit IDs are compared as decimal strings, so "unitId" =
    // "12,40" passes unit 40 but not unit 7.
    if (requestedList.size() > 0 &&
        !requestedList.contains(value))
      return false;
    else
      return true;
  } 
  
/* Compares requested state ids with the state id in the stamp
     @param reqList state IDs, which are read out of filter
     @param stamp   actual stamp out of Map
     @param fStamp  filtered stamp, receives the matching state
     @param stampKey   state model key
     @return        true, if state is found in list, 
                    false, if not
*/  
  private boolean matchFilterState(List reqList, Map stamp, Map fStamp, String stampKey)
  {
    // The stamp's value under stampKey must be a Map whose "StateId", as a string, is in reqList.
    // For example, StateId 3 matches the filter value "1,3".
    if (reqList.isEmpty())
      return true;
      
    Object state = null;

    Object oVal = MapClientStampUtil.getValue(stamp, stampKey);

    if ( oVal == null || !( oVal instanceof Map ) )
    	return false;
    else
    {
      Map stateMap = (Map)oVal;
      state = stateMap.get("StateId");
    }
       
    if ( state != null &&
      	 reqList.contains(state.toString()) ) {
    	fStamp.put(stampKey, oVal);
      return true;
    }
    else
      return false;
  }  
  
/* 
    @param  requestedIsAlive    Filter isAlive as String, can be "false", "true"
                                or "false,true". 
    @param  requestedIsAliveTimeout  the timeout, if stamp is considered to be dead
    @param  now the current time.
    @param  stamp current stamp, which shall be evaluated.
    @return returns TRUE, if stamp fulfills requests. FALSE if not.
*/  

  private boolean matchFilterKeepalive(String requestedIsAlive, String requestedIsAliveTimeout, long now, Map stamp)
  {
    // An empty value, or both states together, passes without reading the timeout. Otherwise the
    // timeout must parse as a long, or Long.parseLong throws. Any value other than "true" (case
    // ignored) counts as false and requests timed-out stamps.
    if (requestedIsAlive == null || requestedIsAlive.length() == 0 )
       return true;

    if (requestedIsAlive.equals("true,false") || requestedIsAlive.equals("false,true"))
      return true;

    long requestedTimeout = Long.parseLong(requestedIsAliveTimeout);
    boolean timeoutReached = MapClientStampUtil.isKeepaliveTimeoutReached(stamp, requestedTimeout, now);
    boolean filterAlive = Boolean.parseBoolean(requestedIsAlive);
    
    // Passes when timeoutReached differs from filterAlive: alive was requested and the stamp has
    // not timed out, or dead was requested and it has.
    if (!timeoutReached && filterAlive)
      return true;
    
    if (timeoutReached && !filterAlive)
      return true;

    return false;    
  }

//************************************************************
//* Fast copy without any filtering                          *
//************************************************************/
  
  private Map<Long, Map<String, Object>> fastCopy(Set<Map<String, Object>> allStamps)
  {  	
    // Keeps the original stamp objects without copying or marking them. Null stamps and stamps
    // with unit ID 0 are skipped.
    String method = "fastCopy(): ";
    long unitId;	 
    Map<Long, Map<String, Object>> copiedStamps = new ExtConcurrentHashMap<Long, Map<String, Object>>();
    int stampNo = 0;
    
    Iterator it = allStamps.iterator();
    
    while (it.hasNext()) 
    {
      stampNo++;
      
      Map<String, Object> singleStamp = (Map<String, Object>) it.next();
      
      if ( singleStamp == null ) {
      	log.error(method + "Set 'allStamps' contain a stamp=null!, stampNo=" + stampNo + ", allStamps.size=" + allStamps.size());
      	continue;
      }
      
      unitId = MapClientStampUtil.getUnitId(singleStamp);
      if ( unitId == 0 ) {
      	log.error(method + " singleStamp does not contain an unit ID!");
      	continue;
      }

      copiedStamps.put(unitId, singleStamp);
      
    }
    
    return copiedStamps;
    
  }
  
//************************************************************
//* Utility procedures for this class                        *
//************************************************************/  

  
  private void markStamps(Map stamps, boolean marker)
  {
    // Writes the marker into each stamp in place; every value must be a Map.
    Iterator it = stamps.values().iterator();
    Map singleStamp;
    
    while (it.hasNext()) 
    {
      singleStamp = (Map)it.next();
      
      singleStamp.put("FilterPassed", marker);
        
     }
    
  }  
   
}
