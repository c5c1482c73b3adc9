/*
 * Puts three single-method roles in one class: a media format merger, a Guava Function that names
 * an extractor's class, and a double-to-double curve for Compose color spaces whose direction mode
 * sets. The static helpers return platform ColorSpace.Named constants or cast an object to
 * ColorSpace, so call sites get plain methods.
 */
package unnamed;

import android.graphics.ColorSpace;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;
import androidx.media3.extractor.Extractor;

import com.google.common.base.Function;

public final class ColorSpaceHelper implements BundledChunkExtractor.ManifestFormatMerger, Function, DoubleFunction {
    /**
     * Read only by invoke. 28 selects the curve that raises to the power 0.41666…, and every other
     * value selects its inverse.
     */
    public final int mode;

    public ColorSpaceHelper(int i) {
        this.mode = i;
    }

    public static ColorSpace.Named srgbColorSpace() {
        return ColorSpace.Named.SRGB;
    }

    /**
     * Throws ClassCastException if obj is not a ColorSpace.
     */
    public static ColorSpace asColorSpace(Object obj) {
        return (ColorSpace) obj;
    }

    public static ColorSpace.Named ntsc1953ColorSpace() {
        return ColorSpace.Named.NTSC_1953;
    }

    public static ColorSpace.Named cieXyzColorSpace() {
        return ColorSpace.Named.CIE_XYZ;
    }

    public static ColorSpace.Named dciP3ColorSpace() {
        return ColorSpace.Named.DCI_P3;
    }

    public static ColorSpace.Named displayP3ColorSpace() {
        return ColorSpace.Named.DISPLAY_P3;
    }

    public static ColorSpace.Named extendedSrgbColorSpace() {
        return ColorSpace.Named.EXTENDED_SRGB;
    }

    public static ColorSpace.Named linearExtendedSrgbColorSpace() {
        return ColorSpace.Named.LINEAR_EXTENDED_SRGB;
    }

    public static ColorSpace.Named linearSrgbColorSpace() {
        return ColorSpace.Named.LINEAR_SRGB;
    }

    public static ColorSpace.Named proPhotoRgbColorSpace() {
        return ColorSpace.Named.PRO_PHOTO_RGB;
    }

    public static ColorSpace.Named acesColorSpace() {
        return ColorSpace.Named.ACES;
    }

    public static ColorSpace.Named smpteCColorSpace() {
        return ColorSpace.Named.SMPTE_C;
    }

    public static ColorSpace.Named acesCgColorSpace() {
        return ColorSpace.Named.ACESCG;
    }

    public static ColorSpace.Named adobeRgbColorSpace() {
        return ColorSpace.Named.ADOBE_RGB;
    }

    public static ColorSpace.Named bt2020ColorSpace() {
        return ColorSpace.Named.BT2020;
    }

    public static ColorSpace.Named bt709ColorSpace() {
        return ColorSpace.Named.BT709;
    }

    public static ColorSpace.Named cieLabColorSpace() {
        return ColorSpace.Named.CIE_LAB;
    }

    @Override // androidx.media3.exoplayer.source.chunk.BundledChunkExtractor.ManifestFormatMerger
    public Format a(Format format, Format manifestFormat) {
        // A null manifest format leaves the format as it is; otherwise the manifest information is
        // merged into it.
        return manifestFormat != null ? format.withManifestFormatInfo(manifestFormat) : format;
    }

    // apply for Extractor
    @Override // com.google.common.base.Function
    public Object apply(Object obj) {
        // Returns only the simple class name of what d() yields, so a nested class gives its own
        // name without the outer one.
        return ((Extractor) obj).d().getClass().getSimpleName();
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double d) {
        switch (this.mode) {
            // Negative inputs are mirrored through copySign. Below the threshold the value is
            // scaled linearly, and above it a power curve applies. For example, 0.214 gives about
            // 0.5 and 0.000774 gives 0.01.
            case 28:
                float[] colorTable = ColorSpaces.a;
                double abs = d < 0.0d ? -d : d;
                return Math.copySign(abs >= 0.0031308049535603718d ? (Math.pow(abs, 0.4166666666666667d) - 0.05213270142180095d) / 0.9478672985781991d : abs / 0.07739938080495357d, d);
            // Inverse of case 28: 0.5 maps to about 0.214 through pow(0.526, 2.4). 0.01 is below
            // 0.04045, so it becomes 0.01 × 0.0774, about 0.000774. -0.5 gives about -0.214.
            default:
                float[] colorTableRef = ColorSpaces.a;
                double magnitude = d < 0.0d ? -d : d;
                return Math.copySign(magnitude >= 0.04045d ? Math.pow(0.9478672985781991d * magnitude + 0.05213270142180095d, 2.4d) : magnitude * 0.07739938080495357d, d);
        }
    }
}
