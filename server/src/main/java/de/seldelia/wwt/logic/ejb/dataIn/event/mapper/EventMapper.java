/*
 * Contract for mapper scripts: turns parsed event parameters and meta info, with access to
 * facades, into a list of EFM event Properties.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.mapper;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public interface EventMapper {
  
  public List<Properties> createEFMevents(Map<String, Object> parsedEventParameters, Map<String, Object> metaInfo, FacadeWrapper facadeWrapper) throws Exception;
  
}
