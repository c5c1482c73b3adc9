/*
 * Provides static helpers that build a WindowInsetsAnimation and its Bounds by calling the
 * platform constructors directly; both types exist only from Android API level 30.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsFactory {
    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void doNothing() {}
    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator,
                                                       long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        // The lower bound comes first and the upper bound second, the same order the Bounds
        // constructor takes.
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }
}
