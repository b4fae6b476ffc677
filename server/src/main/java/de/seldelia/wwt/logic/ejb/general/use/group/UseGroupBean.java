/*
 * Abstract entity bean for a use group whose persistent fields and relations are left as abstract
 * accessors for the container to implement. Creation draws a new numeric id from a sequence proxy,
 * then copies the remaining fields from the given value object through setUseGroupValue, which a
 * subclass provides. The proxy is built on first use and kept per bean instance, so later
 * creations on the same instance reuse it.
 */
package de.seldelia.wwt.logic.ejb.general.use.group;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceConstants;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * UseGroup EJB Business Logic Layer Bean
 */
public abstract class UseGroupBean extends BaseEntityBean implements EntityBean {

    private static final Log log = LogFactory.getLog(UseGroupBean.class);

    /**
     * Object that generates the sequence numbers from the database.
     * Initialized lazily in initSequenceProxy
     */
    private SequenceProxy pkGenerator;


    public abstract Collection getUnitPermissions();
    public abstract void setUnitPermissions( Collection unitPermissions );



    public UseGroupPK ejbCreate( UseGroupValue useGroupValue ) throws CreateException
    {
        // initialize the sequence proxy
        try {
            initSequenceProxy();
            // The id is set before the value is copied because setUseGroupValue leaves the id
            // untouched; any failure from building the proxy or fetching the number becomes a
            // CreateException, so no entity is created without a key.
            setId(pkGenerator.getNext());
        } catch (Exception ex) {
            log.error("runs during key gen into", ex);
            throw new CreateException("runs during key gen into "+ex.getMessage());
        }

        setUseGroupValue(useGroupValue);
        return null; // Dependent ID in CMP
    }


    private void initSequenceProxy() throws Exception {
        // Built once per instance; a failed construction leaves the field null, so the next create
        // tries again.
        if ( pkGenerator == null )
            pkGenerator = new SequenceProxy(SequenceConstants.USE_GROUP, 1);
    }



    public void ejbPostCreate( UseGroupValue useGroupValue )
    {
    }


    public abstract void setUseGroupValue( UseGroupValue useGroupValue );


    public abstract UseGroupValue getUseGroupValue();


    public abstract long getId();
    public abstract void setId( long id );

    public abstract String getName();
    public abstract void setName( String name );

    public abstract String getDescription();
    public abstract void setDescription( String description );

    public abstract boolean getSuperUser();
    public abstract void setSuperUser( boolean superUser );

    public abstract void setStateHistorys( Collection stateHistorys );

    public abstract Collection getUseHistories();
    public abstract void setUseHistories( Collection useHistories );

    public abstract Collection getUseCaches();
    public abstract void setUseCaches( Collection useCaches );

    public abstract boolean getDeleted();
    public abstract void setDeleted( boolean deleted );


}
