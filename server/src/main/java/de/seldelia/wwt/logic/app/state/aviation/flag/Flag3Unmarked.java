/*
 * State named "Flag3Unmarked", using the shared UNMARKED id 9000 in model 2930.
 */
package de.seldelia.wwt.logic.app.state.aviation.flag;

class Flag3Unmarked extends Flag3State {
    public Flag3Unmarked() {
        super(FlagStateConstants.UNMARKED);
    }

    @Override
    public String getName() {
        return "Flag3Unmarked";
    }
}
