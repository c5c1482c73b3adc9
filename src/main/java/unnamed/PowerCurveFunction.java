/*
 * Implements Compose's color-space DoubleFunction as a power curve: mode 0 raises the input to
 * 1/exponent, any other mode raises it to exponent, and negative inputs are first clamped to 0.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class PowerCurveFunction implements DoubleFunction {
    public final int mode;
    public final double exponent;

    public PowerCurveFunction(double exponent, int mode) {
        this.mode = mode;
        this.exponent = exponent;
    }

    @Override
    public final double invoke(double x) {
        switch (this.mode) {
            case 0:
                // With exponent 2.0 and x 0.25 this branch gives 0.5, while the other branch gives
                // 0.0625.
                return Math.pow(x < 0 ? 0.0 : x, 1.0 / this.exponent);
            default:
                return Math.pow(x < 0 ? 0.0 : x, this.exponent);
        }
    }
}
