/*
 * Keeps the arguments of one EqualizerBars call. Each time invoke runs, it calls
 * RadioUiKt.EqualizerBars again with them, the given Composer and a recomputed mask.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.radio.RadioUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RadioUiLambda implements Function2 {
    public final boolean enabled;
    public final long color;
    public final Modifier modifier;
    public final float opacity;
    public final float elevation;
    public final int changedBits;
    public final int defaultBits;

    public RadioUiLambda(boolean enabled, long color, Modifier modifier,
                  float opacity, float elevation, int changedBits, int defaultBits) {
        this.enabled = enabled;
        this.color = color;
        this.modifier = modifier;
        this.opacity = opacity;
        this.elevation = elevation;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // OR with 1 sets the lowest bit of the stored mask before updateChangedFlags, so 0 becomes
        // 1 and 4 becomes 5. defaultBits is forwarded as given.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        // The color is passed as the raw long it was stored as, and opacity and elevation as
        // floats, in the constructor's order.
        RadioUiKt.EqualizerBars(enabled, color, modifier, opacity, elevation, $composer, $changed, defaultBits);
        return Unit.INSTANCE;
    }
}
