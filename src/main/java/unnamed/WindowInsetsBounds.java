/*
 * Builds a WindowInsetsAnimation.Bounds, passing the lower and upper Insets straight to its
 * constructor.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public abstract class WindowInsetsBounds {
    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }
}
