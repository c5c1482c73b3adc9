/*
 * Captures the inputs of a rewind timeline dialog so the Compose runtime can replay it as a
 * (Composer, Int) lambda. The inputs are three long values, a visibility flag, a seek callback, a
 * label, a dismiss callback and a modifier.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.ralrizo.mertstreamtv.ui.theme.RewindTimelineDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RewindTimelineComposable implements Function2 {
    /**
     * The three longs are passed on in the order position, duration, buffered. Nothing here checks
     * that they are consistent with each other.
     */
    public final long positionMs;
    public final long durationMs;
    public final long bufferedMs;
    public final boolean isVisible;
    public final Function1 onSeek;
    public final String label;
    public final Function0 onDismiss;
    public final Modifier modifier;

    public RewindTimelineComposable(long position, long duration, long buffered, boolean visible, Function1 onSeek, String label, Function0 onDismiss, Modifier modifier, int changed) {
        this.positionMs = position;
        this.durationMs = duration;
        this.bufferedMs = buffered;
        this.isVisible = visible;
        this.onSeek = onSeek;
        this.label = label;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // Flags come from a fixed constant, so neither the incoming changed value nor anything
        // captured alters them. That Integer is still unboxed, so null throws
        // NullPointerException.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(12607489);
        RewindTimelineDialogKt.RewindScrubBar(positionMs, durationMs, bufferedMs, isVisible, onSeek, label, onDismiss, modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
