/*
 * Check box that reads a button tint and a use-theme-colors flag from styled attributes. When the
 * flag is on, it tints itself with a four-state list derived from the theme's accent, on-surface
 * and surface colors. That list is built lazily once and cached in tintColors. onAttachedToWindow
 * applies it only when no tint is already set, and setUseMaterialThemeColors turns it on or clears
 * the tint.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialCheckBox2 extends androidx.appcompat.widget.o {
    private static final int DEF_STYLE_RES = ThemeStyles.compoundButton;

    /**
     * Rows are matched in order, and a negative attribute means that state must be absent. Each
     * row's index matches the index in the colors array built below, so both must change together.
     */
    private static final int[][] COLOR_STATES = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, // Enabled + Checked
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, // Enabled + Unchecked
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, // Disabled + Checked
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked} // Disabled + Unchecked
    };

    private ColorStateList tintColors;

    private boolean useMaterialTheme;

    public MaterialCheckBox2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, ThemeAttrs.compoundButtonStyle);
    }

    public MaterialCheckBox2(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped with the theme overlay before it reaches the superclass, and the
        // attributes below are read from getContext() so they see that overlay.
        super(ThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        Context context2 = getContext();

        TypedArray a =
                ThemeAttributes.obtainStyledAttributes(
                        context2, attrs, ThemeStyleables.compoundButton, defStyleAttr, DEF_STYLE_RES);

        if (a.hasValue(ThemeStyleables.compoundButtonTint)) {
            ButtonTintHelper.setButtonTintList(
                    this,
                    ThemeResources.getColorStateList(
                            context2, a, ThemeStyleables.compoundButtonTint));
        }

        useMaterialTheme = a.getBoolean(ThemeStyleables.compoundButtonUseMaterialThemeColors, false);

        a.recycle();
    }

    @NonNull
    private ColorStateList getMaterialThemeColorsTintList() {
        // Computed once; later calls return the cached list even if the theme colors change
        // afterwards.
        if (tintColors == null) {
            int themeColorAccent = ThemeColors.getColor(this, ThemeAttrs.colorAccent);
            int themeColorOnSurface = ThemeColors.getColor(this, ThemeAttrs.colorOnSurface);
            int themeColorSurface = ThemeColors.getColor(this, ThemeAttrs.colorSurface);

            int[] colors = new int[COLOR_STATES.length];

            // Enabled + Checked
            colors[0] = ThemeColors.layer(themeColorSurface, themeColorAccent, 1f);

            // Enabled + Unchecked
            colors[1] = ThemeColors.layer(themeColorSurface, themeColorOnSurface, 0.54f);

            // Disabled + Checked
            colors[2] = ThemeColors.layer(themeColorSurface, themeColorOnSurface, 0.38f);

            // Disabled + Unchecked
            colors[3] = ThemeColors.layer(themeColorSurface, themeColorOnSurface, 0.38f);

            tintColors = new ColorStateList(COLOR_STATES, colors);
        }
        return tintColors;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint, such as one set from the compoundButtonTint attribute, takes
        // precedence over the theme-derived list.
        if (useMaterialTheme && ButtonTintHelper.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColor) {
        this.useMaterialTheme = useMaterialThemeColor;
        if (useMaterialThemeColor) {
            ButtonTintHelper.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            ButtonTintHelper.setButtonTintList(this, null);
        }
    }
}
