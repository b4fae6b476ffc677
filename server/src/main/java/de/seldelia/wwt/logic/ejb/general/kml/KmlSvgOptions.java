package de.seldelia.wwt.logic.ejb.general.kml;

/**
 * This class includes options for the KML-SVG generation
 * 
 */
public class KmlSvgOptions
{

    /**
     * KML style options regarding icons
     */
    public static enum KmlStyle
    {
        /**
         * Chooses which icon style the KML export generates. The default is UNIT.
         */
        STATE, UNIT, TYPE
    };

    /**
     * Style to generate for icons
     */
    private KmlStyle kmlStyle = KmlStyle.UNIT;

    /**
     * Zoom level
     */
    private String zoomLevel = "L2";

    /**
     * Whether icons are directed (D) or not (ND)
     */
    private String directed = "D";

    /**
     * Scale factor for SVG
     */
    private double scale = 3.0d;

    /**
     * Create a new instance of this class
     * 
     * @param kmlStyle
     *            Style for the icons
     * @param zoomLevel
     *            Zoom level for sensitivity of the icons on thumb nails
     * @param directed 
     *            D: SVGs are directed, ND: no
     * @param scale
     *            Scale factor for SVG icons
     */
    public KmlSvgOptions(KmlStyle kmlStyle, String zoomLevel, String directed, double scale) {
        // The values are stored as given, without checks. A null zoomLevel or directed stays null.
        this.kmlStyle = kmlStyle;
        this.zoomLevel = zoomLevel;
        this.directed = directed;
        this.scale = scale;
    }

    /**
     * Create a new instance of this class. This is for default parameters.
     * 
     * @param kmlStyle
     *            Style for the icons
     */
    public KmlSvgOptions(KmlStyle kmlStyle) {
        // The other fields keep their declared defaults: zoom level "L2", directed "D" and scale
        // 3.0.
        this.kmlStyle = kmlStyle;
    }

    /**
     * @return kmlStyle
     */
    public KmlStyle getKmlStyle()
    {
        return kmlStyle;
    }

    /**
     * @return zoomLevel
     */
    public String getZoomLevel()
    {
        return zoomLevel;
    }

    /**
     * @return directed
     */
    public String getDirected()
    {
        return directed;
    }

    /**
     * @return scale
     */
    public double getScale()
    {
        return scale;
    }

}
