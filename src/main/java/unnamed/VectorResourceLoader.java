/*
 * Loads a drawable by first trying a themed path through CompatDrawables, then falling back to
 * ResourcesHelper with the given theme or, failing that, the context's own theme. A static flag
 * turns the themed path off for all later calls once a NoClassDefFoundError occurs. getDrawable
 * uses one context for both roles. getDrawableForContext separates the context used for the
 * package check from the one that loads, and passes no theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public abstract class VectorResourceLoader {

    /**
     * Shared by all callers; volatile so that once one thread clears it, other threads skip the
     * themed path too.
     */
    private static volatile boolean sAllowVectorResources = true;

    public static Drawable getDrawable(Context context, int resId, Resources.Theme theme) {
        return loadDrawable(context, context, resId, theme);
    }

    public static Drawable getDrawableForContext(Context context, Context context2, int resId) {
        return loadDrawable(context, context2, resId, null);
    }

    private static Drawable loadDrawable(Context context, Context context2,
                                         int resId, Resources.Theme theme) {
        try {
            if (sAllowVectorResources) {
                return loadFromThemeWrapper(context2, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            // Skip the themed path from now on
            sAllowVectorResources = false;
        } catch (IllegalStateException e) {
            // Only fall back when the two contexts belong to different packages
            if (!context.getPackageName().equals(context2.getPackageName())) {
                // When the packages differ, ColorUtils2 loads the drawable from the second
                // context; within one package the exception is rethrown.
                return ColorUtils2.getDrawable(context2, resId);
            } else {
                throw e;
            }
        } catch (Resources.NotFoundException e) {
            // Fall back to loading from resources below
        }
        // Reached when the flag is off, after a NoClassDefFoundError, or after
        // Resources.NotFoundException. A null theme falls back to the loading context's own theme.
        return loadFromResources(context2, resId, theme != null ? theme
            : context2.getTheme());
    }

    private static Drawable loadFromResources(Context context, int resId, Resources.Theme theme) {
        return ResourcesHelper.getDrawable(context.getResources(), resId, theme);
    }

    /**
     * Loads a drawable through a context wrapped with the given theme, if any.
     */
    private static Drawable loadFromThemeWrapper(Context context, int resId,
                                                 Resources.Theme theme) {
        if (theme != null) {
            ThemedContextWrapper wrapper = new ThemedContextWrapper(context, theme);
            // The wrapper takes on the theme's resource configuration so the resources used match
            // that theme.
            wrapper.applyConfiguration(theme.getResources().getConfiguration());
            context = wrapper;
        }
        // With no theme, the unwrapped context loads the drawable directly.
        return CompatDrawables.getDrawable(context, resId);
    }
}
