/*
 * State named "Flag1Unmarked", using the shared UNMARKED id 9000 in model 2910.
 */
package de.seldelia.wwt.logic.app.state.aviation.flag;

class Flag1Unmarked extends Flag1State {
    public Flag1Unmarked() {
        super(FlagStateConstants.UNMARKED);
    }

    @Override
    public String getName() {
        return "Flag1Unmarked";
    }
}
