/*
 * Concrete state whose name is fixed at construction from its two ids, joined by a dot: model 3
 * with state 7 gives "3.7".
 */
package de.seldelia.wwt.logic.app.state;

public class GenericState extends State {
	
	private String name;
	
	protected GenericState(int stateId, int stateModelId,StateFactory stateFactory) {
		super(stateId,stateModelId,stateFactory);
		this.name = String.valueOf(stateModelId).concat(".").concat(String.valueOf(stateId));
	}
	


	
	
	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.app.state.State#getName()
	 */

	public String getName() {
		return this.name;
	}


}
