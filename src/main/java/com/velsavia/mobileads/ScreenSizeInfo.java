/*
 * Stores a fixed width and height and renders them as a screenSize pair string.
 */
package com.velsavia.mobileads;

class ScreenSizeInfo extends JsProperty {
    private final int height;
    private final int width;

    public static ScreenSizeInfo create(int ScreenWidth , int ScreenHeight) {
        return new ScreenSizeInfo(ScreenWidth, ScreenHeight);
    }

    ScreenSizeInfo(int ScreenWidth , int ScreenHeight) {
        width = ScreenWidth;
        height = ScreenHeight;
    }

    @Override
    public String toPairString() {
        // For width 320 and height 480 this yields screenSize: { width: 320, height: 480 }.
        return "screenSize: { width: " + width + ", height: " + height + " }";
    }
}
