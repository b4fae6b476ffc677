/*
 * State named "Flag2Marked", using the shared MARKED id 9001 in model 2920.
 */
package de.seldelia.wwt.logic.app.state.aviation.flag;

class Flag2Marked extends Flag2State {

    public Flag2Marked() {
        super(FlagStateConstants.MARKED);
    }

    @Override
    public String getName() {
        return "Flag2Marked";
    }
}
