package de.seldelia.wwt.logic.web.admin.shift;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.shift.Shift;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless(name = "ShiftFacade")
@Remote(ShiftFacadeRemote.class)
@Local(ShiftFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ShiftFacadeFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ShiftFacadeFacade")
public class ShiftFacadeBean {

    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager;

    ShiftDAO shiftDAO;
    ShiftDefnDAO shiftDefnDAO;

    /**
     * The DAOs are built here rather than in a constructor because the container injects
     * entityManager only after construction.
     */
    @PostConstruct
    public void initialize() {
        shiftDAO = ShiftDAO.newInstance(entityManager);
        shiftDefnDAO = ShiftDefnDAO.newInstance(entityManager);
    }

    /**
     * viewType "both" exposes each method on both the local and the remote view.
     */
    @Business(viewType = "both")
    public void createShiftDefn(ShiftDefn shift) {
        shiftDefnDAO.createEntity(shift);
    }

    @Business(viewType = "both")
    public void updateShiftDefn(ShiftDefn shift) {
        shiftDefnDAO.updateEntity(shift);
    }

    /**
     * The passed object is replaced by the result of the update before removal.
     */
    @Business(viewType = "both")
    public void removeShiftDefn(ShiftDefn shift) {
        // merge first so that a detached entity can be removed
        shift = shiftDefnDAO.updateEntity(shift);
        shiftDefnDAO.removeEntity(shift);
    }

    @Business(viewType = "both")
    public void createShift(Shift shift) {
        shiftDAO.createEntity(shift);
    }

    @Business(viewType = "both")
    public void updateShift(Shift shift) {
        shiftDAO.updateEntity(shift);
    }

    /**
     * Like removeShiftDefn, the passed object is replaced by the result of the update before removal.
     */
    @Business(viewType = "both")
    public void removeShift(Shift shift) {
        // merge first so that a detached entity can be removed
        shift = shiftDAO.updateEntity(shift);
        // out of its definition's shifts too, else the definition's cascade stores it again
        if (shift.getShiftDefn() != null) {
            shift.getShiftDefn().getShifts().remove(shift);
        }
        shiftDAO.removeEntity(shift);
    }

    @Business(viewType = "both")
    public List<ShiftDefn> getShiftDefns() {
        return shiftDefnDAO.findAll();
    }
}
