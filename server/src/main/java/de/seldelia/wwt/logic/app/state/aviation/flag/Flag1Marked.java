/*
 * State named "Flag1Marked", using the shared MARKED id 9001 in model 2910.
 */
package de.seldelia.wwt.logic.app.state.aviation.flag;

class Flag1Marked extends Flag1State {

    public Flag1Marked() {
        super(FlagStateConstants.MARKED);
    }

    @Override
    public String getName() {
        return "Flag1Marked";
    }
}
