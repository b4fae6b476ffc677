/*
 * Remote EJB view of the shift facade with the same operations as the local view. JNDI_NAME gives
 * the remote lookup name under the bean's rts/ShiftFacadeFacade binding.
 */
package de.seldelia.wwt.logic.web.admin.shift;

import de.seldelia.wwt.datamodel.shift.Shift;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface ShiftFacadeRemote {

    public static final String JNDI_NAME = "rts/ShiftFacadeFacade/remote";

    public void createShiftDefn(ShiftDefn shift);

    public void updateShiftDefn(ShiftDefn shift);

    public void removeShiftDefn(ShiftDefn shift);

    public void createShift(Shift shift);

    public void updateShift(Shift shift);

    public void removeShift(Shift shift);

    public List<ShiftDefn> getShiftDefns();

}
