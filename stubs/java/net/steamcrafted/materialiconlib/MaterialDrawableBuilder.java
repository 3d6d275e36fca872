// Stand-in for materialiconlib's MaterialDrawableBuilder: here only its list of icons, of which the
// app draws the circle (MaterialIconView draws it).
package net.steamcrafted.materialiconlib;

public class MaterialDrawableBuilder {
    /**
     * Only CIRCLE here, whereas the library's IconValue lists every Material Design icon.
     */
    public enum IconValue {
        CIRCLE
    }
}
