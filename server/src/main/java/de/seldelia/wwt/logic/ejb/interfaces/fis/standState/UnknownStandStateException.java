package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

/**
 * Thrown when no stand state is known for a stand and state model.
 */
public class UnknownStandStateException extends Exception {
    private String stand;
    private long stateModelId;

    /**
     * No message is passed to Exception, so getMessage() returns null; stand and model id are only
     * reachable through the getters.
     */
    public UnknownStandStateException(String stand, long stateModelId) {
        this.stand = stand;
        this.stateModelId = stateModelId;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public long getStateModelId() {
        return stateModelId;
    }

    public void setStateModelId(long stateModelId) {
        this.stateModelId = stateModelId;
    }
}
