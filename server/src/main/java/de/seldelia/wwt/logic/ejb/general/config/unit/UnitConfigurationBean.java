package de.seldelia.wwt.logic.ejb.general.config.unit;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.rts.configuration.UnitConfigurationMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;
import de.seldelia.wwt.logic.ejb.general.config.unit.cache.UnitConfigurationCache;
import de.seldelia.wwt.logic.ejb.general.unit.cache.UnitTreeCacheFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * The UnitConfiguration
 */
@Stateless(name = "UnitConfiguration")
@Remote(UnitConfigurationRemote.class)
@Local(UnitConfigurationLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/UnitConfiguration")
@JndiRemoteBinding(remoteJndiBinding = "rts/UnitConfiguration")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class UnitConfigurationBean implements UnitConfigurationLocal, UnitConfigurationRemote {

  private static final Log log = LogFactory.getLog(UnitConfigurationBean.class);

  /**
   * Static, so the cache is shared by every pooled instance of this bean in the JVM. A clear or
   * invalidateUnit call from one instance affects all of them.
   */
  private static final UnitConfigurationCache cache = new UnitConfigurationCache();

  /**
   * a <code>EntityManager</code> for the DAO
   */
  @PersistenceContext(unitName = "rts")
  private EntityManager em;

  /**
   * the DAO for persistent handling Objects
   */
  private UnitConfigurationParameterDAO unitConfigurationParameterDAO;

  @EJB
  private UnitTreeCacheFacadeLocal unitTreeCache;
  
  /**
   * A proxy for the MBean <code>UnitConfiguration</code>
   */
  private UnitConfigurationMBean unitConfigurationMBean;

  /**
   * a list of all keys that should not be cached
   */
  private final Set<String> nonCachableKeys = new HashSet<>();

  private boolean cacheEnabled;
  
  @EJB
  private ConfigurationLocal configuration;
  
  /**
   * initializes the DAO, the MBean proxy and the cache settings
   * 
   * @throws CreateException
   *           declared for the creation of the bean
   */
  @PostConstruct
  public void ejbCreate()
  throws CreateException {
    unitConfigurationParameterDAO = UnitConfigurationParameterDAO.newInstance(em);
    try {
      unitConfigurationMBean = ServiceFactory.getInstance().getService(UnitConfigurationMBean.class);
      // Both keys are required. A missing key throws, the exception is wrapped in EJBException,
      // and bean creation fails.
      cacheEnabled = configuration.getBoolean("unitConfiguration.cache");
      final String[] excludedKeys = configuration.getParameterArray("unitConfiguration.cache.exclude");
      nonCachableKeys.addAll(Arrays.asList(excludedKeys));
    }
    catch (final Exception ex) {
      throw new EJBException(ex);
    }
  }

  @Override
  @Business(viewType = "both")
  public boolean getBoolean(final Long unitId, final String key)
  throws ConfigurationParameterNotFoundException{
    // An unconfigured key yields null, which Boolean.parseBoolean turns into false. Only "true",
    // in any letter case, gives true.
    return Boolean.parseBoolean(getParameter(unitId, key));
  }

  @Override
  @Business(viewType = "both")
  public UnitConfigurationParameter getUnitConfigurationById(final long id) {
    return unitConfigurationParameterDAO.findByPrimaryKey(id);
  }

  /**
   * 
   * @param unitId
   * @return List<Long> all unit ids from inherit tree
   */
  private List<Long> getUnitIdTree(final Long unitId) {
    return unitTreeCache.getUnitIdTree(unitId);
  }

  /**
   * 
   * @return true if cache is disabled
   */
  private boolean isCacheDisabled() {
    // The cache is bypassed when the configured flag is false or the MBean reports it disabled.
    return !cacheEnabled || unitConfigurationMBean.isCacheDisabled();
  }

  private boolean isKeyCachable(final String key) {
    return !nonCachableKeys.contains(key);
  }

  /**
   * returns the parameter configured for the given unitId and key
   * @param unitId
   *        the id of the unit
   * @param key
   *        the key of the unit configuration
   * @return the parameter value of the given key and unitId as <code>String</code>
   */
  @Override
  @Business(viewType = "both")
  public String getParameter(final Long unitId, final String key) {
    // A cache entry has three states: null means cached as not configured, NOT_IN_CACHE means the
    // value must be read from the DB, and anything else is the cached String value.
    final boolean keyIsCachable = isKeyCachable(key);
    final Object cacheEntry = getParameter_queryCache(unitId, key, keyIsCachable);
    String value; 
    if(cacheEntry == null){
      if(log.isTraceEnabled()){
        log.trace(String.format("getParameter() %d: %s answered from cache (not set)", unitId, key));
      }
      return null;
    } else if (UnitConfigurationCache.NOT_IN_CACHE.equals(cacheEntry)){
      // Units are checked in the order returned for the tree, and the first usable entry wins. The
      // requested unit's own entry always counts. An entry of another unit counts only if it is
      // inherited by child units.
      final List<Long> unitIds = getUnitIdTree(unitId);
      for (final Long uId : unitIds) {
        final List<UnitConfigurationParameter> unitParameter =
            unitConfigurationParameterDAO.findConfigurationValueByUnit(key, uId);
        if(log.isTraceEnabled()){
          log.trace(String.format("getParameter() %d(%d): %s query from DB", unitId, uId, key));
        }
        // When a unit has several rows for the key, only the first row is considered.
        if ((unitParameter != null) && (!unitParameter.isEmpty())) {
          // only insert inherited keys
          if (uId.equals(unitId) || unitParameter.get(0).isInheritedForChildUnits()) {
            value = unitParameter.get(0).getParameterValue();
            // This check looks only at whether the key is cachable. Values read while the cache is
            // disabled are therefore still stored for cachable keys.
            if (keyIsCachable) {
              // The value is stored under the requesting unitId, not under the unit uId it came
              // from.
              cache.put(unitId, key, value);
            }
            if(log.isTraceEnabled()){
              log.trace(String.format("getParameter() %d(%d): %s answered from DB", unitId, uId, key));
            }
            return value;
          }
        }
      }
      value = null;
      if (keyIsCachable) {
        // Caching null records that the key is not configured. Later reads then return null
        // without querying the DB until the unit is invalidated or the cache is cleared.
        cache.put(unitId, key, value);
        if(log.isTraceEnabled()){
          log.trace(String.format("getParameter() %d: %s it's not configured but we cache it", unitId, key));
        }
      }
      if(log.isTraceEnabled()){
        log.trace(String.format("getParameter() %d: %s answered from DB (not set)", unitId, key));
      }
      return value;
    } else {
      if(log.isTraceEnabled()){
        log.trace(String.format("getParameter() %d: %s answered from cache", unitId, key));
      }
      return (String)cacheEntry;
    }
  }

  /**
   * Sets the key and the value of the parameter for the given unitId
   * @param unitId
   *        the id of the unit
   * @param key
   *        the key of the unit configuration
   * @param value
   *        the value which will assign to the key
   */
  @Override
  @Business(viewType = "both")
  public void setParameter(final Long unitId, final String key, final String value) {
    setParameter(unitId, key, value, false);
  }

  /**
   * Sets the key and the value of the parameter for the given unitId
   * @param unitId
   *        the id of the unit
   * @param key
   *        the key of the unit configuration
   * @param value
   *        the value which will assign to the key
   * @param isInherited
   *        the isInherited which will set the value 'isInherited'  
   */
  @Override
  @Business(viewType = "both")
  public void setParameter(final Long unitId, final String key, final String value, final boolean isInherited) {
    final List<UnitConfigurationParameter> unitParameterList =
        unitConfigurationParameterDAO.findConfigurationValueByUnit(key, unitId);

    // An existing row is updated (its first match); otherwise a new row is created for this unit.
    // In both cases the inheritance flag is overwritten.
    if ((unitParameterList != null) && (!unitParameterList.isEmpty())) {
      final UnitConfigurationParameter unitParameter = unitParameterList.get(0);
      unitParameter.setParameterKey(key);
      unitParameter.setParameterValue(value);
      unitParameter.setInheritedForChildUnits(isInherited);

      unitConfigurationParameterDAO.updateEntity(unitParameter);
    }
    else {
      final UnitConfigurationParameter unitParameter = new UnitConfigurationParameter();
      unitParameter.setParameterKey(key);
      unitParameter.setParameterValue(value);
      unitParameter.setUnitId(unitId);
      unitParameter.setInheritedForChildUnits(isInherited);

      unitConfigurationParameterDAO.createEntity(unitParameter);
    }
    // cached values of the unit are only invalidated for cachable keys
    if (isKeyCachable(key)) {
      // Non-cachable keys are never stored in the cache, so there is nothing to invalidate for
      // them.
      invalidateUnit(unitId);
    }
  }

  /**
   * Removes all parameters with the given key from the given unitId
   * @param unitId
   *        the id of the unit
   * @param key
   *        the key of the unit configuration
   */
  @Override
  @Business(viewType = "both")
  public void removeParameter(final Long unitId, final String key) {
    // Like setParameter, cached values of the unit are invalidated for cachable keys.
    final List<UnitConfigurationParameter> params = unitConfigurationParameterDAO.findConfigurationValueByUnit(key,
        unitId);
    for (final UnitConfigurationParameter param : params) {
      unitConfigurationParameterDAO.removeEntity(param);
    }
    if (isKeyCachable(key)) {
      invalidateUnit(unitId);
    }
  }

  /**
   * returns the configuration for the given unitId and all his parents
   * @param unitId the unitId for which all parameters are requested
   * @return a <code>List</code> of all <code>UnitConfigurationParameter</code> for the given unitId and his parents
   **/
  @Override
  @Business(viewType = "both")
  public List<UnitConfigurationParameter> getActiveUnitConfigurationParametersByUnitId(final Long unitId) {
    // A null unitId returns the parameters of all units.
    if (unitId == null) {
      return unitConfigurationParameterDAO.findAll();
    }
    else {
      final List<Long> unitIds = getUnitIdTree(unitId);
      final List<UnitConfigurationParameter> unitParameter = new ArrayList<>();

      // Results are concatenated in tree order without inheritance filtering. Non-inherited
      // entries of other units and several entries for one key can all appear.
      for (final Long uId : unitIds) {
        final List<UnitConfigurationParameter> uConfList =
            unitConfigurationParameterDAO.findAllConfigurationByUnitId(uId);
        if ((uConfList != null) && (!uConfList.isEmpty())) {
          unitParameter.addAll(uConfList);
        }
      }
      return unitParameter;
    }
  }

  /**
   * returns the configuration for the given unitId and all his parents as DTO
   * @param unitId the unitId for which all parameters are requested
   * @return a <code>List</code> of all <code>UnitConfigDTO</code> for the given unitId and his parents
   **/
  @Override
  @Business(viewType = "both")
  public List<UnitConfigDTO> getActiveUnitConfigurationDTOsByUnitId(final Long unitId) {
    final List<UnitConfigurationParameter> parameters = getActiveUnitConfigurationParametersByUnitId(unitId);
    final List<UnitConfigDTO> dtoList = new ArrayList<>();
    for(UnitConfigurationParameter parameter : parameters){
      dtoList.add(new UnitConfigDTO(parameter, DTOFactory.buildUnitDTO(parameter.getUnitModel())));
    }
    return dtoList;
  }

  /**
   * removes a configuration from the database
   * @param parameter
   *          the <code>UnitConfigurationParameter</code> to remove
   */
  @Override
  @Business(viewType = "both")
  public void removeParameter(final UnitConfigurationParameter parameter) {
    // The entity returned by updateEntity is removed, not the argument itself. This method,
    // createParameter and updateParameter leave the cache untouched.
    unitConfigurationParameterDAO.removeEntity(unitConfigurationParameterDAO.updateEntity(parameter));
  }

  /**
   * creates a new configuration in the database
   * @param parameter
   *        the <code>UnitConfigurationParameter</code> to create
   */
  @Override
  @Business(viewType = "both")
  public void createParameter(final UnitConfigurationParameter parameter) {
    unitConfigurationParameterDAO.createEntity(parameter);
  }

  /**
   * updates the configuration in the database
   * @param parameter
   *        the <code>UnitConfigurationParameter</code> to update
   */
  @Override
  @Business(viewType = "both")
  public void updateParameter(final UnitConfigurationParameter parameter) {
    unitConfigurationParameterDAO.updateEntity(parameter);
  }
  
  @Override
  @Business(viewType="both")
  public void clear() {
    log.trace("clear()");
    cache.clear();
  }

  @Override
  @Business(viewType="both")
  public void invalidateUnit(final long unitId) {
    if(log.isTraceEnabled()){
      log.trace(String.format("invalidateUnit() %d", unitId));
    }
    cache.invalidateUnit(unitId);
  }

  @Override
  @Business(viewType="both")
  public String getParameterFromCache(final Long unitId, final String key) {
    final Object cacheEntry = cache.getParameter(unitId, key);
    if(cacheEntry == null){
      return null;
    } else if (UnitConfigurationCache.NOT_IN_CACHE.equals(cacheEntry)){
      // This marker tells apart "never looked up" from null, which is returned for a key cached as
      // not configured.
      return "[NOT_IN_CACHE]";
    } else {
      return (String)cacheEntry;
    }
  }

  /**
   * looks up the cache entry for the given unit and key
   * @param unitId
   * @param key
   * @param keyIsCachable
   * @return the cached value, or <code>UnitConfigurationCache.NOT_IN_CACHE</code> if the value has to be read from the DB
   */
  protected Object getParameter_queryCache(final Long unitId, final String key, final boolean keyIsCachable) {
    final Object cacheEntry;
    // With the cache disabled, every read goes to the DB, whether or not the key is cachable.
    if (isCacheDisabled()) {
      cacheEntry = UnitConfigurationCache.NOT_IN_CACHE;
      if (log.isTraceEnabled()) {
        log.trace(String.format("getParameter() %d: %s cache disabled", unitId, key));
      }
    }
    else if (keyIsCachable) {
      cacheEntry = cache.getParameter(unitId, key);
      if (log.isTraceEnabled()) {
        if (cacheEntry == UnitConfigurationCache.NOT_IN_CACHE) {
          log.trace(String.format("getParameter() %d: %s cache doesn't have this key yet", unitId, key));
        }
        else {
          log.trace(String.format("getParameter() %d: %s answered from cache", unitId, key));
        }
      }
    }
    else {
      cacheEntry = UnitConfigurationCache.NOT_IN_CACHE;
      if (log.isTraceEnabled()) {
        log.trace(String.format("getParameter() %d: %s key is not cachable", unitId, key));
      }
    }
    return cacheEntry;
  }

}
