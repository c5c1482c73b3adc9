/*
 * DoubleFunction built on an Rgb that pairs one of its functions with a clamp to the range from e
 * to f. Variant 0 clamps after k, and any other variant clamps before n.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import kotlin.ranges.RangesKt;

public final class RgbTransferFunction implements DoubleFunction {
    public final int variant;
    public final Rgb rgb;

    public RgbTransferFunction(Rgb rgb, int variant) {
        this.variant = variant;
        this.rgb = rgb;
    }

    public final double c(double value) {
        switch (this.variant) {
            case 0:
                // Apply the transfer function, then clamp the result to the color space range
                return RangesKt.coerceIn(this.rgb.k.c(value), this.rgb.e, this.rgb.f);
            default:
                // Clamp the input to the color space range, then apply the transfer function
                return this.rgb.n.c(RangesKt.coerceIn(value, this.rgb.e, this.rgb.f));
        }
    }
}
