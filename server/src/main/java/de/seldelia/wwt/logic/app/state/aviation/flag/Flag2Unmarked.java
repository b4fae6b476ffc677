/*
 * State named "Flag2Unmarked", using the shared UNMARKED id 9000 in model 2920.
 */
package de.seldelia.wwt.logic.app.state.aviation.flag;

class Flag2Unmarked extends Flag2State {
    public Flag2Unmarked() {
        super(FlagStateConstants.UNMARKED);
    }

    @Override
    public String getName() {
        return "Flag2Unmarked";
    }
}
