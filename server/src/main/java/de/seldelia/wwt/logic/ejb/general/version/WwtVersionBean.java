/*
 * Stateless session bean that serves build version properties and repository information to local
 * and remote callers. The constructor creates an empty VersionUtil. The post-construct callback
 * then fills it from the properties tied to this bean's class. Both business methods read from
 * that one instance.
 */
package de.seldelia.wwt.logic.ejb.general.version;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.VersionUtil;

import java.io.IOException;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name = "WwtVersion")
@Remote( { WwtVersionRemote.class })
@Local( { WwtVersionLocal.class })
@JndiLocalBinding(localJndiBinding = "rts/WwtVersion")
@JndiRemoteBinding(remoteJndiBinding = "rts/WwtVersion")
public class WwtVersionBean implements WwtVersionLocal, WwtVersionRemote {
	
	
	private static final Log log = LogFactory.getLog( WwtVersionBean.class );
	


	/**
	 * Hält die beim Build hinterlegten Versionsinformationen dieser Klasse.
	 */
	private final VersionUtil versionUtil;
	
	public WwtVersionBean() {		
		this.versionUtil = new VersionUtil();
	}
	
    // Runs once for each pooled instance after construction. An IOException is logged and rethrown
    // as a CreateException, so instance creation fails with an error and is not silently skipped.
    @PostConstruct
	   public void ejbCreate() throws CreateException {
	        try {
	        	versionUtil.load( this.getClass() );
				
			} catch (IOException e) {
				log.error("cannot load version properties file", e);
				throw new CreateException("cannot load version properties file");
			}
	   }
    
    
	@Business(viewType = "both")
	public String getVersionInfo(final String name) {
		// trim() drops surrounding whitespace from the stored value. The debug line puts quotes
		// around name and value so that stray blanks would still be visible.
		String value = versionUtil.getProperty(name).trim();
		if ( log.isDebugEnabled() ) 
			log.debug("getVersionInfo() name: '" + name+"' value: '" + value + "'");
		return value;
	}
	
	@Business(viewType = "both")
	public String getRepositoryInfo(final String key) {
		return versionUtil.getRepositoryInfo(key);
	}

}
