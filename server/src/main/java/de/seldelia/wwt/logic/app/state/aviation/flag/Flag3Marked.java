/*
 * State named "Flag3Marked", using the shared MARKED id 9001 in model 2930.
 */
package de.seldelia.wwt.logic.app.state.aviation.flag;

class Flag3Marked extends Flag3State {

    public Flag3Marked() {
        super(FlagStateConstants.MARKED);
    }

    @Override
    public String getName() {
        return "Flag3Marked";
    }
}
