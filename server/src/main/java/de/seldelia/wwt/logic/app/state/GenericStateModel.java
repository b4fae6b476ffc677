/*
 * Default state model whose name is its numeric model id as text and which lists no possible
 * states; all loading and transition logic comes from StateModel.
 */
package de.seldelia.wwt.logic.app.state;

public class GenericStateModel extends StateModel {
	
	private String stateModelId;
	
	protected GenericStateModel (int stateModelId,
			StateFactory stateFactory, long unitId) {
		super(stateModelId,stateFactory,unitId);
		this.stateModelId = String.valueOf(stateModelId);
	}
	
	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.app.state.StateModel#getName()
	 */

	protected String getName() {
		return this.stateModelId;
	}


	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.app.state.StateModel#getPossibleStates()
	 */
	public int[] getPossibleStates() {
		return new int[] {};
	}
}
