/*
 * Evaluates one of four piecewise transfer curves built from the a to g fields of a shared
 * TransferParameters, chosen by the variant fixed at construction. Variant 2 and the default
 * variant map an input through a power segment above a threshold and a linear segment below it.
 * Variants 0 and 1 undo those two curves, so pairing 2 with 0, or the default with 1, gives a
 * forward and an inverse conversion over the same parameters.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

public final class TransferFunction implements DoubleFunction {
    /**
     * Picks the curve in invoke; every value other than 0, 1 and 2 takes the default branch.
     */
    public final int variant;
    public final TransferParameters parameters;

    public TransferFunction(TransferParameters transferParameters, int variant) {
        this.variant = variant;
        this.parameters = transferParameters;
    }

    @Override
    public final double invoke(double x) {
        switch (variant) {
            case 0:
                {
                    // Inverse of the curve computed by variant 2
                    TransferParameters params = this.parameters;
                    double scale = params.b;
                    double offset = params.c;
                    double linearSlope = params.d;
                    double threshold = params.e;
                    double gamma = params.a;
                    // The switch point is e times d, which is the output the linear segment gives
                    // at input e. With a=2, b=1, c=0, d=0.5, e=0.1, variant 2 maps 0.5 to 0.25,
                    // and here 0.25 is at least 0.05, so this returns (0.5 minus 0) over 1, which
                    // is 0.5 again.
                    return x >= threshold * linearSlope ? (Math.pow(x, 1.0 / gamma) - offset) / scale : x / linearSlope;
                }
            case 1:
                {
                    // Inverse of the curve computed by the default variant
                    TransferParameters params = this.parameters;
                    double scale = params.b;
                    double offset = params.c;
                    double linearSlope = params.d;
                    double threshold = params.e;
                    double curveOffset = params.f;
                    double linearOffset = params.g;
                    double gamma = params.a;
                    return x >= threshold * linearSlope ? (Math.pow(x - curveOffset, 1.0 / gamma) - offset) / scale : (x - linearOffset) / linearSlope;
                }
            case 2:
                {
                    TransferParameters params = this.parameters;
                    double scale = params.b;
                    double offset = params.c;
                    double linearSlope = params.d;
                    double threshold = params.e;
                    double gamma = params.a;
                    // Inputs equal to e take the power segment, so the threshold itself is on the
                    // curved side.
                    return x >= threshold ? Math.pow(scale * x + offset, gamma) : x * linearSlope;
                }
            default:
                {
                    TransferParameters params = this.parameters;
                    double scale = params.b;
                    double offset = params.c;
                    double linearSlope = params.d;
                    double threshold = params.e;
                    double curveOffset = params.f;
                    double linearOffset = params.g;
                    double gamma = params.a;
                    return x >= threshold ? Math.pow(x * scale + offset, gamma) + curveOffset : linearSlope * x + linearOffset;
                }
        }
    }
}
