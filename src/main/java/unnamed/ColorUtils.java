/*
 * Static color helpers on packed ARGB ints: conversion between sRGB and CIE XYZ, luminance, linear
 * blending, alpha compositing and alpha replacement. getLuminance goes through colorToXyz and
 * rgbToXyz and writes into a per-thread reusable array from getXyzBuffer instead of allocating one
 * per call. xyzToRgb inverts rgbToXyz's matrix and companding and clamps the result.
 * compositeColors combines blendAlpha and blendChannel for each channel.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorUtils {
    /**
     * Holds one three-element array per thread, so getLuminance can reuse it without sharing it
     * across threads.
     */
    private static final ThreadLocal xyzCache = new ThreadLocal();

    /**
     * Each 0–255 channel is scaled to 0–1 and linearized with the sRGB curve, then multiplied by
     * the matrix and scaled by 100. White (255, 255, 255) linearizes to 1 per channel and gives Y
     * = (0.2126 + 0.7152 + 0.0722) * 100 = 100. outXyz is overwritten in place and must have
     * exactly three slots.
     */
    public static void rgbToXyz(int r, int g, int b, double[] outXyz) {
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        final double var_R = r / 255.0;
        double var_R3 = var_R < 0.04045 ? var_R / 12.92 : Math.pow((var_R + 0.055) / 1.055, 2.4);
        final double var_R4 = var_R3;
        double var_G = g / 255.0;
        double var_G3;
        if (var_G < 0.04045) {
            var_G3 = var_G / 12.92;
        } else {
            var_G3 = Math.pow((var_G + 0.055) / 1.055, 2.4);
        }
        final double var_B = b / 255.0;
        double var_B3 = var_B < 0.04045 ? var_B / 12.92 : Math.pow((var_B + 0.055) / 1.055, 2.4);
        final double var_B4 = var_B3;

        outXyz[0] = (0.4124 * var_R4 + 0.3576 * var_G3 + 0.1805 * var_B4) * 100;
        outXyz[1] = (0.2126 * var_R4 + 0.7152 * var_G3 + 0.0722 * var_B4) * 100;
        outXyz[2] = (0.0193 * var_R4 + 0.1192 * var_G3 + 0.9505 * var_B4) * 100;
    }

    /**
     * Expects XYZ on the 0–100 scale that rgbToXyz produces. The matrix maps back to linear RGB,
     * and the sRGB curve re-encodes each channel before it is scaled to 0–255.
     */
    public static int xyzToRgb(double x, double y, double z) {
        double var_R = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100;
        double var_G = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100;
        double var_B = (0.0557 * x + -0.204 * y + 1.057 * z) / 100;

        var_R = var_R > 0.0031308 ? 1.055 * Math.pow(var_R, 1 / 2.4) - 0.055 : 12.92 * var_R;
        var_G = var_G > 0.0031308 ? 1.055 * Math.pow(var_G, 1 / 2.4) - 0.055 : 12.92 * var_G;
        var_B = var_B > 0.0031308 ? 1.055 * Math.pow(var_B, 1 / 2.4) - 0.055 : 12.92 * var_B;

        // var_R, var_G and var_B should logically be in the range 0-1 range by
        // this point, but sometimes aren't due to rounding errors in the maths.
        // Therefore ensure that they're clamped to this range before we convert
        // to ints
        return Color.rgb(
                clampChannel((int) Math.round(var_R * 255), 0, 255),
                clampChannel((int) Math.round(var_G * 255), 0, 255),
                clampChannel((int) Math.round(var_B * 255), 0, 255));
    }

    /**
     * A ratio of 0 returns color1 and a ratio of 1 returns color2. Every channel, alpha included,
     * is mixed linearly and truncated by the int cast: halfway between red 0 and red 255 gives
     * 127.5, stored as 127.
     */
    public static int blend(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        final float a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio;
        final float r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio;
        final float g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio;
        final float b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Returns a value from 0 to 1, with white giving 1.0. The shared buffer is read before
     * returning, so the next call on the same thread may overwrite it.
     */
    public static double getLuminance(int color) {
        final double[] result = getXyzBuffer();
        colorToXyz(color, result);
        // Luminance is the Y component
        return result[1] / 100;
    }

    public static void colorToXyz(int color, double[] outXyz) {
        rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyz);
    }

    /**
     * Combined opacity of two layers, using integer division. Alphas of 128 and 128 give 255 -
     * (127 * 127) / 255 = 255 - 63 = 192, and an opaque layer on either side gives 255.
     */
    private static int blendAlpha(int alpha1, int alpha2) {
        return 0xFF - (((0xFF - alpha2) * (0xFF - alpha1)) / 0xFF);
    }

    /**
     * Draws the foreground over the background. The result alpha comes from blendAlpha, and each
     * color channel is weighted by both alphas and divided by that result.
     */
    public static int compositeColors(int foreground, int background) {
        final int bgAlpha = Color.alpha(background);
        final int fgAlpha = Color.alpha(foreground);
        final int a = blendAlpha(fgAlpha, bgAlpha);

        final int r = blendChannel(Color.red(foreground), fgAlpha,
                Color.red(background), bgAlpha, a);
        final int g = blendChannel(Color.green(foreground), fgAlpha,
                Color.green(background), bgAlpha, a);
        final int b = blendChannel(Color.blue(foreground), fgAlpha,
                Color.blue(background), bgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    private static int blendChannel(int fg, int fgAlpha,
                                    int bg, int bgAlpha, int a) {
        // Two fully transparent colors give a = 0; returning 0 avoids dividing by zero.
        if (a == 0) return 0;
        // An opaque foreground (fgAlpha 255, so a = 255) reduces to (255 * fg * 255) / (255 * 255)
        // = fg, which drops the background entirely.
        return ((0xFF * fg * fgAlpha) + (bg * bgAlpha * (0xFF - fgAlpha))) /
                (a * 0xFF);
    }

    /**
     * Returns min for values below it and at most max otherwise: 256 becomes 255 and -1 becomes 0.
     */
    private static int clampChannel(int value, int min, int max) {
        if (value < min) return min;
        else return Math.min(value, max);
    }

    private static double[] getXyzBuffer() {
        double[] result = (double[]) xyzCache.get();
        if (result == null) {
            result = new double[3];
            xyzCache.set(result);
        }
        return result;
    }

    /**
     * Keeps the RGB bits and replaces the top byte, so withAlpha(0xFF112233, 0x80) gives
     * 0x80112233. Values outside 0–255 are rejected because they would not fit in the top byte.
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
