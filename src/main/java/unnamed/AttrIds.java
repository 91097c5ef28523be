/*
 * Holds integer constants: five mode values running from 0 to 4, two defaults for flags and state
 * that are both 0, and three int arrays of attribute identifiers.
 */
package unnamed;

public abstract class AttrIds {

    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_DOUBLE = 2;
    public static final int MODE_TRIPLE = 3;
    public static final int MODE_QUAD = 4;

    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_STATE = 0;

    public static final int[] STYLEABLE_ATTRS = {
            16842755,
            2130968578,
            2130968969,
            2130968970,
            2130969765
    };

    public static final int[] LAYOUT_ATTRS = {
            2130969501
    };

    public static final int[] ICON_ATTRS = {
            2130969141
    };


}
